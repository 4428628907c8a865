/*
 * Represents one playing card as a scene node. An int value packs rank and suit as rank*3+suit,
 * and renderView turns that value into a child sprite. Touch handlers and hit tests decide whether
 * a touch lands on the card. Movement methods build action sequences that move, and sometimes
 * rotate, the node and then call a selector-annotated method, which restores movable, removes the
 * shadow card or applies a value stored before the animation. Static helpers build card lists from
 * byte arrays and remove cards from Vectors.
 */
package app.cards;

import android.view.MotionEvent;

import app.board.BoardScreen;
import app.text.StringDecoder;

import app.game.group.GameController;

import java.util.Vector;

import p.a.a.c.b_2;
import p.a.a.d.l_2;
import p.a.a.d.h_2;
import p.a.a.d.i_2;
import p.a.f.a_2;
import p.a.h.j_2;
import p.a.m.k_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;

import utils.MenuFactory;
import codec.Selector;

public class Card extends p.a.f.b_2 {
	public int rank;
	public int suit;
	public int value;
	/**
	 * Bit 0 mirrors selected and is set or cleared by moveOnTouch and setSelected.
	 */
	public byte status;
	/**
	 * renderView loads the fixed sprite for value 100 only when this is 1.
	 */
	private int cardType = 1;

	public j_2 image;
	/**
	 * Cleared while a touch-driven move runs and set back by the move-finish callbacks, so
	 * moveOnTouch ignores taps mid-animation.
	 */
	public boolean movable = true;
	public boolean touched = false;
	public boolean touchHandled = false;
	public boolean touchEnabled = true;
	/**
	 * Holds the last duration computed by moveToPos; scaleTo and RotateToAngle reuse it, so before
	 * any moveToPos they animate with 0.
	 */
	public float moveDuration = 0;
	public boolean selected = false;
	public int priority = 0;
	public c_2 touchStartPoint = c_2.zero();
	public c_2 touchPoint = c_2.zero();

	/**
	 * Base size in unscaled units; renderView multiplies it by GameController.uiScale for the
	 * content size, while the hit tests use it as is or times the node scale.
	 */
	public static float cardWidth = 38;
	public static float cardHeight = 146;

	/**
	 * Created by closeMoveOpen and removed when the move-finish callback fires.
	 */
	private Card shadowCard;

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Leaves the view unrendered; renderView must run before the card shows an image.
	 */
	public Card(int cardValue) {
		super();
		updateValue(cardValue);
		setAnchorPoint(0, 0);
	}

	/**
	 * Same packing that updateValue reverses, e.g. rank 5 and suit 2 give value 17; this
	 * constructor neither changes the anchor nor renders.
	 */
	public Card(byte rank, byte suit, byte status) {
		super();
		this.rank = rank;
		this.suit = suit;
		this.status = status;
		this.value = rank * 3 + suit;
	}

	@Override
	public boolean ccTouchesBegan(final MotionEvent event) {
		// touchEnabled stays false until ccTouchesEnded, which lets moveOnTouch treat one ongoing
		// touch as a single tap.
		this.touchEnabled = false;
		this.touchStartPoint = MenuFactory.convertToRealCoor(event.getX(),
				event.getY());
		this.touchPoint = touchStartPoint;
		if (containsPoint(touchStartPoint)) {
			touched = true;
		} else {
			this.touched = false;
		}

		return false;
	}

	@Override
	public boolean ccTouchesEnded(final MotionEvent event) {
		this.touchHandled = false;
		this.touchEnabled = true;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(final MotionEvent event) {
		this.touchPoint = MenuFactory.convertToRealCoor(event.getX(),
				event.getY());
		if (containsPoint(touchPoint)) {
			touched = true;
		} else {
			this.touched = false;
		}
		return false;
	}

	public void setCard(byte rank, byte suit, byte status) {
		this.rank = rank;
		this.suit = suit;
		this.status = status;
		this.value = rank * 3 + suit;

		renderView();
	}

	/**
	 * Reverses rank*3+suit, so value 17 gives rank 5 and suit 2; -1 marks an empty card and sets
	 * both fields to -1.
	 */
	public void updateValue(int value) {
		this.value = value;
		if (value == -1) {
			this.rank = -1;
			this.suit = -1;
		} else {
			this.rank = (byte) (value / 3);
			this.suit = (byte) (value % 3);
		}
	}

	public byte getStatus() {
		return status;
	}

	public int getValue() {
		return value;
	}

	public int getRank() {
		return rank;
	}

	public int getSuit() {
		return suit;
	}

	public j_2 getImage() {
		return image;
	}

	public void removeBlink() {
	}

	/**
	 * 100 is the value that renderView draws with the fixed sprite and with touch turned off.
	 */
	public void upturn() {
		this.updateValue(100);
		renderView();
	}

	public void scaleTo(float delta) {
		runAction(p.a.a.d.k_2.action(moveDuration, delta));
	}

	public void renderView() {

		// -1 means there is no card to draw
		if (value != -1) {
			// The old sprite is detached before the new one is added, so repeated renders do not
			// stack images.
			if (image != null)
				image.removeFromParentAndCleanup(false);
			// 100 uses a fixed sprite and turns touch off
			if (value == 100) {
				if (cardType == 1)
					image = j_2.sprite(StringDecoder
							.getInstance().decode("BAIMFwY2BQAKHDgDDAYJRxcBCQ=="));
				setIsTouchEnabled(false);
			} else {
				// The atlas takes suit + 1 and rank + 1, so rank 5 with suit 2 asks for 3 and 6.
				image = MenuFactory.createSpriteFromAtlas(
						BoardScreen.getCurrentBoard().bonusBadge, suit + 1, rank + 1);
				setIsTouchEnabled(true);
			}
			image.setAnchorPoint(0, 0);
			image.setPosition(0, 0);
			addChild(image);
			setContentSize(f_2.make(cardWidth * GameController.uiScale, cardHeight
					* GameController.uiScale));
		}

	}

	/**
	 * Straight-line distance divided by 500: going from (0,0) to (300,400) covers 500 and takes
	 * 1.0.
	 */
	private float duration(c_2 target) {
		c_2 point = c_2.ccpSub(getPosition(), target);
		return (float) Math.sqrt(point.a * point.a + point.b * point.b)
				/ 500f;
	}

	/**
	 * Each degree of difference from the current rotation costs 0.002, so turning from 0 to 90
	 * takes 0.18.
	 */
	private float duarationRotate(float distane) {
		return Math.abs(Math.abs(distane - getRotation())) * 0.02f / 10;
	}
	private boolean arranged = false;

	public void moveToPos(c_2 point) {
		moveDuration = duration(point);
		h_2 moveTo = h_2.action(moveDuration, c_2
				.make(point.a, point.b));
		// The callback string equals the @Selector on onMoveFinish, so movable is restored and any
		// shadow card removed when the move ends.
		runAction(l_2.actions(moveTo, b_2.action_2(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"))));
	}

	/**
	 * value is stored now, but rank, suit and sprite change only in onReplace: at once when point
	 * is the same object as the current position, otherwise after the move.
	 */
	public void moveToPosAndReplace(c_2 point, int value) {
		this.value = value;
		float du = duration(point);
		if (point == getPosition()){
			onReplace(this);
		}else{
			runAction(l_2.actions(h_2.action(du,
					c_2.make(point.a, point.b)),
					b_2.action_2(this,
							StringDecoder.getInstance().decode("CA8/ABIFBgwL"))));
		}
	}

	public void moveToPosAndReplace(c_2 point, int value, boolean setOppacity) {
		this.value = value;
		float du = duration(point);

		if (point == getPosition()){
			onReplace(this);
		}else{
			// setOppacity is passed on as the second argument of onReplaceWithOppacity.
			runAction(l_2.actions(h_2.action(du,
					c_2.make(point.a, point.b)),
					p.a.a.c.c_2.action(this,
							StringDecoder.getInstance().decode("CA8/ABIFBgwLMg4VBSoSGQYMBxEe"),
										setOppacity)));
		}
	}

	@Selector("CA8/ABIFBgwLMg4VBSoSGQYMBxEe")
	public void onReplaceWithOppacity(Object sender, Object setOppacity) {
		// The argument is unboxed as Boolean, so a null here throws.
		boolean setAlpha = (Boolean) setOppacity;
		updateValue(value);
		renderView();
		setVisible(true);
		if (setAlpha) {
			addOverLayerOpacity();
		}
	}

	@Selector("CA8/ABIFBgwL")
	public void onReplace(Object sender) {
		updateValue(value);
		renderView();
		setVisible(true);
	}

	public void onDisapear(Object object) {
		removeFromParentAndCleanup(true);
	}

	/**
	 * Like moveToPos but with a caller-given speed: a distance of 300 at speed 150 takes 2.
	 */
	public void moveToPosBySpeed(c_2 point, int speed) {
		c_2 pt = c_2.ccpSub(getPosition(), point);
		float du = (float) Math.sqrt(pt.a * pt.a + pt.b * pt.b) / speed;
		runAction(l_2.actions(h_2.action(du, c_2.make(
				point.a, point.b)), b_2.action_2(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"))));

	}

	@Selector("CA8gChQMIQYADBQJ")
	public void onMoveFinish(Object sender) {
		movable = true;
		if (shadowCard != null)
			shadowCard.removeFromParentAndCleanup(true);
	}

	@Selector("CA8gChQMIQYADBQJLAsGOwICARMC")
	public void onMoveFinishAndRemove(Object sender) {
		movable = true;
		if (shadowCard != null)
			shadowCard.removeFromParentAndCleanup(true);
		// Also detaches this card from its parent, ending its use in the scene.
		removeFromParentAndCleanup(true);
	}

	/**
	 * The shadow is a child card created with value 100 and runs the same sequence as this card;
	 * the shared onMoveFinish callback removes it.
	 */
	public void closeMoveOpen(c_2 dest) {
		shadowCard = new Card(100);
		addChild(shadowCard);
		final l_2 actionSequence = l_2.actions(h_2.action(
				duration(dest), c_2.make(dest.a,
						dest.b)), b_2.action_2(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ")));
		shadowCard.runAction(actionSequence);
		runAction(actionSequence);
	}

	/**
	 * The rotation runs after the move and its finish callback, with the move timed by
	 * moveDuration and the turn by duarationRotate.
	 */
	public void RotateToAngle(float angle, c_2 dest, int delayValue) {
		runAction(l_2.actions(h_2.action(moveDuration, c_2
				.make(dest.a, dest.b)), b_2.action_2(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ")),
				p.a.a.d.j_2.action(duarationRotate(angle), angle)));
	}

	/**
	 * Uses a fixed 0.25 move; rank, suit and sprite update through onReplace before the rotation
	 * starts.
	 */
	public void RotateToAngleAndReplace(float angle, c_2 dest, int value) {
		this.value = value;
		if (dest == getPosition()) {
			onReplace(this);
		} else {
			runAction(l_2.actions(h_2.action(0.25f, c_2
					.make(dest.a, dest.b)), b_2.action_2(this,
					StringDecoder.getInstance().decode("CA8/ABIFBgwL")),
					p.a.a.d.j_2.action(duarationRotate(angle), angle)));
		}
	}

	public void RotateImage(float angle) {
	}

	/**
	 * After the move, calls selector on target with param; unlike the other moves it does not
	 * restore movable.
	 */
	public void moveToPos(c_2 dest, p.a.h.h_2 target, String selector,
			Object param) {

		final h_2 mov = h_2.action(duration(dest), c_2
				.make(dest.a, dest.b));
		final p.a.a.c.c_2 action = p.a.a.c.c_2.action(target, selector, param);

		runAction(l_2.actions(mov, action));
	}

	/**
	 * Order is: wait delayStart, move for 0.5, wait delayFinish, then onMoveFinishAndRemove
	 * detaches the card.
	 */
	public void moveToPosAndRemove(c_2 dest, float delayStart,
			float delayFinish) {

		final h_2 mov = h_2.action(0.5f, c_2.make(dest.a,
				dest.b));
		final b_2 callback = b_2.action_2(this, StringDecoder
				.getInstance().decode("CA8gChQMIQYADBQJLAsGOwICARMC"));

		runAction(l_2.actions(p.a.a.d.c_2.action_3(delayStart), mov,
				p.a.a.d.c_2.action_3(delayFinish), callback));
	}

	public void moveToPosAndRemove(c_2 dest, float delayStart,
			float delayFinish, p.a.h.h_2 target, String selector) {

		final h_2 mov = h_2.action(0.5f, c_2.make(dest.a,
				dest.b));
		final b_2 remove = b_2.action_2(this, StringDecoder
				.getInstance().decode("CA8gChQMIQYADBQJLAsGOwICARMC"));
		// The caller's callback runs only after this card has been removed from its parent.
		final b_2 callback = b_2.action_2(target, selector);
		runAction(l_2.actions(p.a.a.d.c_2.action_3(delayStart), mov,
				p.a.a.d.c_2.action_3(delayFinish), remove, callback));
	}

	public void moveOnTouch() {

		// Ignores taps while a previous toggle animation is still running; onMoveFinish allows
		// them again.
		if (!movable)
			return;
		// touchHandled blocks a second toggle within one touch until ccTouchesEnded clears it.
		if (!touchHandled || touchEnabled) {
			touchHandled = true;
			selected = !selected;
			movable = false;
			c_2 desPoint;
			// bit 0 of status marks the card as selected
			if (selected) {
				status |= 1;
				// A selected card rises 20 units along its rotation from a base y of 60: at
				// rotation 0 the target is (x, 80), at 90 it is (x+20, 60).
				desPoint = c_2.make(getPosition().a
						+ 20
						* (float) Math.sin(getRotation() * Math.PI / 180), 60
						+ 20
						* (float) Math.cos(getRotation() * Math.PI / 180));
			} else {
				status &= ~1;
				// Deselecting goes back to one fixed point, whatever the card's earlier x.
				desPoint = c_2.make(219.1f, 60);

			}

			runAction(l_2.actions(h_2.action(duration(desPoint),
					desPoint), b_2.action_2(this,
					StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"))));
		}
	}

	private float getDegrees(float rotation) {
		return (float) Math.PI * rotation / 180f;
	}

	/**
	 * Rotates the point by the card's rotation around a center whose x is fixed at 240 and whose y
	 * is the position plus anchor times scaled height, then tests it against a box 55% of the base
	 * size (20.9 by 80.3) shifted by the anchor.
	 */
	public boolean containsPoint(c_2 point) {
		float rotation = getRotation();
		c_2 centerPoint = getPosition();
		centerPoint.b += getScaleY() * cardHeight * getAnchorPoint().b;
		centerPoint.a = 480 / 2;

		float x = ((float) Math.cos(getDegrees(rotation)))
				* (point.a - centerPoint.a)
				- ((float) Math.sin(getDegrees(rotation)))
				* (point.b - centerPoint.b) + centerPoint.a;
		float y = ((float) Math.sin(getDegrees(rotation)))
				* (point.a - centerPoint.a)
				+ ((float) Math.cos(getDegrees(rotation)))
				* (point.b - centerPoint.b) + centerPoint.b;
		d_2 rect = d_2.make(centerPoint.a, centerPoint.b,
				cardWidth * 0.55f, cardHeight * 0.55f);

		rect.a.a -= rect.b.a * getAnchorPoint().a;
		rect.a.b -= rect.b.b * getAnchorPoint().b;

		return (x >= rect.a.a && x < rect.a.a + rect.b.a
				&& y >= rect.a.b && y < rect.a.b + rect.b.b);
	}

	/**
	 * Rotates around the caller's anchor point instead and tests the full scaled card rectangle,
	 * whose corner is the position plus anchor times scaled size.
	 */
	public boolean containsPoint(c_2 point, c_2 anchorPoint) {
		float rotation = getRotation();
		float x = ((float) Math.cos(getDegrees(rotation)))
				* (point.a - anchorPoint.a)
				- ((float) Math.sin(getDegrees(rotation)))
				* (point.b - anchorPoint.b) + anchorPoint.a;
		float y = ((float) Math.sin(getDegrees(rotation)))
				* (point.a - anchorPoint.a)
				+ ((float) Math.cos(getDegrees(rotation)))
				* (point.b - anchorPoint.b) + anchorPoint.b;
		f_2 size = f_2.make(cardWidth * this.getScaleX(), cardHeight
				* this.getScaleY());
		c_2 bottomLeft = c_2.make(getPosition().a + getAnchorPoint().a
				* cardWidth * this.getScaleX(), getPosition().b
				+ getAnchorPoint().b * cardHeight * this.getScaleY());
		d_2 rect = d_2.make(bottomLeft, size);
		return d_2.containsPoint(rect, c_2.make(x, y));
	}

	/**
	 * Matches by rank*4+suit rather than by identity, removes only the first match and detaches it
	 * from its parent.
	 */
	static public boolean removeCard(Card aCard, Vector arrCard) {
		int count = arrCard.size();

		for (int i = 0; i < count; i++) {
			Card card = (Card) arrCard.elementAt(i);
			if (aCard.rank * 4 + aCard.suit == card.rank
					* 4 + card.suit) {
				card = (Card) arrCard.elementAt(i);
				arrCard.removeElementAt(i);
				card.removeFromParentAndCleanup(true);
				return true;
			}
		}
		return false;
	}
	public void resetRotateCard()
	{
		setRotation(0);
		setAnchorPoint(0, 0);
	}
	/**
	 * Matches by identity and removes only the first occurrence.
	 */
	static public boolean removeCardRef(Card aCard, Vector arrCard) {
		int count = arrCard.size();

		for (int i = 0; i < count; i++) {
			Card card = (Card) arrCard.elementAt(i);
			if (aCard == card) {
				arrCard.removeElementAt(i);
				card.removeFromParentAndCleanup(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * data[start] is the count and the next count bytes are card values, so {2, 17, 5} read at 0
	 * gives cards 17 and 5. Only data[start] is bounds-checked, so the bytes after it must exist;
	 * the cards come back unrendered.
	 */
	public static Vector getCards(byte[] data, int start) {
		Vector vecCard = new Vector();
		if (data != null && data.length > start) {
			int count = data[start];
			for (int i = 0; i < count; i++) {
				Card card = new Card(data[i + start + 1]);
				vecCard.addElement(card);
			}
		}
		return vecCard;

	}

	/**
	 * No count prefix here: reads data[start] through data[start+count-1].
	 */
	public static Vector getCards(byte[] data, int start, int count) {
		Vector vecCard = new Vector();
		for (int i = start; i < start + count; i++) {
			Card card = new Card(data[i]);
			vecCard.addElement(card);
		}
		return vecCard;

	}

	public void setPrioty(int pri) {
		priority = pri;
	}

	/**
	 * Keeps bit 0 of status in step with selected, without any animation.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			status |= 1;
		} else {
			status &= ~1;
		}
	}

	/**
	 * Until the next touch ends, moveOnTouch then depends on touchHandled alone.
	 */
	public void forceResetTouchPriode() {
		touchEnabled = false;
	}

	public void resetCardMoveStatus() {
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public boolean isArranged() {
		return arranged;
	}

	public void setArrange(boolean var) {
		arranged = var;
	}
	public void addOverLayerOpacity()
	{
		// No overlay is added for the value-100 sprite or when no image was rendered.
		if (image!=null && value!= 100){
			a_2 l = a_2.node(new k_2(100, 100, 100, 100));
			l.setContentSize(image.getContentSize());
			image.addChild(l);
			
		}
	}
	public void addBlink() {
		if (image!=null && value!= 100){
			a_2 l = a_2.node(new k_2(250, 10, 20, 100));
			l.setContentSize(image.getContentSize());
			// Added to the image with z 0 and tag 1.
			image.addChild(l,0,1);
			

		}

	}

}
