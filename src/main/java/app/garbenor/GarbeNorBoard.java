/*
 * Runs the screen for a three-card betting table with a rotating banker. The constructor builds
 * the bet slider, card dealer, action buttons and total-bet label, and the server callbacks
 * (start, per-zone turn data, join, exit, end game) update the banker id, per-seat bets and cards.
 * Two fields drive the UI: phase (0 to 3) decides what updateMenuContent shows, and
 * openedCardCount (0 to 2) controls touch dragging that reveals the local player's cards one at a
 * time. playerBets is kept parallel to players, so a bet entry is added on each join and removed
 * on each exit. Buttons and animation callbacks reach their handlers through selector strings that
 * match the @Selector annotations further down.
 */
package app.garbenor;

import android.view.MotionEvent;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.ChipStack2;
import app.board.PlayerSeatView;
import app.board.ScoreLabel;
import app.board.SoundManager;
import app.game.group.CryptoUtils;
import app.game.group.GameController;
import app.game.group.Strings;

import codec.StringDecoder;

import p.a.f.b_2;
import p.a.g.a_2;
import p.a.h.j_2;
import p.a.m.c_2;

import widget.ButtonSprite;
import widget.ValueSlider;

import utils.CardUtils;
import utils.MenuFactory;

import java.util.Vector;
import codec.Selector;

public class GarbeNorBoard extends BoardScreen {
	/**
	 * One Integer per entry in players, at the same index; -1 means the seat has no bet, and
	 * totalBet counts -1 as 0.
	 */
	private Vector playerBets;
	protected ValueSlider betSlider;
	/**
	 * phase is set to 0 on parse in board state 1, to 1 on start play, to 2 when zone 8 data
	 * starts the deal, and to 3 after turning cards or at game end.
	 */
	private int phase, bankerId;
	public b_2 cardLayer;
	ScoreLabel sumbet;
	protected CardDealer cardDealer;
	/**
	 * Sum of the non-banker bets, shown by sumbet each time a bet chip animation finishes.
	 */
	private int totalBet;
	private p.a.g.c_2 betButton;
	private p.a.g.c_2 turnCardButton;
	/**
	 * Number of the local player's cards already revealed; once it reaches 2 the touch handlers
	 * stop dragging.
	 */
	private int openedCardCount;
	private boolean draggingCard;
	private Card draggedCard;
	private p.a.g.c_2 openCardButton;
	private ButtonSprite betToggleButton;
	/**
	 * First deal position of the first player passed to getInitCardPosition; it anchors the drag
	 * limit in ccTouchesMoved.
	 */
	private c_2 firstCardPosition;
	private static GarbeNorBoard instance;

	/**
	 * renderPlayMenu must run before invisibleAllTaskbar, because that method hides the buttons
	 * and slider created by the render calls above it.
	 */
	public GarbeNorBoard() {
		selectedPosition = 7;
		betSliderShown = false;
		openedCardCount = 0;
		draggingCard = false;
		firstCardPosition = c_2.zero();
		setIsTouchEnabled(true);
		renderBetSlider();
		renderCardDealer();
		renderPlayMenu();
		renderCardLayers();
		renderSumbet();
		invisibleAllTaskbar();
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Picks which own card may be dragged: the last card when none is open, or the card at
		// index 1 when one is open, and a drag starts only if the touch lands inside it.
		boolean ret = false;
		// With both cards open, touches are consumed here and never reach super.
		if (openedCardCount == 2)
			ret = true;
		else {
			draggingCard = false;
            // With no cards yet, the event goes straight to super and no card is picked.
            if (getMyCardList().isEmpty()) {
                ret = super.ccTouchesBegan(event);
                return ret;
            }
            if (openedCardCount == 0)
                draggedCard = (Card) getMyCardList().lastElement();
            else if (openedCardCount == 1) {
            	draggedCard = (Card) getMyCardList().get(1);
            }
            if (draggedCard != null) {
                if (draggedCard.touchInside)
                    draggingCard = true;
                else
                    draggingCard = false;
            }
            ret = super.ccTouchesBegan(event);
		}
		return ret;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean ret = true;
		if (openedCardCount == 2)
			ret = true;
		else {
            // Releasing a drag in phase 2 reveals the next card: with 0 open, index 2 moves to
            // open position 2 and the count becomes 1; the next release moves index 1, the count
            // becomes 2, and the score is shown.
            if (draggingCard && phase == 2
                    && (openedCardCount == 1 || openedCardCount == 0)) {
                draggingCard = false;
                // The size check skips the move when the list has too few cards for the index 2 -
                // openedCardCount.
                if (getMyCardList().size() > 2 - openedCardCount) {
                    ((Card) getMyCardList().elementAt(2 - openedCardCount))
                            .moveToPos(getMyseft().getOpenCardPos(2 - openedCardCount));
                    openedCardCount++;
                }
                if (openedCardCount == 2)
                    showScoreCards(getMyCardList());
            }
            ret = super.ccTouchesEnded(event);
		}
		return ret;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		boolean ret = true;
		if (openedCardCount == 2)
			ret = true;
		else {
			if (draggingCard) {
				// The dragged card stays on the row of firstCardPosition and its first coordinate
				// is capped at firstCardPosition.a + (2 - openedCardCount) * 35, which is +70 with
				// none open and +35 with one open; 35 matches the card spacing used when dealing.
				c_2 mainPoint = MenuFactory.convertToRealCoor(
						event.getX(), event.getY());
				mainPoint.b = firstCardPosition.b;
				float x = firstCardPosition.a
						+ (2 - openedCardCount) * 35;
				if (mainPoint.a > x)
					mainPoint.a = x;
				draggedCard.moveToPos(mainPoint);
			}
			ret = super.ccTouchesMoved(event);
		}
		return ret;
	}

	@Override
	protected void invisibleAllTaskbar() {
		// betToggleButton is not hidden here, so it stays visible through menu refreshes.
		betSlider.setVisible(false);
	    betButton.setVisible(false);
	    openCardButton.setVisible(false);
		turnCardButton.setVisible(false);
		waitingLabel.setVisible(false);
	}

	@Override
	public BaCayPlayer getMyseft() {
		// Treats index 0 of players as the local player; seat 0 is also where the score message
		// and several own-card checks point.
		return (BaCayPlayer)players.get(0);
	}

	@Override
	public BaCayPlayer initPlayer(int playerId, String playerName,
			byte avatarId, byte level, int wealth, int winLose, byte playerState, boolean isTurnWinner) {
		
		BaCayPlayer player = new BaCayPlayer(playerId, playerName, avatarId,
				level, wealth, winLose, playerState, isTurnWinner);
		return player;
	}

	@Override
	public void addHostPlayerToList() {
		// The local user joins with state byte 1 and the turn-winner flag set.
		BaCayPlayer player = new BaCayPlayer(GameController.userData.userId,
				GameController.userData.accountName, (byte) GameController.userData.avatarId,
				(byte) GameController.userData.level,
				GameController.userData.wealth, GameController.userData.winLose, (byte) 1, true);
		players.add(player);
		player.renderPlayer(this, renderStyle, tagPlayerView);
	}
	
	private void renderCardLayers() {
		cardLayer = b_2.node_2();
		addChild(cardLayer, 50);
	}
	
	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		
		// The creator of the board becomes banker, and playerBets starts with a single -1 entry
		// for the creator's seat.
		betToggleButton.setVisible(true);
		bankerId = GameController.userData.userId;
		for(int i = 0; i < players.size(); i++) {
			BaCayPlayer player = (BaCayPlayer)players.get(i);
			player.setChuongIconVisible(bankerId == player.userId);
		}
		
		playerBets = new Vector();
		playerBets.addElement(-1);
		sumbet.updateScore(0);
		sumbet.setVisible(false);
		invisibleAllTaskbar();
	}

	@Override
	public void onStartPlay() {
		super.onStartPlay();
		cleanupBoardOnStartPlay();

		// đăng kí đồng hồ cho người chơi
		if (viewingGameId == -1 && !isIamWaitingForPlaying())
			showTimeLineFor(getMyseft().userId);
		
		// Phase 1 is betting; updateMenuContent then shows the bet button and slider to
		// non-bankers.
		currentPlayerIndex = -1;
		phase = 1;
		updateMenuContent();
		
		for (int i = 0; i < players.size(); i++) {
			BaCayPlayer player = (BaCayPlayer)players.get(i);
			player.setChuongIconVisible(bankerId == player.userId);
		}
		
		// Moves each seated non-banker's stored bet onto the table.
		moveBetAtBeginRound();
	}
	
	@Override
	public void onOpponentTurnPos(int id, int zoneId, final byte[] data, final int slot) {
		if (data != null) {
			// If turn data arrives while a required deal is still running, all cards are dealt at
			// once (3 each) so the state below matches the screen.
			if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
				cardDealer.forceDealAllCard(false, 3);				
			}
			
			lastWinnerIndex = slot;
			
			// Zone 1 is a bet as a 4-byte int; totalBet changes by the difference from the seat's
			// previous bet, so a first bet of 20 over -1 adds 20 and raising 20 to 50 adds 30.
			if (zoneId == 1) {
				int bet = CryptoUtils.byteToInt(data);
				int index = getGamePlayerIndexById(id);
				totalBet += bet - Math.max(0, (Integer)playerBets.elementAt(index));
				playerBets.setElementAt(bet, index);
				BaCayPlayer bcPlayer = (BaCayPlayer)getGamePlayerById(id);
				bcPlayer.moveBet(bet, bcPlayer.getPlayerChipPosOnBoard(), true, this, StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
				addBoardMessage(id, Strings.betMessageText + ": " + bet + "$");
			} else {
				// Zone 2 carries three card bytes; each is split as data[i]/4 and data[i]%4, so a
				// byte of 45 gives 11 and 1, the same /4 split that getCardPoint uses.
				if (zoneId == 2) {
					BaCayPlayer bcPlayer = (BaCayPlayer)getGamePlayerById(id);
					int[] cards = new int[3];
					for (int i = 0; i < 3; i++) {
						Card card = new Card(0);
						card.setCard((byte)(data[i]/4), (byte)(data[i]%4), (byte)0);
						cards[i] = card.getValue();
					}
					bcPlayer.saveCardValues(cards);
					SoundManager.playSound(10);
					bcPlayer.renderCardList();
                } else if (zoneId == 8) {
                	if (data.length == 3 && boardJustCreated) {
                		int[] cards = new int[3];
                		for (int i = 0; i < 3; i++)
                			cards[i] = data[i];
                		getMyseft().saveCardValues(cards);
                	}
                	phase = 2;
                	handleDealCardAtBeginRound();
                }
			}
		}
	}

	@Override
	public void onNewOpponentJoin(PlayerSeatView player, byte[] data) {
		super.onNewOpponentJoin(player, data);
		// The join data carries the banker id; one -1 bet entry is appended for the new seat,
		// keeping playerBets as long as players.
		bankerId = CryptoUtils.byteToInt(data);
		for (int i = 0; i < players.size(); i++) {
			BaCayPlayer bcPlayer = (BaCayPlayer)players.get(i);
			bcPlayer.setChuongIconVisible(bankerId == bcPlayer.userId);
		}
		playerBets.addElement(-1);
	}

	@Override
	public void doWhenTimeOut() {
	}

	@Override
	public int getBoardGameId() {
		return 7;
	}

	/**
	 * The slider's range is set each time it is shown, in tongleBetSliderShow.
	 */
	public void renderBetSlider() {
		this.betSlider = new ValueSlider();
		this.betSlider.init();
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
		// Each button's callback string equals the @Selector value of its handler below: turn
		// card, bet and open card; the numbers after it set where the button sits.
		turnCardButton = MenuFactory.createMenuItemLable(
				Strings.turnCardButtonText,
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14,
				this, StringDecoder.getInstance()
				.decode("CA8uCQsKDDsbFwkiDBcG"), 201, 14);
		betButton = MenuFactory.createMenuItemLable(
				Strings.betButtonText,
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14,
				this, StringDecoder.getInstance()
				.decode("CA8uCQsKDC0LEQ=="), 439, 14);
		openCardButton = MenuFactory.createMenuItemLable(
				Strings.openCardButtonText,
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14,
				this, StringDecoder.getInstance()
				.decode("CA8uCQsKDCAeAAkiDBcG"), 357, 14);
		
		// This button's callback string matches onClickChat.
		betToggleButton = new ButtonSprite(StringDecoder.getInstance()
				.decode("BAkMET0LEhsaCglPHQsF"), 1);
		betToggleButton.setTouchMargin(8, 1);
		betToggleButton.setAnchorPoint(c_2.ccp(0, 0));
		betToggleButton.setPosition(c_2.ccp(20, 1));
		betToggleButton.setClickTarget(this, StringDecoder.getInstance()
				.decode("CA8uCQsKDCwGBBM="));
		
		// playingLabel groups the three action buttons so invisibleMenu and addChild handle them
		// together.
		playingLabel = a_2.menu(turnCardButton, openCardButton, betButton);
		playingLabel.setPosition(c_2.make(0, 0));
		invisibleMenu();
		
		addChild(betToggleButton);
		betToggleButton.setVisible(false);
		addChild(playingLabel, topLayer, stateEnded);
	}
	
	public void renderSumbet() {
		sumbet = new ScoreLabel(0.0F);
		sumbet.label.setAnchorPoint(.5f, .5f);
		sumbet.setVisible(false);
		sumbet.setPosition(237, 170);
		sumbet.setScale(.7f);
		addChild(sumbet);
	}
	
	private Vector getInitCardPosition(Vector players) {
		// Collects each player's deal positions, 35 apart, one per stored card value, then
		// interleaves them slot by slot: for players A and B with three slots each the order is
		// A0, B0, A1, B1, A2, B2, so cards go out round by round.
		Vector initPoint = new Vector();
		for (int i = 0; i < players.size(); i++) {
			PlayerSeatView player = (PlayerSeatView) players.get(i);
			Vector temp = CardUtils.getCardDealPosForBaCayPlayer(player,
					player.getCardValues().size(), 35);
			if (i == 0)
				firstCardPosition = (c_2) temp.firstElement();
			initPoint.add((temp));
		}
		// interleave the positions so cards are dealt round by round
		Vector initPoint1 = new Vector();
		// The slot count comes from the first player's list, so every list is expected to be at
		// least that long.
		for (int i = 0; i < ((Vector) initPoint.get(0)).size(); i++)
			for (int j = 0; j < initPoint.size(); j++)
				initPoint1.add(((Vector) initPoint.get(j)).get(i));
		return initPoint1;
	}

	/**
	 * A seat gets cards only if its data is longer than 4 bytes and its index is 2.
	 */
	private Vector getCanReceiveCardPlayers() {
		Vector canReceiveCardPlayers = new Vector();
		for (int i = 0; i < players.size(); i++) {
			PlayerSeatView player = (PlayerSeatView) players.get(i);
			if (player.data != null && player.data.length > 4
					&& player.index == 2)
				canReceiveCardPlayers.add((PlayerSeatView) players.get(i));
		}
		return canReceiveCardPlayers;
	}

	private void handleDealCardAtBeginRound() {
		if (viewingGameId == -1 && !isIamWaitingForPlaying())
			showTimeLineFor(getMyseft().userId);
		
		cardDealer.setVisible(true);
		Vector canReceiveCardPlayers = getCanReceiveCardPlayers();
		cardDealer.setMustDeal(true);
		// Cards fly out from the banker's avatar position shifted by -35 on its first coordinate.
		c_2 bankerPos = ((BaCayPlayer) getGamePlayerById(bankerId))
				.getAvatarPos();
		bankerPos.a -= 35;
		cardDealer.setCardDeckType(2);
		cardDealer.init(canReceiveCardPlayers, 36, bankerPos);
		cardDealer.setScaleAllCard(.5f);
		// The deal count is three cards per eligible player, and the fourth argument grows by 0.4
		// per player.
		cardDealer.deal(canReceiveCardPlayers, 0,
				canReceiveCardPlayers.size() * 3,
				canReceiveCardPlayers.size() * .4f,
				getInitCardPosition(canReceiveCardPlayers), true);
		// When the deal ends, the listener calls onDealFinish, whose @Selector matches this
		// string.
		cardDealer.setOnDealFinishListener(this,
				StringDecoder.getInstance().decode("CA8pAAMFIQYADBQJ"));
	}
	
	/**
	 * Maps a card byte to points through byte/4: 12 gives 2, 11 gives 1, and any other value v
	 * gives v + 3, so byte 20 gives 5 + 3 = 8.
	 */
	private int getCardPoint(byte c) {
		c /= 4;
		if (c == 12)
			return 2;
		else if (c == 11)
			return 1;
		return c + 3;
	}
	
	private void showScoreCards(Vector lstCard) {
		int sum = 0;
		for (int i = 0; i < 3; i++) {
			int cardPoint = getCardPoint((byte)((Card) lstCard.elementAt(i)).getValue());
			sum += cardPoint;
		}
		// Keeps the last digit and counts 0 as 10: 8 + 1 + 2 = 11 gives 1, and 3 + 3 + 4 = 10
		// gives 10.
		sum = sum % 10 == 0 ? 10 : sum % 10;
		
		// Totals of 10, 1, 2 and 5 get their own texts; any other total shows as the number plus
		// the points suffix.
		String s = sum == 10 ? Strings.scoreTenText : sum == 1 ? Strings.scoreOneText : 
			sum == 2 ? Strings.scoreTwoText : sum == 5 ? Strings.scoreFiveText :
				sum + " " + Strings.pointsSuffix;
		
		addBoardMessage((PlayerSeatView) players.elementAt(0), s);
	}

	@Override
	public void onOpponentExitBoard(int id, int index, byte[] data) {
		// The bet entry is removed before super runs, because the index lookup needs the player
		// still in the list.
		int idx = getGamePlayerIndexById(id);
		if (idx < playerBets.size())
			playerBets.removeElementAt(idx);
		
		super.onOpponentExitBoard(id, index, data);		
		
		// The exit data carries the banker id from now on.
		bankerId = CryptoUtils.byteToInt(data);
		for (int i = 0; i < players.size(); i++) {
			BaCayPlayer bcPlayer = (BaCayPlayer)players.get(i);
			bcPlayer.setChuongIconVisible(bankerId == bcPlayer.userId);
		}
		
		// In board state 1, if no remaining player is the banker, the board switches to waiting.
		if (boardState == 1) {
			boolean haveOwner = false;
			
			for (int i = 0, n = players.size(); i < n; i++) {
				BaCayPlayer bcPlayer = (BaCayPlayer)players.elementAt(i);
				if (bcPlayer.userId == bankerId) {
					haveOwner = true;
					break;
				}
			}
			
			if (!haveOwner)
				changeWaitingState(true);
		}
	}

	@Override
	public void backToPreviousScreen() {
		// Leaving is blocked while a required deal has not finished.
		if (!cardDealer.isMustDeal() || cardDealer.isDealFinish())
			super.backToPreviousScreen();
	}
	
	// event
	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object obj) {
		showMessageInput(0, Strings.chatPromptText + ":",
				1, 40, true);
	}

	@Selector("CA8uCQsKDC0LEQ==")
	public void onClickBet(Object obj) {
		// The first click shows the slider and the second hides it and sends the bet; canBet is
		// true only when the slider was just hidden.
		tongleBetSliderShow();
		boolean canBet = !betSliderShown;
		
		if (canBet && !waiting) {
			int betValue = (int) betSlider.getValue();
			
			// The bet is capped at 5 x betAmount and sent only if it is at least betAmount: with
			// betAmount 10, a slider value of 60 sends 50 and a value of 5 sends nothing.
			if (betValue > betAmount * 5)
				betValue = betAmount * 5;
			
			if (betValue >= betAmount && betValue <= betAmount * 5) {
				// Sent as zone 1, the same zone onOpponentTurnPos reads as a 4-byte bet.
				GameController.connection.sendTurnPos(
						1,
						CryptoUtils.toByte(betValue),
						1);
			}
		}
	}
	
	private boolean betSliderShown = false;
	
	private void tongleBetSliderShow() {
		betSliderShown = !betSliderShown;
		if (betSliderShown) {
		    // Each time the slider is shown, its range is reset to betAmount through 5 x
		    // betAmount.
		    betSlider.setRange(betAmount, betAmount * 5);
			betSlider.resetSlider();
			betSlider.setVisible(true);
		} else
			betSlider.setVisible(false);
	}
	
	@Selector("CA8uCQsKDCAeAAkiDBcG")
	public void onClickOpenCard(Object obj) {
		// Reveals all own cards at once, skipping the drag, and shows the score.
		if (openedCardCount != 2) {
			BaCayPlayer bcPlayer = getMyseft();
			bcPlayer.openAllCard();
			openedCardCount = 2;
			openCardButton.setVisible(false);
			showScoreCards(bcPlayer.getCardList());
		}
	}

	@Selector("CA8uCQsKDDsbFwkiDBcG")
	public void onClickTurnCard(Object obj) {
		// Ends the local turn: all cards are revealed, phase becomes 3, the board waits, and zone
		// 2 is sent with an empty payload.
		if (!waiting && !isViewing()) {
			getMyseft().openAllCard();
			openedCardCount = 2;
			phase = 3;
			updateMenuContent();
			changeWaitingState(true);
			openCardButton.setVisible(false);
			turnCardButton.setVisible(false);
			GameController.connection.sendTurnPos(2, new byte[0],
					2);
		}
	}
	
	@Selector("CA8pAAMFIQYADBQJ")
	public void onDealFinish(Object obj) {
		// Hides the dealer and refreshes the menu for phase 2; a seated, non-viewing player also
		// has the placeholder cards removed.
		cardDealer.setVisible(false);
		updateMenuContent();
		if (!isViewing() && !isIamWaitingForPlaying())
			getMyseft().cleanupAllVitualCard();
	}
		
	@Selector("CA8gChQMJQoaIw4PBBYK")
	public void onMoveBetFinish(Object obj, Object data) {
		try {
			// The payload is an Object[] holding the Integer bet and the BaCayPlayer it belongs
			// to; the label then shows the running totalBet.
			Object[] objData = (Object[]) data;
			int bet = (Integer)objData[0];
			BaCayPlayer bcPlayer = (BaCayPlayer)objData[1];
			bcPlayer.getChipPlayer().updateAndShowSumbet(bet);
			sumbet.setVisible(true);
			sumbet.updateScore(totalBet);
		} catch (Exception e) {
		}
	}

	private void handleGetBetsBack() {
		// Settles bets for each seated non-banker: winOrderState 1 moves chips from the banker to
		// the player, 0 moves them from the player's stack to the banker, and any other value
		// clears the stack.
		BaCayPlayer banker = (BaCayPlayer) getGamePlayerById(bankerId);
		for (int i = 0; i < players.size(); i++) {
			BaCayPlayer player = (BaCayPlayer)players.get(i);
			if (player.index == 2) {
				// A seat past the end of playerBets settles with an amount of 0.
				float amount = i < playerBets.size() ? (Integer)playerBets.get(i) : 0;
				ChipStack2 chipPlayer = player.getChipPlayer();
				c_2 from = c_2.zero();
				// Chips start from the stack's first target position if it has one, otherwise from
				// the player's chip position.
				if (!chipPlayer.getToPos().isEmpty())
					from = (c_2)chipPlayer.getToPos().firstElement();
				else
					from = player.getPlayerChipPos();
				
				if (player.userId != bankerId) {
					if (player.winOrderState == 1)
						chipPlayer.moveChip((int)amount, banker.getPlayerChipPos(), player.getPlayerChipPos(), 400, 1, false);
					else if (player.winOrderState == 0)
						chipPlayer.moveChip((int)amount, from, banker.getPlayerChipPos(), 400, 1, false);
					else
						chipPlayer.cleanupChipPlayer();
				}
			}				
		}
	}
	
	@Override
	public void onEndGame() {
		// If own cards were not all opened, the count is reset to 0 so every card moves to its
		// open slot: with three cards, indexes 2, 1 and 0 in that order.
		if (!isViewing() && !isIamWaitingForPlaying() && openedCardCount < 2) {
			openedCardCount = 0;
			for (int i = 0; i < getMyCardList().size(); i++) {
				((Card) getMyCardList().get(2-openedCardCount)).moveToPos(getMyseft().getOpenCardPos(2-openedCardCount));
				openedCardCount++;
			}
		}
		handleGetBetsBack();
		phase = 3;
		updateMenuContent();
		// The end-game data carries the next banker id.
		if (endGameData != null) {
			bankerId = CryptoUtils.byteToInt(endGameData);
			for (int i = 0; i < players.size(); i++) {
				BaCayPlayer bcPlayer = (BaCayPlayer)players.get(i);
				bcPlayer.setChuongIconVisible(bankerId == bcPlayer.userId);
			}
		}
		
		for(int i = 0, n = players.size(); i < n; i++) {
			BaCayPlayer player = (BaCayPlayer) players.elementAt(i);
			// data[0] is a score, with -1 meaning none, and the rest are card bytes; seat 0's
			// cards are re-rendered only while viewing, since a seated player already sees them.
			if (player.data != null && player.data.length > 0) {
				byte score = player.data[0];
				if (score != -1)
					addBoardMessage((PlayerSeatView) players.elementAt(i), score + " " + Strings.pointsSuffix);
				if (i != 0 || viewingGameId != -1) {
					player.saveCardValues(parseCardValues(Card.getCards(player.data, 1, player.data.length - 1)));
					player.renderCardList();
				}
			}
		}
		if (isIamWaitingForPlaying()) {
			BaCayPlayer bcPlayer = getMyseft();
			if (bcPlayer.data != null && bcPlayer.data.length > 0)
				bcPlayer.openAllCard();
		}
		super.onEndGame();
		// Cleanup runs after a delay of 5 through the callback whose @Selector matches this
		// string.
		makeDelayCallback(5, StringDecoder.getInstance().decode("CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
	}
	
	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public synchronized void onCleanupBoardEndGame(Object obj) {
	    try {
	    	// If the board is back in state 1 when the delay ends, nothing is cleared.
	    	if (boardState == 1)
	    			return;
	        cardLayer.removeAllChildren(true);
	        cardDealer.clearUpCardDealer();
	        sumbet.setVisible(false);
	        sumbet.updateScore(0);
	        openedCardCount = 0;
	        for (int i = 0; i < players.size(); i++)
	            ((BaCayPlayer)players.get(i)).cleanupPlayerViewEndgame();	      
	    } catch (Exception e) {
	    }
	}
	
	/**
	 * Same clearing as the end-game cleanup, but with no state check and openedCardCount left as
	 * it is.
	 */
	public synchronized void cleanupBoardOnStartPlay() {
		cardLayer.removeAllChildren(true);
        cardDealer.clearUpCardDealer();
        sumbet.setVisible(false);
        sumbet.updateScore(0);
        for (int i = 0; i < players.size(); i++)
            ((BaCayPlayer)players.get(i)).cleanupPlayerViewEndgame();
	}

	@Override
	public void onExit() {
		cleanupAllPlayerView();
		// totalBet is reset here, so a later board does not start from old totals.
		totalBet = 0;
		invisibleMenu();
		sumbet.updateScore(0);
		invisibleAllTaskbar();
	    super.onExit();
	}

	public void moveBetAtBeginRound() {
		for (int i = 0; i < players.size(); i++) {
			BaCayPlayer player = (BaCayPlayer)players.get(i);
			if (player.index == 2) {
				// The banker's entry is skipped; each move ends in onMoveBetFinish, which
				// refreshes sumbet.
				if (player.userId != bankerId)
					player.moveBet((Integer)playerBets.get(i), player.getPlayerChipPosOnBoard(), 
							true, this, StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
			}
		}
		
	}

	public void updateMenuContent() {
		// Hides everything first, then shows only what the phase allows; betSliderShown is forced
		// to false before toggling so the slider always opens in phases 0 and 1.
		invisibleAllTaskbar();
		
		waitingLabel.setString(Strings.REFERENCE_ID_GAME);
		if (viewingGameId == -1) {
			waitingLabel.setVisible(false);
			if (!isIamWaitingForPlaying()) {			
		        switch (phase) {
                case 0:
                	if (bankerId != GameController.userData.userId) {
                		betSliderShown = false;
                		tongleBetSliderShow();
                		betButton.setVisible(true);
                	}
                    break;

                case 1:
                	if (bankerId != GameController.userData.userId) {
                		betButton.setVisible(true);
                		betSliderShown = false;
                		tongleBetSliderShow();
                	}
                	break;
                	
                case 2:
                	// Phase 2 shows the timer and both reveal buttons; phase 3 shows nothing, and
                	// any other phase shows only the open button.
                	showTimeLineFor(getMyseft().userId);
					turnCardButton.setVisible(true);
					openCardButton.setVisible(true);
					break;
                
                case 3:
                	break;
                	
            	default:
            		openCardButton.setVisible(true);
    				break;
                }
			}
		} else {
			// Viewers get no controls, only a status text in phases 0 and 1.
			switch (phase) {
	        case 0:
	        	waitingLabel.setString(Strings.viewerWaitingText);
	        	waitingLabel.setVisible(true);
	            break;

	        case 1:
	        	waitingLabel.setString(Strings.viewerBettingText);
	        	waitingLabel.setVisible(true);
	        	break;

	        default:
	            break;
	        }
		}
	}
	
	@Override
	public void onParseData(boolean isViewer) {
		super.parseDataS();
		
		if (boardState == 1) {
			phase = 0;
			currentPlayerIndex = -1;
			updateMenuContent();
		}
		
		if (boardData != null) {
			// boardData bytes 0 to 3 hold the banker id and byte 4 holds the phase.
			bankerId = CryptoUtils.byteToInt(boardData);
			phase = boardData[4];
			updateMenuContent();
		}
		playerBets = new Vector();
		totalBet = 0;
		
		// Per-player data: bytes 0 to 3 are the bet, byte 4 set to 1 marks the banker, whose bet
		// is left out of totalBet, and bytes 5 to 7 are the cards.
		for (int i = 0, n = players.size(); i < n; i++) {
			BaCayPlayer player = (BaCayPlayer) players.elementAt(i);
			int bets = -1;
			if (player.data.length > 0) {
				bets = CryptoUtils.byteToInt(player.data, 0);
				if (player.data[4] == 1)
					bankerId = player.userId;
				else
					totalBet += bets;
				int[] cards = new int[3];
				for (int k = 0; k < 3; k++)
					cards[k] = player.data[k + 5];
				player.saveCardValues(cards);
			} else {
				int[] cards = new int[3];
				// Seats without data get placeholder value 100 in each slot, but for a local
				// player still waiting the condition fails at k = 0, so the loop stops at once and
				// all three stay 0.
				for (int k = 0; k < 3 && (k != 0 || !isIamWaitingForPlaying()); k++)
					cards[k] = 100;
				player.saveCardValues(cards);
			}
			// Rebuilds playerBets with one entry per player, -1 where there was no data.
			playerBets.addElement(bets);
		}
	}
	
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		betSlider.setVisible(false);
		sumbet.updateScore(0);
		sumbet.setVisible(false);
		invisibleAllTaskbar();
		
		if (viewingGameId != -1) 
			betToggleButton.setVisible(false);
		else
			betToggleButton.setVisible(true);
		
		// In board state 1 outside phase 1, seated players' cards are drawn again from their
		// stored values.
		if (boardState == 1 && phase != 1) {
			for (int i = 0; i < players.size(); i++) {
				BaCayPlayer bcPlayer = (BaCayPlayer)players.get(i);
				if (bcPlayer.index == 2)
					bcPlayer.renderCardList();
			}
		}
		
		for (int i = 0; i < players.size(); i++) {
			BaCayPlayer bcPlayer = (BaCayPlayer)players.get(i);
			bcPlayer.setChuongIconVisible(bcPlayer.userId == bankerId);
		}
		
		// Bet chips for seated non-bankers with a positive bet are moved onto the table again; the
		// index check keeps reads inside playerBets.
		if (boardState == 1) {
			for (int i = 0; i < players.size(); i++) {
				BaCayPlayer player = (BaCayPlayer)players.get(i);
				if (player.index == 2 && player.userId != bankerId 
						&& i < playerBets.size() && (Integer)playerBets.get(i) > 0)
					player.moveBet((Integer)playerBets.get(i), player.getPlayerChipPosOnBoard(), true,
							this, StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
			}
		}
	}
	
	@Override
	public void renderBackground() {
		j_2 background = j_2.sprite(StringDecoder.getInstance().decode("BQAODj0OFQAbCwM+X0sIGQA="));
		// Centers the background on the screen size reported by GameController.
		background.setPosition(c_2.ccp(GameController.getWidth() / 2.0F,
				GameController.getHeight() / 2.0F));
		addChild(background);
	}
	
	public static GarbeNorBoard getInstance() {
		// Built on first use and kept until clearInstance, after which the next call builds a
		// fresh board.
		if (instance == null)
			instance = new GarbeNorBoard();
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	@Override
	public void onResetBoard() {
		// Reset returns the board to phase 0 with no own cards opened.
		super.resetBoardS();
		phase = 0;
		openedCardCount = 0;
	}
}
