/*
 * Runs the client-side table for a thirteen-card game in which each player orders a hand into
 * groups of three, five and five cards, and the groups are then compared one at a time.
 * onStartPlay resets the table, reads the player's own cards and special-hand code from seat 0's
 * data array, and animates the deal. Touches then swap pairs of the player's cards, and
 * checkAndShowGroupType reports each group's type until completeArrange sends the order.
 * onOpponentTurnPos marks seats as done, and onEndGame steps chiStep through rows 0, 1 and 2,
 * driven by a scheduled tick or the Next button, before continueSoChi posts bonuses and money
 * changes and a delayed callback clears the table. One shared instance sits in a static field, and
 * each seat's data byte array is read at fixed offsets whose meaning depends on the phase of the
 * round.
 */
package board.maubinh;

import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.CountdownTimer;
import app.board.PlayerSeatView;
import app.board.SoundManager;
import codec.StringDecoder;
import widget.ButtonSprite;
import utils.CardUtils;
import utils.MenuFactory;

import java.util.Vector;
import codec.Selector;

/**
 * Extends BoardScreen, whose players vector, boardState, waiting checks and message helpers the
 * methods here rely on; every seat object is cast to PlayerHandView.
 */
public class MauBinhBoard extends BoardScreen {
    /**
     * Holds the object returned by getInstance; clearInstance sets it back to null so the next
     * call builds a fresh board.
     */
    private static MauBinhBoard instance;
    /**
     * Created and added hidden by renderCardDealer during construction; its isMustDeal and
     * isDealFinish pair decides whether leaving is ignored and whether a forced deal is needed.
     */
    protected CardDealer cardDealer;
    /**
     * The chi step.
     */
    private int chiStep;
    /**
     * The number of players playing the current round.
     */
    private int playingPlayerCount = 0;
    /**
     * The last message.
     */
    private String lastMessage = "";
    /**
     * The time the last message was shown.
     */
    private long lastMessageTime = 0;
    /**
     * The next pressed.
     */
    private boolean nextPressed = false;
    /**
     * The arrange done.
     */
    private boolean arrangeDone = false;

    /**
     * The first selected card.
     */
    Card firstSelectedCard;
    /**
     * The second selected card.
     */
    Card secondSelectedCard;
    /**
     * The special group type.
     */
    private int specialGroupType;

    /**
     * Instantiates a new mau binh board.
     */
    public MauBinhBoard() {

        // cardLayer is set by its field initializer, which runs before this body, so it already
        // exists here; every card is a child of this layer and is reordered on it when swapped.
        addChild(cardLayer, 5);
        // Works out to 160 + 47 × 0.3 / 2 + 10 = 177.05, the second value of the dealer start
        // point, with 240 as the first.
        float yDealCardPos = 160 + (47 * Math.abs(0.3f)) / 2 + 10;
        dealerPosition = p.a.m.c_2.make(240, yDealCardPos);

        menuEnabled = false;
        selectedPosition = 11;
        // These renders come after cardLayer is added; renderPlayMenu builds the Check, Next and
        // Done items that invisibleAllTaskbar and visibleAllTaskbar later toggle, and the clock
        // label starts at "0".
        renderCardDealer();
        renderPlayMenu();
        clockLabel = renderClock(439, 14, "0");
    }

    /**
     * Adds the vector.
     *
     * @param v1 the v1
     * @param v2 the v2
     */
    public static void addVector(Vector v1, Vector v2) {
        // Appends every element of v2 to v1 in order, casting each to p.a.m.c_2, so a v2 holding
        // any other type throws ClassCastException midway and leaves v1 partly filled.
        for (int i = 0; i < v2.size(); i++) {
            v1.add((p.a.m.c_2) v2.get(i));
        }
    }

    /**
     * Change element pos.
     *
     * @param v  the v
     * @param c1 the c1
     * @param c2 the c2
     */
    private void changeElementPos(Vector v, Card c1, Card c2) {
        // Swaps two cards inside v by matching values rather than references: each slot whose card
        // value equals c1's gets c2, and each slot equal to c2's gets c1. Example: values [5, 9,
        // 14] with c1 = 5 and c2 = 14 become [14, 9, 5]. Both tests use the element read before
        // any set, so one pass is enough.
        for (int i = 0; i < v.size(); i++) {
            Card c = (Card) v.get(i);
            if (c.getValue() == c1.getValue()) {
                v.set(i, c2);
            }
            if (c.getValue() == c2.getValue()) {
                v.set(i, c1);
            }
        }
    }

    /**
     * Clear instance.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Continue chi.
     */
    private void continueSoChi() {
        int i;
        // chiStep advances first, so from 0 this call shows row 1, from 1 row 2, and from 2 or
        // above it takes the end branch; onEndGame sets it to 3 for a single playing seat so this
        // call goes straight to the end.
        chiStep++;
        if (chiStep <= 2) {
            showWinOrderChi();
        }
        if (chiStep > 2) {
            // Stop selector
            chiStep = -1;
            unscheduleAllSelectors();
            invisibleAllTaskbar();

            int playerCount = players.size();

            for (i = 0; i < playerCount; i++) {
                PlayerHandView player = (PlayerHandView) players.elementAt(i);
                if (player.data != null && player.data.length > 0) {
                    // Bytes 19 and 20 hold two bonus flags, and byte 21, when present and
                    // positive, a special bonus whose text replaces both; arrays shorter than 21
                    // skip all bonus text but still get the result lines below.
                    if (player.data.length >= 21) {

                        byte chiLuc = player.data[19];
                        byte chiSau = player.data[20];

                        if (player.data.length > 21 && player.data[21] > 0) {
                            addBoardMessage(player, EncodedStrings.specialBonusText);
                        } else {
                            if (chiLuc > 0) {
                                addBoardMessage(player, EncodedStrings.firstBonusText);
                            }
                            if (chiSau > 0) {
                                addBoardMessage(player, EncodedStrings.secondBonusText);
                            }
                        }
                    }
                    showWinOrderMessage(player);
                    // The money change gets a plus sign for zero or gains only: 50 gives "+50$", 0
                    // gives "+0$", -30 gives "-30$".
                    addBoardMessage(player,
                            (player.stateCounter >= 0) ? "+" + player.stateCounter + "$" : player.stateCounter + "$");
                    player.clearnupAllCardOppacity();
                }
            }

            // The base onEndGame runs only here, after all three rows have been shown, not from
            // this class's own onEndGame.
            super.onEndGame();
        }
    }

    /**
     * Creates the vitual card for all player.
     */
    private void createVitualCardForAllPlayer() {
        // Fills the hand of each seat whose index is 2 with thirteen values of 100; seats with any
        // other index keep their data. Used when watching a game, or during play when cards are
        // not parsed.
        for (int i = 0; i < players.size(); i++) {
            PlayerHandView player = (PlayerHandView) players.get(i);
            if (player.index == 2) {
                int[] vitualCard = new int[13];
                for (int j = 0; j < vitualCard.length; j++) {
                    vitualCard[j] = 100;
                }
                player.saveCardValues(vitualCard);
            }
        }
    }

    /**
     * Creates the vitual card for remain player.
     */
    private void createVitualCardForRemainPlayer() {
        // Same thirteen values of 100, but for every seat except position 0, which parseMyCard
        // fills with real values; unlike the method above it does not look at the seat's index.
        for (int i = 0; i < players.size(); i++) {
            if (i != 0) {
                PlayerHandView player = (PlayerHandView) players.get(i);
                int[] vitualCard = new int[13];
                for (int j = 0; j < vitualCard.length; j++) {
                    vitualCard[j] = 100;
                }
                player.saveCardValues(vitualCard);
            }
        }
    }

    /**
     * Counts seats whose index equals 2, the same test getPlayingPlayers and onStartPlay use;
     * onEndGame needs more than one such seat to run the row-by-row display, and
     * onOpponentExitBoard cancels scheduled ticks below two.
     */
    private int currentPlayingPlayerCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.get(i);
            if (player.index == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gets the single instance of MauBinhBoard.
     *
     * @return single instance of MauBinhBoard
     */
    public static MauBinhBoard getInstance() {
        // Creates the board on the first call and returns that same object until clearInstance
        // resets the field.
        if (instance == null) {
            instance = new MauBinhBoard();
        }
        return instance;
    }

    /**
     * Returns the mau binh string.
     *
     * @param type the type
     * @return the mau binh string
     */
    private String getMauBinhString(int type) {
        // Builds the special-hand message as the title, a newline, then the text for codes 1 to
        // 10; any other code leaves only the title and newline. showTypeCards reaches here with
        // its type minus 100, so type 103 gives specialHand3.
        String typeStr = EncodedStrings.specialHandTitle + "\n";
        switch (type) {
            case 1:
                typeStr += EncodedStrings.specialHand1;
                break;
            case 2:
                typeStr += EncodedStrings.specialHand2;
                break;
            case 3:
                typeStr += EncodedStrings.specialHand3;
                break;
            case 4:
                typeStr += EncodedStrings.specialHand4;
                break;
            case 5:
                typeStr += EncodedStrings.specialHand5;
                break;
            case 6:
                typeStr += EncodedStrings.specialHand6;
                break;
            case 7:
                typeStr += EncodedStrings.specialHand7;
                break;
            case 8:
                typeStr += EncodedStrings.specialHand8;
                break;
            case 9:
                typeStr += EncodedStrings.specialHand9;
                break;
            case 10:
                typeStr += EncodedStrings.specialHand10;
                break;
        }
        return typeStr;
    }

    /**
     * Deals all remaining cards at once if dealing is still running.
     */
    private void handleForceDeal() {
        // Acts only while a required deal is still running: the player list and per-card target
        // spots are rebuilt from the current seats, then every remaining card is dealt at once.
        // onEndGame and onOpponentTurnPos call this, so hands are complete before results or done
        // states are drawn on them.
        if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
            Vector v1 = getPlayingPlayer();
            Vector v2 = getBeginDealPosForBinhPlayer(v1);
            cardDealer.resetPlayerList(v1);
            cardDealer.resetToPosition(v2);
            cardDealer.forceDealAllCard(true);
        }
    }

    /**
     * Checks if is time expried.
     *
     * @return true, if is time expried
     */
    private boolean isTimeExpried() {
        // True once at least 4000 ms have passed since lastMessageTime; while lastMessageTime is
        // still 0 the gap is the whole clock value, so it is true.
        long currentTime = System.currentTimeMillis();
        long EXPRIED_TIME = 4 * 1000;
        return (currentTime - lastMessageTime >= EXPRIED_TIME);
    }

    /**
     * Parses the my card.
     */
    private void parseMyCard() {

        // Own cards sit at data bytes 1 to 13, so data[1] goes to myCard[0] and data[13] to
        // myCard[12]; the length check needs at least 15 bytes, and a shorter array or a missing
        // seat leaves the saved values as they were.
        PlayerHandView myPlayer = (PlayerHandView) getMyseft();
        if (myPlayer != null && myPlayer.data.length > 14) {
            int[] myCard = new int[13];

            for (int i = 1; i < 14; i++) {
                myCard[i - 1] = myPlayer.data[i];
            }
            if (myCard.length != 1) {
                myPlayer.saveCardValues(myCard);
            }
        }

    }

    /**
     * Render card dealer.
     */
    private void renderCardDealer() {
        // The dealer is added at the same z level as cardLayer and stays hidden until
        // handleDealCardAtBeginRound shows it; onDealFinish hides it again.
        cardDealer = new CardDealer();
        addChild(cardDealer, 5);
        cardDealer.setVisible(false);
    }

    /**
     * Show the type cards.
     *
     * @param type the type
     * @return the show the type cards
     */
    private String showTypeCards(int type) {
        // Maps a group type code to its label: 0 to 6 each have a text, codes above 100 go to
        // getMauBinhString with 100 subtracted, and anything else, including 100 itself and
        // negatives, returns an empty string.
        String result = "";
        switch (type) {
            case 0:
                result = EncodedStrings.groupTypeText0;
                break;
            case 1:
                result = EncodedStrings.groupTypeText1;
                break;
            case 2:
                result = EncodedStrings.groupTypeText2;
                break;
            case 3:
                result = EncodedStrings.groupTypeText3;
                break;
            case 4:
                result = EncodedStrings.groupTypeText4;
                break;
            case 5:
                result = EncodedStrings.groupTypeText5;
                break;
            case 6:
                result = EncodedStrings.groupTypeText6;
                break;
            default:
                if (type > 100) {
                    result = getMauBinhString(type - 100);
                }
                break;
        }
        return result;
    }

    /**
     * Show win order chi.
     */
    private void showWinOrderChi() {
        int i, j;
        // A chiStep of -1 means the display has ended, so the pending schedule is cancelled and
        // nothing is drawn.
        if (chiStep == -1) {
            // Stop selector
            unscheduleAllSelectors();
        } else {
            int playerCount = players.size();
            SoundManager.playSound(10);

            for (i = 0; i < playerCount; i++) {

                PlayerHandView player = (PlayerHandView) players.elementAt(i);
                if (player.data != null && player.data.length > 0) {

                    // Each seat's previous row text is cleared first so only the current row's
                    // type and result show.
                    player.messageBox.clearAll();
                    // At end of game bytes 0 to 2 hold each row's result (1 win, 0 draw, anything
                    // else loss) and bytes 3 to 5 the row's type code, with -1 as type giving the
                    // wrong-arrangement text. Example: chiStep 1 reads the result at data[1] and
                    // the type at data[4].
                    byte result = player.data[chiStep];
                    byte value = player.data[chiStep + 3]; // type cards
                    String resultCompare = (value == -1) ? EncodedStrings.wrongArrangeText : showTypeCards(value);
                    resultCompare += "\n";
                    if (result == 1) {
                        resultCompare += EncodedStrings.chiWinText;
                    } else if (result == 0) {
                        resultCompare += EncodedStrings.chiDrawText;
                    } else {
                        resultCompare += EncodedStrings.chiLoseText;
                    }
                    addBoardMessage((PlayerSeatView) players.elementAt(i), resultCompare);
                    Vector listCard = new Vector();
                    // Types below 100 reload the final 13 cards from byte 6 onward on the first
                    // row, then call openChi with the current row on every step; types of 100 and
                    // above reload the hand and call openChi(-1) once, on the first row only, so
                    // rows 1 and 2 show text alone.
                    if (value < 100) {
                        if (chiStep == 0) {
                            // Each card returned by Card.getCards is copied by value into a new
                            // int array sized to the returned list, and saveCardValues replaces
                            // the seat's hand with it before the cards are moved.
                            listCard = Card.getCards(player.data, 6, 13);
                            int[] vitualCard = new int[listCard.size()];
                            for (j = 0; j < listCard.size(); j++) {
                                Card c = (Card) listCard.get(j);
                                vitualCard[j] = c.getValue();
                            }
                            player.saveCardValues(vitualCard);

                            player.moveCardListOnDone();
                        }
                        // open chi
                        player.openChi(chiStep);
                    } else {
                        if (chiStep == 0) {
                            player.moveCardListOnDone();
                            listCard = Card.getCards(player.data, 6, 13);
                            int[] vitualCard = new int[listCard.size()];
                            for (j = 0; j < listCard.size(); j++) {
                                Card c = (Card) listCard.get(j);
                                vitualCard[j] = c.getValue();
                            }
                            player.saveCardValues(vitualCard);
                            player.openChi(-1);
                        }
                    }

                }

            }
        }

    }

    @Override
    public void addHostPlayerToList() {
        // The host seat is built from the logged-in user's profile with view seat index 1 and the
        // final flag true, then rendered with the board's style and tag.
        PlayerHandView p = new PlayerHandView(
                GameController.userData.userId, GameController.userData.accountName,
                (byte) GameController.userData.avatarId, (byte) GameController.userData.sex, GameController.userData.money,
                GameController.userData.level, (byte) 1, true);
        players.addElement(p);
        p.renderPlayer(this, renderStyle, tagPlayerView);
    }

    @Override
    public void backToPreviousScreen() {
        // Leaving is ignored while a required deal has not finished; otherwise the base class
        // handles the exit.
        if (cardDealer.isMustDeal() && !cardDealer.isDealFinish()) {
            return;
        }
        super.backToPreviousScreen();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent pEvent) {
        // Touches pick cards only for a player who is not watching another game and not waiting to
        // play, has not finished arranging, and while boardState is 1. The first hit card is
        // stored and highlighted; a later hit card becomes the second, and ccTouchesEnded swaps
        // them. A touch that hits no card leaves the selection as it is.
        if (BoardScreen.viewingGameId == -1 && !isIamWaitingForPlaying() && !arrangeDone && boardState == 1) {
            Vector cardTouch = CardUtils.getTouchingCards(getMyCardList());
            if (this.firstSelectedCard == null) {
                if (cardTouch.size() != 0) {
                    this.firstSelectedCard = Card.cardForTouch(pEvent, cardTouch);
                    if (this.firstSelectedCard != null) this.firstSelectedCard.addOverLayerOpacity();
                }
            } else {
                if (cardTouch.size() != 0) {
                    // If the same card is touched twice it becomes both first and second, and the
                    // swap in ccTouchesEnded then leaves the order unchanged.
                    this.secondSelectedCard = Card.cardForTouch(pEvent, cardTouch);
                    if (this.secondSelectedCard != null) this.secondSelectedCard.addOverLayerOpacity();
                }
            }
        }
        // Always returns false, whether or not a card was picked.
        return false;
    }

    @Override
    public synchronized boolean ccTouchesEnded(MotionEvent pEvent) {
        if (BoardScreen.viewingGameId == -1 && !isIamWaitingForPlaying()) {
            if (!arrangeDone && boardState == 1 && this.firstSelectedCard != null && this.secondSelectedCard != null) {


                // The second card's position and z order are saved before anything moves, so each
                // card is sent to where the other one was.
                p.a.m.c_2 pos = this.secondSelectedCard.getPositionRef();
                int temp = this.secondSelectedCard.getZOrder();
                cardLayer.reorderChild(this.secondSelectedCard,
                        this.firstSelectedCard.getZOrder());
                cardLayer.reorderChild(this.firstSelectedCard, temp);
                // The list order is what completeArrange sends and what checkAndShowGroupType
                // splits into groups, so this swap is what changes the submitted arrangement; the
                // moves below only animate it.
                changeElementPos(getMyCardList(), this.firstSelectedCard,
                        this.secondSelectedCard);
                SoundManager.playSound(7);
                // After the swap every card in the list gets a z order equal to its index, 0 to 12
                // for a full hand, and loses its highlight, so later cards draw over earlier ones.
                int z = 0;
                for (int i = 0; i < getMyCardList().size(); i++) {
                    Card c = (Card) getMyCardList().get(i);
                    c.removeOverLayerOpacity();
                    cardLayer.reorderChild(c, z);
                    z = z + 1;
                }
                this.secondSelectedCard
                        .moveToPos(this.firstSelectedCard.getPositionRef());
                this.firstSelectedCard.moveToPos(pos);

                // Clearing both fields lets the next touch start a new pair.
                this.firstSelectedCard = null;
                this.secondSelectedCard = null;
                checkAndShowGroupType();
                return false;
            }
        }
        return false;
    }

    /**
     * Check and show group type.
     */
    public void checkAndShowGroupType() {
        // Checks the current order and posts a message on seat 0. The list is split as cards 0–2,
        // 3–7 and 8–12, each card encoded as rank × 4 + suit, so rank 12 and suit 3 give 51. After
        // each group is sorted, the order counts as correct only when compareCardPoint returns 1
        // for first against second and for second against third.
        if (BoardScreen.viewingGameId == -1 && !isIamWaitingForPlaying()) {
            // specialGroupType of 0 or -1 takes the normal check; a positive code means the dealt
            // hand is special and only its name is reposted.
            if (specialGroupType <= 0) {
                Vector myCardList = getMyCardList();
                int i;

                byte[] card1Bytes = new byte[3];
                for (i = 0; i < 3; i++) {
                    Card c = (Card) myCardList.elementAt(i);
                    int v = c.rank * 4;
                    card1Bytes[i] = (byte) (v + c.suit);
                }

                byte[] card2Bytes = new byte[5];
                for (i = 0; i < 5; i++) {
                    Card c = (Card) myCardList.elementAt(i + 3);
                    int v = c.rank * 4;
                    card2Bytes[i] = (byte) (v + c.suit);
                }

                byte[] card3Bytes = new byte[5];
                for (i = 0; i < 5; i++) {
                    Card c = (Card) myCardList.elementAt(i + 8);
                    int v = c.rank * 4;
                    card3Bytes[i] = (byte) (v + c.suit);
                }

                // Sorting happens in the byte arrays only; the Card list and on-screen order stay
                // as the player left them.
                cardSorter.sortCards(card1Bytes);
                cardSorter.sortCards(card2Bytes);
                cardSorter.sortCards(card3Bytes);

                boolean isCorrect = cardSorter.compareCardPoint(
                        card1Bytes, card2Bytes) == 1 && cardSorter.compareCardPoint(card2Bytes, card3Bytes) == 1;

                if (isCorrect) {
                    String certainText = "";

                    // The first element of getCardsType is taken as each group's type code, turned
                    // into text with showTypeCards and joined with commas.
                    int groupType0 = cardSorter.getCardsType(card1Bytes)[0];
                    int groupType1 = cardSorter.getCardsType(card2Bytes)[0];
                    int groupType2 = cardSorter.getCardsType(card3Bytes)[0];
                    certainText += showTypeCards(groupType0) + ", "
                            + showTypeCards(groupType1) + ", "
                            + showTypeCards(groupType2);

                    // Repeats are suppressed: when the text equals the last message, under 4000 ms
                    // have passed and lastMessageTime is not 0, the method returns without
                    // posting. Example: pressing Check twice within two seconds on an unchanged
                    // hand posts once.
                    if (lastMessage.equals(certainText)
                            && !(lastMessage.equals(certainText) && isTimeExpried())) {
                        if (lastMessageTime != 0) {
                            return;
                        }
                    }
                    lastMessageTime = System.currentTimeMillis();
                    lastMessage = certainText;
                    addBoardMessage((PlayerSeatView) players.elementAt(0), certainText);
                    return;
                } else if (lastMessage.equals(EncodedStrings.wrongArrangeText)
                        && !(lastMessage.equals(EncodedStrings.wrongArrangeText) && isTimeExpried())) {
                    if (lastMessageTime != 0) {
                        return;
                    }
                }
                // Reached for any order that fails the check unless the same repeat rule just
                // above returned first; the wrong-arrangement text is then stored and posted.
                lastMessageTime = System.currentTimeMillis();
                lastMessage = EncodedStrings.wrongArrangeText;
                addBoardMessage((PlayerSeatView) players.elementAt(0), EncodedStrings.wrongArrangeText);
            } else {
                // For a special hand the message is reposted at most once per 4000 ms, and
                // lastMessage is not updated.
                if (lastMessageTime == 0 || isTimeExpried()) {
                    lastMessageTime = System.currentTimeMillis();
                    addBoardMessage((PlayerSeatView) players.elementAt(0), getMauBinhString(specialGroupType));
                }
            }

        }

    }

    /**
     * Clears every seat's end-of-game view, removes all cards from the layer, resets the dealer
     * and hides the controls, so the next deal starts on an empty table; onStartPlay calls this
     * before counting seats.
     */
    public synchronized void cleanupBoardOnStartPlay() {
        for (int i = 0; i < players.size(); i++) {
            ((PlayerHandView) players.get(i)).cleanupPlayerViewEndgame();
        }
        // remove all card remaining
        cardLayer.removeAllChildren(true);
        cardDealer.clearUpCardDealer();
        invisibleAllTaskbar();
    }

    /**
     * Complete arrange.
     */
    public void completeArrange() {
        // Runs only for a player not watching another game and not waiting, while boardState is 1.
        // arrangeDone is set first so touches stop, then every card value is sent in list order,
        // the order swaps produced, with action 1, after changeWaitingState(true).
        if (BoardScreen.viewingGameId == -1 && !waiting && boardState == 1) {
            arrangeDone = true;
            doneMenuItem.setVisible(false);
            Vector myCardList = getMyCardList();
            int cardCount = myCardList.size();
            byte[] cardValues = new byte[cardCount];
            for (int i = 0; i < cardCount; i++) {
                Card c = (Card) myCardList.elementAt(i);
                c.status = 0;
                cardValues[i] = (byte) c.getValue();
            }
            changeWaitingState(true);
            GameController.connection.sendTurnPos(1, cardValues, 1);
        }

    }

    @Override
    public void doWhenTimeOut() {
        // When the clock runs out, arrangement is closed and the current order is submitted;
        // arrangeDone does not block completeArrange, which checks only the viewing, waiting and
        // state values.
        arrangeDone = true;
        invisibleAllTaskbar();
        if (!isViewing() && !isIamWaitingForPlaying()) {
            checkMenuItem.setVisible(true);
            completeArrange();
        }
    }

    /**
     * Gets the begin deal pos for binh player.
     *
     * @param v the v
     * @return the begin deal pos for binh player
     */
    public Vector getBeginDealPosForBinhPlayer(Vector v) {
        // Builds the target spot of every card in deal order. For the seat at timer index 1 owned
        // by the logged-in user, three centred rows start from 240, 105: three cards, then five
        // with the second value changed to 75, then five at 35, each spaced by the card width 35;
        // other seats use getInitPosList.
        int i, j;
        Vector posList2 = new Vector();
        for (i = 0; i < v.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) v.get(i);
            Vector posList = new Vector();
            p.a.m.c_2 pos = p.a.m.c_2.make(480f / 2f, 210f / 2f);
            p.a.m.f_2 cardSize = p.a.m.f_2.make(35, 47);
            if (player.timerIndex == 1 && player.userId == GameController.userData.userId) {
                // 3 left, 5 mid, 5 right
                Vector left = new Vector();
                Vector midList = new Vector();
                Vector right = new Vector();
                int numSub = 3;
                left = CardUtils.getPosListAlignCenter(cardSize, numSub, pos,
                        true, cardSize.a);
                pos.b = 75f;
                midList = CardUtils.getPosListAlignCenter(cardSize, 5, pos,
                        true, cardSize.a);
                pos.b = 35f;
                right = CardUtils.getPosListAlignCenter(cardSize, 5, pos,
                        true, cardSize.a);

                addVector(posList, left);
                addVector(posList, midList);
                addVector(posList, right);
            } else {
                posList = getInitPosList(player);
            }
            posList2.add((Vector) posList);
        }
        Vector result = new Vector();
        // Interleaves by card number: the i-th spot of each seat in turn for i from 0 to 12,
        // skipping seats with fewer spots. With two seats the result is seat0[0], seat1[0],
        // seat0[1], seat1[1] and so on, 26 spots in all.
        for (i = 0; i < 13; i++) {
            for (j = 0; j < posList2.size(); j++) {
                if (((Vector) posList2.get(j)).size() > i) {
                    result.add((p.a.m.c_2) ((Vector) posList2.get(j)).get(i));
                }
            }
        }
        return result;
    }

    @Override
    public int getBoardGameId() {
        // Identifies this board type as 11, the same number the constructor stores in
        // selectedPosition.
        return 11;
    }

    /**
     * Gets the inits the pos list.
     *
     * @param player the player
     * @return the inits the pos list
     */
    public Vector getInitPosList(PlayerSeatView player) {
        // Lays out 13 card spots per seat from the avatar position and timer index with card size
        // 35 by 47. Seats 1 and 3 use spacing 2 × 35 / 3 ≈ 23.3 with the flag true, seat 1 at the
        // avatar's first value and 25, seat 3 at the avatar itself. Seat 2 uses spacing 47 / 3 ≈
        // 15.7 with the flag false at 480 − 35 = 445, and every other index the same at 0.
        Vector posList = new Vector();
        p.a.m.c_2 pos = p.a.m.c_2.make(240, 100);
        p.a.m.f_2 cardSize = p.a.m.f_2.make(35, 47);
        p.a.m.c_2 playerPos = player.getAvatarPos();
        cardSize = p.a.m.f_2.make(35, 47);
        float spaceX = 35;
        float spaceY = 47;
        spaceX = 2.f * spaceX / 3.f;
        spaceY /= 3.f;
        if (player.timerIndex == 1) {
            Vector result = new Vector();
            pos = p.a.m.c_2.make(playerPos.a, 25);
            result = CardUtils.getPosListAlignCenter(cardSize, 13, pos,
                    true, spaceX);
            return result;
        }
        if (player.timerIndex == 3) {
            Vector result = new Vector();
            pos = p.a.m.c_2.make(playerPos.a, playerPos.b);
            result = CardUtils.getPosListAlignCenter(cardSize, 13, pos,
                    true, spaceX);
            return result;
        }
        if (player.timerIndex == 2) {
            Vector result = new Vector();
            pos = p.a.m.c_2.make(480f - cardSize.a, playerPos.b);
            result = CardUtils.getPosListAlignCenter(cardSize, 13, pos,
                    false, spaceY);
            return result;
        } else {
            Vector result = new Vector();
            pos = p.a.m.c_2.make(0, playerPos.b);

            result = CardUtils.getPosListAlignCenter(cardSize, 13, pos,
                    false, spaceY);
            return result;
        }
    }

    @Override
    public Vector getPlayingPlayers() {
        // Returns the seats whose index is 2, in seat order; dealing and the board-info redraw
        // work on this subset.
        Vector playing = new Vector();
        for (int i = 0; i < players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.get(i);
            if (player.index == 2) {
                playing.add(player);
            }
        }
        return playing;
    }

    /**
     * Handle deal card at begin round.
     */
    public void handleDealCardAtBeginRound() {
        // Deals 13 rounds to the playing seats: with four seats, totalDealCard is 13 × 4 = 52 and
        // totalTime 4 × 0.3 = 1.2. The finish listener name matches the annotation on
        // onDealFinish, which hides the dealer and shows the controls when the deal ends.
        cardDealer.setVisible(true);
        cardDealer.setMustDeal(true);
        Vector playingPlayers = getPlayingPlayers();
        float dealDelay = 0.3f;
        int numRound = 13;
        float totalTime = playingPlayers.size() * dealDelay;
        int totalDealCard = numRound * playingPlayers.size();
        cardDealer
                .init(playingPlayers, totalDealCard, dealerPosition);
        cardDealer.setScaleAllCard(0.7f);
        cardDealer.setOnDealFinishListener(this,
                StringDecoder.getInstance().decode("CA8pAAMFIQYADBQJ"));
        cardDealer.deal(playingPlayers, 0, totalDealCard, totalTime,
                getBeginDealPosForBinhPlayer(playingPlayers),
                true);
    }

    @Override
    public PlayerSeatView initPlayer(int userId, String name, byte avatarId,
                                     byte avatarSex, int balance, int level, byte viewSeatIndex,
                                     boolean isOtherDevice) {
        // Every seat on this board is a PlayerHandView, which the casts throughout this class
        // depend on.
        return new PlayerHandView(userId, name, avatarId, avatarSex, balance,
                level, viewSeatIndex, isOtherDevice);
    }

    @Override
    protected void invisibleAllTaskbar() {
        // Hides the three menu items and the waiting label; visibleAllTaskbar shows the three
        // items again but leaves the waiting label as it is.
        nextMenuItem.setVisible(false);
        waitingLabel.setVisible(false);

        checkMenuItem.setVisible(false);
        doneMenuItem.setVisible(false);
    }

    @Override
    public void onBoardInfo() {
        int i;
        // A watcher or a player waiting for the next round sees the current round rebuilt: each
        // playing seat gets its card list laid out by getInitPosList, and seats whose data[0] is 1
        // are moved into the done position.
        if (isViewing() || isIamWaitingForPlaying()) {
            invisibleAllTaskbar();
            if (boardState == 1) {
                Vector playingPlayers = getPlayingPlayers();
                for (i = 0; i < playingPlayers.size(); i++) {
                    PlayerHandView player = (PlayerHandView) playingPlayers
                            .get(i);
                    player.renderInitCardList(getInitPosList(player));
                    if (player.data[0] == 1) {
                        player.moveCardListOnDone();
                    }

                }
            }
        }
        // The chat button is shown only when not watching another game.
        if (BoardScreen.viewingGameId != -1) {

            chatButton.setVisible(false);
        } else {

            chatButton.setVisible(true);
        }
        super.onBoardInfo();
        // During play the clock restarts at 90 and the timeline is shown for the first seat's
        // user.
        if (boardState == 1) {
            clockLabel.setVisible(true);
            clockLabel.setString("90");
            showTimeLineFor(((PlayerSeatView) players.firstElement()).userId);
        } else {
            clockLabel.setVisible(false);
        }
    }

    @Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
    public synchronized void onCleanupBoardEndGame(Object pSender) {
        // Runs 13 after onEndGame through a delayed callback, and 3 after the final tick; it does
        // nothing while boardState is 1, so a newly started round keeps its cards. Any exception
        // during cleanup is swallowed.
        if (boardState != 1) {
            try {
                for (int i = 0; i < players.size(); i++) {
                    PlayerHandView player = (PlayerHandView) players.get(i);
                    player.cleanupPlayerViewEndgame();
                    player.resetPlayerValue();
                }
                // remove all card remaining
                cardLayer.removeAllChildren(true);
                cardDealer.clearUpCardDealer();

            } catch (Exception e) {
            }
        }
    }

    @Selector("CA8uCQsKDCwGBBM=")
    public void onClickChat(Object sender) {
        String placehold = EncodedStrings.chatPlaceholder;
        showMessageInput(0, placehold + ":", 1, 40, true);
    }

    @Selector("CA8uCQsKDCwGAAQK")
    public void onClickCheck(Object pSender) {
        // Only a player not watching and not waiting can check; the result goes through the repeat
        // rule in checkAndShowGroupType.
        if (!isViewing() && !isIamWaitingForPlaying()) {
            checkAndShowGroupType(); // call Func Show Type Cards
        }
    }

    @Selector("CA8uCQsKDCsBCwI=")
    public void onClickDone(Object pSender) {
        if (!isViewing() && !isIamWaitingForPlaying()) {
            // Once arranged the button does nothing; otherwise a confirmation with id 41 is shown
            // with this board as its target.
            if (!arrangeDone) { // show popup Arrange
                GameController.showCNotifyMessage(41,
                        EncodedStrings.confirmArrangeText, this);
            }
        }
    }

    @Selector("CA8uCQsKDCELHRM=")
    public void onClickNext(Object pSender) {
        if (!isViewing() && !isIamWaitingForPlaying()) {
            // Skips the wait for the next tick: the row advances now, and nextPressed makes the
            // next onShowWinTick restart the schedule at 3 before it advances again.
            nextPressed = true;
            continueSoChi();
        }
    }

    @Override
    public void onCreateBoard() {
        // After the base setup the chat button is shown and the play controls hidden; onDealFinish
        // shows them once cards are out.
        super.onCreateBoard();
        chatButton.setVisible(true);
        invisibleAllTaskbar();
    }

    @Selector("CA8pAAMFIQYADBQJ")
    public void onDealFinish(Object pSender) {
        // Shown only to a player not watching and not waiting: Check and Done become visible while
        // Next, which shares Done's spot, stays hidden until results.
        showTimeLineFor(((PlayerSeatView) players.firstElement()).userId);
        cardDealer.setVisible(false);
        if (!isViewing() && !isIamWaitingForPlaying()) {
            visibleAllTaskbar();
            nextMenuItem.setVisible(false);
        }
    }

    @Override
    public void onEndGame() {
        // force deal
        handleForceDeal();
        clockLabel.setVisible(false);
        changeWaitingState(false);
        boardAccepting = false;

        // Row 0 is drawn at once by showWinOrderChi below, and each later tick of onShowWinTick
        // advances it.
        chiStep = 0;
        lastStatusText = EncodedStrings.endGameStatusText;

        if (!isViewing() && !isIamWaitingForPlaying()) {
            invisibleAllTaskbar();
            nextMenuItem.setVisible(true);
        }

        // With only one playing seat there is nothing to compare, so chiStep is set to 3 and
        // continueSoChi increments it past 2 and goes straight to bonuses and money changes.
        if (currentPlayingPlayerCount() > 1) {
            schedule(StringDecoder.getInstance().decode("CA8+DQ0eMAYAMQ4CBg=="), 5);
            showWinOrderChi();
        } else {
            chiStep = 3;
            continueSoChi();
        }
        // The cleanup callback is queued on either path, and the countdown is stopped so the
        // arrange clock no longer runs.
        makeDelayCallback(13f,
                StringDecoder.getInstance().decode("CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
        CountdownTimer.getInstance().stop();
    }

    @Override
    public synchronized void onExit() {
        // remove all card remaining
        cardLayer.removeAllChildren(true);
        super.onExit();
    }

    @Override
    public void onOpponentExitBoard(int boardGameId, int seatIndex,
                                    byte[] playerIndex) {
        // With fewer than two playing seats left, ticks of the row display are cancelled before
        // the base class handles the exit.
        if (currentPlayingPlayerCount() < 2) unscheduleAllSelectors();
        super.onOpponentExitBoard(boardGameId, seatIndex, playerIndex);
    }

    @Override
    public void onOpponentTurnPos(int opponentUserId, int actionType,
                                  byte[] listCardIndex, int winnerPos) {
        // Only moves carrying a card list are handled, and the deal is finished first. Action 1
        // sets data[0] of the acting seat to 1 and moves its cards to the done position; when the
        // count of seats with data[0] equal to 1 reaches playingPlayerCount from onStartPlay,
        // arrangement closes and Next replaces the other controls.
        if (listCardIndex != null) {
            // force deal
            handleForceDeal();
            lastWinnerIndex = winnerPos;
            if (actionType == 1) { // 1 = done
                PlayerSeatView player = getPlayerById(opponentUserId);
                player.data[0] = 1;
                ((PlayerHandView) player).moveCardListOnDone();
                SoundManager.playSound(2);
                // count the players who are done arranging
                int count = 0;
                for (int i = 0; i < players.size(); i++) {
                    // Seats with an empty data array are skipped, and the count covers all seats,
                    // not only playing ones.
                    if (((PlayerSeatView) players.get(i)).data.length > 0
                            && ((PlayerSeatView) players.get(i)).data[0] == 1) {
                        count++;
                    }
                }
                if (count == playingPlayerCount) {
                    arrangeDone = true;
                    clockLabel.setString("0");
                    CountdownTimer.getInstance().stop();
                    if (!isViewing() && !isIamWaitingForPlaying()) {
                        invisibleAllTaskbar();
                        nextMenuItem.setVisible(true);
                    }
                }
            }
        }
    }

    @Override
    public void onParseData(boolean parseCard) {
        // After the base parse, a player not watching gets own cards from data and every other
        // seat gets thirteen 100 values; when watching, or when cards are not parsed during play,
        // only seats with index 2 get those values.
        super.parseDataS();

        if (boardState == 1) {
            currentPlayerIndex = -1;
            lastStatusText = EncodedStrings.playingStatusText;
        }
        if (parseCard) {
            if (BoardScreen.viewingGameId == -1) { // not viewing
                parseMyCard();
                createVitualCardForRemainPlayer();

            } else { // viewing
                createVitualCardForAllPlayer();
            }
        } else {
            if (boardState == 1) {
                createVitualCardForAllPlayer();
            }
        }
    }

    @Override
    public void onResetBoard() {
        // Resets selection, timing and row state; lastMessageTime 0 lets the next message post
        // whatever lastMessage holds, chiStep -1 makes any late tick stop itself, and
        // specialGroupType -1 takes the normal path in checkAndShowGroupType.
        super.resetBoardS();
        firstSelectedCard = null;
        secondSelectedCard = null;
        lastMessageTime = 0;
        nextPressed = false;
        arrangeDone = false;
        chiStep = -1;
        specialGroupType = -1;
    }

    /**
     * On show win tick.
     *
     * @param ms the ms
     */
    @Selector("CA8+DQ0eMAYAMQ4CBg==")
    public void onShowWinTick(float ms) {
        // Called by the schedule from onEndGame every 5, or every 3 once Next has been pressed; a
        // Next press restarts the schedule at 3 so the following row waits the shorter gap.
        if (nextPressed) {
            unscheduleAllSelectors();
            schedule(
                    StringDecoder.getInstance().decode("CA8+DQ0eMAYAMQ4CBg=="), 3.0f);
        }
        // At chiStep 2 the last row is already showing: the action sharedManager returns for
        // 10422853 and this board is stopped if present, and cleanup is queued after 3 before
        // continueSoChi moves to the end branch.
        if (chiStep == 2) {
            p.a.a.a.a_2 action = p.a.a.a_2.sharedManager().getAction(10422853, this);
            if (action != null) {
                action.stop();
            }
            makeDelayCallback(
                    3f,
                    StringDecoder.getInstance().decode(
                            "CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
        }
        if (chiStep == -1) {
            // Stop selector
            unscheduleAllSelectors();
        } else {
            nextPressed = false;
            continueSoChi();
        }
    }

    @Override
    public void onStartPlay() {
        super.onStartPlay();
        int i;
        clockLabel.setVisible(true);
        // The table is cleared, earlier schedules cancelled and controls hidden before counting
        // seats with index 2 into playingPlayerCount, which onOpponentTurnPos compares against.
        cleanupBoardOnStartPlay();
        unscheduleAllSelectors();
        invisibleAllTaskbar();
        // count the players playing this round
        playingPlayerCount = 0;
        for (i = 0; i < players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.get(i);
            if (player.index == 2) {
                playingPlayerCount++;
            }
        }
        currentPlayerIndex = -1;

        // check special mau binh cards
        if (BoardScreen.viewingGameId == -1) {
            // Byte 14 of seat 0's data holds the special-hand code; for -1 the 13 own card values
            // are sorted with cardSorter and saved back, so the player starts from a sorted order.
            // A positive code is announced just below.
            specialGroupType = ((PlayerSeatView) players.elementAt(0)).data[14];
            if (specialGroupType == -1) {
                Vector cardIndex = getMyseft().getCardValues();
                Vector cardsObj = new Vector();
                for (i = 0; i < 13; i++) {
                    Card c = new Card((Integer) cardIndex.get(i));
                    cardsObj.add(c);
                }
                cardSorter.sortCards(cardsObj);
                // convert cards to values
                int[] cards = new int[13];
                for (int k = 0; k < cardsObj.size(); k++) {
                    Card c = (Card) cardsObj.get(k);
                    cards[k] = c.getValue();
                }
                if (cards.length != 1) {
                    ((PlayerHandView) getMyseft()).saveCardValues(cards);
                }

            }
        }
        if (specialGroupType > 0) {
            addBoardMessage((PlayerSeatView) players.elementAt(0),
                    getMauBinhString(specialGroupType));
        }
        // The deal starts last, after the own hand and special state are settled.
        lastStatusText = EncodedStrings.playingStatusText;
        // Continue animation deal card game
        handleDealCardAtBeginRound();

    }

    public void onTimerTick(float ms) {
        // The float is truncated, so 42.9 shows as "42".
        String m_s = "" + (int) ms;
        clockLabel.setString(m_s);
    }

    public p.a.h.g_2 renderClock(float x, float y, String text) {
        // The label is scaled by 1.3, anchored at its middle and placed at the given point; the
        // constructor keeps the returned label as clockLabel.
        p.a.h.g_2 lbClock =
                p.a.h.g_2.label(StringDecoder.getInstance()
                                .decode("SFBfVlZcUVhWXA=="),
                        StringDecoder.getInstance().decode(
                                "BAIFABEaOAEbCAUEH0sSBwA="), 9, 15, '/');
        lbClock.setScale(1.3f);
        lbClock.setAnchorPoint(0.5f, 0.5f);
        lbClock.setPosition(x, y);
        lbClock.setString(text);
        addChild(lbClock);
        return lbClock;
    }

    public void renderPlayMenu() {
        // All three items share one style and level; Check sits at 201, 14 while Next and Done
        // both sit at 350, 14, and onDealFinish and onEndGame each leave only one of those two
        // visible.
        checkMenuItem = MenuFactory
                .createMenuItemLable(
                        EncodedStrings.checkLabel,
                        StringDecoder.getInstance().decode("JhMEBA4kMw=="),
                        GameController.userLevel,
                        this,
                        StringDecoder.getInstance().decode("CA8uCQsKDCwGAAQK"),
                        201, 14);

        nextMenuItem = MenuFactory
                .createMenuItemLable(
                        EncodedStrings.nextLabel,
                        StringDecoder.getInstance().decode("JhMEBA4kMw=="),
                        GameController.userLevel,
                        this,
                        StringDecoder.getInstance().decode("CA8uCQsKDCELHRM="),
                        350, 14);

        doneMenuItem = MenuFactory
                .createMenuItemLable(
                        EncodedStrings.doneLabel,
                        StringDecoder.getInstance().decode("JhMEBA4kMw=="),
                        GameController.userLevel,
                        this,
                        StringDecoder.getInstance().decode("CA8uCQsKDCsBCwI="),
                        350, 14);

        // The chat button's click target name matches the annotation on onClickChat; it starts
        // hidden, and onCreateBoard and onBoardInfo decide when it appears.
        chatButton = new ButtonSprite(
                StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"),
                1);
        chatButton.setTouchMargin(8, 1);
        chatButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        chatButton.setPosition(p.a.m.c_2.ccp(20, 1));
        chatButton.setClickTarget(
                this,
                StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));

        // The three items form one menu placed at 0, 0 in the top layer; invisibleMenu runs before
        // it is added.
        playingLabel = p.a.g.a_2.menu(checkMenuItem, nextMenuItem,
                doneMenuItem);
        playingLabel.setPosition(p.a.m.c_2.make(0, 0));
        invisibleMenu();
        addChild(chatButton);
        chatButton.setVisible(false);
        addChild(playingLabel, topLayer, stateEnded);
    }

    @Override
    public void setTimeTreasurePosition() {
        // The button goes at 3 and height − 57, the label at the button's first value and its
        // second value minus 11, and the sprite offset in the first value by the button's content
        // width × screenScale + 2.
        timeTreasureButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        timeTreasureButton.setPosition(p.a.m.c_2.ccp(3, GameController.getHeight() - 57));

        timeTreasureLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        timeTreasureLabel.setPosition(p.a.m.c_2.ccp(timeTreasureButton.getPosition().a, timeTreasureButton.getPosition().b - 11));

        timeTreasureSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        timeTreasureSprite.setPosition(p.a.m.c_2.ccp(timeTreasureButton.getPosition().a + timeTreasureButton.getContentSize().a * GameController.screenScale + 2, timeTreasureButton.getPosition().b));
    }

    /**
     * Visible all taskbar.
     */
    protected void visibleAllTaskbar() {
        // Called from onDealFinish, which hides Next again right after.
        nextMenuItem.setVisible(true);
        checkMenuItem.setVisible(true);
        doneMenuItem.setVisible(true);
    }

    /***********
     * CÁ C BIẾ N TOÀ N CỤ C
     ***************/
    /**
     * The card layer.
     */
    public p.a.f.b_2 cardLayer = p.a.f.b_2.node_2();
    /**
     * The card sorter.
     */
    private CardComparator cardSorter = CardComparator
            .getInstance();
    /**
     * The dealer position.
     */
    private p.a.m.c_2 dealerPosition;
    /**
     * The clock label.
     */
    private p.a.h.g_2 clockLabel;
    /**
     * The check menu item.
     */
    p.a.g.e_2 checkMenuItem;
    /**
     * The next menu item.
     */
    p.a.g.e_2 nextMenuItem;
    /**
     * The done menu item.
     */
    p.a.g.e_2 doneMenuItem;
    /**
     * The chat button.
     */
    ButtonSprite chatButton;
}
