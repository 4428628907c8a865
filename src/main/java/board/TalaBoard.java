/*
 * Runs the client side of a card-game board. It builds the board's buttons, card layer and dealer,
 * rebuilds each seat's played, caught and fom cards from server data, and animates dealing. Server
 * turn results arrive through onOpponentTurnPos, which picks a handle* method from bit flags in
 * the turn code. Local buttons, card drags and timeouts check the state field, seat 0 and the
 * waiting flag, validate cards with the CardGrouper rules object, and send a turn or end-game
 * message. The state field decides which buttons updateMenuContent shows, and currentPlayerIndex
 * tracks whose turn it is. Card status bits 1, 4, 8 and 0x10 are shared by the handlers and the
 * rules object.
 */
package board;

import android.view.MotionEvent;

import app.game.group.AppDelegate;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.PlayerSeatView;
import app.board.SoundManager;

import codec.StringDecoder;

import p.a.g.a_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;

import p.a.f.b_2;
import p.a.g.e_2;

import widget.ButtonSprite;

import utils.CardUtils;
import utils.MenuFactory;

import java.util.Vector;
import codec.Selector;

public class TalaBoard extends BoardScreen {

	/**
	 * Created lazily by getInstance; clearInstance drops it so the next getInstance builds a fresh
	 * board.
	 */
	private static TalaBoard instance;
	public static c_2 defaultPos = c_2.make(100.0F, 100.0F);
	/**
	 * Selects the visible buttons in updateMenuContent and the timeout action in forceTurn: 0 end
	 * only, 1 play, 2 eat or draw, 3 turn fom, 4 send cards, 5 nothing.
	 */
	protected int state;
	/**
	 * Guards onDealToFirstPlayingPlayer so the single extra card is dealt once. It is reset in
	 * onParseData and handleDealCardAtBeginRound and set by forceDealAllCard.
	 */
	private boolean dealing;

	protected CardDealer cardDealer;
	/**
	 * Holds the card nodes that are removed on reset, start of play, exit and end-of-game cleanup.
	 */
	public b_2 cardLayer;
	private e_2 playButton;
	private e_2 endButton;
	private e_2 eatButton;
	private e_2 turnFomButton;
	private e_2 getCardButton;
	private e_2 sendCardButton;

	private ButtonSprite chatButton;

	/**
	 * When set, onClickGetCard returns silently. onOpponentExitBoard sets it, and it is cleared
	 * when an opponent's move passes the turn to seat 0.
	 */
	private boolean skipFlag;
	/**
	 * Set by forceTurn on timeout. While true, isCanExecute and onClickPlay refuse input, turnCard
	 * skips its status checks, and the draw, fom and send handlers act automatically instead of
	 * showing buttons.
	 */
	private boolean forceTurned;
	/**
	 * Per-gesture touch flags: ccTouchesBegan sets them and ccTouchesMoved and ccTouchesEnded read
	 * them to tell a drag of the chosen cards from a sweep over the hand.
	 */
	private boolean dragMoved;
	private boolean touchingCard;
	private boolean touchingAll;
	private boolean touchStarted;
	private Vector chosenCards;
	private boolean dragging;
	private c_2 touchDownPos;
	/**
	 * Seat that receives the extra card after the initial deal. It starts at currentPlayerIndex
	 * and, when onDealFinish gets null, steps back one seat with wrap-around.
	 */
	private int dealerIndex;
	/**
	 * The y value works out to 160 + 0.3 * 47 / 2 = 167.05.
	 */
	private c_2 dealCenter;

	/**
	 * Counts how many times the local player took a neighbour's card this game: at 2 some cards
	 * are re-marked with bit 8, and at 3 an end-game message is sent.
	 */
	private int getCardCount;
	/**
	 * Counts the local player's catches. It feeds the turn code in onClickGetCard and is reset
	 * when the seat after a leaving player is seat 0.
	 */
	protected int cardRound;
	/**
	 * Shift used to tag the cards of each catch with 4 << sequence. handleTurnFom resets it, and
	 * onClickTurnFom requires a selection while it is above zero.
	 */
	public int sequence;
	private CardGrouper rules;

	/**
	 * Set true by onActivate, onParseData and onResetBoard. It breaks ties between the two
	 * arrangements in handleForceTurnFom and handleForceTurnFomLogic.
	 */
	public boolean active;

	public static void clearInstance() {
		instance = null;

	}

	/**
	 * Asks CardUtils for the layout of numCard cards at this seat, with 35 as the spacing
	 * argument, and returns the last slot. Passing 10 to a seat holding 9 gives the slot where the
	 * tenth card lands.
	 */
	public c_2 getDealMoreCardPos(PlayerSeatView n, int numCard) {
		Vector cardRect = CardUtils.getInitTaLaCardPostion(n, numCard, 35.0F);
		return (c_2) cardRect.get(cardRect.size() - 1);
	}

	/**
	 * Gives seats placeholder hands of value 100 so their backs can be drawn. The seat whose list
	 * index equals max gets 10 cards and the others get 9. With rearrangeCard false, only seats
	 * whose index is 2 are filled. For example, with four seats and max 1, seat 1 gets 10
	 * placeholders and the rest get 9.
	 */
	private void createVitualCardForAllPlayer(int max, boolean rearrangeCard) {
		for (int i = 0; i < players.size(); i++) {
			PlayerView player = (PlayerView) players.get(i);
			if (rearrangeCard || (!rearrangeCard && player.index == 2)) {

				int cnt = 9;
				if (i == max) {
					cnt = 10;
				}

				int[] tmp = new int[cnt];
				for (int j = 0; j < cnt; j++) {
					tmp[j] = 100;
				}
				player.saveMyCardValues(tmp);
			}
		}
	}

	/**
	 * Same as createVitualCardForAllPlayer, but seat 0 is skipped because parseMyCard already
	 * loaded the real cards there, and only seats whose index is 2 are filled.
	 */
	private void createVitualCardForRemainPlayer(int max) {
		for (int i = 0; i < players.size(); i++) {
			if (i == 0) {
				continue;
			}
			PlayerView player = (PlayerView) players.get(i);
			if (player.index == 2) {

				int cnt = 9;
				if (i == max) {
					cnt = 10;
				}

				int[] tmp = new int[cnt];
				for (int j = 0; j < cnt; j++) {
					tmp[j] = 100;
				}
				player.saveMyCardValues(tmp);
			}
		}
	}

	/**
	 * Seat 0 is the local player in every handler; this returns null only when no seat exists.
	 */
	@Override
	public PlayerView getMyseft() {
		if (!players.isEmpty()) {
			return (PlayerView) players.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Returns null instead of throwing when currentPlayerIndex is past the end of the list.
	 */
	public PlayerView getFirtCircurPlayer() {
		return currentPlayerIndex < players.size() ? (PlayerView) players.get(currentPlayerIndex) : null;
	}

	/**
	 * The order matters: renderPlayMenu must run before invisibleAllTaskbar, which calls
	 * setVisible on the six buttons it creates.
	 */
	public TalaBoard() {
		selectedPosition = 6;
		rules = CardGrouper.getInstance();
		chosenCards = new Vector();
		dragging = false;

		dealCenter = c_2.make(240.0F, 160.0F + Math.abs(0.3F) * 47.0F / 2.0F);

		this.setIsTouchEnabled(true);
		renderCardDealer();
		renderPlayMenu();

		renderCardLayers();
		this.invisibleAllTaskbar();
	}

	/**
	 * Builds seat 0 from GameController.userData with battletype 1 and isJoinAtInit true, then
	 * renders it on playerLayer.
	 */
	@Override
	public void addHostPlayerToList() {
		PlayerSeatView player = new PlayerView(GameController.userData.userId, GameController.userData.accountName,
				GameController.userData.level, (byte) GameController.userData.avatarId, GameController.userData.curChip,
				GameController.userData.totalloss, (byte) 1, true);
		players.addElement(player);
		player.renderPlayer(this, playerLayer, tagPlayerView);
	}

	/**
	 * The dealer is added at stateStarted and stays hidden until a deal or board info shows it.
	 */
	private void renderCardDealer() {
		cardDealer = new CardDealer();
		this.addChild(cardDealer, stateStarted);
		cardDealer.setVisible(false);
	}

	private void renderCardLayers() {
		cardLayer = b_2.node_2();
		this.addChild(cardLayer, bottomLayer);
	}

	public void renderPlayMenu() {
		playButton = MenuFactory.createMenuItemLable(
				EncodedStrings.decodedText696, StringDecoder.getInstance().decode(
						"JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance().decode(
						"CA8uCQsKDD8CBB4="), 201, 14);

		eatButton = MenuFactory.createMenuItemLable(
				"Ăn", StringDecoder.getInstance().decode(
						"JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance().decode(
						"CA8uCQsKDCgLESQAHwE="), 439, 14);

		endButton = MenuFactory.createMenuItemLable(
				EncodedStrings.decodedText698, StringDecoder.getInstance().decode(
						"JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance().decode(
						"CA8uCQsKDC4cFwYPCgA="), 350, 14);

		turnFomButton = MenuFactory.createMenuItemLable(
				EncodedStrings.decodedText383, StringDecoder.getInstance().decode(
						"JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance().decode(
						"CA8uCQsKDDsbFwknAgg="), 198, 14);

		getCardButton = MenuFactory.createMenuItemLable(
				EncodedStrings.decodedText382, StringDecoder.getInstance().decode(
						"JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance().decode(
						"CA8uCQsKDCgLESQAHwEyCAQE"), 198, 14);

		sendCardButton = MenuFactory.createMenuItemLable(
				EncodedStrings.decodedText384, StringDecoder.getInstance().decode(
						"JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance().decode(
						"CA8uCQsKDDwLCwMiDBcG"), 439, 14);

		chatButton = new ButtonSprite(StringDecoder.getInstance().decode(
						"BAkMET0LEhsaCglPHQsF"), 1);
		chatButton.setTouchMargin(8, 1);
		chatButton.setAnchorPoint(c_2.ccp(0, 0));
		chatButton.setPosition(c_2.ccp(20, 1));
		chatButton.setClickTarget(this, StringDecoder.getInstance().decode(
				"CA8uCQsKDCwGBBM="));

		// All six items go into one menu, which is hidden by invisibleMenu before being added on
		// topLayer.
		playingLabel = a_2.menu(playButton, eatButton, endButton,
				turnFomButton, getCardButton, sendCardButton);

		playingLabel.setPosition(c_2.ccp(0, 0));
		invisibleMenu();

		this.addChild(chatButton);
		chatButton.setVisible(false);
		this.addChild(playingLabel, topLayer, stateEnded);
	}

	/**
	 * Places the button 57 units below the top at x 3. The label sits 11 below the button, and the
	 * sprite sits to its right, offset by the button's width times screenScale plus 2.
	 */
	@Override
	public void setTimeTreasurePosition() {
		timeTreasureButton.setAnchorPoint(c_2.ccp(0f, 0f));
		timeTreasureButton.setPosition(c_2.ccp(3, GameController.getHeight() - 57));

		timeTreasureLabel.setAnchorPoint(c_2.ccp(0f, 0f));
		timeTreasureLabel.setPosition(c_2.ccp(
				timeTreasureButton.getPosition().a,
				timeTreasureButton.getPosition().b - 11));

		timeTreasureSprite.setAnchorPoint(c_2.ccp(0f, 0f));
		timeTreasureSprite.setPosition(c_2.ccp(
				timeTreasureButton.getPosition().a
						+ timeTreasureButton.getContentSize().a
						* GameController.screenScale + 2, timeTreasureButton
						.getPosition().b));
	}

	/**
	 * Creates the board on the first call and returns the same one until clearInstance runs.
	 */
	public static TalaBoard getInstance() {
		if (instance == null) {
			instance = new TalaBoard();
		}
		return instance;
	}

	/**
	 * Lets the base board create PlayerView seats so the casts to PlayerView throughout this class
	 * hold.
	 */
	@Override
	public PlayerView initPlayer(int userId, String username, byte level,
			byte avatarId, int curChip, int totalloss, byte battletype,
			boolean isJoinAtInit) {
            PlayerView p = new PlayerView(userId, username, level, avatarId, curChip, totalloss, battletype, isJoinAtInit);
            return p;
	}

	/**
	 * Board game id 6 identifies this board type.
	 */
	@Override
	public int getBoardGameId() {
		return 6;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		active = true;
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		chatButton.setVisible(true);
	}

	@Override
	public void onEndGame() {
        int i, cardrem, k;
        this.makeDelayCallback(
                10.0F,
                StringDecoder.getInstance()
                .decode(
                "CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
        if (endGameFlag == 3
                || endGameFlag == 5) {

            PlayerSeatView p = this.getWinner();
            if (p != null) {
                this.addBoardMessage(p,
                        endGameFlag == 3 ? "\u00d9!"
                                : EncodedStrings.decodedText389);
            }

        }

        // For each seat, data[0] is the remaining count and data[1..] are the card values; -1
        // suppresses the count message.
        int size = players.size();
        for (i = 0; i < size; i++) {
            PlayerView player = (PlayerView) players.elementAt(i);
            if (player.data == null || player.data.length <= 0) {
                continue;
            }
            cardrem = player.data[0];
            if (cardrem != -1) {
                this.addBoardMessage(
                        (PlayerSeatView) players.elementAt(i),
                        EncodedStrings.decodedText364 + ": " + cardrem);
            }

            // The local hand is already on screen, so seat 0 is only cleared unless the user is
            // viewing. Every other seat gets its data[1..] values turned face up.
            if (i == 0 && !isViewing()) {
                player.cleanupPlayingCards();
                continue;
            }

            Vector remainCard = Card.getCards(player.data, 1,
                    player.data.length - 1);
            for (k = 0; k < remainCard.size(); k++) {
                player.addMoreCardValues(((Card) remainCard.get(k)).getValue());
            }
            player.cleanupPlayingCards();
            player.openRemainCard(remainCard);

        }

        invisibleAllTaskbar();
		cardDealer.setVisible(false);
		endButton.setVisible(false);

		super.onEndGame();
	}

	/**
	 * Returns early when boardState is 1, so a game that started during the delay keeps its cards.
	 * Exceptions are swallowed so a late callback cannot break the board.
	 */
	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public void onCleanupBoardEndGame(Object o) {
		try {
			if (boardState != 1) {
				for (int i = 0; i < players.size(); i++) {
					PlayerView player = (PlayerView) players.get(i);
					player.cleanupPlayerViewEndgame();
					player.resetPlayerValue();

				}
				cardLayer.removeAllChildren(true);
                cardDealer.clearUpCardDealer();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Clears cards, seats, dealer and menu before the base exit.
	 */
	@Override
	public synchronized void onExit() {
		cardLayer.removeAllChildren(true);
		this.cleanupAllPlayerView();
		cardDealer.clearUpCardDealer();
		invisibleMenu();
		super.onExit();

	}

	/**
	 * A null argument comes from forceDealAllCard: the seat steps back one with wrap-around (for
	 * example 0 to 3 with four seats) and the extra card is dealt at once. Any other argument is
	 * the dealer's finish callback, which waits 0.3 before calling onDealToFirstPlayingPlayer.
	 */
	@Selector("CA8pAAMFIQYADBQJ")
	public void onDealFinish(Object o) {
		try {
			if (boardState == 1) {
				if (o == null) {
					dealerIndex--;
					if (dealerIndex == -1) {
						dealerIndex = players.size() - 1;
					}

					this.onDealToFirstPlayingPlayer(null);
				} else {
					this.makeDelayCallback(0.3f, StringDecoder.getInstance()
							.decode("CA8pAAMFMwAoDBUSGTUOCB4GAAI3DQwcBxs="));
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * The dealing flag makes a second call a no-op, so the finish callback and forceDealAllCard
	 * cannot both deal the extra card. The card goes to the tenth slot of seat dealerIndex.
	 */
	@Selector("CA8pAAMFMwAoDBUSGTUOCB4GAAI3DQwcBxs=")
	public void onDealToFirstPlayingPlayer(Object o) {
		try {
			PlayerSeatView p;
			if (dealing) {
				return;
			}
			dealing = true;
			p = (PlayerSeatView) players.get(dealerIndex);

			c_2 dealPos = getDealMoreCardPos(p, 10);
			cardDealer.dealOneCardFor(p, dealPos);
			updateTimeLineCircle();
		} catch (Exception e) {
		}

	}

	/**
	 * Centres the background sprite on the screen size from GameController.
	 */
	@Override
	public void renderBackground() {
		j_2 bg = j_2.sprite(StringDecoder.getInstance().decode(
				"BQAODj0OFQAbCwM+X0sIGQA="));

		bg.setPosition(c_2.ccp(GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F));

		this.addChild(bg);
	}

	/**
	 * Only a playing seat (index 2) leaving during a game changes the turn. If it held the turn,
	 * the turn moves to the next playing seat, and when that is seat 0 the state becomes 2 with
	 * skipFlag set.
	 */
	@Override
	public void onOpponentExitBoard(int playerId, int viewingUserId,
			byte[] data) {
		int gamePlayerId = this.getGamePlayerIdById(playerId);
		int displayTimeUserId = 0;
		if (boardState == 1) {
			// Kept as a user id rather than a seat index so it can be resolved again after the
			// base call has updated the players list.
			displayTimeUserId = ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId;
			if (((PlayerSeatView) players.elementAt(gamePlayerId)).index == 2) {
				int nextPlayer = getNextPlay(currentPlayerIndex);
				updateTimeLineCircle();
				if (displayTimeUserId == playerId) {
					int nextPlayerId = ((PlayerSeatView) players.elementAt(nextPlayer)).userId;
					if (nextPlayerId == GameController.userData.userId) {
						state = 2;
						updateMenuContent();
						if (displayTimeUserId == playerId) {
							skipFlag = true;
						}
					}
					displayTimeUserId = nextPlayerId;
				}
				// When the seat after the leaver is seat 0, cardRound restarts at zero.
				int nextPlayId = getNextPlay(gamePlayerId);
				if (nextPlayId == 0) {
					cardRound = 0;
				}

				if (nextPlayId == currentPlayerIndex && currentPlayerIndex == 0 && state == 2) {
					skipFlag = true;
				}
			}
		}


		super.onOpponentExitBoard(playerId, viewingUserId, data);

		// Recomputes the turn seat from the saved user id.
		if (boardState == 1) {
			currentPlayerIndex = this.getGamePlayerIdById(displayTimeUserId);
		}

	}

	/**
	 * Turn codes are bit sets: bit 1 means a card was played. The next bits are read as (code >>
	 * 4) & 7: 1 to 4 a catch from the neighbour, 5 (0x50) turn foms, 6 (0x60) send cards. For the
	 * local seat, bit 8 means a drawn card; for opponents, bit 2 means a draw. For example, 0x30
	 * gives command 3, a catch, and 208 (0xD0) matches 0x50, a fom turn.
	 */
	@Override
	public void onOpponentTurnPos(int viewerId, int code, byte[] data, int winnerIndex) {
		if (data == null) {
			return;
		}
		// If the opening deal is still running, all cards are placed at once so the handlers below
		// see full hands.
		if (cardDealer.isMustDeal() && !dealing) {
			forceDealAllCard();
		}
		lastWinnerIndex = winnerIndex;
		// Local results carry data the other seats lack, such as the drawn card's value, so they
		// go to separate handlers.
		if (isMySeft(viewerId)) {
			if ((code & 1) == 1) {
				handlePlayCard(data);
			} else if ((code & 0x50) == 80) {
				handleTurnFom(data, code);
			} else if ((code & 0x60) == 96) {
				handleSendCard(viewerId, data);
			} else if ((code & 8) == 8) {
				handleGetMoreCardFromDealer(data);
			} else {
				handleGetCardFromNeigbor(code);
			}
		} else {
			if ((code & 1) == 1) {
				handleOppPlayCard(viewerId, data);
			} else if ((code & 2) == 2) {
				handleOppGetMoreCardFromDealer(viewerId);
			} else {
				// Values 1 to 4 are catches; 5 and 6 are fom turns and sends; other values are
				// ignored here.
				int commandId = (code >> 4) & 0x07;
				if (commandId != 1 && commandId != 2 && commandId != 3 && commandId != 4) {
					if (commandId == 5) {
						handleOppTurnFom(viewerId, data);
					} else if (commandId == 6) {
						handleOppSendCard(viewerId, data);
					}
				} else {
					handleOppGetCardFromNeigbor(viewerId, commandId);
				}
			}
			lastWinnerIndex = winnerIndex;
			// A dealer draw skips the base handler, which otherwise gets the code with bit 4
			// cleared.
			if ((code & 2) != 2) {
				super.onOpponentTurnPos(viewerId, code & ~4, data, winnerIndex);
			}
		}
	}

	/**
	 * Viewers get no buttons. A waiting local player sees no end button but keeps chat.
	 */
	@Override
	public void onBoardInfo() {

		super.onBoardInfo();

		if (viewingGameId != -1) {
			this.invisibleMenu();
			chatButton.setVisible(false);
		} else {
			if (this.isIamWaitingForPlaying()) {

				endButton.setVisible(false);

			}
			chatButton.setVisible(true);
		}

		// In a running game, the timeline and every seat's cards are redrawn, and the dealer pile
		// is rebuilt without dealing again.
		if (boardState == 1) {

			PlayerView p;
			showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
			// The two tests together render each seat once. If the local player is playing, or the
			// seat is the local one, the first test renders it and the second continues. Otherwise
			// only the second renders it.
			for (int i = 0; i < players.size(); i++) {
				p = (PlayerView) players.get(i);
				if (!isIamWaitingForPlaying() || p.userId == GameController.userData.userId) {
					p.renderAllCardOnBoardInfo();
				}

				if ((!isIamWaitingForPlaying())
						|| p.userId == GameController.userData.userId) {
					continue;
				}
				p.renderAllCardOnBoardInfo();
			}
			cardDealer.setVisible(true);
			cardDealer.setMustDeal(false);
			int totalCardNum = getMaxDealerCardOnBoardInfo();
			cardDealer.init(players, totalCardNum, dealCenter);
			cardDealer.setScaleAllCard(0.7F);
		}
	}

	/**
	 * Reserves 13 cards per playing seat, so four playing seats give a pile of 52.
	 */
	private int getMaxDealerCardOnBoardInfo() {
		int maxNum = 0;
		for (int i = 0; i < players.size(); i++) {
			PlayerView player = (PlayerView) players.get(i);
			if (player.index == 2) {
				maxNum += 13;
			}
		}
		return maxNum;
	}

	/**
	 * Lists foms in seat order over playing seats only. getPlayingPlayerAt uses the same order, so
	 * an index into this list maps back to a seat.
	 */
	public Vector getAllPlayerFoms() {
		Vector foms = new Vector();
		for (int i = 0; i < players.size(); i++) {
			PlayerView player = (PlayerView) players.get(i);
			if (player.index == 2) {
				foms.add(player.getFoms());
			}
		}
		return foms;
	}

	/**
	 * Returns the n-th seat whose index is 2, or null when fewer exist.
	 */
	private PlayerSeatView getPlayingPlayerAt(int n) {
		for (int i = 0; i < players.size(); i++) {
			PlayerView player = (PlayerView) players.get(i);
			if (player.index == 2) {
				if (n == 0) {
					return player;
				}
				n--;
			}
		}
		return null;
	}

	/**
	 * Resets per-game counters before reading each seat's data laid out as played cards, caught
	 * cards, then fom groups. For data {2,a,b,1,c,1,3,x,y,z}, a and b are played, cardTurn becomes
	 * 3, data[3] gives one caught card c, data[5] gives one group, and data[6] gives its three
	 * cards x, y, z.
	 */
	@Override
	public void onParseData(boolean fullData) {
		super.parseDataS();

		for (int i = 0; i < players.size(); i++) {
			((PlayerSeatView) players.get(i)).resetPlayerValue();
		}
		active = true;

		forceTurned = false;
		sequence = 0;
		getCardCount = 0;
		cardRound = 0;
		skipFlag = false;

		dealing = false;

		if (boardState == 1) {
			state = 0;
			updateMenuContent();
			int numCard;
			int numCatch;
			int numFomCard;
			int numFomGroup;

			int size = players.size();
			for (int i = 0; i < size; i++) {
				PlayerView player = (PlayerView) players.elementAt(i);
				if (player.data.length <= 0) {
					continue;
				}
				// layout: played cards, caught cards, then fom groups
				int cardTurn = numCard = player.data[0];
				for (int j = 0; j < numCard; j++) {
					Card card = new Card(player.data[1 + j]);
					player.addPlayingCard(card);
				}

				cardTurn += 1;

				numCatch = player.data[cardTurn];
				cardTurn++;

				for (int j = 0; j < numCatch; j++) {
					Card c = new Card(player.data[cardTurn + j]);
					player.addCatchCard(c);
				}
				cardTurn += numCatch;

				numFomGroup = player.data[cardTurn];
				cardTurn++;

				for (int j = 0; j < numFomGroup; j++) {
					Vector listFom = new Vector();

					numFomCard = player.data[cardTurn];
					cardTurn++;

					for (int k = 0; k < numFomCard; k++) {
						Card c = new Card(player.data[cardTurn]);
						listFom.addElement(c);
						cardTurn++;
					}

					player.addFom(listFom);

				}

			}

		}

		// A full update loads the real local hand and shows placeholders for the others, or
		// placeholders for every seat when viewing. A partial update during play refreshes
		// placeholders for playing seats only.
		if (fullData) {
			if (viewingGameId == -1) {
				parseMyCard();
				createVitualCardForRemainPlayer(currentPlayerIndex);
			} else {
				createVitualCardForAllPlayer(currentPlayerIndex, fullData);
			}
		} else if (boardState == 1) {
			createVitualCardForAllPlayer(currentPlayerIndex, fullData);
		}
	}

	/**
	 * Only runs for a non-viewing player before play starts (boardState 0). It copies seat 0's
	 * data as the hand and then arranges it.
	 */
	private void parseMyCard() {
		if (viewingGameId != -1 || boardState != 0) {
			return;
		}

		PlayerView p = (PlayerView) players.elementAt(0);
		int[] tmp = new int[p.data.length];
		for (int i = 0; i < p.data.length; i++) {
			tmp[i] = p.data[i];
		}
		p.saveMyCardValues(tmp);
		p.arrangeCardValues();

	}

	/**
	 * Clears the same counters as onParseData plus state and the card layer.
	 */
	@Override
	public synchronized void onResetBoard() {
		super.resetBoardS();
		active = true;
		state = 0;
		forceTurned = false;
		sequence = 0;
		getCardCount = 0;
		cardRound = 0;
		skipFlag = false;
		forceTurned = false;
		cardLayer.removeAllChildren(true);
	}

	/**
	 * Viewers return after the deal starts. The player who starts with the turn gets state 1 and
	 * must discard first.
	 */
	@Override
	public void onStartPlay() {
		super.onStartPlay();
		cleanupBoardOnStartPlay();
		handleDealCardAtBeginRound();

		if (viewingGameId != -1) {
			return;
		}

		state = (currentPlayerIndex == 0) ? 1 : 0;

		Vector cardRemains = getMyInvisibleCard();
		int[] arrangeFoms = rules.arrangeCards(cardRemains, true, true);

		// Counts leading positive entries of arrangeCards' result as groups; {3,3,0,...} gives 2.
		int count = 0;
		for (int i = 0; i < arrangeFoms.length; i++) {
			if (arrangeFoms[i] > 0) {
				count++;
			} else {
				break;
			}
		}

		Vector buffer = rules.sortCards(cardRemains);
		int turnEndgame = -1;
		// No group at all and no group from findCardGroup with 1 or 4 ends the game with flag 5.
		// Nine cards that all form foms end it with flag 3; these are the same flags onEndGame
		// announces.
		if (count == 0) {
			if (rules.findCardGroup(1, buffer) == null
					&& rules.findCardGroup(4, buffer) == null) {
				turnEndgame = 0;
			}
		} else if (cardRemains.size() == 9
				&& rules.isAllFom(new Vector(), buffer)) {
			turnEndgame = 1;
		}

		if (turnEndgame >= 0) {
			this.changeWaitingState(true);
			GameController.connection.sendEndGame(
					1,
					turnEndgame == 0 ? 5 : 3, new byte[0]);
		}

		if (viewingGameId == -1) {
			if (this.getMyseft().index == 2) {
				this.endButton.setVisible(true);
			}
		}
	}

	/**
	 * Adds one fom of card values 5, 6, 7 to the local seat and turns its foms; onRenderFirstFom
	 * calls it.
	 */
	public void handleTurnFomTest() {
		PlayerView p = this.getMyseft();
		Vector foms = p.getFoms();
		int[] tmpTest = { 5, 6, 7 };
		int cardId = 0;
		for (int i = 0; i < 1; i++) {
			Vector fom = new Vector();
			for (int j = 0; j < 3; j++) {
				Card c = new Card(tmpTest[cardId]);
				fom.addElement(c);
				cardId++;
			}
			foms.addElement(fom);
		}

		p.turnFoms();

	}

	/**
	 * Same as handleTurnFomTest with values 8, 9, 10; onRenderSecondFom calls it.
	 */
	public void handleTurnFomTest2() {
		PlayerView p = this.getMyseft();
		Vector foms = p.getFoms();
		int[] tmpTest = { 8, 9, 10 };
		int cardId = 0;
		for (int i = 0; i < 1; i++) {
			Vector fom = new Vector();
			for (int j = 0; j < 3; j++) {
				Card c = new Card(tmpTest[cardId]);
				fom.addElement(c);
				cardId++;
			}
			foms.addElement(fom);
		}

		p.turnFoms();

	}

	/**
	 * Clears every seat's end-game view, the card layer and the dealer.
	 */
	public synchronized void cleanupBoardOnStartPlay() {
		for (int k = 0; k < players.size(); k++) {
			((PlayerView) players.get(k)).cleanupPlayerViewEndgame();
		}
		cardLayer.removeAllChildren(true);
		cardDealer.clearUpCardDealer();
	}

	/**
	 * Builds a pile of 13 per playing seat and deals 9 each. With four seats, 52 cards are piled,
	 * 36 are dealt, and the duration argument is 4 * 0.5 = 2.0. The dealer then calls onDealFinish
	 * through the registered selector.
	 */
	public void handleDealCardAtBeginRound() {
		dealing = false;
		dealerIndex = currentPlayerIndex;
		cardDealer.setVisible(true);
		cardDealer.setMustDeal(true);
		Vector buff = getPlayingPlayers();
		int totalCardNum = buff.size() * 13;
		int cardNum = buff.size() * 9;
		cardDealer.init(buff, totalCardNum, dealCenter);
		cardDealer.setScaleAllCard(0.7f);
		cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance().decode(
				"CA8pAAMFIQYADBQJ"));
		cardDealer.deal(buff, 0, cardNum, buff.size() * 0.5f, CardUtils
				.getBeginDealPosForTalaPlayer(buff), true);

	}

	private Vector getMyInvisibleCard() {
		PlayerView player = getMyseft();
		return player.getInvisibleCardList();

	}

	/**
	 * A card counts as chosen when status bit 1 is set.
	 */
	private Vector getChoosenCards() {
		Vector selected = new Vector();
		Vector cards = getMyCardList();
		int size = cards.size();
		for (int i = 0; i < size; i++) {
			Card c = (Card) cards.elementAt(i);
			if ((c.status & 1) == 1) {
				selected.addElement(c);
			}
		}
		return selected;
	}

	/**
	 * True when every seat other than index 3 has played at least 3 cards; onClickGetCard then
	 * uses turn code 4.
	 */
	private boolean isCardChot() {
		int size=players.size();
		for(int i=0;i<size; i++){
			PlayerView p=(PlayerView)players.elementAt(i);
			if(p.getPlayingCard().size()<3
					&& p.index != 3){
				return false;
			}
		}
		
		return true;

	}

	/**
	 * Walks forward with wrap-around to the next seat whose index is 2. With four seats, seat 3
	 * gives 0. If no other seat plays, it returns the start seat after a full lap.
	 */
	private int getNextPlay(int player) {
		int next = player;
		int cnt = players.size();
		for (int i = 0; i < cnt; i++) {
			next++;
			if (next == cnt) {
				next = 0;
			}
			if (((PlayerSeatView) players.elementAt(next)).index == 2) {
				break;
			}
		}
		return next;
	}

	/**
	 * Mirror of getNextPlay walking backwards; seat 0 with four seats gives 3.
	 */
	private int getPrevousPlay(int player) {
		int prev = player;
		int cnt = players.size();
		for (int i = 0; i < cnt; i++) {
			prev--;
			if (prev < 0) {
				prev = cnt - 1;
			}
			if (((PlayerSeatView) players.elementAt(prev)).index == 2) {
				break;
			}
		}
		return prev;
	}

	/**
	 * True when the next playing seat already has 4 played cards.
	 */
	private boolean isLastTurn() {
		int next = getNextPlay(currentPlayerIndex);

		int size = ((PlayerView) players.get(next)).getPlayingCard().size();

		return (size == 4);

	}

	private boolean isMySeft(int viewerId) {
		return GameController.userData.userId == viewerId;
	}

	/**
	 * Visits seats starting at turn with wrap-around and tries to attach the added cards to copies
	 * of their foms. It records owner seat, join result and fom index for each success, then
	 * applies them to the real seats. The record arrays have added.size() slots, so successful
	 * joins must not exceed the added cards.
	 */
	private void joinFoms(PlayerView player, Vector added, int turn) {
		int size = players.size();
		int totalAdd = added.size();

		Vector join = new Vector();
		int[] playerTable = new int[totalAdd];
		int[] fom = new int[totalAdd];
		int id = 0;
		for (int i = 0; i < size; i++) {
			Vector listFoms;
			int k = (turn + i) % size;

			int pl = k;
			listFoms = ((PlayerView) players.get(k)).getFoms();
			listFoms = rules.cloneVector(listFoms);

			for (int j = 0; j < listFoms.size(); j++) {
				Vector tmpFom = (Vector) listFoms.elementAt(j);
				for (int l = 0; l < tmpFom.size(); l++) {
					int status = 0;
					// Each pass tries one join. A -1 result ends the while loop through its
					// condition, so each fom gets as many attempts as its size.
					while (status != -1) {
						status = rules.joinFom(tmpFom, added);
						if (status == -1) {
							continue;
						}
						playerTable[id] = pl;
						join.add(status);
						fom[id] = j;
						id++;
						break;

					}
				}

			}
		}

		for (int i = 0; i < join.size(); i++) {
			PlayerView player1 = (PlayerView) players.get(playerTable[i]);

			player1.joinCardToFom(player, (Integer) join.get(i), fom[i]);

		}
	}

	/**
	 * @return a copy of all playing players' foms with the given cards joined in
	 */
	private Vector joinFomsLogic(Vector added, int turn) {
		Vector join = rules.cloneVVector(getAllPlayerFoms());

		int size = join.size();

		for (int i = 0; i < size; i++) {
			Vector listFoms;
			int k = (turn + i) % size;

			listFoms = (Vector) join.elementAt(k);
			int fomSize = listFoms.size();
			for (int j = 0; j < fomSize; j++) {
				Vector tmpFom = (Vector) listFoms.elementAt(j);
				int status = 0;
				while (status != -1) {
					status = rules.joinFom(tmpFom, added);
				}

			}
		}

		return join;

	}

	/**
	 * Applies a catch the server accepted: exactly two chosen cards must still be marked, and the
	 * last played card of the previous playing seat joins the hand.
	 */
	public void handleGetCardFromNeigbor(int code) {
		int commandId = (code >> 4) & 0x07;
		if (commandId == 1 || commandId == 2 || commandId == 3
				|| commandId == 4) {
			this.changeWaitingState(false);
			chosenCards = getChoosenCards();
			if (chosenCards.size() == 2) {
				Card c1 = (Card) chosenCards.elementAt(0);
				Card c2 = (Card) chosenCards.elementAt(1);

				int player = getPrevousPlay(currentPlayerIndex);
				PlayerView p = (PlayerView) players.get(player);

				Vector cardsInList = p.getPlayingCard();
				Card cardestCard = (Card) cardsInList.lastElement();
				PlayerView mySelf = getMyseft();
				mySelf.getCardFromNeigbor(p);

				Vector myCards = mySelf.getCardList();
				cardestCard.status = 4;

				sequence++;
				getCardCount++;
				cardRound++;

				// Read before the new tags are added, so it reflects bit 8 left by earlier
				// catches. After the first catch sequence is 1, so 4 << 1 = 8 is set on all three
				// cards.
				boolean chot = (c1.status & 8) == 8
						|| (c2.status & 8) == 8;

				c1.status |= 4 << sequence;
				c2.status |= 4 << sequence;
				cardestCard.status |= 4 << sequence;

				c1.status &= ~1;
				c2.status &= ~1;

				SoundManager.playSound(9);

				// The neighbour's played cards are moved between seats by the rules object after
				// the catch.
				this.rules.transferPlayingCard(player, players);

				if (commandId == 4){
					this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText349);
					this.addBoardMessage((PlayerSeatView) players.elementAt(player), EncodedStrings.decodedText350);
				}
				else if (commandId == 3){
					this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText351);
					this.addBoardMessage((PlayerSeatView) players.elementAt(player), EncodedStrings.decodedText352);
				}
				else{
					this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), "Ăn");
					this.addBoardMessage((PlayerSeatView) players.elementAt(player), EncodedStrings.decodedText348);
				}
				
				state = 1;
				updateMenuContent();

				// With three cards left in the hand, the local player ends the game at once with
				// flag 3.
				if (myCards.size() == 3) {
					this.changeWaitingState(true);
					state = 0;
					updateMenuContent();
					
					GameController.connection.sendEndGame(1,
							3, new byte[0]);

				} else if (getCardCount == 2) {
					// On the second catch, bit 8 is cleared from the hand. The first fom found
					// around the last card carrying bits 4 and 8 that holds no 0x10 card is then
					// marked with 8 again.
					if (chot) {
						int cardIsGo = 0;
						for (int i = 0; i < myCards.size(); i++) {
							Card c = (Card) myCards.elementAt(i);
							if ((c.status & 4) == 4
									&& ((c.status & 8) == 8)) {
								cardIsGo = i;
							}
							if ((c.status & 8) == 8) {
								c.status &= ~8;
							}
						}
						Vector fomList = rules.findFomListEx(myCards,
								cardIsGo);
						for (int i = 0; i < fomList.size(); i++) {
							Vector result = (Vector) fomList.elementAt(i);
							boolean containGod = false;
							for (int j = 0; j < result.size(); j++) {
								Card c = (Card) result.elementAt(j);
								if ((c.status & 0x10) == 0x10) {
									containGod = true;
									break;
								}
							}
							if (!containGod) {
								for (int j = 0; j < result.size(); j++) {
									Card card = (Card) result.elementAt(j);
									card.status |= 8;
								}
								break;
							}
						}

					}
				} else if (getCardCount == 3) {
					// A third catch ends the game with flag 3.
					this.changeWaitingState(true);
					state = 0;
					updateMenuContent();
					
					GameController.connection.sendEndGame(1,
							3, new byte[0]);
				}

			}
		}
	}

	/**
	 * data[0] is the drawn card. After a timeout, the last card without bits 8 or 0x10 is
	 * discarded automatically, scanning from the end; otherwise state 1 lets the user pick.
	 */
	public void handleGetMoreCardFromDealer(byte[] data) {

		this.changeWaitingState(false);
		PlayerView mySelf = getMyseft();
		Vector cards = getMyCardList();

		if (forceTurned) {
			int size = cards.size();

			for (int i = 0; i < size; i++) {
				Card c = (Card) cards.elementAt(size - i - 1);
				if ((c.status & 8) != 0
						|| (c.status & 0x10) != 0) {
					continue;
				}
				turnCard(c);
				break;
			}
		} else {
			state = 1;
			updateMenuContent();
		}
		mySelf.addMoreCardValues(data[0]);

		// The animation target is the slot after the current hand, from getDealMoreCardPos.
		c_2 dealPos = getDealMoreCardPos(mySelf,
				mySelf.getCardList().size() + 1);
		mySelf.setTranslate(true);
		cardDealer.dealOneCardFor(mySelf, dealPos);

	}

	/**
	 * Touched cards lose all status bits before data[0] is played. Below four played cards the
	 * turn passes; the fourth played card moves to state 3 with fom candidates preselected.
	 */
	public void handlePlayCard(byte[] data) {

		int playCode;
		this.changeWaitingState(false);
		PlayerView mySelft = getMyseft();

		Vector cards;

		Vector ls = mySelft.getCardList();
		Vector ps;

		int size = ls.size();
		for (int i = 0; i < size; i++) {
			Card c = (Card) ls.elementAt(i);
			if (c.touchInside) {
				c.status = 0;
			}
		}
		mySelft.playCard(data[0]);
		cards = rules.clone(getMyCardList());
		ps = mySelft.getPlayingCard();

		playCode = ps.size();
		if (playCode < 4) {
			currentPlayerIndex = getNextPlay(currentPlayerIndex);
			state = 0;
			updateTimeLineCircle();
		} else {
			handleForceTurnFomLogic();
			state = 3;
		}
		updateMenuContent();
		// If every remaining card forms a fom, the game ends with flag 3 instead of turning foms.
		if (rules.isAllFom(new Vector(), rules.sortCards(cards))) {
			this.changeWaitingState(true);
			GameController.connection.sendEndGame(1,
					3, new byte[0]);
		} else {
			if (playCode >= 4) {
				handleForceTurnFom();
			} else {
				forceTurned = false;
			}

		}

	}

	/**
	 * numPlayCard includes the card being played. When the turn reaches seat 0, the user may eat
	 * or draw (state 2), and a non-viewer confirms receipt to the server.
	 */
	public void handleOppPlayCard(int viewerId, byte[] data) {
		if (data.length < 1) {
			return;
		}

		PlayerView p = (PlayerView) getGamePlayerById(viewerId);
		Card c = new Card(data[0]);
		int numPlayCard = p.getPlayingCard().size() + 1;

		p.playCard(c.getValue());
		if (numPlayCard < 4) {
			currentPlayerIndex = getNextPlay(currentPlayerIndex);
			updateTimeLineCircle();
			if (currentPlayerIndex == 0) {

				skipFlag = false;
				state = 2;
				updateMenuContent();

				if (viewingGameId == -1) {

					forceTurned = false;
					GameController.connection
							.sendTurnPosReceivedConfirm(this.lastWinnerIndex);
				}
			}
		}

	}

	/**
	 * Compares two arrangeCards runs on copies, with the second flag true and false. The first
	 * wins with more groups, or with equal groups when active is true; for example, 2 against 2
	 * picks the first only if active. Bit 1 is then set on the leading cards, assuming
	 * arrangeCards put grouped cards first in the order of the sizes it returns.
	 */
	public void handleForceTurnFomLogic() {

		Vector playerCards = getMyCardList();

		if(forceTurned){
			changeWaitingState(true);
			this.rules.forceTurnFoms(getMyseft(), playerCards, lastWinnerIndex);
		}
		else{
			Vector cards = this.rules.clone(playerCards);
			
			Vector others = this.rules.clone(playerCards);
			int[] result = rules.arrangeCards(cards, true, true);
			
			int fakeCardNum = 0;
			
			for (int i = 0; i < result.length; i++) {
				if (result[i] > 0) {
					fakeCardNum++;
				} else {
					break;
				}
			}
			
			int[] otherResult = this.rules.arrangeCards(others, false, true);
			
			int originalCardNum = 0;
			
			for (int i = 0; i < otherResult.length; i++) {
				if (otherResult[i] > 0) {
					originalCardNum++;
				} else {
					break;
				}
			}

			if (fakeCardNum >= originalCardNum && (fakeCardNum != originalCardNum || this.active)) {
				
				others = cards;
				
				originalCardNum = fakeCardNum;
				
				otherResult = result;
			}
			
			
			if (originalCardNum > 0) {
				int idx = 0;
				
				for (int i = 0; i < originalCardNum; i++) {

					for (int j = 0; j < otherResult[i]; j++) {

						((Card) others.elementAt(idx)).status |= 1;

						idx++;
					}
				}
				
				state = 3;
				updateMenuContent();
				
			}
		}
		
		
	}


	/**
	 * Same choice as handleForceTurnFomLogic, but with no group found it sends turn code 80
	 * (command 5) with no cards to declare an empty fom turn.
	 */
	public void handleForceTurnFom() {

		Vector playerCards = getMyCardList();

		if(forceTurned){
			changeWaitingState(true);
			this.rules.forceTurnFoms(getMyseft(), playerCards, lastWinnerIndex);
		}
		else{
			Vector cards = this.rules.clone(playerCards);
			
			Vector others = this.rules.clone(playerCards);
			int[] result = rules.arrangeCards(cards, true, true);
			
			int fakeCardNum = 0;
			
			for (int i = 0; i < result.length; i++) {
				if (result[i] > 0) {
					fakeCardNum++;
				} else {
					break;
				}
			}
			
			int[] otherResult = this.rules.arrangeCards(others, false, true);
			
			int originalCardNum = 0;
			
			for (int i = 0; i < otherResult.length; i++) {
				if (otherResult[i] > 0) {
					originalCardNum++;
				} else {
					break;
				}
			}

			if (fakeCardNum >= originalCardNum && (fakeCardNum != originalCardNum || active)) {
				
				others = cards;
				
				originalCardNum = fakeCardNum;
				
				otherResult = result;
			}
			
			
			if (originalCardNum > 0) {
				int idx = 0;
				
				for (int i = 0; i < originalCardNum; i++) {

					for (int j = 0; j < otherResult[i]; j++) {

						((Card) others.elementAt(idx)).status |= 1;

						idx++;
					}
				}
				
				state = 3;
				updateMenuContent();
				
			}
			else{
				this.changeWaitingState(true);

				GameController.connection.sendTurnPos(80, new byte[0],
						this.lastWinnerIndex);
			}
		}
		
		
	}

	/**
	 * Each accepted card takes a 6-byte record whose first byte is its value, so 12 bytes mean 2
	 * cards. The cards are removed from a copy of the hand to see whether anything is left.
	 */
	public void handleSendCard(int viewerId, byte[] data) {
        int gamePlayerIndex;
		Vector cards;
		cards = getMyCardList();
		cards = rules.clone(cards);

		if (data.length > 0) {
			int cardNum = data.length / 6;
			Vector cs = new Vector();
			for (int i = 0; i < cardNum; i++) {
				Card c = new Card(data[i * 6]);
				cs.addElement(c);
				CardUtils.removeCard(c, cards);
			}

			SoundManager.playSound(10);
			gamePlayerIndex = this.getGamePlayerIndexById(viewerId);
			// Joins start at the local seat's index, matching the order used when the server
			// accepted the send.
			this.joinFoms(getMyseft(), cs, gamePlayerIndex);
		}
		int count = cards.size();

		// Sending the last card ends the game with flag 3; otherwise the turn passes.
		if (count == 0) {
			this.changeWaitingState(true);
			GameController.connection.sendEndGame(1,
					3, new byte[0]);
		} else {
			this.changeWaitingState(false);
			state = 0;
			updateMenuContent();

			currentPlayerIndex = getNextPlay(currentPlayerIndex);
			updateTimeLineCircle();
		}
		forceTurned = false;
		this.getMyseft().resetCardListPos();
	}

	/**
	 * Same 6-byte records as handleSendCard. When the next seat already has 4 played cards, no
	 * turn is passed and the board waits for the server.
	 */
	public void handleOppSendCard(int viewerId, byte[] data) {
		int gamePlayerIndex;


		if (data.length > 0) {
			int cardNum = data.length / 6;
			Vector cs = new Vector();
			for (int i = 0; i < cardNum; i++) {
				Card c = new Card(data[i * 6]);
				cs.addElement(c);

			}

			
			SoundManager.playSound(10);
			gamePlayerIndex = this.getGamePlayerIndexById(viewerId);
			this.joinFoms((PlayerView) getGamePlayerById(viewerId), cs,
					gamePlayerIndex);
			
			

		}
		if (!isLastTurn()) {
			currentPlayerIndex = getNextPlay(currentPlayerIndex);
			updateTimeLineCircle();

			if (currentPlayerIndex == 0) {
				skipFlag = false;
				state = 2;

				updateMenuContent();

				if (viewingGameId == -1) {
					GameController.connection
							.sendTurnPosReceivedConfirm(this.lastWinnerIndex);
				}
			}
		} else {
			this.changeWaitingState(true);
		}
	}

	/**
	 * data is {groupCount, then per group its size and card bytes}; {1,3,a,b,c} adds one fom of
	 * three cards. An empty hand afterwards ends the game.
	 */
	public void handleTurnFom(byte[] data, int code) {
		getMyseft().resetCardListPos();
		this.changeWaitingState(false);
		sequence = 0;
		PlayerView mySelft = getMyseft();

		Vector foms = mySelft.getFoms();

		if (data.length > 0) {

			int fomNum = data[0], cardNum, idx = 1;

			for (int i = 0; i < fomNum; i++) {
				Vector fom = new Vector();

				cardNum = data[idx];
				idx++;

				for (int j = 0; j < cardNum; j++) {
					Card c = new Card(data[idx]);
					fom.addElement(c);
					idx++;
				}

				foms.addElement(fom);

			}

		}
		mySelft.turnFoms();

		Vector card = getMyCardList();
		if (card.size() == 0) {

			this.changeWaitingState(true);
			GameController.connection.sendEndGame(1,
					3, new byte[0]);

		} else if ((code & 0x80) != 0x80) {
			// Unless bit 0x80 is set in the code, the send phase follows. With no foms a message
			// is shown and 96 is sent empty, as after a timeout. Otherwise sendable cards are
			// highlighted for state 4, or 96 is sent when none exist.
			if (foms.size() == 0) {
				this.changeWaitingState(true);
				this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.decodedText390);
				GameController.connection.sendTurnPos(96, new byte[0],
						this.lastWinnerIndex);
			} else {
				if (forceTurned) {
					changeWaitingState(true);
					GameController.connection.sendTurnPos(96, new byte[0],
							this.lastWinnerIndex);
				} else {
					Vector highlight = rules.sendCardsToFoms(card, players);
					if (highlight.size() > 0) {
						for (int i = 0; i < highlight.size(); i++) {
							((Card) highlight.elementAt(i)).status |= 1;
						}

						state = 4;
						updateMenuContent();
					} else {
						this.changeWaitingState(true);

						GameController.connection
								.sendTurnPos(96, new byte[0],
										this.lastWinnerIndex);
					}
				}
			}
		}

	}

	/**
	 * An empty payload with no foms only shows the no-fom message.
	 */
	public void handleOppTurnFom(int viewerId, byte[] data) {
		PlayerView player = (PlayerView) getGamePlayerById(viewerId);
		if (data.length == 0) {
			if (player.getFoms().size() == 0) {
				this.addBoardMessage(viewerId, EncodedStrings.decodedText390);
			}

			return;
		}

		int groupNum = data[0];

		int idx = 1;
		for (int i = 0; i < groupNum; i++) {
			int len = data[idx];

			idx++;

			Vector fom = new Vector();

			for (int j = 0; j < len; j++) {
				// Each byte is rank * 4 + suit, the encoding turnCard sends; 29 gives rank 7 and
				// suit 1.
				Card c = new Card((byte) (data[idx] / 4), (byte) (data[idx] % 4),
						(byte) 0);

				idx++;

				fom.addElement(c);

			}
			player.addFom(fom);
		}

		player.turnFoms();

	}

	public void onShowTimeOnBoard(Object o) {

		this.showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);

	}

	public void onShowTimeLineOnBoardInfo(Object o) {
		this.showTimeLineFor(currentPlayerIndex);
	}

	/**
	 * Discards only in state 1 with exactly one chosen card, on the local player's own turn. Any
	 * failed condition puts the cards back in place.
	 */
	@Selector("CA8uCQsKDD8CBB4=")
	public void onClickPlay(Object o) {
		if (viewingGameId == -1 && !waiting && boardState == 1 && currentPlayerIndex == 0
				&& ((PlayerSeatView) players.elementAt(0)).index == 2
				&& !forceTurned) {

			Vector cards = getChoosenCards();
			if (state == 1) {
				if (cards.size() == 1) {
					turnCard((Card) cards.elementAt(0));
				} else {
					this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText353);
					getMyseft().resetCardListPos();
				}
			}
			
			
		}
         else {
            this.getMyseft().resetCardListPos();
        }
	}

	/**
	 * code is the catch command 1 to 4. The catcher takes the last played card of the playing seat
	 * before it, and codes 3 and 4 show their own messages.
	 */
	public void handleOppGetCardFromNeigbor(int viewerId, int code) {
		int player = this.getGamePlayerIdById(viewerId);
		int pre = getPrevousPlay(player);
		PlayerView p = (PlayerView) players.get(pre);

		PlayerView mySelf = (PlayerView) getPlayerById(viewerId);
		mySelf.getCardFromNeigbor(p);

		SoundManager.playSound(9);

		this.rules.transferPlayingCard(pre, players);

		if (code == 4){
			this.addBoardMessage(((PlayerSeatView) players.elementAt(player)), EncodedStrings.decodedText349);
			this.addBoardMessage((PlayerSeatView) players.elementAt(pre), EncodedStrings.decodedText350);
		}
		else if (code == 3){
			this.addBoardMessage(((PlayerSeatView) players.elementAt(player)), EncodedStrings.decodedText351);
			this.addBoardMessage((PlayerSeatView) players.elementAt(pre), EncodedStrings.decodedText352);
		}
		else{
			this.addBoardMessage(((PlayerSeatView) players.elementAt(player)), "Ăn");
			this.addBoardMessage((PlayerSeatView) players.elementAt(pre), EncodedStrings.decodedText348);
		}
		
	}

	/**
	 * Animates an opponent's draw to the slot after its current hand.
	 */
	public void handleOppGetMoreCardFromDealer(int viewerId) {
		PlayerView mySelf = (PlayerView) getPlayerById(viewerId);
		c_2 dealPos = getDealMoreCardPos(mySelf,
				mySelf.getCardList().size() + 1);
		cardDealer.dealOneCardFor(mySelf, dealPos);
	}

	/**
	 * Shared gate for button handlers: not viewing, not waiting, seat 0's turn in a running game,
	 * seat 0 playing, and no forced turn.
	 */
	private boolean isCanExecute() {
		if (viewingGameId != -1 || waiting || currentPlayerIndex != 0 || boardState != 1) {
			return false;
		}
		int pn = ((PlayerSeatView) this.players.elementAt(0)).index;
		if (pn != 2) {
			return false;
		}
		if (forceTurned) {
			return false;
		}

		return true;
	}

	/**
	 * Finishes the opening deal instantly with 9 cards each.
	 */
	private void forceDealAllCard() {
		dealing = true;
		Vector tmp = getPlayingPlayer();
		cardDealer.resetPlayerList(tmp);
		tmp = CardUtils
				.getBeginDealPosForTalaPlayer(tmp);
		cardDealer.resetToPosition(tmp);
		// The listener is removed so the dealer does not also call onDealFinish; the direct null
		// call below deals the extra card.
		cardDealer.removeOnDealFinishListener();
		cardDealer.forceDealAllCard(true, 9);
		this.onDealFinish(null);
	}

	@Override
	public void backToPreviousScreen() {
		if (!cardDealer.isMustDeal() || cardDealer.isDealFinish()) {
			super.backToPreviousScreen();
		}
	}

	/**
	 * Timeout action chosen by state, after clearing every chosen mark. State 1 discards the last
	 * eligible card unless four are played, 2 draws with code 2, 3 lets the rules turn foms, and 4
	 * sends nothing with 96. States 0 and 5 only set forceTurned.
	 */
	public synchronized void forceTurn() {
		if (waiting) {
			return;
		}

		Vector tmpCardContainer = getMyCardList();
		PlayerView p = getMyseft();
		forceTurned = true;

		int size = tmpCardContainer.size();
		for (int j = 0; j < size; j++) {
			Card c = (Card) tmpCardContainer.elementAt(j);
			c.status &= ~1;
		}

		if (state == 1) {

			if (p.getPlayingCard().size() == 4) {
				return;
			}
			
			for (int i = 0; i < size; i++) {
				Card c = (Card) tmpCardContainer.elementAt(size - i - 1);
				if ((c.status & 8) != 0
						|| (c.status & 0x10) != 0) {
					continue;
				}
				turnCard(c);
				break;
			}

		} else if (state == 2) {
			this.changeWaitingState(true);
			GameController.connection
					.sendTurnPos(2, new byte[0],
							this.lastWinnerIndex);

		} else if (state == 3) {
			this.changeWaitingState(true);

			this.rules.forceTurnFoms(getMyseft(), tmpCardContainer,
					lastWinnerIndex);
		} else if (state == 4) {

			this.changeWaitingState(true);

			GameController.connection.sendTurnPos(96, new byte[0],
					this.lastWinnerIndex);
		}
	}

	/**
	 * A caught card (bit 4) cannot be discarded. A card with 8 or 0x10 may go only if the rest
	 * still passes isValidCards, unless the turn is forced.
	 */
	private void turnCard(Card card) {

		PlayerView p = getMyseft();
		Vector cards = getMyCardList();

		cards = rules.clone(cards);

		cards.removeElement(card);

		int status = card.status;

		if ((status & 4) == 4) {
			this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText379);
			return;
		}

		boolean check = forceTurned ? true
				: (status & 8) == 0
						&& (status & 0x10) == 0;
		if (!check) {
			check = rules.isValidCards(cards);
		}
		if (!check) {
			this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText379);
			return;
		}
		this.changeWaitingState(true);
		int type = 1;
		// On the fourth discard, type 5 adds the fom-turn bits when the rest has no group. 133
		// (0x85) also sets 0x80 when there are no foms or nothing to send.
		if (p.getPlayingCard().size() >= 3) {
			int[] arr = rules.arrangeCards(cards, true, true);
			if (arr[0] == 0) {
				type = 5;
				boolean skip;
				skip = p.getFoms().size() == 0 ? true : rules.sendCardsToFoms(
						getMyCardList(), players).size() == 0 ? true : false;

				if (skip) {
					type = 133;
				}
			}
		}

		// The card goes as one byte rank * 4 + suit, so rank 7 and suit 1 send 29.
		GameController.connection.sendTurnPos(type, new byte[] { (byte) (card.rank * 4 + card.suit) }, lastWinnerIndex);
	}

	@Override
	@Selector("CA8uCQsKDD0LBAMY")
	public void onClickReady(Object behavior) {
		super.onClickReady(behavior);
		this.cleanupBoardOnStartPlay();
	}

	/**
	 * Runs when the game is playing or the user is not viewing.
	 */
	@Selector("CA8uCQsKDC4cFwYPCgA=")
	public void onClickArrange(Object o) {
		if (boardState == 1 || viewingGameId == -1) {
			getMyseft().arrangeCards();
		}
	}

	/**
	 * Timeouts use the same path as the automatic play in forceTurn.
	 */
	@Override
	public void doWhenTimeOut() {
		forceTurn();
	}

	/**
	 * Viewers and waiting players get no buttons after the timeline moves.
	 */
	protected void updateTimeLineCircle() {
		PlayerSeatView p = ((PlayerSeatView) players.get(currentPlayerIndex));

		showTimeLineFor(p.userId);

		if (viewingGameId != -1 || this.isIamWaitingForPlaying()) {
			invisibleAllTaskbar();
			return;
		}
		updateMenuContent();
	}

	/**
	 * Clears every button and then shows the set for the current state. State 4 hides the end
	 * button so the send must be resolved first.
	 */
	public void updateMenuContent() {
		invisibleAllTaskbar();
		if (isViewing()) {
			return;
		}

		if (state == 5) {
			invisibleAllTaskbar();
		} 
		else if (state == 1) {
			playButton.setVisible(true);
			endButton.setVisible(true);
		}
		else if (state == 0) {
			endButton.setVisible(true);
		} 
		else if (state == 3) {
			this.getMyseft().autoSelectCard();
			turnFomButton.setVisible(true);
			endButton.setVisible(true);
		} 
		else if (state == 4) {
			this.getMyseft().autoSelectCard();
			endButton.setVisible(false);
			sendCardButton.setVisible(true);
		} 
		else if (this.state == 2) {

			eatButton.setVisible(true);
			getCardButton.setVisible(true);
			endButton.setVisible(true);
		}
		
		
		if(!isViewing())
			chatButton.setVisible(true);
	}

	@Override
	protected void invisibleAllTaskbar() {

		eatButton.setVisible(false);
		endButton.setVisible(false);
		playButton.setVisible(false);
		turnFomButton.setVisible(false);
		getCardButton.setVisible(false);
		sendCardButton.setVisible(false);

	}

	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object o) {
		this.showMessageInput(0, EncodedStrings.decodedText556 + ":", 1, 40, true);
	}

	/**
	 * With chosen cards, it records whether the touch lands on one of them; with none, the gesture
	 * is treated as a sweep over the whole hand.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchStarted = true;
		touchDownPos = c_2.make(event.getX(), event.getY());

		chosenCards = CardUtils.getChoosenCards(getMyCardList());
		if (!chosenCards.isEmpty()) {

			touchingAll = false;
			touchingCard = false;
			c_2 p = MenuFactory.convertToRealCoor(event.getX(), event.getY());
			for (int i = 0; i < chosenCards.size(); i++) {
				if (d_2.containsPoint(((Card) chosenCards.get(i))
						.getBoundingBox(), p)) {
					touchingCard = true;
					break;
				}
			}

		} else {
			touchingAll = true;
			dragMoved = false;
		}

		return super.ccTouchesBegan(event);
	}

	// A steep enough drag that starts on the chosen cards moves them along with the touch.
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		boolean handled = false;

		// During fom turning and sending, moves are ignored and the base handler is not called.
		if (state == 3 || state == 4) {
			return handled;
		}

		// Only horizontal travel above 5 dp counts as movement. The angle uses 3.14, so dx 10 and
		// dy 3 give atan(0.3) = 16.7 degrees, too flat to start a drag, while dx 10 and dy 10 give
		// 45.
		float pixel = AppDelegate.convertDpToPixel(5.0F, AppDelegate.getContext());
		c_2 p = c_2.make(event.getX(), event.getY());
		if (Math.abs(p.a - touchDownPos.a) > pixel) {
			touchStarted = false;
			float angle = (float) Math.atan(Math.abs(p.b - touchDownPos.b)
					/ Math.abs(p.a - touchDownPos.a)) * 180.0F / 3.14F;
			if (!dragging) {
				dragMoved = false;
				if (!touchingAll) {
					if (touchingCard && angle > 20) {
						dragging = true;
						dragMoved = true;

						chosenCards = CardUtils
								.getChoosenCards(getMyCardList());
						c_2 pos = MenuFactory.convertToRealCoor(event.getX(),
								event.getY());
						Vector dests = CardUtils.getPosOnPlayByTouch(
								chosenCards, pos);
						for (int i = 0; i < chosenCards.size(); i++) {
							((Card) chosenCards.get(i)).setPosition((c_2) dests.get(i));
						}
					}
				}
			}
			if (!dragMoved) {

				if (touchingAll) {
					CardUtils.moveAllTouchingCard(getMyCardList());
				} else {
					if (!touchingCard) {
						for (int i = 0; i < getMyCardList().size(); i++) {
							((Card) getMyCardList().get(i))
									.forceResetTouchPriode();
						}
					}

					CardUtils.moveAllTouchingCard(getMyCardList());
				}
			} else {
				chosenCards = CardUtils.getChoosenCards(getMyCardList());
				c_2 pos = MenuFactory.convertToRealCoor(event.getX(), event
						.getY());
				Vector dests = CardUtils.getPosOnPlayByTouch(chosenCards, pos);
				for (int i = 0; i < chosenCards.size(); i++) {
					((Card) chosenCards.get(i)).setPosition((c_2) dests.get(i));
				}
			}
		} else {
			touchStarted = true;
		}
		handled = super.ccTouchesMoved(event);

		return handled;
	}

	/**
	 * A drag of the chosen cards on the local player's turn, outside state 2, acts as the play
	 * button, but only if every dragged card is still selected. Otherwise the cards go back.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean handled = false;

		if (dragMoved) {
			if (viewingGameId == -1 && !waiting && currentPlayerIndex == 0
					&& boardState == 1 && touchingCard && state != 2) {

				chosenCards = CardUtils.getChoosenCards(getMyCardList());
				for (int i = 0; i < chosenCards.size(); i++) {
					if (!((Card) chosenCards.get(i)).isSelected()) {
						getMyseft().resetCardListPos();
						return handled;
					}
				}
				onClickPlay(null);
			} else {
				getMyseft().resetCardListPos();
			}
		} else if (touchStarted) {
			CardUtils.moveAllTouchingCard(getMyCardList());
		}
		// dragging is only cleared when the gesture began on a chosen card.
		if (touchingCard) {
			dragging = false;
		}
		handled = super.ccTouchesEnded(event);

		return handled;
	}

	/**
	 * Needs at least 3 cards in hand and exactly two chosen, neither already caught, forming a fom
	 * with the previous seat's last played card. If either chosen card has bit 8 or 0x10, the rest
	 * of the hand must still pass isValidCards.
	 */
	@Selector("CA8uCQsKDCgLESQAHwE=")
	public void onClickGetCard(Object sender) {
		if (!isCanExecute() || state != 2) {
			return;
		}

		Vector cards = getMyCardList();
		this.chosenCards = this.getChoosenCards();
		if (this.skipFlag) {
			return;
		}
		if (cards.size() >= 3 && this.chosenCards.size() == 2) {
			Card c1 = (Card) chosenCards.elementAt(0);
			Card c2 = (Card) chosenCards.elementAt(1);
			boolean fom = false;

			Vector checkingCards;
			int player = getPrevousPlay(currentPlayerIndex);
			PlayerView p = (PlayerView) players.get(player);
			Vector cardsInList = p.getPlayingCard();
			Card cardestCard = (Card) cardsInList
					.elementAt(cardsInList.size() - 1);

			if ((c1.status & 4) != 0
					|| (c2.status & 4) != 0) {
				fom = false;
			} else {

				fom = this.rules.isFom(c1, c2, cardestCard);

			}

			if (fom) {
				checkingCards = rules.clone(cards);
				checkingCards.removeElement(c1);
				checkingCards.removeElement(c2);

				if (((c1.status & 8) == 0)
						&& ((c1.status & 0x10) == 0)
						&& ((c2.status & 8) == 0)
						&& ((c2.status & 0x10) == 0)) {
					fom = true;
				} else {
					fom = rules.isValidCards(checkingCards);
				}

			}

			if (fom) {
				// The code is 4 when isCardChot holds and cardRound is below 2, else cardRound +
				// 1, shifted left 4 so the dispatcher reads it as (code >> 4) & 7. cardRound 1
				// without that case sends 2 << 4 = 32.
				int turnCode = isCardChot() && this.cardRound < 2 ? 4
						: cardRound + 1;
				this.changeWaitingState(true);
				GameController.connection
						.sendTurnPos(turnCode << 4, new byte[] { (byte) (cardestCard.rank * 4 + cardestCard.suit) },
								this.lastWinnerIndex);
			} else {
				this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText355);
			}

		} 
		else {
			this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText354);
		}
	}

	/**
	 * Asks to draw from the pile with code 2, the draw bit opponents see; the local result returns
	 * with bit 8.
	 */
	@Selector("CA8uCQsKDCgLESQAHwEyCAQE")
	public void onClickGetCardPack(Object sender) {
		if (viewingGameId != -1 || waiting || currentPlayerIndex != 0 || boardState != 1) {
			return;
		}

		if (state != 2) {
			return;
		}

		this.changeWaitingState(true);
		GameController.connection.sendTurnPos(2, new byte[0],
				this.lastWinnerIndex);
	}

	/**
	 * With nothing chosen, sends 96 with no data to skip sending. Otherwise every chosen card must
	 * be attachable, which the size comparison checks.
	 */
	@Selector("CA8uCQsKDDwLCwMiDBcG")
	public void onClickSendCard(Object sender) {

		Vector cards = getChoosenCards();

		for (int i = 0; i < cards.size(); i++) {

		}

		if (cards.size() == 0) {
			this.changeWaitingState(true);

			GameController.connection.sendTurnPos(96, new byte[0],
					this.lastWinnerIndex);
			return;
		}
		Vector result = this.rules.sendCardsToFoms(cards, players);

		if (result.size() >= cards.size()) {
			// Joins on copies starting at the first playing seat, so indexes in the result follow
			// getAllPlayerFoms order.
			Vector string = joinFomsLogic(this.rules.clone(cards), 0);
			int len = cards.size();

			// per card: value, owner's user id (4 bytes), index of the fom it joins
			byte[] buffer = new byte[len * 6];

			for (int i = 0; i < cards.size(); i++) {
				Card c = (Card) cards.elementAt(i);
				buffer[i * 6] = (byte) c.getValue();
				int[] key;
				// key holds the playing-seat position and fom index, or -1 first when the card
				// joins nowhere; bytes 1 to 5 then stay zero.
				key = rules.findCardInFomsLogic(c.getValue(), string);
				if (key[0] != -1) {
					PlayerSeatView ps = getPlayingPlayerAt(key[0]);
					int p = ps.userId;

					// The owner's user id goes most significant byte first; 0x01020304 becomes 1,
					// 2, 3, 4.
					buffer[i * 6 + 1] = (byte) (p >> 24 & 0xff);
					buffer[i * 6 + 2] = (byte) (p >> 16 & 0xff);
					buffer[i * 6 + 3] = (byte) (p >> 8 & 0xff);
					buffer[i * 6 + 4] = (byte) (p & 0xff);

					buffer[i * 6 + 5] = (byte) key[1];
				}

			}
			this.changeWaitingState(true);
			GameController.connection.sendTurnPos(96, buffer,
					this.lastWinnerIndex);
		} else {
			this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText363);
			return;
		}
	}

	/**
	 * A selection is required once a catch has happened (sequence above 0). An empty selection is
	 * allowed otherwise and sends the turn with no data.
	 */
	@Selector("CA8uCQsKDDsbFwknAgg=")
	public void onClickTurnFom(Object sender) {
		if (!isCanExecute() || state != 3) {
			return;
		}
		chosenCards = getChoosenCards();
		if (sequence > 0) {
			if (chosenCards.size() == 0) {
				this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText362);
				return;
			}
		}

		Vector groups = new Vector();

		chosenCards = rules.sortCards(chosenCards);
		Vector temp = getMyCardList();
		int count = 0;
		// Any caught card (bit 4) left out of the selection sets count to 4, which rejects the
		// turn.
		for (int k = 0; k < temp.size(); k++) {
			Card c = (Card) temp.elementAt(k);
			if (chosenCards.indexOf(c) == -1
					&& (c.status & 4) == 4) {
				count = 4;
				break;
			}
		}

		if (chosenCards.size() <= 0
				|| (count != 4 && rules.isAllFom(groups, chosenCards))) {

			boolean check = true;

			// a fom may hold at most one caught card
			for (int i = 0; i < groups.size(); i++) {
				Vector buffer = (Vector) groups.elementAt(i);
				int catchCount = 0;
				for (int j = 0; j < buffer.size(); j++) {
					Card card = (Card) buffer.elementAt(j);
					if ((card.status & 4) == 4) {
						catchCount++;
					}
				}

				if (catchCount > 1) {
					check = false;
					break;
				}
			}
			if (!check) {
				this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText363);
			} else {
				Vector buff = rules.clone(temp);

				for (int i = 0; i < chosenCards.size(); i++) {
					Card c = (Card) chosenCards.elementAt(i);
					CardUtils.removeCard(c, buff);
				}

				// 80 is command 5. 208 adds bit 0x80, telling the result handler to skip the send
				// phase when there are no foms and no selection, or nothing left to send.
				int type = 80;

				PlayerView mySelf = this.getMyseft();

				if (mySelf.getFoms().size() == 0 && chosenCards.size() == 0) {
					type = 208;
				} 
				else {
					Vector p = rules.sendCardsToFoms(buff, players);
					if (p.size() == 0) {
						type = 208;
					}
				}

				if (chosenCards.size() > 0) {

					// Holds one count byte, one size byte per group, and one byte per card: two
					// groups of three take 1 + 2 + 6 = 9 bytes.
					byte[] data = new byte[1 + chosenCards.size() + groups.size()];

					data[0] = (byte) groups.size();

					int idx = 1;

					for (int i = 0; i < groups.size(); i++) {
						Vector buffer = (Vector) groups.elementAt(i);
						data[idx] = (byte) buffer.size();
						idx++;
						for (int j = 0; j < buffer.size(); j++) {
							Card card = (Card) buffer.elementAt(j);
							data[idx] = (byte) (card.rank * 4 + card.suit);

							idx++;
						}
					}

					this.changeWaitingState(true);
					GameController.connection.sendTurnPos(type, data, lastWinnerIndex);
				} else {
					this.changeWaitingState(true);

					GameController.connection.sendTurnPos(type, new byte[0],
							this.lastWinnerIndex);

				}

			}
		} else {
			this.addBoardMessage(((PlayerSeatView) players.elementAt(0)), EncodedStrings.decodedText363);
		}
	}

	/**
	 * Both render handlers forward to the fixed-value fom builders above.
	 */
	public void onRenderFirstFom(Object sender) {
		handleTurnFomTest();
	}

	public void onRenderSecondFom(Object sender) {
		handleTurnFomTest2();
	}
}
