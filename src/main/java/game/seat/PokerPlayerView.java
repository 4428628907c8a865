package game.seat;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.CryptoUtils;

import text.StringDecoder;

import app.board.PlayerSeatView;
import app.board.Card;
import app.board.ChipStack2;

import java.util.Vector;

import p.a.f.b_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;

import utils.MenuFactory;

public class PokerPlayerView extends PlayerSeatView {
	
	private Vector cardList;
	private Vector cardValues;
	private int dealtCount = 0;
	/** True once a forced deal has cleared the previous cards, until two cards were dealt. */
	private boolean forceDealt = false;
	public boolean showBetInfo = false;
	/* My chip layer */
	private ChipStack2 chipLayer;
	/** My dealer icon sprite. */
	private j_2 dealerIcon;
	/** My headup icon sprite. */
	private j_2 upBoIcon;
	/** My current bet amount. */
	private int currentBet;
	/** My current bet label. */
	private d_2 betLabel;
	
	/** Returns the position of this player's chip stack beside the avatar. */
	private c_2 getCHipPos() {
		int align = getAlign();
		c_2 pos = c_2.zero();
		c_2 avatatarPos = getAvatarPos();
		if ((align & 2) == 2) {
			pos.a = avatatarPos.a - getAvatarSize().a * GameController.screenScale / 2 - 11;
			pos.b = avatatarPos.b - getAvatarSize().b * GameController.screenScale / 2 + 20;
		} else {
			pos.a = avatatarPos.a + getAvatarSize().a * GameController.screenScale / 2 + 11;
			pos.b = avatatarPos.b - getAvatarSize().b * GameController.screenScale / 2 + 20;
		}
		return pos;
	}
	
	/** Returns the point bet chips move from and back to. */
	private c_2 getChipPos() {
		c_2 pos = c_2.zero();
		c_2 avatatarPos = getAvatarPos();
		pos.a = avatatarPos.a + getAvatarSize().a * GameController.screenScale / 2 + 10;
		pos.b = avatatarPos.b - getAvatarSize().b * GameController.screenScale / 2 + 10;
		if (timerIndex == 1) {
			pos.b = avatatarPos.b + getAvatarSize().b * GameController.screenScale / 2 - 10;
		} else if (timerIndex == 2) {
			pos.a = avatatarPos.a - getAvatarSize().a * GameController.screenScale / 2 - 10;
		} else if (timerIndex == 3) {
			pos.a = avatatarPos.a - getAvatarSize().a * GameController.screenScale / 2 - 10;
		}
		return pos;
	}
	
	private synchronized void initCardList(Vector _showList) {
		if (!cardList.isEmpty()) {
			cleanupCardList(true);
		}
		for (int i = 0; i < _showList.size(); i++) {
			Card card = null;
			if (((Integer) _showList.get(i)).intValue() == -1) {
				card = new Card(100);
			} else {
				card = new Card(((Integer) _showList.get(i)).intValue());
			}
			card.setPrioty(_showList.size() - i);
			card.renderView();
			cardList.add(card);
		}
	}
	
	/** Renders my current bet label. */
	private void renderCurrentBetLabel() {
		betLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13);
		betLabel.setVisible(false);
		betLabel.setColor(p.a.m.j_2.ccc3(0, 255, 255));
		betLabel.setAnchorPoint(c_2.ccp(1, 0));
		betLabel.setAnchorPoint(c_2.ccp(0.5f, 0.0f));
		betLabel.setPosition(c_2.ccp(getAvatarSize().a * GameController.screenScale / 2, -15));
		avatarBg.addChild(betLabel, zOrders[1]);
	}
	
	public PokerPlayerView() {
	}
	
	/**
	 * Creates a new player view for a seat.
	 * 
	 * @param aIndex int, the seat index.
	 * @param aPlayerName String, the player name.
	 * @param aType byte, the type of the player avatar.
	 * @param aMode byte, the display mode setting.
	 * @param aX int, the base x location.
	 * @param aY int, the base y location.
	 * @param aAlign byte, the alignment.
	 * @param needHand boolean, true if the seat is allowed to hold cards, otherwise false.
	 */
	public PokerPlayerView(int aIndex, String aPlayerName, byte aType, byte aMode, int aX, int aY, byte aAlign, boolean needHand) {
		super(aIndex, aPlayerName, aType, aMode, aX, aY, aAlign, needHand);
		cardValues = new Vector();
		cardList = new Vector();
		timeLimit = 20;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		c_2 point = MenuFactory.convertToRealCoor(event.getX(), event.getY());
		p.a.m.d_2 rect = avatarBg.getBoundingBox();
		if (p.a.m.d_2.containsPoint(rect, point)) {
			for (int j = 0; j < cardList.size(); j++) {
				if (((Card) cardList.get(j)).touchInside) {
					return false;
				}
			}
			onClickViewInfo();
			return false;
		}
		return false;
	}
	
	public synchronized void cleanupCardList(boolean cleanup) {
		for (int i = 0; i < cardList.size(); i++) {
			((Card) cardList.get(i)).removeFromParentAndCleanup(cleanup);
		}
		cardList.clear();
	}
	
	/**
	 * Clear all the card values stored in this player view instance.
	 */
	public void clearCardValues() {
		cardValues.clear();
	}
	
	/** Reset this player view. */
	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		cleanupCardList(true);
		dealtCount = 0;
		forceDealt = false;
		this.removeAllChildren(true);
	}
	
	public void clearupPlayerViewEndGame() {
		super.clearupPlayerView();
		cleanupCardList(true);
		dealtCount = 0;
		forceDealt = false;
	}
	
	/**
	 * Returns alignment of avatar and card for this player instance.
	 * 
	 * @return int
	 */
	@Override
	public int getAlign() {
		int align = 17;
		switch (timerIndex) {
			case 1:
			case 5:
			case 6:
				break;
			case 2:
				align = 18;
				break;
			case 3:
				align = 18;
				break;
			case 4:
				align = 9;
				break;
			default:
				align = 0;
				break;
		}
		return align;
	}
	
	@Override
	public c_2 getAvatarPos() {
		c_2 pos = c_2.zero();
		switch (timerIndex) {
			case 4:
				pos = c_2.make(GameController.getWidth() / 2.0f, 274);
				break;
			case 3:
				pos = c_2.make(GameController.getWidth() - 90, 242);
				break;
			case 2:
				pos = c_2.make(GameController.getWidth() - 38, 145);
				break;
			case 1:
				pos = c_2.make(GameController.getWidth() / 2.0f, 75);
				break;
			case 5:
				pos = c_2.make(98, 242);
				break;
			case 6:
				pos = c_2.make(40, 145);
				break;
		}
		return pos;
	}
	
	public Card getCard(int index) {
		return (Card) cardList.get(index);
	}
	
	/**
	 * Get card from dealer, also insert a card into the player card list.
	 */
	@Override
	public synchronized void getCardFromDealer(Card card) {
		final Integer value = (Integer) cardValues.get(dealtCount);
		dealtCount++;
		card.removeFromParentAndCleanup(true);
		card.updateValue(value);
		card.renderView();
		if (!isMyself()) {
			card.setIsTouchEnabled(false);
		}
		getParentCardLayer().addChild(card, MODE_SINGLE);
		cardList.add(card);
		if (dealtCount == 2) {
			forceDealt = false;
			dealtCount = 0;
		}
	}
	
	@Override
	public Vector getCardList() {
		return cardList;
	}
	
	/**
	 * Returns the current card value list.
	 * @return Vector
	 */
	@Override
	public Vector getCardValues() {
		return cardValues;
	}
	
	/**
	 * Force logic for dealing cards.
	 * 
	 * @param card Card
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
	
	@Override
	public int getHintAlign() {
		int align = 0;
		switch (timerIndex) {
			case 1:
			case 3:
			case 4:
			case 6:
				break;
			case 2:
				align = 1;
				break;
			case 5:
				align = 1;
				break;
			default:
				align = -1;
				break;
		}
		return align;
	}
	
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
			case 2:
				x = x + width / 2 - 10;
				y = y + 4;
				break;
			case 3:
				x = x + width / 2 + 20;
				y = y + 4;
				break;
			case 4:
				x = x + width / 2 + 2;
				y = y + height / 2 + 2;
				break;
			case 5:
				x = x - width / 2 - 20;
				y = y + 4;
				break;
			case 6:
				x = x - width / 2 + 10;
				y = y + 4;
				break;
			default:
				break;
		}
		return c_2.ccp(x, y);
	}
	
	/**
	 * Gets the layer which draw card items of this player.
	 * @return b_2
	 */
	public b_2 getParentCardLayer() {
		return PokerBoard.getInstance().cardLayer;
	}
	
	/**
	 * Returns the card values of this player view.
	 * @return Vector
	 */
	public Vector getStoredCardValues() {
		return cardValues;
	}
	
	public void moveBet(int amount, boolean draw, h_2 target, String callback) {
		chipLayer.setOnMoveFinishCallback(target, callback, draw);
		chipLayer.moveChip(amount, getChipPos(), PokerBoard.chipPosition, 400, (float) 1, draw);
	}
	
	public void moveBetBack(int amount, boolean draw) {
		chipLayer.moveChip(amount, PokerBoard.chipPosition, getChipPos(), 400, (float) 1, draw);
	}
	
	public void normalizeCardValue() {
		for (int i = 0; i < cardValues.size(); i++) {
			if (((Integer) cardValues.get(i)).intValue() == -1) {
				cardValues.set(i, Integer.valueOf(100));
			}
		}
	}
	
	public void removeAllCard(boolean cleanup) {
		for (int i = 0; i < cardList.size(); i++) {
			((Card) cardList.get(i)).removeFromParentAndCleanup(cleanup);
		}
		cardList.clear();
	}
	
	public synchronized Card removeCard(int index) {
		Card card = (Card) cardList.get(index);
		cardList.remove(card);
		card.removeFromParentAndCleanup(false);
		return card;
	}
	
	/**
	 * Remove some cards from the current card list used for personal player view instance.
	 * @param removedCards
	 */
	public synchronized void removeCards(Vector removedCards) {
		for (int i = 0; i < removedCards.size(); i++) {
			for (int j = 0; j < cardList.size(); j++) {
				if (((Card) removedCards.get(i)).getValue() == ((Card) cardList.get(j)).getValue()) {
					Card card = (Card) cardList.get(j);
					cardList.remove(card);
					card.removeFromParentAndCleanup(false);
				}
			}
		}
	}
	
	/**
	 * @param pointList positions of the cards, one per card.
	 */
	public void renderCardListAt(Vector pointList) {
		initCardList(cardValues);
		int count = cardList.size();
		for (int i = 0; i < count; i++) {
			Card card = (Card) cardList.get(i);
			card.setPosition((c_2) pointList.get(i));
			if (!isMyself()) {
				card.setIsTouchEnabled(false);
			}
			addChild((h_2) cardList.get(i));
		}
	}
	
	/** Renders my dealer button icon. */
	public void renderDealerIcon() {
		dealerIcon = j_2.sprite(StringDecoder.getInstance().decode("AwQMCQcbSR8AAg=="));
		dealerIcon.setPosition(getAvatarSize().a * GameController.screenScale - 12, getAvatarSize().b * GameController.screenScale / 2 + 14);
		avatarBg.addChild(dealerIcon, 1);
		dealerIcon.setVisible(false);
	}
	
	/**
	 * Overrides and properly renders this object from the given parent container.
	 * 
	 * @param parent h_2, the container node.
	 * @param userId int
	 * @param avatarId int
	 */
	@Override
	public void renderPlayer(h_2 parent, int userId, int avatarId) {
		super.renderPlayer(parent, userId, avatarId);
		renderDealerIcon();
		renderUpBoIcon();
		avatarBg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		// Repositions the avatar background.
		avatarBg.setPosition(getAvatarPos());
		// Render my current bet label.
		renderCurrentBetLabel();
		if (isActive) {
			renderOwnerIcon(true);
		}
		chipLayer = new ChipStack2();
		chipLayer.renderVitualChip(balance, getCHipPos());
		addChild(chipLayer);
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
		setDealerIconVisible(false);
		setUpBoIconVisible(false);
		setVisible(true);
	}
	
	/** Renders my headup icon. */
	public void renderUpBoIcon() {
		upBoIcon = j_2.sprite(StringDecoder.getInstance().decode("EhEPCkwZCQg="));
		upBoIcon.setAnchorPoint(c_2.ccp(0.5f, 0.0f));
		upBoIcon.setPosition(c_2.ccp(getAvatarPos().a, getAvatarPos().b - 20));
		upBoIcon.setVisible(false);
		playerMenu.addChild(upBoIcon, 1);
	}
	
	public void resetCardValue() {
		if (cardValues == null || cardValues.isEmpty()) {
			return;
		}
		cardValues.clear();
	}
	
	/** Reset player variables for another game. */
	public void resetPlayerValues() {
		cardValues.clear();
		dealtCount = 0;
		forceDealt = false;
	}
	
	/**
	 * Trying to save cards from dealer for this player (personal).</br>
	 * These cards are stored here until it is time for this player to gets from dealer.<p>
	 * 
	 * @param cardIdValues
	 */
	public void saveCardValues(final int[] cardIdValues) {
		cardValues = new Vector();
		for (int i = 0; i < cardIdValues.length; i++) {
			cardValues.add(Integer.valueOf(cardIdValues[i]));
		}
		normalizeCardValue();
	}
	
	public void setCurrentBet(int bet) {
		currentBet = bet;
	}
	
	/**
	 * Sets visible for my dealer button icon sprite.
	 * @param visible boolean
	 */
	public void setDealerIconVisible(boolean visible) {
		if (dealerIcon != null) {
			dealerIcon.setVisible(visible);
		}
	}
	
	public void setUpBoIconVisible(boolean visible) {
		if (upBoIcon != null) upBoIcon.setVisible(visible);
	}
	
	public void showChipPlayer(boolean visible) {
		chipLayer.setVisible(visible);
	}
	
	/** Updates my current bet label. */
	public void updateCurrentBetLabel() {
		if (betLabel != null) {
			betLabel.setVisible(false);
			if (index == 2 && data != null && data.length >= 8 && currentBet >= 0) {
				betLabel.setString(CryptoUtils.getDisplayAmount(currentBet, '.') + "$");
				betLabel.setVisible(true);
			}
		}
	}
}
