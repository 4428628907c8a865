/*
 * Seat view for one Mậu Binh player: it keeps the Card nodes it shows on the board's shared card
 * layer in cardList and the player's card values in cardValues. saveCardValues has to run before
 * the local player's deal, openChi or renderInitCardList, since those read cardValues by index.
 * getCardFromDealer reveals the local player's cards as they are dealt and adds other players'
 * cards unrevealed; openChi later reveals one range at a time. getPosListOnDone lays the 13 cards
 * out as rows of 5, 5 and 3 beside the seat, used by moveCardListOnDone (once per game) and
 * renderCardListOnDone.
 */
package board.maubinh;

import android.view.MotionEvent;

import app.game.group.GameController;

import app.board.BoardScreen;
import app.board.Card;
import app.board.PlayerSeatView;

import java.util.Vector;

import p.a.f.b_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;

import utils.CardUtils;
import utils.MenuFactory;

public class PlayerHandView extends PlayerSeatView {
	
	/**
	 * Cards in deal order. openChi treats 0-2, 3-7 and 8-12 as the three rows.
	 */
	private Vector	cardList	= new Vector();
	/**
	 * Filled by saveCardValues and read by position.
	 */
	private Vector	cardValues;
	/**
	 * Number of the local player's cards dealt so far. It goes back to 0 after the 13th.
	 */
	private int		dealtCount	= 0;
	/**
	 * Set by the first forced card and cleared after the 13th, so only the first forced card
	 * clears the hand.
	 */
	private boolean forced		= false;
	/**
	 * Makes moveCardListOnDone run once, until cleanupPlayerViewEndgame or resetPlayerValue clears
	 * it.
	 */
	private boolean cardsDone	= false;
	
	/**
	 * Detaches each node from the layer before emptying the list, so no card stays on screen.
	 */
	private synchronized void cleanupMyCardList(){
		int size = cardList.size();
		
		for(int i=0; i<size; i++){
			((Card)cardList.elementAt(i)).removeFromParentAndCleanup(true);
		}
		
		cardList.clear();
	}
	
	/**
	 * Returns 13 positions: two rows of 5 and one of 3. Rows step by the card height (32.899998)
	 * for seats 1 and 3 and by the card width (24.5) for the side seats. For timerIndex 1, index 2
	 * and viewingGameId -1 the result is empty, so callers position nothing.
	 */
	private Vector getPosListOnDone(){
		Vector vv = new Vector();
		
		f_2 cardSize = f_2.zero();
		cardSize = f_2.make(24.5f, 32.899998f);
		// Spacing in the side columns, 2*32.899998/3 (about 21.93), so cards overlap.
		float step = 2.0f * 32.899998f / 3.0f;
		c_2 pt = c_2.zero();
		Vector vv1 = new Vector();
		
		if(timerIndex == 1 && MauBinhBoard.viewingGameId == -1 && index == 2){
			
		}
		// ben tren
		else if(timerIndex == 1){
			pt = c_2.make(getAvatarPos().a, 25f);
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, true, 24.5f);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.b += 32.899998f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, true, 24.5f);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.b += 32.899998f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 3, pt, true, 24.5f);
			MauBinhBoard.addVector(vv, vv1);
		}
		// ben duoi
		else if(timerIndex == 3){
			pt = c_2.make(getAvatarPos().a, 273f);
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, true, 24.5f);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.b -= 32.899998f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, true, 24.5f);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.b -= 32.899998f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 3, pt, true, 24.5f);
			MauBinhBoard.addVector(vv, vv1);
		}
		// ben phai
		else if(timerIndex == 2){
			pt = c_2.make(445f, getAvatarPos().b);
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, false, step);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.a -= 24.5f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, false, step);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.a -= 24.5f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 3, pt, false, step);
			MauBinhBoard.addVector(vv, vv1);
		}
		// ben trai
		else{
			pt = c_2.make(0f, getAvatarPos().b);
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, false, step);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.a += 24.5f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 5, pt, false, step);
			MauBinhBoard.addVector(vv, vv1);
			
			pt.a += 24.5f;
			vv1 = CardUtils.getPosListAlignCenter(cardSize, 3, pt, false, step);
			MauBinhBoard.addVector(vv, vv1);
		}
		
		return vv;
	}
	
	public PlayerHandView(){}
	
	public PlayerHandView(int i, String un, byte la, byte str1, int num1, int num2, byte str2, boolean isOwner){
		super(i, un, la, str1, num1, num2, str2, isOwner);
		
		timeLimit = 90;
	}
	
	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		// Always returns false. Player info opens only when the touch falls inside the avatar and
		// no card has touchInside set.
		c_2 p2 = MenuFactory.convertToRealCoor(event.getX(), event.getY());
		if(d_2.containsPoint(avatarBg.getBoundingBox(), p2)){
			int cardListSize = cardList.size();
			for (int i = 0; i < cardListSize; i++) {
				if(((Card) cardList.get(i)).touchInside){
					return false;
				}
			}
			onClickViewInfo();
			return false;
		}
		return false;
	}

	public void cleanupPlayerViewEndgame() {
		cleanupMyCardList();
		// Lets moveCardListOnDone run again in the next game.
		cardsDone = false;
	}
	
	public synchronized void clearnupAllCardOppacity() {
		int size = cardList.size();
		
		for(int ii=0; ii<size; ii++){
			Card card = (Card)cardList.get(ii);
			// Cards whose value is 100 are skipped here and in openChi.
			if(card.getValue() != 100){
				card.removeOverLayerOpacity();
			}
		}
	}

	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		
		cleanupMyCardList();
		removeAllChildren(true);
		removeFromParentAndCleanup(true);
	}
	
	@Override
	public int getAlign() {
		int align = 0;
		
		// Any timerIndex other than 1 to 4 gives 0, as getAvatarPos gives the zero point.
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

		default:
			break;
		}
		
		return align;
	}

	@Override
	public c_2 getAvatarPos() {
		c_2 pos = c_2.zero();
		
		switch (timerIndex) {
		case 1:
			pos = c_2.make(240, 100);
			break;
		case 2:
			pos = c_2.make(411, 180);
			break;
		case 3:
			pos = c_2.make(240, 267);
			break;
		case 4:
			pos = c_2.make(77, 180);
			break;

		default:
			break;
		}
		
		return pos;
	}

	@Override
	public synchronized void getCardFromDealer(Card card) {
		if(isMySelf()){
			// dealtCount indexes cardValues, so it needs 13 entries by the 13th card. The z-order
			// dealtCount+2 draws each later card above the earlier ones.
			Integer b = (Integer)cardValues.get(dealtCount);
			dealtCount++;
			
			cardList.add(card);
			card.removeFromParentAndCleanup(false);
			card.updateValue(b);
			card.renderView();
			getParentCardLayer().addChild(card, dealtCount+2);
			
			card.scaleTo(1.35f);
			
			// After 13 cards the next deal starts again at cardValues[0], and a new forced deal
			// clears the hand once more.
			if(dealtCount == 13){
				forced = false;
				dealtCount = 0;
			}
		}
		else{
			// Other players' cards keep their value and are drawn small at z-order 1.
			cardList.add(card);
			card.removeFromParentAndCleanup(false);
			getParentCardLayer().addChild(card, 1);
			
			card.scaleTo(0.7f);
		}
	}
	
	@Override
	public synchronized Vector getCardList(){
		return cardList;
	}

	@Override
	public synchronized Vector getCardValues() {
		return cardValues;
	}

	@Override
	public synchronized void getForceCardFromDealer(Card card) {
		// Only the first forced card removes the cards already held. Each later one is appended by
		// getCardFromDealer.
		if(!forced){
			forced = true;
			for (int i = 0; i < cardList.size(); i++) {
				((Card)cardList.get(i)).removeFromParentAndCleanup(true);
			}
			cardList.clear();
			dealtCount = 0;
		}
		getCardFromDealer(card);
	}

	@Override
	public c_2 getMesageBoxPos() {
		float posX = getPlayerPostion().a;
		float posY = getPlayerPostion().b;
		float avatarW = avatarBg.getContentSize().a * GameController.screenScale;
		float avatarH = avatarBg.getContentSize().b * GameController.screenScale;
		
		// Offsets from the player position by seat, using the avatar size scaled by screenScale.
		switch (timerIndex) {
		case 1:
			posX += 60;
			break;
		case 2:
			posX += avatarW/2 - 50;
			break;
		case 3:
			posX += 55;
			posY += avatarH/2;
			break;
		case 4:
			posX -= avatarW/2 - 50;
			break;
		default:
			break;
		}
		
		return c_2.ccp(posX, posY);
	}

	public b_2 getParentCardLayer() {
		return MauBinhBoard.getInstance().cardLayer;
	}

	public boolean isMySelf(){
		// True only for the logged-in user while no other game is being viewed.
		return GameController.userData.userId == userId && BoardScreen.viewingGameId == -1 ? true : false;
	}

	public synchronized void moveCardListOnDone() {
		if(!cardsDone){
			cardsDone = true;
			int size = cardList.size();
			Vector _vList = getPosListOnDone();
			// Runs in reverse: cardList[12..8] fill the first row of 5, [7..3] the second and
			// [2..0] the row of 3. The checks skip indices with no card or position.
			for (int i = 0; i < size; i++) {
				if(cardList.size() > size - 1 - i && _vList.size() > i)
					((Card)cardList.get(size - 1 - i)).moveToPos((c_2)_vList.get(i));
			}
		}
	}
	
	@Override
	public void onTimeOut(int timer){
		MauBinhBoard.getInstance().doWhenTimeOut();
	}

	@Override
	public void onTimerTick(int timer, float delta) {
		MauBinhBoard.getInstance().onTimerTick(delta);
	}

	/**
	 * @param type : 1: lá 3 - 7, 2: lá 8 - 12, -1: cả 13 lá, còn lại: lá 0 - 2
	 */
	public synchronized void openChi(int type){
		// Any type other than 1, 2 or -1 reveals 0-2. For example, type 1 reveals 3-7.
		int idx0 = 0, idx1 = 3;
		
		if(type == 1){
			idx0 = 3; // type == 1: chi giua
			idx1 = 8; // type == 1: chi giua
		}
		else if(type == 2){
			idx0 = 8; // type == 2: chi cuoi
			idx1 = 13; // type == 2: chi cuoi
		}
		else if(type == -1){ // all cards
			idx0 = 0;
			idx1 = 13;
		}
		
		// Grays every card first, then reveals the chosen range, so a range revealed earlier is
		// grayed again. cardList and cardValues need at least idx1 entries.
		int cSize = cardList.size();
		for (int i = 0; i < cSize; i++) {
			Card _c = (Card)cardList.get(i);
			if(_c.getValue() != 100){
				_c.addOverLayerGray();
			}
		}
		
		for (int i = idx0; i < idx1; i++) {
			Card _c = (Card)cardList.get(i);
			_c.updateValue((Integer)cardValues.get(i));
			_c.renderView();
			_c.removeOverLayerOpacity();
		}
	}

	public synchronized void renderCardListOnDone() {
		int size = cardList.size();
		Vector _vList = getPosListOnDone();
		// Uses the same reversed mapping as moveCardListOnDone, but places the cards at once and
		// ignores cardsDone.
		for (int i = 0; i < size; i++) {
			if(cardList.size() > size - 1 - i && _vList.size() > i)
				((Card)cardList.get(size - 1 - i)).setPosition((c_2)_vList.get(i));
		}
	}

	public synchronized void renderInitCardList(Vector vList) {
		// Creates one Card per saved value, so vList needs at least as many positions.
		for(int i=0; i<cardValues.size(); i++){
			Card card = new Card(((Integer)cardValues.elementAt(i)).intValue());
			cardList.add(card);
			card.renderView();
			
			card.setScale(0.7f);
			card.setPosition((c_2)vList.get(i));
			
			getParentCardLayer().addChild(card, 1);
		}
	}

	@Override
	public void renderPlayer(h_2 pParrent, int voidX, int voidY) {
		super.renderPlayer(pParrent, voidX, voidY);
		
		avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		avatarBg.setPosition(getAvatarPos());
		
		if(isActive) renderOwnerIcon(true);
		
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
				
		setVisible(true);
	}
	
	@Override
	public synchronized void resetPlayerValue(){
		// Only empties the list. Detaching the nodes is done by cleanupMyCardList.
		cardList.clear();
		if(cardValues != null) cardValues.clear();
		
		dealtCount = 0;
		forced = false;
		cardsDone = false;
		
		super.resetPlayerValue();
	}
	 
	public synchronized void saveCardValues(int cardList[]){
		// Replaces any earlier vector and stores each value as an Integer.
		cardValues = new Vector();
		for(int ii=0; ii<cardList.length; ii++){
			cardValues.add(cardList[ii]);
		}
	}
}
