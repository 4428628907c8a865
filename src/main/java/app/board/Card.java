/*
 * Represents one playing card as a scene node. It keeps rank, suit, status and value in step, with
 * value = rank * 4 + suit. A value of -1 means no card, and 100 means the card shows its back.
 * Each movement method runs a move action followed by a callback, which is onMoveFinish,
 * onReplace, or a target and selector that the caller supplies. The touch handlers record where a
 * touch started and whether it lies inside the card, and moveOnTouch uses these flags to toggle
 * selection. cardForTouch hit-tests a list of cards against one touch event.
 */
package app.board;

import android.view.MotionEvent;

import app.game.group.GameController;

import codec.StringDecoder;

import java.util.Vector;

import utils.MenuFactory;
import codec.Selector;

public class Card extends p.a.f.b_2 {

	/**
	 * Chooses which of three back images renderView uses for value 100: type 1, type 2, or any
	 * other number.
	 */
	private int cardType = 1;
	/**
	 * Cleared by moveOnTouch and set again by onMoveFinish, so a card that is already sliding
	 * ignores further toggles.
	 */
	public boolean canMove = true;
	public boolean touchInside = false;
	/**
	 * Together with touchEnabled, this stops moveOnTouch from toggling twice during one touch;
	 * ccTouchesEnded resets both flags.
	 */
	public boolean touchHandled = false;
	public boolean touchEnabled = true;
	public p.a.m.c_2 touchStartPos = p.a.m.c_2.zero();
	public p.a.m.c_2 touchPos = p.a.m.c_2.zero();
	// card moving duration;
	public float moveDuration = 0;
	private Card pendingCard;

	public int rank;
	public int suit;
	/**
	 * Bit 0 mirrors selected and is set or cleared by both moveOnTouch and setSelected.
	 */
	public byte status;
	public int value;

	public boolean selected = false;
	/**
	 * Base size of 35 by 47, which renderView multiplies by GameController.uiScale to set the
	 * content size.
	 */
	private int width;
	private int height;

	public int priority = 0;
	public p.a.h.j_2 image;

	public void resetCardMoveStatus() {
	}

	/**
	 * Returns the visible card whose box contains the touch, or null when no card is hit. When
	 * several cards overlap, the one with the highest z order wins, and the earlier one in the
	 * list wins a tie. The scratch objects are borrowed from pools and returned before the result
	 * is chosen.
	 */
	public static Card cardForTouch(MotionEvent event, Vector nodes) {
		// get a point object from pool;
		p.a.m.a.c_2 pm = p.a.m.a.c_2.getInstance();
		p.a.n.c.c_2 pointPool = pm.getCGPointPool();
		p.a.n.c.c_2 rectPool = pm.getCGRectPool();

		p.a.m.c_2 point = (p.a.m.c_2) pointPool.get();
		p.a.m.c_2 glPoint = (p.a.m.c_2) pointPool.get();
		p.a.m.d_2 rect2Box = (p.a.m.d_2) rectPool.get();

		Vector possibleArray = new Vector();
		int count;

		p.a.h.c_2.sharedDirector().convertToGL(event.getX(), event.getY(), point);
		for (int i = 0; i < nodes.size(); i++) {
			Card node = (Card) nodes.get(i);
			// make sure a node is visible;
			if (!node.getVisible())
				continue;
			// Tests in the node's own space, so the card's position, scale and parents are already
			// applied to the touch point.
			node.convertToNodeSpace(point.a, point.b, glPoint);
			node.rect(rect2Box);
			// The rectangle's a part is reset before the test, leaving its size to be compared
			// with the node-space point.
			p.a.m.a.b_2.zero(rect2Box.a);
			if (p.a.m.d_2.containsPoint(rect2Box, glPoint)) {
				possibleArray.add(node);
			}
		}

		// put point objects back to pool;
		pointPool.free(point);
		pointPool.free(glPoint);
		rectPool.free(rect2Box);

		count = possibleArray.size();
		// Starting from the first hit and replacing it only on a strictly greater z order keeps
		// the earliest card among equals.
		Card highestNode = count == 0 ? null : (Card) possibleArray.firstElement();
		for (int j = 0; j < count; j++) {
			Card node = (Card) possibleArray.get(j);
			highestNode = node.getZOrder() > highestNode.getZOrder() ? node
					: highestNode;
		}

		return highestNode;
	}

	/**
	 * Uses moveDuration, which stays 0 until moveToPos(pos) has computed a duration.
	 */
	public void scaleTo(float s) {
		p.a.a.d.k_2 scale = p.a.a.d.k_2.action(moveDuration, s);
		runAction(scale);
	}

	/**
	 * Time is the straight-line distance divided by 500. For example, a move of 300 across and 400
	 * up is 500 long and takes 1.0.
	 */
	private float duration(p.a.m.c_2 dest) {
		float duration = 0;
		p.a.m.c_2 newPoint = p.a.m.c_2.ccpSub(getPosition(), dest);
		double distance = Math.sqrt(newPoint.a * newPoint.a + newPoint.b
				* newPoint.b);
		duration = (float) distance / 500;
		return duration;
	}

	public void moveOnTouch() {
		// The guard blocks only when this touch was already handled and touchEnabled is false,
		// which ccTouchesBegan sets.
		if (canMove && !(touchHandled && (!touchEnabled))) {
			touchHandled = true;
			selected = !selected;

			canMove = false;
			p.a.m.c_2 pos;
			if (selected) {
				status |= 1;

				// Only the vertical position changes: selected cards rise to 52 and deselected
				// cards return to 32, while x is kept.
				pos = p.a.m.c_2.make(getPosition().a, 52);
			}

			else {
				status &= ~1;
				pos = p.a.m.c_2.make(getPosition().a, 32);
			}

			p.a.a.d.h_2 moveAction = p.a.a.d.h_2.action(duration(pos), pos);

			// Runs onMoveFinish when the move ends, which restores canMove.
			p.a.a.c.b_2 callAction = p.a.a.c.b_2.action_2(this,
					StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"));
			p.a.a.d.l_2 action = p.a.a.d.l_2.actions(moveAction,
					callAction);
			runAction(action);
		}
	}

	/**
	 * Reads bytes from offset up to offset + length - 1. Bytes are sign-extended, so a byte of -1
	 * becomes an empty card.
	 */
	public static Vector getCards(byte[] dealtCards, int offset, int length) {

		Vector cards = new Vector();
		for (int i = offset; i < offset + length; i++) {
			cards.addElement(new Card(dealtCards[i]));

		}
		return cards;
	}

	/*
	 * set card in position
	 */
	public void moveToPos(p.a.m.c_2 pos) {
		// Stores the duration so that a later scaleTo call animates over the same time.
		moveDuration = duration(pos);

		p.a.a.d.h_2 moveAction = p.a.a.d.h_2.action(moveDuration, p.a.m.c_2.make(pos.a,
				pos.b));

		p.a.a.c.b_2 callAction = p.a.a.c.b_2.action_2(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"));
		p.a.a.d.l_2 action = p.a.a.d.l_2.actions(moveAction, callAction);
		runAction(action);
	}

	/**
	 * Sends the completion to the caller's target and selector with data. The card's own
	 * onMoveFinish does not run, so canMove is left unchanged.
	 */
	public void moveToPos(p.a.m.c_2 pos, p.a.h.h_2 target, String selector, Object data) {
		p.a.a.d.h_2 moveAction = p.a.a.d.h_2.action(duration(pos), p.a.m.c_2.make(pos.a,
				pos.b));

		p.a.a.c.c_2 callAction = p.a.a.c.c_2.action(target, selector, data);
		p.a.a.d.l_2 action = p.a.a.d.l_2.actions(moveAction, callAction);
		runAction(action);
	}

	@Selector("CA8gChQMIQYADBQJ")
	public void onMoveFinish(Object data) {
		// Removes pendingCard from its parent only when one is set.
		canMove = true;

		if (pendingCard != null) {
			pendingCard.removeFromParentAndCleanup(true);
		}

	}

	/**
	 * The caller picks the speed: 300 units at speed 600 takes 0.5.
	 */
	public void moveToPosBySpeed(p.a.m.c_2 pos, int speed) {
		p.a.m.c_2 newPoint = p.a.m.c_2.ccpSub(getPosition(), pos);
		double distance = Math.sqrt(newPoint.a * newPoint.a + newPoint.b
				* newPoint.b);
		float duration = (float) distance / speed;
		p.a.a.d.h_2 moveAction = p.a.a.d.h_2.action(duration, p.a.m.c_2.make(pos.a, pos.b));
		p.a.a.c.b_2 callAction = p.a.a.c.b_2.action_2(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"));
		p.a.a.d.l_2 action = p.a.a.d.l_2.actions(moveAction, callAction);
		runAction(action);
	}

	/**
	 * value is stored now, but rank, suit and the image change only in onReplace after the card
	 * arrives. When pos is the same object that getPosition returns, the replacement happens
	 * immediately.
	 */
	public void moveToPosAndReplace(p.a.m.c_2 pos, int pickedCard) {
		value = pickedCard;
		float duration = duration(pos);
		if (pos == getPosition()) {
			onReplace(this);
		} else {
			p.a.a.d.h_2 moveAction = p.a.a.d.h_2.action(duration,
					p.a.m.c_2.make(pos.a, pos.b));
			p.a.a.c.b_2 callAction = p.a.a.c.b_2.action_2(this,
					StringDecoder.getInstance().decode("CA8/ABIFBgwL"));
			p.a.a.d.l_2 action = p.a.a.d.l_2.actions(moveAction,
					callAction);
			runAction(action);

		}
	}

	/**
	 * Recomputes rank and suit from the stored value, redraws the card and makes it visible.
	 */
	@Selector("CA8/ABIFBgwL")
	public void onReplace(Object data) {
		updateValue(value);
		renderView();
		setVisible(true);
	}

	public void onDisapear(Object data) {
		removeFromParentAndCleanup(true);
	}

	/*
	 * create card with rank, suit and status.
	 */
	public Card(byte r, byte s, byte t) {
		rank = r;
		suit = s;
		status = t;
		// For example, rank 3 and suit 1 give value 13, and updateValue turns 13 back into the
		// same pair.
		value = rank * 4 + suit;

		width = 35;
		height = 47;
	}

	/*
	 * create card based on value;
	 */
	public Card(int v) {
		updateValue(v);
		width = 35;
		height = 47;
	}

	/*
	 * set card value, rank and suit;
	 */
	public void updateValue(int v) {
		value = v;
		// -1 marks an empty card, so renderView draws nothing for it.
		if (value == -1) {
			rank = -1;
			suit = -1;
		} else {
			// Value 100 gives rank 25 and suit 0. Only renderView treats 100 as the card back.
			rank = value / 4;
			suit = value % 4;
		}
	}

	/**
	 * Unlike the byte constructor, this also redraws the card immediately.
	 */
	public void setCard(byte r, byte s, byte t) {
		rank = r;
		suit = s;
		status = t;
		value = rank * 4 + suit;
		renderView();
	}

	public void renderView() {
		// An empty card keeps whatever image it already had.
		if (value != -1) {
			if (image != null) {
				// The old image is detached without cleanup before its replacement is added.
				image.removeFromParentAndCleanup(false);
			}
			if (value == 100) {
				if (cardType == 1)
					image = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BAAfAT0LCAsXOgUADg5MGQkI"));
				else if (cardType == 2)
					image = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BAAfAT0LCAsXOgUADg5QRxcBCQ=="));
				else
					image = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BAAfAT0LCAsXOgUADg5RRxcBCQ=="));
				// A card showing its back cannot be touched. A face card turns touch back on
				// below.
				this.setIsTouchEnabled(false);
			} else {
				// The face image is picked from the current board's treasureBadge at indices suit
				// + 1 and rank + 1.
				image = MenuFactory.createSpriteFromAtlas(
						BoardScreen.getCurrentBoard().treasureBadge,
						suit + 1, rank + 1);
				this.setIsTouchEnabled(true);
			}
			image.setAnchorPoint(0, 0);
			addChild(image);
			setContentSize(p.a.m.f_2.make(width * GameController.uiScale, height
					* GameController.uiScale));

		}

	}

	/*
	 * mark card by tinting its image;
	 */
	public void addOverLayerGray() {

		// Card backs are never tinted. Gray marks a card, while addOverLayerOpacity uses yellow.
		if (image != null && value != 100) {
			image.setColor(p.a.m.j_2.ccc3(100, 100, 100));
		}

	}

	public void addOverLayerOpacity() {
		if (image != null && value != 100) {
			image.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		}

	}

	public void removeOverLayerOpacity() {
		if (image != null && value != 100) {
			image.setColor(p.a.m.j_2.a);
		}
	}

	public void setPrioty(int priority) {
		this.priority = priority;
	}

	public void upturn() {
		// Turns the card face down by setting value 100. rank and suit become 25 and 0 as a side
		// effect.
		updateValue(100);
		renderView();
	}

	public int getRank() {
		return rank;
	}

	public int getSuit() {
		return suit;
	}

	public int getValue() {
		return value;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		if (this.selected) {
			status |= 1;
		} else {
			status &= ~1;
		}
	}

	public boolean isSelected() {
		return this.selected;
	}

	public byte getStatus() {
		return status;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		// Clearing touchEnabled here lets moveOnTouch act only once until the touch ends.
		touchEnabled = false;
		touchStartPos = MenuFactory.convertToRealCoor(event.getX(),
				event.getY());
		touchPos = touchStartPos;
		if (p.a.m.d_2.containsPoint(getBoundingBox(), touchStartPos)) {
			touchInside = true;
		} else {
			touchInside = false;
		}

		// Returns false so the event is not consumed here.
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		touchPos = MenuFactory.convertToRealCoor(event.getX(), event.getY());
		if (p.a.m.d_2.containsPoint(getBoundingBox(), touchPos)) {
			touchInside = true;
		} else {
			touchInside = false;
		}
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		// Re-arms moveOnTouch for the next touch.
		touchHandled = false;
		touchEnabled = true;
		return true;
	}

	public void forceResetTouchPriode() {
		touchEnabled = false;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	/**
	 * Returns the box with the anchor applied. For example, position x 100, width 35 and anchor
	 * 0.5 give a left edge of 82.5.
	 */
	public p.a.m.d_2 rect() {
		p.a.m.c_2 pos = getPositionRef();
		p.a.m.c_2 anchor = getAnchorPointRef();
		p.a.m.f_2 size = getContentSizeRef();

		float x = pos.a - size.a * anchor.a;
		float y = pos.b - size.b * anchor.b;

		return p.a.m.d_2.make(x, y, size.a, size.b);
	}

	/**
	 * Writes the same box into rt2 without creating a new object, which is how cardForTouch uses a
	 * pooled rectangle.
	 */
	public void rect(p.a.m.d_2 rt2) {
		p.a.m.c_2 pos = getPositionRef();
		p.a.m.c_2 anchor = getAnchorPointRef();
		p.a.m.f_2 size = getContentSizeRef();

		float x = pos.a - size.a * anchor.a;
		float y = pos.b - size.b * anchor.b;

		rt2.set(x, y, size.a, size.b);
	}

	public p.a.h.j_2 getImage() {
		return image;
	}

}
