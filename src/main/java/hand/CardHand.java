/*
 * Keeps the cards held at one player seat. saveCardValues stores a list of values, and
 * getCardFromDealer gives the next stored value to each card the dealer hands over. Each dealt
 * card is attached to this seat and appended to the cards vector. For seats other than the local
 * user, a yellow label on the last card shows how many cards remain. A forced deal clears the hand
 * once and then appends cards until the thirteenth one resets the counter. timerIndex picks the
 * seat's alignment, avatar position and message box position.
 */
package hand;

import android.view.MotionEvent;

import app.game.group.GameController;

import codec.StringDecoder;

import app.board.PlayerSeatView;

import java.util.Vector;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.m.f_2;
import p.a.m.j_2;

import utils.MenuFactory;

import app.board.Card;

import p.a.m.c_2;

public class CardHand extends PlayerSeatView {

    /**
     * Ordered hand. The last element carries the count label, so any change in order or size is
     * followed by renderRemainCard.
     */
    private Vector cards = new Vector();
    /**
     * Values read by position dealtCount. saveCardValues replaces this vector as a whole, and
     * getCardFromDealer needs it set first.
     */
    private Vector cardValues;
    /**
     * Stays true from the first forced card until the thirteenth dealt card, so the hand is
     * cleared only once per forced deal.
     */
    private boolean forceDealt = false;
    /**
     * Index of the next value to take from cardValues. It returns to 0 after 13 cards.
     */
    private int dealtCount = 0;

    public CardHand(){
    }

    public CardHand(int index, String name, byte align, byte type, int x, int y, byte playerMode, boolean paddingAvatarLeft){
        super(index, name, align, type, x, y, playerMode, paddingAvatarLeft);

        timeLimit = 20;
    }

    // Shows the number of remaining cards on the last card of other players' hands
    private synchronized void renderRemainCard() {
        // Only other seats get a count. The local user's own cards are not counted this way.
        if (userId != GameController.userData.userId) {
            if (statusLabel == null) {
                // Created here in case renderPlayer has not run yet and the label is still
                // missing.
                statusLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
            }

            statusLabel.setVisible(true);
            statusLabel.setString(cards.size() + "");
            statusLabel.setColor(j_2.ccc3(255, 255, 0));

            f_2 labelSize = statusLabel.getContentSize();
            // The label sits left of x 35 and is centred on y 47. For example, with a content size
            // of 20 by 16 and scale 1, x = 35 - 20 - 2 = 13 and y = 47 - 8 - 2 = 37.
            statusLabel.setPosition(35 - labelSize.a * GameController.screenScale - 2, 47 - (labelSize.b * GameController.screenScale / 2) - 2);

            if (!cards.isEmpty()) {
                Card bottomCard = (Card) cards.get((cards.size() - 1));
                // Tag 1 marks the label. If the current last card already has it, nothing moves.
                // Otherwise the label is detached from its previous card and re-attached here, so
                // it follows the last card as the hand changes.
                if (bottomCard.getChildByTag(1) == null) {
                    statusLabel.removeFromParentAndCleanup(true);
                    bottomCard.addChild(statusLabel, 0, 1);
                }
            }
        }
    }

    @Override
    public synchronized boolean ccTouchesBegan(MotionEvent event) {
        c_2 touchPos = MenuFactory.convertToRealCoor(event.getX(), event.getY());
        // The info view opens only for a touch on the avatar that no card claims through
        // touchInside. The method returns false in every case.
        if (p.a.m.d_2.containsPoint(avatarBg.getBoundingBox(), touchPos)) {
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.get(i);
                if (card.touchInside) {
                    return false;
                }
            }
            onClickViewInfo();
        }
        return false;
    }

    @Override
    public void clearupPlayerView() {
        super.clearupPlayerView();
        // Passes true so that every card is removed with cleanup, not kept for reuse.
        this.removeAllCard(true);
    }

    @Override
    public int getAlign() {
        int align = 0;
        // Seats 1 to 4 map to fixed alignment codes. Any other timerIndex yields 0.
        switch (timerIndex) {
            case 1:
                align = 17;
                break;
            case 2:
                align = 34;
                break;
            case 3:
                align = 9;
                break;
            case 4:
                align = 33;
                break;
        }
        return align;
    }

    @Override
    public c_2 getAvatarPos() {
        c_2 pos = c_2.zero();
        // Seat 1 is bottom centre, 2 is the right edge, 3 is top centre and 4 is the left edge.
        // Any other value keeps the zero point.
        switch (timerIndex) {
            case 1:
                pos = c_2.make(GameController.getWidth() / 2.0F, 75);
                break;
            case 2:
                pos = c_2.make(GameController.getWidth() - 39, 180);
                break;
            case 3:
                pos = c_2.make(GameController.getWidth() / 2.0F, 267);
                break;
            case 4:
                pos = c_2.make(45, 180);
                break;
        }
        return pos;
    }

    public synchronized Card getCard(int index) {
        return (Card) cards.get(index);
    }

    @Override
    public synchronized void getCardFromDealer(Card card) {
        // Throws if cardValues is unset or has no entry at dealtCount, so saveCardValues must run
        // first.
        Integer value = (Integer) cardValues.get(dealtCount);
        dealtCount++;

        // Detaches the card from its current parent before attaching it to this seat, since a node
        // has only one parent.
        card.removeFromParentAndCleanup(true);
        card.updateValue(value.intValue());
        // The type is set before renderView so the card is drawn as type 2.
        card.setCardType(2);
        card.renderView();
        addChild(card, MODE_SINGLE);
        cards.add(card);

        // a full hand has been dealt
        if (dealtCount == 13) {
            forceDealt = false;
            dealtCount = 0;
        }

        renderRemainCard();
    }

    @Override
    public synchronized Vector getCardList() {
        // Returns the live vector. Changes a caller makes to it skip the count label refresh.
        return cards;
    }

    @Override
    public synchronized Vector getCardValues() {
        return cardValues;
    }

    @Override
    public synchronized void getForceCardFromDealer(Card card) {
        // Only the first forced card removes the existing cards. Later ones fall through and just
        // append.
        if (!forceDealt) {
            forceDealt = true;
            for (int i = 0; i < cards.size(); i++) {
                Card c = (Card) cards.get(i);
                c.removeFromParentAndCleanup(true);
            }
            cards.clear();
            dealtCount = 0;
        }

        getCardFromDealer(card);
    }

    @Override
    public c_2 getMesageBoxPos() {
        float x = 0, y = 0, width = 0, height = 0;
        x = getPlayerPostion().a;
        y = getPlayerPostion().b;
        width = avatarBg.getContentSize().a * GameController.screenScale;
        height = avatarBg.getContentSize().b * GameController.screenScale;

        // The offset depends on the seat. With a width of 80, seat 2 gives x + 30 and seat 4 gives
        // x - 30, which puts the box beside the avatar.
        switch (timerIndex) {
            case 1:
                x += 15;
                break;
            case 2:
                x += width / 2 - 10;
                break;
            case 3:
                x += 15;
                y += height / 2;
                break;
            case 4:
                x -= width / 2 - 10;
                break;
        }
        return c_2.ccp(x, y);
    }

    /**
     * Builds the cards but does not attach them; renderCardListAt places them. The priority counts
     * down, so with 13 values the first card gets 13 and the last gets 1.
     */
    public synchronized void initCardList(int[] card) {
        cards.clear();
        for (int i = 0; i < card.length; i++) {
            Card c = new Card(card[i]);
            c.setPrioty(card.length - i);
            c.setCardType(2);
            c.renderView();
            cards.add(c);
        }
    }

    public synchronized void removeAllCard(boolean flag) {
        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.get(i);
            c.removeFromParentAndCleanup(flag);
        }
        cards.clear();
    }

    public synchronized Card removeCard(int id) {
        Card card;
        // An index at or past the end returns null and leaves the hand untouched.
        if (id >= cards.size()) {
            card = null;
        } else {
            card = (Card) cards.get(id);
            cards.remove(card);

            // Passes false as the cleanup flag, because the card is handed back to the caller.
            card.removeFromParentAndCleanup(false);

            renderRemainCard();
        }
        return card;
    }

    public synchronized void removeCards(Vector removedCards) {
        for (int i = 0; i < removedCards.size(); i++) {
            for (int j = 0; j < cards.size(); j++) {
                // Cards are matched by value, not identity, so every card in the hand with an
                // equal value is removed.
                if (((Card) removedCards.get(i)).getValue() == ((Card) cards.get(j)).getValue()) {
                    Card c = (Card) cards.get(j);
                    cards.remove(c);
                    c.removeFromParentAndCleanup(false);
                }
            }
        }
        renderRemainCard();
    }

    public synchronized void renderCardListAt(Vector pos) {
        int numOfCard = cards.size();

        for (int i = 0; i < numOfCard; i++) {
            Card c = (Card) cards.get(i);
            // Positions are matched by index, so pos must hold at least as many entries as there
            // are cards.
            c.setPosition((c_2) pos.get(i));
            addChild((h_2) cards.get(i), MODE_SINGLE);
        }
        renderRemainCard();
    }

    @Override
    public void renderPlayer(h_2 layer, int width, int height){
        super.renderPlayer(layer, width, height);

        // A fresh label is made on each render and stays hidden until renderRemainCard shows it.
        statusLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
        statusLabel.setVisible(false);

        avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        avatarBg.setPosition(getAvatarPos());

        // The owner icon is drawn only while this seat is active.
        if (isActive) {
            renderOwnerIcon(true);
        }

        // This runs after avatarBg is placed, because getMesageBoxPos reads avatarBg's content
        // size.
        messageBox.setAlign(getAlign());
        messageBox.setPos(getMesageBoxPos());

        this.setVisible(true);
    }

    public synchronized void saveCardValues(int[] values){
        // The old list is discarded. dealtCount is not reset here, so reading continues from its
        // current index.
        cardValues = new Vector();
        for (int i = 0; i < values.length; i++){
            cardValues.add(Integer.valueOf(values[i]));
        }
    }


}
