/*
 * Builds a face-down deck of Card nodes and deals it out card by card. init removes the old cards,
 * stores the dealers and center, and renders cardCount back-facing cards plus a holder sprite.
 * deal or dealCardForBoard then schedules onDealCardTick at intervals of duration / (end - start).
 * Each tick moves the card at cardIndex to positions[cardIndex] and hands it to dealers in turn,
 * with a callback to onMoveFinish. onMoveFinish gives the card to the seat or the board and fires
 * the one-shot finish listener when finishedCount reaches dealEnd or the deck size. The shared
 * counters cardIndex, dealIndex and finishedCount are touched only from synchronized methods, and
 * most methods swallow any exception.
 */
package app.board;

import android.util.Log;

import app.garbenor.GarbeNorBoard;
import app.game.group.GameController;
import codec.StringDecoder;

import java.util.Vector;
import codec.Selector;

public class CardDealer extends p.a.h.h_2 {

	/**
	 * Seats that receive cards in round-robin order, in list order.
	 */
	private Vector dealers = new Vector();
	private Vector cards = new Vector();
	/**
	 * Destination for each card, indexed like cards, so the index i-th position belongs to the
	 * i-th card.
	 */
	private Vector positions = new Vector();

	private boolean dealFinished = false;
	private boolean playersSet = false;
	private boolean positionsSet = false;
	private boolean mustDeal = false;
	private BoardScreen dealBoard;

	private float scale = 1.0f;
	private p.a.h.j_2 holder;

	/**
	 * dealIndex chooses the next seat, cardIndex is the next card to move, and finishedCount
	 * counts cards that have arrived. dealStart and dealEnd bound the current deal.
	 */
	private int dealIndex;
	private int cardIndex;
	private int dealStart;
	private int dealEnd;

	private p.a.m.c_2 center;

	/*
	 * number of cards in the deck;
	 */
	private int cardCount;

	private int finishedCount;

	/**
	 * Passed to each card as its card type, which selects the back image.
	 */
	private int cardDeckType = 1;
	private int cardSpacing = 9;

	/**
	 * One-shot completion callback, cleared once it fires.
	 */
	private p.a.h.h_2 finishListener;
	private String finishAction;

	private void handleFinishDealEvent() {
		// The && order means finishAction is read only when a listener is set. Firing also clears
		// dealBoard, so later arrivals go to the seats.
		if (finishListener != null && !finishAction.equals("")) {
			runAction(p.a.a.c.b_2.action_2(finishListener, finishAction));
			finishListener = null;
			finishAction = "";
			dealBoard = null;
		}
	}

	/**
	 * Requires holder, so call this only after init.
	 */
	public void setScaleAllCard(float s) {
		scale = s;

		for (Card card : (Vector<Card>) cards) {
			card.setScale(scale);
		}
		holder.setScale(scale);
		resetCardHolderPos();
	}

	private void invisibleHolder() {
		if (holder != null) {
			// Hides the holder only for lastSelectedIndex 4, 5, 19 or 20, or for 6 once cardIndex
			// is 51.
			if (GameController.lastSelectedIndex == 5
					|| GameController.lastSelectedIndex == 4
					|| GameController.lastSelectedIndex == 20
					|| GameController.lastSelectedIndex == 19)
				holder.setVisible(false);
			else if (GameController.lastSelectedIndex == 6 && cardIndex == 51)
				holder.setVisible(false);
		}
	}

	private synchronized void renderCard() {
		try {

			float actualSpacing = cardSpacing;
			// With cardSpacing 9 and 52 cards, cards 0 to 49 sit at center y + 9, card 50 at + 7
			// and card 51 at + 5. The spacing drops by 2 cumulatively for the last two cards.
			for (int i = 0; i < cardCount; i++) {
				cards.add(new Card(100));
				p.a.m.c_2 pos = p.a.m.c_2.zero();
				if (i > cardCount - 3) {

					actualSpacing = actualSpacing - 2;
					pos = p.a.m.c_2.make(center.a, center.b + actualSpacing);
				} else {
					pos = p.a.m.c_2.make(center.a, center.b + actualSpacing);
				}
				// shift by half the card size (35 x 47);
				pos.a -= 17;
				pos.b -= 23;
				((Card) cards.get(i)).setPosition(pos);
				((Card) cards.get(i)).setCardType(cardDeckType);
				((Card) cards.get(i)).renderView();
				// Z order cardCount - i puts card 0 on top, so it is dealt first from the top of
				// the pile. The holder at z 0 lies beneath all of them.
				this.addChild((p.a.h.h_2) cards.get(i), cardCount - i);

			}
			renderHolder();
		} catch (Exception ex) {
		}
	}

	private void renderHolder() {
		holder = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BAAfAQYMBAQxDQgNCQAQRxcBCQ=="));
		holder.setAnchorPoint(0.5f, 0.5f);
		this.addChild(holder, 0);
		this.resetCardHolderPos();

	}

	private void resetCardHolderPos() {
		// x is center - 17 + 17.5 * scale + 17.5 * (1 - scale), which is center + 0.5 at any
		// scale. y uses integer 9 * 2 / 3 = 6, giving center + 6.5.
		p.a.m.c_2 pos = p.a.m.c_2.make(center.a - 17, center.b
				- 23);
		pos.a += 35 * scale / 2 + 35 * (1 - scale) / 2;
		pos.b += 47 * scale / 2 + 47 * (1 - scale) / 2
				+ cardSpacing * 2 / 3;
		holder.setPosition(pos);
		if (BoardScreen.getCurrentBoard() instanceof GarbeNorBoard)
			holder.setVisible(false);
	}

	/**
	 * Replaces the destination list and marks positions as ready for a waiting forceDealAllCard.
	 */
	public void resetToPosition(Vector pos) {

		positionsSet = true;
		positions.clear();
		for (int i = 0; i < pos.size(); i++) {
			p.a.m.c_2 p = (p.a.m.c_2) pos.get(i);
			positions.add(p);
		}
	}

	public void removeOnDealFinishListener() {
		finishAction = "";
		finishListener = null;
	}

	/**
	 * The selector runs on target through handleFinishDealEvent after the last card arrives or a
	 * forced deal completes.
	 */
	public void setOnDealFinishListener(p.a.h.h_2 target, String selector) {
		finishAction = selector;
		finishListener = target;
	}

	/*
	 * deal cards to the board;
	 */
	public synchronized void dealCardForBoard(BoardScreen background,
			int start, int end, float duration, Vector positions) {
		try {
			// Appends to the existing positions, so they must line up with cards from dealStart
			// onward.
			for (int i = 0; i < positions.size(); i++) {
				p.a.m.c_2 p = (p.a.m.c_2) positions.get(i);
				this.positions.add(p);
			}
			// A non-null dealBoard makes onMoveFinish hand each card to the board instead of a
			// seat.
			dealBoard = background;

			dealStart = start;
			dealEnd = end;
			cardIndex = dealStart;
			finishedCount = dealStart;

			// dealIndex is not reset here, so seats continue from where the last deal stopped.
			schedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="), duration / (dealEnd - dealStart));
		} catch (Exception ex) {
		}
	}

	/**
	 * Moves one card immediately with the player as callback data, but does not advance
	 * finishedCount or check bounds.
	 */
	public synchronized void dealOneCardFor(PlayerSeatView player, p.a.m.c_2 pos) {
		((Card) cards.get(cardIndex)).moveToPos(pos, this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"), player);
		cardIndex++;
	}

	public synchronized void deal(Vector dealers, int start, int end,
			float duration, Vector pos, boolean clearPosition) {

		try {
			// The seat list is replaced only when its size changes, which also sets playersSet.
			if (dealers.size() != this.dealers.size()) {
				resetPlayerList(dealers);
			}
			if (clearPosition) {
				resetToPosition(pos);
			} else {
				for (int i = 0; i < pos.size(); i++) {
					p.a.m.c_2 p = (p.a.m.c_2) pos.get(i);
					positions.add(p);
				}
			}

			dealStart = start;
			dealEnd = end;
			// Restarting the interval ensures that only one tick schedule runs. For example, 2.6
			// over 52 cards gives a tick every 0.05.
			dealIndex = 0;

			cardIndex = dealStart;
			finishedCount = dealStart;
			unschedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="));
			schedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="), duration
					/ (dealEnd - dealStart));
		} catch (Exception ex) {
		}
	}

	@Selector("CA8pAAMFJA4cATMIDg4=")
	public synchronized void onDealCardTick(float delta) {
		try {
			// Plays sound 6 on every tick, including the tick that stops the schedule.
			SoundManager.playSound(6);

			if (cardIndex >= cards.size() || cardIndex >= positions.size()) {
				unschedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="));
				return;
			}

			if (cardIndex < cards.size()) {
				if (cardIndex < positions.size()) {
					// An empty dealer list stops dealing without moving any card.
					if (dealIndex >= dealers.size()) {
						unschedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="));
					} else {
						((Card) cards.get(cardIndex)).moveToPos((p.a.m.c_2) positions
								.get(cardIndex), this,
								StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"), dealers.get(dealIndex));
						// Wraps around: with 4 seats, the k-th card after dealStart goes to seat k
						// mod 4.
						dealIndex++;
						if (!dealers.isEmpty()) {
							if (dealIndex == dealers.size()) {
								dealIndex = 0;
							}
						}
						dealFinished = false;
						cardIndex++;

						// finished deal card;
						if (cardIndex == dealEnd || cards.size() == cardIndex) {
							// The last card has been sent, not necessarily delivered. The listener
							// waits for onMoveFinish.
							dealIndex = 0;
							unschedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="));
							invisibleHolder();
							dealFinished = true;
							mustDeal = false;
						}
					}
				}
			}
		} catch (Exception lb) {

		}
	}

	/**
	 * Casts its first argument to the arriving card and its second to the seat it was sent to.
	 */
	@Selector("CA8gChQMIQYADBQJ")
	public synchronized void onMoveFinish(Object card, Object dealer)

	{

		try {
			// The count grows even when no seats are set, but cards are handed over only when
			// seats exist.
			finishedCount++;
			if (!dealers.isEmpty()) {
				PlayerSeatView dealerView = (PlayerSeatView) dealer;
				Card cardView = (Card) card;
				if (dealBoard == null) {
					dealerView.getCardFromDealer(cardView);
				} else {

					dealBoard.getCardFromDealer(cardView);
				}
				// Fires the listener when the deal's end is reached or when every card has
				// arrived.
				if (finishedCount == cards.size() || finishedCount == dealEnd) {
					handleFinishDealEvent();
				}
			}
		} catch (Exception ex) {
		}

	}

	public synchronized void forceDealAllCard(boolean wait, int flipIndex) {
		try {
			// With wait set, this runs only after both resetPlayerList and resetToPosition have
			// been called since the last forced deal. Otherwise it only logs.
			if (!wait || (playersSet && positionsSet)) {
				unscheduleAllSelectors();

				cardIndex = 0;
				finishedCount = 0;

				Card card;

				// Gives each seat one card per round for flipIndex rounds and stops quietly when
				// the deck runs out. A card keeps its position when no slot exists for it.
				for (int i = 0; i < flipIndex; i++) {
					for (int j = 0; j < dealers.size(); j++) {
						PlayerSeatView player = (PlayerSeatView) dealers.get(j);
						if (cardIndex < cards.size()) {
							card = (Card) cards.get(cardIndex);
							if (cardIndex < positions.size()) {
								card.setPosition((p.a.m.c_2) positions
										.get(cardIndex));
							}
							player.getForceCardFromDealer(card);
							cardIndex++;
							finishedCount++;
						}
					}
				}

				// Clearing playersSet and positionsSet makes the next waiting call require fresh
				// seats and positions.
				dealFinished = true;
				mustDeal = false;
				playersSet = false;
				positionsSet = false;

				handleFinishDealEvent();

				invisibleHolder();
			} else
				Log.i(StringDecoder.getInstance().decode("MyQ+MQ=="), StringDecoder.getInstance().decode("AQ4fBgctAg4CJAsNLgQQDUde"));

		} catch (Exception ex) {
		}

	}

	public synchronized void forceDealAllCard(boolean wait) {
		try {
			if (!wait || (playersSet && positionsSet)) {
				unschedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="));

				cardIndex = 0;
				finishedCount = 0;

				Card card;
				// deal.
				for (int i = 0; i < 13; i++) {
					// 13 rounds per seat, so 4 seats take 52 cards. Any exception ends the loop
					// and is swallowed.
					for (int j = 0; j < dealers.size(); j++) {
						PlayerSeatView player = (PlayerSeatView) dealers.get(j);
						card = (Card) cards.get(cardIndex);
						card.setPosition((p.a.m.c_2) positions.get(cardIndex));
						player.getForceCardFromDealer(card);
						cardIndex++;
						finishedCount++;
					}
				}

				dealFinished = true;
				mustDeal = false;
				playersSet = false;
				positionsSet = false;

				handleFinishDealEvent();

				invisibleHolder();
			}

		} catch (Exception ex) {
		}

	}

	/**
	 * Empties every list and counter, but leaves the deal flags and the listener untouched.
	 */
	public synchronized void clearUpCardDealer() {
		try {
			this.removeAllChildren(true);
			positions.clear();
			dealers.clear();
			cards.clear();
			dealIndex = 0;
			cardIndex = 0;
			finishedCount = 0;
		} catch (Exception ex) {
		}

	}

	public synchronized void resetPlayerList(Vector players) {
		playersSet = true;
		dealers.clear();
		for (int i = 0; i < players.size(); i++) {
			dealers.add((PlayerSeatView) players.get(i));
		}
	}

	public boolean isDealFinish() {
		return dealFinished;
	}

	public boolean isMustDeal() {
		return mustDeal;
	}

	public void setMustDeal(boolean mustDeal) {
		this.mustDeal = mustDeal;
	}

	public void setCardDeckType(int type) {
		this.cardDeckType = type;

	}

	/**
	 * Must run before any deal, because it creates the cards and sets center. It clears positions
	 * but does not reset positionsSet.
	 */
	public synchronized void init(Vector dealers, int cardNumber, p.a.m.c_2 center) {
		if (!positions.isEmpty()) {
			positions.clear();
		}
		if (!cards.isEmpty()) {
			int size = cards.size();
			for (int i = 0; i < size; i++) {

				Card tile = (Card) cards.get(i);
				tile.removeFromParentAndCleanup(true);
			}
			cards.clear();
		}

		resetPlayerList(dealers);
		this.cardCount = cardNumber;
		this.center = center;

		this.dealIndex = 0;
		this.cardIndex = 0;
		this.finishedCount = 0;
		this.dealBoard = null;

		renderCard();
	}

	public void fadeIn() {

		p.a.a.d.d_2 fadeIn = p.a.a.d.d_2.action_3(0.5f);
		runAction(fadeIn);
	}

	public void fadeOut() {

		p.a.a.d.e_2 fadeOut = p.a.a.d.e_2.action_3(1.5f);
		runAction(fadeOut);
	}

	// virtual dealing status; advances the counters for cards dealt virtually;
	public void setVitualDealingStatus(int start, int size) {
		// Counts size - start cards as dealt and arrived without moving them. Zero placeholders
		// keep positions index-aligned; for example, start 0 and size 13 add 13 entries.
		cardIndex = cardIndex + size - start;
		finishedCount = finishedCount + size - start;

		for (int i = 0; i < size - start; i++) {
			positions.add(p.a.m.c_2.make(0, 0));
		}
	}

}
