/*
 * Lays out and animates one seat's cards on a card table: hand cards, played cards and caught
 * cards, each kept in its own Vector and drawn on the card layer taken from TableState. The seat's
 * timerIndex (1 to 4) picks the avatar anchor, and most slot formulas for played and caught cards
 * are offsets from that anchor. Moves such as playCard, playCardReturnDoor, takeCardFromDoor and
 * takeChiuCard take a Card out of one list, re-add it to the card layer at the target list's z
 * order, append it to the target list, then recompute slots for the affected list. For the local
 * player (isMyself) the hand is re-sorted by rearrangCards, which also stores pair, single and
 * wild counts in TableState. Other players' hand cards are pulled from the hand list and given the
 * value the caller supplies.
 */
package app.cards;

import android.view.MotionEvent;

import app.game.group.GameController;
import cards.TableState;

import java.util.Vector;

import app.board.PlayerSeatView;
import p.a.f.b_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;
import utils.CardUtils;
import utils.MenuFactory;

public class PlayerSeat extends PlayerSeatView{
	
	
	/**
	 * Horizontal spacing between overlapping cards, as 0.55 and 0.45 of Card.cardWidth;
	 * narrowCardStep drives the played and caught card slot formulas below.
	 */
	public static final float wideCardStep = Card.cardWidth * 0.55f, narrowCardStep = Card.cardWidth * 0.45f;
	
	/**
	 * Same values as the steps above; case 3 of getPlayingCardPos uses defaultNarrowStep where
	 * case 2 uses narrowCardStep, so both cases get the same offset.
	 */
	public static final float defaultWideStep = wideCardStep, defaultNarrowStep = narrowCardStep;
	
	/**
	 * Vertical offset below y 320 for the first caught-card row of seat 3 in getChanCaCardPos.
	 */
	public static final float chanCaRowStep = Card.cardHeight * 0.45f;
	
	/**
	 * Offset from the avatar to the first played card of the local player in seat 1; it is based
	 * on Card.cardHeight, not width.
	 */
	public static final float selfCardStep = Card.cardHeight * 0.55f;
	
	/**
	 * Static and mutable, so these z orders are shared by every seat; the local hand (50) draws
	 * above played cards (20), which draw above caught and hidden cards (0).
	 */
	public static int playingCardZOrder = 20, catchCardZOrder = 0, myCardZOrder = 50, hiddenCardZOrder = 0 ;
	/**
	 * Every move removes a card from its source list before appending it to the target list.
	 */
	private Vector handCards, playingCards, catchCards;
	/**
	 * Integer card values of the local hand in sorted order, written by saveMyCardValues; read to
	 * build hand cards and to pick each card's rotation target.
	 */
	public Vector cardValues;
	/**
	 * Inside this class, bare cardWidth refers to this field (34), not to Card.cardWidth, so
	 * getPlayingCardPos and getChanCaCardPos offset by 34.
	 */
	public final float cardWidth = 34;
	public final float cardOffset = 50;
	
	public boolean enabled = true;

	/**
	 * Leaves all card lists null; only the full constructor creates them, so the card methods need
	 * that constructor.
	 */
	public PlayerSeat() {
		super();
	}

	public PlayerSeat(int playerId, String nick_name, byte gameStatus, byte role, int balance, int avatarId,
			byte timerIndex, boolean isActive) {
		super(playerId, nick_name, gameStatus, role, balance, avatarId, timerIndex, isActive);
		
		handCards = new Vector();
		cardValues = new Vector();
		playingCards = new Vector();
		catchCards = new Vector();
		this.balance = balance;
		this.timeLimit = 20;
	}
	

	/**
	 * Detaches only cards that still have a parent, passing the clean flag through, then empties
	 * the list; an empty list returns at once.
	 */
	private void cleanUpCardList(Vector cardList, boolean clean){
		if(cardList.isEmpty())
			return;
		
		for(Object card: cardList){
			if(((Card)card).getParent() != null)
				((Card)card).removeFromParentAndCleanup(clean);
		}
		cardList.clear();
	}
	
	/**
	 * Centres countCards slots on allignPoint.a. Example: 3 cards, offSet 10, defaultCardWidth 20
	 * give a span of 2*10+20 = 40, so initX = a - 20 - 0.275*Card.cardWidth and the slots sit at
	 * initX, initX+10 and initX+20, all at allignPoint.b.
	 */
	public static Vector getAlignPos(int countCards, c_2 allignPoint, float offSet, float defaultCardWidth) {
		Vector pos = new Vector();
		
		float initX = allignPoint.a - ( (countCards - 1) * offSet + defaultCardWidth)/2 - Card.cardWidth *Math.abs(0.55f)/2;
		
		for(int i = 0; i < countCards; i++){
			c_2 p = c_2.zero();
			p.a = initX + i * offSet;
			p.b = allignPoint.b;
			pos.add(p);
			
		}
		
 		return pos;
	}
	
	
	/**
	 * Slots run in rows of 7: i % 7 picks the column and i / 7 the row, each row 20 lower.
	 * Example: i = 9 is column 2, row 1, b = avatar.b - 45. Seats 2 and 3 grow leftward from the
	 * avatar, seats 1 and 4 rightward; any other timerIndex leaves the slot at zero.
	 */
	private Vector getPlayingCardPos(int size) {
		Vector pos = new Vector();
		for(int i = 0; i < size; i ++){
			c_2 p = c_2.zero();
			c_2 temp = c_2.make(getAvatarPos().a, getAvatarPos().b);
			switch(timerIndex){
				case 4:
					p.a = temp.a + 2 + cardWidth + narrowCardStep * (i % 7) ;
					p.b = temp.b - 25 - i / 7 * 20;
					break;
				case 2:
					p.a =  temp.a - 2 - cardWidth - narrowCardStep - narrowCardStep * (i % 7);
					p.b = temp.b - 25 - i / 7 * 20 ;
					break;
					
				case 1:
					if(isMyself()){//need adjust playing card point, for me
						p.a = temp.a + 2 + selfCardStep + narrowCardStep * (i % 7);
						p.b = temp.b - 25 - i / 7 * 20 ;
					}else{
						p.a = temp.a + 2 + cardWidth + narrowCardStep * (i % 7);
						p.b = temp.b - 25 - i / 7 * 20 ;
					}
					
					break;
					
				case 3:
					p.a = temp.a - 2 - cardWidth  - defaultNarrowStep -  narrowCardStep * (i % 7);
					p.b = temp.b - 25 - i / 7 * 20 ;
					break;
			}
			pos.add(p);
		}
		
		return pos;
	}
	
	/**
	 * Appends first and then takes the last slot for the new size, so the card lands at index
	 * size-1; resetPlayingCardPos then re-aligns the cards already played.
	 */
	private synchronized void movePlayingCard(final Card card){
		reAddChildToCardLayer(card, playingCardZOrder);
		playingCards.add(card);
		card.moveToPos((c_2) getPlayingCardPos(playingCards.size()).lastElement());
		card.scaleTo(0.5f);
		
		resetPlayingCardPos();
	}

	/**
	 * Removes the card from its current parent with cleanup false, then adds it back under the
	 * shared card layer at the given z order.
	 */
	private void reAddChildToCardLayer(h_2 card, int zOder) {
		card.removeFromParentAndCleanup(false);
		getParentCardLayer().addChild(card, zOder);
	}
	/**
	 * Moves each hand card to the CardUtils slot computed from both caught and hand counts and
	 * clears its selection.
	 */
	private synchronized  void resetCardListPos() {
		Vector pos = CardUtils.getInitChanCardPostion(this, catchCards.size(), handCards.size());
		
		for(int i = 0; i < handCards.size(); i++){
			Card card = (Card)handCards.get(i);
			card.moveToPos((c_2) pos.get(i));
			card.setSelected(false);
		}
	}

	/**
	 * Layout of caught cards for seats other than the local player, at scale 0.45.
	 */
	private synchronized void resetChanCaOptPos() {
		Vector chaCaPoint = getChanCaCardPos(catchCards.size());
		for(int i = 0; i < catchCards.size(); i++){
			Card card = (Card)catchCards.get(i);
			card.moveToPos((c_2) chaCaPoint.get(i));
			card.scaleTo(0.45f);
		}
	}
	
	/**
	 * Layout of the local player's caught cards; both callers in this class pass 0.45.
	 */
	private synchronized void resetChanCaPosMyself(float scale){
		Vector chaCaPoint = getChanCaPosMySelf(catchCards.size(), handCards.size());
		for(int i = 0; i < catchCards.size(); i++){
			Card card = (Card)catchCards.get(i);
			card.moveToPos((c_2) chaCaPoint.get(i));
			card.scaleTo(scale);
		}
	}

	/**
	 * Only appends; the card is not re-parented or moved, so the caller positions it.
	 */
	public synchronized void addCardToPlayingCards(Card card){
		playingCards.add(card);
	}
	
	public synchronized void addChanCaCard(Card card){
		catchCards.add(card);
	}
	
	/**
	 * Applies only to the local player; other seats are left as they are.
	 */
	public synchronized void arrangeCards(){
		
		if(isMyself()){
			for(int i = 0; i < handCards.size(); i++){
				// If any hand card is not movable, the method returns before changing selection or
				// order.
				if(!((Card)handCards.get(i)).movable){
					return;
				}
			}
			
			for(int i = 0; i < handCards.size(); i++){
				((Card)handCards.elementAt(i)).status &= (~1); //clean selected status 
			}
			
			
			// Sorts a clone and then adopts it as handCards; since both names now refer to one
			// Vector, the identity test below matches at index i, so card i moves to pos i.
			Vector cloneCard = CardArranger.getInstance().clone(handCards);
			CardArranger.getInstance().arrangeCards(cloneCard);
			handCards = cloneCard;
			Vector pos = CardUtils.getInitChanCardPostion(this, catchCards.size(), handCards.size());
		    for(int i = 0; i < pos.size(); i++){
		    	int cardValue = ((Card)cloneCard.get(i)).getValue();
		    	for(int index = 0; index < handCards.size(); index++){
		    		if(handCards.get(index) == cloneCard.get(i) && ((Card)handCards.get(index)).getValue() == cardValue){
		    			Card card = (Card)handCards.get(index);
		    			card.moveToPos((c_2) pos.get(i));
		    			card.setSelected(false);
		    		}
		    	}
		    }
		    
		}
		
	}
	
	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		c_2 p = MenuFactory.convertToRealCoor(event.getX(), event.getY());
		if(d_2.containsPoint(avatarBg.getBoundingBox(), p)){
			onClickViewInfo();
		}
		
		return false;
	}

	/**
	 * Detaches every card of all three lists with cleanup and empties the lists.
	 */
	public synchronized void cleanupPlayerViewEndgame(){
		cleanUpCardList(handCards, true);
		cleanUpCardList(playingCards, true);
		cleanUpCardList(catchCards, true);
	}
	
	@Override
	public void clearupPlayerView() {
		// Clears the superclass view first, then this seat's cards.
		super.clearupPlayerView();
		cleanupPlayerViewEndgame();
	}
	
	@Override
	public int getAlign() {
		// Returns an align code per seat index; any index outside 1 to 4 gives 0.
		int align = 0;
		switch(timerIndex){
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
		// Seat 1 is centred at y 50, seat 2 is 50 from the right edge, seat 3 is centred at height
		// minus 50 and seat 4 is at x 50; other indexes give the zero value.
		c_2 p = c_2.zero();
		switch(timerIndex){
			case 1:
				p = c_2.make(GameController.getWidth()/2, 50);
				break;
			case 2:
				p = c_2.make(GameController.getWidth() - 50  , GameController.getHeight()/2 );
				break;
				
			case 3:
				p = c_2.make(GameController.getWidth()/2, GameController.getHeight() - 50);
				break;
				
			case 4:
				p = c_2.make(50, GameController.getHeight()/2);
				break;
		}
		
		return p;
	}
	
	/**
	 * Returns the live list; callers can change this seat's hand through it.
	 */
	public synchronized Vector getCCardList(){
		return handCards;
	}
	
	@Override
	public synchronized  Vector getCardValues() {
		return cardValues;
	}
	
	
	/**
	 * Caught cards form two rows filled in pairs: i / 2 is the column and i % 2 drops the second
	 * row by 20. Example for seat 4, i = 3: a = narrowCardStep + 2, b = avatar.b + 30. Seat 2
	 * starts from x 480 and seat 3 from y 320 rather than from screen size.
	 */
	public Vector getChanCaCardPos(int size){
		Vector pos = new Vector();
		for(int i = 0; i < size; i ++){
			c_2 p = c_2.zero();
			c_2 temp = c_2.make(getAvatarPos().a, getAvatarPos().b);
			switch(timerIndex){
				case 1:
					p.a = temp.a - 2 - cardWidth - narrowCardStep - narrowCardStep * (i / 2);
					p.b = 20 - i % 2 * 20;
					break;
				case 2:
					p.a = 480 - 2 - narrowCardStep   - i / 2 * narrowCardStep;
					p.b = temp.b + 50- i % 2 * 20 ;
					break;
					
				case 3:
					p.a = temp.a + 2 + cardWidth + i / 2 * narrowCardStep;
					p.b = 320 - chanCaRowStep - i % 2 * 20 ;
					break;
				case 4:
					p.a = i / 2 * narrowCardStep + 2;
					p.b = temp.b + 50  - i % 2 * 20 ;
					break;
			}
			pos.add(p);
		}
		return pos;
	}

	public synchronized Vector getChanCaCards() {
		return catchCards;
	}
	
	/**
	 * Same pairing as getChanCaCardPos but anchored at x 2 with rows at y 20 and 0. Example: i = 3
	 * gives a = narrowCardStep + 2, b = 0.
	 */
	public Vector getChanCaPosMySelf(int catchCardsSize, int handCardsSize) {
		Vector pos = new Vector();
		for(int i = 0; i < catchCardsSize; i ++){
			c_2 p = c_2.make((narrowCardStep * (i / 2) + 2), (20 - i % 2 * 20 ));
			pos.add(p);
		}
		return pos;
	}
	
	/**
	 * Fixed offsets from the screen centre or edges per seat; other indexes give the zero value.
	 */
	public c_2 getDealPos() {
		c_2 p = c_2.zero();
		switch(timerIndex){
			case 1:
				p = c_2.make(GameController.getWidth()/2 - 17, 100);
				break;
			case 2:
				p = c_2.make(GameController.getWidth()/2 + 50, GameController.getHeight()/2);
				break;
				
			case 3:
				p = c_2.make(GameController.getWidth()/2 - 17, GameController.getHeight() - 120);
				break;
				
			case 4:
				p = c_2.make(GameController.getWidth()/2 - 50 - 17, GameController.getHeight()/2);
				break;
		}
		return p;
	}

	@Override
	public c_2 getMesageBoxPos() {
		float x = getPlayerPostion().a;
		float y = getPlayerPostion().b;
		
		float width = avatarBg.getContentSize().a * GameController.screenScale;
		float height = avatarBg.getContentSize().b * GameController.screenScale;
		
		switch(timerIndex){
			case 1:
				x = x + 15;
				break;
				
			case 3:
				x = x + 15;
				y = y + height / 2;
				break;
				
			case 2:
				x = x + width / 2 - 10;
				break;
				
			case 4:
				x = x - width / 2 + 10;
				break;
		}
		
		return c_2.ccp(x, y);
	}

	/**
	 * Every seat draws on the single card layer held by TableState.
	 */
	public b_2 getParentCardLayer() {
		return TableState.getInstance().cardLayer;
	}

	/**
	 * Live list; takeCardFromDoor and takeChiuCard on another seat remove from it directly.
	 */
	public synchronized Vector getPlayingCard() {
		return playingCards;
	}
	
	@Override
	public synchronized  void onExit() {
		// Detaches every card with cleanup but keeps the list references; cleanupPlayerViewEndgame
		// is the path that also empties the lists.
		for(Object c: handCards){
			((Card)c).removeFromParentAndCleanup(true);
		}
		
		for(Object c: playingCards){
			((Card)c).removeFromParentAndCleanup(true);
		}
		for(Object c: catchCards){
			((Card)c).removeFromParentAndCleanup(true);
		}
		super.onExit();
	}

	/**
	 * Local player: a selected card (status bit 0 set) with the value wins over the first
	 * unselected match; if none matches, the hand is still re-sorted. Other players: the last hand
	 * card is given cardId, so an empty hand makes lastElement throw.
	 */
	public synchronized void playCard(int cardId) {
		Card card = null;
		
		if(isMyself()){
			
			for(int i = 0; i < handCards.size(); i++){
				Card cur = ((Card)handCards.get(i));
				if(cur.getValue() == cardId && (cur.status & 1) == 1){
					card = cur;
					break;
				}
			}
			
			if(card == null){
				for(int i = 0; i < handCards.size(); i++){
					Card cur = ((Card)handCards.get(i));
					if(cur.getValue() == cardId){
						card = cur;
						break;
					}
				}
			}
				
			if(card != null){
				Card.removeCardRef(card, handCards);
				playingCards.addElement(card);
				card.resetRotateCard();
				reAddChildToCardLayer(card, playingCardZOrder);
				card.moveToPos((c_2) getPlayingCardPos(playingCards.size()).lastElement());
				card.scaleTo(0.5f);
			}
			
			rearrangCards();
			
		}else{
			Card card1 = (Card) handCards.lastElement();
			handCards.remove(card1);
			card1.updateValue(cardId);
			card1.renderView();
			movePlayingCard(card1);
			resetCardListPos();
		}
		
	}

	
	/**
	 * Same card choice as playCard, but the card goes to seat's played list through
	 * seat.movePlayingCard, which also re-aligns that seat's played cards.
	 */
	public synchronized void playCardReturnDoor(PlayerSeat seat, int cardId) {
		
		if(isMyself()){
			
			Card card = null;
			
			for(Object c: handCards){
				Card cur = ((Card)c);
				if(cur.getValue() == cardId && (cur.status & 1) == 1){
					card = cur;
					break;
				}
			}
			
			if(card == null){
				for(Object c: handCards){
					Card cur = ((Card)c);
					if(cur.getValue() == cardId){
						card = cur;
						break;
					}
				}
			}
			
			if(card != null){
				Card.removeCardRef(card, handCards);
				card.resetRotateCard();
				seat.movePlayingCard(card);
			}
			
			rearrangCards();
			
		}else{
			Card card = (Card) handCards.lastElement();
			handCards.remove(card);
			card.updateValue(cardId);
			card.renderView();
			seat.movePlayingCard(card);
			resetCardListPos();
		}
		
    }
	
	/**
	 * Sorts fresh Card copies built from the values, so the shown cards are not reordered by the
	 * arranger; the returned int array supplies the pair, single and wild counts stored in
	 * TableState.
	 */
	public synchronized void rearrangCards() {
		Vector tmp = new Vector();
		for(int i = 0; i < handCards.size(); i++){
			tmp.add(new Card(((Card)handCards.get(i)).getValue()));
		}
		
		CardArranger.getInstance().sortCards(tmp);
		int[] numbers = CardArranger.getInstance().arrangeCards(tmp);//arrange cards on hand
		
		for(int i = 0,  size = tmp.size(); i < size; i ++){
			((Card)tmp.elementAt(i)).status &= (~1);
		}
		
		int[] cacheCardValue = new int[tmp.size()];
		for(int i = 0; i < tmp.size(); i++){
			cacheCardValue[i] = ((Card)tmp.get(i)).getValue();
		}
		
		saveMyCardValues(cacheCardValue);
		TableState.getInstance().pairCount = numbers[0];
		TableState.getInstance().singleCount = numbers[1];
		TableState.getInstance().wildCount = numbers[2];
		
		Vector pos = CardUtils.getInitChanCardPostion(this, catchCards.size(), handCards.size());
		// Z orders count up from the first hand card's current z order, so later sorted cards draw
		// on top.
		int initZorder = handCards.isEmpty() ? 0 : ((Card)handCards.firstElement()).getZOrder();
		
		// For each sorted value, the first hand card with that value not yet arranged is claimed,
		// so duplicates map to separate cards. Angle is (i - n/2)*14: for 5 cards, -28, -14, 0, 14
		// and 28 degrees.
		for(int i = 0; i < cacheCardValue.length; i++){
			for(int j = 0; j < handCards.size(); j++){
 				Card card = (Card)handCards.get(j);
				if(card.getValue() == cacheCardValue[i] && !card.isArranged()){
					card.setArrange(true);
					getParentCardLayer().reorderChild(card, initZorder);
					card.RotateToAngle((i - cardValues.size()/2)*14, (c_2) pos.get(i), (Integer) cardValues.get(i));
					initZorder++;
					break;
				}
			}
		}
		
		// Clears the arranged flags so the next call can match every card again.
		resetArrangeStatus(handCards);
		
	}
	
	/**
	 * Rebuilds hand, played and caught cards, in that order.
	 */
	public void renderAllCardOnBoardInfo(){
		renderCardListOnBoardInfo();
		renderPlayingCardOnBoardInfo();
		renderCatchCardOnBoardInfo();
	}

	
	/**
	 * Creates one new card per saved value at scale 0 and hidden z order, appending to handCards.
	 */
	public synchronized void renderCardListOnBoardInfo() {
		Vector pos = CardUtils.getInitChanCardPostion(this, catchCards.size(), cardValues.size());
		for(int i = 0; i < cardValues.size(); i++){
			Card card = new Card(((Integer)cardValues.get(i)).intValue());
			handCards.add(card);
			card.renderView();
			card.setScale(0.0f);
			card.setPosition((c_2) pos.get(i));
			getParentCardLayer().addChild(card, hiddenCardZOrder);
		}
	}
	
	
	/**
	 * Re-renders caught cards already in the list at scale 0.45 on their slots.
	 */
	public synchronized void renderCatchCardOnBoardInfo() {
		int size = catchCards.size();
		Vector pos = getChanCaCardPos(catchCards.size());
		for(int i = 0; i < size; i++){
			Card card1 = (Card) catchCards.get(i);
			card1.renderView();
			card1.setScale(0.45f);
			card1.setPosition((c_2) pos.get(i));
			getParentCardLayer().addChild(card1, catchCardZOrder);
		}
		
	}

	@Override
	public void renderPlayer(h_2 parent, int avatarId, int avatarIndex) {
		// After the base render, centres the avatar anchor, shows the owner icon when active, and
		// aligns the message box for this seat.
		super.renderPlayer(parent, avatarId, avatarIndex);
		
		avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		avatarBg.setPosition(getAvatarPos());
		
		if(isActive){
			renderOwnerIcon(true);
		}
		
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
		
		setVisible(true);
	}

	/**
	 * Other players' played cards shrink to 0.45; the local player's keep their current scale.
	 */
	public synchronized void renderPlayingCardOnBoardInfo() {
		int size = playingCards.size();
		Vector pos = getPlayingCardPos(size);
		for(int i = 0; i < size; i++){
			Card card1 = (Card) playingCards.get(i);
			card1.renderView();
			if(!isMyself()){
				card1.setScale(0.45f);
			}
			card1.setPosition((c_2) pos.get(i));
			getParentCardLayer().addChild(card1, playingCardZOrder);
		}
		
	}

	public void resetArrangeStatus(Vector vector) {
		
		for(int i = 0; i < vector.size(); i ++){
			((Card)vector.get(i)).setArrange(false);
		}
	}

	@Override
	public void resetPlayerValue() {
		balance = 0;
	}

	/**
	 * Moves every played card to the slot for its index.
	 */
	public synchronized void  resetPlayingCardPos() {
		Vector pos = getPlayingCardPos(playingCards.size());
		
		for(int i = 0; i < playingCards.size(); i++){
			((Card)playingCards.get(i)).moveToPos((c_2) pos.get(i));
		}
	}
	
	/**
	 * Adds i cumulatively, so from base z the cards get base, base+1, base+3, base+6 and so on.
	 */
	public void resetZorderMyCards() {
		if(handCards.size() > 0){
			int initZOrder= ((Card)handCards.firstElement()).getZOrder();
			for(int i = 0; i < handCards.size(); i++){
				initZOrder += i;
				getParentCardLayer().reorderChild(((h_2)handCards.get(i)), initZOrder);
			}
		}
	}
	
	/**
	 * Replaces cardValues with the array, boxing each value to Integer, which readers cast back.
	 */
	public synchronized void saveMyCardValues(int[] saveCards) {
		cardValues.clear();
		for(int i = 0; i < saveCards.length; i++){
			cardValues.add(saveCards[i]);
		}

	}
	

	/**
	 * Local player: acts only if playedSeat has a played card; that card and one hand card with
	 * returnCard's value move to caught cards. These loops do not break, so the last selected
	 * match, or else the last match, is taken.
	 */
	public synchronized void takeCardFromDoor(Card returnCard, PlayerSeat playedSeat) {//only get last card from door
		if(isMyself()){//for my card
			/**Add played card to sequence**/
			if(!playedSeat.getPlayingCard().isEmpty()){
				
				Card playedCard = (Card)playedSeat.getPlayingCard().lastElement();
				Card.removeCardRef(playedCard, playedSeat.getPlayingCard());
				reAddChildToCardLayer(playedCard, catchCardZOrder);
				catchCards.add(playedCard);
				
				/**Add card from return door**/
				Card card = null;
				for(int i = 0; i < handCards.size(); i++){
					Card cur = (Card)handCards.get(i);
					if(cur.getValue() == returnCard.getValue() && (cur.status & 1) == 1){
						card = cur;
					}
				}
				
				if(card == null){
					for(int i = 0; i < handCards.size(); i++){
						Card cur = (Card)handCards.get(i);
						if(cur.getValue() == returnCard.getValue()){
							card = cur;
						}
					}
				}
				
				if(card != null){
					handCards.remove(card);
					card.resetRotateCard();
					reAddChildToCardLayer(card, catchCardZOrder);
					catchCards.add(card);
				}
				
				resetChanCaPosMyself(0.45f);
				rearrangCards();
			}
			
		}else{//for other card
			// Slots are computed for two extra cards so the played card takes slot size-2 and the
			// hand card the last. Example: 4 caught cards give 6 slots, filled at indexes 4 and 5.
			Vector pos = getChanCaCardPos(catchCards.size() + 2);
			
			//get card from door
			Card playedCard = (Card)playedSeat.getPlayingCard().lastElement();
			Card.removeCardRef(playedCard, playedSeat.getPlayingCard());
			reAddChildToCardLayer(playedCard, catchCardZOrder);
			catchCards.add(playedCard);
			playedCard.moveToPos((c_2) pos.get(pos.size() - 2));
			
			
			Card handCard = (Card)handCards.lastElement();
			handCards.remove(handCard);
			// Status 0 clears every flag, including selection, before the card joins the caught
			// cards.
			handCard.status =  0;
			reAddChildToCardLayer(handCard, catchCardZOrder);
			catchCards.add(handCard);
			handCard.moveToPosAndReplace((c_2) pos.lastElement(), returnCard.getValue());
			
			resetChanCaOptPos();
			resetCardListPos();
		}
		
	}
	
	/**
	 * Each new card starts with value 100 at (200, 150). Local cards rise at z 50, scale 0.55 and
	 * rotate to (i - count/2)*14 degrees with their value from cardValues; others shrink to scale
	 * 0 at hidden z.
	 */
	public synchronized void takeCardsFromPark() {
		Vector pos = CardUtils.getInitChanCardPostion(this, catchCards.size(), cardValues.size());
		int count = cardValues.size();
		for(int i = 0; i < cardValues.size(); i++){
			Card card = new Card(100);
			handCards.add(card);
			card.setPosition(c_2.make(200, 150));
			card.renderView();
			
			if(isMyself()){
				getParentCardLayer().addChild(card, myCardZOrder);
				card.scaleTo(0.55f);
				card.setAnchorPoint(0.5f, -0.05f);
				card.RotateToAngleAndReplace((i - count/2)*14, (c_2) pos.get(i), (Integer) cardValues.get(i));
			}else{
				getParentCardLayer().addChild(card, hiddenCardZOrder);
				card.scaleTo(0.0f);
				card.moveToPos((c_2)pos.get(i));
			}
		}
	}
	
	/*****
	 * 
	 * On Chiu
	 * *****/
	
	public synchronized void takeChiuCard(Card returnCard, PlayerSeat playedSeat) {
		// Slots for four extra cards: the played card takes size-4 and three hand cards from the
		// front take the last three. Example: 2 caught cards give 6 slots, filled at 2, 3, 4 and
		// 5. Needs at least three hand cards.
		if(!isMyself()){//handle for other player
			Vector pos = getChanCaCardPos(catchCards.size() + 4);
			
			//get card from door
			Card playedCard = (Card)playedSeat.getPlayingCard().lastElement();
			Card.removeCardRef(playedCard, playedSeat.getPlayingCard());
			
			catchCards.add(playedCard);
			reAddChildToCardLayer(playedCard, catchCardZOrder);
			playedCard.moveToPos((c_2) pos.get(pos.size() - 4));
			
			//take 3 card from hand
			int countCard = 3;
			for(int i = 0; i < countCard; i++){
				Card handCard = (Card)handCards.get(0);
				handCards.removeElementAt(0);
				catchCards.add(handCard);
				reAddChildToCardLayer(handCard, catchCardZOrder);				
				handCard.moveToPosAndReplace((c_2)pos.get(pos.size() - ( 3 -i)), returnCard.getValue());
			}
			resetChanCaOptPos();
			resetCardListPos();
			
		}else{//one my card
			// Local player: only when playedSeat has a played card to take.
			if(!playedSeat.getPlayingCard().isEmpty()){
				//put catch card from door
				Card playedCard = (Card)playedSeat.getPlayingCard().lastElement();
				Card.removeCardRef(playedCard, playedSeat.getPlayingCard());
				reAddChildToCardLayer(playedCard, catchCardZOrder);
				catchCards.add(playedCard);
				
				//put 3 card from hand to open
				Vector pos = getChanCaPosMySelf(catchCards.size(), handCards.size());
				playedCard.moveToPosAndReplace((c_2) pos.lastElement(), returnCard.getValue());
				
				// Moves every hand card with returnCard's value; i-- compensates for the shift
				// after each removal, so adjacent matches are not skipped.
				for(int i = 0; i < handCards.size(); i++){
					Card card = (Card)handCards.get(i);
					if(card.getValue() == returnCard.getValue()){
						handCards.remove(card);
						card.resetRotateCard();
						catchCards.add(card);
						reAddChildToCardLayer(card, catchCardZOrder);
						card.moveToPosAndReplace((c_2)getChanCaPosMySelf(catchCards.size(), handCards.size()).lastElement(),  returnCard.getValue());
						i--;
					}
				}
				
				resetChanCaPosMyself(0.45f);
				rearrangCards();
			}
		}
		
	}

	
	/**
	 * Creates a card with value 100 at the given point, sets its real value,
	 * adds it to the playing cards and moves it to the last playing card position.
	 * 
	 * Resetting playing card pos to show correct pos
	 */
	public synchronized void takeOneCardFromVitualPark(int cardIndex, c_2 initPoint) {
		//Create new card
		Card card = new Card(100);
		card.renderView();
		card.setPosition(initPoint);
		getParentCardLayer().addChild(card, playingCardZOrder);
		card.updateValue(cardIndex);
		
		playingCards.add(card);
		card.scaleTo(0.5f);
		// The slot is taken after appending, so the new card lands on the last position before all
		// played cards are re-aligned.
		card.moveToPosAndReplace((c_2) getPlayingCardPos(playingCards.size()).lastElement(), cardIndex, true);
		
		resetPlayingCardPos();
	}








}
