/*
 * Tracks and draws one seat's cards: the hand (cardList, with the parallel cardValues that
 * supplies the local player's real values), the row of cards played to the table (playingCards),
 * cards taken from a neighbour (catchCards) and grouped sets (foms, a Vector of Card Vectors).
 * Every on-screen position derives from getAvatarPos, which timerIndex 1 to 4 selects, and every
 * card is a child of the board's shared card layer at one of the layer constants. Dealing goes
 * through getCardFromDealer; playCard moves a hand card to the played row, or remembers the value
 * until that card is dealt. turnFoms reveals foms in up to three steps, and resetPlayerValue
 * starts a new game with fresh lists.
 */
package board;

import android.view.MotionEvent;

import app.game.group.GameController;

import app.board.BoardScreen;
import app.board.Card;
import app.board.ChipStack2;
import app.board.PlayerSeatView;
import app.board.SoundManager;

import java.util.Iterator;
import java.util.Vector;

import p.a.f.b_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;

import utils.CardUtils;
import utils.MenuFactory;

public class PlayerView extends PlayerSeatView
{
  /**
   * Z-orders passed to addChild on the shared card layer, so cards of every seat stack by role;
   * CATCH_LAYER and HAND_LAYER share the same order.
   */
  public static int  PLAYING_LAYER = 2;
  public static int  CATCH_LAYER = 4;
  public static int  FOM_LAYER = 3;
  public static int  HAND_LAYER = 4;
  public static int  OPPONENT_LAYER = 0;
  
  private ChipStack2 chipLayer;
  /**
   * Set by the first getForceCardFromDealer call, so the existing hand is wiped only once until
   * resetPlayerValue clears the flag.
   */
  private boolean forceCardsCleared = false;
  /**
   * Index into cardValues of the next value to give a dealt local card; addToCardList raises it
   * and playCard lowers it, keeping it equal to the hand size.
   */
  private int cardsDealtCount = 0;
  public boolean touchEnabled = true;
  /**
   * Horizontal step between neighbouring cards in every row layout below.
   */
  private float cardSpacing = 15;
  /**
   * Sort direction for CardGrouper; arrangeCards flips it on each call, so repeated calls
   * alternate the order.
   */
  private boolean sortAscending = false;
  /**
   * One-shot flag: the next getCardFromDealer call consumes it and re-lays out the whole hand.
   */
  private boolean needsTranslate = false;
  /**
   * Number of turnFoms steps taken; isFomRendered only matches saved values once it reaches 2.
   */
  private int fomTurnCount = 0;
  private int virtualChipCount = 0;
  /**
   * Value that playCard could not find in the hand yet; -1 means none is pending.
   */
  private int pendingPlayValue = -1;
  private float cardWidth = 35;
  private Vector cardList;
  /**
   * Card values of the hand. For the local seat they are stored before dealing and read in order
   * by getCardFromDealer.
   */
  public Vector cardValues;
  private Vector playingCards;
  private Vector catchCards;
  private Vector foms;
  /**
   * Vectors of Integer card values, copied from foms on the first turnFoms step.
   */
  private Vector renderedFomValues;

  public PlayerView() {
  }
  @SuppressWarnings("unchecked")
public PlayerView(int uid,String uname, byte gid, byte totalRound, int m, int rank, byte r_score, boolean v) {
    super(uid,uname, gid, totalRound, m, rank, r_score, v);
    cardList = new Vector();
    cardValues = new Vector();
    playingCards = new Vector();
    catchCards = new Vector();
    foms = new Vector();
    renderedFomValues = new Vector();
    virtualChipCount = m;
    timeLimit = 30;
  }

  @Override
  public void renderPlayer(h_2 container, int x, int y) {
    super.renderPlayer(container, x, y);
    avatarBg.setAnchorPoint(c_2.ccp(0.5F, 0.5F));

    avatarBg.setPosition(getAvatarPos());
    if (this.isActive)
      renderOwnerIcon(true);
    this.chipLayer = new ChipStack2();
    this.chipLayer.renderVitualChip(this.virtualChipCount, getChipPos());
    addChild(this.chipLayer);
    this.chipLayer.setVisible(false);

    messageBox.setAlign(getAlign());

    messageBox.setPos(getMesageBoxPos());

    setVisible(true);
  }

  @Override
  public c_2 getAvatarPos() {
    c_2 pos = c_2.zero();
    switch (this.timerIndex) {
    case 1: pos = c_2.make(GameController.getWidth() / 2.0F, 75.0F); break;
    case 2: pos = c_2.make(GameController.getWidth() - 79.0F, 180.0F); break;
    case 3: pos = c_2.make(GameController.getWidth() / 2.0F, 267.0F); break;
    case 4: pos = c_2.make(77.0F, 180.0F); break;
    }
    return pos;
  }

  /**
   * Every seat uses the same rule: up and to the right of the avatar, offset by half its size plus
   * 10. Example: avatar at (400, 75) with size 60 by 60 gives (440, 55). The avatar size is not
   * multiplied by screenScale here.
   */
  private c_2 getChipPos() {
    c_2 pos = c_2.zero();
    c_2 bgPos = getAvatarPos();
    switch (this.timerIndex) {
    default:
    case 1:
      pos.a = bgPos.a + getAvatarSize().a / 2.0F + 10;
      pos.b = bgPos.b - getAvatarSize().b / 2.0F + 10;
      break;
    }

    return pos;
  }

  /**
   * order is the 1-based count of played cards, so each new card lands one cardSpacing further
   * right. width is the span of four cards (15 times 3 plus 35 gives 80), so seats 2 and 3 start
   * their row to the left of the avatar. Example for seat 1: avatar at (400, 75) with a scaled
   * width of 60 gives x = 430 + order times 15, so the first card is at 445.
   */
  private c_2 getPlayingCardPos(int order) {
    c_2 pos = c_2.zero();
    c_2 bgPos = getAvatarPos();
    f_2 bgSize = getAvatarSize();
    bgSize.a *= GameController.screenScale;
    bgSize.b *= GameController.screenScale;
    float margin = 15;
    float width = this.cardSpacing *3 + cardWidth;
    switch (this.timerIndex) {
    case 1:
      pos.a = bgPos.a + bgSize.a / 2.0F + order 
          * this.cardSpacing;
      pos.b = bgPos.b + bgSize.b / 3.0F;
      break;
    case 2:
      pos.a = bgPos.a - bgSize.a - width + order 
          * this.cardSpacing + margin;
      pos.b = bgPos.b + bgSize.b - 47;
      break;
    case 3:
      pos.a = bgPos.a - bgSize.a - width + order 
          * this.cardSpacing + margin;
      pos.b = bgPos.b - bgSize.b;
      break;
    case 4:
      pos.a = bgPos.a + bgSize.a / 2.0F + order
          * this.cardSpacing ;
      pos.b = bgPos.b - bgSize.b / 3.0F - 47 - 5.0F;
    }

    return pos;
  }

  @Override
  public c_2 getMesageBoxPos() {
    float x = getPlayerPostion().a;
    float y = getPlayerPostion().b;
    float radius = avatarBg.getContentSize().a * GameController.screenScale;
    float radius_y = avatarBg.getContentSize().b * GameController.screenScale;
    switch (timerIndex) {
    case 1: x += 15; break;
    case 2: x += radius / 2 - 10 ; break;
    case 3: y += radius_y/2; x += 15;break;
    case 4: x -= radius / 2 - 10; break;
    }
    return c_2.ccp(x, y);
  }

  @Override
  public int getAlign() {
    int result = 0;
    switch (timerIndex) {
    case 1: result = 17;  break;
    case 2: result = 34;  break;
    case 3: result = 9;  break;
    case 4: result = 33;  break;
    }
    return result;
  }

  /**
   * Matches by value only. Each hand card whose value equals one in pCardList is detached without
   * cleanup and dropped from cardList.
   */
  public void removeCards(Vector pCardList) {
    for (int i = 0; i < pCardList.size(); i++) {
      for (int j = 0; j < this.cardList.size(); j++) {
        Card ca = (Card)pCardList.get(i);
        if (ca.getValue() == ((Card)this.cardList.get(j)).getValue()) {
          Card card = (Card)this.cardList.get(j);
          this.cardList.remove(card);
          card.removeFromParentAndCleanup(false);

        }

      }

    }

  }

  /**
   * The card is added only when fomIndex names an existing fom; an index out of range leaves it
   * unplaced and unreported.
   */
  private void addCardToFoms(Card fomCard, int fomIndex)
  {
    for (int i = 0; i < this.foms.size(); i++) {
      if (i == fomIndex) {
        ((Vector)this.foms.get(fomIndex)).add(fomCard);
      }
    }
  }

  /**
   * Each fom spans (n - 1) card gaps plus one full card; gaps between foms are added once per
   * pair. Example: foms of 3 and 4 cards with a card gap of 10, a card width of 35 and a fom gap
   * of 2 give 55 + 65 + 2 = 122. An empty list gives minus gapBetweenFoms.
   */
  private float getTotalFomsWidth(Vector checkedFoms, float gapBetweenFoms, float gapBetweenCard, float cardWidth)
  {
    float totalcardsWidth = 0.0F;
    for (int i = 0; i < checkedFoms.size(); i++) {
      totalcardsWidth += ((Vector)checkedFoms.get(i)).size() 
        * gapBetweenCard 
       - gapBetweenCard + cardWidth;
    }
    return totalcardsWidth + (checkedFoms.size() - 1) * gapBetweenFoms;
  }

  public Vector getFoms() {
    return this.foms;
  }

  /**
   * All foms are centred as one block on the avatar x, so a fom's x depends on the widths of the
   * foms before it. Example with the foms above and an avatar x of 400: beginX is 339, and fom 1
   * at column 0 gets 55 + 339 + 0 + 2 = 396. The y is a third of a card width below the avatar
   * centre.
   */
  public c_2 getFomPos(int fomOrder, int fomColOrder)
  {
    c_2 pos = c_2.zero();
    float totalWidthOfAllFoms = getTotalFomsWidth(this.foms, 2, 10, this.cardWidth);

    float beginX = getAvatarPos().a - totalWidthOfAllFoms / 2;
    Vector beforeFoms = new Vector();
    for (int i = 0; i < fomOrder; i++) {
      beforeFoms.add((Vector)this.foms.get(i));
    }

    float totalWidthOfBeforeFoms = 0.0F;
    if (!beforeFoms.isEmpty()) {
      totalWidthOfBeforeFoms = getTotalFomsWidth(beforeFoms, 2, 10, this.cardWidth);
    }

    pos.a = (beginX + fomColOrder * 10);
    if (fomOrder > 0) {
      pos.a = (totalWidthOfBeforeFoms + (beginX + fomColOrder * 10) + fomOrder * 2);
    }

    pos.b = (getAvatarPos().b - this.cardWidth / 3.0F);

    return pos;
  }

  public Vector getCatchCards()
  {
    return this.catchCards;
  }

  public Vector getOpenFormPos() {
    Vector  result = new Vector ();
    if (timerIndex != 1 && timerIndex != 2 && timerIndex != 3) {
    }
    return result;
  }

  /**
   * Takes the standard hand layout from CardUtils for the current hand size and animates each card
   * to its slot, deselecting it.
   */
  public void resetCardListPos() {
    Vector result = CardUtils.getInitTaLaCardPostion(this, this.cardList.size(), this.cardWidth);
    for (int i = 0; i < result.size(); i++) {
      Card card = (Card)this.cardList.get(i);
      card.setSelected(false);

      card.moveToPos((c_2)result.get(i));
    }
  }

  /**
   * Only cards still attached to a parent are detached, with cleanup forwarded; the list is
   * emptied afterwards either way.
   */
  private void cleanUpCardList(Vector list, boolean cleanup) {
    if (!list.isEmpty()) {
      for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
        Card card = (Card)iterator.next();
        if (card.getParent() != null)
          card.removeFromParentAndCleanup(cleanup);
      }
      list.clear();
    }
  }

  /**
   * Adding a card to any fom changes the total width, so every fom card is re-placed, not only the
   * new one.
   */
  public void resetFomsPosition() {
    for (int i = 0; i < this.foms.size(); i++) {
      Vector fom = (Vector)this.foms.get(i);
      for (int j = 0; j < fom.size(); j++) {
        Card card = (Card)fom.get(j);
        card.moveToPos(getFomPos(i, j));
      }
    }
  }

  public void resetCatchCardsPosition() { for (int i = 0; i < this.catchCards.size(); i++) {
      Card card = (Card)this.catchCards.get(i);
      card.moveToPos((c_2)getAlignCenterCardPos(this.catchCards.size()).get(i));
    }
  }

  /**
   * True only for the logged-in user's own seat while not spectating, where viewingGameId is -1.
   * Face-up handling throughout depends on it.
   */
  public boolean isMySelf() { return (GameController.userData.userId == this.userId) && (BoardScreen.viewingGameId == -1);
  }

  @Override
  public synchronized Vector getCardList()
  {
    return this.cardList;
  }

  public synchronized Card getLastestCardList()
  {
    // Returns null for an empty hand, which joinCardToFom checks.
    return this.cardList.isEmpty() ? null : (Card)this.cardList.lastElement();
  }

  @Override
  public void getForceCardFromDealer(Card card) {
    if (!this.forceCardsCleared) {
      this.forceCardsCleared = true;
      for (int i = 0; i < this.cardList.size(); i++) {
        ((Card)this.cardList.get(i)).removeFromParentAndCleanup(true);
      }

      this.cardList.clear();
      this.cardsDealtCount = 0;
    }
    getCardFromDealer(card);
  }

  @Override
  public synchronized void getCardFromDealer(Card card) {
    if (isMySelf()) {
      Integer realValue = (Integer)this.cardValues.get(this.cardsDealtCount);
      this.cardsDealtCount += 1;

      this.cardList.add(card);
      card.removeFromParentAndCleanup(false);
      card.updateValue(realValue);
      card.renderView();

      getParentCardLayer().addChild(card,HAND_LAYER);
      card.scaleTo(1.35F);
      
      // A play that arrived before its card was dealt goes through now. The early return also
      // skips the needsTranslate re-layout for this call.
      if (this.pendingPlayValue != -1 && card.getValue() == this.pendingPlayValue) {
        this.pendingPlayValue = -1;
        playCard(card.getValue());
        return;
      }
    } else {
      this.cardList.add(card);
      card.removeFromParentAndCleanup(false);
      getParentCardLayer().addChild(card,OPPONENT_LAYER);
      card.scaleTo(0.7F);
    }

    if (this.needsTranslate) {
      this.needsTranslate = false;
      resetCardListPos();
    }
  }

  public void setTranslate(boolean flag) {
    this.needsTranslate = flag;
  }

  /**
   * Takes the last card played by myPlayer. For another seat it joins catchCards and all catch
   * cards are re-centred; this branch needs a non-empty played row, since lastElement throws
   * NoSuchElementException otherwise. For the local seat the card joins the hand and the hand is
   * re-sorted.
   */
  public void getCardFromNeigbor(PlayerView myPlayer) {
    Card card;
    if (!isMySelf()) {
      card = (Card)myPlayer.getPlayingCard().lastElement();
      this.catchCards.add(card);
      CardUtils.removeCard(card, myPlayer.getPlayingCard());
      reAddChildToCardLayer(card, CATCH_LAYER);
      for (int i = 0; i < this.catchCards.size(); i++) {
        ((Card)this.catchCards.get(i)).moveToPos((c_2)getAlignCenterCardPos(this.catchCards.size()).get(i));
      }
      card.scaleTo(1.0F);
    }
    else if (!myPlayer.getPlayingCard().isEmpty()) {
      card = (Card)myPlayer.getPlayingCard().lastElement();

      addToCardList(card);
      CardUtils.removeCard(card, myPlayer.getPlayingCard());
      arrangeCards();
    }
  }

  /**
   * Keeps cardValues and cardsDealtCount in step with cardList, so later plays and sorts see the
   * new card.
   */
  private void addToCardList(Card card)
  {
    this.cardValues.add(Integer.valueOf(card.getValue()));
    this.cardsDealtCount += 1;

    this.cardList.add(card);

    reAddChildToCardLayer(card, HAND_LAYER);
    if (isMySelf()) {
      card.addOverLayerOpacity();
      card.scaleTo(1.35F);
    }
  }

  /**
   * Detaches without cleanup before re-adding at the given z-order on the shared card layer.
   */
  private void reAddChildToCardLayer(h_2 child,int layerIndex) {
    child.removeFromParentAndCleanup(false);
    getParentCardLayer().addChild(child,layerIndex);
  }

  /**
   * On the local seat, the first hand card with this value moves to the next played slot. On any
   * other seat the last face-down hand card is given the value and flipped while it moves.
   */
  public void playCard(int value)
  {
    if (isMySelf()) {
      boolean foundCard = false;
      if (!this.cardList.isEmpty()) {
        for (Iterator iterator = this.cardList.iterator(); iterator.hasNext(); ) {
          Card card = (Card)iterator.next();
          if (card.getValue() == value) {
            foundCard = true;

            // The loop breaks right after removing from cardList, because Vector's iterator is
            // fail-fast and the next call would throw ConcurrentModificationException.
            CardUtils.removeCard(card, this.cardList);
            // The Integer wrapper selects remove(Object), so the first equal value is removed
            // rather than the element at index value.
            this.cardValues.remove(Integer.valueOf(value));
            this.cardsDealtCount -= 1;

            SoundManager.playSound(10);
            this.playingCards.add(card);
            reAddChildToCardLayer(card, PLAYING_LAYER);
            card.moveToPos(getPlayingCardPos(this.playingCards.size()));
            card.scaleTo(1.0F);

            arrangeCards();
            break;
          }
        }
      }
  
      // The card is not in hand yet; play it as soon as it is dealt
      if (!foundCard) {
        this.pendingPlayValue = value;
      }
      return;
    } else {
      // Opponent hands hold only placeholders, so any card can stand for the played value; an
      // empty hand would throw here.
      Card card = (Card)this.cardList.lastElement();
      
      this.cardList.remove(card);
      SoundManager.playSound(8);
      card.value = value;
      this.playingCards.add(card);
      reAddChildToCardLayer(card,PLAYING_LAYER);
      card.moveToPosAndReplace(getPlayingCardPos(this.playingCards.size()), value);
      card.scaleTo(1.0F);
    }
  }

  /**
   * Moves this seat's last played card onto the winner's played row, at the winner's next slot.
   */
  public void transferPlayingCard(PlayerView winner) {
    Card card = (Card)this.playingCards.lastElement();
    this.playingCards.remove(card);
    winner.getPlayingCard().add(card);
    winner.reAddChildToCardLayer(card, PLAYING_LAYER);
    card.moveToPos(winner.getPlayingCardPos(winner.getPlayingCard().size()));
    card.scaleTo(1.0F);
  }

  /**
   * Animates chips from this seat to TalaBoard.defaultPos and registers the finish callback first,
   * so it is in place when the move ends.
   */
  public void moveBet(int amount, boolean isFullMove, h_2 updateScoreBoard, String moveCompleteCallback) {
    this.chipLayer.setOnMoveFinishCallback(updateScoreBoard, moveCompleteCallback, isFullMove);
    this.chipLayer.moveChip(amount, getChipPos(), TalaBoard.defaultPos, 400.0F, 1.0F, isFullMove);
  }

  /**
   * Reverse of moveBet, from the board back to the seat, with no callback registered.
   */
  public void moveBetBack(int amount, boolean isFullMove) {
    this.chipLayer.moveChip(amount, TalaBoard.defaultPos, getChipPos(), 400.0F, 1.0F, isFullMove);
  }

  public void cleanupPlayingCards() {
    cleanUpCardList(this.playingCards, true);
  }

  /**
   * Each inner fom is emptied with cleanup true, and then the outer list is cleared.
   */
  public void cleanupFoms(boolean cleanup) {
    if (!this.foms.isEmpty()) {
      for (int i = 0; i < this.foms.size(); i++) {
        cleanUpCardList((Vector)this.foms.get(i), true);
      }
      this.foms.clear();
    }
  }

  /**
   * Empties every card list but keeps the seat node; clearupPlayerView below also removes the seat
   * itself.
   */
  public void cleanupPlayerViewEndgame()
  {
    cleanUpCardList(this.catchCards, true);
    cleanUpCardList(this.playingCards, true);
    cleanUpCardList(this.cardList, true);

    cleanupFoms(true);
  }

  @Override
  public void clearupPlayerView() {
    super.clearupPlayerView();
    cleanUpCardList(this.catchCards, true);
    cleanUpCardList(this.playingCards, true);
    cleanUpCardList(this.cardList, true);
    cleanupFoms(true);
    
    removeAllChildren(true);
    removeFromParentAndCleanup(true);
  }

  public void exChangeCardList(Card card, Vector fromList, Vector toList) {
    toList.add(card);
    CardUtils.removeCard(card, fromList);
  }

  @Override
  public Vector getCardValues() {
    return this.cardValues;
  }

  public Vector getStoredCardValues() {
    return this.cardValues;
  }

  public synchronized void addMoreCardValues(int value) {
    this.cardValues.add(Integer.valueOf(value));
  }

  /**
   * Only the local seat is sorted, and only when every hand card has canMove set. Any other case
   * leaves order and positions unchanged.
   */
  public void arrangeCards() {
    if (!isMySelf())
      return;
    for (int i = 0; i < this.cardList.size(); i++) {
      if (!((Card)this.cardList.get(i)).canMove)
        return;
    }
    // Clears the lowest status bit on every card, the same bit autoSelectCard tests.
    this.sortAscending = !this.sortAscending;
    for (int i = 0; i < this.cardList.size(); i++) {
      ((Card)this.cardList.elementAt(i)).status &= -2;
    }

    // The sorted clone replaces cardList, and the loop matches cards by value, so cards with equal
    // values all go to the last matching slot.
    Vector sortedList = CardGrouper.getInstance().clone(this.cardList);
    CardGrouper.getInstance().arrangeCards(sortedList, this.sortAscending, true);
    this.cardList = sortedList;
    
    Vector positions = CardUtils.getInitTaLaCardPostion(this, this.cardList.size(), this.cardWidth);
    for (int i = 0; i < positions.size(); i++) {
      int cv = ((Card)sortedList.get(i)).getValue();
      for (int j = 0; j < this.cardList.size(); j++) {
        Card card = (Card)this.cardList.get(j);
        if (card.getValue() == cv) {
          card.moveToPos((c_2)positions.get(i));
          card.setSelected(false);
        }
      }
    }
  }

  public void arrangeCardValues()
  {
    if (isMySelf()) {
      Vector sortedList = new Vector();
      for (int i = 0; i < this.cardValues.size(); i++) {
        sortedList.add(new Card(((Integer)this.cardValues.get(i)).intValue()));
      }

      CardGrouper.getInstance().arrangeCards(sortedList, this.sortAscending, true);
      this.cardValues.clear();
      for (int i = 0; i < sortedList.size(); i++) {
        this.cardValues.add(Integer.valueOf(((Card)sortedList.get(i)).getValue()));
      }
    }
  }

  /**
   * For another seat, the face-down hand is replaced by new cards that start at the third standard
   * hand slot, then flip to the given values in a row centred under the avatar. cardValues is
   * emptied for every seat.
   */
  public synchronized void openRemainCard(Vector value) {
    if (!isMySelf()) {
      for (int i = 0; i < this.cardList.size(); i++) {
        ((Card)this.cardList.get(i)).removeFromParentAndCleanup(true);
      }
      this.cardList.clear();
      for (int i = 0; i < value.size(); i++) {
        Card card = new Card(100);
        card.setPosition((c_2)CardUtils.getInitTaLaCardPostion(this, 3, this.cardWidth).lastElement());

        card.renderView();
        this.cardList.add(card);
        reAddChildToCardLayer(card, FOM_LAYER);

        card.updateValue(((Card)value.get(i)).getValue());
        card.moveToPosAndReplace((c_2)getAlignCenterCardPos(value.size()).get(i), ((Card)value.get(i)).getValue());
        card.scaleTo(1.0F);
      }
    }
    this.cardValues.clear();
  }

  public synchronized void resetRemainCardPosition() {
    for (int i = 0; i < this.cardList.size(); i++) {
      Card card = (Card)this.cardList.get(i);
      card.renderView();
      card.moveToPos((c_2)getAlignCenterCardPos(this.cardList.size()).get(i));
    }
  }

  public void addPlayingCard(Card card) { this.playingCards.add(card); }

  public Vector getPlayingCard()
  {
    return this.playingCards;
  }

  /**
   * Centres cardNumber cards under the avatar. Example for 4 cards: width = 3 times 15 plus 35 =
   * 80, so the x values are avatar x minus 40, 25 and 10, then plus 5.
   */
  public Vector getAlignCenterCardPos(int cardNumber) {
    c_2 bgPos = getAvatarPos();
    f_2 bgSize = getAvatarSize();
    bgSize.a *= GameController.screenScale;
    bgSize.b *= GameController.screenScale;
    Vector pos = new Vector();
    float width = (cardNumber - 1) * this.cardSpacing + cardWidth;
    float beginX = bgPos.a - width / 2.0F;
    for (int i = 0; i < cardNumber; i++) {
      c_2 p = c_2.zero();
      p.a = (beginX + i * this.cardSpacing);
      p.b = (bgPos.b - bgSize.b / 2.0F - 0.0F);
      pos.add(p);
    }
    return pos;
  }

  /**
   * Same centring as above around an arbitrary point, with the card width, spacing and count given
   * by the caller.
   */
  public Vector getAlingCenterPos(c_2 pos, int width, int space, int numpos) {
    Vector result = new Vector();
    float beginX = pos.a - ((numpos - 1) * space + width) / 2.0F;
    for (int i = 0; i < numpos; i++) {
      c_2 p = c_2.zero();
      p.a = (beginX + i * space);
      p.b = pos.b;
      result.add(p);
    }
    return result;
  }

  /**
   * Builds hand cards from cardValues and appends them to cardList without clearing it first, so
   * it expects an empty hand.
   */
  public void renderCardListOnBoardInfo() {
    Vector infoPos = CardUtils.getInitTaLaCardPostion(this, this.cardValues.size(), this.cardWidth);
    for (int i = 0; i < this.cardValues.size(); i++) {
      Card card = new Card(((Integer)this.cardValues.get(i)).intValue());
      this.cardList.add(card);
      card.renderView();
      card.setScale(0.7F);
      card.setPosition((c_2)infoPos.get(i));
      getParentCardLayer().addChild(card,OPPONENT_LAYER);
    }
  }

  public void renderPlayingCardOnBoardInfo() {
    int numberOfCards = this.playingCards.size();
    for (int i = 0; i < numberOfCards; i++) {
      Card card = (Card)this.playingCards.get(i);
      card.renderView();
      card.setScale(1.0F);

      // i + 1 matches the 1-based order that getPlayingCardPos expects.
      card.setPosition(getPlayingCardPos(i + 1));
      getParentCardLayer().addChild(card,PLAYING_LAYER);
    }
  }

  public void renderCatchCardOnBoardInfo() {
    int numberOfCards = this.catchCards.size();
    for (int i = 0; i < numberOfCards; i++) {
      Card card = (Card)this.catchCards.get(i);
      card.renderView();
      card.setScale(1.0F);
      // Places each card in a four-slot row, then resetCatchCardsPosition animates every catch
      // card to a row sized to the actual count.
      card.setPosition((c_2)getAlignCenterCardPos(4).get(i));
      resetCatchCardsPosition();
      getParentCardLayer().addChild(card,CATCH_LAYER);
    }
  }

  public void renderAllCardOnBoardInfo()
  {
    renderCardListOnBoardInfo();
    renderPlayingCardOnBoardInfo();
    renderCatchCardOnBoardInfo();
    renderFoms();
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    c_2 p = MenuFactory.convertToRealCoor(event.getX(), event.getY());

    if (d_2.containsPoint(this.avatarBg.getBoundingBox(), p)) {
      for (int i = 0; i < this.cardList.size(); i++) {
        if (((Card)this.cardList.get(i)).touchInside) {
          return false;
        }
      }
      onClickViewInfo();
    }

    return false;
  }


  /**
   * myPlayer may be a different seat: the card leaves myPlayer's hand and joins this seat's fom at
   * fomOrder. A local player supplies the card with this value; any other player supplies their
   * last card, which then takes the value.
   */
  public void joinCardToFom(PlayerView myPlayer, int value, int fomOrder) {
    Vector myCardList = myPlayer.getCardList();
    Card card = null;
    if (myPlayer.isMySelf()) {
      for (int i = 0; i < myCardList.size(); i++)
        if (((Card)myCardList.get(i)).getValue() == value) {
          card = (Card)myCardList.get(i);
          break;
        }
    }
    else {
      card = myPlayer.getLastestCardList();
    }

    if (card != null) {
      myCardList.remove(card);
      addCardToFoms(card, fomOrder);
      card.updateValue(value);

      card.renderView();
      reAddChildToCardLayer(card, FOM_LAYER);
      card.moveToPos(getFomPos(fomOrder, getCardIndexInFoms(value)));

      card.scaleTo(1.0F);
      resetFomsPosition();
    }
  }

  /**
   * Returns the card's column in the last fom, in fom order, that contains the value; later foms
   * overwrite earlier matches. Returns 0 when no fom holds it.
   */
  private int getCardIndexInFoms(int value) { int result = 0;
    for (int i = 0; i < this.foms.size(); i++) {
      Vector checkedCardList = (Vector)this.foms.get(i);
      for (int j = 0; j < checkedCardList.size(); j++) {
        if (((Card)checkedCardList.get(j)).getValue() == value) {
          result = j;
          break;
        }
      }
    }
    return result;
  }

  public void addCatchCard(Card card) {
    this.catchCards.add(card);
  }

  public void addFom(Vector turnedFoms) {
    this.foms.add(turnedFoms);
  }

  /**
   * Runs at most three times per game, until resetPlayerValue. The first step snapshots fom
   * values, and from the second step on isFomRendered can match them.
   */
  public void turnFoms() {
    if (this.fomTurnCount <= 2) {
      this.fomTurnCount += 1;

      if (this.fomTurnCount == 1) {
        saveRenderedFom();
      }
      renderFoms();
    }
  }
  @SuppressWarnings("unchecked")
private void saveRenderedFom() {
    for (int x = 0; x < this.foms.size(); x++) {
      Vector tempval = new Vector();
      for (int y = 0; y < ((Vector)this.foms.get(x)).size(); y++) {
        tempval.add(Integer.valueOf(((Card)((Vector)this.foms.get(x)).get(y)).getValue()));
      }

      if (tempval.size() != 0) {
        this.renderedFomValues.add(tempval);
      }
    }
  }
  // A fom counts as rendered once three of its cards match saved fom values
  @SuppressWarnings("unchecked")
private boolean isFomRendered(Vector currentFom) {
    boolean result = false;
    // The count max accumulates across every card of the fom and every saved fom, so three matches
    // spread over several saved foms also count.
    if ((currentFom.size() != 0) && (this.renderedFomValues.size() != 0) && (this.fomTurnCount >= 2)) {
      int max = 0;
      int maxRender = 3;
      for (int i = 0; i < currentFom.size(); i++) {
        Integer value = Integer.valueOf(((Card)currentFom.get(i)).getValue());
        for (int j = 0; j < this.renderedFomValues.size(); j++) {
          Vector compareFom = (Vector)this.renderedFomValues.get(j);
          for (int k = 0; k < compareFom.size(); k++) {
            if (compareFom.get(k) == value) {
              max++;
              if (max >= maxRender) {
                result = true;
                break;
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Foms already shown only re-position. For the others, each card is swapped for a catch card of
   * the same value (taken out of catchCards), else the last hand card given that value, else a new
   * card starting at the third hand slot.
   */
  private synchronized void renderFomForOpponent()
  {
    for (int i = 0; i < this.foms.size(); i++) {
      Vector currentFom = (Vector)this.foms.get(i);
      if (isFomRendered(currentFom)) {
        for (int j = 0; j < currentFom.size(); j++) {
          Card card = (Card)currentFom.get(j);
          card.moveToPos(getFomPos(i, j));
        }
      } else {
        for (int j = 0; j < currentFom.size(); j++) {
          Card oldCard = (Card)currentFom.get(j);
          boolean isInCatchCards = false;
          Card catchCard = null;
          for (int k = 0; k < this.catchCards.size(); k++) {
            Card checkedCard = (Card)this.catchCards.get(k);
            if (checkedCard.getValue() == oldCard.getValue()) {
              isInCatchCards = true;
              catchCard = (Card)this.catchCards.get(k);
              this.catchCards.remove(catchCard);
              break;
            }
          }

          if (!isInCatchCards)
          {
            if (!this.cardList.isEmpty()) {
              catchCard = (Card)this.cardList.lastElement();
              catchCard.updateValue(oldCard.getValue());
              this.cardList.remove(catchCard);
            }
            else {
              catchCard = new Card(oldCard.getValue());
              c_2 initPos = (c_2)CardUtils.getInitTaLaCardPostion(this, 3, this.cardWidth).lastElement();
              catchCard.setPosition(initPos);
              getParentCardLayer().addChild(catchCard,FOM_LAYER);
              catchCard.renderView();
            }
          }
          
          if (catchCard != null) {
            // Inserting at j pushes the old card to j + 1 before it is removed by reference, so
            // the replacement ends up at index j.
            currentFom.add(j, catchCard);
            currentFom.remove(oldCard);
            catchCard.renderView();
            reAddChildToCardLayer(catchCard,FOM_LAYER);
            catchCard.scaleTo(1.0F);
            catchCard.moveToPos(getFomPos(i, j));
          }
        }
      }
    }
  }

  /**
   * For foms not yet shown, each card is replaced by the hand card with the same value; the old
   * node is detached and the hand card moves to the fom slot.
   */
  private synchronized void renderFomsMyself() {
    for (int i = 0; i < this.foms.size(); i++) {
      Vector currentFom = (Vector)this.foms.get(i);
      if (isFomRendered(currentFom)) {
        for (int j = 0; j < currentFom.size(); j++) {
          Card card = (Card)currentFom.get(j);
          card.moveToPos(getFomPos(i, j));
        }
      }
      else {
        for (int j = 0; j < currentFom.size(); j++) {
          Card oldCard = (Card)currentFom.get(j);
          Card newCard = null;
          for (int k = 0; k < this.cardList.size(); k++) {
            newCard = (Card)this.cardList.get(k);
            if (newCard.getValue() == oldCard.getValue()) {
              if (oldCard.getParent() != null) {
                oldCard.removeFromParentAndCleanup(false);
              }
              this.cardList.remove(newCard);
              currentFom.set(j, newCard);
      
              reAddChildToCardLayer(newCard,FOM_LAYER);
              newCard.moveToPos(getFomPos(i, j));
              newCard.scaleTo(1.0F);
              break;
            }
          }
        }
      }
    }
  }

  private void renderFoms() {
    SoundManager.playSound(10);
    // The local seat's hand loses the cards that went to foms, so it is re-laid out afterwards.
    if (isMySelf()) {
      renderFomsMyself();
      resetCardListPos();
    }
    else {
      renderFomForOpponent();
    }
  }

  /**
   * Builds fresh Card objects from the stored values each call; they are not added to any layer.
   */
  public synchronized Vector getInvisibleCardList()
  {
    Vector result = new Vector();
    for (int i = 0; i < this.cardValues.size(); i++) {
      result.add(new Card(((Integer)this.cardValues.get(i)).intValue()));
    }
    return result;
  }

  public void setCtnSort(boolean sort) {
    this.sortAscending = sort;
  }

  /**
   * The argument is used as an index into cardList, not a card value; the card is detached without
   * cleanup and returned.
   */
  public synchronized Card removeCard(int value) {
    Card removeCard = (Card)this.cardList.get(value);
    this.cardList.remove(removeCard);
    removeCard.removeFromParentAndCleanup(false);
    return removeCard;
  }

  public synchronized void saveMyCardValues(int[] values) {
    for (int i = 0; i < values.length; i++) {
      this.cardValues.add(Integer.valueOf(values[i]));
    }
  }

  /**
   * Cards whose lowest status bit is set rise 20 units above their usual hand slot; the other
   * cards keep their current positions.
   */
  public void autoSelectCard() {
    Vector pos = CardUtils.getInitTaLaCardPostion(this, this.cardList.size(), this.cardWidth);
    for (int i = 0; i < pos.size(); i++) {
      c_2 p = (c_2)pos.get(i);
      p.b += 20.0F;
    }

    for (int i = 0; i < this.cardList.size(); i++) {
      Card card = (Card)this.cardList.get(i);
      if ((card.status & 0x1) == 1) {
        card.moveToPos((c_2)pos.get(i));
      }
    }
  }

  @Override
  public void resetPlayerValue()
  {
    this.sortAscending = false;
    this.needsTranslate = false;
    this.forceCardsCleared = false;
    this.cardsDealtCount = 0;
    this.fomTurnCount = 0;
    this.virtualChipCount = 0;
    this.cardList = new Vector();
    this.cardValues = new Vector();
    this.playingCards = new Vector();
    this.catchCards = new Vector();
    this.foms = new Vector();
    this.renderedFomValues = new Vector();
    this.touchEnabled = true;
  }

  public synchronized Card getCard(int cardIndex) {
    return (Card)this.cardList.get(cardIndex);
  }
  
  /**
   * All seats draw onto the one card layer of the TalaBoard instance, which is why the layer
   * constants order cards across seats.
   */
  public b_2 getParentCardLayer() {
    return TalaBoard.getInstance().cardLayer;
  }
}
