/*
 * Manages one seat's three-card hand on the board: it stores incoming card values, turns them into
 * Card nodes on the shared card layer, and places the avatar, chip stack, message box and an extra
 * icon according to the seat slot held in timerIndex. Card values come in through saveCardValues
 * or addCardValue. Cards then appear either all at once through renderCardList, or one at a time
 * through getCardFromDealer and getForceCardFromDealer. Those two, together with openCard, share
 * the dealtCount cursor into cardValues and the forceDealt flag, and both reset after the third
 * card. Most card methods are synchronized on the player, so dealing, touch handling and cleanup
 * never interleave on cardList or cardValues.
 */
package app.garbenor;

import android.view.MotionEvent;

import app.board.Card;
import app.board.ChipStack2;
import app.board.PlayerSeatView;
import app.game.group.GameController;

import codec.StringDecoder;

import p.a.f.b_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;

import utils.CardUtils;
import utils.NodeUtils;
import utils.MenuFactory;

import java.util.Vector;

public class BaCayPlayer extends PlayerSeatView {


    /**
     * Card nodes in the order they were added; getCardFromDealer appends in cursor order, so index
     * i normally shows cardValues[i].
     */
    private Vector cardList;
    /**
     * Integer card values; resortCardValue rewrites -1 entries to 100, the same value used for the
     * overlay card in renderVitualCard.
     */
    private Vector cardValues;

    /**
     * Set by the first forced deal so later forced calls in the same round do not wipe the cards
     * again; cleared when the third card lands.
     */
    private boolean forceDealt = false;
    /**
     * Cursor into cardValues for the next card to deal or open; wraps to 0 after three cards.
     */
    private int dealtCount = 0;
    /**
     * Scale for the local player's dealt cards; it also widens the spacing in getOpenCardPos (35 *
     * 1.5 = 52.5 per card).
     */
    private float cardScale = 1.5f;
    private int cardType = 2;

    private ChipStack2 chipPlayer;
    private j_2 chuongIcon;

    public BaCayPlayer() {

    }

    /**
     * Only this constructor creates cardList and cardValues; with the no-arg constructor both stay
     * null until saveCardValues or addCardValue supply cardValues.
     */
    public BaCayPlayer(int seatNo, String displayName, byte gender, byte volumnLevel, int currentMoney,
                       int rank, byte playerType, boolean isplay) {

        super(seatNo, displayName, gender, volumnLevel, currentMoney, rank, playerType, isplay);
        cardList = new Vector();
        cardValues = new Vector();

        balance = currentMoney;
        timeLimit = 20;
    }

    public b_2 getParentCardLayer() {
        return GarbeNorBoard.getInstance().cardLayer;
    }

    public c_2 getPlayerChipPos() {
        return getAvatarPos();
    }


    /**
     * The default offset puts the chip to the upper side of the avatar without screenScale, while
     * slots 1 to 6 use scaled half-sizes; for example, slot 1 gives (x - 10, y + h*scale/2 + 10).
     * Any other slot keeps the default.
     */
    public c_2 getPlayerChipPosOnBoard() {

        c_2 playerChipPos = c_2.zero();
        c_2 playerPos = this.getAvatarPos();
        playerChipPos.a = playerPos.a + getAvatarSize().a / 2.0f + 15;
        playerChipPos.b = playerPos.b - getAvatarSize().b / 2.0f + 15;
        switch (timerIndex) {
            case 2:
                playerChipPos.a = playerPos.a - getAvatarSize().a * GameController.screenScale / 2 - 10;
                playerChipPos.b = playerPos.b;
                break;
            case 3:
                playerChipPos.a = playerPos.a - getAvatarSize().a * GameController.screenScale/ 2 - 10;
                playerChipPos.b = playerPos.b - getAvatarSize().b * GameController.screenScale / 2 - 15;
                break;
            case 4:
                playerChipPos.a = playerPos.a - 15;
                playerChipPos.b = playerPos.b - getAvatarSize().b * GameController.screenScale / 2 - 15;
                break;
            case 5:
                playerChipPos.a = playerPos.a + getAvatarSize().a * GameController.screenScale / 2 + 10;
                playerChipPos.b = playerPos.b - getAvatarSize().b * GameController.screenScale / 2 - 15;
                break;

            case 6:
                playerChipPos.a = playerPos.a + getAvatarSize().a * GameController.screenScale / 2 + 10;
                playerChipPos.b = playerPos.b;
                break;
            case 1:
                playerChipPos.a = playerPos.a - 10;
                playerChipPos.b = playerPos.b + getAvatarSize().b * GameController.screenScale / 2 + 10;
                break;
        }
        return playerChipPos;
    }


    @Override
    public void renderPlayer(h_2 parent, int zOrder, int tag) {

        super.renderPlayer(parent, zOrder, tag);

        // A new chip stack is created on every render and drawn at z 100 so it stays above the
        // seat's other children.
        chipPlayer = new ChipStack2();
        chipPlayer.setScoreLableAnchorPoint(getPlayerScoreChipAnchorPoint());
        this.addChild(chipPlayer, 100);
        // The icon is attached to avatarBg, so avatarBg must already exist from super.renderPlayer
        // at this point.
        renderChuongIcon();
        avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        avatarBg.setPosition(this.getAvatarPos());

        if (isActive) {
            renderOwnerIcon(true);
        }
        messageBox.setAlign(getAlign());
        messageBox.setPos(this.getMesageBoxPos());
        setVisible(true);
    }

    /**
     * Slots 2 and 3 anchor the score label at its right-bottom corner (1,0); every other slot uses
     * (0,0).
     */
    private c_2 getPlayerScoreChipAnchorPoint() {
        c_2 anchor = c_2.zero();
        switch (timerIndex) {
            case 2:
                anchor = c_2.make(1, 0);
                break;
            case 3:
                anchor = c_2.make(1, 0);
                break;
        }
        return anchor;
    }

    private void renderChuongIcon() {
        // Hidden when created; setChuongIconVisible shows or hides it later.
        chuongIcon = j_2.sprite(StringDecoder.getInstance().decode("BAkYCgwOSR8AAg=="));
        // The position is in avatarBg's local coordinates: near its right edge and just above its
        // vertical middle.
        chuongIcon.setPosition(c_2.ccp(getAvatarSize().a * GameController.screenScale - 12, (getAvatarSize().b * GameController.screenScale / 2)+12));
        avatarBg.addChild(chuongIcon, 1);
        chuongIcon.setVisible(false);
    }

    @Override
    public c_2 getMesageBoxPos() {
        float postionX = getPlayerPostion().a;
        float postionY = getPlayerPostion().b;
        float avatarWidth = avatarBg.getContentSize().a * GameController.screenScale;
        float avatarHeight = avatarBg.getContentSize().b * GameController.screenScale;

        // Each slot shifts the box from the player position by half the scaled avatar width; for
        // slot 5 with a scaled width of 80, x moves by -40 - 20 = -60 and y by +4.
        switch (timerIndex) {
            case 2:
                postionY += 4;
                postionX = postionX + avatarWidth / 2  - 10;
                break;
            case 3:

                postionY += 4;
                postionX = postionX + avatarWidth / 2  + 20;
                break;

            case 4:
                postionY = postionY + avatarHeight / 2 + 2;
                postionX = postionX + avatarWidth / 2  + 2;
                break;

            case 5:
                postionY += 4;
                postionX = postionX - avatarWidth / 2  - 20;
                break;

            case 6:
                postionY += 4;
                postionX = postionX - avatarWidth / 2  + 10;
                break;
            case 1:
                postionX +=15;
                postionY += 2;
                break;
        }
        return c_2.ccp(postionX, postionY);
    }

    @Override
    public int getAlign() {
        // 18 for slots 2 and 3, 9 for slot 4, 17 for slots 1, 5 and 6, and 0 for any other slot.
        int align = 17;
        switch (timerIndex) {

            case 2:
                align = 18;
                break;
            case 3:
                align = 18;
                break;
            case 4:
                align = 9;
                break;
            case 1:
            case 5:
            case 6:
                break;
            default:
                align = 0;
                break;
        }

        return align;
    }


    @Override
    public c_2 getAvatarPos() {
        // Fixed layout per slot: slots 1 and 4 are centred horizontally, and slots 2 and 3 are
        // measured from the right screen edge; an unknown slot returns (0,0).
        c_2 pos = c_2.zero();
        switch (timerIndex) {

            case 6:
                pos = c_2.make(40, 145);
                break;
            case 5:
                pos = c_2.make(98, 242);
                break;
            case 1:
                pos = c_2.make(GameController.getWidth() / 2.0f, 75);
                break;
            case 3:
                pos = c_2.make(GameController.getWidth() - 90, 242);
                break;
            case 2:
                pos = c_2.make(GameController.getWidth() - 38, 145);
                break;
            case 4:
                pos = c_2.make(GameController.getWidth() / 2.0f, 274);
                break;
        }

        return pos;
    }

    @Override
    public int getHintAlign() {
        // 1 for slots 2 and 5, 0 for the other slots 1 to 6, and -1 when no slot matches.
        int align = -1;
        switch (timerIndex) {

            case 2:
                align = 1;
                break;
            case 5:
                align = 1;
                break;
            case 1:
            case 3:
            case 4:
            case 6:
                align = 0;
                break;
        }

        return align;
    }

    /**
     * Appends without the -1 to 100 rewrite that saveCardValues applies.
     */
    public synchronized void addCardValue(Integer card) {
        if(cardValues == null) {
            cardValues = new Vector();
        }
        cardValues.add(card);
    }

    public synchronized void saveCardValues(int[] card_values) {
        // A new vector replaces the old one, so a vector returned earlier by getCardValues keeps
        // the old values.
        cardValues = new Vector();
        for (int i = 0; i < card_values.length; i++) {
            cardValues.add(card_values[i]);
        }
        resortCardValue();
    }

    /**
     * For example, [5, -1, 12] becomes [5, 100, 12].
     */
    public synchronized void resortCardValue() {
        for (int i = 0; i < cardValues.size(); i++) {
            if ((int) cardValues.get(i) == -1) {
                cardValues.set(i, 100);
            }
        }
    }

    public synchronized Card getCard(int cardIndex) {
        return (Card) cardList.get(cardIndex);
    }

    /**
     * Builds every card at once and appends to cardList without clearing it first; a null or empty
     * cardValues does nothing.
     */
    public synchronized void renderCardList() {

        if (cardValues == null || cardValues.isEmpty()) {
            return;
        }

        // Get position
        Vector cardPosList = CardUtils.getCardDealPosForBaCayPlayer(this, cardValues.size(), 35);
        for (int i = 0; i < cardValues.size(); i++) {
            Card card = new Card((int) cardValues.get(i));
            cardList.add(card);
            card.setCardType(cardType);
            card.renderView();

            // If CardUtils returns fewer positions than cards, the extra cards keep their default
            // position.
            if(i < cardPosList.size()) {
                card.setPosition((c_2) cardPosList.get(i));
            }

            if (!isMyself()) {
                card.setIsTouchEnabled(false);
            }
            getParentCardLayer().addChild(card, MODE_SINGLE);
        }
    }


    /**
     * Each call consumes one value at the cursor, re-parents the given card onto the card layer
     * and appends it. Once the cursor passes the end of cardValues, the card is ignored. With
     * three values, calls one to three fill indices 0 to 2, and the third resets the cursor.
     */
    @Override
    public synchronized void getCardFromDealer(Card card) {

        if (dealtCount < cardValues.size()) {
            int card_value = (int) cardValues.get(dealtCount);

            dealtCount++;
            card.removeFromParentAndCleanup(true);
            card.updateValue(card_value);
            card.renderView();
            // Only the local player, when not waiting to join, gets the overlay card and the
            // enlarged scale; everyone else is drawn at scale 1.
            if(isMyself() && !GarbeNorBoard.getInstance().isIamWaitingForPlaying()) {
                renderVitualCard(card);
                card.scaleTo(cardScale);
            } else {
                card.scaleTo(1f);
            }
            getParentCardLayer().addChild(card, MODE_SINGLE);
            cardList.add(card);


            if (dealtCount == 3) {
                forceDealt = false;
                dealtCount = 0;
            }

        }

    }

    /**
     * The first forced call in a round removes the existing cards and rewinds the cursor; later
     * forced calls deal normally until the third card clears forceDealt.
     */
    @Override
    public synchronized void getForceCardFromDealer(Card card) {

        if (!forceDealt) {
            forceDealt = true;
            for (int i = 0; i < cardList.size(); i++) {
                ((Card) cardList.get(i)).removeFromParentAndCleanup(true);
            }

            cardList.clear();
            dealtCount = 0;
        }

        getCardFromDealer(card);
    }

    public void moveBet(int amount, c_2 pos, boolean isMyTurn, h_2 onFinishMoveCallback, String selector) {
        // The callback receives [amount, this], so it can tell which seat's chips finished moving.
        Object params[] = new Object[2];
        params[0] = amount;
        params[1] = this;
        chipPlayer.setOnMoveFinishCallback(onFinishMoveCallback, selector, params);
        chipPlayer.moveChip(amount, getPlayerChipPos(), pos, 400.0f, 1.0f, isMyTurn);
    }

    /**
     * A tap on the avatar opens the info view unless a card reports the touch as inside it; false
     * is returned on every path, so the touch is never claimed.
     */
    @Override
    public synchronized boolean ccTouchesBegan(MotionEvent event) {
        c_2 location = MenuFactory.convertToRealCoor(event.getX(), event.getY());
        d_2 box = avatarBg.getBoundingBox();

        if (d_2.containsPoint(box, location)) {

            for (int i = 0; i < cardList.size(); i++) {
                if (((Card) cardList.get(i)).touchInside) {
                    return false;
                }
            }
            onClickViewInfo();
            return false;
        }
        return false;
    }

    /**
     * Takes its offset from the first card; for i = 2, x grows by 2 * 35 * 1.5 + 1 = 106.
     */
    public synchronized c_2 getOpenCardPos(int i) {
        c_2 pos = ((Card) cardList.firstElement()).getPosition();
        pos.a += i * 35 * cardScale;
        pos.a += 1;
        return pos;
    }

    /**
     * Rewrites existing cards in list order with values from the current cursor, without creating
     * or moving nodes.
     */
    public synchronized void openCard() {
        for (int i = 0; i < cardList.size(); i++) {

            if (dealtCount < cardValues.size()) {
                int card_value = (int) cardValues.get(dealtCount);
                dealtCount++;
                Card card = (Card) cardList.get(i);
                card.updateValue(card_value);
                card.renderView();
                if (dealtCount == 3) {
                    forceDealt = false;
                    dealtCount = 0;
                }
            }
        }
    }

    /**
     * Needs at least three cards. Running actions are stopped first so the new move is not
     * fighting an earlier animation.
     */
    public synchronized void openAllCard() {
        if (cardList.size() < 3) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            Card card = (Card) cardList.get(i);
            card.stopAllActions();
            card.moveToPos(getOpenCardPos(i));
        }

    }



    @Override
    public synchronized Vector getCardList() {
        return cardList;
    }

    /**
     * Detaches without cleanup, so the returned card can be re-added elsewhere.
     */
    public synchronized Card removeCard(int index) {
        Card removeCard = (Card) cardList.get(index);
        cardList.remove(removeCard);
        removeCard.removeFromParentAndCleanup(false);

        return removeCard;
    }

    public synchronized Vector getStoredCardValues() {
        return cardValues;
    }

    /**
     * Returns the live vector, the same one getStoredCardValues returns.
     */
    @Override
    public synchronized Vector getCardValues() {
        return cardValues;
    }

    public synchronized void clearCardValues() {
        cardValues.clear();
    }

    /**
     * Cards are matched by value rather than by identity, and matches are detached without
     * cleanup.
     */
    public synchronized void removeCards(Vector rmCard) {
        for (int i = 0; i < rmCard.size(); i++) {
            for (int j = 0; j < cardList.size(); j++) {
                if (((Card) rmCard.get(i)).getValue() == ((Card) cardList.get(j)).getValue()) {
                    Card removeCard = (Card) cardList.get(j);
                    cardList.remove(removeCard);
                    removeCard.removeFromParentAndCleanup(false);
                }
            }
        }
    }

    public ChipStack2 getChipPlayer() {
        return chipPlayer;
    }

    public void setChuongIconVisible(boolean b) {
        chuongIcon.setVisible(b);
    }

    /**
     * The overlay is a value-100 card added as child tag 1, anchored at the origin so it covers
     * the real card; cleanupAllVitualCard removes it by that tag.
     */
    private void renderVitualCard(Card card) {
        Card vitualCard = new Card(100);
        vitualCard.setPosition(0, 0);
        vitualCard.setAnchorPoint(0, 0);
        vitualCard.setCardType(cardType);
        vitualCard.renderView();
        card.addChild(vitualCard, MODE_SINGLE + 3, 1);
    }

    public synchronized void cleanupAllVitualCard() {
        for (int i = 0; i < cardList.size(); i++) {
            Card c = (Card) cardList.get(i);
            if(c.getChildByTag(1) != null) {
                NodeUtils.removeAllChildByTag(c, 1, true);
            }
        }
    }

    public synchronized void cleanupCardList(boolean cleanup) {
        for (int i = 0; i < cardList.size(); i++) {
            ((Card) cardList.get(i)).removeFromParentAndCleanup(cleanup);
        }
        cardList.clear();
    }
    /**
     * Resets the hand and cursor at game end without calling the base-class cleanup that
     * clearupPlayerView also runs.
     */
    public void cleanupPlayerViewEndgame() {
        cleanupAllVitualCard();
        cleanupCardList(true);
        dealtCount = 0;
        forceDealt = false;
    }
    @Override
    public void clearupPlayerView() {
        super.clearupPlayerView();
        cleanupAllVitualCard();

        cleanupCardList(true);

        dealtCount = 0;
        forceDealt = false;
    }
}
