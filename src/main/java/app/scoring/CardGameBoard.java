/*
 * Runs a singleton card-table screen for a banker-versus-players round. The constructor builds the
 * card layer, bet slider, dealer, buttons and total-bet label once. Server callbacks (onParseData,
 * onStartPlay, onOpponentTurnPos, onEndGame) then update shared state: bankerId, phase, betList,
 * totalBet, the canTake/canDang/hasSpecialResult flags and waiting. The round runs through phase 1
 * (betting), 2 (non-bankers draw), 3 (the banker plays) and 4 (end). Button clicks send turn codes
 * through GameController.connection.sendTurnPos. onOpponentTurnPos handles codes 1, 2, 8 and 32.
 * Nearly every state change ends in updateMenuContent, which alone decides which buttons are
 * visible.
 */
package app.scoring;

import android.util.Log;

import app.game.group.GameController;
import app.game.group.EncodedStrings;
import app.game.group.CryptoUtils;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.ChipStack2;
import app.board.PlayerSeatView;
import app.board.ScoreLabel;
import app.board.CountdownTimer;

import codec.StringCodec;

import java.util.Vector;

import p.a.f.b_2;
import p.a.g.a_2;
import p.a.g.e_2;
import p.a.m.c_2;

import widget.ButtonSprite;
import widget.ValueSlider;

import utils.CardUtils;
import utils.MenuFactory;
import codec.Selector;

public class CardGameBoard extends BoardScreen {

	/**
	 * Created lazily by getInstance with no locking, so the first call should come from a single
	 * thread.
	 */
	private static CardGameBoard instance;

	public final static c_2 cardSize = c_2.make(145, 190);

	/**
	 * Its isMustDeal/isDealFinish state gates leaving the screen and forcing the opening deal to
	 * complete.
	 */
	protected CardDealer cardDealer;
	// cards layer
	public b_2 cardLayer;

	// button
	private e_2 betButton;
	private e_2 takeButton;
	private e_2 xetButton;
	private e_2 dangButton;
	private e_2 xetCaButton;

	/**
	 * Replaced from boardData, seat data with data[4] == 1, join/exit payloads and endGameData.
	 */
	private int bankerId;
	private int totalBet;
	/**
	 * 0 idle, 1 betting, 2 non-banker drawing, 3 banker turn, 4 end of game; updateMenuContent
	 * switches on it.
	 */
	private int phase;
	/**
	 * One Integer per entry in players, by the same index; -1 marks a seat with no bet data, so
	 * joins and exits must add or remove entries in step.
	 */
	protected Vector betList;
	private boolean canTake, canDang, hasSpecialResult;

	private ButtonSprite betToggleButton;

	protected ValueSlider betSlider;
	/**
	 * Tracks the toggle state separately from the slider's own visibility and is flipped only by
	 * tongleBetSliderShow.
	 */
	private boolean betSliderShown = false;

	// label tong cuoc
	ScoreLabel scoreLabel;

	public c_2 deckPos;

	private CardScorer cardScorer;

	/**
	 * The render calls must come before invisibleAllTaskbar, which dereferences the buttons and
	 * waitingLabel that renderPlayMenu and the base class set up.
	 */
	private CardGameBoard() {
		selectedPosition = 8;
		betList = new Vector();
		setIsTouchEnabled(true);
		deckPos = c_2.make(GameController.getWidth() / 2.0f + 100, GameController.getHeight() / 2.0f);
		addChild(CountdownTimer.getInstance());
		renderCardLayers();
		renderBetSlider();
		renderCardDealer();
		renderPlayMenu();
		renderSumbet();
		invisibleAllTaskbar();
		cardScorer = CardScorer.getInstance();
	}

	/**
	 * pointA 99 or 100 only sets hasSpecialResult and leaves the old take/dang flags as they were.
	 * Otherwise, with pointA 17 and pointB 10, canTake is true (10 is neither 1 nor 18 or more)
	 * and canDang is true (17 ≥ 16).
	 */
	private void checkRutAndDangStatus() {
		Vector myCardList = getMyCardList();
		int[] points = cardScorer.getCardPoint(myCardList);
		int pointA = points[0];
		int pointB = points[1];
		// luon luon hien bai diem nenn cung dc
		addBoardMessage((PlayerSeatView) players.elementAt(0), cardScorer.showScoreCards(pointA, false));
		if (pointA == 99 || pointA == 100) {
			this.hasSpecialResult = true;
		} else {
			if (pointB == 1 || pointB >= 18) {
				this.canTake = false;
			} else {
				this.canTake = true;
			}
			if (pointA == 1 || pointA >= 16) {
				this.canDang = true;
			} else {
				this.canDang = false;
			}
		}
	}

	/**
	 * Builds each player's card slots, then interleaves them round-robin to match the deal order.
	 * For three players with two slots each the result is p0c0, p1c0, p2c0, p0c1, p1c1, p2c1. The
	 * slot count of the first player sets the number of rounds.
	 */
	private Vector getInitCardPosition(Vector playerList) {
		Vector vectorList = new Vector();
		for (int i = 0; i < playerList.size(); i++) {
			PlayerSeatView psv = (PlayerSeatView) playerList.get(i);
			int cardCount = psv.getCardValues().size();
			vectorList.add(CardUtils.getCardDealPosForXitoPlayer(psv, cardCount, 35));

		}
		Vector lisPos = new Vector();
		if (vectorList.size() > 0) {
			for (int i = 0; i < ((Vector) vectorList.get(0)).size(); i++) {
				for (int j = 0; j < vectorList.size(); j++) {
					lisPos.add(((Vector) vectorList.get(j)).get(i));
				}
			}
		}
		return lisPos;
	}

	public static CardGameBoard getInstance() {
		if (instance == null) {
			instance = new CardGameBoard();
		}
		return instance;
	}

	/**
	 * Deals two cards per playing player from a 52-card deck at deckPos, using the interleaved
	 * targets. The finish listener uses the same encoded selector as onDealFinish's annotation, so
	 * that method runs when the deal ends.
	 */
	private synchronized void handleDealCardAtBeginRound() {
		cardDealer.setVisible(true);
		Vector list = this.getPlayingPlayer();
		cardDealer.init(list, 52, deckPos);
		cardDealer.setMustDeal(true);
		cardDealer.deal(list, 0, list.size() * 2, list.size() * 0.2f, getInitCardPosition(list), true);
		cardDealer.setOnDealFinishListener(this, StringCodec.getInstance().decode("CA8pAAMFIQYADBQJ"));
	}

	/**
	 * Only seats with index 2 take part, and the banker's own stack never moves. Chips start from
	 * the stack's first pending target if it has one, otherwise from the player's chip position.
	 * winOrderState 1 moves the bet from the banker to the player, 0 moves it to the banker, and
	 * any other value clears the stack.
	 */
	private void handleGetBetsBack() {
		PlayerView bankerPlayer = (PlayerView) getGamePlayerById(bankerId);
		for (int i = 0; i < players.size(); i++) {
			PlayerView player = (PlayerView) players.get(i);
			if (player.index != 2) {
				continue;
			}
			// Reads betList by the same index as players, which relies on the two staying
			// parallel.
			float amount = ((Integer) betList.get(i)).intValue();
			ChipStack2 chipPlayer = player.getChipPlayer();
			c_2 fromPos = c_2.zero();
			if (!chipPlayer.getToPos().isEmpty()) {
				fromPos = (c_2) chipPlayer.getToPos().firstElement();
			} else {
				fromPos = player.getPlayerChipPos();
			}
			if (player.userId != bankerId) {
				if (player.winOrderState == 1) {
					// from banker player --> to player view
					chipPlayer.moveChip((int) amount, bankerPlayer.getPlayerChipPos(), player.getPlayerChipPos(), 400, 1, false);
				} else if (player.winOrderState == 0) {
					// from player view -->banker player
					chipPlayer.moveChip((int) amount, fromPos, bankerPlayer.getPlayerChipPos(), 400, 1, false);
				} else {
					chipPlayer.cleanupChipPlayer();
				}
			}
		}
	}

	private void renderCardLayers() {
		cardLayer = b_2.node_2();
		addChild(cardLayer, 50);
	}

	/**
	 * Opens the slider with the range betAmount to five times betAmount; with betAmount 100 that
	 * is 100–500.
	 */
	private void tongleBetSliderShow() {
		betSliderShown = !betSliderShown;
		if (betSliderShown) {
			betSlider.setRange(betAmount, betAmount * 5);
			betSlider.setVisible(true);
		} else {
			betSlider.setVisible(false);
		}
	}

	@Override
	public void addHostPlayerToList() {
		// The local user is added with index byte 1 and host true.
		PlayerView pv = new PlayerView(GameController.userData.userId, GameController.userData.accountName, GameController.userData.status,
				(byte) GameController.userData.seat, GameController.userData.chips, GameController.userData.level, (byte) 1, true);
		players.addElement(pv);
		pv.renderPlayer(this, renderStyle, tagPlayerView);
	}

	@Override
	public void backToPreviousScreen() {
		// Leaving is refused only while a deal that must run is still unfinished.
		if (!cardDealer.isMustDeal() || cardDealer.isDealFinish()) {
			super.backToPreviousScreen();
		}
	}

	public void cleanupBoardOnStartPlay() {
		cardLayer.removeAllChildren(true);
		cardDealer.clearUpCardDealer();
		scoreLabel.setVisible(false);
		scoreLabel.updateScore(0);
		for (int i = 0; i < players.size(); i++) {
			PlayerView pv = (PlayerView) players.get(i);
			pv.cleanupPlayerViewEndgame();
		}
	}

	@Override
	public void doWhenTimeOut() {
		// A timeout first tries to pass (dang); onClickDang itself checks phase 2, canDang,
		// waiting and that the user is not the banker.
		onClickDang(null);
		super.doWhenTimeOut();
	}

	public c_2 getDealMoreCardPos(PlayerSeatView psv, int cardSum) {
		// Gives the last slot for the current card count, so it must be called after the new card
		// value has been added; onOpponentTurnPos does that first.
		Vector list = CardUtils.getCardDealPosForXitoPlayer(psv, psv.getCardValues().size(), 35);
		c_2 pos = (c_2) list.lastElement();
		return pos;
	}

	public void handleForceDealCard() {
		// When a new card arrives while the opening deal is still animating, this finishes every
		// remaining card at once so the single-card deal does not overlap it.
		if (this.cardDealer.isMustDeal() && !cardDealer.isDealFinish()) {
			Vector playerList = getPlayingPlayer();
			Vector lisPos = getInitCardPosition(playerList);
			cardDealer.resetPlayerList(playerList);
			cardDealer.resetToPosition(lisPos);
			cardDealer.forceDealAllCard(true, 2);
		}
	}

	@Override
	public PlayerSeatView initPlayer(int userId, String n, byte s, byte re, int chip, int lv, byte idx, boolean host) {
		return new PlayerView(userId, n, s, re, chip, lv, idx, host);
	}

	@Override
	protected void invisibleAllTaskbar() {
		dangButton.setVisible(false);
		xetButton.setVisible(false);
		xetCaButton.setVisible(false);
		takeButton.setVisible(false);
		betButton.setVisible(false);
		waitingLabel.setVisible(false);
	}

	/**
	 * Animates each non-banker's stored bet to the board. When the animation finishes,
	 * onMoveBetFinish runs through its encoded selector.
	 */
	public void moveBetAtBeginRound() {
		for (int i = 0; i < players.size(); i++) {
			PlayerView player = (PlayerView) players.get(i);
			if (player.index != 2) {
				continue;
			}
			if (player.userId != bankerId) {
				int betAmount = ((Integer) betList.get(i)).intValue();
				player.moveBet(betAmount, player.getPlayerChipPosOnBoard(), true, this,
						StringCodec.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
			}
		}
	}

	@Override
	public synchronized void onBoardInfo() {
		super.onBoardInfo();
		scoreLabel.updateScore(0);
		scoreLabel.setVisible(false);
		// Card lists are re-rendered while playing, except during betting (phase 1).
		if (boardState == 1 && phase != 1) {
			for (int i = 0; i < players.size(); i++) {
				PlayerView player = (PlayerView) players.get(i);
				if (player.index == 2) {
					player.renderCardList();
				}
			}
		}
		if (boardState == 1) {
			for (int i = 0; i < players.size(); i++) {
				PlayerView player = (PlayerView) players.get(i);
				if (player.userId == bankerId) {
					player.setChuongIconVisible(true);
				} else {
					player.setChuongIconVisible(false);
				}
				if (player.index != 2) {
					continue;
				}
				// Only positive bets are re-animated, so -1 placeholders and zero bets are
				// skipped.
				if (player.userId != bankerId && ((Integer) betList.get(i)).intValue() > 0) {
					int betAmount = ((Integer) betList.get(i)).intValue();
					player.moveBet(betAmount, player.getPlayerChipPosOnBoard(), true, this,
							StringCodec.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
				}
			}
		}
	}

	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public void onCleanupBoardEndGame(Object arg) {
		if (boardState != 1) {
			cardLayer.removeAllChildren(true);
			cardDealer.clearUpCardDealer();
			scoreLabel.setVisible(false);
			scoreLabel.updateScore(0);
			for (int i = 0; i < players.size(); i++) {
				PlayerView pv = (PlayerView) players.get(i);
				pv.cleanupPlayerViewEndgame();
				pv.resetPlayerValue();
			}
		}
	}

	@Selector("CA8uCQsKDC0LEQ==")
	public void onClickBet(Object sender) {
		tongleBetSliderShow();
		if (!betSliderShown && !waiting) {
			int value = (int) betSlider.getValue();
			if (value > betAmount * 5) {
				value = betAmount * 5;
			}
			if (value >= betAmount && value <= betAmount * 5) {
				GameController.connection.sendTurnPos(1, CryptoUtils.toByte(value), 1);
			}
		}
	}

	@Selector("CA8uCQsKDCsPCwA=")
	public void onClickDang(Object sender) {
		// Sends turn code 16 with the current card count. Setting waiting first hides the action
		// buttons when the menu refreshes.
		if (boardState == 1 && viewingGameId == -1 && !waiting) {
			if (phase == 2) {
				// dang trong luot rut bai
				if (canDang && (bankerId != GameController.userData.userId)) {
					waiting = true;
					int count = getMyseft().getCardValues().size();
					GameController.connection.sendTurnPos(16, new byte[0], count);
					updateMenuContent();
				}
			}
		}
	}

	@Selector("CA8uCQsKDDsPDgI=")
	public void onClickTake(Object sender) {
		// Nothing is done when the banker clicks in phase 2 or a non-banker clicks in phase 3.
		// Otherwise, if not waiting, code 8 is sent with the card count, and the menu is refreshed
		// even when canTake is false.
		if (bankerId == GameController.userData.userId && phase == 2 || bankerId != GameController.userData.userId && phase == 3) {
		} else if (!waiting) {
			if (canTake) {
				waiting = true;
				int count = getMyseft().getCardValues().size();
				Log.i(StringCodec.getInstance().decode("MyggIA=="), StringCodec.getInstance().decode("BAAfASEGEgEa") + count);
				GameController.connection.sendTurnPos(8, new byte[0], count);
			}
			updateMenuContent();
		}

	}

	@Selector("CA8uCQsKDDcLEQ==")
	public void onClickXet(Object sender) {
		if (boardState == 1 && viewingGameId == -1) {
			if (phase == 3) {
				if (canDang && bankerId == GameController.userData.userId) {
					int size = players.size();
					for (int i = 0; i < size; i++) {
						PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
						if (player.data != null && player.data.length > 6 && player.data[6] == 0) {
							int playerId = player.userId;
						}
					}
				}
			}
		}
	}

	@Selector("CA8uCQsKDDcLESQA")
	public void onClickXetCa(Object sender) {
	}

	@Selector("CA8pAAMFIQYADBQJ")
	public synchronized void onDealFinish(Object sender) {
		try {
			for (int i = 0; i < players.size(); i++) {
				((PlayerSeatView) players.get(i)).timeLimit = 40;
			}
			int pid = ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId;
			showTimeLineFor(pid);
			updateMenuContent();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onEndGame() {
		// The bets are returned before endGameData replaces bankerId, so the chip moves use the
		// banker of the round that just ended.
		this.phase = 4;
		this.handleGetBetsBack();
		if (endGameData != null) {
			this.bankerId = CryptoUtils.byteToInt(this.endGameData);
		}
		int size = players.size();
		for (int i = 0; i < size; i++) {
			PlayerView player = (PlayerView) players.elementAt(i);
			// Only seat data of length 1 to 7 is read. Byte 0 is the score (-1 means none), byte 1
			// the card count, and the cards start at byte 2.
			if (player.data == null || player.data.length <= 0 || player.data.length >= 8) {
				continue;
			}
			byte pointA = player.data[0];
			if (pointA != -1) {
				int score = pointA;
				addBoardMessage((PlayerSeatView) players.elementAt(i), cardScorer.showScoreCards(score, true));
			}
			byte cardSum = player.data[1];
			Vector cards = Card.getCards(player.data, 2, cardSum);
			int[] values = new int[cardSum];
			for (int j = 0; j < cardSum; j++) {
				values[j] = ((Card) cards.get(j)).getValue();
			}
			player.saveCardValues(values);
			player.openCardList();
		}
		super.onEndGame();
		makeDelayCallback(3, StringCodec.getInstance().decode("CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
	}

	@Override
	public void onExit() {
		cleanupAllPlayerView();
		totalBet = 0;
		scoreLabel.updateScore(0);
		invisibleAllTaskbar();
		super.onExit();
	}

	@Selector("CA8gChQMJQoaIw4PBBYK")
	public void onMoveBetFinish(Object sender, Object data) {
		Object[] list = (Object[]) data;
		int betAmount = ((Integer) list[0]).intValue();
		PlayerSeatView player = (PlayerSeatView) list[1];
		ChipStack2 chipPlayer = ((PlayerView) player).getChipPlayer();
		chipPlayer.updateAndShowSumbet(betAmount);
		scoreLabel.setVisible(true);
		scoreLabel.updateScore(totalBet);
		updateMenuContent();
	}

	@Override
	public void onNewOpponentJoin(PlayerSeatView avata, byte[] data) {
		super.onNewOpponentJoin(avata, data);
		// The join payload carries the current banker id. Adding -1 gives the newcomer a no-bet
		// entry in betList.
		bankerId = CryptoUtils.byteToInt(data);
		betList.addElement(-1);
	}

	@Override
	public void onOpponentExitBoard(int userId, int idx, byte[] data) {
		// The leaver's index is looked up and its betList entry removed before super is called.
		int playerIndex = getGamePlayerIndexById(userId);
		betList.removeElementAt(playerIndex);
		super.onOpponentExitBoard(userId, idx, data);
		bankerId = CryptoUtils.byteToInt(data);
		// If the banker is no longer seated during play, waiting is set, which hides the local
		// action buttons.
		if (boardState == 1) {
			boolean bankerViewImpl = false;
			int size = players.size();
			for (int i = 0; i < size; i++) {
				PlayerSeatView psv = (PlayerSeatView) players.elementAt(i);
				if (psv.userId == bankerId) {
					bankerViewImpl = true;
					break;
				}
			}
			if (!bankerViewImpl) {
				waiting = true;
			}
		}
	}

	@Override
	public void onOpponentTurnPos(int recpId, int turnPos, byte[] data, int idx) {
		if (data == null) {
			return;
		}
		// Code 1 is a bet. The player's previous entry is replaced in the total, and -1 counts as
		// 0. Example: total 1000, previous 200, new 300 gives 1100; with a previous -1 it gives
		// 1300.
		if (turnPos == 1) {
			int bet = CryptoUtils.byteToInt(data);
			int pIndex = getGamePlayerIndexById(recpId);
			// update tong cuoc
			totalBet = totalBet + bet - Math.max(0, ((Integer) betList.elementAt(pIndex)).intValue());
			betList.setElementAt(bet, pIndex);
			PlayerView player = (PlayerView) players.get(pIndex);
			player.moveBet(bet, player.getPlayerChipPosOnBoard(), true, this,
					StringCodec.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
			addBoardMessage(recpId, EncodedStrings.decodedText371 + ": " + bet + "$");
		} else if (turnPos == 2) {
			getMyseft().timeLimit = 40;
			showTimeLineFor(getMyseft().userId);
			if (data[0] == 1) {
				this.phase = 2;
				this.lastStatusText = EncodedStrings.decodedText402;
				this.checkRutAndDangStatus();
				this.handleDealCardAtBeginRound();
			} else if (data[0] == 2) {
				this.phase = 3;
				this.lastStatusText = EncodedStrings.decodedText403;
				// The banker may always take at the start of phase 3 and may pass only above 15
				// points.
				if (GameController.userData.userId == bankerId) {
					this.waiting = false;
					Vector cardsVect = this.getMyCardList();
					int[] point = this.cardScorer.getCardPoint(cardsVect);
					int pointA = point[0];
					this.canTake = true;
					if (pointA > 15) {
						this.canDang = true;
					} else {
						this.canDang = false;
					}
				} else {
					// Other players see the banker's cards from the payload: a count at data[1],
					// then the values from data[2].
					int player = getGamePlayerIndexById(bankerId);
					if (player != -1) {
						int cardSum = data[1];
						PlayerView playerView = (PlayerView) players.elementAt(player);
						int[] values = new int[cardSum];
						for (int i = 0; i < cardSum; i++) {
							values[i] = data[i + 2];
						}
						playerView.saveCardValues(values);
						playerView.openCardList();
					}
					// for co ket qua dac biet
					if (!hasSpecialResult) {
						waiting = true;
					}
					this.canDang = false;
					this.canTake = false;
				}
			}
		} else if (turnPos == 8) {// keu
			handleForceDealCard();
			int player = getGamePlayerIndexById(recpId);
			PlayerView playerView = (PlayerView) players.elementAt(player);
			playerView.addMoreCardValue(data[0]);
			c_2 to = getDealMoreCardPos(playerView, playerView.getCardValues().size());
			cardDealer.dealOneCardFor(playerView, to);
			if (recpId == GameController.userData.userId) {
				waiting = false;
				if (phase == 2 && GameController.userData.userId != bankerId) {
					checkRutAndDangStatus();
				} else if (phase == 3 && GameController.userData.userId == bankerId) {
					int[] points = cardScorer.getCardPoint(getMyCardList());
					int pointA = points[0];
					int pointB = points[1];
					// In the banker phase, a pointB of -1 or above 21 stops taking. A pointA above
					// 21 or equal to 1 also sets waiting, which ends the banker's actions.
					if (pointB == -1 || pointB > 21) {
						this.canTake = false;
					} else {
						this.canTake = true;
					}
					if (pointA == 1 || pointA > 15) {
						this.canDang = true;
					} else {
						this.canDang = false;
					}
					// quac sau
					if (pointA > 21 || pointA == 1) {
						waiting = true;
					}
				}
			}
		} else if (turnPos == 32) {// lat dieu cho ra bai
			// Code 32 reveals a player's result. data[4] selects the result text, data[7] is the
			// card count and the cards start at data[8]. The score is added with an explicit +
			// sign when it is not negative.
			handleForceDealCard();
			int score = CryptoUtils.byteToInt(data);
			int player = getGamePlayerIndexById(recpId);
			PlayerView playerView = (PlayerView) players.elementAt(player);
			// Marks bytes 5 and 6 of this seat's data as 1; onClickXet reads data[6].
			playerView.data[5] = 1;
			playerView.data[6] = 1;
			int cardSum = data[7];
			int[] values = new int[cardSum];
			for (int i = 0; i < cardSum; i++) {
				values[i] = data[i + 8];
			}
			playerView.saveCardValues(values);
			playerView.openCardList();
			String result = "";
			if (data[4] == 1) {
				result = EncodedStrings.decodedText252;
			} else if (data[4] == 0) {
				result = EncodedStrings.decodedText253;
			} else if (data[4] == 2) {
				result = EncodedStrings.decodedText254;
			}
			result += ", ";
			if (score >= 0) {
				result += "+" + score + "$";
			} else {
				result += score + "$";
			}
			addBoardMessage(playerView, result);
			if (GameController.userData.userId == recpId) {
				this.hasSpecialResult = true;
				this.canTake = false;
				this.canDang = false;
			}
		}
		updateMenuContent();
	}

	@Override
	public void onParseData(boolean dataBegin) {
		// Rebuilds betList and totalBet from scratch out of the seat data, so earlier entries are
		// discarded.
		super.parseDataS();
		if (boardState == 1) {
			phase = 0;
			currentPlayerIndex = -1;
		}
		if (boardData != null) {
			this.bankerId = CryptoUtils.byteToInt(boardData);
			// boardData[4] gives the phase, and each phase sets its own turn limit: 10 s for
			// betting, 30 s for drawing, 60 s for the banker.
			this.phase = boardData[4];
			if (this.phase == 1) {
				timeLimitMillis = 10 * 1000;
				lastStatusText = EncodedStrings.decodedText370;
			} else if (phase == 2) {
				timeLimitMillis = 30 * 1000;
				lastStatusText = EncodedStrings.decodedText402;
			} else if (phase == 3) {
				timeLimitMillis = 60 * 1000;
				lastStatusText = EncodedStrings.decodedText403;
			}
		}
		this.totalBet = 0;
		this.betList = new Vector();
		int size = players.size();
		for (int i = 0; i < size; i++) {
			PlayerView player = (PlayerView) players.elementAt(i);
			int bet = 0;
			if (player.data.length > 0) {
				bet = CryptoUtils.byteToInt(player.data, 0);
				if (bet > 0) {
					betSlider.setRange(bet * 6, bet);
				}
				// A seat whose data[4] is 1 becomes the banker, and its bet is left out of
				// totalBet.
				if (player.data[4] == 1) {
					this.bankerId = player.userId;
				} else {
					totalBet += bet;
				}
				int cardSum = player.data[7];
				int[] values = new int[cardSum];
				for (int k = 0; k < cardSum; k++) {
					values[k] = player.data[k + 8];
					// A card value of -1 is stored as 100, the same value used for the two
					// placeholder cards of a seat with no data.
					if (values[k] == -1) {
						values[k] = 100;// mat sap
					}
				}
				player.saveCardValues(values);
				player.setCurrentBet(bet);
				player.updateCurrentBetLabel();
			} else {
				int[] values = new int[2];
				for (int j = 0; j < values.length; j++) {
					values[j] = 100;
				}
				player.saveCardValues(values);
				// Seats without data get -1 so betList keeps one entry per player.
				bet = -1;
			}
			betList.addElement(bet);
		}
	}

	@Override
	public void onResetBoard() {
		// Clears the phase and all three flags so no button state carries into the next round.
		super.resetBoardS();
		this.phase = 0;
		this.canTake = false;
		this.canDang = false;
		this.hasSpecialResult = false;
	}

	@Override
	public synchronized void onStartPlay() {
		super.onStartPlay();
		cleanupBoardOnStartPlay();
		// The betting countdown for the local user starts at 10.
		getMyseft().timeLimit = 10;
		showTimeLineFor(getMyseft().userId);
		currentPlayerIndex = -1;
		phase = 1;
		updateMenuContent();
		for (int i = 0; i < players.size(); i++) {
			PlayerView player = (PlayerView) players.get(i);
			player.setChuongIconVisible((bankerId == player.userId));
		}
		moveBetAtBeginRound();
	}

	/**
	 * Drawn at z 100, above the card layer at 50.
	 */
	public void renderBetSlider() {
		betSlider = new ValueSlider();
		betSlider.init();
		betSlider.setPosition(410, 36);
		betSlider.setVisible(false);
		addChild(betSlider, 100);
	}

	public void renderCardDealer() {
		cardDealer = new CardDealer();
		addChild(cardDealer, 10);
		cardDealer.setVisible(false);
	}

	public void renderPlayMenu() {
		// Each button's target string matches the @Selector of its click handler: bet, take, dang,
		// xet and xetCa.
		betButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText370, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
				StringCodec.getInstance().decode("CA8uCQsKDC0LEQ=="), 201, 14);
		takeButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText404, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
				StringCodec.getInstance().decode("CA8uCQsKDDsPDgI="), 201, 14);
		dangButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText405, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
				StringCodec.getInstance().decode("CA8uCQsKDCsPCwA="), 439, 14);
		xetButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText406, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
				StringCodec.getInstance().decode("CA8uCQsKDDcLEQ=="), 357, 14);
		xetCaButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText407, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
				StringCodec.getInstance().decode("CA8uCQsKDDcLESQA"), 357, 14);
		betToggleButton = new ButtonSprite(StringCodec.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
		betToggleButton.setTouchMargin(8f, 1f);
		betToggleButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		betToggleButton.setPosition(c_2.ccp(20, 1));
		betToggleButton.setClickTarget(this, StringCodec.getInstance().decode("CA8uCQsKDCwGBBM="));
		playingLabel = a_2.menu(takeButton, xetButton, dangButton, xetCaButton, betButton);
		playingLabel.setPosition(c_2.make(0.0f, 0.0f));
		invisibleAllTaskbar();
		addChild(betToggleButton);
		betToggleButton.setVisible(false);
		addChild(playingLabel, topLayer, stateEnded);
	}

	public void renderSumbet() {
		scoreLabel = new ScoreLabel(0.0f);
		scoreLabel.label.setAnchorPoint(0.5f, 0.5f);
		scoreLabel.setVisible(false);
		scoreLabel.setPosition(237, 178);
		addChild(scoreLabel);
	}

	/**
	 * Hides everything first and then shows only what the phase allows. A non-banker gets the bet
	 * button in phase 1 and take/dang in phase 2. The banker gets take/dang in phase 3. Nothing is
	 * shown while waiting, viewing or waiting to join.
	 */
	public void updateMenuContent() {
		invisibleAllTaskbar();
		if (!isViewing() & !isIamWaitingForPlaying()) {
			if (this.waiting) {
				waitingLabel.setVisible(true);
			}
			switch (phase) {
			case 0:// dat tien cuoc
				// In phases 0, 2 and 3 an open slider is closed through the toggle, which keeps
				// betSliderShown in step.
				if (betSlider.getVisible()) {
					tongleBetSliderShow();
				}
				break;
			case 1:
				if (bankerId != getMyseft().userId) {// dat tien cuoc
					betButton.setVisible(true);
				}
				break;
			case 2: // rut
				if (betSlider.getVisible()) {
					tongleBetSliderShow();
				}
				if ((bankerId != getMyseft().userId) && !this.waiting) {
					// section danh bai
					if (this.canTake) {
						takeButton.setVisible(true);
					}
					if (this.canDang) {
						dangButton.setVisible(true);
					}
				}
				break;
			case 3: // ca
				if (betSlider.getVisible()) {
					tongleBetSliderShow();
				}
				if ((bankerId == getMyseft().userId) && !this.waiting) {
					// section danh bai
					if (this.canTake) {
						takeButton.setVisible(true);
					}
					if (this.canDang) {
						dangButton.setVisible(true);
					}
				}
				break;
			}
		}
	}
}
