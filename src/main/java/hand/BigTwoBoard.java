/*
 * Runs the table for a shedding card game: it deals 13 cards per seated player, lets the local
 * player pick, drag and arrange cards, and sends plays and passes through
 * GameController.connection. Each play is encoded into a 16-bit group value by getCardGroup and
 * checked against the group on the table by isValidTurn. Incoming turns are decoded by
 * getPlayingCards, animated, and then advance the turn with getNextPlay. lastCardGroup,
 * lastPlayerId, playerCircle, playingCards and currentPlayerIndex are shared by these handlers.
 * When the turn would return to the owner of the table group, or the circle empties, they all
 * reset together to start a new round.
 */
package hand;

import android.view.MotionEvent;

import app.game.group.AppDelegate;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.CountdownTimer;
import app.board.PlayerSeatView;
import app.board.SoundManager;

import codec.StringDecoder;

import java.util.Vector;

import p.a.f.b_2;
import p.a.g.a_2;
import p.a.g.e_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;

import widget.ButtonSprite;
import utils.CardUtils;
import utils.MenuFactory;
import codec.Selector;

public class BigTwoBoard extends BoardScreen {
	/**
	 * Lazily created by getInstance and dropped by clearInstance, so the next getInstance builds a
	 * fresh board.
	 */
	private static BigTwoBoard instance = null;

	/**
	 * Sort direction used by arrangeCardAnimation; onResetBoard sets it back to true.
	 */
	private boolean arrangeAscending = false;
	/**
	 * Touch state from ccTouchesBegan, read later by ccTouchesMoved and ccTouchesEnded.
	 */
	private c_2 touchStartPoint;
	private boolean dragStarted = false;
	private boolean isDragging;
	private boolean touchOnChosenCard;
	/**
	 * Set when no card was chosen at touch start, wherever the finger landed.
	 */
	private boolean touchOnEmptyArea;
	private boolean touchNotMoved;
	private Vector chosenCards = new Vector();
	/**
	 * User ids, as Integer, of the players still in the current round; passing or finishing
	 * removes an id, and resetPlayerCircle refills it.
	 */
	protected Vector playerCircle = new Vector();
	/**
	 * Card objects rebuilt from lastCardGroup by getPlayingCards; they are what animateTurningCard
	 * lays out.
	 */
	protected Vector playingCards = new Vector();
	/**
	 * Encoded group now on the table, or -1 when the table is clear and any valid group may lead.
	 */
	protected int lastCardGroup;
	/**
	 * User id of the owner of the table group; when the turn would reach this player again, the
	 * round resets.
	 */
	protected int lastPlayerId;

	private e_2 playMenuItem;
	private e_2 arrangeMenuItem;
	private e_2 passMenuItem;
	private ButtonSprite tapButton;

	private b_2 playedCardsLayer;
	protected CardDealer cardDealer;
	/**
	 * Incremented for each card placed on playedCardsLayer so later cards draw above earlier ones;
	 * playerPassTurn resets it to 0 on a new round.
	 */
	private int playedCardZOrder = 0;

	public BigTwoBoard() {
		selectedPosition = 4;
		setIsTouchEnabled(true);
		renderPlayMenu();

		playedCardsLayer = b_2.node_2();
		cardDealer = new CardDealer();
		// renderCardDealer sets the same deck type 2 again before each deal.
		cardDealer.setCardDeckType(2);
		addChild(cardDealer, stateStarted);
		addChild(playedCardsLayer, bottomLayer);
		renderPlayMenu();
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Gives every seat 13 cards of value 100 through saveCardValues, for use when the real values
	 * are not known locally.
	 */
	private void createVitualCardForAllPlayer() {
		for (int i = 0; i < players.size(); i++) {
			CardHand player = (CardHand) players.get(i);
			int[] s = new int[13];
			for (int j = 0; j < 13; j++)
				s[j] = 100;
			player.saveCardValues(s);
		}
	}

	/**
	 * Same as createVitualCardForAllPlayer but skips seat 0, whose real cards parseMyCard fills
	 * in.
	 */
	private void createVitualCardForRemainPlayer() {
		for (int i = 0; i < players.size(); i++) {
			if (i == 0)
				continue;
			CardHand player = (CardHand) players.get(i);
			int[] s = new int[13];
			for (int j = 0; j < 13; j++)
				s[j] = 100;
			player.saveCardValues(s);
		}
	}

	/**
	 * Returns the ascending indices of the first group of the given type in cards, or null if
	 * there is none. cards must be sorted by sortCards, so that equal ranks sit next to each
	 * other.
	 */
	private int[] findCardGroup(int type, Vector cards) {
		int count;
		count = cards.size();
		switch (type) {
		// Pair: adjacent equal ranks with suits 0 and 1, or 2 and 3, or any two adjacent rank-12
		// cards whatever their suits.
		case 1:
			for (int i = 0; i < count - 1; i++) {
				Card card0 = (Card) cards.elementAt(i);
				Card card1 = (Card) cards.elementAt(i + 1);
				if (card0.rank == card1.rank) {
					if (((card0.suit == 0) && (card1.suit == 1))
							|| ((card0.suit == 2) && (card1.suit == 3))) {
						int[] ret = new int[2];
						ret[0] = i;
						ret[1] = i + 1;
						return ret;
					}
				}
				if ((card0.rank == 12) && (card1.rank == 12)) {
					int[] ret = new int[2];
					ret[0] = i;
					ret[1] = i + 1;
					return ret;
				}
			}
			break;
		// Three of a kind: in sorted order, equal ranks at i and i+2 mean i+1 matches too.
		case 2:
			for (int i = 0; i < count - 2; i++) {
				Card card0 = (Card) cards.elementAt(i);
				Card card1 = (Card) cards.elementAt(i + 2);
				if (card0.rank == card1.rank) {
					int[] ret = new int[3];
					ret[0] = i;
					ret[1] = i + 1;
					ret[2] = i + 2;
					return ret;
				}
			}
			break;
		// Four of a kind, found the same way through positions i and i+3.
		case 3:
			for (int i = 0; i < count - 3; i++) {
				Card card0 = (Card) cards.elementAt(i);
				Card card1 = (Card) cards.elementAt(i + 3);
				if (card0.rank == card1.rank) {
					int[] ret = new int[4];
					ret[0] = i;
					ret[1] = i + 1;
					ret[2] = i + 2;
					ret[3] = i + 3;
					return ret;
				}
			}
			break;
		// Same-suit run starting at card i. Later same-suit cards other than rank 12 are collected
		// while each is at most one above the last rank taken. Three or more qualify; for example,
		// same-suit ranks 4, 5, 6 at indices 0, 2, 5 give lastValue 6, and since 6-4=2>1 the
		// method returns [0,2,5].
		case 4:
			Vector match = new Vector();
			for (int i = 0; i < count - 2; i++) {
				Card c0 = (Card) cards.elementAt(i);
				int lastValue = c0.rank;
				match.removeAllElements();
				match.addElement(i);
				for (int j = i + 1; j < count; j++) {
					Card c1 = (Card) cards.elementAt(j);
					if (c0.suit == c1.suit && c1.rank != 12) {
						if (c1.rank > lastValue + 1) {
							break;
						}
						lastValue = lastValue + 1;
						match.addElement(j);
					}
				}
				if (lastValue - c0.rank > 1) {
					int len = 0;
					int[] ret = new int[lastValue - c0.rank + 1];
					while (len < lastValue - c0.rank + 1) {
						ret[len] = ((Integer) match.elementAt(len)).intValue();
						len++;
					}
					return ret;
				}
			}
			break;
		}
		return null;
	}

	public static BigTwoBoard getInstance() {
		if (instance == null)
			instance = new BigTwoBoard();
		return instance;
	}

	/**
	 * True for three or more cards whose ranks each rise by exactly one. A change of suit is
	 * allowed only onto a rank-12 card; for example, 7,8,9 in one suit passes, but 7 then 8 in
	 * another suit fails.
	 */
	private boolean isCardGroupType3(Vector cardGroup) {
		int len = cardGroup.size();
		if (len < 3)
			return false;
		for (int i = 0; i < len - 1; i++) {
			Card c0 = (Card) cardGroup.elementAt(i);
			Card c1 = (Card) cardGroup.elementAt(i + 1);
			if (c0.suit != c1.suit && c1.rank != 12) {
				return false;
			}
			if (c1.rank != c0.rank + 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * data[0] holds each player's card count; during play (boardState 1), the method builds that
	 * many face-down cards of value 100 and lays them out.
	 */
	private void parseCardListForViewer() {
		CardHand player;
		int cardCount;
		for (int i = 0; i < players.size(); i++) {
			player = (CardHand) players.get(i);
			if (player.data != null && player.data.length > 0) {
				cardCount = player.data[0];
				int[] s = new int[cardCount];
				if (boardState == 1) {
					for (int j = 0; j < cardCount; j++)
						s[j] = 100;
					player.initCardList(s);
					player.renderCardListAt(CardUtils.getInitCardPostion(player,
							player.getCardList().size(),
							35));
				}
			}
		}
	}

	/**
	 * Turns the local player's raw data into Card objects, sorts them ascending with grouping, and
	 * saves the values; a single value is not saved.
	 */
	private void parseMyCard() {
		CardHand player = (CardHand) getMyseft();
		int[] cardValues = new int[player.data.length];
		Vector tmp = new Vector();
		for (int i = 0; i < player.data.length; i++)
			tmp.add(new Card(player.data[i]));
		arrangeCards(tmp, true);
		for (int i = 0; i < tmp.size(); i++) {
			cardValues[i] = ((Card) tmp.get(i)).getValue();
		}
		if (cardValues.length != 1)
			player.saveCardValues(cardValues);
	}

	/**
	 * 13 cards per playing player are dealt from the screen centre. The finish listener name is
	 * the same encoded string as onFinisDealCard's Selector.
	 */
	private void renderCardDealer() {
		cardDealer.setMustDeal(true);
		cardDealer.setCardDeckType(2);
		Vector playingPlayers = getPlayingPlayers();
		int totalCard = 13 * playingPlayers.size();
		cardDealer.init(playingPlayers, totalCard, c_2.ccp(
				GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F));
		cardDealer.setOnDealFinishListener(this,
				StringDecoder.getInstance().decode("CA8rDAwAFCsLBAsiDBcG"));
		cardDealer.deal(playingPlayers, 0, totalCard, 1.0F,
				CardUtils.getBeginGameDealPos(playingPlayers), true);
	}

	/**
	 * Seats the local user from GameController.userData as a ready CardHand with status 1 and
	 * renders it.
	 */
	@Override
	public void addHostPlayerToList() {
		PlayerSeatView gamePlayer = new CardHand(GameController.userData.userId, GameController.userData.accountName, (byte) GameController.userData.avatarId,
				(byte) GameController.userData.wealth, GameController.userData.gold, GameController.userData.index,
				(byte) 1, true);
		players.addElement(gamePlayer);
		gamePlayer.renderPlayer(this, renderStyle, tagPlayerView);
	}

	/**
	 * Moves played cards from a hand to the centre pile. For the local user, each played value is
	 * matched in the hand and that card is removed. Opponents hold face-down cards, so their last
	 * card is removed instead and shows the real value as it moves.
	 */
	public synchronized void animateTurningCard(int playerId, Vector cards) {
		if (cards.size() == 0)
			return;
		SoundManager.playSound(8);
		CardHand gamePlayer = (CardHand) getGamePlayerById(playerId);
		Vector playingCardsPos = getPlayingCardsPos(cards, c_2.make(
				240.0F, 178.0F));
		for (int i = 0; i < cards.size(); i++) {
			if (playerId == GameController.userData.userId) {
				for (int j = 0; j < gamePlayer.getCardList().size(); j++) {
					if (gamePlayer.getCard(j).getValue() == ((Card) cards.get(i))
							.getValue()) {
						Card card = CardUtils.replaceCardView(gamePlayer
								.removeCard(j));
						card.setIsTouchEnabled(false);
						playedCardsLayer.addChild(card, playedCardZOrder);
						card.moveToPos((c_2) playingCardsPos.get(i));
					}
				}
			} else {
				Card card = gamePlayer.removeCard(gamePlayer.getCardList()
						.size() - 1);
				if (card != null) {
					card = CardUtils.replaceCardView(card);
					card.setIsTouchEnabled(false);
					playedCardsLayer.addChild(card, playedCardZOrder);
					card.moveToPosAndReplace((c_2) playingCardsPos.get(i),
							((Card) cards.get(i)).getValue());
				}
			}
			playedCardZOrder++;
		}
		// The local hand is laid out again to close the gaps; passing false keeps the current sort
		// direction.
		if (playerId == GameController.userData.userId) {
			arrangeCardAnimation(false);
		}
	}

	/**
	 * With race false, the two flips of arrangeAscending cancel, so the hand is re-laid out in its
	 * current direction and every card is deselected. With race true, only the second flip runs,
	 * so the order reverses; for example, false becomes true and arrangeCards is called with asc
	 * true.
	 */
	public void arrangeCardAnimation(boolean race) {
		if (!race) 
			arrangeAscending = !arrangeAscending;
		PlayerSeatView gamePlayer = getMyseft();
		Vector cards = gamePlayer.getCardList();
		Vector sortedCards = CardUtils.cloneVector(cards);
		if (arrangeAscending) {
			arrangeAscending = false;
		}
		else
			arrangeAscending = true;
		arrangeCards(sortedCards, arrangeAscending);
		Vector posArray = CardUtils.getInitCardPostion(gamePlayer,
				sortedCards.size(), 35);

		for (int i = 0; i < sortedCards.size(); i++) {
			int val = ((Card) sortedCards.get(i)).getValue();

			for (int j = 0; j < cards.size(); j++) {
				if (((Card) cards.get(j)).getValue() == val) {
					// Live cards are matched to sorted slots by value, then their draw order is
					// set and they slide to slot i.
					gamePlayer.reorderChild((h_2) cards.get(j), i);
					((Card) cards.get(j)).moveToPosAndReplace(
							(c_2) posArray.get(i), val);
					((Card) cards.get(j)).setSelected(false);
				}
			}
		}
	}

	/**
	 * Refills cards in place: four-of-a-kinds first, then same-suit runs when asc is set, then
	 * every leftover card in sorted order.
	 */
	protected void arrangeCards(Vector cards, boolean asc) {
		int len = 0;
		Vector cloneCard = sortCards(cards);
		int[] groupType;
		cards.clear();
		if (asc) {
			groupType = new int[3];
			groupType[0] = 3;
			groupType[1] = 5;
			groupType[2] = 4;

		} else {
			groupType = new int[2];
			groupType[0] = 3;
			groupType[1] = 5;
		}

		for (int i = 0; i < groupType.length; i++) {
			boolean exitFlag = false;
			while (!exitFlag) {
				int[] ret = findCardGroup(groupType[i], cloneCard);
				if (ret == null)
					exitFlag = true;
				else {
					for (int j = 0; j < ret.length; j++)
						cards.add((Card) cloneCard.get(ret[j]));
					// Removing at ret[j]-j makes up for earlier removals; ret [2,5,7] removes
					// indices 2, then 4, then 5.
					for (int j = 0; j < ret.length; j++)
						cloneCard.remove(ret[j] - j);
				}
			}
		}

		len = cloneCard.size();
		for (int i = 0; i < len; i++)
			cards.add((Card) cloneCard.get(i));
	}

	/**
	 * Leaving is blocked while a required deal animation is still running.
	 */
	@Override
	public void backToPreviousScreen() {
		if (!cardDealer.isMustDeal() || cardDealer.isDealFinish())
			super.backToPreviousScreen();
	}

	/**
	 * Records where the touch started and whether it landed on one of the currently chosen cards,
	 * using real coordinates from MenuFactory.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchNotMoved = true;
		touchStartPoint = c_2.make(event.getX(), event.getY());
		chosenCards = CardUtils.getChoosenCards(getMyCardList());
		if (!chosenCards.isEmpty()) {
			touchOnEmptyArea = false;
			touchOnChosenCard = false;
			c_2 pos = MenuFactory.convertToRealCoor(event.getX(),
					event.getY());
			for (int i = 0; i < chosenCards.size(); i++) {
				if (d_2.containsPoint(((Card) chosenCards.get(i))
						.getBoundingBox(), pos)) {
					touchOnChosenCard = true;
					break;
				}
			}
		} else {
			touchOnEmptyArea = true;
			isDragging = false;
		}
		return super.ccTouchesBegan(event);
	}

	/**
	 * After a drag, a play goes through only if it is the local turn, the drag began on a chosen
	 * card and every chosen card reports isSelected. In any other case the hand snaps back through
	 * arrangeCardAnimation. A touch that never moved counts as a tap on the cards under it.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (isDragging) {
			if (viewingGameId == -1 && !waiting
					&& currentPlayerIndex == 0
					&& boardState == 1 && touchOnChosenCard) {
				Vector choosenCard = CardUtils.getChoosenCards(getMyCardList());
				for (int i = 0; i < choosenCard.size(); i++) {
					if (!((Card) choosenCard.get(i)).isSelected()) {
						arrangeCardAnimation(false);
						return false;
					}
				}
				onClickPlay(0);
			} else {
				arrangeCardAnimation(false);
			}
		} else if (touchNotMoved) {
			CardUtils.moveAllTouchingCard(getMyCardList());
		}
		if (touchOnChosenCard)
			dragStarted = false;
		return super.ccTouchesEnded(event);
	}

	/**
	 * Only a horizontal move of more than 5 dp counts, so the atan division never has a zero dx.
	 * The angle is converted with 180/3.14; for example, dx 10 and dy 5 give about 26.6 degrees,
	 * which is over 20 and starts a drag, while dy 2 gives about 11.3 degrees and just slides
	 * across the hand.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		float diff = Math.abs(touchStartPoint.a - event.getX());
		float toleranceVal = 5.0F;
		int i;
		toleranceVal = AppDelegate.convertDpToPixel(toleranceVal,
				AppDelegate.getContext());
		if (diff > toleranceVal) {
			touchNotMoved = false;
			float val = (float) Math.atan(Math.abs(event.getY()
					- touchStartPoint.b)
					/ Math.abs(event.getX() - touchStartPoint.a));
			
			c_2 pos;
			Vector posOnPlay;
			if (!dragStarted) {
				isDragging = false;
				// a steep enough move on a chosen card starts dragging it
				if ((!touchOnEmptyArea) && (touchOnChosenCard) && (val * 180.0F / 3.14F > 20.0F)) {
					dragStarted = true;
					isDragging = true;
					chosenCards = CardUtils.getChoosenCards(getMyCardList());
					pos = MenuFactory.convertToRealCoor(event.getX(), event.getY());
					
					posOnPlay = CardUtils.getPosOnPlayByTouch(chosenCards, pos);
					for (i = 0; i < chosenCards.size(); i++)
						((Card) chosenCards.get(i)).setPosition((c_2) posOnPlay
								.get(i));
						
				}
			}
			if (!isDragging) {
				if (touchOnEmptyArea) {
					CardUtils.moveAllTouchingCard(getMyCardList());
				} else {
					// Touch began on an unchosen card while others were chosen: the touch timing
					// of every card is reset before the slide is handled.
					if (!touchOnChosenCard) {
						for (i = 0; i < getMyCardList().size(); i++) {
							((Card) getMyCardList().get(i)).forceResetTouchPriode();
						}
					}
					CardUtils.moveAllTouchingCard(getMyCardList());
				}
			} else {
				chosenCards = CardUtils.getChoosenCards(getMyCardList());
				pos = MenuFactory.convertToRealCoor(event.getX(), event.getY());
				posOnPlay = CardUtils.getPosOnPlayByTouch(chosenCards, pos);
				for (i = 0; i < chosenCards.size(); i++)
					((Card) chosenCards.get(i)).setPosition((c_2) posOnPlay.get(i));
			}
		} else {
			touchNotMoved = true;
		}
		return super.ccTouchesMoved(event);
	}

	/**
	 * True when the sorted saved hand has rank 12 at both i and i+3, meaning four rank-12 cards;
	 * onStartPlay then asks the server to end the game.
	 */
	protected boolean checkForWinST() {
		Vector value = ((CardHand) getMyseft()).getCardValues();
		if (value != null) {
			Vector cardList = new Vector();
			for (Integer val : (Vector<Integer>) value)
				cardList.add(new Card(val.intValue()));

			Vector cloneCards = sortCards(cardList);
			int len = cloneCards.size();
			for (int i = 0; i < len - 3; i++) {
				Card c1 = (Card) cloneCards.elementAt(i);
				Card c2 = (Card) cloneCards.elementAt(i + 3);
				if ((c1.rank == 12) && (c2.rank == c1.rank))
					return true;
			}
		}
		return false;
	}

	public void clearBoard() {
		removePlayerRemainCard();
		removePlayedCards();
	}

	public void clearnUpAllPlayerView() {
		for (int i = 0; i < players.size(); i++) {
			((PlayerSeatView) players.get(i)).clearupPlayerView();
		}
	}

	@Override
	public void doWhenTimeOut() {
		passTurn();
	}

	@Override
	public int getBoardGameId() {
		return 4;
	}

	// Encoding: bits 0-3 group type, 4-7 card count, 8-11 rank, 12-13 and 14-15 suits
	protected int getCardGroup(Vector cards) {
		// Type values are 0 single, 1 pair, 2 triple, 3 four of a kind and 4 run; -1 means no
		// valid group. For example, a single of rank 5 in suit 2 gives 0x10 | 0x500 | 0x2000 =
		// 0x2510.
		int cardCount = cards.size();
		int ret = -1;
		Card c1;
		Card c2;
		if (cardCount == 1) {
			c1 = (Card) cards.elementAt(0);
			ret = 0x10;
			ret |= c1.rank << 8;
			ret |= c1.suit << 12;
		} else if (cardCount == 2) {
			c1 = (Card) cards.elementAt(0);
			c2 = (Card) cards.elementAt(1);
			if (c1.rank == c2.rank
					&& (((c1.suit == 0) && (c2.suit == 1))
							|| ((c1.suit == 2) && (c2.suit == 3)))) {
				ret = 0x21;
				ret |= c1.rank << 8;
				ret |= c1.suit << 12;
				ret |= c2.suit << 14;
			} else if ((c1.rank == 12) && (c2.rank == c1.rank)) {
				ret = 0x21;
				ret |= c1.rank << 8;
				ret |= c1.suit << 12;
				ret |= c2.suit << 14;
			}
		} else if (cardCount == 3) {
			c1 = (Card) cards.elementAt(0);
			Card c2m = (Card) cards.elementAt(1);
			c2 = (Card) cards.elementAt(2);
			// For a triple, the suit field holds the missing suit, which getPlayingCards skips.
			// With cards in suit order, suits {1,2,3} give 0, {0,1,2} give 3, {0,1,3} give 2, and
			// {0,2,3} give 1.
			if (c1.rank == c2.rank) {
				int suit = 0;
				if (c1.suit == 1)
					suit = 0;
				else if (c2.suit == 2)
					suit = 3;
				else if (c2m.suit == 1)
					suit = 2;
				else
					suit = 1;
				ret = 0x32;
				ret |= c1.rank << 8;
				ret |= suit << 12;
			} else if (isCardGroupType3(cards)) {
				ret = 0x34;
				ret |= c1.rank << 8;
				ret |= c1.suit << 12;
				ret |= c2.suit << 14;
			}
		} else if (cardCount == 4) {
			c1 = (Card) cards.elementAt(0);
			c2 = (Card) cards.elementAt(cardCount - 1);
			if (c1.rank == c2.rank) {
				ret = 0x43;
				ret |= c1.rank << 8;
			} else if (isCardGroupType3(cards)) {
				// A run stores its length in bits 4-7, which fits up to 15; the first card's suit
				// goes in bits 12-13 and the last card's in bits 14-15.
				ret = 4;
				ret |= cardCount << 4;
				ret |= c1.rank << 8;
				ret |= c1.suit << 12;
				ret |= c2.suit << 14;
			}
		} else {
			if (isCardGroupType3(cards)) {
				c1 = (Card) cards.elementAt(0);
				c2 = (Card) cards.elementAt(cards.size() - 1);
				ret = 4;
				ret |= cardCount << 4;
				ret |= c1.rank << 8;
				ret |= c1.suit << 12;
				ret |= c2.suit << 14;
			}
		}
		return ret;
	}

	/**
	 * Returns the local hand's cards with status bit 0 set, but only when some seated player has
	 * playerId; otherwise it returns an empty Vector.
	 */
	protected Vector getChoosenCardsByPlayerId(int playerId) {
		Vector choosenCardList = new Vector();
		for (int i = 0; i < players.size(); i++) {
			PlayerSeatView player = (PlayerSeatView) players.get(i);
			if (player.userId == playerId) {
				Vector cardList = getMyCardList();
				int len = cardList.size();
				for (int j = 0; j < len; j++) {
					Card card = (Card) cardList.get(j);
					if ((card.status & 1) == 1) {
						choosenCardList.add(card);
					}
				}
				break;
			}
		}
		return choosenCardList;
	}

	/**
	 * Seat of the next id after the current player in playerCircle, wrapping around. With circle
	 * [7,9,4], current 9 gives 4's seat and current 4 gives 7's seat. A current player missing
	 * from the circle gives the second entry's seat. With one id or none, the current seat stays.
	 */
	protected int getNextPlay() {
		int returnIndex = currentPlayerIndex;
		PlayerSeatView currentPlayer = (PlayerSeatView) players
				.elementAt(currentPlayerIndex);
		int currentUserId = currentPlayer.userId;
		int playerCircleSize = playerCircle.size();
		if (playerCircleSize > 1) {
			int index;
			for (index = 0; index < playerCircleSize; index++) {
				int id = ((Integer) playerCircle.elementAt(index)).intValue();
				if (currentUserId == id)
					break;
			}
			if (index == playerCircleSize)
				index = 0;
			index++;
			if (index == playerCircleSize)
				index = 0;
			returnIndex = getGamePlayerIdById(((Integer) playerCircle
					.elementAt(index)).intValue());
		}
		return returnIndex;
	}

	/**
	 * Reads the status bits set by getTurnPostData: 2 and 8 are the rank-12 single flags and 16
	 * the four-of-a-kind flag; only the first bit found adds a message.
	 */
	protected void getOpponentTurnPosStatus(PlayerSeatView player,
			int cardSize) {
		if ((cardSize & 0x2) == 2) {
			addBoardMessage(player, EncodedStrings.textLowSuitTwo);
		} else if ((cardSize & 0x8) == 8) {
			addBoardMessage(player, EncodedStrings.textHighSuitTwo);
		} else if ((cardSize & 0x10) == 16) {
			addBoardMessage(player, EncodedStrings.textFourOfAKind);
		}
	}

	/**
	 * Bytes 0-3 hold the player id, most significant first; bytes 4-5 hold the group, low byte
	 * first. At least 6 bytes are needed.
	 */
	protected void getParsePlayingCards(byte[] cardGroup) {
		lastPlayerId = (cardGroup[0] << 24) | ((cardGroup[1] & 0xFF) << 16)
				| ((cardGroup[2] & 0xFF) << 8) | ((cardGroup[3] & 0xFF));
		lastCardGroup = (cardGroup[4] & 0xFF) | ((cardGroup[5] & 0xFF) << 8);
		getPlayingCards();
	}

	@Override
	public int getPlayerMenuAlign(int index) {
		int align = -1;
		switch (index) {
		case 2:
			align = 0;
			break;
		case 4:
			align = 1;
			break;
		case 1:
			align = 2;
			break;
		case 3:
			align = 3;
			break;
		}
		return align;
	}

	public int getPlayingCardSize() {
		return playingCards.size();
	}

	/**
	 * Rebuilds Card objects from lastCardGroup. A triple adds every suit except s1, and a quad
	 * adds all four. A run adds cardSize cards of rising rank, using s2 only for the rank-12 card.
	 */
	protected void getPlayingCards() {
		playingCards.removeAllElements();
		int cardGroup = lastCardGroup & 0xF;
		int cardSize = lastCardGroup >> 4 & 0xF;
		int cardRank = lastCardGroup >> 8 & 0xF;
		int s1 = lastCardGroup >> 12 & 0x3;
		int s2 = lastCardGroup >> 14 & 0x3;
		switch (cardGroup) {
		case 0:
			playingCards.addElement(new Card((byte) cardRank, (byte) 
					s1, (byte) 0));
			break;
		case 1:
			playingCards.addElement(new Card((byte) cardRank, (byte) 
					s1, (byte) 0));
			playingCards.addElement(new Card((byte) cardRank, (byte) 
					s2, (byte) 0));
			break;
		case 2:
			for (int i = 0; i < 4; i++) {
				if (s1 == 
						i)
					continue;
				playingCards
						.addElement(new Card((byte) cardRank,
								(byte) i, (byte) 0));
			}
			break;
		case 3:
			for (int i = 0; i < 4; i++) {
				playingCards
						.addElement(new Card((byte) cardRank,
								(byte) i, (byte) 0));
			}
			break;
		case 4:
			for (int i = 0; i < cardSize; i++) { 
				int suit = cardRank + i == 12 ? s2 : s1;
				playingCards.addElement(new Card((byte) (cardRank + i),
						(byte) suit, (byte) 0));
			}
			break;
		}
	}

	/**
	 * Shifts the given point in place by (-17,-23), then shrinks the spacing in steps of 5 from 25
	 * until 35+spacing*(n-1) is at most 199. For example, 13 cards step from 25 down to 10, for a
	 * width of 155. The number of positions follows playingCards, which is the Vector
	 * animateTurningCard passes in.
	 */
	public Vector getPlayingCardsPos(Vector cards, c_2 centerPos) {
		Vector posArray = new Vector();
		centerPos.b -= 23.0F;
		centerPos.a -= 
				17.0F;
		float distance = 25.0F;
		float startPosX = centerPos.a;
		float maxLength = 199;
		float length = 35.0F + distance
				* (cards.size() - 1);
		while (length > maxLength) {
			distance -= 5;
			length = 35.0F + distance
					* (cards.size() - 1);
		}

		startPosX = startPosX - length / 2;
		startPosX += (35.0F - distance) / 2;
		startPosX -= distance / 2;

		for (int i = 0; i < playingCards.size(); i++) {
			startPosX += distance;
			posArray.add(c_2.make(startPosX, centerPos.b));
		}
		return posArray;
	}

	/**
	 * Group bytes are read low byte first, matching how getTurnPostData sends them.
	 */
	protected void getTurnPosPlayingCards(int playerId, byte[] cardData) {
		lastPlayerId = playerId;
		lastCardGroup = (cardData[0] & 0xFF) | ((cardData[1] & 0xFF) << 8);
		getPlayingCards();
	}

	/**
	 * Status bits: a rank-12 single sets 8 for suit 2 or higher and 2 otherwise; four of a kind
	 * sets 16. Emptying the hand while two or fewer players are playing sets 4.
	 */
	protected void getTurnPostData(int cardGroup, Vector cardList) {
		int status = 0;
		if ((cardGroup & 0xF) == 0 && (cardGroup >> 8 & 0xF) == 12) {
			int tmp = (cardGroup >> 12) & 3;
			if (tmp >= 2)
				status |= 8;
			else {
				status |= 2;
			}
		} else if ((cardGroup & 0xF) == 3) {
			status |= 16;
		}
		int remain = getMyCardList().size() - cardList.size();
		if (remain == 0 && getPlayingCount() <= 2) {
			status |= 4;
		}
		GameController.connection.sendTurnPos(status, new byte[] {
				(byte) (cardGroup & 0xFF), (byte) (cardGroup >> 8 & 0xFF) },
				lastWinnerIndex);
	}

	public void handleExitBoard() {
		super.exitBoard();
	}

	/**
	 * Seat 0 is the local player. Outside its own active turn, the play button only reports
	 * waiting; otherwise the chosen cards are sorted, encoded and validated before the server is
	 * told.
	 */
	public void handleOnClickPlay() {
		((PlayerSeatView) players.elementAt(0)).messageBox.clearAll();
		if ((viewingGameId != -1)
				|| (waiting) || (currentPlayerIndex != 0) || (boardState != 1)) {
			if (waiting) {
				addBoardMessage(getMyseft(), EncodedStrings.textWaiting);
			}
		} else {
			Vector choosenCards = sortCards(CardUtils
					.getChoosenCards(getMyCardList()));
			int cardGroup = getCardGroup(choosenCards);
			if (isValidTurn(cardGroup, choosenCards)) {
				// Waiting is set before sending, so a second press is turned away by the guard
				// until onOpponentTurnPos clears it.
				changeWaitingState(true);
				getTurnPostData(cardGroup, choosenCards);
			} else {
				addBoardMessage((PlayerSeatView) players.elementAt(0),
						EncodedStrings.textInvalidTurn);
				arrangeCardAnimation(false);
			}
		}
	}

	@Override
	public CardHand initPlayer(int id, String name, byte avatar, byte wealth,
			int gold, int index, byte status, boolean ready) {
		return new CardHand(id, name, avatar, wealth, gold, index, status,
				ready);
	}

	@Override
	protected void invisibleAllTaskbar() {
		playMenuItem.setVisible(false);
		arrangeMenuItem.setVisible(false);
		passMenuItem.setVisible(false);
		tapButton.setVisible(false);
	}

	@Override
	protected void invisibleMenu() {
		playMenuItem.setVisible(false);
		arrangeMenuItem.setVisible(false);
		passMenuItem.setVisible(false);
	}

	/**
	 * With a clear table, any valid group passes. Otherwise one of these must hold: a rank-12
	 * group of the same size beats a lower single, pair or triple; a rank-12 single or pair beats
	 * another with a lower suit field; a same-type, same-size group of higher rank and equal suit
	 * fields wins; a run beats a same-length run of lower rank and equal starting suit; or four of
	 * a kind beats a rank-12 single. For example, 0x2710 beats 0x2510, but 0x1710 does not.
	 */
	protected boolean isValidTurn(int cardGroup, Vector choosenCards) {
		if (cardGroup == -1)
			return false;

		boolean isCompare = false;
		if (lastCardGroup == -1) {
			isCompare = true;
		} else {
			int lastCardType = lastCardGroup & 0xF;
			int lastCardSize = lastCardGroup >> 4 & 0xF;
			int lastCardRank = lastCardGroup >> 8 & 0xF;

			int lastCardSuit = lastCardGroup >> 12 & 0x3;
			int lastCardSpadeSuit = lastCardGroup >> 14 & 0x3;

			int currCardType = cardGroup & 0xF;

			int currCardSize = cardGroup >> 4 & 0xF;
			int currCardRank = cardGroup >> 8 & 0xF;

			int currCardSuit = cardGroup >> 12 & 0x3;
			int currCardSpadeSuit = cardGroup >> 14 & 0x3;

			if ((lastCardType < 3)
					&& (lastCardSize == currCardSize)
					&& (lastCardRank < 12)
					&& (currCardRank == 12)) {
				isCompare = true;
			} else if ((lastCardType == 0)
					&& (lastCardRank == 12)
					&& (currCardRank == 12)
					&& (lastCardSuit < currCardSuit)) {
				isCompare = true;
			} else if ((lastCardType == 1)
					&& (lastCardRank == 12)
					&& (currCardRank == 12)
					&& (lastCardSpadeSuit < currCardSpadeSuit)) {
				isCompare = true;
			} else if ((lastCardType == currCardType)
					&& (lastCardSize == currCardSize)
					&& (lastCardRank < currCardRank)
					&& (lastCardSuit == currCardSuit)
					&& (lastCardSpadeSuit == currCardSpadeSuit)) {
				isCompare = true;
			} else if ((lastCardType == 4)
					&& (currCardType == 4)
					&& (lastCardSize == currCardSize)
					&& (lastCardRank < currCardRank)
					&& (lastCardSuit == currCardSuit)) {
				isCompare = true;
			} else if ((currCardType == 3)
					&& (lastCardType == 0)
					&& (lastCardRank == 12))
				isCompare = true;
		}

		// A play is also refused if it would leave only rank-12 cards in hand; playing the whole
		// hand, or having none, is allowed.
		if (isCompare) {
			int s;
			Vector cardList = getMyCardList();
			int cardListSize = cardList.size();
			if (cardListSize == 0) {
				s = 0;
			} else if (choosenCards.size() == cardListSize) {
				s = 0;
			} else {
				s = 1;
				for (int i = 0; i < cardListSize; i++) {
					Card card = (Card) cardList.elementAt(i);
					if (CardUtils.inCard(card, choosenCards) == -1) {
						if (card.rank != 12) {
							s = 0;
							break;
						}
					}
				}
			}
			if (s == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Viewers get no menus or tap button; a waiting player has the pass item hidden.
	 */
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		parseCardListForViewer();
		if (viewingGameId != -1) {
			invisibleMenu();
			tapButton.setVisible(false);
		} else {
			if (isIamWaitingForPlaying()) {
				passMenuItem.setVisible(false);
			}
			tapButton.setVisible(true);
		}
	}

	/**
	 * With no chosen cards the sort order flips; with chosen cards the hand keeps its order and is
	 * deselected.
	 */
	@Selector("CA8uCQsKDC4cFwYPCgA=")
	public void onClickArrange(Object sender) {
		if (boardState == 1) {
			Vector music = CardUtils.getChoosenCards(((PlayerSeatView) players
					.get(0)).getCardList());
			if (music.isEmpty()) {
				arrangeCardAnimation(true);
			} else {
				arrangeCardAnimation(false);
			}
		}
	}

	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object sender) {
		showMessageInput(
				0,
				EncodedStrings.textChat
						+ ":",
				1,
				40, true);
	}

	@Selector("CA8uCQsKDD8PFhQ1GBcM")
	public void onClickPassTurn(Object sender) {
		passTurn();
	}

	@Selector("CA8uCQsKDD8CBB4=")
	public void onClickPlay(Object sender) {
		handleOnClickPlay();
	}

	/**
	 * Readying up also clears leftover hands and played cards from the last game.
	 */
	@Override
	@Selector("CA8uCQsKDD0LBAMY")
	public void onClickReady(Object sender) {
		super.onClickReady(sender);
		clearBoard();
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		tapButton.setVisible(true);
	}

	/**
	 * If the deal animation is still pending, all 13 cards per player are forced out. After one
	 * second, the callback named with onOpenRemainCard's Selector string reveals the remaining
	 * hands.
	 */
	@Override
	public void onEndGame() {
		PlayerSeatView winner;
		if ((endGameFlag == 3) && ((winner = getWinner()) != null)) {
			addBoardMessage(winner, EncodedStrings.textWinner);
		}
		super.onEndGame();
		if ((!cardDealer.isDealFinish()) && (cardDealer.isMustDeal())) {
			Vector playingList = getPlayerListEndgame();
			cardDealer.resetPlayerList(playingList);
			cardDealer.resetToPosition(CardUtils.getBeginGameDealPos(playingList));
			cardDealer.forceDealAllCard(true, 13);
		}
		makeDelayCallback(1.0F, StringDecoder.getInstance().decode(
				"CA8iFQcHNQoDBA4PLgQQDQ=="));
		invisibleMenu();
	}

	@Override
	public void onExit() {
		cleanupAllPlayerView();
		removePlayedCards();
		cardDealer.clearUpCardDealer();
		invisibleMenu();
		super.onExit();
	}

	/**
	 * Once dealing ends, the timeline and menu are shown for whoever holds the turn.
	 */
	@Selector("CA8rDAwAFCsLBAsiDBcG")
	public void onFinisDealCard(Object sender) {
		try {
			showTimeLineAndMenu(((PlayerSeatView) players
					.get(currentPlayerIndex)).userId);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs only after play has stopped (boardState is not 1): it swaps the centre pile for the
	 * players' remaining cards and disables touch.
	 */
	@Selector("CA8iFQcHNQoDBA4PLgQQDQ==")
	public void onOpenRemainCard(Object sender) {
		try {
			if (boardState != 1) {
				removePlayedCards();
				openRemainPlayerCard();
				disableTouchCard();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * If the leaver held the turn, the turn passes to the next in the circle: this client sends a
	 * confirm if that seat is its own, and the round resets if that seat owns the table or the
	 * circle is nearly empty. If the leaver owned the table group, ownership moves on before their
	 * id leaves the circle.
	 */
	@Override
	public void onOpponentExitBoard(int playerId, int userId, byte[] info) {
		int id = 0;
		if (boardState == 1) {
			PlayerSeatView cardPlayer = (PlayerSeatView) players
					.elementAt(currentPlayerIndex);
			id = cardPlayer.userId;
			int nextPlayerIndex = getNextPlay();
			if (id == playerId) {
				cardPlayer = (PlayerSeatView) players.elementAt(nextPlayerIndex);
				id = cardPlayer.userId;
				if (id == GameController.userData.userId) {
					GameController.connection.sendTurnPosReceivedConfirm(lastWinnerIndex);
				}
				if ((lastPlayerId == ((PlayerSeatView) players
						.elementAt(nextPlayerIndex)).userId)
						|| (playerCircle.size() <= 1)) {
					lastCardGroup = -1;
					playingCards.clear();
					resetPlayerCircle();
				}
				showTimeLineAndMenu(((PlayerSeatView) players
						.elementAt(nextPlayerIndex)).userId);
			}
			if (lastPlayerId == playerId)
				transferNextOwner(playerId);
			removePlayerFromCircle(playerId);
		}
		super.onOpponentExitBoard(playerId, userId, info);
		if (boardState == 1) {
			// The user id saved before super ran is turned back into a seat index.
			currentPlayerIndex = getGamePlayerIdById(id);
			// With fewer than two players left, the timer stops and every card view is removed.
			if (getPlayingCount() < 2) {
				canEndGame = false;
				CountdownTimer.getInstance().stop();
				removePlayedCards();
				for (int i = 0; i < players.size(); i++) {
					Vector playerCardList = ((PlayerSeatView) players.get(i))
							.getCardList();
					for (int j = 0; j < playerCardList.size(); j++) {
						((Card) playerCardList.get(j))
								.removeFromParentAndCleanup(false);
					}
					playerCardList.clear();
				}
			}
		}
	}

	@Override
	public void onOpponentReady(int playerId) {
		super.onOpponentReady(playerId);
		removePlayedCards();
		removePlayerRemainCard();
	}

	/**
	 * Nothing happens, not even super, when playingCardData is null. A status containing all
	 * defaultMode bits is a pass; any other status is a play.
	 */
	@Override
	public void onOpponentTurnPos(int playerId, int status,
			byte[] playingCardData, int indexWinner) {
		if (playingCardData != null) {
			changeWaitingState(false);
			lastWinnerIndex = indexWinner;
			if ((defaultMode & status) == defaultMode) {
				addBoardMessage(playerId, EncodedStrings.textPassTurn);
				playerPassTurn();
			} else {
				
				if ((!cardDealer.isDealFinish()) && (cardDealer.isMustDeal()))
					cardDealer.forceDealAllCard(false);
				getTurnPosPlayingCards(playerId, playingCardData);
				// The size is read here because the round reset below may clear playingCards.
				int cardSize = playingCards.size();
				animateTurningCard(playerId, playingCards);
				int nextPlayerIndex = getNextPlay();
				if ((lastPlayerId == ((PlayerSeatView) players
						.elementAt(nextPlayerIndex)).userId)
						|| (playerCircle.size() < 1)) {
					playingCards.clear();
					lastCardGroup = -1;
					resetPlayerCircle();
				}
				PlayerSeatView player = getGamePlayerById(playerId);
				if (player != null) {
					boolean finish;
					if (playerId == GameController.userData.userId)
						finish = player.getCardList().size() == 0;
					else {
						// Opponents' counts live in data[0] and are reduced by the cards played;
						// the local count comes from the hand itself.
						player.data[0] -= cardSize;
						finish = player.data[0] == 0;
					}
					if (finish) {
						removePlayerFromCircle(playerId);
						setWinOrder(currentPlayerIndex,
								(status & 0x4) == 4);
						transferNextOwner(playerId);
					}
				}
				getOpponentTurnPosStatus(player, status);
				currentPlayerIndex = nextPlayerIndex;
				// The receipt is confirmed only when the turn reaches this client, it is not
				// viewing, and the play did not set the finishing bit 4.
				if ((currentPlayerIndex == 0)
						&& (viewingGameId == -1) && ((status & 0x4) != 4)) {
					GameController.connection.sendTurnPosReceivedConfirm(indexWinner);
				}
				showTimeLineAndMenu(((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId);
			}
			super.onOpponentTurnPos(playerId, status, playingCardData,
					indexWinner);
		}
	}

	/**
	 * Rebuilds state from a board snapshot. During play, winOrderCounter walks the seats; for
	 * example, winOrderState values 1,0,2,0 raise it from 1 to 3, stored as 2. Seats with index
	 * bit 0x80 form playerCircle, which is why the low-4-bit mask runs only afterwards.
	 */
	@Override
	public void onParseData(boolean allData) {
		super.parseDataS();
		byte winOrderCounter = 0;
		if (boardState == 1) {
			canEndGame = true;
			changeWaitingState(false);
			waitingLabel.setVisible(false);
			winOrderCounter = 1;
			for (int i = 0; i < players.size(); i++) {
				PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
				if (winOrderCounter <= player.winOrderState)
					winOrderCounter++;
			}
			this.winOrderCounter = winOrderCounter - 1;
			boardJustCreated = false;
			playerCircle = new Vector();
			for (int i = 0; i < players.size(); i++) {
				PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
				if ((player.index & 0x80) == 128) {
					playerCircle.addElement(player.userId);
				}
			}
			if (boardData.length > 0)
				getParsePlayingCards(boardData);
			else
				lastCardGroup = -1;
		} else {
			this.winOrderCounter = 0;
		}
		for (int i = 0; i < players.size(); i++) {
			((PlayerSeatView) players.elementAt(i)).index &= 0xF;
		}
		// Real cards are known only for the local player and only with full data; every other seat
		// gets face-down values.
		if (allData) {
			if (viewingGameId == -1) {
				parseMyCard();
				createVitualCardForRemainPlayer();
			} else {
				createVitualCardForAllPlayer();
			}
		} else if (boardState == 1) {
			createVitualCardForAllPlayer();
		}
	}

	/**
	 * Clears the table group and its owner and sets ascending as the arrange direction.
	 */
	@Override
	public void onResetBoard() {
		super.resetBoardS();
		arrangeAscending = true;
		lastCardGroup = -1;
		lastPlayerId = -1;
		playingCards = new Vector();
	}

	public void onShowTimeOnBoard(Object object) {
		showTimeLineAndMenu(((PlayerSeatView) players
				.get(currentPlayerIndex)).userId);
	}

	/**
	 * After the turn is shown, an immediate win is reported when the hand holds four rank-12
	 * cards. The board is then cleared and the deal animation starts.
	 */
	@Override
	public void onStartPlay() {
		super.onStartPlay();
		resetPlayerCircle();
		CountdownTimer.getInstance().stop();
		showTimeLineAndMenu(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
		if (checkForWinST()) {
			changeWaitingState(true);
			GameController.connection.sendEndGame(1,
					3, new byte[0]);
		}
		changeWaitingState(false);
		clearBoard();
		renderCardDealer();
		if ((viewingGameId == -1) && (getMyseft().index == 2))
			passMenuItem.setVisible(true);
	}

	/**
	 * Same turn guard as handleOnClickPlay; a pass is sent as defaultMode with no card bytes.
	 */
	public void passTurn() {
		if ((viewingGameId != -1)
				|| (waiting) || (currentPlayerIndex != 0) || (boardState != 1))
			return;
		changeWaitingState(true);
		GameController.connection.sendTurnPos(defaultMode, new byte[0],
				lastWinnerIndex);
	}

	/**
	 * The next seat is found before the passer is removed, because getNextPlay looks up the
	 * current player's place in the circle. A pass on a clear table keeps the player in the
	 * circle.
	 */
	protected void playerPassTurn() {
		int nextPlayerIndex = getNextPlay();
		if (lastCardGroup != -1) {
			removePlayerFromCircle(((PlayerSeatView) players
					.elementAt(currentPlayerIndex)).userId);
		}
		currentPlayerIndex = nextPlayerIndex;
		PlayerSeatView cardPlayer = (PlayerSeatView) players
				.elementAt(nextPlayerIndex);
		// The round ends when the turn reaches the table owner or nobody is left in the circle;
		// the pile and z order are then reset.
		if ((lastPlayerId == cardPlayer.userId) || (playerCircle.size() < 1)) {
			removePlayedCards();
			lastCardGroup = -1;
			resetPlayerCircle();
			setPlayedCardLayerZOder(0);
		}
		showTimeLineAndMenu(((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId);
	}

	public synchronized void removePlayedCards() {
		playedCardsLayer.removeAllChildren(false);
	}

	/**
	 * Removes only the first entry equal to playerId.
	 */
	protected void removePlayerFromCircle(int playerId) {
		int size = playerCircle.size();
		for (int i = 0; i < size; i++) {
			if (((Integer) playerCircle.elementAt(i)).intValue() == playerId) {
				playerCircle.removeElementAt(i);
				break;
			}
		}
	}

	public void removePlayerRemainCard() {
		for (int i = 0; i < players.size(); i++) {
			((CardHand) players.get(i)).removeAllCard(true);
		}
	}

	/**
	 * Builds the three menu items at y 14 and the tap button at (20,1), whose click target is
	 * onClickChat's Selector string. They all start hidden.
	 */
	public void renderPlayMenu() {
		playMenuItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.textPlay,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14, this,
						StringDecoder.getInstance().decode(
								"CA8uCQsKDD8CBB4="),
						201.0F,
						14.0F);
		arrangeMenuItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.textArrange,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14, this,
						StringDecoder.getInstance().decode(
								"CA8uCQsKDD8PFhQ1GBcM"),
						439.0F,
						14.0F);
		passMenuItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.textPass,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14, this,
						StringDecoder.getInstance().decode(
								"CA8uCQsKDC4cFwYPCgA="),
						350.0F,
						14.0F);
		tapButton = new ButtonSprite(
				StringDecoder.getInstance().decode(
						"BAkMET0LEhsaCglPHQsF"), 1);
		tapButton.setTouchMargin(8.0F, 1.0F);
		tapButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
		tapButton.setPosition(c_2.ccp(20.0F, 1.0F));
		tapButton.setClickTarget(this, StringDecoder.getInstance()
				.decode("CA8uCQsKDCwGBBM="));

		playingLabel = a_2.menu(playMenuItem, arrangeMenuItem, passMenuItem);
		playingLabel.setPosition(c_2.make(0.0F, 0.0F));
		invisibleMenu();
		addChild(tapButton);
		tapButton.setVisible(false);
		addChild(playingLabel, topLayer, stateEnded);
	}

	/**
	 * Every seat whose index is not 3 rejoins the circle; if a table owner exists, the turn goes
	 * to that owner's seat.
	 */
	protected void resetPlayerCircle() {
		playerCircle.removeAllElements();
		for (int i = 0; i < players.size(); i++) {
			PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
			if (player.index == 3) {
				continue;
			}
			playerCircle.addElement(Integer.valueOf(player.userId));
		}
		if (lastPlayerId != -1) {
			currentPlayerIndex = getGamePlayerIdById(lastPlayerId);
		}
	}

	public void setPlayedCardLayerZOder(int playedCardZOder) {
		this.playedCardZOrder = playedCardZOder;
	}

	/**
	 * Anchors the button 57 above the top edge's height, puts the label 11 below it, and places
	 * the sprite to its right by its scaled width plus 2.
	 */
	@Override
	public void setTimeTreasurePosition() {
		timeTreasureButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
		timeTreasureButton.setPosition(c_2.ccp(3.0F,
				GameController.getHeight() - 57.0F));
		timeTreasureLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
		timeTreasureLabel.setPosition(c_2.ccp(timeTreasureButton
				.getPosition().a, timeTreasureButton
				.getPosition().b - 11.0F));

		timeTreasureSprite.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
		timeTreasureSprite.setPosition(c_2.ccp(
				timeTreasureButton.getPosition().a
						+ timeTreasureButton.getContentSize().a
						* GameController.screenScale + 2.0F,
						timeTreasureButton.getPosition().b));
	}

	/**
	 * The timeline is shown only during play and for a valid current seat. Play and arrange items
	 * appear only on the local user's turn, and never for viewers.
	 */
	protected void showTimeLineAndMenu(int userId) {
		if ((boardState == 1)
				&& (currentPlayerIndex != -1)
				&& (currentPlayerIndex < players.size()))
			showTimeLineFor(userId);
		
		if (viewingGameId == -1) {
			if (userId == GameController.userData.userId) {
				playMenuItem.setVisible(true);
				arrangeMenuItem.setVisible(true);
			} else {
				playMenuItem.setVisible(false);
				arrangeMenuItem.setVisible(false);
			}
		} else {
			invisibleMenu();
		}
	}

	/**
	 * Returns a new Vector of the same Card references in ascending getValue order; the input is
	 * not reordered. When a card at j is lower than the one at i, the two swap places.
	 */
	public Vector sortCards(Vector cardList) {
		int i, j;
		int len = cardList.size();
		Vector clone = new Vector();
		for (i = 0; i < len; i++)
			clone.add((Card) cardList.get(i));

		for (i = 0; i < len - 1; i++) {
			Card c0;
			for (j = i + 1; j < len; j++) {
				c0 = (Card) clone.get(i);
				Card c1 = (Card) clone.get(j);

				if (c0.getValue() > c1.getValue()) {
					clone.remove(c1);
					clone.add(i, c1);
					clone.remove(c0);
					clone.add(j, c0);
				}
			}
		}
		return clone;
	}

	/**
	 * Walks the seats after the given player's, wrapping around. The first seat with index 2
	 * becomes the table owner; for example, starting from seat 3 of 4, seats 0, 1, 2 and 3 are
	 * checked in turn. If none matches, lastPlayerId is unchanged.
	 */
	protected void transferNextOwner(int cardPlayerId) {
		int nextId = getGamePlayerIdById(cardPlayerId);
		int size = players.size();
		int nextPlayerIndex;
		for (int i = 0; i < size; i++) {
			nextId++;
			if (nextId == size) {
				nextId = 0;
			}
			nextPlayerIndex = nextId;
			PlayerSeatView player = (PlayerSeatView) players
					.elementAt(nextPlayerIndex);
			if (player.index == 2) {
				lastPlayerId = player.userId;
				break;
			}
		}
	}
}
