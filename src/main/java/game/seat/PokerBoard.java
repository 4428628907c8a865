/*
 * Runs a two-card poker table screen. One lazily created instance holds the board card values, the
 * dealt board cards, a bet per seat and the pot, and it reacts to callbacks from BoardScreen.
 * onParseData rebuilds that state from the board and player bytes. onStartPlay and
 * onOpponentTurnPos deal cards and move bets through CardDealer and ChipStack, and onEndGame marks
 * the matching cards and returns chips. Deal progress lives in dealStartIndex and dealEndIndex,
 * and dealtCount picks the next board value. Each local action first sets waiting, so a second
 * send is blocked until waiting is cleared.
 */
package game.seat;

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

import java.util.Vector;

import p.a.g.e_2;
import p.a.h.d_2;
import p.a.h.j_2;
import p.a.m.c_2;

import utils.CardUtils;
import utils.MenuFactory;

import widget.ButtonSprite;
import widget.ValueSlider;
import codec.Selector;

public class PokerBoard extends BoardScreen {   
    
    /**
     * Shared screen built by getInstance; clearInstance drops it so the next getInstance builds a
     * fresh one with new nodes.
     */
    private static PokerBoard instance;

    /**
     * Fixed point handed to the ChipStack constructor in renderChipBoard, so the stack node itself
     * stays at 0,0.
     */
    public static final c_2 chipPosition = c_2.make(145, 140);
    
    /**
     * Chip stack showing the pot
     */
    private ChipStack chipBoard;
    
    /**
     * When true, the local player picks an amount with betSlider; when false, a fixed label shows
     * the amount owed. It is false when bit 0x10 of a turn flow is set, true otherwise, and
     * onResetBoard sets it back to true.
     */
    private boolean useSlider;

    /**
     * Index in players of the dealer seat, found in onParseData (0 if not found);
     * reoderAndGetTargetPlayers starts its rotated list there.
     */
    private int startIndex;

	/**
	 * The three menu items are built in renderPlayMenu; confirmButton and labelButton share the
	 * onClickTo selector and upBoButton calls onClickUpBo.
	 */
	private e_2 confirmButton;
    private e_2 labelButton;
    private e_2 upBoButton;
    private ButtonSprite chatButton;
    private j_2 betLabelSprite;

    /**
     * Created in renderBetSlider; its range is set on each local turn in showTimerAndBetSlider.
     */
    protected ValueSlider betSlider;
    protected CardDealer cardDealer;
    public p.a.f.b_2 cardLayer;

    /**
     * Number of board values already used from cardValues, and so the index getCardFromDealer
     * reads next; it wraps to 0 after the fifth card.
     */
    private int dealtCount;
    private int dealerId;

    /**
     * Sum of all bets shown by chipBoard: rebuilt in onParseData, grown in handleOpponentToAndFlow
     * and set to 0 in onEndGame and onExit.
     */
    private int potTotal;

    /**
     * Lets getForceCardFromDealer clear the old board cards only once per run of five;
     * getCardFromDealer resets it after the fifth card.
     */
    private boolean cardsCleared = false;

    /**
     * Half-open range of positions in the deal sequence. For example, with 3 players the opening
     * deal covers 0 to 6, and a later three-card board deal moves the end to 9 and deals 6 to 9.
     */
    private int dealStartIndex = 0;
    private int dealEndIndex = 0;

    /**
     * Board card values as Integers, in dealing order, filled by onParseData and
     * handleDealCardForBoard and read by dealtCount.
     */
    private Vector cardValues;
    /**
     * Card nodes on the board; cleanupBoardCard detaches and clears them.
     */
    private Vector boardCards;
    /**
     * Danh sách tiền người chơi trong ván đã bỏ ra
     */
    protected Vector playerBets;
    /**
     * Dealer origin, placed right of the last of six center board positions: x plus 35 plus 10, y
     * plus 23 minus 3.
     */
    public c_2 dealerPos;

	/**
	 * selectedPosition gets the same value 17 that getBoardGameId returns. invisibleAllTaskbar has
	 * to run after renderBetSlider and renderPlayMenu, because it calls setVisible on the slider,
	 * the menu items and betLabelSprite that those two create.
	 */
	public PokerBoard() {
        selectedPosition = 17;
        cardValues = new Vector();
        boardCards = new Vector();
        playerBets = new Vector();
        c_2 fp = (c_2) CardUtils.getCenterBoardCardPos(6, 20).lastElement();
        this.dealerPos = c_2.make(fp.a + 35.0f + 10.0f, fp.b + 23.0f - 3);
        this.setIsTouchEnabled(true);
        // Ui
        this.renderBetSlider();
        this.renderCardDealer();
        this.renderPlayMenu();
        this.invisibleAllTaskbar();
        this.renderChipBoard();
        this.renderCardLayers();
    }
    
    /**
     * Only acts when boardState is 1. It redraws each seat's pocket cards and the saved board
     * cards, shows the pot if it is non-zero, and inits the dealer with 0 and dealEndIndex as its
     * dealing status. Moving dealStartIndex to dealEndIndex makes the next board deal continue
     * after the cards already counted.
     */
    private void buildCurrentGameState() {
        if (boardState == 1) {
            Vector players = reoderAndGetTargetPlayers();
            for (int i = 0; i < players.size(); i++) {
                PokerPlayerView p = (PokerPlayerView) players.get(i);
                Vector dealPositions = CardUtils.getCardDealPosForPockerPlayer(p, p.getCardValues().size(), 35);
                p.renderCardListAt(dealPositions);
            }
            renderBoardCardOnBoardInfo();
            cardDealer.setVisible(true);
            // Chip
            if (potTotal != 0) {
                chipBoard.setVisible(true);
                chipBoard.renderChipAndUpdateScore(potTotal);
            } else {
                chipBoard.setVisible(false);
            }
            // Calls reoderAndGetTargetPlayers again, which also refreshes the dealer icons a
            // second time.
            cardDealer.init(reoderAndGetTargetPlayers(), 19, dealerPos);
            cardDealer.setVitualDealingStatus(0, dealEndIndex);
            dealStartIndex = dealEndIndex;
        }
    }

    /**
     * synchronized like the other methods that touch boardCards, so clearing cannot interleave
     * with getCardFromDealer adding to it.
     */
    private synchronized void cleanupBoardCard() {
        for (int i = 0; i < boardCards.size(); i++) {
            Card c = (Card) boardCards.get(i);
            c.removeFromParentAndCleanup(true);
        }
        boardCards.clear();
    }

    /**
     * Clear instance in stand by
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Get all card positions of specified vector of players in current orders.
     * Positions are grouped by card index: the first card of every player,
     * then the second card of every player, and so on.
     */
    private Vector getInitCardPosition(Vector players) {
        Vector result = new Vector();
        Vector tmp = new Vector();

        for (int i = 0; i < players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.get(i);
            Vector list = CardUtils.getCardDealPosForPockerPlayer(player, player.getCardValues().size(), 35);
            tmp.add(list);
        }

        for (int i = 0; i < ((Vector) tmp.get(0)).size(); i++) {
            for (int j = 0; j < tmp.size(); j++) {
                result.add(((Vector) tmp.get(j)).get(i));
            }
        }

        return result;
    }
    
    public static PokerBoard getInstance() {
        if(instance == null) {
            instance = new PokerBoard();
        }
        return instance;
    }

    /**
     * Trả về mức tiền cược cao nhất trong ván
     */
    private int getPlayerMaxBet() {
        int max = 0;
        for (int i = 0, cnt = players.size(); i < cnt; i++) {
            PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
            if (player != null && player.data != null && player.data.length > 0 && player.data[4] == 1) {
                int val = ((Integer) playerBets.elementAt(i)).intValue();
                max = max < val ? val : max;
            }
        }
        return max;
    }

    /**
     * Two cards go to each player from the dealer seat onward, so dealEndIndex is twice the seat
     * count, and the animation lasts 0.2 per seat. The finish selector is the same encoded text as
     * onDealFinish's annotation, so the timer and controls appear only after the deal.
     */
    private void handleDealCardAtBeginRound() {
        cardDealer.setVisible(true);
        Vector targetPlayers = reoderAndGetTargetPlayers();
        dealEndIndex = targetPlayers.size() * 2;
        cardDealer.init(targetPlayers, 19, dealerPos);
            cardDealer.deal(targetPlayers, dealStartIndex, dealEndIndex, 
                    0.2f * targetPlayers.size(),
                    getInitCardPosition(targetPlayers), true);
        
            cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance().decode("CA8pAAMFIQYADBQJ"));

        dealStartIndex = dealEndIndex;
    }
    
    /**
     * Bốc bài cho bàn
     * @param oData
     * @param flow
     */
    private synchronized void handleDealCardForBoard(int flow, byte[] oData) {
        int dataIndex = 4;
        
        if ((flow & 1) > 0) {
            dataIndex += 4;
        }
        int len = oData.length - dataIndex;
        for (int i = 0; i < len; i++) {
            cardValues.addElement((int)oData[dataIndex + i]);
            dealEndIndex++;
        }

        int num = dealEndIndex - dealStartIndex;
            Vector boardPositions = CardUtils.getCenterBoardCardPos(5, 20);
            Vector tmpPositions = new Vector();

        int fromIndex = cardValues.size() - num;
        for (int k = fromIndex; k < cardValues.size(); k++) {
            if (k < 0 || k >= boardPositions.size()) {
                continue;
            }
            tmpPositions.add(boardPositions.get(k));
        }

        // Sets waiting before the animation; the finish selector matches onDealMoreFinsh, which
        // clears it again.
        setDealCardsStatus();

            cardDealer.setVisible(true);
            cardDealer.dealCardForBoard(this, dealStartIndex, dealEndIndex,
                    num * 0.2f, tmpPositions);

        dealStartIndex = dealEndIndex;

            cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance().decode("CA8pAAMFKgAcACEIAxYK"));
    }

    /**
     * Trả chip cho người thắng
     */
    private void handleGetBetsBack() {
        try {
        for (int i = 0; i < players.size(); i++) {
            PokerPlayerView p = (PokerPlayerView) players.get(i);
            if (p.index == 2) {
                float f = ((Integer)playerBets.get(i)).intValue() + p.stateCounter;
                if (f > 0.0f) {
                p.moveBetBack((int) f, false);
                }
            }
        }

        chipBoard.setVisible(false);
        } catch(Exception e) {}
    }

    /**
     * Chuyển tiền cược đã đặt của người chơi lên bàn
     */
    private void handleMovePlayerBetToBoard() {
        for (int i = 0; i < players.size(); i++) {
            PokerPlayerView p = (PokerPlayerView) players.get(i);
            p.moveBet(CryptoUtils.byteToInt(p.data, 0), false, this, StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));
        }
    }
    
    /**
     * Bytes 0 to 3 hold the amount and bytes 4 to 7 the next player id. The amount is added to
     * potTotal and to the seat's playerBets entry: a seat at 20 that bets 30 now shows 50. Flow
     * bits 0x20 and 8 only pick the message text. A next id of -1 sets waiting instead of passing
     * the turn.
     */
    private void handleOpponentToAndFlow(int id, int flow, byte[] oData) {
        int t = CryptoUtils.byteToInt(oData);
        potTotal += t;

        PokerPlayerView opponentSeatView = (PokerPlayerView) this.getGamePlayerById(id);
        opponentSeatView.moveBet(t, false, this, StringDecoder.getInstance().decode("CA8gChQMJQoaIw4PBBYK"));

        int index = this.getGamePlayerIndexById(id);
        int remainMoney = ((Integer) playerBets.elementAt(index)).intValue();
        playerBets.setElementAt(remainMoney + t, index);

        opponentSeatView.setCurrentBet(remainMoney + t);
        opponentSeatView.updateCurrentBetLabel();

            if ((flow & 0x20) == 0) {
                this.addBoardMessage(id, 
                    (((flow & 8) == 0 ? EncodedStrings.decodedText421 : EncodedStrings.decodedText422)
                    + ": " + t + "$"));
            } else {
                this.addBoardMessage(id, 
                    (((flow & 8) == 0 ? EncodedStrings.decodedText423 : EncodedStrings.decodedText422)
                    + ": " + t + "$"));
            }

        if ((flow & 0x10) > 0) {
            this.useSlider = false;
        } else {
            this.useSlider = true;
        }

        int nextPlayer = CryptoUtils.byteToInt(oData, 4);

        if (nextPlayer == -1) {
            this.changeWaitingState(true);
        } else {
            this.setCurrentPlay(nextPlayer);
            this.showTimerAndBetSlider(null);
        }
    }

    /**
     * Setting data byte 4 to 0 takes the seat out of getPlayerMaxBet and matches the icon rule in
     * onParseData. The next player id is in bytes 0 to 3, so here any board card bytes start at 4.
     */
    private void handleUpturnOpponentCard(int id, int flow, byte[] oData) {
        int index = this.getGamePlayerIndexById(id);
        addBoardMessage(id, EncodedStrings.decodedText424);

        PokerPlayerView opponentSeatView = 
                (PokerPlayerView) players.elementAt(index);
        opponentSeatView.data[4] = 0;

        Vector cards = getGamePlayerById(id).getCardList();
            SoundManager.playSound(17);
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.get(i);
                card.upturn();
            }

        if ((flow & 0x10) > 0) {
            this.useSlider = false;
        } else {
            this.useSlider = true;
        }

        opponentSeatView.setUpBoIconVisible(true);

        int nextPlayer = CryptoUtils.byteToInt(oData);

        if (nextPlayer == -1) {
            this.changeWaitingState(true);
        } else {
            this.setCurrentPlay(nextPlayer);
            this.showTimerAndBetSlider(null);
        }
    }

    /**
     * Reads the seat's card values from its data with Card.getCards(data, 1, 2), stores them and
     * redraws them. It then schedules, after 5 seconds, the selector that matches
     * onRemoveCardEndGame's annotation; one call is scheduled per opened seat.
     */
    private void openCardAtEndGame(PokerPlayerView player) {
        if (player.data == null || player.data.length <= 0)
            return;

        Vector cardList = Card.getCards(player.data, 1, 2);
        int size = cardList.size();
        int[] values = new int[size];
        Card c;
        for (int i = 0; i < size; i++) {
            c = (Card) cardList.get(i);
            values[i] = c.getValue();
        }
        player.saveCardValues(values);
        player.renderCardListAt(CardUtils.getCardDealPosForPockerPlayer(player, player.getCardValues().size(), 35));

        makeDelayCallback(5.0f, StringDecoder.getInstance().decode("CA8/AA8GEQotBBUFKAsGLgYCCw=="));
    }

    /**
     * Sắp xếp danh sách người chơi bắt đầu từ vị trí startPos
     *
     * @param startPos
     * @param players
     * @return
     */
    private Vector reOrderPlayerList(int startPos, Vector players) {
        Vector result = new Vector();

        int len = players.size();
        if (!(startPos >= 0 && startPos < players.size())) {
            return result;
        }

        // add all players, wrapping around to the start of the list
            int c = 0;
            while (c < len) {
                for (int i = 0; i < players.size(); i++) {
                if (i == startPos) {
                    result.add(players.get(i));
                        c++;
                        startPos++;
                        if (startPos == len) {
                            startPos = 0;
                        }
                        break;
                    }
                }
            }

            return result;
        }
    
    /**
     * Render board cards
     */
    private synchronized void renderBoardCardOnBoardInfo() {
        Vector boardCardPos = CardUtils.getCenterBoardCardPos(5, 20);
        
        dealtCount = 0;
        for (int i = 0; i < cardValues.size(); i++) {
            Card card = new Card(((Integer) cardValues.get(dealtCount)).intValue());
            card.renderView();
            card.setPosition((c_2)boardCardPos.get(i));
            this.cardLayer.addChild(card, dealtCount);
            boardCards.add(card);
            dealtCount++;
        }
    }
    
    /**
     * z order 50 puts cards above the dealer (10) and below the slider (100).
     */
    private void renderCardLayers() {
        this.cardLayer = p.a.f.b_2.node_2();
        this.addChild(cardLayer, 50);
    }
    
    /**
     * Bit 0x80 of a card's status is set in onEndGame when its value appears in endGameData; only
     * those cards get the overlay.
     */
    private void renderCardOverlay(PokerPlayerView player) {
        Vector cList = player.getCardList();
        for (int i = 0; i < cList.size(); i++) {
            Card c = (Card) cList.get(i);
            if ((c.status & 0x80) == 0x80) {
                c.addOverLayerOpacity();
            }
        }
    }

    /**
     * Copies players first so the rotation never reorders this.players. It also updates the dealer
     * icons on every call.
     */
    private Vector reoderAndGetTargetPlayers() {
        Vector players = new Vector();

        for (int i = 0; i < this.players.size(); i++) {
            players.add(this.players.elementAt(i));
        }
        if (startIndex != 0) {
            players = reOrderPlayerList(startIndex, players);
        }
        this.updatePlayerListIconView(players);
        return players;
    }
  
    private void resetDealIndex() {
        dealStartIndex = 0;
        dealEndIndex = 0;
    }
    
    private void setDealCardsStatus() {
        this.changeWaitingState(true);
    }

    /**
     * Shows the timeline for the current seat; controls appear only when it is the local seat
     * (index 0) and viewingGameId is -1. The minimum is the highest bet minus the own bet, clamped
     * at 0, and the range adds 10 times betAmount. Example: max 50, own 20, betAmount 10 gives a
     * slider of 30 to 130, or a label reading 30$.
     */
    private void showTimerAndBetSlider(Object sender) {
        this.showTimeLineFor(((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId);

        if (viewingGameId == -1) {
            if (currentPlayerIndex == 0) {
                int minValue = getPlayerMaxBet() - ((Integer) playerBets.elementAt(0)).intValue();
                if (minValue < 0)
                    minValue = 0;
                int maxRange = minValue + 10 * betAmount;
                upBoButton.setVisible(true);
                waitingLabel.setVisible(false);
            if (useSlider) {
                    this.betSlider.setVisible(true);
                    confirmButton.setVisible(true);
                    betSlider.setRange(minValue, maxRange);
                    betSlider.resetSlider();
                    labelButton.setVisible(false);
                    betLabelSprite.setVisible(false);
            } else {
                    confirmButton.setVisible(false);
                    betSlider.setVisible(false);
                    this.labelButton.setVisible(true);
                    // The label is rebuilt on each turn, so the old one is removed first.
                    betLabelSprite.removeAllChildren(true);

                    d_2 lb = d_2.makeLabel(minValue + "$",
                        StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
                            14.0f);
                    lb.setColor(p.a.m.j_2.ccc3(0,0,0));
                    lb.setAnchorPoint(c_2.ccp(0.5f, 0.0f));
                    // Centers the label horizontally using the sprite width scaled by
                    // GameController.screenScale.
                    lb.setPosition(c_2.ccp(betLabelSprite.getContentSize().a * GameController.screenScale / 2.0f, 18));
                    betLabelSprite.addChild(lb);
                betLabelSprite.setVisible(true);
            }
            } else {
                this.invisibleAllTaskbar();
            }
        } else {
            this.invisibleAllTaskbar();
        }
    }

    /**
     * Maps the hand type from data byte 0 (0 to 8) to display text; any other value gives an empty
     * string.
     */
    private String showTypeCards(int id) {
        String message = "";

            switch (id) {
                case 0:
                message = EncodedStrings.decodedText408;
                    break;

                case 1:
                message = EncodedStrings.decodedText409;
                    break;

                case 2:
                message = EncodedStrings.decodedText410;
                    break;

                case 3:
                message = EncodedStrings.decodedText411;
                    break;

                case 4:
                message = EncodedStrings.decodedText412;
                    break;

                case 5:
                message = EncodedStrings.decodedText413;
                    break;

                case 6:
                message = EncodedStrings.decodedText414;
                    break;

                case 7:
                message = EncodedStrings.decodedText415;
                    break;

                case 8:
                message = EncodedStrings.decodedText416;
                    break;
            }

        return message;
        }

    /**
     * Sets waiting before sending action 2 with an empty payload, so a click and a timeout cannot
     * both send. onClickTo sends action 1 instead.
     */
    private void upBo() {
        if (!waiting) {
            this.changeWaitingState(true);
            GameController.connection.sendTurnPos(2, new byte[0], lastWinnerIndex);
    }
    }
    
    /**
     * Only the seat whose userId equals dealerId shows the dealer icon.
     */
    private void updatePlayerListIconView(Vector players) {
        for (int i = 0; i < players.size(); i++) {
            PokerPlayerView player = ((PokerPlayerView) players.get(i));
            player.setDealerIconVisible((player.userId == dealerId));
        }
    }

    /**
     * Builds the local seat from GameController.userData, narrowing score and index to byte, and
     * adds it with status 1 and true as the last argument.
     */
    @Override
    public void addHostPlayerToList() {
        PlayerSeatView host = new PokerPlayerView(GameController.userData.userId,
                GameController.userData.accountName,
                (byte) GameController.userData.score,
                (byte) GameController.userData.index,
                GameController.userData.exp, GameController.userData.money, (byte) 1, true);
        players.addElement(host);
        host.renderPlayer(this, renderStyle, this.tagPlayerView);
    }

    /**
     * Hides the pot, removes all board and dealer cards, and clears each seat's end-of-game view.
     */
    public synchronized void cleanupBoardOnStartPlay() {
        this.chipBoard.setVisible(false);

        this.cardLayer.removeAllChildren(true);
        this.cardDealer.clearUpCardDealer();
        this.cardDealer.setVisible(false);
        cleanupBoardCard();

        for (int i = 0; i < players.size(); i++) {
            PokerPlayerView player = (PokerPlayerView) players.get(i);
            player.clearupPlayerViewEndGame();
        }
    }

    /**
     * A timeout takes the same path as the up-bo button.
     */
    @Override
    public void doWhenTimeOut() {
        this.upBo();
    }

    @Override
    public int getBoardGameId() {
        return 17;
    }

    /**
     * Each card the dealer hands over takes the next value from cardValues at dealtCount, leaves
     * the dealer and joins cardLayer with z equal to the new count. Example: the third flop card
     * reads index 2 and leaves dealtCount at 3. After the fifth card the counters reset for the
     * next round.
     */
    @Override
    public synchronized void getCardFromDealer(Card card) {
        Integer value = (Integer) cardValues.get(dealtCount);
        dealtCount++;

        card.removeFromParentAndCleanup(true);
        card.updateValue(value);
        card.renderView();

        this.cardLayer.addChild(card, dealtCount);

        boardCards.add(card);

        if (dealtCount == 5) {
            dealtCount = 0;
            cardsCleared = false;
        }
    }

    /**
     * The first card of a run clears the old board cards and restarts reading at index 0; later
     * cards go straight to getCardFromDealer.
     */
    public void getForceCardFromDealer(Card card) {
        if (!cardsCleared) {
            cardsCleared = true;
            cleanupBoardCard();
            dealtCount = 0;
        }

        getCardFromDealer(card);
    }

    /**
     * Lets the base class create PokerPlayerView seats, which the casts throughout this class rely
     * on.
     */
    @Override
    public PlayerSeatView initPlayer(int id, String name, byte score,
        byte index, int exp, int money, byte status, boolean attr) {
        return new PokerPlayerView(id, name, score, index, exp, money, status, attr);
    }

    /**
     * Invisible all taskbar-related objects
     */
    @Override
    protected void invisibleAllTaskbar() {
        betSlider.setVisible(false);
        confirmButton.setVisible(false);
        upBoButton.setVisible(false);
        labelButton.setVisible(false);
        this.waitingLabel.setVisible(false);
        betLabelSprite.setVisible(false);
    }

    /**
     * When viewing (viewingGameId is not -1), the state is rebuilt only in play and chat is
     * hidden. When playing, states 0 and 2 reset dealEndIndex first. In state 1 the pot, bet
     * labels and controls are then refreshed from the parsed data.
     */
    @Override
    public void onBoardInfo() {
        super.onBoardInfo();

        if (viewingGameId != -1) {
            if (this.boardState == 1) {
        buildCurrentGameState();
            chatButton.setVisible(false);
            }
        } else {
            if (this.boardState == 0
                    || this.boardState == 2) {
                dealEndIndex = 0;
            }
            if (this.boardState == 1) {
                buildCurrentGameState();
            }
            chatButton.setVisible(true);
        chipBoard.setVisible(false);
        }

        if (this.boardState == 1) {
            this.chipBoard.renderChipAndUpdateScore(potTotal);
            for (Object pl : this.players) {
                    ((PokerPlayerView) pl).updateCurrentBetLabel();
            }
            this.showTimerAndBetSlider(null);
        } else {
            this.invisibleAllTaskbar();
        }
    }

    /**
     * Opens the message input with the decoded prompt followed by a colon and a limit of 40.
     */
    @Selector("CA8uCQsKDCwGBBM=")
    public void onClickChat(Object sender) {
            this.showMessageInput(0, EncodedStrings.decodedText556 + ":", 1, 40, true);
    }

    /**
     * After the base ready handling, removes any leftover pocket and board cards from the previous
     * round.
     */
    @Override
    @Selector("CA8uCQsKDD0LBAMY")
    public void onClickReady(Object sender) {
        super.onClickReady(sender);
        removePlayerRemainCard();
        cleanupBoardCard();
    }

    /**
     * Hides the slider and label even when a request is already pending. Otherwise it sends action
     * 1 with the slider value, or with the highest bet minus the own bet: max 50 and own 20 send
     * 30.
     */
    @Selector("CA8uCQsKDDsB")
    public void onClickTo(Object sender) {
        // 1. Kiem tra trang thai
        if (viewingGameId != -1 || currentPlayerIndex != 0 || boardState != 1) {
            return;
        }

        this.betSlider.setVisible(false);
        betLabelSprite.setVisible(false);

        // 2. gui thong tin bet
        if (!waiting) {
            this.changeWaitingState(true);
            if (useSlider) {
                int v = (int) betSlider.getValue();
                GameController.connection.sendTurnPos(1, CryptoUtils.toByte(v), lastWinnerIndex);
            } else {
                int value = getPlayerMaxBet() - ((Integer) playerBets.elementAt(0)).intValue();
                GameController.connection.sendTurnPos(1, CryptoUtils.toByte(value), lastWinnerIndex);
            }
        }
    }

    /**
     * Uses the same guards as onClickTo plus waiting; upBo checks waiting again before it sends.
     */
    @Selector("CA8uCQsKDDoeJwg=")
    public void onClickUpBo(Object sender) {
        if (boardState != 1 || currentPlayerIndex != 0 || viewingGameId != -1 || waiting) {
            return;
            }

        this.betSlider.setVisible(false);
        betLabelSprite.setVisible(false);
            this.upBo();
            }

    @Override
    public synchronized void onCreateBoard() {
        super.onCreateBoard();

        chatButton.setVisible(true);

        chipBoard.setVisible(false);
    }

    /**
     * Runs after the opening deal; any exception while showing the controls is dropped.
     */
    @Selector("CA8pAAMFIQYADBQJ")
    public void onDealFinish(Object sender) {
        try {
            this.showTimerAndBetSlider(null);
        } catch (Exception e) {
           
        }
    }

    /**
     * Clears the waiting flag set by handleDealCardForBoard once the board cards have landed.
     */
    @Selector("CA8pAAMFKgAcACEIAxYK")
    public void onDealMoreFinsh(Object sender) {
        try {
        this.changeWaitingState(false);
        } catch (Exception e) {

        }
    }

    /**
     * Returns chips first and zeroes the pot. For each seat with data, the cards are opened (seat
     * 0 only when viewing), the hand type from data byte 0 is shown, and pocket cards whose values
     * are among the five endGameData values get bit 0x80. Board cards are then marked and dimmed
     * the same way before the base end-game handling and the reset of each seat.
     */
    @Override
    public synchronized void onEndGame() {
        resetDealIndex();
        potTotal = 0;

        handleGetBetsBack();

        PokerPlayerView player = null;
        byte score = 0;
        for (int i = 0, cnt = players.size(); i < cnt; i++) {
            player = (PokerPlayerView) this.players.elementAt(i);
            if (player.data == null || player.data.length <= 0) {
                continue;
            }
            if (i != 0 || viewingGameId != -1) {
                openCardAtEndGame(player);
            }
            score = player.data[0];
            if (score != -1) {
                this.addBoardMessage(player, showTypeCards(score));

                Vector cList = player.getCardList();
                // Kiem tra xet trung so
                if (cList != null
                        && cList.size() == 2
                        && endGameData != null
                        && endGameData.length == 5
                        && boardCards.size() == 5) {
                    Card c;
                    for (int m = 0; m < 2; m++) {
                        c = (Card) cList.elementAt(m);
                        for (int k = 0; k < 5; k++) {
                            if (c.getValue() == endGameData[k]) {
                                c.status |= 0x80;
                            }
                        }
                    }
                }
            }

            renderCardOverlay(player);
        }

        // Xu ly card tren ban winner
        if (endGameData != null && endGameData.length == 5 && boardCards.size() == 5) {
            Card c;
            for (int i = 0; i < 5; i++) {
                c = (Card) boardCards.elementAt(i);
                for (int k = 0; k < 5; k++) {
                    if (c.getValue() == endGameData[k]) {
                        c.status |= 0x80;
                        c.addOverLayerOpacity();
                    }
                }
            }
        }
        // End xu ly card tren ban winner

        super.onEndGame();

        this.cardDealer.clearUpCardDealer();
        this.cardDealer.setVisible(false);

        cardValues.clear();
        
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeatView p = ((PlayerSeatView) this.players.get(i));
            PokerPlayerView pp = (PokerPlayerView) p;
            pp.resetPlayerValue();
            pp.updateCurrentBetLabel();
            pp.setDealerIconVisible(false);
        }

        invisibleAllTaskbar();
    }

    /**
     * Clears values, cards, seats, deal indices and the pot score before the base exit handling.
     */
    @Override
    public synchronized void onExit() {
        cardValues.clear();
        cleanupBoardCard();
        this.cardLayer.removeAllChildren(true);

        this.cleanupAllPlayerView();
        resetDealIndex();
        potTotal = 0;
        chipBoard.updateScore(0);
        this.cardDealer.clearUpCardDealer();

        this.invisibleMenu();

        super.onExit();
    }

    /**
     * Redraws the pot with the current potTotal after each bet animation; exceptions are ignored.
     */
    @Selector("CA8gChQMJQoaIw4PBBYK")
    public void onMoveBetFinish(Object sender, Object data) {
        try {
            chipBoard.setVisible(true);
            chipBoard.renderChipAndUpdateScore(potTotal);
        } catch(Exception e) {}
    }

    /**
     * A -1 entry keeps playerBets aligned with players, the same value onParseData gives seats
     * without data.
     */
    @Override
    public void onNewOpponentJoin(PlayerSeatView playerView, byte[] oData) {
        super.onNewOpponentJoin(playerView, oData);
        this.playerBets.addElement(-1);
    }

    /**
     * The exiting seat's bet entry is removed before the base class removes the seat, keeping both
     * vectors aligned by index. The current player's id is saved beforehand because indices shift.
     * If that player left, the new id comes from oData bytes 0 to 3: the local seat sends a
     * confirmation, and -1 means waiting.
     */
    @Override
    public void onOpponentExitBoard(int id, int flow, byte[] oData) {
        // Nguoi vua thoat co con la nguoi dang play hay khong?
        int index = this.getGamePlayerIndexById(id);
        if (index < playerBets.size()) {
            playerBets.removeElementAt(index);
        }
        int oldCurrentPlayerId = (boardState == 1 && currentPlayerIndex >= 0)
                ? ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId
                : -1;// Luu lai currentPlayerId
            super.onOpponentExitBoard(id, flow, oData);
            if (boardState == 1) {
            int newCurrentPlayerId = CryptoUtils.byteToInt(oData);
                // Doi sang current player moi, chap nhan khong wait
                boolean currentLeft = (id == oldCurrentPlayerId);
                if (currentLeft) {
                    oldCurrentPlayerId = newCurrentPlayerId;
                }
                currentPlayerIndex = getGamePlayerIndexById(oldCurrentPlayerId);

                if (currentLeft
                        && currentPlayerIndex == 0
                        && viewingGameId == -1
                        && !waiting) {

                    GameController.connection.sendTurnPosReceivedConfirm(lastWinnerIndex);

                } else if (newCurrentPlayerId == -1) { // Pass
                    currentPlayerIndex = -1;
                    this.changeWaitingState(true);
                }
            }
    }

    @Override
    public void onOpponentReady(int id) {
        super.onOpponentReady(id);
        resetDealIndex();
    }

    /**
     * A null payload is ignored. nextTurnId is stored in lastWinnerIndex for later sends, and the
     * local player's own action clears waiting. Bits 1 and 2 exclude each other, while bit 0x40
     * can come with either. A board deal sets waiting, so no confirmation is sent in that same
     * call.
     */
    @Override
    public void onOpponentTurnPos(int id, int flow, byte[] oData, int nextTurnId) {
        if (oData == null)
            return;

        lastWinnerIndex = nextTurnId;
            if (id == GameController.userData.userId) {
                this.changeWaitingState(false);
            }

            if ((flow & 1) > 0) {
                this.handleOpponentToAndFlow(id, flow, oData);
            } else if ((flow & 2) > 0) {
                this.handleUpturnOpponentCard(id, flow, oData);
            }

        if ((flow & 0x40) > 0) {
                this.handleDealCardForBoard(flow, oData);
            }
            
        if (currentPlayerIndex == 0 && viewingGameId == -1 && !waiting ) {
            GameController.connection.sendTurnPosReceivedConfirm(nextTurnId);
        }
    }

    /**
     * boardData holds the dealer id in bytes 0 to 3 and then board card bytes. Seat data holds the
     * bet in bytes 0 to 3, a flag in byte 4 (0 shows the up-bo icon), a dealer flag in byte 9 and
     * pocket cards in bytes 10 and 11. dealEndIndex counts the board cards plus two per seat with
     * data: 3 board cards and 2 such seats give 7.
     */
    @Override
    public synchronized void onParseData(boolean onEndGame) {

        super.parseDataS();

        PokerPlayerView player;
        playerBets = new Vector();
        dealStartIndex = 0;
        dealEndIndex = 0;
        dealtCount = 0;
        cardValues.clear();
        if (this.boardData != null) {
            dealerId = CryptoUtils.byteToInt(boardData);
            int len = boardData.length - 4;

            for (int j = 0; j < len; j++) {
                Card c = new Card(boardData[4 + j]);
                cardValues.add(Integer.valueOf(c.getValue()));
                dealEndIndex++;
            }
        }

        int len = players.size();
        potTotal = 0;

            int bet;
        for (int i = 0; i < len; i++) {
            player = (PokerPlayerView) (this.players.elementAt(i));
                bet = -1;
            if (player.data.length > 0) {
                bet = CryptoUtils.byteToInt(player.data, 0);
                potTotal += bet;
                    // A seat flagged as dealer here replaces the dealer id read from boardData.
                    if (player.data[9] == 1) {
                        dealerId = player.userId;
                    }
                    int[] values = new int[2];
                    for (int j = 0; j < 2; j++) {
                        values[j] = player.data[10 + j];
                        dealEndIndex++;
                    }

                    if (player.data != null && player.data.length > 8 && player.data[4] == 0) {
                        player.setUpBoIconVisible(true);
                    } else {
                        player.setUpBoIconVisible(false);
                    }
                    player.setCurrentBet(bet);
                    player.updateCurrentBetLabel();
                    player.saveCardValues(values);
            }

            this.playerBets.addElement(bet);
        }

        // The dealer's seat index becomes the start of the deal order; an unknown dealer falls
        // back to seat 0.
        startIndex = this.getGamePlayerIndexById(dealerId);

        if (startIndex == -1) {
            startIndex = 0;
        }
    }
    
    /**
     * Removes the remaining cards and up-bo icons once the round is no longer being played
     * @param sender
     */
    @Selector("CA8/AA8GEQotBBUFKAsGLgYCCw==")
    public synchronized void onRemoveCardEndGame(Object sender) {
        try {
            if (boardState != 1) {
                this.removePlayerRemainCard();
                this.cleanupBoardCard();
                this.cardLayer.removeAllChildren(true);

                int len = players.size();
                for (int i = 0; i < len; i++) {
                    PokerPlayerView pl = (PokerPlayerView)players.get(i);
                    pl.setUpBoIconVisible(false);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Besides the base reset, restores slider mode and clears dealer, board values and board
     * cards.
     */
    @Override
    public synchronized void onResetBoard() {
        super.resetBoardS();

        this.useSlider = true;

        this.cardDealer.clearUpCardDealer();

        cardValues.clear();
        
        cleanupBoardCard();
        this.cardLayer.removeAllChildren(true);

    }

    /**
     * Clears the last round's cards and restarts the deal at position 0 before dealing. Bets then
     * move to the pot, and each seat's label shows its playerBets entry, guarded when that vector
     * is shorter.
     */
    @Override
    public synchronized void onStartPlay() {
        super.onStartPlay();

        this.removePlayerRemainCard();
        this.cleanupBoardCard();
        this.cardLayer.removeAllChildren(true);

        this.dealStartIndex = 0;

        this.handleDealCardAtBeginRound();
        this.handleMovePlayerBetToBoard();

        int len = this.players.size();
        this.chipBoard.setVisible(true);
        PokerPlayerView pl;
        for (int i = 0; i < len; i++) {
            pl = (PokerPlayerView) this.players.get(i);
            pl.showChipPlayer(true);
            if (i < playerBets.size()) {
                pl.setCurrentBet((Integer) playerBets.get(i));
                pl.updateCurrentBetLabel();
            }
            pl.setUpBoIconVisible(false);
        }
    }

    /**
     * Removes every seat's pocket cards, used before a new deal and after ready.
     */
    public void removePlayerRemainCard() {
        for (int i = 0; i < this.players.size(); i++) {
            PokerPlayerView player = (PokerPlayerView) this.players.get(i);
            player.removeAllCard(true);
        }
    }

    /**
     * Added at z 100 so the slider draws above cards and dealer.
     */
    public void renderBetSlider() {
        this.betSlider = new ValueSlider();
        betSlider.init();
        betSlider.setPosition(410, 36);
        betSlider.setVisible(false);
        addChild(this.betSlider, 100);
    }

    /**
     * Hidden until a deal starts; z 10 keeps it under cardLayer.
     */
    public void renderCardDealer() {
        this.cardDealer = new CardDealer();
        this.addChild(cardDealer, 10);
        this.cardDealer.setVisible(false);
    }

    public void renderChipBoard() {
        chipBoard = new ChipStack(chipPosition);
        chipBoard.setPosition(0, 0);
        this.addChild(chipBoard);
        this.chipBoard.setVisible(false);
    }
    
    /**
     * The three items sit at x 201, 439 and 357, y 14. Their selectors match the onClickUpBo and
     * onClickTo annotations, and the chat button's target matches onClickChat. betLabelSprite at
     * 320,20 holds the amount label built in showTimerAndBetSlider.
     */
    public void renderPlayMenu() {
        this.upBoButton = MenuFactory.createMenuItemLable(
            EncodedStrings.decodedText424,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
            14, this,
            StringDecoder.getInstance().decode("CA8uCQsKDDoeJwg="),
                201, 14);
        this.confirmButton = MenuFactory.createMenuItemLable(
                EncodedStrings.decodedText421,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
                14, this,
                StringDecoder.getInstance().decode("CA8uCQsKDDsB"),
                439, 14);
        this.labelButton = MenuFactory.createMenuItemLable(
                EncodedStrings.decodedText423,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
                14, this,
                StringDecoder.getInstance().decode("CA8uCQsKDDsB"),
                357, 14);

        chatButton = new ButtonSprite(StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
        chatButton.setTouchMargin(8, 1);
        chatButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        chatButton.setPosition(c_2.ccp(20, 1));
        chatButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));
            
        playingLabel = p.a.g.a_2.menu(this.upBoButton, this.labelButton, this.confirmButton);
        playingLabel.setPosition(c_2.make(0, 0));
            
        this.invisibleMenu();
        this.addChild(chatButton);
        chatButton.setVisible(false);
        this.addChild(playingLabel, topLayer, stateEnded);

        betLabelSprite = j_2.sprite(StringDecoder.getInstance().decode("DwgDET0ZCB9AFQkG"));
        betLabelSprite.setAnchorPoint(c_2.ccp(0,0));
        betLabelSprite.setPosition(c_2.ccp(320, 20));
        betLabelSprite.setVisible(false);
        this.addChild(betLabelSprite);
    }

}
