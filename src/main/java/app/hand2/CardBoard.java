/*
 * Runs one card-game table screen: it deals ten cards per player, lets the local player select and
 * drag cards, checks a chosen set against the cards already on the table, and sends the play or a
 * pass through GameController.connection. Server turn messages arrive in onOpponentTurnPos. That
 * method updates playingCards, turnType, turnOwnerId and playerCircle, which holds the user ids
 * still taking turns in the round, then animates the played cards and advances currentPlayerIndex.
 * gameState 1 is a phase before normal play: touches are ignored there and only the report and
 * cancel actions apply, and a turn message with the 8 status bit moves the game to gameState 2.
 * Card groups are coded 0 single, 1 pair, 2 three of one rank, 3 four of one rank, 4 sequence and
 * -1 invalid, and the grouping helpers expect cards already ordered by sortCards.
 */
package app.hand2;

import android.view.MotionEvent;

import app.game.group.AppDelegate;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.CountdownTimer;
import app.board.PlayerSeatView;
import app.board.SoundManager;

import codec.StringDecoder;

import p.a.f.b_2;
import p.a.g.a_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;

import utils.CardUtils;
import utils.MenuFactory;

import widget.ButtonSprite;

import java.util.Vector;
import codec.Selector;

/**
 * Kept as one shared instance through getInstance; menu items, touch flags and round state all
 * live on that instance.
 */
public class CardBoard extends BoardScreen {

	/**
	 * The five menu items are created together in renderPlayMenu and grouped into playingLabel;
	 * they start hidden and are shown per phase by setPlayMenuVisible and setXamReportMenuVisible.
	 */
	private p.a.g.c_2 playMenuItem;
	private p.a.g.c_2 passMenuItem;
	private p.a.g.c_2 viewMenuItem;
	private p.a.g.c_2 xamReportMenuItem;
	private p.a.g.c_2 xamReportCancelItem;
	private d_2 baoXamLabel;
	private ButtonSprite xamReportButton;

	public static int TRIPLE_GROUP = 3;
	public static int SEQUENCE_GROUP = 4;

	/**
	 * 1 before normal play (touches ignored, report and cancel only), 2 after a turn message
	 * carrying the 8 status bit; onParseData restores it from boardData byte 4.
	 */
	public int gameState;
	/**
	 * User id of the player whose report mark is shown, -1 for none; cleared when that player
	 * leaves or the board resets.
	 */
	public int xamReporterId = -1;
	/**
	 * Group code of the cards on the table, or -1 when the table is empty and any valid group may
	 * lead.
	 */
	protected int turnType;
	/**
	 * User id of whoever played the cards now on the table; when the turn comes back to this id
	 * the round is cleared.
	 */
	protected int turnOwnerId;
	/**
	 * Chooses the layout used by arrangeCardAnimation: true puts four-of-one-rank groups and then
	 * sequences first, false only four-of-one-rank groups.
	 */
	protected boolean cardsArranged = false;
	/**
	 * Z order for the next card added to playedCardLayer, raised once per card so later plays sit
	 * above earlier ones, and reset to 0 when a round ends after passes.
	 */
	private int playedCardZOrder = 0;
	/**
	 * Set when a drag of the chosen cards begins and kept until the touch ends, so later move
	 * events keep moving the cards without repeating the angle test.
	 */
	private boolean dragStarted = false;
	/**
	 * Touch flags set in ccTouchesBegan and ccTouchesMoved and read in ccTouchesEnded:
	 * touchedEmptyArea when no card was chosen, touchingCard when the touch fell inside a chosen
	 * card, draggingCards while chosen cards follow the touch, touchIdle while the move stays
	 * within 5 dp.
	 */
	public boolean touchedEmptyArea;
	public boolean touchingCard;
	public boolean draggingCards;
	public boolean touchIdle;
	private Vector choosenCards = new Vector();
	/**
	 * Cards currently on the table, decoded from turn data or from boardData.
	 */
	protected Vector playingCards = new Vector();
	/**
	 * Integer user ids still taking turns in the current round; getNextPlay walks it in order with
	 * wrap-around.
	 */
	protected Vector playerCircle = new Vector();
	private b_2 playedCardLayer;
	protected CardDealer cardDealer;

	private static CardBoard instance;

	/**
	 * Creates the board on first call and returns the same object until clearInstance drops it,
	 * after which a new one is built.
	 */
	public static CardBoard getInstance() {
		if (instance == null) {
			instance = new CardBoard();
		}
		return instance;
	}

	/* Release resource */
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * renderPlayMenu runs first so the menu items exist before invisibleMenu and the later
	 * visibility calls use them; the dealer gets deck type 3, the same type dealCard sets, and is
	 * added at z order stateStarted.
	 */
	public CardBoard() {
		super();

		renderPlayMenu(topLayer);

		playedCardLayer = b_2.node_2();
		addChild(playedCardLayer, 3);
		setIsTouchEnabled(true);

		cardDealer = new CardDealer();
		cardDealer.setCardDeckType(3);

		addChild(cardDealer, stateStarted);
		renderBaoXamState();
	}

	public void renderPlayMenu(int zOder) {
		// Each item's last string argument is the @Selector value of its handler: this item calls
		// onClickPlay, the next one onClickPassTurn and the view item onClickArrange.
		playMenuItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.decodedText696,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14,
						this,
						StringDecoder.getInstance().decode(
								"CA8uCQsKDD8CBB4="),
						201, 14);

		passMenuItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.decodedText697,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14,
						this,
						StringDecoder.getInstance().decode(
								"CA8uCQsKDD8PFhQ1GBcM"),
						439, 14);

		viewMenuItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.decodedText698,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14,
						this,
						StringDecoder.getInstance().decode(
								"CA8uCQsKDC4cFwYPCgA="),
						350, 14);

		// By selector value this item calls onClickCancelXamReport and xamReportCancelItem below
		// calls onClickXamReport; they share the positions of viewMenuItem and passMenuItem, and
		// setXamReportMenuVisible hides those first through invisibleAllTaskbar.
		xamReportMenuItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.decodedText475,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14,
						this,
						StringDecoder
								.getInstance()
								.decode("CA8uCQsKDCwPCwQEAT0DBDUKHgoVFQ=="),
						350, 14);

		xamReportCancelItem = MenuFactory
				.createMenuItemLable(
						EncodedStrings.decodedText474,
						StringDecoder.getInstance().decode(
								"JhMEBA5EJQACASo1"),
						14,
						this,
						StringDecoder.getInstance().decode(
								"CA8uCQsKDDcPCDUEHQoQHQ=="),
						439, 14);

		xamReportButton = new ButtonSprite(StringDecoder.getInstance().decode(
				"BAkMET0LEhsaCglPHQsF"), 1);
		xamReportButton.setTouchMargin(8, 1);
		xamReportButton.setAnchorPoint(c_2.ccp(0, 0));
		xamReportButton.setPosition(c_2.ccp(20, 1));
		// Its selector value is the one on onClickChat, so tapping the button opens the message
		// input.
		xamReportButton.setClickTarget(this,
				StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));

		// All five items share one menu node; visibility, not removal, decides which ones are
		// active.
		playingLabel = a_2.menu(playMenuItem, passMenuItem, viewMenuItem,
				xamReportMenuItem, xamReportCancelItem);
		playingLabel.setPosition(c_2.make(0, 0));

		invisibleMenu();
		addChild(xamReportButton);
		xamReportButton.setVisible(false);
		addChild(playingLabel, topLayer, stateEnded);
	}

	public void setPlayedCardLayerZOder(int zOrder) {
		playedCardZOrder = zOrder;
	}

	@Override
	protected void invisibleMenu() {
		playMenuItem.setVisible(false);
		passMenuItem.setVisible(false);
		viewMenuItem.setVisible(false);
		xamReportMenuItem.setVisible(false);
		xamReportCancelItem.setVisible(false);
	}

	/**
	 * Draws the timer for playerId, then, outside gameState 1, shows play and pass only when
	 * viewingGameId is -1 and the local user is that player; watchers get every item hidden.
	 */
	protected void showTimeLineAndMenu(int playerId) {
		showTimeLineFor(playerId);
		if (gameState != 1) {
			if (viewingGameId == -1) {
				if (playerId == GameController.userData.userId) {
					playMenuItem.setVisible(true);
					passMenuItem.setVisible(true);
				} else {
					playMenuItem.setVisible(false);
					passMenuItem.setVisible(false);
				}
			} else {
				invisibleMenu();
			}
		}
	}

	/* For Show Bao xam */
	public void renderBaoXamState() {
		baoXamLabel = d_2.makeLabel(EncodedStrings.decodedText473,
				StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		baoXamLabel.setVisible(false);
		baoXamLabel.setPosition(278, 14);
		addChild(baoXamLabel);
	}

	/**
	 * Hides play, pass, view, both report items and both labels; each setter below calls it before
	 * showing its own set, so only one set is visible at a time.
	 */
	@Override
	protected void invisibleAllTaskbar() {
		this.invisibleMenu();
		waitingLabel.setVisible(false);
		baoXamLabel.setVisible(false);
		xamReportMenuItem.setVisible(false);
		xamReportCancelItem.setVisible(false);
	}

	/**
	 * viewMenuItem is made visible even when visible is false, so hiding play and pass leaves the
	 * arrange item shown.
	 */
	private void setPlayMenuVisible(boolean visible) {
		if (visible) {
			invisibleAllTaskbar();
		}
		playMenuItem.setVisible(visible);
		passMenuItem.setVisible(visible);
		viewMenuItem.setVisible(true);
	}

	private void setWaitXamReportStateVisible(boolean visible) {
		if (visible) {
			invisibleAllTaskbar();
		}
		baoXamLabel.setVisible(visible);
	}

	public void setXamReportMenuVisible(boolean visible) {
		if (visible) {
			invisibleAllTaskbar();
		}

		xamReportMenuItem.setVisible(visible);
		xamReportCancelItem.setVisible(visible);
	}

	/**
	 * Allowed only with viewingGameId -1, not waiting, gameState 1 and boardState 1; status 136 is
	 * 128 + 8, so it carries the 8 bit that cancelXamReport sends alone.
	 */
	public void baoXam() {
		if (viewingGameId == -1 && !waiting && gameState == 1
				&& boardState == 1) {
			changeWaitingState(true);
			GameController.connection.sendTurnPos(
					136, new byte[] { 1 }, 0);
		}
	}

	/**
	 * Posts a table message for each flag getTurnPostData can set: 2 for a single rank-12 card and
	 * 0x40 for four cards of one rank.
	 */
	private void getOpponentTurnPosStatus(PlayerSeatView player, int status) {
		if ((status & 2) == 2) {
			addBoardMessage(player, EncodedStrings.decodedText358);
		}
		if ((status & 0x40) == 64) {
			addBoardMessage(player, EncodedStrings.decodedText385);
		}
	}

	/**
	 * The local user is built from GameController.userData with index byte 1 and the me flag, then
	 * appended to players and drawn.
	 */
	@Override
	public void addHostPlayerToList() {
		PlayerHandView player = new PlayerHandView(
				GameController.userData.userId,
				GameController.userData.accountName,
				(byte) GameController.userData.avatarId,
				(byte) GameController.userData.sex,
				GameController.userData.level,
				GameController.userData.money, (byte) 1, true);
		players.addElement(player);
		player.renderPlayer(this, playerLayer, tagPlayerView);
	}

	/**
	 * Leaving is refused while a required deal is still running; the call is dropped, not queued.
	 */
	@Override
	public void backToPreviousScreen() {
		if (!cardDealer.isMustDeal() || cardDealer.isDealFinish()) {
			super.backToPreviousScreen();
		}
	}

	/**
	 * Ignored in gameState 1. A drag that ends on the local turn plays the chosen cards if every
	 * one is still selected; if any is not, the hand is laid out again and false is returned at
	 * once without calling super.ccTouchesEnded. A drag at any other time only lays the hand out
	 * again, and a touch that never moved past 5 dp goes through moveAllTouchingCard.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent e) {
		boolean retVal = false;
		if (gameState != 1) {
			if (draggingCards) {
				if (viewingGameId == -1
						&& !waiting
						&& currentPlayerIndex == 0
						&& boardState == 1
						&& touchingCard) {

					// This local list shadows the choosenCards field, so the field keeps the value
					// set by the touch handlers.
					Vector choosenCards = CardUtils
							.getChoosenCards(getMyCardList());

					for (int i = 0; i < choosenCards.size(); i++) {
						if (!((Card) choosenCards.get(i)).isSelected()) {
							arrangeCardAnimation(false);
							return retVal;
						}
					}

					onClickPlay(null);
				} else {
					arrangeCardAnimation(false);
				}
			} else if (touchIdle) {
				CardUtils.moveAllTouchingCard(getMyCardList());
			}

			if (touchingCard) {
				dragStarted = false;
			}
			retVal = super.ccTouchesEnded(e);
		}
		return retVal;
	}

	/**
	 * Where the current touch began, set in ccTouchesBegan and used as the fixed origin for every
	 * later move.
	 */
	private c_2 touchPoint;

	/**
	 * Ignored in gameState 1. A move counts only when its .a difference from touchPoint exceeds 5
	 * dp in pixels; the angle is atan(|.b diff| / |.a diff|) in degrees, using 3.14 for pi.
	 * Example: differences 10 and 10 give 45, over the limit of 20, so a touch on a chosen card
	 * starts a drag; 30 and 5 give about 9.5, so moveAllTouchingCard runs instead.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent e) {
		boolean retVal = false;
		if (gameState != 1) {

			float touchMargin = AppDelegate.convertDpToPixel(5,
					AppDelegate.getContext());

			c_2 location = c_2.make(e.getX(), e.getY());
			if (Math.abs(location.a - touchPoint.a) > touchMargin) {
				touchIdle = false;
				float slope = (float) Math.atan(Math.abs(location.b
						- touchPoint.b)
						/ Math.abs(location.a - touchPoint.a)) * 180.0f / 3.14f;

				// Until a drag starts, each move retries the test and clears draggingCards; once
				// dragStarted is set the test is skipped and the cards are only repositioned.
				if (!dragStarted) {
					draggingCards = false;
					if (!touchedEmptyArea && touchingCard && slope > 20) {
						draggingCards = true;
						dragStarted = true;
						choosenCards = CardUtils.getChoosenCards(getMyCardList());
						c_2 newpoint = MenuFactory.convertToRealCoor(
								e.getX(), e.getY());

						Vector curPos = CardUtils.getPosOnPlayByTouch(
								choosenCards, newpoint);
						for (int i = 0; i < choosenCards.size(); i++) {
							((Card) choosenCards.get(i)).setPosition((c_2) curPos
									.get(i));
						}
					}
				}

				if (!draggingCards) {
					if (touchedEmptyArea) {
						CardUtils.moveAllTouchingCard(getMyCardList());
					} else {
						// A touch that began off every chosen card resets each card's touch state
						// before moveAllTouchingCard runs.
						if (!touchingCard) {
							for (int i = 0; i < getMyCardList().size(); i++) {
								((Card) getMyCardList().get(i)).forceResetTouchPriode();
							}
						}
						CardUtils.moveAllTouchingCard(getMyCardList());
					}
				} else {
					choosenCards = CardUtils.getChoosenCards(getMyCardList());
					c_2 newpoint = MenuFactory.convertToRealCoor(e.getX(),
							e.getY());
					Vector curPos = CardUtils.getPosOnPlayByTouch(choosenCards,
							newpoint);
					for (int i = 0; i < choosenCards.size(); i++) {
						((Card) choosenCards.get(i)).setPosition((c_2) curPos
								.get(i));
					}
				}
			} else {
				touchIdle = true;
			}
			retVal = super.ccTouchesMoved(e);
		}
		return retVal;
	}

	/**
	 * Ignored in gameState 1. With no chosen cards the touch counts as on an empty area and any
	 * drag is cancelled, while touchingCard keeps its previous value; otherwise touchingCard is
	 * set only when the point converted by MenuFactory.convertToRealCoor lies inside a chosen
	 * card's bounding box.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent e) {
		boolean retVal = false;
		if (gameState != 1) {
			touchIdle = true;
			touchPoint = c_2.make(e.getX(), e.getY());
			choosenCards = CardUtils.getChoosenCards(getMyCardList());

			if (!choosenCards.isEmpty()) {
				touchedEmptyArea = false;
				touchingCard = false;
				c_2 touchLocation = MenuFactory.convertToRealCoor(e.getX(),
						e.getY());

				for (int i = 0; i < choosenCards.size(); i++) {
					if (p.a.m.d_2.containsPoint(
							((Card) choosenCards.get(i)).getBoundingBox(),
							touchLocation)) {
						touchingCard = true;
						break;
					}
				}
			} else {
				touchedEmptyArea = true;
				draggingCards = false;
			}

			retVal = super.ccTouchesBegan(e);
		}
		return retVal;
	}

	/**
	 * Works on the sorted copies from sortCards, so the hand's card views are not moved here; the
	 * play is sent only after getCardGroup, adjustSortedCards and isValidTurn agree, and waiting
	 * is set first, so a second tap gets the waiting message instead.
	 */
	public void handleOnClickPlay() {
		((PlayerSeatView) players.elementAt(0)).messageBox.clearAll();
		if (viewingGameId == -1 && !waiting && currentPlayerIndex == 0
				&& boardState == 1) {

			Vector choosenCards = CardUtils.getChoosenCards(getMyCardList());
			if (choosenCards.size() == 0) {
				addBoardMessage(
						((PlayerSeatView) players.elementAt(0)),
						EncodedStrings.decodedText353);
			} else {
				choosenCards = sortCards(choosenCards);
				int groupType = getCardGroup(choosenCards);
				adjustSortedCards(groupType, choosenCards);
				if (isValidTurn(groupType, choosenCards)) {
					changeWaitingState(true);
					getTurnPostData(groupType, choosenCards);
				} else {
					addBoardMessage(
							((PlayerSeatView) players.elementAt(0)),
							EncodedStrings.decodedText379);
					arrangeCardAnimation(false);
				}
			}
		} else if (waiting) {
			addBoardMessage((PlayerSeatView) getMyseft(),
					EncodedStrings.decodedText699);
		}
	}

	/**
	 * Returns the players index of the user after the current one in playerCircle, wrapping at the
	 * end. Example: circle [7, 9, 4] with current id 4 finds position 2, steps to 3, wraps to 0
	 * and returns the seat of 7. If the current id is absent, i is reset to 0 and then stepped, so
	 * position 1 is chosen; with one id or none the current index comes back unchanged.
	 */
	private int getNextPlay() {
		int currentIndex;
		int currentIdPlay;
		currentIndex = currentPlayerIndex;
		currentIdPlay = ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId;

		// detect a nearest turn pos
		int len = playerCircle.size();
		if (len > 1) {
			int i = 0;
			for (i = 0; i < len; i++) {
				if (((Integer) playerCircle.elementAt(i)).intValue() == currentIdPlay) {
					break;
				}
			}
			if (i == len) {
				i = 0;
			}
			if (++i == len) {
				i = 0;
			}
			currentIdPlay = ((Integer) playerCircle.elementAt(i)).intValue();
			currentIndex = getGamePlayerIdById(currentIdPlay);
		}

		return currentIndex;
	}

	/**
	 * Needs toSend sorted, and reordered by adjustSortedCards for sequences, because only its last
	 * card is compared. On an empty table any valid group leads; otherwise the group must match
	 * turnType, have the same count and a strictly higher rank on its last card, with suits
	 * ignored, so a pair topped at rank 5 does not beat another rank-5 pair. The one cross-type
	 * case is four of one rank (3) played on a single rank-12 card.
	 */
	private boolean isValidTurn(int groupType, Vector toSend) {
		if (groupType == -1)
			return false;

		boolean isValid = false;

		Card cardSend = (Card) toSend.elementAt(toSend.size() - 1);
		if (turnType != -1) {
			int tSize = playingCards.size();
			Card topCard = (Card) playingCards.elementAt(tSize - 1);
			if (groupType == turnType) {
				if (tSize == toSend.size()) {
					if (cardSend.getRank() > topCard.getRank()) {
						isValid = true;
					}
				}
			} else {
				if (turnType == 0
						&& topCard.getRank() == 12 && groupType == 3) {
					isValid = true;
				}
			}
		} else {
			isValid = true;
		}

		if (isValid) {
			/* Kiem tra xem con sot 1 la co chat cho 2 khong */
			boolean allOneCardRemain = true;
			int len = getMyCardList().size();
			if (len == 0) {
				allOneCardRemain = false;
			} else {
				if (toSend.size() == len) {
					allOneCardRemain = false;
				} else {
					for (int i = 0; i < len; i++) {
						Card cardtest = (Card) getMyCardList().elementAt(i);
						int r2 = CardUtils.inCard(cardtest, toSend);
						if (r2 == -1 && cardtest.getRank() != 12) {
							allOneCardRemain = false;
							break;
						}
					}
				}
			}

			if (allOneCardRemain) {
				isValid = false;
			}
			return isValid;
		} else {
			return false;
		}
	}

	/**
	 * Expects cards sorted by sortCards, so equal first and last ranks mean every rank is equal.
	 * Three cards need no length check because a run found among three cards holds all three; from
	 * four cards on, the run must cover every card. Example: ranks [3, 4, 4, 5] give run indexes
	 * [0, 1, 3], length 3 rather than 4, so the result is -1. An empty vector also ends at -1.
	 */
	private int getCardGroup(Vector cards) {
		int[] arrayCtnGroup;
		int cardSize = cards.size();
		if (cardSize == 1) {
			return 0;
		}
		if (cardSize == 2) {
			Card c1 = (Card) cards.elementAt(0);
			Card c2 = (Card) cards.elementAt(1);
			if (c1.getRank() == c2.getRank()) {
				return 1;
			} else {
				return -1;
			}
		} else if (cardSize == 3) {
			Card c1 = (Card) cards.elementAt(0);
			Card c3 = (Card) cards.elementAt(2);

			if (c1.getRank() == c3.getRank()) {
				return 2;
			} else {
				arrayCtnGroup = findCardGroupCtn(cards);
				if (arrayCtnGroup != null) {
					return 4;
				}

				arrayCtnGroup = findCardGroupCtnA2(cards);
				if (arrayCtnGroup != null) {
					return 4;
				}
				return -1;
			}
		} else if (cardSize == 4) {
			Card c1 = (Card) cards.elementAt(0);
			Card c4 = (Card) cards.elementAt(3);

			if (c1.getRank() == c4.getRank()) {
				return 3;
			} else {
				arrayCtnGroup = findCardGroupCtn(cards);
				if (arrayCtnGroup != null && arrayCtnGroup.length == cards.size()) {
					return 4;
				}
				arrayCtnGroup = findCardGroupCtnA2(cards);
				if (arrayCtnGroup != null && arrayCtnGroup.length == cards.size()) {
					return 4;
				}
				return -1;
			}
		} else {
			arrayCtnGroup = findCardGroupCtn(cards);
			if (arrayCtnGroup != null && arrayCtnGroup.length == cards.size()) {
				return 4;
			}
			arrayCtnGroup = findCardGroupCtnA2(cards);
			if (arrayCtnGroup != null && arrayCtnGroup.length == cards.size()) {
				return 4;
			}

			return -1;
		}
	}

	/**
	 * Acts only on a sequence that findCardGroupCtn rejects, which getCardGroup accepted through
	 * findCardGroupCtnA2. The cards are reordered in place by a2Rank, so the last element, which
	 * isValidTurn compares and getTurnPostData sends last, is the top of that run. Example: ranks
	 * [0, 1, 11, 12] become [11, 12, 0, 1].
	 */
	private void adjustSortedCards(int groupType, Vector toSend) {
		if (groupType == -1) {
			return;
		}
		if (groupType == 4) {
			if (findCardGroupCtn(toSend) == null) {
				int tmpSize = toSend.size();
				for (int i = 0; i < tmpSize - 1; i++) {
					for (int j = i + 1; j < tmpSize; j++) {
						Card c1 = ((Card) toSend.elementAt(i));
						Card c2 = ((Card) toSend.elementAt(j));
						if (a2Rank(c1) > a2Rank(c2)) {
							toSend.setElementAt(c2, i);
							toSend.setElementAt(c1, j);
						}
					}
				}
			}
		}
	}

	/**
	 * Byte 0 of the payload is the group code, then one byte per card of suit + rank * 4, in the
	 * vector's order; rank 7 suit 2 gives 30. Status starts as 2 for a single rank-12 card, 64 for
	 * four of one rank, else 0, and goes out with lastWinnerIndex.
	 */
	protected void getTurnPostData(int groupType, Vector cards) {
		int cardSize = cards.size();
		int status;
		if (groupType == 0 && ((Card) cards.elementAt(0)).getRank() == 12) {
			status = 2;
		} else if (groupType == 3) {
			status = 64;
		} else {
			status = 0;
		}
		byte[] data = new byte[cardSize + 1];
		data[0] = (byte) groupType;
		for (int i = 0; i < cardSize; i++) {
			Card card = (Card) cards.elementAt(i);
			data[i + 1] = (byte) (card.getSuit() + card.getRank() * 4);
		}
		// flag 4 is set when these are the player's last cards
		if (getMyCardList().size() - cardSize == 0) {
			status |= 4;
		}
		GameController.connection.sendTurnPos(status, data, lastWinnerIndex);
	}

	/**
	 * Builds Card objects from the local player's data bytes, lays them out with sequences first,
	 * and stores their values; a hand of exactly one value is not saved.
	 */
	private void parseMyCard() {
		PlayerHandView mySelf = (PlayerHandView) getMyseft();
		int[] cardValues = new int[mySelf.data.length];
		Vector cards = new Vector();
		for (int i = 0; i < mySelf.data.length; i++) {
			cards.add(new Card(mySelf.data[i]));
		}
		arrangeCards(cards, true);
		for (int j = 0; j < cards.size(); j++) {
			cardValues[j] = ((Card) cards.get(j)).getValue();
		}
		if(cardValues.length != 1)
		mySelf.saveCardValues(cardValues);
	}

	/**
	 * Rewrites cards in place with every four-of-one-rank group first, then, if sequenceFirst,
	 * every sequence, each searched again until none is left, then the leftover cards in sorted
	 * order. The cards put back are the copies made by sortCards. Example with sequenceFirst:
	 * ranks [0, 1, 2, 5, 5, 5, 5, 9] become [5, 5, 5, 5, 0, 1, 2, 9].
	 */
	private void arrangeCards(Vector cards, boolean sequenceFirst) {
		Vector sortedCards = sortCards(cards);
		cards.removeAllElements();
		int[] autoGroup;
		if (sequenceFirst) {
			autoGroup = new int[] { 3, 4 };
		} else {
			autoGroup = new int[] { 3 };
		}
		for (int groupindex = 0; groupindex < autoGroup.length; groupindex++) {
			boolean foundFinish = false;
			while (!foundFinish) {
				int[] groupArray = findCardGroup(
						autoGroup[groupindex], sortedCards);
				if (groupArray == null) {
					foundFinish = true;
				} else {
					for (int i = 0; i < groupArray.length; i++) {
						cards.addElement((Card) sortedCards.elementAt(groupArray[i]));
					}
					// Indexes from findCardGroupCtnA2 need not be ascending, so they are sorted
					// first; each removal then shifts later elements down by one, hence the - i.
					// Example: [2, 5, 7] removes positions 2, 4 and 5.
					sortIndex(groupArray);
					for (int i = 0; i < groupArray.length; i++) {
						sortedCards.removeElementAt(groupArray[i] - i);
					}
				}
			}
		}
		int cardSize = sortedCards.size();
		for (int i = 0; i < cardSize; i++) {
			cards.addElement((Card) sortedCards.elementAt(i));
		}
	}

	/**
	 * cardsArranged flips twice when doauto is false and once when it is true, so false lays the
	 * hand out again in the current mode while true switches mode. Example: from true, doauto true
	 * gives false, so only four-of-one-rank groups go first; doauto false keeps true. The new
	 * order reaches the existing card views by matching values, and each view is reordered, moved
	 * to its slot from getInitXamCardPostion and deselected.
	 */
	public void arrangeCardAnimation(boolean doauto) {
		if (!doauto) {
			cardsArranged = !cardsArranged;
		}

		PlayerSeatView myself = getMyseft();
		Vector cards = myself.getCardList();
		Vector newcards = CardUtils.cloneVector(cards);

		cardsArranged = !cardsArranged;
		arrangeCards(newcards, cardsArranged);
		Vector postions = CardUtils.getInitXamCardPostion(myself,
				newcards.size(), 47.25f);

		for (int i = 0; i < newcards.size(); i++) {
			int value = ((Card) newcards.get(i)).getValue();
			for (int j = 0; j < cards.size(); j++) {
				if (((Card) cards.get(j)).getValue() == value) {
					myself.reorderChild((h_2) cards.get(j), i);
					((Card) cards.get(j)).moveToPosAndReplace(
							(c_2) postions.get(i), value);
					((Card) cards.get(j)).setSelected(false);
				}
			}
		}
	}

	/**
	 * After the base refresh this rebuilds hidden hands while a game runs, restores the report
	 * mark and picks what the local player or a watcher sees. Players get the chat button and see
	 * baoXamLabel only when waiting to play in gameState 1; watchers lose every menu item and the
	 * button and see baoXamLabel in gameState 1.
	 */
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		if (boardState == 1) {
			parseCardListForViewer(false);
		}
		if (xamReporterId != -1) {
			((PlayerHandView) getPlayerById(xamReporterId))
					.renderXamReportVisible(true);
		}
		if (viewingGameId == -1) {
			if (boardState == 1) {
				if (isIamWaitingForPlaying()) {
					viewMenuItem.setVisible(false);
				}
				if (gameState == 1 && isIamWaitingForPlaying()) {
					setWaitXamReportStateVisible(true);
				} else {
					setWaitXamReportStateVisible(false);
				}
			} else {
				setWaitXamReportStateVisible(false);
			}
			xamReportButton.setVisible(true);
		} else {
			invisibleMenu();
			xamReportButton.setVisible(false);
			if (boardState == 1 && gameState == 1) {
				setWaitXamReportStateVisible(true);
			} else {
				setWaitXamReportStateVisible(false);
			}
		}
	}

	/**
	 * With no chosen cards the tap switches layout mode; with cards chosen it lays the hand out
	 * again in the same mode, which also deselects them.
	 */
	@Selector("CA8uCQsKDC4cFwYPCgA=")
	public void onClickArrange(Object sender) {
		if (boardState == 1) {
			Vector choosens = CardUtils
					.getChoosenCards(((PlayerSeatView) players.get(0))
							.getCardList());
			if (choosens.isEmpty()) {
				arrangeCardAnimation(true);
			} else {
				arrangeCardAnimation(false);
			}
		}
	}

	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object sender) {
		showMessageInput(0, EncodedStrings.decodedText556 + ":", 1, 40, true);
	}

	/**
	 * After the base ready step, clears the hands and played cards left from the last game.
	 */
	@Override
	@Selector("CA8uCQsKDD0LBAMY")
	public void onClickReady(Object sender) {
		super.onClickReady(sender);
		clearBoard();
	}

	/**
	 * Order matters here. resetPlayerCircle runs while turnOwnerId still holds the old value and
	 * may set currentPlayerIndex from it, and that index then gives the new turnOwnerId before
	 * currentPlayerIndex is reset to 0; an index outside players gives -1. Then gameState becomes
	 * 1, the board is cleared and ten cards per player are dealt.
	 */
	@Override
	public void onStartPlay() {
		super.onStartPlay();
		resetPlayerCircle();
		CountdownTimer.getInstance().stop();
		if (currentPlayerIndex < players.size() && currentPlayerIndex >= 0) {
			turnOwnerId = ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId;
		} else {
			turnOwnerId = -1;
		}
		currentPlayerIndex = 0;

		gameState = 1;
		changeWaitingState(false);
		clearBoard();
		dealCard();
	}

	/**
	 * Called through the selector that dealCard registers. When more than one player is in and
	 * gameState is not 2, players see the report menu and watchers see baoXamLabel; the timer and
	 * play menu then follow the current player, and any exception is swallowed.
	 */
	@Selector("CA8pAAMFIQYADBQJ")
	public void onDealFinish(Object sender) {
		try {
			if (getPlayingCount() > 1 && gameState != 2) {
				if (viewingGameId == -1) {
					setXamReportMenuVisible(true);
				} else {
					setWaitXamReportStateVisible(true);
				}
			}
			showTimeLineAndMenu(((PlayerSeatView) players
					.get(currentPlayerIndex)).userId);
		} catch (Exception e) {

		}
	}

	/**
	 * Reached from xamReportCancelItem, whose selector value matches; in gameState 1 it shows a
	 * confirmation notice with code 65 and this board as target.
	 */
	@Selector("CA8uCQsKDDcPCDUEHQoQHQ==")
	public void onClickXamReport(Object sender) {
		if (gameState == 1) {
			GameController.showCNotifyMessage(65,
					EncodedStrings.decodedText476, this);
		}
	}

	/**
	 * Reached from xamReportMenuItem, whose selector value matches.
	 */
	@Selector("CA8uCQsKDCwPCwQEAT0DBDUKHgoVFQ==")
	public void onClickCancelXamReport(Object sender) {
		cancelXamReport();
	}

	/**
	 * Sends status 8 with one zero byte, the same message doWhenTimeOut sends when a gameState 1
	 * timer expires.
	 */
	public void cancelXamReport() {
		if (gameState == 1) {
			changeWaitingState(true);
			GameController.connection
					.sendTurnPos(8,
							new byte[1], 0);
		}
	}

	public void onShowTimeOnBoard(Object sender) {
		showTimeLineAndMenu(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
	}

	@Override
	public int getBoardGameId() {
		return 20;
	}

	@Override
	public PlayerHandView initPlayer(int userId, String name, byte avatar,
			byte sex, int level, int money, byte index, boolean me) {
		return new PlayerHandView(userId, name, avatar, sex, level, money,
				index, me);
	}

	/**
	 * For each player with data, data[0] is the card count, and that many placeholder values of
	 * 100 are loaded. Without forceDealing they are drawn at the positions from
	 * getInitCardPostion; with it they are drawn at one point derived from half the screen width.
	 * A count of exactly 2 also draws the virtual card.
	 */
	private void parseCardListForViewer(boolean forceDealing) {
		for (int i = 0; i < players.size(); i++) {
			PlayerHandView currentPlayer = ((PlayerHandView) players.get(i));
			if (currentPlayer.data != null && currentPlayer.data.length > 0) {
				int initCardNumber = currentPlayer.data[0];
				int[] initValues = new int[initCardNumber];
				for (int k = 0; k < initCardNumber; k++) {
					initValues[k] = 100;
				}
				currentPlayer.initCardList(initValues);
				if (!forceDealing) {
					Vector postion = CardUtils.getInitCardPostion(currentPlayer,
							currentPlayer.getCardList().size(), 40);
					currentPlayer.renderCardListAt(postion);
				} else {
					currentPlayer.renderCardListAt(c_2.make(
							GameController.getWidth() / 2f - 17, 137));
				}

				if (initCardNumber == 2) {
					currentPlayer.renderVitualCard();
				}
			}
		}
	}

	/*
	 * Create vitual card for all avaiable player
	 */
	private void  createVitualCardForAllPlayer(){
		// Gives every player, seat 0 included, ten placeholder values of 100.
		for (int i = 0; i < players.size(); i++) {
			PlayerHandView currentPlayer =(PlayerHandView)players.get(i);
			int[] initValues = new int[10];
			for (int k = 0; k < 10; k++) {
				initValues[k] = 100;
			}
			currentPlayer.saveCardValues(initValues);
		}
	}
	
	/**
	 * Skips seat 0, whose real cards parseMyCard has just stored.
	 */
	private void createVitualCardForRemainPlayer() {
		for (int i = 0; i < players.size(); i++) {
			if (i != 0) {
				PlayerHandView currentPlayer = (PlayerHandView) players.get(i);
				int[] initValues = new int[10];
				for (int k = 0; k < 10; k++) {
					initValues[k] = 100;
				}
				currentPlayer.saveCardValues(initValues);
			}
		}
	}

	/**
	 * Reads the field boardData rather than the parameter. Bytes 5 to 8 form turnOwnerId
	 * big-endian (bytes 0, 0, 1, 2 give 258), byte 9 is turnType, and each later byte becomes a
	 * Card appended to playingCards, which the caller has just emptied.
	 */
	protected void getParsePlayingCards(byte[] boardData) {
		turnOwnerId = (((int) this.boardData[5] & 0xFF) << 24)
				| (((int) this.boardData[6] & 0xFF) << 16)
				| (((int) this.boardData[7] & 0xFF) << 8) | (int) this.boardData[8]
				& 0xFF;
		turnType = this.boardData[9];
		for (int i = 10; i < this.boardData.length; i++) {
			playingCards.addElement(new Card(this.boardData[i]));
		}
	}

	/**
	 * Shifts pos in place by -17 on .a and -23 on .b, so callers pass a fresh point. The overlap
	 * starts at 25 and drops by 5 until the span overlap * (n - 1) + 35 is at most 199; 8 cards
	 * give 210, so overlap 20 and span 175. Each slot is one overlap past the last, which centres
	 * the slots on the shifted .a; 3 cards around 223 land at 198, 223 and 248.
	 */
	public Vector getPlayingCardsPos(Vector newCards, c_2 pos) {
		pos.b -= 23f;
		pos.a -= 17f;
		Vector retval = new Vector();
		float overlap = 25f;
		float range = overlap * (newCards.size() - 1) + 35f;
		while (range > 199) {
			overlap -= 5f;
			range = overlap * (newCards.size() - 1) + 35f;
		}

		float startPoint = pos.a - range / 2 - overlap / 2 + (35f - overlap)
				/ 2;

		// The slot count comes from playingCards.size(); animateTurningCard passes playingCards
		// itself, so it equals newCards.size() there.
		for (int i = 0; i < playingCards.size(); i++) {
			startPoint += overlap;
			retval.add(c_2.make(startPoint, pos.b));
		}

		return retval;
	}

	/**
	 * For the local user each played value is matched against the hand and that card view moves to
	 * playedCardLayer; for others the last hidden card is taken and moveToPosAndReplace gives it
	 * the played value. The local hand is then laid out again in its current mode. The virtual
	 * card is drawn when 2 cards are left and cleared at 1 or fewer, unless timerIndex is 1 and
	 * this client is not viewing.
	 */
	public synchronized void animateTurningCard(int usedId,
			Vector animateCardCollection) {
		if (animateCardCollection.size() == 0) {
			return;
		}

		SoundManager.playSound(8);
		PlayerHandView player = (PlayerHandView) getGamePlayerById(usedId);
		Vector pos = getPlayingCardsPos(animateCardCollection, c_2.make(
				240f, 178f));
		for (int i = 0; i < animateCardCollection.size(); i++) {
			if (usedId == GameController.userData.userId) {
				for (int j = 0; j < player.getCardList().size(); j++) {
					if (((Card) player.getCard(j)).getValue() == ((Card) animateCardCollection
							.get(i)).getValue()) {
						Card turningCard = player.removeCard(j);
						turningCard = CardUtils.replaceCardView(turningCard);
						turningCard.setIsTouchEnabled(false);
						playedCardLayer.addChild(turningCard, playedCardZOrder);
						turningCard.moveToPos((c_2) pos.get(i));
						turningCard.scaleTo(1);
					}
				}
			} else {
				Card turningCard = player.removeCard(player.getCardList()
						.size() - 1);
				if (turningCard != null) {
					turningCard = CardUtils.replaceCardView(turningCard);
					turningCard.setIsTouchEnabled(false);
					playedCardLayer.addChild(turningCard, playedCardZOrder);
					turningCard.moveToPosAndReplace(
							(c_2) pos.get(i),
							((Card) animateCardCollection.get(i)).getValue());
					turningCard.scaleTo(1);
				}
			}
			// update zodering
			playedCardZOrder++;
		}

		if (usedId == GameController.userData.userId) {
			arrangeCardAnimation(false);
		}

		if (player.timerIndex == 1 && !isViewing()) {
			return;
		}

		if (player.getCardList().size() == 2) {
			player.renderVitualCard();
		} else {
			if (player.getCardList().size() <= 1) {
				player.cleanupVitualCard();
			}
		}
	}

	/**
	 * Both this and animateTurningCard are synchronized on the board, so clearing cannot
	 * interleave with adding played cards.
	 */
	public synchronized void removePlayedCards() {
		playedCardLayer.removeAllChildren(false);
	}

	public void removePlayerRemainCard() {
		for (int i = 0; i < players.size(); i++) {
			((PlayerHandView) players.get(i)).removeAllCard(true);
		}
	}

	/**
	 * data[0] is the group code and each later byte one card, the layout getTurnPostData builds;
	 * the table is replaced, not added to.
	 */
	protected void getTurnPosPlayingCards(int userId, byte[] data) {
		turnType = data[0];
		turnOwnerId = userId;
		playingCards.removeAllElements();
		for (int i = 1; i < data.length; i++) {
			playingCards.addElement(new Card(data[i]));
		}
	}

	/**
	 * Messages with the 8 bit belong to gameState 1 and the others to gameState 2, so one for the
	 * wrong phase, or with null data, is dropped. An 8-bit message sets gameState 2, and when it
	 * has exactly 8 bytes it also carries xamReporterId in bytes 0 to 3 and the next player id in
	 * bytes 4 to 7. Any other message is a pass when it has all the defaultMode bits, else a play,
	 * and only these reach super.
	 */
	@Override
	public void onOpponentTurnPos(int userId, int status, byte[] data,
			int turnPosId) {
		if (data == null) {
			return;
		}

		if (gameState == 1
				&& (status & 8) == 0) {
			return;
		}

		if (gameState == 2
				&& (status & 8) == 8) {
			return;
		}

		if (viewingGameId == -1) {
			if (isIamWaitingForPlaying()) {
				invisibleAllTaskbar();
			} else {
				setPlayMenuVisible(true);
			}
		} else {
			invisibleAllTaskbar();
		}

		if ((status & 8) == 8) {
			changeWaitingState(false);
			gameState = 2;
			if (data.length == 8) {
				int nCurPlayerId = CryptoUtils.byteToInt(data, 4);
				setCurrentPlay(nCurPlayerId);
				showTimeLineAndMenu(nCurPlayerId);
				xamReporterId = CryptoUtils.byteToInt(data, 0);

				if (xamReporterId != -1) {
					((PlayerHandView) getPlayerById(xamReporterId))
							.renderXamReportVisible(true);
				}
				if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
					cardDealer.forceDealAllCard(false,
							10);
				}
			}
		} else {
			int nextPlayId;
			lastWinnerIndex = turnPosId;

			if ((status & defaultMode) == defaultMode) {
				addBoardMessage(userId, EncodedStrings.decodedText292);
				playerPassTurn();
			} else {
				if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
					cardDealer.forceDealAllCard(false,
							10);
				}
				getTurnPosPlayingCards(userId, data);
				// Saved now because playingCards may be emptied below before the count is taken
				// off the player's data[0].
				int playingCardsSize = playingCards.size();

				changeWaitingState(false);
				animateTurningCard(userId, playingCards);

				// The round ends when the next player is turnOwnerId, which getTurnPosPlayingCards
				// just set to this userId, or when no ids remain in the circle.
				nextPlayId = getNextPlay();
				if (turnOwnerId == ((PlayerSeatView) players
						.elementAt(nextPlayId)).userId
						|| playerCircle.size() < 1) {
					// lang tho
					playingCards.removeAllElements();
					turnType = -1;
					resetPlayerCircle();
				}

				PlayerSeatView winner = getGamePlayerById(userId);

				// The local user wins with an empty hand; for others data[0] holds a card count
				// that is reduced, so 3 less 3 reaches 0. A winner leaves the circle, gets a win
				// order with the 4 bit as the last-cards flag, and hands table ownership on.
				if (winner != null) {
					boolean won = false;
					if (userId == GameController.userData.userId) {
						if (getMyCardList().size() == 0) {
							won = true;
						}
					} else {
						winner.data[0] -= playingCardsSize;
						if (winner.data[0] == 0) {
							won = true;
						}
					}

					if (won) {
						removePlayerFromCircle(userId);
						setWinOrder(
								currentPlayerIndex,
								((status & 4) == 4));
						transferNextOwner(userId);
					}
				}
				getOpponentTurnPosStatus(winner, status);

				// The receipt is confirmed only when the turn now falls to this client, it is not
				// watching, and the play did not carry the 4 bit.
				currentPlayerIndex = nextPlayId;
				if (currentPlayerIndex == 0 && viewingGameId == -1 && (status & 4) != 4 ) {
					// confirm
					GameController.connection
							.sendTurnPosReceivedConfirm(turnPosId);
				}
				showTimeLineAndMenu(((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId);
			}
		}

		if ((status & 8) == 0) {
			super.onOpponentTurnPos(userId, status, data, turnPosId);
		}
	}

	/**
	 * Each card's getValue is cast to a byte, keeping only its low 8 bits.
	 */
	public static byte[] getBytesFromCards(Vector cards) {
		byte[] buff = new byte[cards.size()];
		for (int i = 0; i < buff.length; i++) {
			buff[i] = (byte) ((Card) cards.get(i)).getValue();
		}
		return buff;
	}

	/**
	 * boardData begins with xamReporterId read by CryptoUtils.byteToInt and gameState at byte 4,
	 * and gameState 1 sets currentPlayerIndex to -1. The circle is built from players whose index
	 * has the 0x80 bit before every index is masked to its low 4 bits, so this order must stay.
	 * With mustparse, seat 0 gets real cards and the others placeholders, or all get placeholders
	 * when watching.
	 */
	@Override
	public void onParseData(boolean mustparse) {
		super.parseDataS();
		if (boardState == 1 && boardData != null
				&& boardData.length > 4) {
			xamReporterId = CryptoUtils.byteToInt(boardData);
			gameState = boardData[4];
			if (gameState == 1) {
				// reset current index
				currentPlayerIndex = -1;
			}
		}

		if (boardState == 1) {
			playerCircle = new Vector();
			for (int j = 0; j < players.size(); j++) {
				PlayerSeatView player = ((PlayerSeatView) players.elementAt(j));
				if ((player.index & 0x80) == 0x80) {
					playerCircle.addElement(player.userId);
				}
			}
			playingCards = new Vector();
			// Bytes after byte 4 hold the table state that getParsePlayingCards reads; without
			// them the table is empty.
			if (boardData.length > 5) {
				getParsePlayingCards(boardData);
			} else {
				turnType = -1;
			}
		} else {
			winOrderCounter = 0;
		}

		for (int i = 0; i < players.size(); i++) {
			((PlayerSeatView) players.elementAt(i)).index &= 0xF;
		}

		if (mustparse) {
			if (viewingGameId == -1) {
				parseMyCard();
				createVitualCardForRemainPlayer();
			} else {
				createVitualCardForAllPlayer();
			}
		}else if(boardState == 1)
		{
			createVitualCardForAllPlayer();
		}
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
	 * In play (gameState above 1), when the leaver holds the turn, the turn passes to the next
	 * seat in the circle. This client confirms lastWinnerIndex if that seat is its own, and the
	 * round is cleared when ownership would come back or at most one id is left. Ownership moves
	 * on if the leaver owned the table. currentPlayerIndex is found again from the saved id after
	 * super.onOpponentExitBoard, and with fewer than two players the timer stops and all card
	 * views go.
	 */
	@Override
	public void onOpponentExitBoard(int userId, int index, byte[] data) {
		if (userId == xamReporterId) {
			xamReporterId = -1;
		}

		int id = 0;
		if (boardState == 1) {
			if (gameState > 1) {
				id = ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId;
				int newindex = getNextPlay();
				if (id == userId) {
					id = ((PlayerSeatView) players.elementAt(newindex)).userId;
					if (id == GameController.userData.userId) {
						GameController.connection
								.sendTurnPosReceivedConfirm(lastWinnerIndex);
					}

					if (turnOwnerId == ((PlayerSeatView) players
							.elementAt(newindex)).userId
							|| playerCircle.size() <= 1) {
						turnType = -1;
						playingCards.removeAllElements();
						resetPlayerCircle();
					}
					showTimeLineAndMenu(((PlayerSeatView) players.elementAt(newindex)).userId);
				}

				if (turnOwnerId == userId) {
					transferNextOwner(userId);
				}
				removePlayerFromCircle(userId);
			} else {
				removePlayerFromCircle(userId);
				id = 0;
			}
		}

		super.onOpponentExitBoard(userId, index, data);

		if (boardState == 1) {
			currentPlayerIndex = getGamePlayerIdById(id);
			if (getPlayingCount() < 2) {
				canEndGame = false;
				CountdownTimer.getInstance().stop();
				/* remove all card on board */
				removePlayedCards();

				for (int i = 0; i < players.size(); i++) {
					Vector cards = ((PlayerSeatView) players.get(i))
							.getCardList();
					for (int j = 0; j < cards.size(); j++) {
						((Card) cards.get(j)).removeFromParentAndCleanup(false);
					}
					cards.clear();
				}
			}
		}
	}

	/*
	 * remove a player from the turn circle
	 */
	private void removePlayerFromCircle(int userId) {
		// Removes only the first match; an absent id leaves the circle unchanged.
		int len = playerCircle.size();
		for (int i = 0; i < len; i++) {
			if (((Integer) playerCircle.elementAt(i)).intValue() == userId) {
				playerCircle.removeElementAt(i);
				break;
			}
		}
	}

	/*
	 * Reset current player turns
	 */
	private void resetPlayerCircle() {
		// Every player whose index is not 3 joins, in players order; currentPlayerIndex then moves
		// to the table owner's seat unless turnOwnerId is -1.
		playerCircle.removeAllElements();
		int len = players.size();
		for (int i = 0; i < len; i++) {
			if (((PlayerSeatView) players.elementAt(i)).index == 3) {
				continue;
			}
			playerCircle.addElement(((PlayerSeatView) players.elementAt(i)).userId);
		}

		if (turnOwnerId != -1) {
			currentPlayerIndex = getGamePlayerIdById(turnOwnerId);
		}
	}

	/*
	 * Sort copies of the cards by rank, then suit
	 */
	public Vector sortCards(Vector cards) {
		// The sort key is rank * 4 + suit, the same value getTurnPostData sends, so rank 3 suit 1
		// (13) comes before rank 3 suit 2 (14). The result holds new Card objects built from
		// getValue, not the caller's cards.
		int cardSize = cards.size();
		Vector retval = new Vector();
		for (int i = 0; i < cardSize; i++) {
			Card c1 = (Card) cards.elementAt(i);
			retval.addElement(new Card(c1.getValue()));
		}

		for (int i = 0; i < cardSize - 1; i++) {
			for (int j = i + 1; j < cardSize; j++) {

				Card c1 = ((Card) retval.elementAt(i));
				Card c2 = ((Card) retval.elementAt(j));

				if (c1.getRank() * 4 + c1.getSuit() > c2.getRank() * 4
						+ c2.getSuit()) {
					retval.setElementAt(c2, i);
					retval.setElementAt(c1, j);
				}
			}
		}
		return retval;
	}

	/**
	 * 
	 * @param groupType
	 *            3 for four cards of one rank, 4 for a sequence
	 * @param cards
	 *            sorted cards
	 * @return indexes of the found group, or null
	 */
	private int[] findCardGroup(int groupType, Vector cards) {
		// Four of one rank is found by comparing cards i and i + 3, which in sorted order means
		// all four match; the first such window is returned.
		int cardSize = cards.size();
		switch (groupType) {
		case 3:
			// four of a kind
			for (int i = 0; i < cardSize - 3; i++) {
				Card c1 = (Card) cards.elementAt(i);
				Card c2 = (Card) cards.elementAt(i + 3);

				if (c1.getRank() == c2.getRank()) {
					int[] retval = new int[4];
					retval[0] = i;
					retval[1] = i + 1;
					retval[2] = i + 2;
					retval[3] = i + 3;
					return retval;
				}
			}
			break;
		case 4:
			// sequence
			int[] arrayCtnGroup = findCardGroupCtn(cards);
			if (arrayCtnGroup == null) {
				// try to find A23
				arrayCtnGroup = findCardGroupCtnA2(cards);
			}
			return arrayCtnGroup;
		}

		return null;
	}

	/**
	 * 
	 * @param cards
	 *            sorted cards
	 * @return indexes in cards of a sequence starting with A or 2, or null
	 */
	private int[] findCardGroupCtnA2(Vector cards) {
		// sort cards from A up to K
		Vector cardsA2 = sortA2Cards(cards);

		// Runs start only at the leading cards in a2Rank order, those with rank 11 or 12, and
		// extend while each next a2Rank is one higher, skipping equal ones. Example: ranks 11, 12,
		// 0 map to 0, 1, 2 and give a run of 3. The returned indexes point into cards through
		// indexOf and follow run order, not ascending order.
		int cardSize = cardsA2.size();
		for (int i = 0; i < cardSize - 2; i++) {
			int curR = a2Rank((Card) cardsA2.elementAt(i));
			if (curR > 1) // stop once the card is neither A nor 2
				break;

			int groupCount = 1;
			for (int j = i + 1; j < cardSize; j++) {
				Card cj = (Card) cardsA2.elementAt(j);
				if (a2Rank(cj) == curR + 1) {
					curR = a2Rank(cj);
					groupCount++;
				} else if (a2Rank(cj) > curR + 1) {
					break;
				}
			}

			if (groupCount > 2) {
				int[] ctnCards = new int[groupCount];
				ctnCards[0] = cards.indexOf(cardsA2.elementAt(i));
				curR = a2Rank((Card) cardsA2.elementAt(i));
				int index = 1;
				for (int j = i + 1; j < cardSize; j++) {
					Card cj = (Card) cardsA2.elementAt(j);
					if (a2Rank(cj) == curR + 1) {
						curR = a2Rank(cj);
						ctnCards[index] = cards.indexOf(cardsA2.elementAt(j));
						index++;
					} else if (a2Rank(cj) > curR + 1) {
						break;
					}
				}
				return ctnCards;
			}
		}
		return null;
	}

	private Vector sortA2Cards(Vector cards) {
		int cardSize = cards.size();
		Vector retval = new Vector();
		for (int i = 0; i < cardSize; i++) {
			Card c1 = (Card) cards.elementAt(i);
			retval.addElement(c1);
		}

		for (int i = 0; i < cardSize - 1; i++) {
			for (int j = i + 1; j < cardSize; j++) {
				Card c1 = ((Card) retval.elementAt(i));
				Card c2 = ((Card) retval.elementAt(j));

				if (a2Rank(c1) > a2Rank(c2)) {
					retval.setElementAt(c2, i);
					retval.setElementAt(c1, j);
				}
			}
		}
		return retval;
	}

	/**
	 * Ranks 11 and 12 map to 0 and 1 and every other rank r maps to r + 2, so 11 and 12 sort below
	 * all others and rank 0 becomes 2.
	 */
	private int a2Rank(Card cardA) {
		return cardA.getRank() >= 11 ? cardA.getRank() - 11
				: cardA.getRank() + 2;
	}

	/**
	 * 
	 * @param cards
	 *            sorted cards
	 * @return indexes of the first sequence found, or null
	 */
	private int[] findCardGroupCtn(Vector cards) {
		// From each start i, a run grows while the next rank is one higher, skips cards of equal
		// rank, and stops at a gap or at rank 12, which never joins a run. The first run of at
		// least 3 is returned; ranks [3, 4, 4, 5] give [0, 1, 3].
		int cardSize = cards.size();
		for (int i = 0; i < cardSize - 2; i++) {
			int curR = ((Card) cards.elementAt(i)).getRank();
			int groupCount = 1;
			for (int j = i + 1; j < cardSize; j++) {
				Card cj = (Card) cards.elementAt(j);
				if (cj.getRank() != 12 && cj.getRank() == curR + 1) {
					curR = cj.getRank();
					groupCount++;
				} else if (cj.getRank() == 12
						|| cj.getRank() > curR + 1) {
					break;
				}
			}

			if (groupCount > 2) {
				int[] ctnCards = new int[groupCount];
				ctnCards[0] = i;
				curR = ((Card) cards.elementAt(i)).getRank();
				int index = 1;
				for (int j = i + 1; j < cardSize; j++) {
					Card cj = (Card) cards.elementAt(j);
					if (cj.getRank() != 12 && cj.getRank() == curR + 1) {
						curR = cj.getRank();
						ctnCards[index] = j;
						index++;
					} else if (cj.getRank() == 12
							|| cj.getRank() > curR + 1) {
						break;
					}
				}
				return ctnCards;
			}
		}
		return null;
	}

	/**
	 * Ascending in-place exchange sort; arrangeCards needs it before removing by index.
	 */
	private void sortIndex(int[] index) {
		for (int i = 0; i < index.length - 1; i++) {
			for (int j = i + 1; j < index.length; j++) {
				if (index[i] > index[j]) {
					int temp = index[i];
					index[i] = index[j];
					index[j] = temp;
				}
			}
		}
	}

	/**
	 * Walks the seats after the given user's, wrapping to 0, and makes the first player with index
	 * 2 the table owner; after a full lap with none found, turnOwnerId stays as it was. Example:
	 * with 4 seats and the user at seat 3 it checks seats 0, 1, 2 and 3.
	 */
	private void transferNextOwner(int userid) {
		int startIndex, index;
		startIndex = getGamePlayerIdById(userid);
		index = 0;
		int len = players.size();
		while (index < len) {
			startIndex++;
			if (startIndex == len) {
				startIndex = 0;
			}
			if (((PlayerSeatView) players.elementAt(startIndex)).index == 2) {
				turnOwnerId = ((PlayerSeatView) players.elementAt(startIndex)).userId;
				break;
			}
			index++;
		}
	}

	/**
	 * Finishes any pending deal, hides the report mark and rewrites each player's data bytes in
	 * arranged order before the base end step. After one second the selector passed to
	 * makeDelayCallback, the one on onOpenRemainCard, reveals the remaining cards.
	 */
	@Override
	public void onEndGame() {
		invisibleAllTaskbar();
		forceDeallAllCard();

		if (xamReporterId != -1) {
			PlayerHandView player = (PlayerHandView) getPlayerById(xamReporterId);
			if (player != null) {
				player.renderXamReportVisible(false);
			}
		}
		int len = players.size();
		for (int k = 0; k < len; k++) {
			PlayerSeatView player = ((PlayerSeatView) players.elementAt(k));
			if (player.data != null && player.data.length > 0) {
				Vector lastPlayerCard = CardUtils.getCards(player.data);
				arrangeCards(lastPlayerCard, true);
				player.data = CardUtils.getBytesFromCards(lastPlayerCard);
			}
		}
		super.onEndGame();
		makeDelayCallback(1.0f, StringDecoder.getInstance().decode(
				"CA8iFQcHNQoDBA4PLgQQDQ=="));

	}

	/**
	 * Acts only when a required deal is unfinished: the dealer is pointed at the end-game player
	 * list and its positions, then deals the rest at once.
	 */
	private void forceDeallAllCard() {
		if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
			Vector playerListEndgame = getPlayerListEndgame();
			cardDealer.resetPlayerList(playerListEndgame);
			cardDealer
					.resetToPosition(CardUtils.getBeginGameXamDealPos(playerListEndgame));
			cardDealer.forceDealAllCard(true,
					10);
		}
	}

	/**
	 * Deals 10 cards per player, so 3 players give 30, from the screen centre, and registers
	 * onDealFinish by its selector value. setMustDeal(true) is the flag that backToPreviousScreen
	 * and the turn handlers check before forcing the deal to finish.
	 */
	private void dealCard() {
		cardDealer.setMustDeal(true);
		Vector playerListEndgame = getPlayerListEndgame();
		int totalCards = playerListEndgame.size()
				* 10;
		cardDealer.setCardDeckType(3);
		cardDealer.init(playerListEndgame, totalCards,
				c_2.ccp(GameController.getWidth() / 2f,
						GameController.getHeight() / 2f));

		cardDealer.deal(
				playerListEndgame,
				0,
				totalCards,
				playerListEndgame.size() * 0.4f,
				CardUtils.getBeginGameXamDealPos(playerListEndgame), true);

		cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance()
				.decode("CA8pAAMFIQYADBQJ"));
	}

	public void clearBoard() {
		removePlayerRemainCard();
		removePlayedCards();
	}

	/**
	 * getNextPlay runs before the passer is removed because it finds the next seat from the
	 * current player's id in the circle; once that id is removed it would fall back to position 1.
	 * On the first turn of a round (turnType -1) the passer stays in. When the turn comes back to
	 * the owner or the circle empties, the table is cleared and z order restarts at 0.
	 */
	protected void playerPassTurn() {
		if (currentPlayerIndex == 0) {
			changeWaitingState(false);
		}

		int nextIndex;
		nextIndex = getNextPlay();
		if (turnType != -1) { // not the first turn
			removePlayerFromCircle(((PlayerSeatView) players
					.elementAt(currentPlayerIndex)).userId);
		}

		currentPlayerIndex = nextIndex;
		if (turnOwnerId == ((PlayerSeatView) players.elementAt(nextIndex)).userId
				|| playerCircle.size() < 1) {
			removePlayedCards();
			turnType = -1;
			resetPlayerCircle();
			setPlayedCardLayerZOder(0);
		}
		showTimeLineAndMenu(((PlayerSeatView) players
				.elementAt(currentPlayerIndex)).userId);
	}

	@Override
	public void onOpponentReady(int userId) {
		super.onOpponentReady(userId);
		removePlayedCards();
		removePlayerRemainCard();
	}

	/**
	 * Uses the same guard as a play: viewingGameId -1, not waiting, own turn and boardState 1;
	 * status 1 goes out with empty data and lastWinnerIndex.
	 */
	public void passTurn() {
		if (viewingGameId == -1 && !waiting && currentPlayerIndex == 0
				&& boardState == 1) {
			changeWaitingState(true);
			GameController.connection.sendTurnPos(
					1, new byte[] {}, lastWinnerIndex);
		}

	}

	@Selector("CA8uCQsKDD8CBB4=")
	public void onClickPlay(Object sender) {
		handleOnClickPlay();
	}

	@Selector("CA8uCQsKDD8PFhQ1GBcM")
	public void onClickPassTurn(Object sender) {
		passTurn();
	}

	/**
	 * A timeout in gameState 1 sends the same status 8 message as cancelXamReport; at other times
	 * it calls passTurn, which sends only if its guard holds.
	 */
	@Override
	public void doWhenTimeOut() {
		if (gameState == 1) {
			changeWaitingState(true);
			GameController.connection
					.sendTurnPos(8,
							new byte[1], 0);
		} else {
			passTurn();
		}
	}

	/**
	 * Runs only after the game is over (boardState not 1); any exception is swallowed.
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

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		xamReportButton.setVisible(true);
	}

	/**
	 * cardsArranged starts as true, so the first onClickArrange with nothing chosen switches to
	 * the layout with only four-of-one-rank groups first.
	 */
	@Override
	public void onResetBoard() {
		super.resetBoardS();
		cardsArranged = true;
		turnType = -1;
		turnOwnerId = -1;
		playingCards = new Vector();
		xamReporterId = -1;
	}

	@Override
	public void renderBackground() {
		j_2 background = j_2.sprite(StringDecoder.getInstance().decode(
				"BQAODj0OFQAbCwM+X0sIGQA="));
		background
				.setPosition(c_2.ccp(GameController.getWidth() / 2f,
						GameController.getHeight() / 2f));
		addChild(background);
	}

	@Override
	public void setTimeTreasurePosition() {
		timeTreasureButton.setAnchorPoint(c_2.ccp(0, 0));
		timeTreasureButton.setPosition(c_2.ccp(3,
				GameController.getHeight() - 57));
		timeTreasureLabel.setAnchorPoint(c_2.ccp(0, 0));
		timeTreasureLabel.setPosition(c_2.ccp(timeTreasureButton.getPosition().a, timeTreasureButton
				.getPosition().b - 11));
		// The sprite sits the button's content width times screenScale plus 2 past the button, so
		// it stays beside the button at any scale.
		timeTreasureSprite.setAnchorPoint(c_2.ccp(0, 0));
		timeTreasureSprite.setPosition(c_2
				.ccp(timeTreasureButton.getPosition().a
						+ timeTreasureButton.getContentSize().a
						* GameController.screenScale + 2,
						timeTreasureButton.getPosition().b));
	}

}
