/*
 * Draws one player's seat on a card table and moves that player's Card objects among three lists:
 * the hand, a played row beside the avatar, and a row of cards taken from another seat. The seat
 * index timerIndex picks the avatar position, the message box alignment and the played and taken
 * row layouts. isMyself() splits the play and take actions in two: the local seat finds cards by
 * value and status bit 0x01, while other seats pop the last hand card and give it the value
 * received. Each move detaches a card, adds it to the CardGameBoard singleton's shared card layer
 * at a fixed z-order, appends it to a list and re-lays out that list. Mutators are synchronized on
 * this view, and several take a second view whose played row gives or receives the card.
 */
package app.cards;

import android.view.MotionEvent;

import app.board.PlayerSeatView;
import app.game.group.GameController;
import p.a.f.b_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;
import utils.CardUtils;
import utils.MenuFactory;

import java.util.Iterator;
import java.util.Vector;

public class PlayerCardView extends PlayerSeatView {

	/**
	 * Card objects in the hand; arrangeCards replaces the whole Vector, so a caller holding the
	 * one from getCCardList may keep an old list.
	 */
	private Vector handCards;

	/**
	 * Cards in the played row, in play order; the take methods remove the last element when
	 * another seat takes from this view.
	 */
	private Vector playingCards;

	/**
	 * Integer values for the hand, filled by saveMyCardValues; the render and take methods read
	 * entry i as the value for slot i.
	 */
	public Vector cardValues;

	/**
	 * Cards moved out of the hand or off another seat's played row by the take methods, added at
	 * CATCH_CARD_Z_ORDER.
	 */
	private Vector chanCaCards;

	/**
	 * Card sizes at 0.55 and 0.45 scale, the same factors that scaleTo applies to dealt and taken
	 * cards.
	 */
	public final static float BIG_CARD_WIDTH = Card.cardWidth * 0.55f;

	public final static float SMALL_CARD_WIDTH = Card.cardWidth * 0.45f;

	public static final float BIG_CARD_WIDTH_ALIAS = BIG_CARD_WIDTH;

	public final static float SMALL_CARD_WIDTH_ALIAS = SMALL_CARD_WIDTH;

	public final static float SMALL_CARD_HEIGHT = Card.cardHeight * 0.45f;

	public static final float BIG_CARD_HEIGHT = Card.cardHeight * 0.55f;

	/**
	 * Fixed offsets used in the layout next to the avatar; they are instance fields, so the static
	 * getAlignPos cannot use them.
	 */
	public final float CARD_WIDTH = 34;

	public final float CARD_HEIGHT = 50;

	/**
	 * Z-orders passed to the card layer: 50 for dealt cards, 20 for played cards, 0 for hand and
	 * taken cards.
	 */
	public static int PLAYING_CARD_Z_ORDER = 20;

	public static int CATCH_CARD_Z_ORDER = 0;

	public static int TAKE_CARD_Z_ORDER = 50;

	public static int CARD_LIST_Z_ORDER = 0;

	public boolean active = true;

	public PlayerCardView() {

	}

	public PlayerCardView(int id, String name, byte slot, byte timerIndex,
			int balance, int timeLimit, byte betStatus, boolean isMyself) {
		super(id, name, slot, timerIndex, balance, timeLimit, betStatus, isMyself);
		handCards = new Vector();
		cardValues = new Vector();
		playingCards = new Vector();
		chanCaCards = new Vector();
		this.balance = balance;
		// The field ends at 25 whatever timeLimit was passed to the superclass.
		this.timeLimit = 25;
	}

	// Positions of a row of cards centered on the given point
	public static Vector getAlignPos(int numOfCard, c_2 center, float space,
			float lastCardWidth) {
		Vector posOneLine = new Vector();
		// Centres the span of numOfCard-1 gaps plus the last card's width on center.a, then shifts
		// left by half a 0.55-scaled card. Example: 3 cards, space 10, lastCardWidth 20 give
		// startX = center.a - 20 - 0.275*Card.cardWidth, with slots at startX, +10 and +20.
		float startX = center.a - ((numOfCard - 1) * space + lastCardWidth) / 2.0f
				- Math.abs(0.55f) * Card.cardWidth / 2.0f;
		for (int i = 0; i < numOfCard; i++) {
			c_2 point = c_2.zero();
			point.a = i * space + startX;
			point.b = center.b;
			posOneLine.add(point);
		}
		return posOneLine;
	}

	/**
	 * Sends the card to the last slot at half scale, then re-targets every played card, because
	 * the slot list depends on the count. playCardReturnDoor calls this on another view, so the
	 * card lands in that seat's row.
	 */
	private synchronized void movePlayingCard(Card card) {
		reAddChildToCardLayer(card, PLAYING_CARD_Z_ORDER);
		playingCards.add(card);
		Vector posVector = getPlayingCardPos(playingCards.size());
		card.moveToPos((c_2) posVector.lastElement());
		card.scaleTo(0.5f);
		resetPlayingCardPos();

	}

	/**
	 * Every move between lists passes through here: the card is detached, then added to the shared
	 * card layer at the new z-order.
	 */
	private void reAddChildToCardLayer(h_2 card, int Zorder) {
		card.removeFromParentAndCleanup(false);
		getParentCardLayer().addChild(card, Zorder);
	}

	/**
	 * Moves each hand card to the slot CardUtils computes from the taken and hand counts and
	 * deselects it, which closes the gap after a card leaves.
	 */
	private synchronized void resetCardListPos() {
		Vector posList = CardUtils.getInitChanCardPostion(this, chanCaCards
				.size(), handCards.size());
		for (int i = 0; i < handCards.size(); i++) {
			Card card = (Card) handCards.get(i);
			card.moveToPos((c_2) posList.get(i));
			card.setSelected(false);
		}
	}

	/**
	 * Other-seat layout of the taken row, from getChanCaCardPos, at 0.45 scale.
	 */
	private synchronized void resetChanCaOptPos() {
		Vector posList = getChanCaCardPos(chanCaCards.size());
		for (int i = 0; i < chanCaCards.size(); i++) {
			Card card = (Card) chanCaCards.get(i);
			card.moveToPos((c_2) posList.get(i));
			card.scaleTo(0.45f);
		}
	}

	private synchronized void resetChanCaPosMyself(float scale) {
		Vector posOneLine = getChanCaPosMySelf(chanCaCards.size(),handCards.size());
		
		for (int i = 0; i < chanCaCards.size(); i++) {
			Card card = (Card) chanCaCards.get(i);
			card.moveToPos((c_2) posOneLine.get(i));
			card.scaleTo(scale);
		}
	}
	
	@Override
	public  synchronized boolean ccTouchesBegan(MotionEvent event) {
		// Only a hit inside the avatar background's box calls onClickViewInfo; the method returns
		// false either way.
		c_2 location = MenuFactory.convertToRealCoor(event.getX(), event.getY());	

		if(d_2.containsPoint(avatarBg.getBoundingBox(), location)){
			onClickViewInfo();
		}		
		return false;
	}

	/**
	 * Only appends; the card is not moved or re-parented here.
	 */
	public synchronized void addCardToPlayingCards(Card card) {
		playingCards.add(card);
	}

	public synchronized void addChanCaCard(Card card) {
		chanCaCards.add(card);
	}

	public synchronized void arrangeCards() {
		// Only the local seat is sorted; if any hand card has movable false, the method returns
		// before changing anything.
		if (isMyself()) {
			for (int i = 0; i < handCards.size(); i++) {
				Card card = (Card) handCards.get(i);
				if (card.movable == false)
					return;
			}
			for (int i = 0; i < handCards.size(); i++) {
				Card card = (Card) handCards.elementAt(i);
				// Clears status bit 0x01, the bit the play and take methods test, on every hand
				// card.
				card.status &= ~0x01;
			}
			// Sorting runs on a copy from CardArranger, and that copy becomes handCards.
			Vector clone = CardArranger.getInstance().clone(handCards);
			CardArranger.getInstance().arrangeCards(clone);
			handCards = clone;
			Vector posList = CardUtils.getInitChanCardPostion(this,
					chanCaCards.size(), handCards.size());
			// handCards is now the sorted copy, so the identity test matches the card at the same
			// index, and card i goes to slot i.
			for (int i = 0; i < posList.size(); i++) {
				int val = ((Card) clone.get(i)).getValue();
				for (int j = 0; j < handCards.size(); j++) {
					Card c = (Card) handCards.get(j);
					if (c == clone.get(i) && c.getValue() == val) {
						c.moveToPos((c_2) posList.get(i));
						c.setSelected(false);
					}
				}
			}
		}
	}

	/**
	 * Unlike onExit, this also empties the lists.
	 */
	public synchronized void cleanupPlayerViewEndgame() {
		cleanUpCardList(handCards, true);
		cleanUpCardList(playingCards, true);
		cleanUpCardList(chanCaCards, true);
	}

	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		cleanupPlayerViewEndgame();
	}

	private void cleanUpCardList(Vector clist, boolean cleanUp) {
		if (!clist.isEmpty()) {
			for (Iterator iterator = clist.iterator(); iterator.hasNext();) {
				Card card = (Card) iterator.next();
				// Cards with no parent are skipped, but the list is still cleared afterwards.
				if (card.getParent() != null)
					card.removeFromParentAndCleanup(cleanUp);
			}
			clist.clear();
		}
	}

	@Override
	public int getAlign() {
		int align = 0;
		// Seats 1 to 4 each get a message box alignment code; any other index leaves 0.
		switch (this.timerIndex) {
		case 1:
			align = 17;
			break;
		case 2:
			align = 34;
			break;
		case 3:
			align = 9;
			break;
		case 4:
			align = 33;
			break;
		}

		return align;
	}

	@Override
	public c_2 getAvatarPos() {
		c_2 point = c_2.zero();

		// Seats 1 and 3 are centred horizontally at b 50 and height-50; seats 2 and 4 are centred
		// vertically at a width-50 and 50; any other index gets the zero value.
		switch (this.timerIndex) {
		case 1:
			point = c_2.make(GameController.getWidth() / 2.0f, 50);

			break;
		case 2:
			point = c_2.make(GameController.getWidth() - 50, GameController.getHeight() / 2.0f);

			break;
		case 3:

			point = c_2.make(GameController.getWidth() / 2.0f, GameController.getHeight()-50);
			break;
		case 4:
			point = c_2.make(50, GameController.getHeight() / 2.0f);

			break;
		}

		return point;
	}

	public synchronized Vector getCCardList() {
		// Returns the live Vector, not a copy.
		return handCards;
	}

	@Override
	public synchronized Vector getCardValues() {
		return cardValues;
	}

	/**
	 * Two-row layout: card i goes in column i/2 and row i%2, with rows 20 apart. Example for seat
	 * 4: i=3 gives a = SMALL_CARD_WIDTH + 2 and b = avatar b + 30.
	 */
	public Vector getChanCaCardPos(int w) {
		Vector posOneLine = new Vector();
		for (int i = 0; i < w; i++) {

			c_2 point = c_2.zero();
			c_2 avatarPos = c_2.make(getAvatarPos().a, getAvatarPos().b);
			switch (this.timerIndex) {
			case 1:
				point.a = avatarPos.a - 2 - CARD_WIDTH - SMALL_CARD_WIDTH
						- SMALL_CARD_WIDTH * (i / 2);
				point.b = 20 - (i % 2) * 20;
				break;
			case 2:
				point.a = 480 - 2 - SMALL_CARD_WIDTH - (i / 2) * SMALL_CARD_WIDTH;
				point.b = avatarPos.b + 50 - (i % 2) * 20;
				break;
			case 3:
				point.a = avatarPos.a + 2 + CARD_WIDTH + (i / 2)
						* SMALL_CARD_WIDTH;
				point.b = 320 - SMALL_CARD_HEIGHT - (i % 2) * 20;
				break;
			case 4:
				point.a = (i / 2) * SMALL_CARD_WIDTH + 2;
				point.b = avatarPos.b + 50 - (i % 2) * 20;
				break;
			}

			posOneLine.add(point);
		}
		return posOneLine;
	}
	
	/**
	 * Local-seat layout: column i/2 at SMALL_CARD_WIDTH spacing from 2, with b alternating between
	 * 20 and 0. Example: i=0 gives (2, 20), i=1 gives (2, 0) and i=2 gives (SMALL_CARD_WIDTH+2,
	 * 20).
	 */
	public Vector getChanCaPosMySelf(int posSize,int handCardSize){
		Vector posOneLine = new Vector();
		for (int i = 0; i < posSize; i++) {

			posOneLine.add(c_2.make( SMALL_CARD_WIDTH * (i / 2)+2,
			20 - ( (i % 2) * (20))));

		}
		return posOneLine;
	}

	public synchronized Vector getChanCaCards() {
		return chanCaCards;
	}

	@Override
	public c_2 getMesageBoxPos() {
		// Starts at the player position and shifts it per seat by the avatar background size
		// scaled by screenScale; seat 3 also adds half the sprite height to b.
		float posX = getPlayerPostion().a;
		float posY = getPlayerPostion().b;
		float spriteWidth = avatarBg.getContentSize().a
				* GameController.screenScale;
		float spriteHeight = avatarBg.getContentSize().b
				* GameController.screenScale;
		switch (this.timerIndex) {
		case 1:
			posX += 15;
			break;
		case 2:
			posX += spriteWidth / 2 - 10;
			break;
		case 3:
			posX += 15;
			posY += spriteHeight / 2;
			break;
		case 4:
			posX += -spriteWidth / 2 + 10;
			break;
		}
		return c_2.ccp(posX, posY);
	}

	public b_2 getParentCardLayer() {
		return CardGameBoard.getInstance().cardLayer;
	}

	public synchronized Vector getPlayingCard() {
		return playingCards;
	}
	
	/**
	 * Rows of seven: card i sits in column i%7 and row i/7, starting at avatar b - 25 with each
	 * row 20 lower. Example: i=9 is column 2, row 1, at b = avatar b - 45. Seats 2 and 3 extend
	 * toward lower a.
	 */
	private Vector getPlayingCardPos(int numOfCard) {
		Vector posOneLine = new Vector();

		for (int i = 0; i < numOfCard; i++) {
			c_2 point = c_2.zero();
			c_2 avatarPos = c_2.make(getAvatarPos().a, getAvatarPos().b);
			switch (this.timerIndex) {
			case 1:
				if (isMyself()) {
					point.a = avatarPos.a + 2 + BIG_CARD_HEIGHT
							+ SMALL_CARD_WIDTH * (i % 7);
				} else {
					point.a = avatarPos.a + 2 + CARD_WIDTH + SMALL_CARD_WIDTH
							* (i % 7);
				}	
				point.b = avatarPos.b - 25 - (i / 7) * 20;
				break;
			case 2:
				point.a = avatarPos.a - 2 - CARD_WIDTH - SMALL_CARD_WIDTH
						- SMALL_CARD_WIDTH * (i % 7);
				point.b = avatarPos.b - 25 - (i / 7) * 20;
				break;
			case 3:
				point.a = avatarPos.a - 2 - CARD_WIDTH
						- SMALL_CARD_WIDTH_ALIAS - SMALL_CARD_WIDTH
						* (i % 7);
				point.b = avatarPos.b - 25 - (i / 7) * 20;
				break;
			case 4:
				point.a = avatarPos.a + 2 + CARD_WIDTH + SMALL_CARD_WIDTH
						* (i % 7);
				point.b = avatarPos.b - 25 - (i / 7) * 20;
				break;
			}
			posOneLine.add(point);
		}

		return posOneLine;
	}

	@Override
	public synchronized void onExit() {
		// Detaches the cards in all three lists with cleanup before the superclass exit, but
		// leaves the lists filled.
		for (Iterator iterator = handCards.iterator(); iterator.hasNext();) {
			Card card = (Card) iterator.next();
			card.removeFromParentAndCleanup(true);
		}
		for (Iterator iterator = playingCards.iterator(); iterator.hasNext();) {
			Card card = (Card) iterator.next();
			card.removeFromParentAndCleanup(true);
		}
		for (Iterator iterator = chanCaCards.iterator(); iterator.hasNext();) {
			Card card = (Card) iterator.next();
			card.removeFromParentAndCleanup(true);
		}
		super.onExit();
	}

	public synchronized void playCard(int cardValue) {
		// The local seat moves the first hand card that has this value and status bit 0x01 set; if
		// none matches, nothing moves, but the hand is still re-sorted.
		if (isMyself()) {
			for (int i = 0; i < handCards.size(); i++) {
				Card cardTemp = (Card) handCards.get(i);
				if (cardTemp.getValue() == cardValue
						&& (cardTemp.status & 0x01) == 0x01) {
					Card.removeCardRef(cardTemp, handCards);
					playingCards.addElement(cardTemp);
					cardTemp.resetRotateCard();
					reAddChildToCardLayer(cardTemp, PLAYING_CARD_Z_ORDER);
					// The card takes the last slot of the rebuilt list; unlike movePlayingCard,
					// earlier played cards are not re-targeted here.
					Vector pos = getPlayingCardPos(playingCards.size());
					cardTemp.moveToPos((c_2) pos.lastElement());
					cardTemp.scaleTo(0.5f);
					break;
				}
			}
			rearrangCards();
		} else {
			
			// Other seats pop the last hand card, set the received value and render it; the hand
			// must not be empty, since lastElement throws on an empty Vector.
			Card card = (Card) handCards.lastElement();
			
		
			handCards.remove(card);
			card.updateValue(cardValue);
			card.renderView();
			movePlayingCard(card);
			resetCardListPos();
		}
	}

	public synchronized void playCardReturnDoor(PlayerCardView doorCard,
			int cardValue) {
		// Same split as playCard, except the card goes into doorCard's played row through its
		// movePlayingCard; only this seat's hand is re-laid out.
		if (isMyself()) {
			for (Iterator iterator = handCards.iterator(); iterator.hasNext();) {
				Card cardTemp = (Card) iterator.next();
				if (cardTemp.getValue() == cardValue
						&& (cardTemp.status & 0x01) == 0x01) {
					Card.removeCardRef(cardTemp, handCards);
					cardTemp.resetRotateCard();
					doorCard.movePlayingCard(cardTemp);
					break;
				}
			}
			rearrangCards();
		} else {
			Card card = (Card) handCards.lastElement();
			handCards.remove(card);
			card.updateValue(cardValue);
			card.renderView();
			doorCard.movePlayingCard(card);
			resetCardListPos();
		}
	}

	public synchronized void rearrangCards() {
		// Sort Cards
		Vector clone = new Vector();
		// Sorts value-only copies, so the shown cards are never reordered in place; only their
		// values guide the layout below.
		for (int i = 0; i < handCards.size(); i++) {
			clone.add(new Card(((Card) handCards.get(i)).getValue()));
		}
		CardArranger.getInstance().sortCards(clone);
		int[] numOfCards = CardArranger.getInstance().arrangeCards(clone);// array
		// return
		// type
		// of
		// arrange
		for (int i = 0, length = clone.size(); i < length; i++) {
			Card card = (Card) clone.elementAt(i);
			card.status &= ~0x01;
		}
		int[] cardValues = new int[clone.size()];
		for (int i = 0; i < clone.size(); i++) {
			Card card = (Card) clone.get(i);
			cardValues[i] = card.getValue();
		}
		saveMyCardValues(cardValues);
		CardGameBoard gameBoard = CardGameBoard.getInstance();
		// Indexes 0, 1 and 2 of the arranger result go to pairCount, runCount and singleCount.
		gameBoard.pairCount = numOfCards[0];
		gameBoard.runCount = numOfCards[1];
		gameBoard.singleCount = numOfCards[2];
		Vector posList = CardUtils.getInitChanCardPostion(this, chanCaCards
				.size(), handCards.size());
		// Restacks from the first hand card's current z-order, adding one per placed card, so
		// later slots get higher z-orders.
		int zOrder = handCards.isEmpty() ? 0 : ((Card) handCards.firstElement()).getZOrder();
		for (int i = 0; i < cardValues.length; i++) {
			for (int j = 0; j < handCards.size(); j++) {
				Card card = (Card) handCards.get(j);
				// isArranged marks cards that already have a slot, so duplicate values go to
				// different cards: two cards of value 7 fill two sorted slots. resetArrangeStatus
				// clears the marks at the end.
				if (card.getValue() == cardValues[i] && !card.isArranged()) {
					card.setArrange(true);
					getParentCardLayer().reorderChild(card, zOrder);
					// Fans the hand around the middle slot, 14 apart, with integer division: 5
					// cards give -28, -14, 0, 14, 28, and 4 cards give -28, -14, 0, 14.
					float rotateAngle = 14.0f * (i - cardValues.length / 2);
					c_2 posCard = (c_2) posList.get(i);
					// this.cardValues was just filled from the local array of the same name, so
					// entry i equals cardValues[i].
					card.RotateToAngle(rotateAngle, posCard,
							(Integer) this.cardValues.get(i));

					zOrder++;
					break;
				}
			}
		}
		resetArrangeStatus(handCards);
	}

	// Tao Card
	public void renderAllCardOnBoardInfo() {
		// Rebuilds the seat in order: the hand from cardValues, then the played row, then the
		// taken row.
		renderCardListOnBoardInfo();
		renderPlayingCardOnBoardInfo();
		renderCatchCardOnBoardInfo();
	}

	public synchronized void renderCardListOnBoardInfo() {
		Vector posList = CardUtils.getInitChanCardPostion(this, chanCaCards
				.size(), cardValues.size());
		for (int i = 0; i < cardValues.size(); i++) {
			// A new Card is made for each stored value and appended to handCards; each starts at
			// scale 0 at its slot.
			Card card = new Card((Integer) cardValues.get(i));
			handCards.add(card);
			card.renderView();
			card.setScale(0);
			card.setPosition(((c_2) posList.get(i)));
			getParentCardLayer().addChild(card, CARD_LIST_Z_ORDER);
		}
	}

	public synchronized void renderCatchCardOnBoardInfo() {
		int w = chanCaCards.size();

		Vector posOneLine = getChanCaCardPos(chanCaCards.size());
		for (int i = 0; i < w; i++) {
			Card card = (Card) chanCaCards.get(i);

			card.renderView();

			card.setScale(0.45f);

			card.setPosition((c_2) posOneLine.get(i));
			getParentCardLayer().addChild(card, CATCH_CARD_Z_ORDER);
		}
	}

	@Override
	public void renderPlayer(h_2 parentNode, int zOrder, int offset) {
		super.renderPlayer(parentNode, zOrder, offset);
		// After the superclass builds the avatar, it is recentred on the seat position, and the
		// message box gets the seat's alignment and position.
		avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		avatarBg.setPosition(getAvatarPos());
		if(isActive)
			renderOwnerIcon(true);
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
		setVisible(true);
	}

	public synchronized void renderPlayingCardOnBoardInfo() {
		int w = playingCards.size();

		Vector posOneLine = getPlayingCardPos(w);
		for (int i = 0; i < w; i++) {
			Card card = (Card) playingCards.get(i);
			card.renderView();
			// Only other seats' played cards are shrunk to 0.45.
			if (!this.isMyself())
				card.setScale(0.45f);

			card.setPosition((c_2) posOneLine.get(i));
			getParentCardLayer().addChild(card, PLAYING_CARD_Z_ORDER);
		}
	}

	/**
	 * Clears the flag rearrangCards sets, so its next call can match every card again.
	 */
	public void resetArrangeStatus(Vector v) {
		for (int i = 0; i < v.size(); i++) {
			Card card = (Card) v.get(i);
			card.setArrange(false);
		}
	}

	@Override
	public void resetPlayerValue() {
		// Only the balance is reset; the card lists are left to the cleanup methods.
		balance = 0;
	}

	public synchronized void resetPlayingCardPos() {
		Vector posOneLine = getPlayingCardPos(playingCards.size());
		for (int i = 0; i < playingCards.size(); i++) {
			((Card) playingCards.get(i)).moveToPos(((c_2) posOneLine.get(i)));
		}
	}

	public void resetZorderMyCards() {
		if (handCards.size() > 0) {
			int zOrder = ((Card) handCards.firstElement()).getZOrder();

			// The running sum makes the steps grow: a base of 10 gives 10, 11, 13, 16.
			for (int index = 0; index < handCards.size(); index++) {
				zOrder += index;
				getParentCardLayer().reorderChild((h_2) handCards.get(index), zOrder);
			}
		}
	}

	public synchronized void saveMyCardValues(int[] cardValues) {
		// Keeps the same Vector object and replaces its contents with the boxed values.
		this.cardValues.clear();
		for (int i = 0; i < cardValues.length; i++) {
			this.cardValues.add(cardValues[i]);
		}
	}

	public synchronized void takeCardFromDoor(Card card, PlayerCardView doorCard) {
		// The local seat acts only if doorCard has a played card. It takes that card plus any hand
		// card whose value matches card's and whose status bit 0x01 is set.
		if (isMyself()) {
			if (!doorCard.getPlayingCard().isEmpty()) {
				Card cardMoveToDoor = (Card) doorCard.getPlayingCard()
						.lastElement();
				Card.removeCardRef(cardMoveToDoor, doorCard.getPlayingCard());
				reAddChildToCardLayer(cardMoveToDoor, CATCH_CARD_Z_ORDER);
				
				chanCaCards.add(cardMoveToDoor);
				for (int i = 0; i < handCards.size(); i++) {
					Card cardTemp = (Card) handCards.get(i);
					if (cardTemp.getValue() == card.getValue()
							&& (cardTemp.status & 0x01) == 0x01) {
						handCards.remove(cardTemp);
						cardTemp.resetRotateCard();
						
						reAddChildToCardLayer(cardTemp, CATCH_CARD_Z_ORDER);
						
						chanCaCards.add(cardTemp);
					}
				}
				resetChanCaPosMyself(0.45f);
				rearrangCards();
			}
		} else {
			// Slots are computed for two more cards than now: with 4 taken cards there are 6
			// slots, the door card goes to slot 4 and the hand card to slot 5. Both doorCard's
			// played row and the hand must be non-empty.
			int oldPosSize = chanCaCards.size()+2;
			Vector posListChanCa = getChanCaCardPos(oldPosSize);

			Card cardMoveToDoor = (Card) doorCard.getPlayingCard()
					.lastElement();
			Card.removeCardRef(cardMoveToDoor, doorCard.getPlayingCard());
			reAddChildToCardLayer(cardMoveToDoor, CATCH_CARD_Z_ORDER);
			chanCaCards.add(cardMoveToDoor);
			cardMoveToDoor.moveToPos(((c_2) posListChanCa
					.get(oldPosSize- 2)));

			Card cardTemp = (Card) handCards.lastElement();
			handCards.remove(cardTemp);
			// The status is reset to 0 before moveToPosAndReplace gives the card the value of
			// card.
			cardTemp.status = 0;

			reAddChildToCardLayer(cardTemp, CATCH_CARD_Z_ORDER);

			chanCaCards.add(cardTemp);
			cardTemp.moveToPosAndReplace(((c_2) posListChanCa.lastElement()), card.getValue());

			resetChanCaOptPos();
			resetCardListPos();
		}
	}

	public synchronized void takeCardsFromPark() {

		Vector posList = CardUtils.getInitChanCardPostion(this, chanCaCards
				.size(), cardValues.size());
		for (int i = 0; i < cardValues.size(); i++) {
			// Each card is created with value 100 at (200, 150). The local seat fans them as in
			// rearrangCards and passes along entry i of cardValues; other seats get them at scale
			// 0 at their slots.
			Card card = new Card(100);
			handCards.add(card);
			card.setPosition(c_2.make(200, 150));
			card.renderView();
			
			
			if (isMyself()) {
				getParentCardLayer().addChild(card, TAKE_CARD_Z_ORDER);
				card.scaleTo(0.55f);
				card.setAnchorPoint(0.5f, -0.05f);
				float rotateAngle = 14.0f * (i - cardValues.size() / 2);
				c_2 posCard = (c_2) posList.get(i);
	
				card.RotateToAngleAndReplace(rotateAngle, posCard,
						(Integer) this.cardValues.get(i));

			} else {

				getParentCardLayer().addChild(card, CARD_LIST_Z_ORDER);
				card.scaleTo(0);
				card.moveToPos(((c_2) posList.get(i)));
			}
		}
	}

	public synchronized void takeChiuCard(Card card, PlayerCardView doorCard) {
		if (!isMyself()) {

			// Slots are computed for four more cards: with 2 taken there are 6 slots, the door
			// card goes to slot 2 and the three hand cards to slots 3, 4 and 5. The hand needs at
			// least three cards.
			int oldPosSize = chanCaCards.size()+4;
			Vector posListChanCa = getChanCaCardPos(oldPosSize);

			Card cardMoveToDoor = (Card) doorCard.getPlayingCard().lastElement();
			Card.removeCardRef(cardMoveToDoor, doorCard.getPlayingCard());
			chanCaCards.add(cardMoveToDoor);
			reAddChildToCardLayer(cardMoveToDoor, CATCH_CARD_Z_ORDER);
			
			cardMoveToDoor.moveToPos(((c_2) posListChanCa
					.get(oldPosSize - 4)));

			for (int i = 0; i < 3; i++) {
				Card cardChiu = (Card) handCards.get(0);
				handCards.removeElementAt(0);
				chanCaCards.add(cardChiu);

				reAddChildToCardLayer(cardChiu, CATCH_CARD_Z_ORDER);

				cardChiu.moveToPosAndReplace(((c_2) posListChanCa
						.get(oldPosSize -(3-i))), card.getValue());
			}
			resetChanCaOptPos();
			resetCardListPos();
		}
		else{
			if (!doorCard.getPlayingCard().isEmpty()) {
				Card cardIn = (Card) doorCard.getPlayingCard().lastElement();
				Card.removeCardRef(cardIn, doorCard.getPlayingCard());
				reAddChildToCardLayer(cardIn, CATCH_CARD_Z_ORDER);
				chanCaCards.add(cardIn);
				// The slots are rebuilt after each add, so each card goes to the last slot for the
				// current count.
				Vector pointList=getChanCaPosMySelf(chanCaCards.size(),handCards.size());
				cardIn.moveToPosAndReplace(((c_2) pointList
						.lastElement()), card.getValue());
				for (int i = 0; i < handCards.size(); i++) {
					Card c = (Card) handCards.get(i);
					if (c.getValue() == card.getValue()) {
						handCards.remove(c);
						c.resetRotateCard();
						chanCaCards.add(c);
						reAddChildToCardLayer(c, CATCH_CARD_Z_ORDER);
						pointList=getChanCaPosMySelf(chanCaCards.size(),handCards.size());
						c.moveToPosAndReplace(((c_2) pointList
								.lastElement()), card.getValue());
						// Stepping back re-checks index i, which now holds the card that followed
						// the removed one.
						i--;
					}
				}
				resetChanCaPosMyself(0.45f);
				rearrangCards();
			}
		}
		
	}

	public synchronized void takeOneCardFromVitualPark(int cardValue, c_2 point) {
		// The card starts with value 100 at the given point, gets cardValue, and goes to the last
		// played slot; resetPlayingCardPos then re-targets every played card, including this one.
		Card card = new Card(100);
		card.renderView();
		card.setPosition(point);
		getParentCardLayer().addChild(card, PLAYING_CARD_Z_ORDER);
		card.updateValue(cardValue);
		playingCards.add(card);

		card.scaleTo(0.5f);

		Vector posList = getPlayingCardPos(playingCards.size());
		card.moveToPosAndReplace((c_2) posList.lastElement(), cardValue,
				true);
		resetPlayingCardPos();
	}
}
