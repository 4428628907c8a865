/*
 * Runs a turn-based card betting table on top of a shared board screen. It keeps one bet entry per
 * seat and a running pot total, deals cards through a card dealer, and shows either a raise slider
 * or a fixed amount label when seat 0 has the turn. Server events arrive through the overridden
 * callbacks; onParseData, onStartPlay, onOpponentTurnPos, onOpponentExitBoard and onEndGame update
 * playerBets, totalBet and the two deal counters. Button handlers send turn messages back over the
 * game connection. Animation and delay callbacks come back through methods bound by encoded
 * selector strings, and the same strings are passed to the dealer, chip moves and menu items.
 */
package app.player;

import app.game.group.CryptoUtils;
import app.game.group.GameController;
import app.game.group.Strings;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.ChipStack;
import app.board.PlayerSeatView;
import app.board.SoundManager;

import codec.StringDecoder;

import java.util.Vector;

import p.a.g.a_2;
import p.a.g.e_2;
import p.a.h.d_2;
import p.a.h.j_2;
import p.a.m.c_2;

import widget.ButtonSprite;
import widget.ValueSlider;

import utils.CardUtils;
import utils.MenuFactory;
import codec.Selector;

/**
 * Extends BoardScreen, so players, boardState, currentPlayerIndex, waiting and viewingGameId come
 * from the parent. The code treats seat 0 as the local player: controls appear only when
 * currentPlayerIndex is 0 and viewingGameId is -1.
 */
public class BetBoard extends BoardScreen {
    /**
     * Built on first getInstance call; clearInstance drops it so the next call builds a new board.
     */
    private static BetBoard instance;

    /**
     * Added to in onParseData and handleOpponentToAndFlow, zeroed by onEndGame and onExit, and
     * drawn by chipBoard.
     */
    private int totalBet;//tong so bet hien tai tren ban
    /**
     * Start index of the next dealer animation; after each deal it is set equal to dealCount, so
     * the following deal animates only cards added since.
     */
    private int dealtCardIndex;
    /**
     * Count of cards known across all seats, raised once per card in onParseData and
     * handleDealMoreCard and zeroed by resetDealIndex.
     */
    private int dealCount;

    /**
     * Integer per seat in the same order as players, where -1 marks a seat with no bet yet. Joins
     * append, exits remove by index, and onParseData rebuilds it, so index i always pairs with
     * players.get(i).
     */
    protected Vector playerBets;

    protected ValueSlider betSlider;
    private j_2 betLabelSprite;

    private ButtonSprite upBoButton;
    private e_2 betMenuItem, toMenuItem, chatMenuItem;

    /**
     * Shows the pot; it is rendered from totalBet when a chip move finishes or board info arrives
     * in state 1.
     */
    private ChipStack chipBoard;
    public static final c_2 chipBoardSize = c_2.make(145, 190);
    /**
     * Static and reassigned by every constructor; used as the origin that cards are dealt from.
     */
    public static c_2 screenCenter;
    protected CardDealer cardDealer;
    /**
     * Taken from bit 0x10 of the last turn state: set gives the fixed amount label, clear gives
     * the slider. onResetBoard sets it back to true.
     */
    private boolean useSlider;

    /**
     * The render calls must run before invisibleAllTaskbar, which dereferences the slider, menu
     * items and label sprite they create.
     */
    public BetBoard() {
        selectedPosition = 10;
        dealtCardIndex = 0;
        dealCount = 0;
        playerBets = new Vector();

        setIsTouchEnabled(true);
        // Half width and height of the screen, e.g. 800 by 480 gives (400, 240).
        screenCenter = c_2.make(GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F);
        renderBetSlider();
        renderCardDealer();
        renderPlayMenu();
        invisibleAllTaskbar();
        renderChipBoard();
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Lazily creates the board; a second call returns the same object until clearInstance runs.
     */
    public static BetBoard getInstance() {
        if (instance == null) {
            instance = new BetBoard();
        }
        return instance;
    }

    @Override
    public void renderBackground() {
        j_2 background = j_2.sprite(StringDecoder.getInstance().decode("BQAODj0OFQAbCwM+X0sIGQA="));
        background.setPosition(c_2.ccp(GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F));
        addChild(background);
    }

    /**
     * Hidden until showTimerAndBetSlider shows it on the local turn; z-order 100 keeps it above
     * the cards.
     */
    public void renderBetSlider() {
        betSlider = new ValueSlider();
        betSlider.init();
        betSlider.setPosition(410, 36);
        betSlider.setVisible(false);
        addChild(betSlider, 100);
    }

    /**
     * Each item is bound to a handler by selector: betMenuItem uses the same encoded string as
     * onClickUpBo, toMenuItem and chatMenuItem both use the one on onClickTo, and upBoButton uses
     * the one on onClickChat.
     */
    public void renderPlayMenu() {
        betMenuItem = MenuFactory.createMenuItemLable(Strings.decodedText424,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14,
                this, StringDecoder.getInstance().decode("CA8uCQsKDDoeJwg="), 201, 14);
        toMenuItem = MenuFactory.createMenuItemLable(Strings.decodedText421,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14,
                this, StringDecoder.getInstance().decode("CA8uCQsKDDsB"), 439, 14);
        chatMenuItem = MenuFactory.createMenuItemLable(Strings.decodedText423,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14,
                this, StringDecoder.getInstance().decode("CA8uCQsKDDsB"), 357, 14);
        upBoButton = new ButtonSprite(StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
        upBoButton.setTouchMargin(8, 1);
        upBoButton.setAnchorPoint(c_2.ccp(0, 0));
        upBoButton.setPosition(c_2.ccp(20, 1));
        upBoButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));

        // Items are hidden through invisibleMenu before the menu is added, so nothing shows until
        // a turn reveals them.
        playingLabel = a_2.menu(betMenuItem, chatMenuItem, toMenuItem);
        playingLabel.setPosition(c_2.make(0, 0));
        invisibleMenu();
        addChild(upBoButton);
        upBoButton.setVisible(false);
        addChild(playingLabel, topLayer, stateEnded);

        // Backdrop for the fixed amount text; showTimerAndBetSlider replaces its children each
        // turn.
        betLabelSprite = j_2.sprite(StringDecoder.getInstance().decode("DwgDET0ZCB9AFQkG"));
        betLabelSprite.setAnchorPoint(c_2.ccp(0f, 0f));
        betLabelSprite.setPosition(c_2.ccp(320, 20));
        betLabelSprite.setVisible(false);
        addChild(betLabelSprite);

    }

    public void renderCardDealer() {
        cardDealer = new CardDealer();
        addChild(cardDealer, 10);
        cardDealer.setVisible(false);
    }

    public void renderChipBoard() {
        chipBoard = new ChipStack(chipBoardSize);
        chipBoard.setPosition(0, 0);
        addChild(chipBoard);
    }

    /**
     * Returns chips only for seats whose index field is 2: the amount is the seat's playerBets
     * entry plus stateCounter, e.g. 30 + 20 moves 50 back. Sums of zero or less move nothing, so a
     * -1 entry with stateCounter 0 is skipped. The pot view is hidden afterwards.
     */
    private synchronized void handleGetBetsBack() {
        for (int i = 0; i < players.size(); i++) {
            PlayerSeat playerView = (PlayerSeat) players.get(i);
            if (playerView.index == 2) {
                float originBet = ((Integer) playerBets.get(i)).intValue() + playerView.stateCounter;
                if (originBet > 0) {
                    playerView.moveBetBack((int) originBet, false);
                }
            }
        }
        chipBoard.invisible();
    }

    /**
     * Each seat's bet is read as an int from the first four bytes of its data; the encoded
     * selector matches onMoveBetFinish, which redraws the pot once the move ends.
     */
    private void handleMovePlayerBetToBoard() {
        for (int i = 0; i < players.size(); i++) {
            PlayerSeat playerView = (PlayerSeat) players.get(i);
            playerView.moveBet(CryptoUtils.byteToInt(playerView.data, 0), false, this,
                    StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
        }
    }

    /**
     * Returning PlayerSeat keeps the PlayerSeat casts used on players throughout this class valid.
     */
    @Override
    public PlayerSeatView initPlayer(int userId, String displayName,
                                     byte headIndex, byte sex, int gold, int win, byte nation, boolean isOwner) {
        return new PlayerSeat(userId, displayName, headIndex, sex, gold, win, nation, isOwner);
    }


    @Override
    public int getBoardGameId() {
        return 10;
    }

    /**
     * Builds the host seat from the logged-in user's data with nation 1 and owner true, then
     * appends and renders it.
     */
    @Override
    public void addHostPlayerToList() {
        PlayerSeat playerView = new PlayerSeat(GameController.userData.userId, GameController.userData.accountName,
                GameController.userData.headIndex, (byte) GameController.userData.sex,
                GameController.userData.gold, GameController.userData.win, (byte) 1, true);
        players.addElement(playerView);
        playerView.renderPlayer(this,  renderStyle,tagPlayerView);
    }

    /**
     * A viewer rebuilds the dealt state and never gets the up-bo button. A seated player zeroes
     * dealCount in states 0 and 2, rebuilds only in state 1, and gets the button with the pot
     * hidden. In state 1 the pot, bet labels and turn controls are then shown and the method
     * returns early, so invisibleAllTaskbar runs only outside play.
     */
    @Override
    public synchronized void onBoardInfo() {
        super.onBoardInfo();
        if (viewingGameId != -1) {
            buildCurrentGameState();
            upBoButton.setVisible(false);
        } else {
            if (boardState == 0 || boardState == 2) {
                dealCount = 0;
            }
            if (boardState == 1) {
                buildCurrentGameState();
            }
            upBoButton.setVisible(true);
            chipBoard.setVisible(false);
        }
        if (boardState == 1) {
            chipBoard.renderChipAndUpdateScore(totalBet);
            for (Object player : players) {
                PlayerSeat p = (PlayerSeat) player;
                p.updateCurrentBetLabel();
            }
            showTimerAndBetSlider(null);
            return;
        }
        invisibleAllTaskbar();
    }

    /**
     * A timed-out turn sends the same message as pressing the up-bo item.
     */
    @Override
    public void doWhenTimeOut() {
        upBo();
    }

    @Override
    protected void invisibleAllTaskbar() {
        betSlider.setVisible(false);
        toMenuItem.setVisible(false);
        betMenuItem.setVisible(false);
        chatMenuItem.setVisible(false);
        waitingLabel.setVisible(false);

        betLabelSprite.setVisible(false);
    }

    /**
     * In state 1 each receiving seat's known cards are laid out at their final spacing-35
     * positions without animation. The dealer is then marked as having dealt dealCount cards and
     * dealtCardIndex is synced to it, so the next deal animates only new cards.
     */
    private synchronized void buildCurrentGameState() {
        if (boardState == 1) {
            Vector cardReceivePlayers = getCanReceiveCardPlayers();
            for (int i = 0; i < cardReceivePlayers.size(); i++) {
                PlayerSeat playerView = (PlayerSeat) cardReceivePlayers.get(i);
                Vector positions = CardUtils.getCardDealPosForXitoPlayer(playerView,
                        playerView.getCardValues().size(), 35);
                playerView.renderCardListAt(positions);
            }
        }
        cardDealer.setVisible(true);
        cardDealer.init(getCanReceiveCardPlayers(), 25, screenCenter);
        cardDealer.setVitualDealingStatus(0, dealCount);
        dealtCardIndex = dealCount;

    }

    /**
     * A seat counts only when its data has more than four bytes and byte 4 equals 1; null or short
     * data excludes it. Seat order is kept.
     */
    private Vector getCanReceiveCardPlayers() {
        Vector allReceivePlayers = new Vector();
        for (int i = 0; i < players.size(); i++) {
            byte[] data = ((PlayerSeatView) players.get(i)).data;
            if (data != null && data.length > 4 && data[4] == 1) {
                allReceivePlayers.add((PlayerSeatView) players.get(i));
            }
        }
        return allReceivePlayers;
    }

    /**
     * The timeline follows the current seat. Controls appear only for seat 0 when not viewing.
     * minRaise is the table's top bet minus the own bet, floored at 0, and maxRaise adds ten times
     * betAmount. For example, top 50, own 20 and betAmount 5 give a range of 30 to 80. An own
     * entry of -1 against a top of 0 gives minRaise 1.
     */
    private void showTimerAndBetSlider(Object parent) {
        // elementAt throws when currentPlayerIndex is -1 or past the end; onDealFinish catches
        // that case.
        PlayerSeatView playerinfo = (PlayerSeatView) players.elementAt(currentPlayerIndex);
        showTimeLineFor(playerinfo.userId);
        if (viewingGameId == -1) {
            if (currentPlayerIndex == 0) {
                int minRaise = getPlayerMaxBet() - ((Integer) playerBets.elementAt(0)).intValue();
                if (minRaise < 0) {
                    minRaise = 0;
                }
                int maxRaise = minRaise + betAmount * 10;
                betMenuItem.setVisible(true);
                waitingLabel.setVisible(false);

                if (useSlider) {
                    betSlider.setVisible(true);
                    toMenuItem.setVisible(true);
                    betSlider.setRange(minRaise, maxRaise);
                    betSlider.resetSlider();
                    chatMenuItem.setVisible(false);

                    betLabelSprite.setVisible(false);
                } else {
                    toMenuItem.setVisible(false);
                    betSlider.setVisible(false);
                    chatMenuItem.setVisible(true);
                    betLabelSprite.removeAllChildren(true);
                    // Fixed mode shows only the amount to match, e.g. "30$", centred on the
                    // backdrop's scaled width.
                    d_2 numLabel = d_2.makeLabel(minRaise + "$",
                            StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
                    numLabel.setColor(p.a.m.j_2.ccc3(0, 0, 0));
                    numLabel.setAnchorPoint(c_2.ccp(0.5f, 0));
                    numLabel.setPosition(c_2.ccp(betLabelSprite.getContentSize().a * GameController.screenScale / 2.0F, 18));
                    betLabelSprite.addChild(numLabel);
                    betLabelSprite.setVisible(true);
                }
            } else {
                invisibleAllTaskbar();
            }
        } else {
            invisibleAllTaskbar();
        }
    }

    /**
     * The waiting guard allows one request until waiting is cleared, and waiting is set before the
     * send so a second tap or a timeout in between sends nothing. Turn type 2 goes out with an
     * empty payload.
     */
    private void upBo() {
        if (!waiting) {
            changeWaitingState(true);

            byte[] data = new byte[0];
            GameController.connection.sendTurnPos(2, data, this.lastWinnerIndex);
        }
    }

    private void resetDealIndex() {
        dealtCardIndex = 0;
        dealCount = 0;
    }

    /**
     * Highest playerBets entry among seats whose byte 4 is 1, or 0 when none qualify, so -1
     * entries never win.
     */
    private int getPlayerMaxBet() {
        int dataLength = players.size();
        int maxBet = 0;
        for (int i = 0; i < dataLength; i++) {
            PlayerSeatView playerView = (PlayerSeatView) players.elementAt(i);
            if (playerView != null && playerView.data != null && playerView.data.length > 0
                    && playerView.data[4] == 1) {
                int currBet = ((Integer) playerBets.elementAt(i)).intValue();
                if (maxBet < currBet) {
                    maxBet = currBet;
                }
            }
        }
        return maxBet;
    }

    /**
     * The dealer is re-initialised with the receiving seats and animates cards dealtCardIndex up
     * to dealCount. The fourth argument scales with seat count, so 4 seats give 2.0. When the deal
     * ends, onDealFinish shows the turn controls.
     */
    private synchronized void handleDealCardAtBeginRound() {
        cardDealer.setVisible(true);
        Vector playing = getCanReceiveCardPlayers();
        cardDealer.init(playing, 25, screenCenter);
        cardDealer.deal(playing, dealtCardIndex, dealCount, playing.size() * 0.5f,
                getInitCardPosition(playing), true);

        cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance().decode("CA8pAAMFIQYADBQJ"));
        dealtCardIndex = dealCount;
    }

    /**
     * Interleaves each seat's positions round robin, so seats A and B with two cards give A1, B1,
     * A2, B2, the order cards leave the deck. The loop length comes from the first seat's list, so
     * it expects at least one seat and lists at least that long.
     */
    private Vector getInitCardPosition(Vector players) {
        Vector playerPositions = new Vector();
        for (int i = 0; i < players.size(); i++) {
            PlayerSeatView play = (PlayerSeatView) players.get(i);
            playerPositions.add(CardUtils.getCardDealPosForXitoPlayer(play, play.getCardValues().size(), 35));
        }
        Vector croupiePoss = new Vector();
        for (int i = 0; i < ((Vector) playerPositions.get(0)).size(); i++) {
            for (int j = 0; j < playerPositions.size(); j++) {
                croupiePoss.add(((Vector) playerPositions.get(j)).get(i));
            }
        }
        return croupiePoss;
    }

    /**
     * Exceptions are swallowed so a failure while showing controls stays inside this dealer
     * callback.
     */
    @Selector("CA8pAAMFIQYADBQJ")
    public synchronized void onDealFinish(Object param) {
        try {
            showTimerAndBetSlider(null);
        } catch (Exception e) {
        }
    }

    /**
     * Runs after each chip move, redrawing the pot from totalBet, which the callers have already
     * updated.
     */
    @Selector("CA8gChQMJQoaIw4PBBYK")
    public void onMoveBetFinish(Object object1, Object object2) {
        try {
            chipBoard.setVisible(true);
            chipBoard.renderChipAndUpdateScore(totalBet);
        } catch (Exception e) {
        }
    }

    /**
     * Seats are visited from currentPlayerIndex and wrap around, so 3 seats starting at 1 go 1, 2,
     * 0. Each receiving seat takes the next byte from data as one card. Bit 1 of state puts the
     * first card at offset 8, after the amount and next-seat ints read by handleOpponentToAndFlow;
     * otherwise it sits at offset 4, after the next-seat int.
     */
    private synchronized void handleDealMoreCard(int state, byte[] data) {
        int dataLength = players.size();
        int cardIndex = 0;
        for (int i = 0; i < dataLength; i++) {
            int playerIndex = (currentPlayerIndex + i) % dataLength;
            PlayerSeat playerView = (PlayerSeat) players.elementAt(playerIndex);
            int[] cardValues = new int[1];
            if (playerView.data != null && playerView.data.length > 4 &&
                    playerView.data[4] == 1) {
                cardValues[0] = data[((state & 1) > 0 ? 8 : 4) + cardIndex];
                playerView.saveCardValues(cardValues);
                dealCount++;
                cardIndex++;
            }
        }
        // Sets waiting so no turn is sent while cards move; onDealMoreFinsh clears it.
        setDealCardsStatus();
        Vector playing = getCanReceiveCardPlayers();
        cardDealer.deal(playing, dealtCardIndex, dealCount, 0.4f, getDealMoreCardPos(playing), false);

        cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance().decode("CA8pAAMFKgAcACEIAxYK"));
        dealtCardIndex = dealCount;
    }

    private void setDealCardsStatus() {
        changeWaitingState(true);
    }

    @Selector("CA8pAAMFKgAcACEIAxYK")
    public void onDealMoreFinsh(Object object1) {
        changeWaitingState(false);
    }

    /**
     * For each seat, the slot index is cards on the table plus pending values, minus one. Two
     * shown and one pending give size 3 and slot 2, which is the new card's place.
     */
    private Vector getDealMoreCardPos(Vector playing) {
        Vector poss = new Vector();
        for (int i = 0; i < playing.size(); i++) {
            PlayerSeatView p = (PlayerSeatView) playing.get(i);
            int size = p.getCardList().size() + p.getCardValues().size();
            poss.add(((Vector) CardUtils.getCardDealPosForXitoPlayer(p, size, 35)).elementAt(size - 1));
        }
        return poss;
    }

    /**
     * Old cards are cleared and dealtCardIndex is zeroed before dealing, so the deal animates from
     * the first card. Bet labels are synced only for seats that already have a playerBets entry.
     */
    @Override
    public synchronized void onStartPlay() {
        super.onStartPlay();
        removePlayerRemainCard();
        dealtCardIndex = 0;
        handleDealCardAtBeginRound();
        handleMovePlayerBetToBoard();
        int dataLength = players.size();
        chipBoard.setVisible(true);
        for (int i = 0; i < dataLength; i++) {
            PlayerSeat playerView = (PlayerSeat) players.get(i);
            playerView.showChipPlayer(true);
            if (i < playerBets.size()) {
                playerView.setCurrentBet(((Integer) playerBets.get(i)).intValue());
                playerView.updateCurrentBetLabel();
            }
            playerView.setUpBoIconVisible(false);
        }

    }

    /**
     * Counters and pot are zeroed and bets returned before cards are revealed. Byte 0 of a seat's
     * data picks the hand text, and -1 shows none. Seat 0's cards open only for viewers. Card
     * values are reset before super.onEndGame, and the dealer is cleared after it.
     */
    @Override
    public synchronized void onEndGame() {
        resetDealIndex();
        totalBet = 0;
        handleGetBetsBack();
        int playerSize = players.size();
        for (int i = 0; i < playerSize; i++) {
            PlayerSeat playerView = (PlayerSeat) players.elementAt(i);
            if (playerView.data != null && playerView.data.length > 0) {
                byte point = playerView.data[0];
                if (point != -1) {
                    addBoardMessage((PlayerSeatView) players.elementAt(i), showTypeCards(point));
                }
                if (i != 0 || viewingGameId != -1) {
                    openCardAtEndGame(playerView);
                }
            }
        }
        resetAllPlayerCardValue();

        super.onEndGame();

        cardDealer.clearUpCardDealer();
        cardDealer.setVisible(false);
        for (int i = 0; i < playerSize; i++) {
            PlayerSeat playerView = (PlayerSeat) players.get(i);
            playerView.updateCurrentBetLabel();
        }
        invisibleAllTaskbar();
    }

    /**
     * Clears seat views, counters, pot display and dealer before the parent exit runs.
     */
    @Override
    public synchronized void onExit() {
        cleanupAllPlayerView();
        resetDealIndex();
        totalBet = 0;
        chipBoard.updateScore(0);
        cardDealer.clearUpCardDealer();
        invisibleMenu();
        super.onExit();
    }

    /**
     * Byte 1 gives the card count and the values follow from byte 2, so count 3 reads bytes 2, 3
     * and 4. Revealed cards use spacing 15 rather than the 35 used in play. Removal is scheduled
     * after 5.0 through the selector on onRemoveCardEndGame.
     */
    private void openCardAtEndGame(PlayerSeat playerView) {
        int cardCount = playerView.data[1];
        int[] cardValues = new int[cardCount];
        for (int j = 2; j < cardValues.length + 2; j++) {
            cardValues[j - 2] = playerView.data[j];
        }
        playerView.saveCardValues(cardValues);
        playerView.renderCardListAt(CardUtils.getCardDealPosForXitoPlayer(
                playerView, playerView.getCardValues().size(), 15));
        makeDelayCallback(5.0f, StringDecoder.getInstance().decode("CA8/AA8GEQotBBUFKAsGLgYCCw=="));
    }

    /**
     * Skipped when a new round is already in state 1, so the delayed call cannot wipe freshly
     * dealt cards.
     */
    @Selector("CA8/AA8GEQotBBUFKAsGLgYCCw==")
    public void onRemoveCardEndGame(Object param) {
        try {
            if (boardState != 1) {
                removePlayerRemainCard();
                int dataLength = players.size();
                for (int i = 0; i < dataLength; i++) {
                    PlayerSeat playerView = (PlayerSeat) players.get(i);
                    playerView.setUpBoIconVisible(false);
                }
            }
        } catch (Exception e) {
        }
    }

    private void removePlayerRemainCard() {
        for (int i = 0; i < players.size(); ++i) {
            PlayerSeat playerView = (PlayerSeat) players.get(i);
            playerView.removeAllCard(true);
        }
    }

    private void resetAllPlayerCardValue() {
        for (int i = 0; i < players.size(); ++i) {
            PlayerSeat playerView = (PlayerSeat) players.get(i);
            playerView.resetCardValue();
        }
    }

    @Override
    public void onNewOpponentJoin(PlayerSeatView newOpponent, byte[] data) {
        super.onNewOpponentJoin(newOpponent, data);
        // Appending keeps playerBets index-aligned with players.
        playerBets.addElement(-1);//them vi tri cho player chua bet
    }

    /**
     * The bet entry is removed and the turning seat's id is noted before super removes the seat,
     * while indices still match. Afterwards the turn index is found again by id. If the leaving
     * seat held the turn, the next id from data takes over; if that is seat 0, receipt is
     * confirmed. If next is -1, nobody holds the turn and the board waits.
     */
    @Override
    public void onOpponentExitBoard(int playerId, int state, byte[] data) {
        int index = getGamePlayerIndexById(playerId);
        playerBets.removeElementAt(index);
        int turningPlayerId = -1;
        if (boardState == 1 && this.currentPlayerIndex >= 0) {
            turningPlayerId = ((PlayerSeatView) players.elementAt(this.currentPlayerIndex)).userId;
        }

        super.onOpponentExitBoard(playerId, state, data);
        if (boardState == 1) {
            int next = CryptoUtils.byteToInt(data);
            boolean turningPlayerExited = playerId == turningPlayerId;
            if (turningPlayerExited) {
                turningPlayerId = next;
            }
            this.currentPlayerIndex = getGamePlayerIndexById(turningPlayerId);
            if (turningPlayerExited && this.currentPlayerIndex == 0
                    && viewingGameId == -1 && !waiting) {
                GameController.connection.sendTurnPosReceivedConfirm(this.lastWinnerIndex);
            } else if (next == -1) {
                this.currentPlayerIndex = -1;
                changeWaitingState(true);
            }
        }
    }

    @Override
    public void onOpponentReady(int playerId) {
        super.onOpponentReady(playerId);
        // A ready player starts a fresh round, so both deal counters go back to zero.
        resetDealIndex();
    }

    /**
     * Null data is ignored. Bit 1 means a bet, otherwise bit 2 means an upturn, and bit 0x40 adds
     * a deal after either. Receipt is confirmed only when the turn has landed on seat 0 and no
     * request is pending.
     */
    @Override
    public void onOpponentTurnPos(int playerId, int state, byte[] data, int nextPlayerId) {
        if (data != null) {
            this.lastWinnerIndex = nextPlayerId;
            if (playerId == GameController.userData.userId) {
                changeWaitingState(false);
            }
            if ((state & 1) > 0) {
                handleOpponentToAndFlow(playerId, state, data);
            } else if ((state & 2) > 0) {
                handleUpturnOpponentCard(playerId, state, data);
            }
            if ((state & 0x40) > 0) {
                handleDealMoreCard(state, data);
            }
            if (this.currentPlayerIndex == 0 &&
                    viewingGameId == -1 && !this.waiting) {
                GameController.connection.sendTurnPosReceivedConfirm(nextPlayerId);
            }
        }
    }

    /**
     * Rebuilds playerBets and totalBet from each seat's data. dealCount keeps growing and is not
     * reset here. Seats with empty data get -1 and add nothing to the pot. Byte 4 also feeds
     * getCanReceiveCardPlayers.
     */
    @Override
    public void onParseData(boolean flag) {
        super.parseDataS();
        playerBets = new Vector();
        totalBet = 0;
        int dataLength = players.size();
        for (int i = 0; i < dataLength; i++) {
            PlayerSeat playerView = (PlayerSeat) players.elementAt(i);
            int bet = -1;
            if (playerView.data.length > 0) {
                // bet at offset 0, card count at 9, card values from 10
                bet = CryptoUtils.byteToInt(playerView.data, 0);
                totalBet += bet;
                byte cardCount = playerView.data[9];
                int[] cardValues = new int[cardCount];
                for (int j = 0; j < cardCount; j++) {
                    cardValues[j] = playerView.data[j + 10];
                    dealCount++;
                }
                playerView.setCurrentBet(bet);
                playerView.updateCurrentBetLabel();
                playerView.saveCardValues(cardValues);
                // Byte 4 equal to 0 marks a seat out of the round, shown by the up-bo icon.
                if (playerView.data != null && playerView.data.length > 8 && playerView.data[4] == 0) {
                    playerView.setUpBoIconVisible(true);
                } else {
                    playerView.setUpBoIconVisible(false);
                }
            }
            playerBets.addElement(bet);
        }
    }

    /**
     * Byte 4 is set to 0 so the seat drops out of the card receivers and the top-bet search, its
     * cards turn face up, and the turn passes to the seat id in the first four bytes of data, or
     * to nobody when that id is -1.
     */
    private void handleUpturnOpponentCard(int playerId, int state, byte[] data) {
        int indexId = getGamePlayerIndexById(playerId);
        if (indexId < players.size()) {
            addBoardMessage(playerId, Strings.decodedText424);
            PlayerSeat playerView = (PlayerSeat) players.elementAt(indexId);
            if (playerView.data != null && playerView.data.length > 4) {
                playerView.data[4] = 0;
            }
            PlayerSeatView gamePlayer = getGamePlayerById(playerId);
            Vector cards = gamePlayer.getCardList();
            SoundManager.playSound(17);
            for (int i = 0; i < cards.size(); i++) {
                ((Card) cards.get(i)).upturn();
            }
            playerView.setUpBoIconVisible(true);
            if ((state & 0x10) > 0) {
                useSlider = false;
            } else {
                useSlider = true;
            }
            int next = CryptoUtils.byteToInt(data);
            if (next == -1) {
                changeWaitingState(true);
            } else {
                setCurrentPlay(next);
                showTimerAndBetSlider(null);
            }
        }

    }

    /**
     * The amount is the int at offset 0 and the next seat at offset 4. The amount is added to both
     * the pot and the seat's entry, so 20 plus 30 gives 50. Bits 0x20 and 8 choose the message
     * text, with bit 8 winning in both branches.
     */
    private void handleOpponentToAndFlow(int playerId, int state, byte[] data) {
        int betScore = CryptoUtils.byteToInt(data);
        totalBet += betScore;

        PlayerSeat playerView = (PlayerSeat) getGamePlayerById(playerId);
        playerView.moveBet(betScore, false, this, StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));

        int index = getGamePlayerIndexById(playerId);
        int originalBet = ((Integer) playerBets.elementAt(index)).intValue();
        playerBets.setElementAt(originalBet + betScore, index);
        playerView.setCurrentBet(originalBet + betScore);
        playerView.updateCurrentBetLabel();
        if ((state & 0x20) == 0) {
            addBoardMessage(playerId, (((state & 8) == 0 ? Strings.decodedText421 : Strings.decodedText422) + ": "+betScore+"$"));
        } else {
            addBoardMessage(playerId, ((state & 8) == 0 ? Strings.decodedText423 : Strings.decodedText422) + ": "+betScore+"$");
        }

        if ((state & 0x10) > 0) {
            useSlider = false;
        } else {
            useSlider = true;
        }
        int next = CryptoUtils.byteToInt(data, 4);
        if (next == -1) {
            changeWaitingState(true);
        } else {
            setCurrentPlay(next);
            showTimerAndBetSlider(null);
        }
    }

    /**
     * Opens the text input with the decoded prompt.
     */
    @Selector("CA8uCQsKDCwGBBM=")
    public void onClickChat(Object param) {
        showMessageInput(0, Strings.decodedText556 + ":", 1, 40, true);
    }

    @Override
    @Selector("CA8uCQsKDD0LBAMY")
    public void onClickReady(Object param) {
        // Clears leftover cards after the parent ready handling.
        super.onClickReady(param);
        removePlayerRemainCard();
    }

    /**
     * Acts only on the local turn in play. The amount controls hide even when a request is already
     * pending. Slider mode sends the chosen value; fixed mode sends the top bet minus the own bet,
     * e.g. 50 - 20 sends 30, with turn type 1.
     */
    @Selector("CA8uCQsKDDsB")
    public void onClickTo(Object param) {
        if (viewingGameId == -1 && currentPlayerIndex == 0
                && boardState == 1) {
            betSlider.setVisible(false);
            betLabelSprite.setVisible(false);

            if (!waiting) {
                changeWaitingState(true);
                byte[] data;
                if (useSlider) {
                    data = CryptoUtils.toByte((int) betSlider.getValue());
                    GameController.connection.sendTurnPos(1, data, this.lastWinnerIndex);
                } else {
                    data = CryptoUtils.toByte(getPlayerMaxBet() - ((Integer) playerBets.elementAt(0)).intValue());
                    GameController.connection.sendTurnPos(1, data, this.lastWinnerIndex);
                }
            }
        }
    }

    /**
     * Same guards as onClickTo, with waiting also checked, before hiding the controls and sending
     * up-bo.
     */
    @Selector("CA8uCQsKDDoeJwg=")
    public void onClickUpBo(Object param) {
        if (boardState == 1 &&
                currentPlayerIndex == 0 && viewingGameId == -1 && !waiting) {
            betSlider.setVisible(false);
            betLabelSprite.setVisible(false);
            upBo();
        }
    }

    /**
     * A new board starts outside play, so the up-bo button shows and the pot stays hidden.
     */
    @Override
    public synchronized void onCreateBoard() {
        super.onCreateBoard();
        upBoButton.setVisible(true);
        chipBoard.setVisible(false);
    }

    /**
     * Every reset returns to slider mode until a turn state sets bit 0x10.
     */
    @Override
    public void onResetBoard() {
        super.resetBoardS();
        useSlider = true;
    }

    /**
     * Maps hand codes 0 to 8 to their texts; any other code keeps the initial empty text.
     */
    private String showTypeCards(int typeCard) {
        String typeCards = "";
        switch (typeCard) {
            case 0:
                typeCards = Strings.decodedText408;
                break;
            case 1:
                typeCards = Strings.decodedText409;
                break;
            case 2:
                typeCards = Strings.decodedText410;
                break;
            case 3:
                typeCards = Strings.decodedText411;
                break;
            case 4:
                typeCards = Strings.decodedText412;
                break;
            case 5:
                typeCards = Strings.decodedText413;
                break;
            case 6:
                typeCards = Strings.decodedText414;
                break;
            case 7:
                typeCards = Strings.decodedText415;
                break;
            case 8:
                typeCards = Strings.decodedText416;
                break;

        }
        return typeCards;
    }

    /**
     * Anchors the share button bottom-left at x 50, one scaled button height below the top edge.
     */
    @Override
    public void setSharePositon() {
        shareButton.setAnchorPoint(c_2.ccp(0, 0));
        shareButton.setPosition(c_2.ccp(50.0F, getHeight() - shareButton.getContentSize().b * GameController.screenScale));
    }
}
