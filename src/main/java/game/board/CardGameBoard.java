/*
 * Runs a three-card betting table screen: it builds the bet slider, card dealer, action menu, card
 * layer and chip stack once, then reacts to board callbacks from its superclass (create, parse,
 * start, turn, exit, end). Per-seat bets are kept in currentBets at the same index as players, and
 * pot sums them, so every join, exit and parse must keep the two lists aligned. Index 0 is treated
 * as the local user: only that seat gets the slider or buttons, and only its clicks send turn
 * requests. Animations finish through callback keys that match the @Selector values on
 * onDealFinish, onMoveBetFinish and onRemoveCardEndGame.
 */
package game.board;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.ChipStack;
import app.board.PlayerSeatView;
import app.board.SoundManager;

import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import codec.StringDecoder;

import p.a.f.b_2;
import p.a.g.a_2;
import p.a.g.e_2;
import p.a.h.d_2;
import p.a.h.j_2;
import p.a.m.c_2;

import widget.ButtonSprite;
import widget.ValueSlider;

import utils.CardUtils;
import utils.MenuFactory;

import java.util.Iterator;
import java.util.Vector;
import codec.Selector;

public class CardGameBoard extends BoardScreen {

	/**
	 * Lazily created by getInstance and dropped by clearInstance, so the next getInstance builds a
	 * fresh board.
	 */
	private static CardGameBoard instance;
	public static final c_2 boardSize = c_2.make(145, 170);
	/**
	 * Screen centre, computed once at class load; used as the origin of every deal.
	 */
	public static final c_2 dealCenter = c_2.make(
			GameController.getWidth() / 2.0f,
			GameController.getHeight() / 2.0f);

	protected ValueSlider betSlider;
	protected CardDealer cardDealer;
	private e_2 upturnButton;
	private ButtonSprite chatButton;

	public b_2 cardLayer;

	j_2 betAmountLabel;
	/**
	 * Bets per seat, aligned with players by index; -1 marks a seat with no bet this round.
	 */
	private Vector currentBets;
	private int pot;
	private ChipStack chipBoard;
	/**
	 * True shows the slider and bet button on the user's turn; false shows the follow button with
	 * a fixed amount instead.
	 */
	private boolean sliderMode;
	private e_2 betButton;
	private e_2 passButton;

	/**
	 * The render calls must come before invisibleAllTaskbar, which touches the slider, buttons and
	 * bet label they create and would fail on null fields.
	 */
	public CardGameBoard() {
		// Khởi tạo các giá trị mặc định
		this.selectedPosition = 9;
		// Set touch enable
		this.setIsTouchEnabled(true);
		// Tạo thanh slide-bar
		renderBetSlider();
		// Taọ chia bài
		renderCardDealer();
		// Tạo menu chơi
		renderPlayMenu();
		// Box chứa bài
		renderCardLayers();
		// Tạo board chip
		renderChipBoard();
		// Ẩn tất cả thành phần điều khiển.
		this.invisibleAllTaskbar();
	}

	/**
	 * Restores the table view when joining mid-round or watching: it draws existing cards for
	 * players still in play, runs a deal, then hides and re-inits the dealer with a status
	 * covering three cards per player.
	 */
	private void buildCurrentGameState() {
		Vector players = this.getCanReceiveCardPlayers();
		if (boardState == 1) {
			for (int i = 0; i < players.size(); i++) {
				CardPlayerView p = (CardPlayerView) players.get(i);
				int cardCounter = p.getCardValues().size();
				Vector pos = CardUtils.getCardDealPosForLiengPlayer(p,
						cardCounter, 35);
				p.renderCardListAt(pos);
			}
		}
		this.handleDealCardAtBeginRound();
		cardDealer.setVisible(false);
		cardDealer.init(this.getCanReceiveCardPlayers(), 18, dealCenter);
		cardDealer.setVitualDealingStatus(0, players.size() * 3);
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * A seat qualifies only when its data has a fifth byte equal to 1; handleUpturnOpponentCard
	 * sets that byte to 0, which drops the seat from later deals.
	 */
	private Vector getCanReceiveCardPlayers() {
		Vector ret = new Vector();
		for (int i = 0; i < this.players.size(); i++) {
			byte[] d = ((PlayerSeatView) this.players.get(i)).data;
			if (d != null && d.length > 4 && d[4] == 1)
				ret.add(this.players.get(i));
		}
		return ret;
	}

	/**
	 * Scores three cards by rank index (card value / 4, 0..12). Triples give 100 + t with rank 12
	 * mapped to 0 and others to rank+1 (three of rank 0 gives 101); runs below rank 12 give 52 +
	 * lowest (3,4,5 gives 55); {0,11,12} gives 50 and {0,1,12} gives 51; three cards in ranks
	 * 8..10 give 20. Otherwise rank 11 adds 1, rank 12 adds 2, ranks below 7 add rank+3, ranks
	 * 7..10 add 0, and the sum is taken mod 10: ranks 2,5,11 give 5+8+1=14, so 4.
	 */
	private int getCardPoint(Vector cardList) {
		if (cardList == null || cardList.size() < 3)
			return -1;

		int[] v = new int[3];

		for (int i = 0; i < 3; i++) {
			Card c = ((Card) cardList.elementAt(i));
			v[i] = c.getValue() / 4;
		}

		// sap xep lai mang v
		for (int i = 0; i < 2; i++)
			for (int j = i + 1; j < 3; j++) {
				if (v[i] > v[j]) {
					int t = v[i];
					v[i] = v[j];
					v[j] = t;
				}
			}

		if (v[0] == v[1] && v[1] == v[2]) {
			// ba con bang nhau
			int t = v[0];
			if (t == 12)
				t = 0;
			else
				t++;
			return 100 + t;
		}

		if (v[0] + 1 == v[1] && v[1] + 1 == v[2] && v[2] < 12)
			return 52 + v[0];

		if (v[0] == 0 && v[1] == 11 && v[2] == 12)
			return 50;

		if (v[0] == 0 && v[1] == 1 && v[2] == 12)
			return 51;

		// Only reached when not a triple or run, so all three sorted ranks lie between 8 and 10.
		if (v[0] >= 8 && v[2] <= 10) { // 3 con xam
			return 20;
		}

		int value = 0;
		for (int i = 0; i < 3; i++) {
			if (v[i] == 11) {
				value += 1;
			} else
			if ((v[i] == 12))
				value += 2;
			else
			if ((v[i] < 7)) {
				value += v[i] + 3;
			}
		}

		return value % 10;
	}

	/**
	 * Interleaves each player's card slots in dealing order: with players A and B it yields A0,
	 * B0, A1, B1, A2, B2. The inner count comes from the first player's slot list, so every player
	 * is expected to have as many slots.
	 */
	private Vector getInitCardPosition(Vector players) {
		Vector p = new Vector();
		for (int i = 0; i < players.size(); i++) {
			PlayerSeatView player = (PlayerSeatView) players.get(i);
			int cardCounter = player.getCardValues().size();
			p.add(CardUtils.getCardDealPosForLiengPlayer(player, cardCounter,
					35));
		}

		Vector r = new Vector();
		for (int i = 0; i < ((Vector) p.get(0)).size(); i++) {
			for (int j = 0; j < p.size(); j++) {
				c_2 pp = (c_2) ((Vector) p.get(j)).get(i);
				r.add(pp);
			}
		}
		return r;
	}

	public static CardGameBoard getInstance() {
		if (instance == null)
			instance = new CardGameBoard();
		return instance;
	}

	/**
	 * Finds the highest bet among seats whose fifth data byte is 1, reading currentBets at the
	 * same index as players.
	 */
	private int getPlayerMaxBet() {
		int maxValue = 0;
		int size = players.size();
		for (int i = 0; i < size; i++) {
			PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
			if ((player != null) && (player.data != null)
					&& (player.data.length > 0) && (player.data[4] == 1)) {
				int currentPlayerBet = ((Integer) this.currentBets.elementAt(i))
						.intValue();
				if (maxValue < currentPlayerBet)
					maxValue = currentPlayerBet;
			}
		}
		return maxValue;
	}

	private void handleDealCardAtBeginRound() {
		this.cardDealer.setVisible(true);
		Vector players = this.getCanReceiveCardPlayers();
		this.cardDealer.init(players, 18, dealCenter);
		this.cardDealer.deal(players, 0, players.size() * 3,
				players.size() * 0.4f, this.getInitCardPosition(players), true);
		this.cardDealer.setOnDealFinishListener(this,
				StringDecoder.getInstance().decode("CA8pAAMFIQYADBQJ"));
	}

	/**
	 * Adds each seat's stateCounter to its recorded bet and animates chips back only when the
	 * total is positive, so seats holding -1 with no counter are skipped.
	 */
	private void handleGetBetsBack() {
		for (int i = 0; i < this.players.size(); i++) {
			CardPlayerView p = (CardPlayerView) this.players.get(i);
			float bet = ((Integer) this.currentBets.get(i)).intValue()
					+ p.stateCounter;
			if (bet > 0)
				p.moveBetBack((int) bet, false);
		}

		this.chipBoard.invisible();
	}

	/**
	 * Each seat's opening bet is read from the first four data bytes; each move ends in
	 * onMoveBetFinish, which redraws the pot.
	 */
	private void handleMovePlayerBetToBoard() {
		for (int i = 0; i < this.players.size(); i++) {
			CardPlayerView p = (CardPlayerView) this.players.get(i);
			int bet = CryptoUtils.byteToInt(p.data, 0);
			p.moveBet(bet, false, this,
					StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
		}
	}

	/**
	 * Handles a bet action: data holds the bet in its first four bytes and the next turn owner's
	 * id from byte 4. The bet is added to pot and to that seat's entry in currentBets, so the next
	 * slider range starts from the new maximum.
	 */
	private void handleOpponentToAndFlow(int playerId, int actionType,
			byte[] data) {
		int bet = CryptoUtils.byteToInt(data);
		this.pot += bet;
		CardPlayerView p = (CardPlayerView) this.getGamePlayerById(playerId);
		p.moveBet(bet, false, this,
				StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
		int index = this.getGamePlayerIndexById(playerId);
		if (index < this.currentBets.size()) {
			int currentBet = ((Integer) this.currentBets.elementAt(index))
					.intValue();
			this.currentBets.setElementAt(currentBet + bet, index);
			p.setCurrentBet(currentBet + bet);
			p.updateCurrentBetLabel();
			// show player bet amount message
			if ((actionType & 0x20) == 0) {
				this.addBoardMessage(playerId,
						(((actionType & 8) == 0)
								? EncodedStrings.toLabel
								: EncodedStrings.allInLabel)
								+ ": " + bet + "$");
			} else {
				this.addBoardMessage(playerId,
						(((actionType & 8) == 0)
								? EncodedStrings.followLabel
								: EncodedStrings.allInLabel)
								+ ": " + bet + "$");
			}
			// slider mode changing
			if ((actionType & 0x10) > 0) {
				sliderMode = false;
			} else {
				sliderMode = true;
			}

			// end player turn, let's move on with next player
			int nextPlayerId = CryptoUtils.byteToInt(data, 4);
			// An id of -1 means no seat takes the next turn, so the board waits for the server.
			if (nextPlayerId == -1) {
				this.changeWaitingState(true);
			} else {
				this.setCurrentPlay(nextPlayerId);
				this.showTimerAndBetSlider(0);
			}
		}
	}

	/**
	 * Handles a player upturning: all of that player's cards are flipped, the icon is shown, and
	 * the first four bytes of data give the next turn owner.
	 */
	private void handleUpturnOpponentCard(int playerId, int actionType,
			byte[] data) {
		int index = this.getGamePlayerIndexById(playerId);
		if (index >= this.players.size())
			return;
		this.addBoardMessage(playerId, EncodedStrings.upBoLabel);
		CardPlayerView p = (CardPlayerView) this.players.get(index);
		if ((p.data != null) && (p.data.length > 4)) {
			p.data[4] = 0; // block to receive any card
		}
		Vector cards = this.getGamePlayerById(playerId).getCardList();
		SoundManager.playSound(17);
		for (int i = 0; i < cards.size(); i++) {
			((Card) cards.get(i)).upturn();
		}
		p.setUpBoIconVisible(true);

		// slider mode changing
		if ((actionType & 0x10) > 0) {
			sliderMode = false;
		} else {
			sliderMode = true;
		}

		// change turn
		int anotherPlayerId = CryptoUtils.byteToInt(data);
		if (anotherPlayerId == -1) {
			this.changeWaitingState(true);
		} else {
			this.setCurrentPlay(anotherPlayerId);
			this.showTimerAndBetSlider(null);
		}
	}

	/**
	 * At game end the first data byte holds the score and the remaining bytes hold the cards, so
	 * cards are read from offset 1. After three delay units onRemoveCardEndGame clears them,
	 * unless a new round has started.
	 */
	private void openCardAtEndGame(CardPlayerView p) {
		int len = p.data.length - 1;
		Vector cards = Card.getCards(p.data, 1, len);
		int[] values = new int[cards.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Card) cards.get(i)).getValue();
		}

		p.saveCardValues(values);
		Vector pos = CardUtils.getCardDealPosForLiengPlayer(p, p
				.getCardValues().size(), 15);

		p.renderCardListAt(pos);
		this.changeWaitingState(false);
		this.makeDelayCallback(3.0f,
				StringDecoder.getInstance().decode("CA8/AA8GEQotBBUFKAsGLgYCCw=="));
	}

	private void removePlayerRemainCard() {
		for (int i = 0; i < this.players.size(); i++) {
			CardPlayerView p = (CardPlayerView) this.players.get(i);
			p.removeAllCard(true);
		}
	}

	private void renderCardLayers() {
		this.cardLayer = b_2.node_2();
		this.addChild(this.cardLayer, 50);
	}

	private void resetAllPlayerCardValue() {
		for (int i = 0; i < this.players.size(); i++) {
			CardPlayerView p = (CardPlayerView) this.players.get(i);
			p.resetCardValue();
		}
	}

	/**
	 * Maps a point from getCardPoint to display text: 100 and up is a triple, 50 to 99 a run,
	 * exactly 20 the three-card case, and anything else the number plus a suffix.
	 */
	private String showScoreCards(int point) {
		return point >= 100 ? EncodedStrings.tripleScoreText
				: (point >= 50 ? EncodedStrings.straightScoreText
						: (point == 20
								? EncodedStrings.faceCardsScoreText
						: point + " " + EncodedStrings.pointsSuffixText));
	}

	/**
	 * Starts the turn timer for the current seat, and shows controls only when the user owns the
	 * turn, is not watching another game and is not waiting to join. The slider range runs from
	 * the amount needed to match the top bet to that plus ten bet units: top bet 50, own bet 20
	 * and betAmount 5 give 30 to 80.
	 */
	private void showTimerAndBetSlider(Object obj) {
		PlayerSeatView player = (PlayerSeatView) this.players
				.elementAt(this.currentPlayerIndex);
		this.showTimeLineFor(player.userId);
		// only show slide if player is the user one
		if ((this.viewingGameId != -1) || (this.currentPlayerIndex != 0)
				|| (this.isIamWaitingForPlaying())) {
			this.invisibleAllTaskbar(); // change to observer mode
			return;
		}
		if (this.currentPlayerIndex == 0) { // user player

			// calculate max bet
			int bet1 = this.getPlayerMaxBet() - ((Integer) this.currentBets.elementAt(0))
					.intValue();
			if (bet1 < 0)
				bet1 = 0;
			int bet2 = bet1 + this.betAmount * 10;

			this.upturnButton.setVisible(true); // anyway, we need this

			// set passive label
			this.waitingLabel.setVisible(false);

			// decitde to show to or fold respectively
			if (sliderMode) {
				// show bet button
				this.betSlider.setVisible(true);
				this.betButton.setVisible(true);
				this.betSlider.setRange(bet1, bet2);
				this.betSlider.resetSlider();
				// hide undercall label
				this.passButton.setVisible(false);
				this.betAmountLabel.setVisible(false);
			} else {
				this.betSlider.setVisible(false);
				this.betButton.setVisible(false);
				this.passButton.setVisible(true);
				// show undercalllabel
				this.betAmountLabel.removeAllChildren(true);
				d_2 bb = d_2.makeLabel(bet1 + "$",
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
				bb.setColor(p.a.m.j_2.ccc3(0, 0, 0));
				bb.setAnchorPoint(c_2.ccp(0.5f, 0.0f));
				bb.setPosition(c_2.ccp(this.betAmountLabel
						.getContentSize().a
						* GameController.screenScale / 2, 18));
				this.betAmountLabel.addChild(bb);
				this.betAmountLabel.setVisible(true);
			}
		} else // disable opponent menu at all
			this.invisibleAllTaskbar();
	}

	@Override
	public void addHostPlayerToList() {
		CardPlayerView p = new CardPlayerView(GameController.userData.userId,
				GameController.userData.accountName, GameController.userData.displayId,
				(byte) GameController.userData.numSpin, GameController.userData.gold,
				GameController.userData.amf, (byte) 1, true);
		this.players.addElement(p);
		p.renderPlayer(this, this.playerLayer, this.tagPlayerView);
	}

	@Override
	public void doWhenTimeOut() {
		this.upBo();
	}

	/**
	 * 
	 * @return Trả về ID của trò chơi.
	 */
	@Override
	public int getBoardGameId() {
		return 9;
	}

	/**
	 * 
	 * @return Trả về người chơi hiện tại đang chơi
	 */
	@Override
	public CardPlayerView getMyseft() {
		// Seat 0 is treated as the local user everywhere in this class.
		return this.players.isEmpty() ? null
				: (CardPlayerView) this.players.get(0);
	}

	@Override
	public PlayerSeatView initPlayer(int userId, String displayName,
			byte displayId, byte numSpin, int numGold, int amf, byte btnName,
			boolean isHost) {
		return new CardPlayerView(userId, displayName, displayId, numSpin,
				numGold, amf, btnName, isHost);
	}

	@Override
	protected void invisibleAllTaskbar() {
		this.betSlider.setVisible(false);
		this.betButton.setVisible(false);
		this.upturnButton.setVisible(false);
		this.passButton.setVisible(false);
		this.waitingLabel.setVisible(false);
		this.betAmountLabel.setVisible(false);
	}

	@Override
	public void onBoardInfo() {
		super.onBoardInfo();

		if (this.viewingGameId != -1) {
			this.buildCurrentGameState();
			chatButton.setVisible(false);
		} else {
			if (boardState == 1) {
				this.buildCurrentGameState();
			}

			chatButton.setVisible(true);
			chipBoard.setVisible(false);
		}
		if (boardState == 1) {
			chipBoard.renderChipAndUpdateScore(pot);
			for (Iterator it = players.iterator(); it.hasNext();) {
				((CardPlayerView) it.next()).updateCurrentBetLabel();
			}
			this.showTimerAndBetSlider(null);
		} else {
			this.invisibleAllTaskbar();
		}
	}

	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public void onCleanupBoardEndGame(Object obj) {
		// cleanup
		this.removePlayerRemainCard();
		this.cardLayer.removeAllChildren(true);
		this.cardDealer.clearUpCardDealer();
		this.cardDealer.setVisible(false);
		this.chipBoard.setVisible(false);
		int size = this.players.size();
		for (int i = 0; i < size; i++) {
			CardPlayerView player = (CardPlayerView) this.players.get(i);
			player.cleanupPlayerViewEndgame();
		}
	}

	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object obj) {
		showMessageInput(0,
				EncodedStrings.chatLabel + ":",
				1, 40,
				true);
	}

	@Override
	@Selector("CA8uCQsKDD0LBAMY")
	public void onClickReady(Object obj) {
		super.onClickReady(obj);
		removePlayerRemainCard();
	}

	/**
	 * Bound to both the bet and follow buttons; sliderMode decides which amount is sent. Action
	 * code 1 sent here is the same bit onOpponentTurnPos tests for a bet.
	 */
	@Selector("CA8uCQsKDDsB")
	public void onClickTo(Object obj) {
		if (this.viewingGameId == -1)
			if ((this.currentPlayerIndex == 0)
					&& (this.boardState == 1)) {
				this.betSlider.setVisible(false);
				// send request to server
				if (!this.waiting) {
					if (sliderMode) {
						int bet = 0;
						// If reading the slider throws, bet stays 0 and a zero bet is sent.
						try {
							bet = (int) this.betSlider.getValue();
						} catch (Exception ex) {
						}
						if (bet >= 0) {
							this.changeWaitingState(true);
							this.boardAccepting = false;
							GameController.connection
									.sendTurnPos(
											1,
											CryptoUtils.toByte(bet),
											this.lastWinnerIndex);
						}
					} else {
						this.changeWaitingState(true);
						this.boardAccepting = false;
						// Follow sends the difference to the top bet, clamped to 0 when the user
						// already leads.
						int bet = (this.getPlayerMaxBet() - ((Integer) this.currentBets.elementAt(0))
								.intValue());
						if (bet < 0) {
							bet = 0;
						}
						GameController.connection
								.sendTurnPos(
										1,
										CryptoUtils.toByte(bet),
										this.lastWinnerIndex);
					}
				}
			}
	}

	@Selector("CA8uCQsKDDoeJwg=")
	public void onClickUpBo(Object obj) {
		if ((this.boardState == 1)
				&& (this.currentPlayerIndex == 0) && (this.viewingGameId == -1)
				&& (!this.waiting)) {
			this.upBo();
			this.betSlider.setVisible(false);
			this.betAmountLabel.setVisible(false);
		}
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		chatButton.setVisible(true);
		this.currentBets = new Vector();
		this.currentBets.addElement(-1);
		this.chipBoard.updateScore(0);
		this.chipBoard.setVisible(false);
		this.invisibleAllTaskbar();
	}

	@Selector("CA8pAAMFIQYADBQJ")
	public void onDealFinish(Object obj) {
		this.invisibleAllTaskbar();
		this.cardDealer.setVisible(false);
		this.showTimerAndBetSlider(null);
		if (BoardScreen.viewingGameId == -1) {
			int point = this
					.getCardPoint(this.getMyCardList());
			String result = this
					.showScoreCards(point);
			this.addBoardMessage(
					(PlayerSeatView) this.players.get(0), result);
		}
	}

	public void onDealMoreFinsh(Object obj) {
		this.changeWaitingState(false);
	}

	@Override
	public void onEndGame() {	
		this.pot = 0;
		// dissolve all bet back to players
		this.handleGetBetsBack();
		int size = this.players.size();
		for (int i = 0; i < size; i++) {
			CardPlayerView p = (CardPlayerView) this.players
					.elementAt(i);
			if ((p.data != null) && (p.data.length > 0)) {
				byte score = p.data[0];
				if (score != -1) {
					String scoreMessage = this.showScoreCards(score);
					this.addBoardMessage(
							(PlayerSeatView) this.players
									.elementAt(i), scoreMessage);
				}
				if ((i != 0) || (this.viewingGameId != -1)) {
					this.openCardAtEndGame(p);
				}
			}
		}
		this.resetAllPlayerCardValue();

		super.onEndGame();
		this.cardDealer.clearUpCardDealer();
		this.cardDealer.setVisible(false);
		for (int i = 0; i < size; i++) {
			CardPlayerView p = (CardPlayerView) this.players
					.get(i);
			p.updateCurrentBetLabel();
		}
		this.invisibleAllTaskbar();
	}

	@Override
	public void onExit() {
		this.cleanupAllPlayerView();
		this.pot = 0;
		invisibleMenu();
		chipBoard.updateScore(0);
		this.invisibleAllTaskbar();
		this.cardDealer.clearUpCardDealer();
		super.onExit();
	}

	@Selector("CA8gChQMJQoaIw4PBBYK")
	public void onMoveBetFinish(Object object, Object nodeOpponent) {
		this.chipBoard.setVisible(true);
		this.chipBoard.renderChipAndUpdateScore(pot);
	}

	@Override
	public void onNewOpponentJoin(PlayerSeatView opponent, byte[] data) {
		super.onNewOpponentJoin(opponent, data);
		this.currentBets.addElement(-1);
	}

	@Override
	public void onOpponentExitBoard(int playerId, int memo, byte[] extra) {
		int opponentIndex = this.getGamePlayerIndexById(playerId);
		this.currentBets.removeElementAt(opponentIndex);
		int nextTurnPlayerId;
		if (this.boardState == 1 && this.currentPlayerIndex >= 0)
			nextTurnPlayerId = ((PlayerSeatView) this.players
					.elementAt(this.currentPlayerIndex)).userId;
		else
			nextTurnPlayerId = -1;
		super.onOpponentExitBoard(playerId, memo, extra);
		if (this.boardState == 1) {
			int id = CryptoUtils.byteToInt(extra);
			boolean turnOwnerLeft = (playerId == nextTurnPlayerId);
			// If the leaver held the turn, the id sent in extra takes over; the index is then
			// looked up by id again because positions have moved.
			if (turnOwnerLeft)
				nextTurnPlayerId = id;
			this.currentPlayerIndex = this
					.getGamePlayerIndexById(nextTurnPlayerId);
			if (turnOwnerLeft && (this.currentPlayerIndex == 0)
					&& (this.viewingGameId == -1) && (!this.waiting))
				GameController.connection
						.sendTurnPosReceivedConfirm(this.lastWinnerIndex);
			else if (id == -1) {
				this.currentPlayerIndex = -1;
				this.changeWaitingState(true);
			}
		}
	}

	@Override
	public void onOpponentTurnPos(int playerId, int actionType, byte[] data,
			int turnPlayerId) {
		if (data != null) {
			this.lastWinnerIndex = turnPlayerId;

			if (playerId == GameController.userData.userId) { // my own action
				this.changeWaitingState(false);
				this.boardAccepting = true;
			}

			if ((actionType & 1) > 0) {
				this.handleOpponentToAndFlow(playerId, actionType, data);
			} else if ((actionType & 2) > 0) {
				this.handleUpturnOpponentCard(playerId, actionType, data);
			}

			if ((this.currentPlayerIndex == 0) && (this.viewingGameId == -1)
					&& (!this.waiting)) {
				GameController.connection
						.sendTurnPosReceivedConfirm(turnPlayerId);
			}
		}
	}

	@Override
	public void onParseData(boolean local) {
		super.parseDataS();
		this.currentBets = new Vector();
		pot = 0;
		int size = this.players.size();
		for (int i = 0; i < size; i++) {
			CardPlayerView p = (CardPlayerView) this.players
					.elementAt(i);
			int bet = -1;
			if (p.data.length > 0) {
				bet = CryptoUtils.byteToInt(p.data, 0);
				pot += bet;
				int[] values = new int[3];
				for (int j = 0; j < 3; j++) {
					values[j] = (int) p.data[9 + j];
				}
				p.saveCardValues(values);

				// to/bo icon
				if ((p.data != null) && (p.data.length > 4)
						&& (p.data[4] == 0)) {
					p.setUpBoIconVisible(true);
				} else
					p.setUpBoIconVisible(false);
			} else {
				int values[] = new int[3];
				// stops at the first card when the user is still waiting
				for (int j = 0; j < 3
						&& ((j != 0) || (!this.isIamWaitingForPlaying())); j++) {
					values[j] = 100;
				}
				p.saveCardValues(values);
			}
			p.setCurrentBet(bet);
			p.updateCurrentBetLabel();
			this.currentBets.addElement(new Integer(bet));
		}
	}

	
	@Selector("CA8/AA8GEQotBBUFKAsGLgYCCw==")
	public synchronized void onRemoveCardEndGame(Object obj) {
		try {
			if (this.boardState != 1) {
				this.removePlayerRemainCard();
				this.cardLayer.removeAllChildren(true);
				int size = this.players.size();
				for (int i = 0; i < size; i++) {
					CardPlayerView p = (CardPlayerView) this.players
							.get(i);
					p.setUpBoIconVisible(false);
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onResetBoard() {
		super.resetBoardS();
		// Each new board starts in slider mode until an action bit 0x10 switches it off.
		sliderMode = true;
	}

	@Override
	public void onStartPlay() {
		super.onStartPlay();
		this.removePlayerRemainCard();
		// deal card
		this.handleDealCardAtBeginRound();

		this.handleMovePlayerBetToBoard();
		this.chipBoard.setVisible(true);
		int size = this.players.size();
		for (int i = 0; i < size; i++) {
			CardPlayerView p = (CardPlayerView) this.players.get(i);
			// enable show chip status of player
			p.showChipPlayer(true);
			if (i < this.currentBets.size()) {
				p.setCurrentBet(((Integer) this.currentBets.get(i))
						.intValue());
				p.updateCurrentBetLabel();
			}
		}
	}

	public void renderBetSlider() {
		this.betSlider = new ValueSlider();
		this.betSlider.init();
		this.betSlider.setPosition(410.0f, 36.0f);
		this.betSlider.setVisible(false);
		this.addChild(this.betSlider, 100);
	}

	public void renderCardDealer() {
		this.cardDealer = new CardDealer();
		this.addChild(this.cardDealer, 10);
		this.cardDealer.setVisible(false);
	}

	public void renderChipBoard() {
		this.chipBoard = new ChipStack(boardSize);
		this.chipBoard.setPosition(0, 0);
		this.addChild(this.chipBoard);
		this.chipBoard.setVisible(false);
	}

	/**
	 * The bet and follow buttons share the onClickTo key, and the upturn button uses the
	 * onClickUpBo key.
	 */
	public void renderPlayMenu() {
		this.upturnButton = MenuFactory
				.createMenuItemLable(
						EncodedStrings.upBoLabel,
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
						StringDecoder.getInstance().decode("CA8uCQsKDDoeJwg="), 201, 14);
		this.betButton = MenuFactory.createMenuItemLable(
				EncodedStrings.toLabel,
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
				StringDecoder.getInstance().decode("CA8uCQsKDDsB"),
				439, 14);
		this.passButton = MenuFactory.createMenuItemLable(
				EncodedStrings.followLabel,
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14, this,
				StringDecoder.getInstance().decode("CA8uCQsKDDsB"),
				357, 14);
		chatButton = new ButtonSprite(
				StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
		chatButton.setTouchMargin(8, 1);
		chatButton.setAnchorPoint(c_2.ccp(0.0f, 0f));
		chatButton.setPosition(c_2.ccp(20, 1));
		chatButton.setClickTarget(this,
				StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));
		playingLabel = a_2.menu(this.upturnButton, this.passButton,
				this.betButton);
		this.playingLabel.setPosition(c_2.make(0, 0));
		this.invisibleMenu();
		this.addChild(chatButton);
		chatButton.setVisible(false);
		this.addChild(playingLabel, topLayer, stateEnded);
		this.betAmountLabel = j_2.sprite(
				StringDecoder.getInstance().decode("DwgDET0ZCB9AFQkG"));
		this.betAmountLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		this.betAmountLabel.setPosition(c_2.ccp(320, 20));
		this.betAmountLabel.setVisible(false);
		this.addChild(this.betAmountLabel);
	}

	/**
	 * Sends action code 2 with no payload; the waiting flag set before sending blocks a repeat
	 * request until the server answers.
	 */
	public synchronized void upBo() {
		if (!this.waiting) {
			this.changeWaitingState(true);
			this.boardAccepting = false;
			GameController.connection.sendTurnPos(
					2, new byte[0],
					this.lastWinnerIndex);
		}
	}
}
