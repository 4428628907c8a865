/*
 * Holds one seat's hand. Saved values are assigned in order to cards taken from the dealer, and
 * the dealt cards are attached to this seat and listed in cards. Other players' seats show a
 * yellow remaining-count label on the last card. A forced deal empties the hand once, and the
 * thirteenth card resets the deal state. timerIndex chooses where the avatar and message box go.
 */
package welvavel;

import android.view.MotionEvent;

import app.game.group.GameController;

import codec.StringDecoder;

import app.board.PlayerSeatView;

import java.util.Vector;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.m.j_2;

import utils.MenuFactory;

import app.board.Card;

import p.a.m.c_2;
import p.a.m.f_2;

public class CardHand extends PlayerSeatView {

	/**
	 * Position in cardValues of the next value to assign. It goes back to 0 once 13 cards have
	 * been dealt.
	 */
	private int dealtCount = 0;
	/**
	 * Stops further forced cards from clearing the hand until thirteen cards have arrived.
	 */
	private boolean forceDealt = false;
	private Vector cardValues;
	/**
	 * Current hand, whose last card hosts the count label.
	 */
	private Vector cards = new Vector();

	public CardHand(){
	}

	public CardHand(int index, String name, byte align, byte type, int x, int y, byte playerMode, boolean paddingAvatarLeft) {
		super(index, name, align, type, x, y, playerMode, paddingAvatarLeft);

		this.timeLimit = 20;
	}

	// Shows the number of remaining cards on the last card of other players' hands
	private synchronized void renderRemainCard() {
		// The count label is shown only for seats that are not the logged-in user's.
		if (userId != GameController.userData.userId) {
			if (statusLabel == null) {
				statusLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			}

			this.statusLabel.setVisible(true);
			this.statusLabel.setString(this.cards.size() + "");
			this.statusLabel.setColor(j_2.ccc3(255, 255, 0));
			f_2 labelSize = this.statusLabel.getContentSize();
			// For example, a 20 by 16 label at scale 1 lands at x = 35 - 20 - 2 = 13 and y = 47 -
			// 8 - 2 = 37.
			this.statusLabel.setPosition(35F - labelSize.a *  GameController.screenScale - 2, 47F - labelSize.b * GameController.screenScale / 2F - 2);
			if (!cards.isEmpty()) {
				Card lastCard = (Card) cards.get(cards.size() - 1);
				// If the last card already has a tag 1 child, the label stays put. Otherwise it is
				// moved from its old card to the new last card.
				if (lastCard.getChildByTag(1) == null) {
					statusLabel.removeFromParentAndCleanup(true);
					lastCard.addChild(this.statusLabel, 0, 1);
				}
			}
		}
	}

	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		c_2 touchPos = MenuFactory.convertToRealCoor(event
				.getX(), event.getY());
		// Card touches take precedence over the avatar, and the touch is never reported as
		// handled.
		if (!p.a.m.d_2.containsPoint(avatarBg.getBoundingBox(), touchPos)) {
			return false;
		}
		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card) this.cards.get(i);
			if (card.touchInside) {
				return false;
			}
		}

		this.onClickViewInfo();
		return false;
	}

	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		removeAllCard(true);
	}

	@Override
	public int getAlign() {
		int i = 0;
		// Alignment codes for seats 1 to 4. Any other value gives 0.
		switch (timerIndex) {
			case 1:
				i = 17;
				break;
			case 2:
				i = 34;
				break;
			case 3:
				i = 9;
				break;
			case 4:
				i = 33;
				break;
		}

		return i;
	}

	@Override
	public c_2 getAvatarPos() {
		c_2 pos = c_2.zero();
		// If timerIndex is outside 1 to 4, the zero point is returned.
		switch (timerIndex) {
			case 1:
				pos = c_2.make(GameController.getWidth() / 2F, 75F);
				break;
			case 2:
				pos = c_2.make(GameController.getWidth() - 39F, 180F);
				break;
			case 3:
				pos = c_2.make(GameController.getWidth() / 2F, 267F);
				break;
			case 4:
				pos = c_2.make(45F, 180F);
		}

		return pos;
	}

	public synchronized Card getCard(int index) {
		return (Card) this.cards.get(index);
	}

	@Override
	public void getCardFromDealer(Card card) {
		// Nothing happens while no values are saved or once the dealt count reaches the list's
		// size, so extra cards are ignored.
		if (cardValues != null){
			if (cardValues.size() > dealtCount){
				Integer value = (Integer) this.cardValues.get(this.dealtCount);
				this.dealtCount += 1;
				// The card is detached from its previous parent, given its saved value, drawn and
				// attached here.
				card.removeFromParentAndCleanup(true);
				card.updateValue(value.intValue());
				card.renderView();
				addChild(card, MODE_SINGLE);
				cards.add(card);
				// a full hand has been dealt
				if (dealtCount == 13) {
					forceDealt = false;
					dealtCount = 0;
				}
				renderRemainCard();
			}
		}
	}

	@Override
	public synchronized Vector getCardList() {
		return this.cards;
	}

	@Override
	public synchronized Vector getCardValues() {
		return this.cardValues;
	}

	@Override
	public void getForceCardFromDealer(Card card) {
		// The hand is cleared only on the first forced card of a deal.
		if (!this.forceDealt) {
			this.forceDealt = true;
			for (int i = 0; i < this.cards.size(); i++) {
				Card c = (Card) this.cards.get(i);
				c.removeFromParentAndCleanup(true);
			}

			this.cards.clear();
			this.dealtCount = 0;
		}

		getCardFromDealer(card);
	}

	@Override
	public c_2 getMesageBoxPos() {
		float x = 0.0F;
		float y = 0.0F;
		float width = 0.0F;
		float height = 0.0F;
		x = getPlayerPostion().a;
		y = getPlayerPostion().b;
		width = this.avatarBg.getContentSize().a *  GameController.screenScale;
		height = this.avatarBg.getContentSize().b *  GameController.screenScale;
		// With a width of 80, seat 2 moves x right by 30 and seat 4 moves it left by 30.
		switch (this.timerIndex) {
			case 1:
				x += 15.0F;
				break;
			case 2:
				x = x + width / 2.0F - 10.0F;
				break;
			case 3:
				x += 15.0F;
				y += height / 2.0F;
				break;
			case 4:
				x = x - width / 2.0F + 10.0F;
		}

		return c_2.ccp(x, y);
	}

	/**
	 * Cards are created but not attached to the scene. Priority counts down from values.length to
	 * 1.
	 */
	public synchronized void initCardList(int[] values) {
		cards.clear();
		for (int i = 0; i < values.length; i++) {
			Card card = new Card(values[i]);
			card.setPrioty(values.length - i);
			card.renderView();
			this.cards.add(card);
		}
	}

	public synchronized void removeAllCard(boolean cleanup) {
		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card) this.cards.get(i);
			card.removeFromParentAndCleanup(cleanup);
		}

		this.cards.clear();
	}

	public synchronized Card removeCard(int index) {
		Card card = null;
		// Out-of-range indexes past the end yield null.
		if (index >= cards.size()) {
			return card;
		}

		card = (Card) this.cards.get(index);
		cards.remove(card);
		// The cleanup flag is false because the removed card is returned to the caller.
		card.removeFromParentAndCleanup(false);
		renderRemainCard();

		return card;
	}

	public synchronized void removeCards(Vector removedCards) {
		for (int i = 0; i < removedCards.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				// Matching is by card value, so duplicates of a value are all dropped from the
				// hand.
				if (((Card) removedCards.get(i)).getValue() == ((Card) cards.get(j)).getValue()) {
					Card card = (Card) cards.get(j);
					this.cards.remove(card);
					card.removeFromParentAndCleanup(false);
				}
			}
		}
		
		renderRemainCard();
	}

	public synchronized void renderCardListAt(Vector positions) {
		int size = this.cards.size();
		for (int i = 0; i < size; i++) {
			Card card = (Card) this.cards.get(i);
			// The positions vector must have an entry for every card, in the same order.
			card.setPosition((c_2) positions.get(i));
			addChild((h_2) this.cards.get(i), MODE_SINGLE);
		}

		renderRemainCard();
	}

	@Override
	public void renderPlayer(h_2 layer, int width, int height) {
		super.renderPlayer(layer, width, height);


		// The label is replaced on every render and stays hidden until the count is drawn.
		this.statusLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		this.statusLabel.setVisible(false);
		this.avatarBg.setAnchorPoint(c_2.ccp(0.5F, 0.5F));
		this.avatarBg.setPosition(getAvatarPos());
		if (this.isActive) {
			renderOwnerIcon(true);
		}
		
		// Runs after avatarBg is positioned, since the message box position uses its size.
		this.messageBox.setAlign(getAlign());
		this.messageBox.setPos(getMesageBoxPos());
		this.setVisible(true);
	}

	public void saveCardValues(int[] values) {
		// Replaces any earlier list without resetting dealtCount.
		this.cardValues = new Vector();
		for (int i = 0; i < values.length; i++) {
			cardValues.add(Integer.valueOf(values[i]));
		}
	}

}
