/*
 * Keeps one player's hand at a seat as a list of Card nodes, plus a queue of card values that
 * dealt cards take in order. saveCardValues fills that queue. Each getCardFromDealer call then
 * gives the next dealt Card its value and attaches it to this view, and getForceCardFromDealer
 * first empties the hand once per round. renderPlayer must run before any card is added or
 * removed, because it creates the status label that renderRemainCard moves onto another player's
 * last card. It also creates the report sprite that renderXamReportVisible toggles.
 */
package app.hand2;

import android.view.MotionEvent;

import app.board.Card;
import app.board.PlayerSeatView;
import app.game.group.GameController;
import codec.StringDecoder;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import utils.CardUtils;
import utils.MenuFactory;

import java.util.Vector;

public class PlayerHandView extends PlayerSeatView
{
	/**
	 * Holds the hand in order; methods that add or remove entries also attach or detach the cards
	 * as children of this view.
	 */
	private Vector<Card> cardList;
	/**
	 * Stays null until saveCardValues runs, so getCardFromDealer must not be called before it.
	 */
	private Vector<Integer> cardValues;
	private j_2 reportSprite;
	/**
	 * Set by the first forced deal of a round and cleared once ten cards have been dealt, so the
	 * next forced deal empties the hand again.
	 */
	private boolean forceDealt;
	/**
	 * Index of the next value in cardValues that a dealt card takes.
	 */
	private int dealIndex;

	public PlayerHandView() {
		this.cardList = new Vector<Card>();
		this.forceDealt = false;
		this.dealIndex = 0;
	}
	
	public PlayerHandView(int pos, String name, byte chips, byte uid, int avatar, int userId, byte timeLimit, boolean active) {
		super(pos, name, chips, uid, avatar, userId, timeLimit, active);
		this.cardList = new Vector<Card>();
		this.forceDealt = false;
		this.dealIndex = 0;
		// Replaces the time limit handed to the superclass with 20.
		this.timeLimit = 20;
	}
	
    // For another player holding a single card, attach a "1" marker to that card
    private synchronized void renderRemainCard() {
        // Runs after every hand change, so the marker follows the current last card.
        if (this.userId != GameController.userData.userId && this.cardList.size() == 1) {
            this.statusLabel.setVisible(true);
            this.statusLabel.setString("1");
            f_2 sbSize = this.statusLabel.getContentSize();
            // Right-aligns the label inside the card. For a 10-wide label at scale 1 and height
            // 14, x = 35 - 10 - 2 = 23 and y = 47 - 7 - 2 = 38.
            this.statusLabel.setPosition(35.0f - sbSize.a * GameController.screenScale - 2.0f, 47.0f - sbSize.b * GameController.screenScale / 2.0f - 2.0f);
            this.statusLabel.setColor(p.a.m.j_2.ccc3(0, 0, 255));
            if (!this.cardList.isEmpty()) {
                final Card c = this.cardList.get(this.cardList.size() - 1);
                // The tag-1 check stops the label from being re-parented onto a card that already
                // carries a tagged child.
                if (c.getChildByTag(1) == null) {
                    this.statusLabel.removeFromParentAndCleanup(true);
                    c.addChild((h_2)this.statusLabel, 0, 1);
                }
            }
        }
    }
	
	private void renderXamReport(final int order) {
		// Starts hidden and is shown only through renderXamReportVisible.
		final j_2 xam = j_2.sprite(StringDecoder.getInstance().decode("HwAASxIHAA=="));
		this.reportSprite = xam;
		xam.setPosition(this.getAvatarSize().a * GameController.screenScale - 12.0f, this.getAvatarSize().b * GameController.screenScale / 2.0f + 12.0f);
		this.avatarBg.addChild((h_2)xam, order);
		this.reportSprite.setVisible(false);
	}

	@Override
    public synchronized boolean ccTouchesBegan(final MotionEvent event) {
        final c_2 touchPoint = MenuFactory.convertToRealCoor(event.getX(), event.getY());
        if (d_2.containsPoint(this.avatarBg.getBoundingBox(), touchPoint)) {
            for (int i = 0; i < this.cardList.size(); ++i) {
                if (this.cardList.get(i).touchInside) {
                    return false;
                }
            }
            this.onClickViewInfo();
        }
        return false;
    }
	
	public void cleanupVitualCard() {
		// Removes the tag-1 child that renderVitualCard adds.
		this.removeChildByTag(1, true);
	}
	
	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		this.removeAllCard(true);
		this.cleanupVitualCard();
	}
	
	@Override
	public int getAlign() {
		// Gives each seat index from 1 to 4 its own message-box alignment; any other index gives
		// 0.
		int align = 0;
		switch (this.timerIndex) {
		case 1: {
			align = 17;
			break;
		}
		case 2: {
			align = 34;
			break;
		}
		case 3: {
			align = 9;
			break;
		}
		case 4: {
			align = 33;
			break;
		}
		default:
			break;
		}
		return align;
	}
	
	@Override
	public c_2 getAvatarPos() {
		// Places the avatar by seat index; any index outside 1 to 4 leaves it at the origin.
		c_2 pos = c_2.zero();
		switch (this.timerIndex) {
		case 1: {
			pos = c_2.make(GameController.getWidth() / 2.0f, 75.0f);
			break;
		}
		case 2: {
			pos = c_2.make(GameController.getWidth() - 39.0f, 180.0f);
			break;
		}
		case 3: {
			pos = c_2.make(GameController.getWidth() / 2.0f, 267.0f);
			break;
		}
		case 4: {
			pos = c_2.make(45.0f, 180.0f);
			break;
		}
		default:
			break;
		}
		return pos;
	}
	
	public synchronized Card getCard(final int j) {
		return this.cardList.get(j);
	}
	
	@Override
	public synchronized void getCardFromDealer(final Card c) {
		// The first deal takes cardValues[0]. After the tenth card dealIndex returns to 0. A deal
		// past the end of cardValues throws from Vector.get.
		final int cardValue = (int)this.cardValues.get(this.dealIndex);
		++this.dealIndex;
		// Detaches the card from its previous parent before adding it here.
		c.removeFromParentAndCleanup(true);
		c.updateValue(cardValue);
		c.setCardType(3);
		c.renderView();
		if (this.isMyself()) {
			c.scaleTo(1.35f);
		}
		this.addChild((h_2)c, MODE_SINGLE);
		this.cardList.add(c);
		if (this.dealIndex == 10) {
			this.forceDealt = false;
			this.dealIndex = 0;
		}
		this.renderRemainCard();
	}
	
	@Override
	public synchronized Vector<Card> getCardList() {
		return this.cardList;
	}
	
	@Override
	public synchronized Vector<Integer> getCardValues() {
		return this.cardValues;
	}
	
	@Override
	public synchronized void getForceCardFromDealer(final Card c) {
		// Only the first forced card of a round clears the cards from earlier deals and restarts
		// the value index.
		if (!this.forceDealt) {
			this.forceDealt = true;
			for (int i = 0; i < this.cardList.size(); ++i) {
				this.cardList.get(i).removeFromParentAndCleanup(true);
			}
			this.cardList.clear();
			this.dealIndex = 0;
		}
		this.getCardFromDealer(c);
	}
	
	@Override
	public c_2 getMesageBoxPos() {
		// Moves the message box from the player position by seat. For seat 2 with an avatar width
		// of 80, x gains 80/2 - 10 = 30.
		float x  = this.getPlayerPostion().a;
		float y  = this.getPlayerPostion().b;
		float w  = this.avatarBg.getContentSize().a * GameController.screenScale;
		float h  = this.avatarBg.getContentSize().b * GameController.screenScale;
		switch (this.timerIndex) {
		case 1: {
			x += 15.0f;
			break;
		}
		case 2: {
			x = x + w / 2.0f - 10.0f;
			break;
		}
		case 3: {
			x += 15.0f;
			y += h / 2.0f;
			break;
		}
		case 4: {
			x = x - w / 2.0f + 10.0f;
			break;
		}
		default:
			break;
		}
		return c_2.ccp(x, y);
	}
	
	public synchronized void initCardList(final int[] cardValue) {
		// Builds the cards without adding them as children; renderCardListAt attaches them later.
		this.cardList.clear();
		int i = 0;
		while (i < cardValue.length) {
			final Card c = new Card(cardValue[i]);
			// Earlier cards get higher priority. Three values give priorities 3, 2 and 1.
			c.setPrioty(cardValue.length - i);
			c.setCardType(3);
			c.renderView();
			this.cardList.add(c);
			++i;
		}
	}
	
	public synchronized void removeAllCard(final boolean cleanup) {
		for (int i = 0; i < this.cardList.size(); ++i) {
			this.cardList.get(i).removeFromParentAndCleanup(cleanup);
		}
		this.cardList.clear();
	}
	
	public synchronized Card removeCard(final int j) {
		Card c = null;
		// An index at or past the end gives null. A negative index throws from Vector.get.
		if (j >= this.cardList.size()) {
			return null;
		}
		c = this.cardList.get(j);
		this.cardList.remove(c);
		// Detaches the card without cleanup, so the caller can reuse the returned node.
		c.removeFromParentAndCleanup(false);
		this.renderRemainCard();
		return c;
	}
	
	public synchronized void removeCards(final Vector<Card> cards) {
		for (int i = 0; i < cards.size(); ++i) {
			for (int j = 0; j < this.cardList.size(); ++j) {
				// Matches cards by value rather than by identity.
				if (cards.get(i).getValue() == this.cardList.get(j).getValue()) {
					final Card c = this.cardList.get(j);
					this.cardList.remove(c);
					c.removeFromParentAndCleanup(false);
				}
			}
		}
		this.renderRemainCard();
	}
	
	public synchronized void renderCardListAt(final Vector<c_2> position) {
		// position needs at least one entry per card, and entry i places card i.
		for (int itc = this.cardList.size(), i = 0; i < itc; ++i) {
			this.cardList.get(i).setPosition((c_2)position.get(i));
			this.addChild((h_2)this.cardList.get(i), MODE_SINGLE);
		}
		this.renderRemainCard();
	}
	
	public synchronized void renderCardListAt(final c_2 pos) {
		for (int itc = this.cardList.size(), i = 0; i < itc; ++i) {
			this.cardList.get(i).setPosition(pos);
			// Stacks every card at the same point, on the first layer order.
			this.addChild((h_2)this.cardList.get(i), this.layerOrders[0]);
		}
		this.renderRemainCard();
	}
	
	@Override
	public void renderPlayer(final h_2 parent, final int tag, final int z) {
		super.renderPlayer(parent, tag, z);
		// The label is created here, and renderRemainCard depends on it.
		this.statusLabel = p.a.h.d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14.0f);
		this.statusLabel.setVisible(false);
		this.avatarBg.setAnchorPoint(0.5f, 0.5f);
		this.avatarBg.setPosition(this.getAvatarPos());
		if (this.isActive) {
			this.renderOwnerIcon(true);
		}
		this.renderXamReport(1);
		this.messageBox.setAlign(this.getAlign());
		this.messageBox.setPos(this.getMesageBoxPos());
		this.setVisible(true);
	}
	
	public void renderVitualCard() {
		final Card c = new Card(100);
		c.setCardType(3);
		c.renderView();
		// Takes the first slot from CardUtils and raises it by 6. The card gets tag 1 so
		// cleanupVitualCard can remove it.
		final Vector<c_2> pos = CardUtils.getInitCardPostion(this, 1, 35);
		c.setPosition(c_2.make(((c_2)pos.get(0)).a, ((c_2)pos.get(0)).b + 6.0f));
		c.scaleTo(1.0f);
		this.addChild((h_2)c, MODE_SINGLE, 1);
	}
	
	public void renderXamReportVisible(final boolean visible) {
		// Needs renderPlayer to have run first; until then reportSprite is null.
		this.reportSprite.setVisible(visible);
	}
	
	public synchronized void saveCardValues(final int[] values) {
		// Replaces the whole queue, so the next dealt card takes values[0].
		this.cardValues = new Vector<Integer>();
		this.dealIndex = 0;
		for (int i = 0; i < values.length; ++i) {
			this.cardValues.add(values[i]);
		}
	}
}
