/*
 * Models one seat at a card table: the player's card sprites (cards), the integer card values
 * behind them (cardValues), and the avatar, chip stack, bet label, message box and icons, all
 * placed by the seat slot timerIndex. Card values are stored first through saveCardValues or
 * addMoreCardValue. They become Card sprites either one per dealt card (getCardFromDealer, which
 * advances dealtCount) or all at once (renderCardList, renderCardListAt). renderPlayer creates
 * chipPlayer, betLabel and chuongIcon, so it must run before the methods that use them. Many
 * card-list methods are synchronized on the instance, so dealing, removing and clearing on those
 * paths do not interleave.
 */
package app.scoring;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.CryptoUtils;

import codec.StringDecoder;

import app.board.Card;
import app.board.ChipStack2;
import app.board.PlayerSeatView;

import java.util.Vector;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;

import utils.MenuFactory;
import utils.CardUtils;

import app.player.PlayerSeat;

/**
 * Class chứa player của CardGame
 */
public class PlayerView extends PlayerSeatView {
	
	protected static final String TAG = PlayerSeat.class.getSimpleName();
	/**
	 * Card sprites shown for this seat, in deal order; openCardList pairs index i with cardValues
	 * index i.
	 */
	private Vector cards;
	/**
	 * Only saveCardValues creates this vector, so it must be called before addMoreCardValue,
	 * clearCardValues or any rendering from values.
	 */
	private Vector cardValues;
	private ChipStack2 chipPlayer;
	/**
	 * Index of the next entry in cardValues to hand to a dealt card; it is reset to 0 by a forced
	 * deal, renderCardList and resetPlayerValue.
	 */
	private int dealtCount; // dùng để dealcard
	/**
	 * Set by the first getForceCardFromDealer so that only that call clears the hand;
	 * resetPlayerValue clears it.
	 */
	private boolean forceDealt; // dùng trong game xì to
	/**
	 * Shown by updateCurrentBetLabel only when it is zero or more.
	 */
	private int currentBet;
	private d_2 betLabel;
	private j_2 upBoIcon;
	private j_2 chuongIcon;


	public PlayerView(int index, String name, byte type, byte sex, int money,
			int level, byte avatar, boolean isActive) {
		super(index, name, type, sex, money, level, avatar, isActive);
		cards = new Vector();
		dealtCount = 0;
		forceDealt = false;
		timeLimit = 10;
		
	}

	/**
	 * Tính toán vị trí đặt chip riêng, dựa vào vị trí đặt chip xung quanh
	 */
	private p.a.m.c_2 getCHipPos() {
		// Bit 2 of the align flag is set only for seats 2 and 4 (align 18 and 10), which put chips
		// 11 px left of the avatar's scaled left edge; other seats use 11 px right of the right
		// edge. Example: avatar x 300, width 60, scale 1, align 17 gives 300 + 30 + 11 = 341.
		int align = getAlign();
		p.a.m.c_2 cHipPos = p.a.m.c_2.zero();
		p.a.m.c_2 avtPos = getAvatarPos();
		if ((align & 2) == 2) {
			cHipPos.a = avtPos.a - (getAvatarSize().a * GameController.screenScale / 2.0f)
					- 11;
			// For every seat, y is 20 px above the avatar's scaled bottom edge.
			cHipPos.b = avtPos.b - (getAvatarSize().b * GameController.screenScale / 2.0f)
					+ 20;
		} else {
			cHipPos.a = avtPos.a + (getAvatarSize().a * GameController.screenScale / 2.0f)
					+ 11;
			cHipPos.b = avtPos.b - (getAvatarSize().b * GameController.screenScale / 2.0f)
					+ 20;
		}
		return cHipPos;
	}

	/**
	 * Seat 2 anchors the chip score label at (1, 0); every other seat keeps (0, 0).
	 */
	private p.a.m.c_2 getPlayerScoreChipAnchorPoint() {
		p.a.m.c_2 toReturn = p.a.m.c_2.zero();

		switch (timerIndex) {
		case 1:
			toReturn = p.a.m.c_2.zero();
			break;
		case 2:
			toReturn = p.a.m.c_2.make(1, 0);
			break;

		default:
			break;
		}
		return toReturn;
	}

	/**
	 * Dealt cards
	 *
	 * @param cardValsVector
	 *            card values, -1 for a face-down card
	 */
	private synchronized void initCardList(Vector cardValsVector) {

		// Existing sprites are cleaned up first, so a rebuild never leaves old cards on screen.
		if (!cards.isEmpty()) {
			removeAllCard(true);

		}
		for (int i = 0; i < cardValsVector.size(); i++) {
			Card card;
			// A value of -1 becomes card value 100.
			if (((Integer) cardValsVector.get(i)).intValue() == -1) {
				card = new Card(100);
			} else {
				card = new Card(((Integer) (cardValsVector.get(i))).intValue());
			}
			// Priority counts down through the hand, so for 3 values the cards get 3, 2 and 1.
			card.setPrioty(cardValsVector.size() - i);
			card.renderView();
			cards.add(card);
		}
	}

	private void renderChuongIcon() {

		// The icon is placed 12 px in from the avatar's scaled width and 12 px above its middle.
		// It is a child of avatarBg, so it moves with the avatar, and it stays hidden until
		// setChuongIconVisible(true).
		chuongIcon = j_2.sprite(StringDecoder.getInstance()
				.decode("BAkYCgwOSR8AAg=="));
		chuongIcon.setPosition(p.a.m.c_2.ccp(
				getAvatarSize().a * GameController.screenScale - 12,
				(getAvatarSize().b * GameController.screenScale / 2.0f) + 12));
		avatarBg.addChild(chuongIcon, 1);
		chuongIcon.setVisible(false);
	}

	private void renderCurrentBetLabel() {
		// The label starts hidden and cyan. It is centred horizontally on the avatar, 15 px below
		// its origin, and updateCurrentBetLabel fills it in.
		betLabel = d_2.makeLabel("0",
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
				13);
		betLabel.setVisible(false);
		betLabel.setColor(p.a.m.j_2.ccc3(0, 255, 255));
		betLabel.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		betLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0));
		betLabel.setPosition(p.a.m.c_2.ccp(getAvatarSize().a
				* GameController.screenScale / 2, -15));
		avatarBg.addChild(betLabel, zOrders[1]);
	}

	private synchronized void renderRemainCard() {
		// For any seat but slot 1 that holds exactly one card, the status label reads "1" on that
		// card. The tag 1 check keeps the label from being added to the same card twice.
		if (timerIndex != 1 && cards.size()==1) {
			statusLabel.setVisible(true);
			statusLabel.setString("1");
			if(((Card) (cards.get(cards.size()-1))).getChildByTag(1)==null){
				((Card) (cards.get(cards.size()-1))).addChild(statusLabel,0,1);
			}
		}

	}

	public void addMoreCardValue(int cardVal) {
		// The int is autoboxed to Integer, which the casts in this class expect.
		cardValues.add(cardVal);
	}

	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		p.a.m.c_2 touchCoords = MenuFactory.convertToRealCoor(event.getX(),
				event.getY());
		// A tap on the avatar opens player info unless any card reports touchInside, so a card tap
		// over the avatar does not also open info.
		if (p.a.m.d_2.containsPoint(avatarBg.getBoundingBox(), touchCoords)) {
			for (int i = 0; i < cards.size(); i++) {
				if (((Card) cards.get(i)).touchInside) {
					return false;
				}
			}

			this.onClickViewInfo();
			return false;
		}
		// Every path returns false, so the touch is never claimed here.
		return false;
	}

	public void cleanupPlayer(boolean isClearIamge) {
		
		// The same flag controls cleanup for both the card sprites and the remaining children.
		this.removeAllCard(isClearIamge);
		this.removeAllChildren(isClearIamge);
		
	}

	public void cleanupPlayerViewEndgame() {
		// Sprites are removed but cardValues is kept. Hiding the chuong icon requires renderPlayer
		// to have run.
		for (int i = 0; i < cards.size(); i++) {
			((Card) cards.get(i)).removeFromParentAndCleanup(true);
		}
		cards.clear();
		this.setChuongIconVisible(false);

	}

	public synchronized void clearCardValues() {
		cardValues.clear();
	}

	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		this.removeFromParentAndCleanup(true);
		// Cards from getCardFromDealer and renderCardList sit on the shared card layer, not under
		// this node, so each card is removed on its own.
		for (int i = 0; i < cards.size(); i++) {
			((Card) cards.get(i)).removeFromParentAndCleanup(true);
		}
		cards.clear();

	}

	@Override
	public int getAlign() {
		// cờ căn lề theo vị trí ngồi
		int align = 17;
		// Align flag per seat: 1 and 5 give 17, 2 gives 18, 3 gives 9, 4 gives 10, and any other
		// slot gives 0.
		switch (timerIndex) {
		case 1:
		case 5:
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

	@Override
	public p.a.m.c_2 getAvatarPos() {
		p.a.m.c_2 ap = p.a.m.c_2.zero();
		// Fixed screen points per seat: 1 is bottom centre, 2 and 5 sit at opposite side edges at
		// y 180, and 3 and 4 sit at y 274, with 3 measured from the right edge. An unknown slot
		// gives the origin.
		switch (timerIndex) {
		case 3:
			ap = p.a.m.c_2.make(GameController.getWidth() - 158f, 274f);

			break;
		case 4:
			ap = p.a.m.c_2.make(161, 274f);

			break;

		case 5:
			ap = p.a.m.c_2.make(47f, 180f);
			break;
		case 2:
			ap = p.a.m.c_2.make(GameController.getWidth() - 46f, 180f);
			break;
		case 1:
			ap = p.a.m.c_2.make(GameController.getWidth() / 2f, 75f);
			break;
		default:
			break;
		}
		return ap;
	}

	public synchronized Card getCard(int index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside the hand.
		Card c = (Card) cards.get(index);
		return c;
	}

	@Override
	public synchronized void getCardFromDealer(Card dealtCard) {
		// A dealt card beyond the stored values is ignored. Example: with values [5, 12], the
		// first two cards get 5 and 12, and a third dealt card is left unchanged.
		if (dealtCount < cardValues.size()) {
			Integer cardValue = ((Integer) cardValues.get(dealtCount));
			dealtCount++;
			dealtCard.removeFromParentAndCleanup(true);
			dealtCard.updateValue(cardValue);
			dealtCard.renderView();
			if (!this.isMyself()) {
				dealtCard.setIsTouchEnabled(false);
			}
			// Other players' cards are made untouchable before being re-parented onto the shared
			// card layer.
			getParentCardLayer().addChild(dealtCard, MODE_SINGLE);
			cards.add(dealtCard);

		}

	}

	@Override
	public Vector getCardList() {
		// Returns the same Vector this class changes, not a copy.
		return cards;
	}

	@Override
	public synchronized Vector getCardValues() {
		return cardValues;
	}

	public ChipStack2 getChipPlayer() {
		return chipPlayer;
	}

	@Override
	public synchronized void getForceCardFromDealer(Card dealtCard) {

		// The first forced deal wipes the current hand and restarts dealtCount, so dealing starts
		// again from cardValues[0]; later calls only deal.
		if (!this.forceDealt) {
			this.forceDealt = true;
			for (int i = 0; i < cards.size(); i++) {
				((Card) cards.get(i)).removeFromParentAndCleanup(true);
			}
			cards.clear();
			dealtCount = 0;

		}
		this.getCardFromDealer(dealtCard);
	}

	@Override
	public p.a.m.c_2 getMesageBoxPos() {
		float x = this.getPlayerPostion().a;
		float y = this.getPlayerPostion().b;

		float widthAvatar = this.avatarBg.getContentSize().a
				* GameController.screenScale;
		float heightAvatar = this.avatarBg.getContentSize().b
				* GameController.screenScale;

		// Offsets use the scaled avatar size. Example: seat 3 at (500, 274) with an 80x80 avatar
		// at scale 1 gives (500 + 40 + 5, 274 + 40 + 2) = (545, 316).
		switch (timerIndex) {
		case 2:
			x = x + widthAvatar / 2 - 10;
			y = y + 4;
			break;
		case 1:
			x = x + 15;
			y = y + 2;
			break;
		case 4:
			x = x - widthAvatar / 2 - 21;
			y = y + heightAvatar / 2 + 2;
			break;
		case 3:
			x = x + widthAvatar / 2 + 5;
			y = y + heightAvatar / 2 + 2;
			break;
		case 5:
			x = x - widthAvatar / 2 + 10;
			y = y + 4;
			break;
		default:
			break;
		}
		return p.a.m.c_2.ccp(x, y);
	}

	public p.a.f.b_2 getParentCardLayer() {
		return CardGameBoard.getInstance().cardLayer;
	}

	public p.a.m.c_2 getPlayerChipPos() {

		return this.getAvatarPos();
	}

	public p.a.m.c_2 getPlayerChipPosOnBoard() {
		p.a.m.c_2 playerChippos = p.a.m.c_2.zero();
		p.a.m.c_2 avatarPos = getAvatarPos();
		// This default uses the unscaled size and applies only to slots outside 1 to 5; each seat
		// case below scales the size.
		playerChippos.a = avatarPos.a + this.getAvatarSize().a / 2 + 15;
		playerChippos.b = avatarPos.b - this.getAvatarSize().b / 2 + 15;

		switch (this.timerIndex) {
		case 1:

			// Example: avatar at (400, 75), height 80, scale 1 gives (390, 75 + 40 + 15 = 130).
			playerChippos.a = avatarPos.a - 10;
			playerChippos.b = avatarPos.b + getAvatarSize().b
					* GameController.screenScale / 2 + 15;
			break;

		case 2:

			playerChippos.a = avatarPos.a - getAvatarSize().a
					* GameController.screenScale / 2 - 15;
			playerChippos.b = avatarPos.b - getAvatarSize().b
					* GameController.screenScale / 2;
			break;
		case 3:

			playerChippos.a = avatarPos.a - getAvatarSize().a
					* GameController.screenScale / 2 - 15;
			playerChippos.b = avatarPos.b - getAvatarSize().b
					* GameController.screenScale / 2 - 15;
			break;

		case 4:

			playerChippos.a = avatarPos.a - 15;
			playerChippos.b = avatarPos.b - getAvatarSize().b
					* GameController.screenScale / 2 - 15;
			break;
		case 5:

			playerChippos.a = 15 + (avatarPos.a + getAvatarSize().a
					* GameController.screenScale / 2);
			playerChippos.b = avatarPos.b - getAvatarSize().b
					* GameController.screenScale / 2;
			break;
		}
		return playerChippos;
	}

	public synchronized Vector getStoredCardValues() {
		// Returns the same vector as getCardValues.
		return cardValues;
	}

	public void moveBet(final int value, final p.a.m.c_2 des,
                        final boolean isOutChip, h_2 mMoveActionFinishTarget, String mMoveActionFinishSelector) {

		// The finish callback receives the amount and this player, so the handler can tell which
		// seat's chips landed.
		Object[] param = new Object[] { Integer.valueOf(value), this };

		chipPlayer.setOnMoveFinishCallback(mMoveActionFinishTarget,
				mMoveActionFinishSelector, param);
		// Chips leave from getCHipPos toward des. This needs chipPlayer, which renderPlayer
		// creates.
		chipPlayer.moveChip(value, getCHipPos(), des, 400, 1, isOutChip);

	}

	public void openCardList() {
		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card) cards.get(i);
			// Cards past the end of cardValues keep their current face.
			if (cardValues.size() > i) {
				card.updateValue(((Integer) cardValues.get(i)));
				card.renderView();
				card.removeOverLayerOpacity();
			}

		}

	}

	public synchronized void removeAllCard(boolean cleanup) {
		for (int i = 0; i < cards.size(); i++) {
			((Card) cards.get(i)).removeFromParentAndCleanup(cleanup);
		}
		cards.clear();
	}

	public synchronized Card removeCard(int index) {
		Card card = (Card) cards.get(index);
		cards.remove(card);
		// The card is detached with cleanup false and returned to the caller; the one-card badge
		// is then refreshed.
		card.removeFromParentAndCleanup(false);
		this.renderRemainCard();
		return card;
	}

	public synchronized void removeCards(Vector cardRemove) {

		for (int i = 0; i < cardRemove.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				// Cards are matched by value, not identity, so each hand card whose value equals a
				// value in cardRemove is removed.
				if (((Card) cardRemove.get(i)).getValue() == ((Card) cards
						.get(j)).getValue()) {
					Card cardElement = (Card) cards.get(j);
					cards.remove(cardElement);
					cardElement.removeFromParentAndCleanup(false);
				}
			}
			
		}
		this.renderRemainCard();
	}

	/**
	 * Hien thi man hinh bai tren ban choi
	 */
	public void renderCardList() {

		// Does nothing when no values are stored. Positions come from CardUtils for the value
		// count with 35 passed as spacing.
		if (!cardValues.isEmpty()) {

			if (cards.size() > 0) {
				removeAllCard(true);
			}
			Vector deltPos = CardUtils.getCardDealPosForXitoPlayer(this, 
					cardValues.size(), 35);

			dealtCount = 0;
			for (int i = 0; i < cardValues.size(); i++) {

				Card card = new Card(
						((Integer) (cardValues.get(i))).intValue());

				cards.add(card);
				card.renderView();
				card.setPosition((p.a.m.c_2) deltPos.get(i));
				// dealtCount ends equal to the value count, so a later getCardFromDealer assigns
				// nothing more.
				dealtCount++;
				if (!this.isMyself()) {
					card.setIsTouchEnabled(false);
				}
				getParentCardLayer().addChild(card, MODE_SINGLE);

			}

		}

	}

	public synchronized void renderCardListAt(Vector pos) {
		// pos needs at least one entry per stored value. Here the cards become children of this
		// view, not of the card layer.
		this.initCardList(cardValues);

		for (int i = 0, length = cards.size(); i < length; i++) {
			Card card = (Card) cards.get(i);
			card.setPosition((p.a.m.c_2) pos.get(i));
			if (!this.isMyself()) {
				card.setIsTouchEnabled(false);
			}
			this.addChild((h_2) cards.get(i));
		}
	}

	@Override
	public void renderPlayer(h_2 container, int zorder, int tag) {
		// Creates the bet label, chip stack and chuong icon in that order. setUpBoIconVisible
		// tolerates a null icon, because only renderUpBoIcon creates it.
		super.renderPlayer(container, zorder, tag);
		avatarBg.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		avatarBg.setPosition(this.getAvatarPos());

		renderCurrentBetLabel();
		if (isActive) {
			this.renderOwnerIcon(true);
		}
		this.chipPlayer=new ChipStack2();
		this.chipPlayer.setScoreLableAnchorPoint(getPlayerScoreChipAnchorPoint());
		this.addChild(this.chipPlayer);
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());

		setUpBoIconVisible(false);
		setVisible(true);
		renderChuongIcon();

	}

	public void renderUpBoIcon() {

		// The icon is anchored at its bottom centre, 20 px below the avatar centre, and added
		// hidden to playerMenu.
		upBoIcon = j_2.sprite(StringDecoder.getInstance().decode("EhEPCkwZCQg="));
		upBoIcon.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0));
		upBoIcon.setPosition(p.a.m.c_2.ccp(getAvatarPos().a, getAvatarPos().b
				- 20));
		upBoIcon.setVisible(false);
		playerMenu.addChild(upBoIcon, 1);

	}

	public synchronized void resetCardValue() {
		// Tolerates a vector that has never been created.
		if (cardValues != null && !cardValues.isEmpty()) {
			cardValues.clear();
		}
	}

	@Override
	public void resetPlayerValue() {
		// Clears the tracked cards, values and forced-deal state before the superclass reset.
		this.forceDealt = false;
		cards.clear();
		this.dealtCount = 0;
		if (cardValues != null) {
			cardValues.clear();
		}
		super.resetPlayerValue();
	}

	public synchronized void saveCardValues(int[] cards) {
		// The int[] parameter shadows the cards field, so only cardValues changes. A fresh vector
		// replaces the old one, so any vector returned earlier keeps the old values.
		cardValues = new Vector();

		for (int i = 0; i < cards.length; i++) {
			cardValues.add(cards[i]);

		}
	}

	public void setChuongIconVisible(boolean isVisible) {
		this.chuongIcon.setVisible(isVisible);
	}

	public void setCurrentBet(int _currentBet) {
		this.currentBet = _currentBet;
	}

	public void setUpBoIconVisible(boolean isVisible) {

		if (upBoIcon != null)
			upBoIcon.setVisible(isVisible);
	}

	public void updateCurrentBetLabel() {
		if (betLabel != null) {
			// The label is hidden first. It is shown only for index 2 with at least 8 data entries
			// and a bet of zero or more, formatted with '.' as separator and a trailing "$".
			betLabel.setVisible(false);
			if (this.index == 2 && this.data != null
					&& data.length >= 8) {
				
				if (currentBet >= 0) {
					betLabel.setString(CryptoUtils.getDisplayAmount(
							currentBet, '.')+ "$");
					betLabel.setVisible(true);
				}
			}
		}
	}

}
