/*
 * Seat view for one card-game player that keeps two parallel collections: cardValues holds the
 * Integer card codes received for the seat, and cardList holds the Card views on screen. Values
 * are stored first (saveCardValues, addCardValue). They are then either consumed one per dealt
 * card through the shared valueIndex cursor (getCardFromDealer, getForceCardFromDealer) or turned
 * into cards in one pass (renderCardList, renderCardListAt, openCard). Layout depends on the
 * inherited timerIndex, with seats 1 to 6 mapped to fixed positions and offsets. renderPlayer
 * creates chipPlayer, currentBetLabel and upBoIcon, so the chip and icon methods depend on it
 * having run.
 */
package game.board;

import android.view.MotionEvent;

import app.game.group.CryptoUtils;
import app.game.group.GameController;

import app.board.Card;
import app.board.ChipStack2;
import app.board.PlayerSeatView;

import codec.StringDecoder;

import java.util.Vector;

import p.a.f.b_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;

import utils.CardUtils;
import utils.MenuFactory;

public class CardPlayerView extends PlayerSeatView
{
	/**
	 * Set by the first forced deal of a round so the old cards are cleared only once; reset after
	 * three values are consumed or on cleanup.
	 */
	private boolean cardsForced = false;
	/**
	 * Index of the next entry of cardValues to hand out; it wraps to 0 after the third value.
	 */
	private int valueIndex = 0;

	private int cardType = 1;

	private Vector cardList;

	private Vector cardValues;

	private ChipStack2 chipPlayer;

	/**
	 * Shown by updateCurrentBetLabel only when it is zero or more.
	 */
	private int currentBet;

	private d_2 currentBetLabel;

	private j_2 upBoIcon;

	public CardPlayerView()
	{

	}

	public CardPlayerView(int id, String displayName, byte agId, byte sex,
			int index, int score, byte level, boolean isActive)
	{
		super(id, displayName, agId, sex, index, score, level, isActive);
		cardList = new Vector();
		cardValues = new Vector();
		// Overrides the inherited limit for this seat type.
		timeLimit = 20;
	}

	public void showChipPlayer(boolean b)
	{
		chipPlayer.setVisible(b);
	}

	public ChipStack2 getChipPlayer()
	{
		return chipPlayer;
	}

	/**
	 * Offsets from the avatar position by half the scaled avatar size plus 10. Example: avatar at
	 * (100, 200), size 60x60, scale 1: first component 100+30+10=140, second 200-30+10=180.
	 */
	private c_2 getChipPosOnBoard()
	{
		c_2 p = c_2.zero();
		c_2 chipBetOffCenter;
		chipBetOffCenter = getAvatarPos();
		p.a = chipBetOffCenter.a + (getAvatarSize().a) * GameController.screenScale / 2 + 10;
		p.b = chipBetOffCenter.b - (getAvatarSize().b) * GameController.screenScale / 2 + 10;
		return p;
	}

	/**
	 * Seats 2 and 3 get anchor (1, 0) for the chip score label; every other seat keeps the zero
	 * anchor.
	 */
	private c_2 getPlayerScoreChipAnchorPoint()
	{
		c_2 p = c_2.zero();
		switch(timerIndex)
		{
		case 2:
			p = c_2.make(1, 0);
			break;
		case 3:
			p = c_2.make(1, 0);
			break;
		}
		return p;
	}

	/**
	 * Rebuilds cardList from the given values, detaching any existing cards first, and maps -1 to
	 * 100. Priorities count down, so three values get priorities 3, 2 and 1.
	 */
	private void initCardList(Vector cardValues)
	{
		if (!this.cardList.isEmpty())
		{
			removeAllCard(true);
		}
		for (int i = 0; i < cardValues.size(); i++)
		{
			Card card;
			if (((Integer) cardValues.get(i)).intValue() == -1)
			{
				card = new Card(100);
			}
			else
			{
				card = new Card(((Integer) cardValues.get(i)).intValue());
			}
			card.setPrioty(cardValues.size() - i);
			card.setCardType(this.cardType);
			card.renderView();
			this.cardList.add(card);
		}
	}

	private void renderCurrentBetLabel()
	{

		// The label is created hidden and stays hidden until updateCurrentBetLabel finds a bet to
		// show.
		currentBetLabel = d_2.makeLabel("0", StringDecoder.getInstance()
				.decode("JhMEBA5EJQACASo1"), 13);
		currentBetLabel.setVisible(false);

		currentBetLabel.setColor(p.a.m.j_2.ccc3(0, 255, 255));
		currentBetLabel.setAnchorPoint(c_2.ccp(1, 0));
		currentBetLabel.setAnchorPoint(c_2.ccp(0.5f, 0));
		currentBetLabel.setPosition(c_2.ccp((float) (getAvatarSize().a
				* GameController.screenScale / 2), -15));
		avatarBg.addChild(currentBetLabel, zOrders[1]);
	}

	/**
	 * Creates the vector on first use; duplicate values are kept.
	 */
	public void addCardValue(Integer value)
	{
		if (this.cardValues == null)
		{
			this.cardValues = new Vector();
		}
		this.cardValues.add(value);
	}

	/**
	 * Opens the info view only for a touch inside the avatar that no card claims via touchInside;
	 * every path returns false, so the touch is never consumed here.
	 */
	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event)
	{
		c_2 convertedPoint = MenuFactory.convertToRealCoor(event.getX(),
				event.getY());
		if (p.a.m.d_2.containsPoint(avatarBg.getBoundingBox(), convertedPoint))
		{
			for (int i = 0; i < this.cardList.size(); i++)
			{
				Card card = (Card) this.cardList.get(i);
				if (card.touchInside)
				{
					return false;
				}
			}
			onClickViewInfo();
			return false;
		}
		return false;
	}

	/**
	 * Detaches every card, then empties the list; cardValues is left untouched.
	 */
	public synchronized void cleanupCardList(boolean cleanup)
	{
		for (int i = 0; i < this.cardList.size(); i++)
		{
			Card card = (Card) this.cardList.get(i);
			card.removeFromParentAndCleanup(cleanup);
		}
		this.cardList.clear();
	}

	/**
	 * Resets the cursor and the forced flag so the next round's deal starts at the first stored
	 * value.
	 */
	public void cleanupPlayerViewEndgame()
	{
		cleanupCardList(true);
		valueIndex = 0;
		cardsForced = false;
	}

	public void clearCardValues()
	{
		this.cardValues.clear();
	}

	@Override
	public void clearupPlayerView()
	{
		super.clearupPlayerView();
		cleanupCardList(true);
		valueIndex = 0;
		cardsForced = false;
	}

	/**
	 * Alignment for the message box per seat; any other timerIndex gives 0.
	 */
	@Override
	public int getAlign()
	{
		int align = 0;
		switch(timerIndex)
		{
		case 1:
			align = 17;
			break;
		case 2:
			align = 18;
			break;
		case 3:
			align = 18;
			break;
		case 4:
			align = 9;
			break;
		case 5:
			align = 17;
			break;
		case 6:
			align = 17;
			break;
		}
		return align;
	}

	/**
	 * Seats 1 and 4 are centred horizontally, seats 2 and 3 are measured from the right edge, and
	 * seats 5 and 6 from the left; an unknown seat gets the zero position.
	 */
	@Override
	public c_2 getAvatarPos()
	{
		c_2 p = c_2.zero();
		switch(timerIndex)
		{
		case 1:
			p = c_2.make(GameController.getWidth() / 2f, 75);
			break;
		case 2:
			p = c_2.make(GameController.getWidth() - 38, 145);
			break;
		case 3:
			p = c_2.make(GameController.getWidth() - 90, 242);
			break;
		case 6:
			p = c_2.make(40, 145);
			break;
		case 5:
			p = c_2.make(98, 242);
			break;
		case 4:
			p = c_2.make(GameController.getWidth() / 2f, 274);
			break;
		}
		return p;
	}

	public synchronized Card getCard(int index)
	{
		return (Card) this.cardList.get(index);
	}

	/**
	 * Reuses the dealt card-back sprite: it detaches it, assigns the next stored value, re-renders
	 * it and adds it to the shared card layer. cardValues must hold an entry at valueIndex, or
	 * Vector.get throws.
	 */
	@Override
	public synchronized void getCardFromDealer(Card card_back)
	{
		Integer value = (Integer) cardValues.get(valueIndex);
		valueIndex++;
		card_back.removeFromParentAndCleanup(true);
		card_back.updateValue(value);
		card_back.setCardType(cardType);
		card_back.renderView();
		getParentCardLayer().addChild(card_back, MODE_SINGLE);
		this.cardList.add(card_back);
		if (valueIndex == 3)
		{
			cardsForced = false;
			valueIndex = 0;

		}
	}

	@Override
	public synchronized Vector getCardList()
	{
		return this.cardList;
	}

	@Override
	public Vector getCardValues()
	{
		return this.cardValues;
	}

	@Override
	public synchronized void getForceCardFromDealer(Card card_back)
	{
		// Only the first forced card of a round clears the existing cards and the cursor;
		// cardsForced then stays true until three values have been dealt.
		if (!cardsForced)
		{
			cardsForced = true;
			for (int i = 0; i < this.cardList.size(); i++)
			{
				Card card = (Card) this.cardList.get(i);
				card.removeFromParentAndCleanup(true);
			}
			this.cardList.clear();
			valueIndex = 0;
		}
		getCardFromDealer(card_back);
	}

	/**
	 * Unlike getAlign, an unknown seat yields -1 here.
	 */
	@Override
	public int getHintAlign()
	{
		int hAlign = 0;

		switch(timerIndex)
		{
		case 1:
			hAlign = 0;
			break;
		case 2:
			hAlign = 1;
			break;
		case 3:
			hAlign = 0;
			break;
		case 4:
			hAlign = 0;
			break;
		case 5:
			hAlign = 1;
			break;
		case 6:
			hAlign = 0;
			break;
		default:
			hAlign = -1;
		}
		return hAlign;
	}

	@Override
	public c_2 getMesageBoxPos()
	{
		float x = getPlayerPostion().a;
		float y = getPlayerPostion().b;
		// Width and height are scaled, so offsets grow with the screen. Example for seat 2 with a
		// scaled width of 60: x moves by 60/2-10=20, y by 4.
		float w = avatarBg.getContentSize().a * GameController.screenScale;
		float h = avatarBg.getContentSize().b * GameController.screenScale;

		switch(timerIndex)
		{
		case 1:
			x = x + 15;
			y = y + 2;
			break;
		case 2:
			x = x + (w / 2) - 10;
			y = y + 4;
			break;
		case 3:
			x = x + (w / 2) + 20;
			y = y + 4;
			break;
		case 5:
			x = x - (w / 2) - 20;
			y = y + 4;
			break;
		case 6:
			x = x - (w / 2) + 10;
			y = y + 4;
			break;
		case 4:
			x = x + (w / 2) + 2;
			y = y + (h / 2) + 2;
			break;
		}
		return c_2.ccp(x, y);
	}

	public b_2 getParentCardLayer()
	{
		return CardGameBoard.getInstance().cardLayer;
	}

	public c_2 getPlayerChipPos()
	{
		return this.getAvatarPos();
	}

	/**
	 * The default offset uses unscaled half sizes plus 15 and applies only when timerIndex is
	 * outside 1 to 6. Example for seat 3 with avatar (W-90, 242) and size 60x60: (W-90-30-10,
	 * 242-30-15) = (W-130, 197).
	 */
	public c_2 getPlayerChipPosOnBoard()
	{
		c_2 p = c_2.zero();
		c_2 avatarPos = getAvatarPos();
		p.a = avatarPos.a + (getAvatarSize().a) / 2 + 15;
		p.b = avatarPos.b - (getAvatarSize().b) / 2 + 15;
		switch(timerIndex)
		{
		case 1:
			p.a = avatarPos.a - 10;
			p.b = avatarPos.b + ((getAvatarSize().b) / 2) + 10;
			break;
		case 2:
			p.a = avatarPos.a - (getAvatarSize().a / 2) - 10;
			p.b = avatarPos.b;
			break;
		case 3:
			p.a = avatarPos.a - (getAvatarSize().a / 2) - 10;
			p.b = avatarPos.b - (getAvatarSize().b / 2) - 15;
			break;
		case 6:
			p.a = avatarPos.a + (getAvatarSize().a / 2) + 10;
			p.b = avatarPos.b;
			break;
		case 5:
			p.a = avatarPos.a + (getAvatarSize().a / 2) + 10;
			p.b = avatarPos.b - (getAvatarSize().b / 2) - 15;
			break;
		case 4:
			p.a = avatarPos.a - 15;
			p.b = avatarPos.b - (getAvatarSize().b / 2) - 15;
			break;
		}

		return p;
	}

	public Vector getStoredCardValues()
	{
		return this.cardValues;
	}

	public void moveBet(int moneyType, c_2 moveToPos, boolean isEffect,
			h_2 target, String callbackFuncName)
	{
		// The callback receives the amount and this view, so one handler can serve every seat.
		Object[] object = new Object[]
		{ moneyType, this };
		chipPlayer.setOnMoveFinishCallback(target, callbackFuncName, object);
		chipPlayer.moveChip(moneyType, getPlayerChipPos(), moveToPos, 400,
				(float) 1.0, isEffect);
	}

	/**
	 * This variant passes isEffect to the callback instead and moves from the board chip position
	 * to CardGameBoard.boardSize.
	 */
	public void moveBet(int moneyBet, boolean isEffect, h_2 target,
			String callbackFuncName)
	{
		chipPlayer.setOnMoveFinishCallback(target, callbackFuncName, isEffect);
		chipPlayer.moveChip(moneyBet, getChipPosOnBoard(),
				CardGameBoard.boardSize, 400, (float) 1.0, isEffect);
	}

	/**
	 * Reverse of the move above, with no completion callback.
	 */
	public void moveBetBack(int moveBet, boolean isEffect)
	{
		chipPlayer.moveChip(moveBet, CardGameBoard.boardSize, getChipPosOnBoard(),
				400, (float) 1.0, isEffect);
	}

	/**
	 * Assigns stored values to the cards already on screen in list order, starting at valueIndex.
	 * The cursor wraps after three, so four cards starting at 0 get values 0, 1, 2, 0.
	 */
	public synchronized void openCard()
	{
		for (int i = 0; i < this.cardList.size(); i++)
		{
			int value = ((Integer) cardValues.get(valueIndex)).intValue();
			valueIndex++;
			Card card = (Card) this.cardList.get(i);
			card.updateValue(value);
			card.setCardType(cardType);
			card.renderView();
			if (valueIndex == 3)
			{
				cardsForced = false;
				valueIndex = 0;
			}
		}

	}

	public synchronized void removeAllCard(boolean cleanup)
	{
		for (int i = 0; i < this.cardList.size(); i++)
		{
			Card card = (Card) this.cardList.get(i);
			card.removeFromParentAndCleanup(cleanup);
		}
		this.cardList.clear();
	}

	/**
	 * Detaches without cleanup, so the returned card can be added elsewhere.
	 */
	public synchronized Card removeCard(int index)
	{
		Card card = (Card) this.cardList.get(index);
		this.cardList.remove(card);
		card.removeFromParentAndCleanup(false);
		return card;

	}

	/**
	 * Matches cards by getValue rather than by reference, and detaches them without cleanup.
	 */
	public synchronized void removeCards(Vector cardsToRemove)
	{
		for (int i = 0; i < cardsToRemove.size(); i++)
		{
			for (int j = 0; j < cardList.size(); j++)
			{

				if (((Card) cardsToRemove.get(i)).getValue() == ((Card) cardList
						.get(j)).getValue())
				{
					Card card2 = (Card) cardList.get(j);
					this.cardList.remove(card2);
					card2.removeFromParentAndCleanup(false);
				}
			}
		}
	}

	/**
	 * Creates new cards from the values and appends them to cardList without clearing it first.
	 * Values of -1 are not mapped here; saveCardValues does that beforehand. Nothing happens when
	 * no values are stored.
	 */
	public void renderCardList()
	{
		if (!cardValues.isEmpty())
		{
			Vector cardPoints = CardUtils.getCardDealPosForBaCayPlayer(this,
					cardValues.size(), 35);
			for (int i = 0; i < cardValues.size(); i++)
			{
				Card card = new Card(((Integer) cardValues.get(i)).intValue());
				cardList.add(card);
				card.setCardType(cardType);
				card.renderView();
				card.setPosition((c_2) cardPoints.get(i));
				if (!isMyself())
				{
					card.setIsTouchEnabled(false);
				}
				getParentCardLayer().addChild(card, MODE_SINGLE);
			}
		}
	}

	/**
	 * cardPoints needs at least as many entries as there are values. These cards become children
	 * of this view, not of the shared card layer.
	 */
	public void renderCardListAt(Vector cardPoints)
	{
		initCardList(cardValues);
		int ncards = cardList.size();
		for (int i = 0; i < ncards; i++)
		{
			Card card = (Card) cardList.get(i);
			card.setPosition((c_2) cardPoints.get(i));
			if (!isMyself())
			{
				card.setIsTouchEnabled(false);
			}
			this.addChild((h_2) cardList.get(i));
		}
	}

	@Override
	public void renderPlayer(h_2 playerPanel, int avatarWidth,
			int avatarHeight)
	{

		// Runs the inherited setup first, then creates the chip stack, up icon and bet label that
		// later methods use, so this must precede them.
		super.renderPlayer(playerPanel, avatarWidth, avatarHeight);
		this.chipPlayer = new ChipStack2();
		chipPlayer.setScoreLableAnchorPoint(getPlayerScoreChipAnchorPoint());
		this.addChild(chipPlayer, 100);
		renderUpBoIcon();
		avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		avatarBg.setPosition(getAvatarPos());
		renderCurrentBetLabel();
		if (isActive)
		{
			renderOwnerIcon(true);
		}
		this.messageBox.setAlign(getAlign());
		this.messageBox.setPos(getMesageBoxPos());
		setUpBoIconVisible(false);
		this.setVisible(true);
	}

	/**
	 * Placed 20 below the avatar position on playerMenu and hidden until setUpBoIconVisible shows
	 * it.
	 */
	public void renderUpBoIcon()
	{
		upBoIcon = j_2.sprite(StringDecoder.getInstance().decode(
				"EhEPCkwZCQg="));
		upBoIcon.setAnchorPoint(c_2.ccp(0.5f, 0));
		upBoIcon.setPosition(c_2.ccp(getAvatarPos().a,
				getAvatarPos().b - 20));
		upBoIcon.setVisible(false);
		this.playerMenu.addChild(upBoIcon, 1);
	}

	/**
	 * Null-safe, unlike clearCardValues.
	 */
	public void resetCardValue()
	{
		if (cardValues != null && !cardValues.isEmpty())
		{
			cardValues.clear();
		}
	}

	public void resortCardValue()
	{
		// Hidden card values (-1) are replaced by the card back value
		for (int i = 0; i < cardValues.size(); i++)
		{
			if (((Integer) cardValues.get(i)).intValue() == -1)
			{
				cardValues.set(i, 100);
			}
		}
	}

	public void saveCardValues(int[] cards)
	{
		// Replaces the vector instead of clearing it, so a vector obtained earlier from
		// getCardValues keeps the old contents.
		this.cardValues = new Vector();
		for (int i = 0; i < cards.length; i++)
		{
			this.cardValues.add(cards[i]);
		}
		resortCardValue();
	}

	public void setCurrentBet(int currentBet_)
	{
		currentBet = currentBet_;
	}

	public void setUpBoIconVisible(boolean visible)
	{
		if (upBoIcon != null)
		{
			upBoIcon.setVisible(visible);
		}
	}

	/**
	 * Hides the label, then shows it only when index is 2, data has at least 8 entries and the bet
	 * is not negative; the amount is formatted with '.' as separator and "$" appended.
	 */
	public void updateCurrentBetLabel()
	{
		if (currentBetLabel != null)
		{
			currentBetLabel.setVisible(false);
			if (index == 2 && data != null
					&& data.length >= 8)
			{
				if (currentBet >= 0)
				{
					currentBetLabel.setString((CryptoUtils.getDisplayAmount(
							currentBet, '.'))
							+ "$");
					currentBetLabel.setVisible(true);
				}
			}
		}
	}
}
