/*
 * Runs one card-game table screen as a lazily created singleton board. It parses seat data, keeps
 * the local hand sorted and grouped, turns server turn messages into card moves and state changes,
 * and sends the local player's moves back. Server moves arrive through onOpponentTurnPos, which
 * dispatches on the low four bits of the flag to one handler per move type. Each handler moves
 * cards between player views and updates currentPlayerIndex, and for the local player also
 * turnState; the board then refreshes the timer and the visible buttons. Button handlers and
 * doWhenTimeOut read that same turnState and the chiu fields to choose a move code, always
 * encoding a card as rank*3+suit and echoing lastWinnerIndex. At round end, winner, score and
 * leftover cards are read from endGameData and animated through delayed selector callbacks.
 */
package app.cards;

import android.view.MotionEvent;

import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.board.BoardScreen;
import app.board.PlayerSeatView;
import app.board.SoundManager;

import codec.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import widget.ButtonSprite;
import widget.ScaledSpriteSheet;

import utils.MenuFactory;
import codec.Selector;

public class CardGameBoard extends BoardScreen {
    /**
     * Group counts from the last CardArranger.arrangeCards call in resetCards (r[0], r[1], r[2]).
     * catchCard and checkMyChiu index the hand as pairCount two-card groups first, then runCount
     * two-card groups, then single cards, so these must match the hand's current order.
     */
    public int pairCount, runCount, singleCount;
    /**
     * Holds the cards laid out at round end; cleanupBoardOnStartPlay and onExit empty it.
     */
    public p.a.f.b_2 cardLayer;
    /**
     * Draw-pile sprite carrying parkCountLabel as a child; hidden until onStartPlay shows it.
     */
    p.a.h.j_2 parkSprite;
    /**
     * Returned by getInstance until clearInstance drops it.
     */
    private static CardGameBoard instance;
    private p.a.g.f_2 playButton, takeButton, takePackButton, skipButton, nextButton, chiuButton, chiuSkipButton,
            chiuReturnButton;
    /**
     * Local player's phase as read by updateMenuContent and doWhenTimeOut: 0 nothing to do, 1 may
     * take the previous player's card or draw from the pack, 2 must play a card, 3 after drawing
     * may take the drawn card or pass, 4 waiting on the end-of-round display.
     */
    private int turnState;
    /**
     * Leftover cards copied from bytes 6..25 of endGameData; the three onMove callbacks lay them
     * out in slices.
     */
    private Vector parkCards;
    /**
     * Cards the local player passed on: the previous player's last card when drawing without
     * having skipped, or the local player's own last card when turning over. canTurnCard and
     * catchCard refuse cards matching any of these by rank and suit.
     */
    private Vector takenCards;
    /**
     * Cards the local player has played, added by handlePlayCard and handlePlayingCardReturnDoor;
     * checked alongside takenCards.
     */
    private Vector playedCards;
    /**
     * Set by checkMyChiu when the local hand can chiu the offered card; while true, doWhenTimeOut
     * and onClickChiu act on chiuState instead of turnState.
     */
    private boolean chiuPending;
    /**
     * 0 no chiu in progress; 1 a card is open to chiu; 2 a chiu was taken and the taker must send
     * back a card with move type 7.
     */
    private int chiuState;
    /**
     * Turn index to return to when a chiu detour ends; handleChiu and handlePlayingCardReturnDoor
     * restore currentPlayerIndex from it.
     */
    private int savedTurnIndex;
    private Card chiuCard;
    private Card lastPlayedCard;
    /**
     * Read from endGameData[5]; onMoveChan lays out twice this many park cards.
     */
    private int extraCardCount;
    /**
     * Once set, onClickTake ignores turnState 1, and handleTakingCardFromPark skips adding the
     * previous player's card to takenCards. Any play, turn-over or return-door move clears it.
     */
    private boolean takeSkipped;
    /**
     * True when the chiu card came from a played card, false when it came from the pack. When
     * true, the source player for the chiu or return is the seat before the current one.
     */
    private boolean chiuFromDoor;
    private ButtonSprite chatButton;

    public CardGameBoard() {
        // 12 is the same value getBoardGameId returns.
        selectedPosition = 12;
        menuEnabled = false;
        parkCards = new Vector();
        takenCards = new Vector();
        playedCards = new Vector();
        renderCardLayers();
        renderPlayMenu();
        // Must come after renderPlayMenu, because invisibleAllTaskbar dereferences the buttons
        // that method creates.
        invisibleAllTaskbar();
    }

    /**
     * Builds the board on the first call and returns that same object until clearInstance is
     * called.
     */
    public static CardGameBoard getInstance() {
        if (instance == null) {
            instance = new CardGameBoard();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    public PlayerCardView initPlayer(int userId, String nickname, byte avatar, byte vip, int xChip, int yChip,
            byte gender, boolean self) {
        return new PlayerCardView(userId, nickname, avatar, vip, xChip, yChip, gender, self);
    }

    @Override
    protected void renderBackground() {
        // Full-screen background centred on the screen; the park sprite below sits 10 units right
        // of centre.
        p.a.h.j_2 sprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQAODj0OFQAbCwM+Dg0DB0kFHgI="));
        sprite.setPosition(p.a.m.c_2.ccp(GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F));
        addChild(sprite);
        parkSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("AwgMOgwGBEEeCwA="));
        parkSprite.setAnchorPoint(0.5f, 0.5f);
        parkSprite.setPosition(
                p.a.m.c_2.ccp(GameController.getWidth() / 2.0F + 10.0F, GameController.getHeight() / 2.0F));
        // The pack starts at 23 cards, the same value onStartPlay restores; each pack draw (move
        // type 3) decrements it.
        parkCardCount = 23;
        parkCountLabel = p.a.h.d_2.makeLabel(String.format("%d", parkCardCount),
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1QxEWDw=="), 14);
        parkCountLabel.setPosition(p.a.m.c_2.make(80, 32));
        parkSprite.addChild(parkCountLabel);
        parkSprite.setScale(0.8f);
        // Added at z-order 60 and hidden; onStartPlay shows it and cleanupBoardOnStartPlay hides
        // it again.
        addChild(parkSprite, 60);
        parkSprite.setVisible(false);
    }

    @Override
    protected void invisibleAllTaskbar() {
        takeButton.setVisible(false);
        playButton.setVisible(false);
        waitingLabel.setVisible(false);
        skipButton.setVisible(false);
        takePackButton.setVisible(false);
        nextButton.setVisible(false);
        chiuButton.setVisible(false);
        chiuReturnButton.setVisible(false);
        chiuSkipButton.setVisible(false);
    }

    /**
     * Builds the eight action buttons from one sprite sheet, each bound by a selector string to a
     * handler here, plus a separate chat button. By matching strings: chiuButton calls
     * onClickChiu, chiuReturnButton calls onClickSkipChiu, chiuSkipButton calls
     * onClickPlayReturnDoor, and skipButton calls the empty onClickReportU. Buttons sharing the
     * arguments 45, 15 are never revealed together by updateMenuContent.
     */
    public void renderPlayMenu() {
        final ScaledSpriteSheet bSprite = new ScaledSpriteSheet(
                StringDecoder.getInstance().decode("BAkMCz0LEhsaCglPHQsF"), 82.5f, 27.0f);
        playButton = MenuFactory.createMenuItem(bSprite, 1, 1, 1, 2, this,
                StringDecoder.getInstance().decode("CA8uCQsKDD8CBB4="), 45, 15);
        chiuSkipButton = MenuFactory.createMenuItem(bSprite, 1, 3, 1, 4, this,
                StringDecoder.getInstance().decode("CA8uCQsKDD8CBB4zCBEXGwkrAQoV"), 45, 15);
        takeButton = MenuFactory.createMenuItem(bSprite, 2, 1, 2, 2, this,
                StringDecoder.getInstance().decode("CA8uCQsKDDsPDgI="), 439, 15);
        skipButton = MenuFactory.createMenuItem(bSprite, 2, 3, 2, 4, this,
                StringDecoder.getInstance().decode("CA8uCQsKDD0LFQgTGTA="), 130, 15);
        takePackButton = MenuFactory.createMenuItem(bSprite, 3, 1, 3, 2, this,
                StringDecoder.getInstance().decode("CA8uCQsKDDsPDgIxDAYJ"), 45, 15);
        nextButton = MenuFactory.createMenuItem(bSprite, 3, 3, 3, 4, this,
                StringDecoder.getInstance().decode("CA8uCQsKDCELHRM="), 130, 15);
        chiuButton = MenuFactory.createMenuItem(bSprite, 4, 1, 4, 2, this,
                StringDecoder.getInstance().decode("CA8uCQsKDCwGDBI="), 45, 15);
        chiuReturnButton = MenuFactory.createMenuItem(bSprite, 4, 3, 4, 4, this,
                StringDecoder.getInstance().decode("CA8uCQsKDDwFDBciBQwX"), 120, 15);
        chatButton = new ButtonSprite(StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
        chatButton.setTouchMargin(8, 1);
        chatButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        chatButton.setPosition(p.a.m.c_2.ccp(60, 295));
        chatButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));
        // Groups the eight buttons into one menu, which is hidden and then added on topLayer with
        // tag stateEnded.
        playingLabel = p.a.g.a_2.menu(playButton, takeButton, takePackButton, skipButton, nextButton, chiuButton,
                chiuReturnButton, chiuSkipButton);
        playingLabel.setPosition(p.a.m.c_2.make(0, 0));
        invisibleMenu();
        this.addChild(chatButton);
        chatButton.setVisible(false);
        playingLabel.setPosition(p.a.m.c_2.make(0, 0));
        invisibleMenu();
        addChild(playingLabel, topLayer, stateEnded);
    }

    @Override
    public void addHostPlayerToList() {
        final PlayerSeatView host = new PlayerCardView(GameController.userData.userId, GameController.userData.accountName,
                (byte) GameController.userData.avatarId, (byte) GameController.userData.vipLevel, GameController.userData.chips,
                GameController.userData.money, (byte) 1, true);
        players.addElement(host);
        host.renderPlayer(this, renderStyle, tagPlayerView);
    }

    private void renderCardLayers() {
        cardLayer = p.a.f.b_2.node_2();
        this.addChild(cardLayer, bottomLayer);
    }

    @Override
    public void onParseData(final boolean isCreate) {
        // Boards with boardState 1 are mid-round; each seat's data is read as a count of chanca
        // cards, those card bytes, then a count of playing cards and their bytes.
        super.parseDataS();
        if (boardState == 1) {
            turnState = 0;
            final int nop = players.size();
            for (int i = 0; i < nop; ++i) {
                final PlayerCardView player = (PlayerCardView) players.elementAt(i);
                // Example: data {2, a, b, 1, c} gives chanca cards a and b; index becomes 3, cNum
                // is 1, and c becomes a playing card. Seats with empty data are skipped.
                if (player.data.length > 0) {
                    final byte chancaNum = player.data[0];
                    for (int j = 0; j < chancaNum; ++j) {
                        player.addChanCaCard(new Card(player.data[j + 1]));
                    }
                    final int index = 1 + chancaNum;
                    final byte cNum = player.data[index];
                    for (int j = 0; j < cNum; ++j) {
                        player.addCardToPlayingCards(new Card(player.data[index + 1 + j]));
                    }
                }
            }
        } else if (boardState == 0) {
            // Before a round starts, the local move history from any earlier round is dropped.
            takenCards.removeAllElements();
            playedCards.removeAllElements();
        }
        if (isCreate) {
            // A playing user gets real cards for seat 0 and placeholders for the others; a viewer
            // gets placeholders for every seat.
            if (viewingGameId == -1) {
                parseMyCard();
                // Sorts the values parseMyCard has just saved. The resetCards inside parseMyCard
                // runs before the save, so it works on the previous values.
                this.resetCards();
                this.createVitualCardForRemainPlayer(currentPlayerIndex);
            } else {
                this.createVitualCardForAllPlayer(currentPlayerIndex, isCreate);
            }
        } else if (boardState == 1) {
            this.createVitualCardForAllPlayer(currentPlayerIndex, isCreate);
        }
    }

    /**
     * Runs only for a playing user before the round starts. It turns the local seat's data into
     * card values and stores them on seat 0 unsorted.
     */
    private void parseMyCard() {
        if (viewingGameId == -1 && boardState == 0) {
            final Vector _list = Card.getCards(getMyseft().data, 10);
            resetCards();
            final PlayerCardView _myserft = (PlayerCardView) players.elementAt(0);
            final int[] values = new int[_list.size()];
            for (int i = 0; i < _list.size(); ++i) {
                values[i] = ((Card) _list.get(i)).getValue();
            }
            _myserft.saveMyCardValues(values);
        }
    }

    /**
     * Rebuilds Card objects from the stored values, sorts and groups them, and saves the values
     * back in the order the vector holds afterwards. The three group counts come from
     * arrangeCards.
     */
    public void resetCards() {
        final Vector sorted = new Vector();
        final PlayerCardView _myselt = (PlayerCardView) getMyseft();
        final Vector _list = ((PlayerCardView) getMyseft()).getCardValues();
        for (int i = 0; i < _list.size(); ++i) {
            sorted.add(new Card((int) _list.get(i)));
        }
        CardArranger.getInstance().sortCards(sorted);
        final int[] r = CardArranger.getInstance().arrangeCards(sorted);
        final int _size = sorted.size();
        // Clears status bit 1, the bit the click handlers treat as selected, so no stale selection
        // survives the rebuild.
        for (int j = 0; j < _size; ++j) {
            ((Card) sorted.elementAt(j)).status &= ~1;
        }
        final int[] _values = new int[sorted.size()];
        for (int j = 0; j < sorted.size(); ++j) {
            _values[j] = ((Card) sorted.get(j)).getValue();
        }
        _myselt.saveMyCardValues(_values);
        pairCount = r[0];
        runCount = r[1];
        singleCount = r[2];
    }

    /**
     * Gives seats placeholder hands of value 100: 19 cards each and 20 for seat from, the starting
     * player. Without isCreate, only seats with index 2 are refilled, the same seat value
     * getNextPlay and getPrevousPlay look for.
     */
    private void createVitualCardForAllPlayer(int from, boolean isCreate) {
        for (int i = 0; i < players.size(); ++i) {
            final PlayerCardView player = (PlayerCardView) players.get(i);
            if (isCreate || (!isCreate && player.index == 2)) {
                int _num = 19;
                if (i == from) {
                    ++_num;
                }
                final int[] values = new int[_num];
                for (int j = 0; j < _num; ++j) {
                    values[j] = 100;
                }
                player.saveMyCardValues(values);
            }
        }
    }

    /**
     * Same as createVitualCardForAllPlayer, but it always skips seat 0, the local player whose
     * real cards parseMyCard loaded.
     */
    private void createVitualCardForRemainPlayer(int from) {
        for (int i = 0; i < players.size(); ++i) {
            if (i != 0) {
                final PlayerCardView player = (PlayerCardView) players.get(i);
                int _num = 19;
                if (i == from) {
                    ++_num;
                }
                final int[] values = new int[_num];
                for (int j = 0; j < _num; ++j) {
                    values[j] = 100;
                }
                player.saveMyCardValues(values);
            }
        }
    }

    @Override
    public void onResetBoard() {
        super.resetBoardS();
        turnState = 0;
        parkCards = new Vector();
        extraCardCount = 0;
        takenCards = new Vector();
        playedCards = new Vector();
        chiuCard = null;
        lastPlayedCard = null;
        chiuPending = false;
        chiuState = 0;
        takeSkipped = false;
        chiuFromDoor = false;
        savedTurnIndex = currentPlayerIndex;
        endGameText = "";
        winnerScore = -1;
        winnerId = -1;
    }

    @Override
    public void onOpponentExitBoard(final int ext, final int data_len, final byte[] data) {
        // The player id is read from the start of data before the base class handles the exit.
        final int idPlayer = CryptoUtils.byteToInt(data);
        super.onOpponentExitBoard(ext, data_len, data);
        if (boardState == 1) {
            // An id of -1 means no player takes the turn; the board goes back to waiting.
            if (idPlayer == -1) {
                currentPlayerIndex = -1;
                changeWaitingState(true);
            } else {
                currentPlayerIndex = getGamePlayerIndexById(idPlayer);
                onShowTimeOnBoard(null);
                savedTurnIndex = currentPlayerIndex;
                // A 1 in data[6] cancels an open chiu: chiuState, chiuCard, chiuPending and
                // chiuFromDoor are cleared, and waiting is switched off.
                if (chiuState > 0 && data[6] == 1) {
                    final int n = 0;
                    chiuState = n;
                    chiuCard = null;
                    chiuPending = (n != 0);
                    final boolean b = n != 0;
                    chiuFromDoor = b;
                    changeWaitingState(b);
                }
                // A 1 in data[4] for the local player marks the take as skipped, and an idle local
                // player moves to turnState 1.
                if (data[4] == 1 && idPlayer == GameController.userData.userId) {
                    takeSkipped = true;
                }
                if (GameController.userData.userId == idPlayer && turnState == 0) {
                    turnState = 1;
                }
            }
        }
        // Buttons are refreshed only when the turn lands on seat 0, the local player.
        if (currentPlayerIndex == 0) {
            this.updateMenuContent();
        }
    }

    @Selector("CA8+DQ0eMwYDACgPLwoDGwM=")
    public void onShowTimeOnBoard(final Object pSender) {
        showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
    }

    @Override
    public void onOpponentTurnPos(final int userId, final int flag, final byte[] sfsObject, final int opponentTurnPos) {
        if (sfsObject != null) {
            lastWinnerIndex = opponentTurnPos;
            final int turnType = flag & 0xf;
            if (turnType == 1) {
                this.handlePlayCard(userId, flag, sfsObject);
            } else if (turnType == 2) {
                this.handleTakingCardFromFrontDoor(userId, flag, sfsObject);
            } else if (turnType == 3) {
                --parkCardCount;
                this.handleTakingCardFromPark(userId, flag, sfsObject);
                this.ResetParkCard();
            } else if (turnType == 4) {
                this.handelTakingCardFromChiDoor(userId, flag, sfsObject);
            } else if (turnType == 5) {
                this.handleTurnOverCard(userId, flag, sfsObject);
            } else if (turnType == 6) {
                this.handleChiu(userId, flag, sfsObject);
            } else if (turnType == 7) {
                this.handlePlayingCardReturnDoor(userId, flag, sfsObject);
            }
            // Bit 0x20 puts the board into waiting after the move is applied; the timer and
            // buttons are refreshed for every move type.
            if ((flag & 32) == 32) {
                changeWaitingState(true);
            }
            this.onShowTimeOnBoard(null);
            this.updateMenuContent();
        }
    }

    /**
     * Applies a card sent back after a chiu. The turn returns to savedTurnIndex, and the card goes
     * onto the source player's row: the previous seat when chiuFromDoor is set, otherwise the
     * current one.
     */
    public void handlePlayingCardReturnDoor(final int fromId, final int data, final byte[] sfsObject) {
        if (sfsObject.length >= 1) {
            takeSkipped = false;
            final Card card = new Card(sfsObject[0]);
            currentPlayerIndex = savedTurnIndex;
            int _from = currentPlayerIndex;
            if (chiuFromDoor) {
                _from = getPrevousPlay(currentPlayerIndex);
            }
            clearCAllTurnCards();
            if (lastPlayedCard != null) {
                lastPlayedCard.setScale(0.45f);
            }
            final PlayerCardView player = (PlayerCardView) getGamePlayerById(fromId);
            final PlayerCardView playerFrom = (PlayerCardView) players.get(_from);
            player.playCardReturnDoor(playerFrom, card.getValue());
            SoundManager.playSound(8);
            // lastPlayedCard is taken from the source player's row, because that is where the
            // returned card lands.
            if (playerFrom.getPlayingCard().size() > 0) {
                lastPlayedCard = (Card) playerFrom.getPlayingCard().lastElement();
            }
            // For the local sender, the card joins playedCards and the hand is re-sorted, since it
            // has just lost a card.
            if (GameController.userData.userId == fromId) {
                playedCards.addElement(card);
                this.resetCards();
                changeWaitingState(false);
            }
            final int n = 0;
            chiuState = n;
            chiuCard = null;
            chiuPending = (n != 0);
            // Bit 0x10 offers the returned card for chiu again; checkMyChiu decides whether the
            // local player can take it. chiuFromDoor keeps its value in that case and is cleared
            // otherwise.
            if ((data & 0x10) == 0x10) {
                changeWaitingState(true);
                waitingLabel.setVisible(true);
                chiuCard = card;
                checkMyChiu();
            } else {
                chiuFromDoor = (n != 0);
            }
        }
    }

    /**
     * The timer is restarted at its full limit, so timeLimitMillis 20000 gives remainingSeconds
     * 20. The card is then taken from the taker's own row, since fromFront is false.
     */
    public void handelTakingCardFromChiDoor(final int fromId, final int data, final byte[] sfsObject) {
        if (sfsObject.length >= 1) {
            remainingSeconds = timeLimitMillis / 1000;
            remainingMillis = timeLimitMillis;
            final Card card = new Card(sfsObject[0]);
            getCatchCard(fromId, card, false);
            SoundManager.playSound(8);
            // Bit 0x40 adds the card-taken notice above the taker.
            if ((data & 0x40) == 0x40) {
                addBoardMessage(fromId, EncodedStrings.cardTakenNotice);
            }
        }
    }

    /**
     * Passes the turn to the next seat with index 2. When the local player turned over, their own
     * last card joins takenCards and they go idle; when the turn reaches seat 0, they enter
     * turnState 1 and a playing user confirms receipt.
     */
    public void handleTurnOverCard(final int currentID, final int flag, final byte[] sfsObject) {
        takeSkipped = false;
        currentPlayerIndex = getNextPlay(currentPlayerIndex);
        if (GameController.userData.userId == currentID) {
            final Vector list = ((PlayerCardView) getMyseft()).getPlayingCard();
            if (list.size() > 0) {
                final Card card = (Card) list.lastElement();
                takenCards.addElement(card);
            }
            turnState = 0;
            changeWaitingState(false);
        } else if (currentPlayerIndex == 0) {
            turnState = 1;
            if (viewingGameId == -1) {
                GameController.connection.sendTurnPosReceivedConfirm(lastWinnerIndex);
            }
        }
    }

    public void handlePlayCard(final int currentID, final int data, final byte[] sfsObject) {
        if (sfsObject.length >= 1) {
            takeSkipped = false;
            // Splits the byte by 3, the inverse of the rank*3+suit encoding used when sending;
            // byte 17 gives 5 and 2.
            final int pos = sfsObject[0] / 3;
            final int rank = sfsObject[0] % 3;
            final Card card = new Card((byte) pos, (byte) rank, (byte) 4);
            // Clears status bit 4 on every seat's row before the new card is played, and returns
            // the previously tracked card to scale 0.45.
            clearCAllTurnCards();
            if (lastPlayedCard != null) {
                lastPlayedCard.setScale(0.45f);
            }
            // The turn advances before the local checks below, so currentPlayerIndex == 0 means
            // the local player is next.
            currentPlayerIndex = getNextPlay(currentPlayerIndex);
            final PlayerCardView player = (PlayerCardView) getGamePlayerById(currentID);
            player.playCard(card.getValue());
            SoundManager.playSound(8);
            if (player.getPlayingCard().size() > 0) {
                lastPlayedCard = (Card) player.getPlayingCard().lastElement();
            }
            if (GameController.userData.userId == currentID) {
                turnState = 0;
                this.changeWaitingState(false);
                playedCards.add(card);
            } else if (currentPlayerIndex == 0) {
                turnState = 1;
                if (viewingGameId == -1) {
                    GameController.connection.sendTurnPosReceivedConfirm(lastWinnerIndex);
                }
            }
            // Bit 0x10 opens the played card for chiu; chiuFromDoor marks that its source is the
            // seat before the current one.
            if ((data & 0x10) == 0x10) {
                changeWaitingState(true);
                chiuCard = card;
                chiuFromDoor = true;
                chiuState = 1;
                this.checkMyChiu();
            }
        }
    }

    /**
     * The card is taken from the previous seat's row, and the taker enters turnState 2 in
     * getCatchCard if it is the local player.
     */
    public void handleTakingCardFromFrontDoor(final int currentID, final int data, final byte[] sfsObject) {
        if (sfsObject.length >= 1) {
            final int pos = sfsObject[0] / 3;
            final int rank = sfsObject[0] % 3;
            final Card card = new Card((byte) pos, (byte) rank, (byte) 0);
            getCatchCard(currentID, card, true);
            SoundManager.playSound(8);
            if ((data & 0x40) == 0x40) {
                addBoardMessage(currentID, EncodedStrings.cardTakenNotice);
            }
        }
    }

    /**
     * Draws a card from the pack onto the drawer's row; onOpponentTurnPos has already decremented
     * parkCardCount for it.
     */
    public void handleTakingCardFromPark(final int currentID, final int data, final byte[] sfsObject) {
        if (sfsObject.length >= 1) {
            final int pos = sfsObject[0] / 3;
            final int rank = sfsObject[0] % 3;
            final Card card = new Card((byte) pos, (byte) rank, (byte) 6);
            clearCAllTurnCards();
            if (lastPlayedCard != null) {
                lastPlayedCard.setScale(0.45f);
            }
            final PlayerCardView player = (PlayerCardView) getGamePlayerById(currentID);
            player.takeOneCardFromVitualPark(card.getValue(), getParkPos());
            SoundManager.playSound(8);
            if (player.getPlayingCard().size() > 0) {
                lastPlayedCard = (Card) player.getPlayingCard().lastElement();
            }
            // A local drawer who had not skipped leaves the previous player's last card behind, so
            // it is added to takenCards. Then turnState 3 offers take or next.
            if (GameController.userData.userId == currentID) {
                if (!takeSkipped) {
                    final int _from = getPrevousPlay(currentPlayerIndex);
                    final PlayerCardView playerFrom = (PlayerCardView) players.get(_from);
                    final Vector list = playerFrom.getPlayingCard();
                    if (list.size() > 0) {
                        final Card _card = (Card) list.lastElement();
                        takenCards.addElement(_card);
                    }
                }
                turnState = 3;
                this.changeWaitingState(false);
            }
            takeSkipped = false;
            // A pack card can also be open to chiu; chiuFromDoor is false because its source is
            // the drawer's own row.
            if ((data & 0x10) == 0x10) {
                changeWaitingState(true);
                chiuCard = card;
                chiuFromDoor = false;
                chiuState = 1;
                this.checkMyChiu();
            }
        }
    }

    /**
     * sfsObject[0] of 0 means the chiu was declined: the turn returns to the saved seat if the
     * local player was pending, and the chiu state is cleared.
     */
    public void handleChiu(final int currentID, final int data, final byte[] sfsObject) {
        this.changeWaitingState(false);
        if (sfsObject[0] == 0) {
            if (chiuPending) {
                currentPlayerIndex = savedTurnIndex;
            }
            chiuState = 0;
            final boolean chiuPending2 = false;
            chiuPending = chiuPending2;
        } else {
            if (chiuPending) {
                currentPlayerIndex = savedTurnIndex;
            }
            // For an accepted chiu, the card is taken from the previous seat when chiuFromDoor is
            // set, otherwise from the current seat.
            int _from = currentPlayerIndex;
            if (chiuFromDoor) {
                _from = getPrevousPlay(currentPlayerIndex);
            }
            final PlayerCardView player = (PlayerCardView) getGamePlayerById(currentID);
            player.takeChiuCard(chiuCard, (PlayerCardView) players.get(_from));
            SoundManager.playSound(8);
            final int idx = this.getGamePlayerIndexById(currentID);
            addBoardMessage(((PlayerSeatView) players.elementAt(idx)), EncodedStrings.chiuNotice);
            if (chiuPending) {
                this.resetCards();
            }
            // If the taker already holds the turn, the chiu ends; a local taker who was pending
            // must play next (turnState 2). Otherwise chiuState 2 hands the turn to the taker, so
            // they return a card, and the old turn is saved unless checkMyChiu saved it already.
            if (currentPlayerIndex == idx) {
                chiuState = 0;
                chiuCard = null;
                if (chiuPending) {
                    turnState = 2;
                } else {
                    turnState = 0;
                }
                final boolean chiuPending3 = false;
                chiuPending = chiuPending3;
            } else {
                chiuState = 2;
                if (!chiuPending) {
                    savedTurnIndex = currentPlayerIndex;
                }
                currentPlayerIndex = idx;
            }
        }
    }

    /**
     * Steps backward circularly at most players.size() times until a seat with index 2 is found.
     * With 4 seats and index 0, it checks 3, then 2, and so on. If no seat qualifies, it ends back
     * on the starting index.
     */
    private int getPrevousPlay(int index) {
        final int ct = players.size();
        for (int c = 0; c < ct; ++c) {
            --index;
            if (index < 0) {
                index = ct - 1;
            }
            if (((PlayerSeatView) players.elementAt(index)).index == 2) {
                break;
            }
        }
        return index;
    }

    /**
     * The forward twin of getPrevousPlay: 3 wraps to 0 with 4 seats, and it ends on the start
     * index if no seat has index 2.
     */
    private int getNextPlay(int index) {
        final int ct = players.size();
        for (int c = 0; c < ct; ++c) {
            ++index;
            if (index == ct) {
                index = 0;
            }
            if (((PlayerSeatView) players.elementAt(index)).index == 2) {
                break;
            }
        }
        return index;
    }

    @Override
    public int getBoardGameId() {
        return 12;
    }

    public void renderGameDescImage() {
    }

    @Override
    public boolean ccTouchesBegan(final MotionEvent event) {
        final Vector list = this.getMyCards();
        final p.a.m.c_2 point = MenuFactory.convertToRealCoor(event.getX(), event.getY());
        boolean isMove = false;
        for (int i = list.size() - 1; i >= 0; --i) {
            final Card card = (Card) list.get(i);
            if (card.touched && !p.a.m.d_2.containsPoint(this.getMyseft().getAvatarBg().getBoundingBox(), point)) {
                if (!isMove) {
                    card.moveOnTouch();
                    isMove = true;
                }
            } else if (card.selected) {
                card.moveOnTouch();
            }
        }
        return super.ccTouchesBegan(event);
    }

    public Vector getMyCards() {
        return ((PlayerCardView) getMyseft()).getCCardList();
    }

    /**
     * Always returns the fixed point 240, 160 as the pack position for the draw animation.
     */
    private p.a.m.c_2 getParkPos() {
        p.a.m.c_2.zero();
        return p.a.m.c_2.make(240, 160);
    }

    @Override
    public void doWhenTimeOut() {
        boolean isSend = false;
        try {
            if (chiuPending) {
                if (chiuState == 1) {
                    GameController.connection.sendTurnPos(6, new byte[1], lastWinnerIndex);
                    isSend = true;
                } else if (chiuState == 2) {
                    final Card card = this.getForceOneTurnCard();
                    GameController.connection.sendTurnPos(7,
                            new byte[] { (byte) (card.rank * 3 + card.suit) }, lastWinnerIndex);
                    isSend = true;
                }
            } else if (turnState == 1) {
                GameController.connection.sendTurnPos(3, new byte[0], lastWinnerIndex);
                isSend = true;
            } else if (turnState == 2) {
                final Card card = this.getForceOneTurnCard();
                GameController.connection.sendTurnPos(1, new byte[] { (byte) (card.rank * 3 + card.suit) },
                        lastWinnerIndex);
                isSend = true;
            } else if (turnState == 3) {
                GameController.connection.sendTurnPos(5, new byte[0], lastWinnerIndex);
                isSend = true;
            }
            if (isSend) {
                this.changeWaitingState(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Takes the last card in hand that canTurnCard accepts and marks it selected with bit 1. If
     * none passes, the loop ends on the first card, which is returned anyway.
     */
    private Card getForceOneTurnCard() {
        final Vector list = this.getMyCards();
        Card c = null;
        for (int i = list.size() - 1; i >= 0; --i) {
            c = (Card) list.elementAt(i);
            if (this.canTurnCard(c)) {
                break;
            }
        }
        c.status |= 1;
        return c;
    }

    @Override
    public void onStartPlay() {
        super.onStartPlay();
        this.cleanupBoardOnStartPlay();
        parkSprite.setVisible(true);
        parkCardCount = 23;
        this.ResetParkCard();
        this.handleDealingCardAtBeginRound();
        if (viewingGameId == -1) {
            turnState = ((0 == currentPlayerIndex) ? 2 : 0);
        }
        this.updateMenuContent();
        // extraCardCount is 0 after onResetBoard and after a one-byte onEndGame, so this copy runs
        // only if a full end-of-round result was kept.
        if (extraCardCount > 0) {
            for (int i = 6; i < 26; ++i) {
                parkCards.addElement(new Card(endGameData[i]));
            }
        }
        this.onShowTimeOnBoard(null);
    }

    /**
     * Deals only to seats with index 2. The local seat's avatar background is shrunk to 0.65 and
     * moved to menuLayer before its cards arrive.
     */
    public void handleDealingCardAtBeginRound() {
        for (int i = 0; i < players.size(); ++i) {
            final PlayerCardView playerCardView = (PlayerCardView) players.get(i);
            if (playerCardView.index == 2) {
                SoundManager.playSound(8);
                if (playerCardView.isMyself()) {
                    playerCardView.getAvatarBg().setScale(0.65f);
                    reorderChild(playerCardView, menuLayer);
                }
                playerCardView.takeCardsFromPark();
            }
        }
    }

    /**
     * Clears end-of-round views on every seat, empties cardLayer and hides the pack.
     */
    public synchronized void cleanupBoardOnStartPlay() {
        for (int count = players.size(), i = 0; i < count; ++i) {
            ((PlayerCardView) players.get(i)).cleanupPlayerViewEndgame();
        }
        cardLayer.removeAllChildren(true);
        parkSprite.setVisible(false);
    }

    @Selector("CA8uCQsKDDwFDBciBQwX")
    public void onClickSkipChiu(final Object pSender) {
        if (chiuPending && chiuState == 1) {
            this.changeWaitingState(true);
            GameController.connection.sendTurnPos(6, new byte[1], lastWinnerIndex);
        }
    }

    @Selector("CA8uCQsKDDsPDgI=")
    public void onClickTake(final Object pSender) {
        switch (turnState) {
            case 1: {
                if (!takeSkipped) {
                    this.catchCard(true);
                    break;
                }
                break;
            }
            case 3: {
                this.catchCard(false);
                break;
            }
        }
    }

    /**
     * Validates taking a card with the selected hand card, showing a notice and sending nothing on
     * the first failed rule. The source is the previous seat for a front take, or seat 0, the
     * local player's own drawn card, otherwise.
     */
    private void catchCard(final boolean fromFront) {
        boolean canTake = true;
        final Vector cards = this.getMyCards();
        Card myCard = null;
        int i = 0;
        while (i < cards.size()) {
            if ((((Card) cards.elementAt(i)).status & 0x1) > 0) {
                myCard = (Card) cards.elementAt(i);
                break;
            }
            ++i;
        }
        if (myCard == null) {
            this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.noCardToTakeWith);
        } else {
            int _from = 0;
            if (fromFront) {
                _from = this.getPrevousPlay(currentPlayerIndex);
            }
            final PlayerCardView playerFrom = (PlayerCardView) players.get(_from);
            final Vector list = playerFrom.getPlayingCard();
            // The candidate is the last card on the source row, and its rank must equal the
            // selected card's rank.
            final Card lastTurnCard = (Card) list.elementAt(list.size() - 1);
            if (lastTurnCard.rank == myCard.rank) {
                final Vector notCheckList = new Vector();
                for (int j = takenCards.size(), k = 0; k < j; ++k) {
                    notCheckList.addElement(takenCards.elementAt(k));
                }
                for (int j = playedCards.size(), k = 0; k < j; ++k) {
                    notCheckList.addElement(playedCards.elementAt(k));
                }
                // A card already passed on or played by the local player cannot be taken back.
                if (this.isInCards(notCheckList, lastTurnCard)) {
                    canTake = false;
                }
                if (!canTake) {
                    this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.cannotTakeNotice);
                } else {
                    // Several rules below apply only when the suits differ. Here, any passed-on or
                    // played card of the same rank blocks the take.
                    if (lastTurnCard.suit != myCard.suit) {
                        for (int j = notCheckList.size(), k = 0; k < j; ++k) {
                            if (((Card) notCheckList.elementAt(k)).rank == myCard.rank) {
                                canTake = false;
                                break;
                            }
                        }
                    }
                    if (!canTake) {
                        this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.cannotTakeNotice);
                    } else {
                        // With different suits, the take is refused if an identical card is
                        // already in the hand.
                        if (lastTurnCard.suit != myCard.suit && this.isInCards(cards, lastTurnCard)) {
                            canTake = false;
                        }
                        if (!canTake) {
                            this.addBoardMessage((PlayerSeatView) players.elementAt(0),
                                    EncodedStrings.cardInHandNotice);
                        } else {
                            if (lastTurnCard.suit != myCard.suit) {
                                // Scans the run groups, which sit after the pairs. For pairCount 2
                                // and runCount 1, only cards 4 and 5 are checked. The take is
                                // blocked if that group holds the rank with neither suit matching.
                                for (int j = pairCount; j < pairCount + runCount; ++j) {
                                    final Card c1 = (Card) cards.elementAt(j * 2);
                                    final Card c2 = (Card) cards.elementAt(j * 2 + 1);
                                    if (c1.rank == lastTurnCard.rank && c1.suit != lastTurnCard.suit
                                            && c2.suit != lastTurnCard.suit) {
                                        canTake = false;
                                        break;
                                    }
                                }
                            }
                            if (!canTake) {
                                this.addBoardMessage((PlayerSeatView) players.elementAt(0),
                                        EncodedStrings.cannotTakeNotice);
                            } else {
                                boolean haveAnDoi = false;
                                // Looks for two played cards of the same rank. Such a repeat
                                // forbids any take with a different suit.
                                for (int j = playedCards.size(), k = 0; k < j - 1; ++k) {
                                    final Card c1 = (Card) playedCards.elementAt(k);
                                    for (int l = k + 1; l < j; ++l) {
                                        final Card c2 = (Card) playedCards.elementAt(l);
                                        if (c1.rank == c2.rank) {
                                            haveAnDoi = true;
                                            break;
                                        }
                                    }
                                }
                                if (haveAnDoi && lastTurnCard.suit != myCard.suit) {
                                    canTake = false;
                                }
                                if (!canTake) {
                                    this.addBoardMessage((PlayerSeatView) players.elementAt(0),
                                            EncodedStrings.cannotTakeNotice);
                                } else {
                                    final int[] cardState = this.getTotalCardsState();
                                    // With 5 same-suit and 4 mixed groups in total, the take is
                                    // refused when the last hand card is the selected card and the
                                    // candidate differs only in suit.
                                    if (cardState[0] == 5 && cardState[1] == 4) {
                                        final Card c1 = (Card) cards.elementAt(cards.size() - 1);
                                        if (c1.rank == myCard.rank && c1.suit == myCard.suit && lastTurnCard.rank == c1.rank
                                                && lastTurnCard.suit != c1.suit) {
                                            canTake = false;
                                            this.addBoardMessage((PlayerSeatView) players.elementAt(0),
                                                    EncodedStrings.cannotTakeLastNotice);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                canTake = false;
                this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.rankMismatchNotice);
            }
            if (canTake) {
                int count = 0;
                for (int j = 0; j < cards.size(); ++j) {
                    if (((Card) cards.elementAt(j)).rank == myCard.rank
                            && ((Card) cards.elementAt(j)).suit == myCard.suit) {
                        ++count;
                    }
                }
                // A selected card with 2 or 4 identical copies in hand cannot be used for a take
                // with a different suit.
                if ((count == 2 || count == 4) && lastTurnCard.suit != myCard.suit) {
                    this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.cannotBreakSetNotice);
                    canTake = false;
                }
            }
            if (canTake) {
                this.changeWaitingState(true);
                // Move type 2 takes from the front; type 4 takes the local player's own drawn
                // card.
                int turnPos = 2;
                if (!fromFront) {
                    turnPos = 4;
                }
                GameController.connection.sendTurnPos(turnPos,
                        new byte[] { (byte) (myCard.rank * 3 + myCard.suit) }, lastWinnerIndex);
            }
        }
    }

    // Same-suit and mixed-suit pairs, counting the laid-down pairs as well as those in hand.
    private int[] getTotalCardsState() {
        int samePairs = 0;
        int mixedPairs = 0;
        final Vector chanca = ((PlayerCardView) getMyseft()).getChanCaCards();
        // Chanca cards are stored in consecutive pairs, so 6 cards give 3 groups: (0,1), (2,3) and
        // (4,5).
        for (int i = 0, ct = chanca.size() >> 1; i < ct; ++i) {
            final Card c1 = (Card) chanca.elementAt(i * 2);
            final Card c2 = (Card) chanca.elementAt(i * 2 + 1);
            if (c1.suit == c2.suit) {
                ++samePairs;
            } else {
                ++mixedPairs;
            }
        }
        // Adds the laid-down groups to the hand's pairCount and runCount, so the result is
        // {same-suit, mixed, singles}.
        return new int[] { pairCount + samePairs, runCount + mixedPairs, singleCount };
    }

    @Override
    @Selector("CA8uCQsKDD0LBAMY")
    public void onClickReady(final Object pSender) {
        // After the base class handles ready, leftovers of the previous round are cleared from the
        // table.
        super.onClickReady(pSender);
        this.cleanupBoardOnStartPlay();
    }

    @Selector("CA8uCQsKDDsPDgIxDAYJ")
    public void onClickTakePack(final Object pSender) {
        // Only in turnState 1; sends move type 3 to draw from the pack, the same move
        // doWhenTimeOut sends.
        if (turnState == 1) {
            this.changeWaitingState(true);
            GameController.connection.sendTurnPos(3, new byte[0], lastWinnerIndex);
        }
    }

    @Selector("CA8uCQsKDD8CBB4=")
    public void onClickPlay(final Object pSender) {
        final Vector cards = this.getMyCards();
        Card myCard = null;
        for (int i = 0; i < cards.size(); ++i) {
            if ((((Card) cards.elementAt(i)).status & 0x1) > 0) {
                myCard = (Card) cards.elementAt(i);
                break;
            }
        }
        if (myCard == null) {
            this.addBoardMessage(getMyseft(), EncodedStrings.noCardSelectedNotice);
        } else {
            this.turnCard(myCard);
        }
    }

    private void turnCard(final Card card) {
        if (this.canTurnCard(card)) {
            this.changeWaitingState(true);
            GameController.connection.sendTurnPos(1, new byte[] { (byte) (card.rank * 3 + card.suit) },
                    lastWinnerIndex);
        } else {
            this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.cannotPlayCardNotice);
        }
    }

    /**
     * Refuses cards matching, by rank and suit, a taken, played or laid-down chanca card. When any
     * laid-down group has mixed suits, it also refuses any rank already played without status bit
     * 2.
     */
    private boolean canTurnCard(final Card card) {
        boolean canTurn = true;
        if (this.isInCards(takenCards, card)) {
            canTurn = false;
        }
        if (canTurn && this.isInCards(playedCards, card)) {
            canTurn = false;
        }
        if (canTurn && this.isInCards(((PlayerCardView) getMyseft()).getChanCaCards(), card)) {
            canTurn = false;
        }
        if (canTurn && this.isAnCa()) {
            for (int i = 0, ct = playedCards.size(); i < ct; ++i) {
                final Card c = (Card) playedCards.elementAt(i);
                if ((c.status & 0x2) == 0x0 && c.rank == card.rank) {
                    canTurn = false;
                    break;
                }
            }
        }
        return canTurn;
    }

    private boolean isInCards(final Vector list, final Card card) {
        boolean isIn = false;
        for (int i = 0, ct = list.size(); i < ct; ++i) {
            final Card c = (Card) list.elementAt(i);
            if (card.rank == c.rank && card.suit == c.suit) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * True when any laid-down chanca group has two different suits.
     */
    private boolean isAnCa() {
        boolean isAnCa = false;
        final Vector chanca = ((PlayerCardView) getMyseft()).getChanCaCards();
        for (int i = 0, ct = chanca.size() >> 1; i < ct; ++i) {
            final Card c1 = (Card) chanca.elementAt(i * 2);
            final Card c2 = (Card) chanca.elementAt(i * 2 + 1);
            if (c1.suit != c2.suit) {
                isAnCa = true;
                break;
            }
        }
        return isAnCa;
    }

    @Selector("CA8uCQsKDCELHRM=")
    public void onClickNext(final Object pSender) {
        if (turnState == 3) {
            this.changeWaitingState(true);
            GameController.connection.sendTurnPos(5, new byte[0], lastWinnerIndex);
        }
    }

    @Selector("CA8uCQsKDCwGDBI=")
    public void onClickChiu(final Object pSender) {
        final Vector cards = this.getMyCards();
        if (chiuPending) {
            if (chiuState == 1) {
                this.changeWaitingState(true);
                GameController.connection.sendTurnPos(6, new byte[] { 1 }, lastWinnerIndex);
            } else if (chiuState == 2) {
                Card myCard = null;
                for (int i = 0; i < cards.size(); ++i) {
                    if ((((Card) cards.elementAt(i)).status & 0x1) > 0) {
                        myCard = (Card) cards.elementAt(i);
                        break;
                    }
                }
                if (myCard == null) {
                    this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.noCardSelectedNotice);
                } else if (this.canTurnCard(myCard)) {
                    this.changeWaitingState(true);
                    GameController.connection.sendTurnPos(7,
                            new byte[] { (byte) (myCard.rank * 3 + myCard.suit) }, lastWinnerIndex);
                } else {
                    this.addBoardMessage((PlayerSeatView) players.firstElement(),
                            EncodedStrings.cannotPlayCardNotice);
                }
            }
        }
    }

    @Selector("CA8uCQsKDD8CBB4zCBEXGwkrAQoV")
    public void onClickPlayReturnDoor(final Object pSender) {
        final Vector cards = this.getMyCards();
        Card myCard = null;
        int i = 0;
        final int ct = cards.size();
        while (i < ct) {
            if ((((Card) cards.elementAt(i)).status & 0x1) > 0) {
                myCard = (Card) cards.elementAt(i);
                break;
            }
            ++i;
        }
        if (myCard == null) {
            this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.noCardSelectedNotice);
        } else if (this.canTurnCard(myCard)) {
            this.changeWaitingState(true);
            GameController.connection.sendTurnPos(7, new byte[] { (byte) (myCard.rank * 3 + myCard.suit) },
                    lastWinnerIndex);
        } else {
            this.addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.cannotPlayCardNotice);
        }
    }

    @Selector("CA8uCQsKDCwGBBM=")
    public void onClickChat(final Object pSender) {
        this.showMessageInput(0, String.valueOf(EncodedStrings.chatLabel) + ":", 1, 40, true);
    }

    @Override
    public synchronized void onExit() {
        cardLayer.removeAllChildren(true);
        cleanupAllPlayerView();
        invisibleMenu();
        invisibleAllTaskbar();
        super.onExit();
    }

    @Selector("CA8uCQsKDD0LFQgTGTA=")
    public void onClickReportU(final Object pSender) {
    }

    /**
     * For each pair whose first card matches chiuCard in rank and suit, it looks beyond the pairs
     * for a third identical card. With pairCount 2, the pairs are at 0-1 and 2-3, and the search
     * starts at 4. On a match, the turn moves to seat 0 and the old index is saved.
     */
    private void checkMyChiu() {
        if (chiuCard != null) {
            final Vector cards = this.getMyCards();
            for (int i = 0, ct = cards.size(); i < pairCount; ++i) {
                final Card c1 = (Card) cards.elementAt(i * 2);
                if (c1.rank == chiuCard.rank && c1.suit == chiuCard.suit) {
                    for (int j = pairCount * 2; j < ct; ++j) {
                        final Card c2 = (Card) cards.elementAt(j);
                        if (c2.rank == c1.rank && c2.suit == c1.suit) {
                            chiuPending = true;
                            chiuState = 1;
                            this.changeWaitingState(false);
                            savedTurnIndex = currentPlayerIndex;
                            currentPlayerIndex = 0;
                            this.updateMenuContent();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEndGame() {
        final PlayerSeatView playerView = this.getMyseft();
        if (playerView != null) {
            playerView.setScale(1.0f);
            this.reorderChild(playerView, renderStyle);
        }
        // A one-byte result ends the round with no winner display.
        if (endGameData.length == 1) {
            turnState = 0;
            extraCardCount = 0;
            this.invisibleAllTaskbar();
            super.onEndGame();
        } else {
            changeWaitingState(true);
            turnState = 4;
            // The winner id is read from the start of endGameData. Byte 4 is the score and byte 5
            // the extra count; 20 card bytes at 6..25 follow when that count is above 0.
            winnerId = CryptoUtils.byteToInt(endGameData);
            final PlayerSeatView _player = getPlayerById(winnerId);
            if (_player != null) {
                addBoardMessage(_player, String.valueOf(_player.nickname) + " " + EncodedStrings.winNotice);
            }
            winnerScore = endGameData[4];
            extraCardCount = endGameData[5];
            if (extraCardCount > 0) {
                for (int i = 6; i < 26; ++i) {
                    parkCards.addElement(new Card(endGameData[i]));
                }
            }
            this.updateMenuContent();
            this.cleanupBoardOnStartPlay();
            // Plays three half-second delays and then calls, with a delay between each, the
            // callbacks whose selector strings annotate onMoveChan, onMoveCa and onMoveRemainCard.
            final p.a.a.d.c_2 delay = p.a.a.d.c_2.action_3(0.5f);
            runAction(p.a.a.d.l_2.actions(delay, delay, delay,
                    p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("CA8gChQMJAcPCw==")),
                    delay,
                    p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("CA8gChQMJA4=")), delay,
                    p.a.a.c.b_2.action_2(this,
                            StringDecoder.getInstance().decode("CA8gChQMNQoDBA4PLgQQDQ=="))));
            // The text starts at offset 26. readUTF reads a two-byte length and then that many
            // bytes; ByteArrayInputStream caps the length at the array's end. A read failure
            // leaves the text empty, and no callback to showTextUOnEndgame is scheduled.
            final DataInputStream dis = new DataInputStream(
                    new ByteArrayInputStream(endGameData, 26, endGameData.length - 25));
            try {
                endGameText = dis.readUTF();
                makeDelayCallback(2.0f,
                        StringDecoder.getInstance().decode("FAkCEjYMHxs7KgkkAwEFCAoK"));
            } catch (Exception e) {
                endGameText = "";
            }
            this.invisibleAllTaskbar();
        }
    }

    @Selector("CA8gChQMJAcPCw==")
    public synchronized void onMoveChan(final Object pSender) {
        try {
            this.cleanupBoardOnStartPlay();
            final int cc2 = extraCardCount * 2;
            final float scale = 0.45f * Card.cardWidth;
            final Vector chanca = PlayerCardView.getAlignPos(cc2,
                    p.a.m.c_2.ccp(GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F), scale,
                    scale);
            final PlayerCardView _player = (PlayerCardView) getGamePlayerById(winnerId);
            for (int i = 0; i < cc2; ++i) {
                final Card card = (Card) parkCards.get(i);
                card.setPosition(_player.getPlayerPostion());
                card.renderView();
                cardLayer.addChild(card);
                card.moveToPos(p.a.m.c_2.make(((p.a.m.c_2) chanca.get(i)).a, 200.0f));
                card.scaleTo(0.45f);
            }
        } catch (Exception e) {
        }
    }

    @Selector("CA8gChQMJA4=")
    public synchronized void onMoveCa(final Object pSender) {
        try {
            final int cc2 = extraCardCount * 2;
            final float scale = 0.45f * Card.cardWidth;
            final Vector ca = PlayerCardView.getAlignPos(parkCards.size() - cc2 - 2,
                    p.a.m.c_2.ccp(GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F), scale,
                    scale);
            final PlayerCardView _player = (PlayerCardView) getGamePlayerById(winnerId);
            for (int i = cc2; i < parkCards.size() - 2; ++i) {
                final Card card = (Card) parkCards.get(i);
                card.setPosition(_player.getPlayerPostion());
                card.renderView();
                cardLayer.addChild(card);
                card.moveToPos(p.a.m.c_2.make(((p.a.m.c_2) ca.get(i - cc2)).a, 140.0f));
                card.scaleTo(0.45f);
            }
        } catch (Exception e) {
        }
    }

    @Selector("CA8gChQMNQoDBA4PLgQQDQ==")
    public synchronized void onMoveRemainCard(final Object pSender) {
        try {
            final float scale = 0.45f * Card.cardWidth;
            final Vector chanca = PlayerCardView.getAlignPos(2,
                    p.a.m.c_2.ccp(GameController.getWidth() / 2.0F, GameController.getHeight() / 2.0F), scale,
                    scale);
            final PlayerCardView _player = (PlayerCardView) getGamePlayerById(winnerId);
            for (int i = parkCards.size() - 2; i < parkCards.size(); ++i) {
                final Card card = (Card) parkCards.get(i);
                card.setPosition(_player.getPlayerPostion());
                card.renderView();
                cardLayer.addChild(card);
                card.moveToPos(p.a.m.c_2.make(((p.a.m.c_2) chanca.get(i - (parkCards.size() - 2))).a, 80.0f));
                card.scaleTo(0.45f);
            }
        } catch (Exception e) {
        }
    }

    @Selector("FAkCEjYMHxs7KgkkAwEFCAoK")
    public void showTextUOnEndgame(final Object pSender) {
        if (winnerId != -1) {
            this.addBoardMessage(winnerId, String.valueOf(endGameText) + "\n" + winnerScore + " "
                    + EncodedStrings.scoreNotice);
        }
        this.changeWaitingState(false);
        turnState = 0;
        super.onEndGame();
    }

    /**
     * Clears status bit 4 on every seat's row, so only the card about to be played keeps it.
     */
    private void clearCAllTurnCards() {
        for (int count = players.size(), i = 0; i < count; ++i) {
            final Vector cards = ((PlayerCardView) players.get(i)).getPlayingCard();
            for (int j = 0, k = cards.size(); j < k; ++j) {
                final Card c = (Card) cards.elementAt(j);
                c.status &= ~4;
            }
        }
    }

    /**
     * The source seat is the one before the current seat for a front take, or the taker's own seat
     * otherwise. A local taker must then play (turnState 2) and waiting stops.
     */
    private void getCatchCard(final int currentID, final Card card, final boolean fromFront) {
        final int myIndex = this.getGamePlayerIndexById(currentID);
        int _from = myIndex;
        if (fromFront) {
            _from = this.getPrevousPlay(currentPlayerIndex);
        }
        final PlayerCardView player = (PlayerCardView) players.get(myIndex);
        final PlayerCardView playerFrom = (PlayerCardView) players.get(_from);
        player.takeCardFromDoor(card, playerFrom);
        if (GameController.userData.userId == currentID) {
            turnState = 2;
            this.changeWaitingState(false);
        }
    }

    public void ResetParkCard() {
        parkCountLabel.setString(String.format("%d", parkCardCount));
    }

    @Override
    public void onCreateBoard() {
        super.onCreateBoard();
        chatButton.setVisible(true);
        this.invisibleAllTaskbar();
    }

    private int parkCardCount = 23;
    private p.a.h.d_2 parkCountLabel;
    private String endGameText;
    private int winnerId;
    private int winnerScore;

    @Override
    public void onBoardInfo() {
        super.onBoardInfo();
        this.invisibleAllTaskbar();
        if (BoardScreen.viewingGameId != -1) {
            chatButton.setVisible(false);
        } else {
            chatButton.setVisible(true);
        }
        if (boardState == 1) {
            this.makeDelayCallback(0.01f,
                    StringDecoder.getInstance().decode("CA8+DQ0eMwYDACgPLwoDGwM="));
            for (final PlayerSeatView player : (Vector<PlayerSeatView>) players) {
                // Each seat is rendered once: all seats in this first test when the local player
                // is not waiting; otherwise the local seat here and the others by the second call
                // below.
                if (!isIamWaitingForPlaying() || player.userId == GameController.userData.userId) {
                    ((PlayerCardView) player).renderAllCardOnBoardInfo();
                }
                if (!isIamWaitingForPlaying()) {
                    continue;
                }
                if (player.userId == GameController.userData.userId) {
                    continue;
                }
                ((PlayerCardView) player).renderAllCardOnBoardInfo();
            }
        }
    }

    /**
     * Shows buttons only for a seated player who is not waiting. Chiu states take priority over
     * turnState: in chiu state 1, pending shows the chiu and skip-chiu buttons, and in state 2,
     * pending shows the return button; otherwise the waiting label follows waiting. For turnState:
     * 1 shows take and pack, 2 play, 3 take and next, 4 the waiting label.
     */
    public void updateMenuContent() {
        this.invisibleAllTaskbar();
        if (!this.isViewing() && !this.isIamWaitingForPlaying()) {
            this.setIsTouchEnabled(true);
            chatButton.setVisible(true);
            if (chiuState == 1) {
                if (chiuPending) {
                    chiuButton.setVisible(true);
                    chiuReturnButton.setVisible(true);
                } else {
                    waitingLabel.setVisible(waiting);
                }
            } else if (chiuState == 2) {
                if (chiuPending) {
                    chiuSkipButton.setVisible(true);
                } else {
                    waitingLabel.setVisible(waiting);
                }
            } else if (turnState == 0) {
                if (chiuState == 1) {
                    waitingLabel.setVisible(true);
                }
            } else if (turnState == 1) {
                takePackButton.setVisible(true);
                takeButton.setVisible(true);
            } else if (turnState == 2) {
                playButton.setVisible(true);
            } else if (turnState == 3) {
                takeButton.setVisible(true);
                nextButton.setVisible(true);
            } else if (turnState == 4) {
                waitingLabel.setVisible(true);
            }
        }
    }
}
