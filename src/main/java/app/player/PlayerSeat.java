/*
 * Shows one player's seat at a card table: avatar placement, chip stack, bet label, message box
 * and the cards in hand, all positioned by the seat slot held in timerIndex. Dealt values are
 * first stored as Integers by saveCardValues. They then become Card nodes either one at a time
 * through getCardFromDealer or all at once through renderCardListAt. renderPlayer must run before
 * the chip and bet methods, because it creates chipView and betLabel. Touching the avatar opens
 * the player's info unless one of the cards reports a touch inside.
 */
package app.player;

import android.view.MotionEvent;

import app.game.group.CryptoUtils;
import app.game.group.GameController;

import codec.StringDecoder;

import app.board.BoardScreen;
import app.board.Card;
import app.board.ChipStack2;
import app.board.PlayerSeatView;

import java.util.Vector;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;

import p.a.m.c_2;

import utils.MenuFactory;

public class PlayerSeat extends PlayerSeatView{

	protected static final String TAG = PlayerSeat.class.getSimpleName();

	/**
	 * Card nodes currently shown for this seat, in the order they were added.
	 */
	private Vector cards = new Vector();
	/**
	 * Integer card values waiting to be shown; null until saveCardValues runs.
	 */
	private Vector cardValues;
	private int currentBet;

	private j_2 upBoSprite;
	private ChipStack2 chipView;
	private d_2 betLabel;

	public PlayerSeat() {
	}


	/**
	 * New seats start with no bet and a turn limit of 20.
	 */
	public PlayerSeat(int index, String name, byte player_status,
			byte card1Val, int card2Val, int db, byte hold_account,
			boolean first) {
		super(index, name, player_status, card1Val, card2Val, db, hold_account, first);
		currentBet = 0;
		timeLimit  = 20;
	}
	
	/**
	 * Places the chip stack beside the avatar's top edge, on the side chosen by bit 2 of getAlign.
	 * Slots 2 and 4 (18 and 10) go left; others go right. Example: avatar at (100,200), size
	 * 60x60, scale 1, left side gives (100-30-11, 200-30+20) = (59,190).
	 */
	private c_2 getCHipPos() {
		int align = getAlign();
		c_2 point = c_2.zero();
		c_2 avatarPos = getAvatarPos();
		// bit 2 of the alignment: chips go on the left of the avatar
		if ((align & 2) == 2) {
			point.a = avatarPos.a - getAvatarSize().a * GameController.screenScale/ 2
					- 11f;
			point.b = avatarPos.b - getAvatarSize().b * GameController.screenScale/ 2
					+ 20f;
		} else {
			point.a = avatarPos.a + getAvatarSize().a * GameController.screenScale/ 2
					+ 11f;
			point.b = avatarPos.b - getAvatarSize().b * GameController.screenScale/ 2
					+ 20f;
		}
		return point;
	}
	
	/**
	 * init list order by priotity
	 * @param cardval list card
	 */
	private synchronized void initCardList(Vector cardval) {
		if (!cards.isEmpty()) {
			removeAllCard(true);
		}
		for (int i = 0; i < cardval.size(); i++) {
			Card card = null;
			if (((Integer) cardval.get(i)).intValue() == -1) {
				card = new Card(100);
			} else {
				card = new Card(((Integer) cardval.get(i)).intValue());
			}
			card.setPrioty(cardval.size() - i);
			card.renderView();
			cards.add(card);
		}
	}
	
	/**
	 * Bet label is hidden, cyan, and centred horizontally 15 units below the avatar background;
	 * updateCurrentBetLabel decides when it shows.
	 */
	private void renderCurrentBetLabel() {
		betLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode(("JhMEBA5EJQACASo1")), 13);
		betLabel.setVisible(false);
		betLabel.setColor(p.a.m.j_2.ccc3(0, 255, 255));
		betLabel.setAnchorPoint(c_2.ccp(1, 0));
		betLabel.setAnchorPoint(c_2.ccp(0.5f, 0));
		betLabel.setPosition(c_2
				.ccp(getAvatarSize().a * GameController.screenScale / 2, -15));
		avatarBg.addChild(betLabel, zOrders[1]);
	}

	/**
	 * The event is never consumed, since both paths return false; the info view opens only when
	 * the avatar was hit and no card claims the touch.
	 */
	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		c_2 point = MenuFactory.convertToRealCoor(event.getX(),event.getY());		
		if(p.a.m.d_2.containsPoint(avatarBg.getBoundingBox(), point)){
			for(int i=0; i<cards.size(); i++){
				if(((Card)cards.get(i)).touchInside == true){
					return false;
				}
			}			
			onClickViewInfo();			
		}		
		return false;
	}

	public void cleanupPlayer(boolean cleanup) {
		removeAllCard(cleanup);
		removeAllChildren(cleanup);
	}
	
	public synchronized void clearCardValues(){
		cardValues.clear();
	}
	
	/**
	 * Maps the seat slot to an alignment code used by the message box and the chip side: 1 and 5
	 * give 17, 2 gives 18, 3 gives 9, 4 gives 10, and any other slot gives 0.
	 */
	@Override
	public int getAlign() {
		int align = 17;
		switch (timerIndex) {
		case 1:
		case 5:
			align = 17;
			break;
		case 2:
			align = 18;
			break;
		case 3:
			align = 9;
			break;
		case 4:
			align = 10;
			break;
		default:
			align = 0;
			break;
		}
		return align;
	}
	
	/**
	 * get point avatar
	 */
	@Override
	public c_2 getAvatarPos() {
		c_2 pos = c_2.zero();
		switch (timerIndex) {
		case 1:
			pos = c_2.make(GameController.getWidth() / 2.0f, 75);
			break;
		case 2:
			pos = c_2.make(GameController.getWidth() - 46, 180);
			break;
		case 3:
			if (((BoardScreen.getCurrentBoard()).twoPlayerLayout == true)) {
				pos = c_2.make(GameController.getWidth() / 2.0f, 274);
			} else {
				pos = c_2.make(GameController.getWidth() - 158, 274);
			}
			break;
		case 4:
			if (((BoardScreen.getCurrentBoard()).twoPlayerLayout == true)) {
				pos = c_2.make(GameController.getWidth() / 2.0f, 274);
			} else {
				pos = c_2.make(161, 274);
			}
			break;
		case 5:
			pos = c_2.make(47, 180);
			break;
		}
		return pos;
	}
	
	/**
	 * get card with index in list
	 */
	public synchronized Card getCard(int index) {
		return (Card) cards.get(index);
	}

	@Override
	public synchronized void getCardFromDealer(Card card) {
		Integer numberval = (Integer) (cardValues.get(0));
		cardValues.remove(numberval);
		card.removeFromParentAndCleanup(true);
		card.updateValue(numberval);
		card.renderView();
		if (!isMyself()) {
			card.setIsTouchEnabled(false);
		}
		addChild(card, MODE_SINGLE);
		cards.add(card);
		if(cards.size()==1 && timerIndex == 1 && BoardScreen.viewingGameId == -1){
			card.addOverLayerOpacity();
		}
	}

	/**
	 * get current cards list
	 */
	@Override
	public Vector getCardList() {
		return cards;
	}
	
	/**
	 * get saved cards value
	 */
	@Override
	public synchronized Vector getCardValues(){		
		return cardValues;
	}
	
	/**
	 * get msg box position
	 */
	@Override
	public c_2 getMesageBoxPos() {
		float x = getPlayerPostion().a;
		float y = getPlayerPostion().b;
		float width = avatarBg.getContentSize().a * GameController.screenScale;
		float height = avatarBg.getContentSize().b * GameController.screenScale;
		switch (timerIndex) {
		case 1:
			x = x + 15;
			y = y + 2;
			break;
		case 3:
			x = x + width / 2 + 5;
			y = y + height / 2 + 2;
			break;
		case 4:
			x = x - width / 2 - 21;
			y = y + height / 2 + 2;
			break;
		case 5:
			x = x - width / 2 + 10;
			y = y + 4;
			break;
		case 2:
			x = x + width / 2 - 10;
			y = y + 4;
			break;
		}
		return c_2.ccp(x, y);
	}
		
	/**
	 * get stored cards value
	 */
	public synchronized Vector getStoredCardValues(){
		return cardValues;
	}
	
	
	/**
	 * Animates this seat's bet from its chip position to the board and notifies target with
	 * menuTag when done; moveBetBack runs the same move in reverse without a callback.
	 */
	public void moveBet(int currentBet2, boolean animation, h_2 target,
			String menuTag) {
		chipView.setOnMoveFinishCallback(target, menuTag, animation);
		chipView.moveChip(currentBet2, getCHipPos(),
				BetBoard.chipBoardSize, 400f, 1f, animation);
	}
	
	public void moveBetBack(int curBet, boolean animation) {
		chipView.moveChip(curBet, BetBoard.chipBoardSize,
				getCHipPos(), 400f, 1, animation);
	}
	
	/**
	 * flag is passed to each node's cleanup; the list is emptied afterwards either way.
	 */
	public synchronized void removeAllCard(boolean flag){
		for(int i=0; i<cards.size();i++){
			((Card)cards.get(i)).removeFromParentAndCleanup(flag);
		}
		cards.clear();
	}
	
	/**
	 * remove card with index
	 */
	public synchronized Card removeCard(int index){
		Card card = (Card)cards.get(index);
		cards.remove(card);
		card.removeFromParentAndCleanup(false);
		return card;
	}
	
	/**
	 * remove card contain in bestCardsList
	 * @param bestCardsList
	 */
	public synchronized void removeCards(Vector bestCardsList) {
		for (int i = 0; i < bestCardsList.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (((Card) (bestCardsList.get(i))).getValue() == ((Card) (cards.get(j))).getValue()) {
					Card card = (Card) cards.get(j);
					cards.remove(card);
					card.removeFromParentAndCleanup(false);
				}
			}
		}
	}
	
	/**
	 * render card list 
	 */
	public synchronized void renderCardListAt(Vector alignCard) {
		initCardList(cardValues);
		int count = cards.size();
		for (int i = 0; i < count; i++) {
			Card card = (Card) cards.get(i);
			card.setPosition((c_2) alignCard.get(i));
			if (!isMyself()) {
				card.setIsTouchEnabled(false);
			}
			addChild((h_2) cards.get(i));
		}
	}
	
	@Override
	public void renderPlayer(h_2 owner, int index, int priotity) {
		super.renderPlayer(owner, index, priotity);
		renderUpBoIcon();
		avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		avatarBg.setPosition(getAvatarPos());
		renderCurrentBetLabel();
		if (isActive) {
			renderOwnerIcon(true);
		}
		chipView = new ChipStack2();
		chipView.renderVitualChip(balance, getCHipPos());
		addChild(chipView);
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
		setUpBoIconVisible(false);
		setVisible(true);
	}
	
	public void renderUpBoIcon(){
		upBoSprite = j_2.sprite(StringDecoder.getInstance().decode(("EhEPCkwZCQg=")));
		upBoSprite.setAnchorPoint(c_2.ccp(0.5f, 0));
		upBoSprite.setPosition(c_2.ccp(getAvatarPos().a, getAvatarPos().b - 20));
		upBoSprite.setVisible(false);
		playerMenu.addChild(upBoSprite, 1);
	}
	
	/**
	 * Unlike clearCardValues, this tolerates a vector that has never been saved.
	 */
	public synchronized void resetCardValue() {
		if (cardValues != null) {
			if (!cardValues.isEmpty()) {
				cardValues.clear();
			}
		}
	}

	/**
	 * put flip card to front
	 */
	public synchronized void resortCardValue() {
		for (int i = 0; i < cardValues.size(); i++) {
			if (((Integer) (cardValues.get(i))).intValue() == -1) {
				Integer numberval = (Integer) (cardValues.get(i));
				cardValues.remove(i);
				cardValues.add(0, numberval);
			}
		}
	}

	public synchronized void saveCardValues(int[] cardval) {
		// A fresh vector is built, so vectors returned earlier by getCardValues keep their old
		// contents.
		cardValues = new Vector();
		for (int i = 0; i < cardval.length; i++) {
			cardValues.add(Integer.valueOf(cardval[i]));
		}
		resortCardValue();
	}

	public void setCurrentBet(int curBet) {
		this.currentBet = curBet;
	}

	public void setUpBoIconVisible(boolean isVisible){
		if(upBoSprite!=null){
			upBoSprite.setVisible(isVisible);
		}
	}
	
	public void showChipPlayer(boolean isShow) {
		chipView.setVisible(isShow);
	}
	
	/**
	 * The label is hidden first and shown only for index 2, with at least 8 data entries and a
	 * non-negative bet. The amount is formatted with a '.' separator and a trailing "$".
	 */
	public void updateCurrentBetLabel() {
		if (betLabel != null) {
			betLabel.setVisible(false);
			if (index == 2) {
				if (data != null && data.length >= 8) {
					if (currentBet >= 0) {
						betLabel.setString(CryptoUtils.getDisplayAmount(currentBet, '.') + "$");
						betLabel.setVisible(true);
					}
				}
			}
		}
	}

}
