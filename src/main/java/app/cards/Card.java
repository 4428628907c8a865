package app.cards;

import android.view.MotionEvent;

import app.board.BoardScreen;
import app.text.StringDecoder;

import app.game.group.Game;

import java.util.Vector;

import engine.core.actions.instant.CallbackAction;
import engine.core.actions.instant.CallbackDataAction;
import engine.core.actions.interval.ActionSequence;
import engine.core.actions.interval.Delay;
import engine.core.actions.interval.MoveTo;
import engine.core.actions.interval.RotateTo;
import engine.core.actions.interval.ScaleTo;
import engine.core.layers.CardLayer;
import engine.core.layers.ColorLayer;
import engine.core.nodes.Node;
import engine.core.nodes.Sprite;
import engine.core.types.Color4;
import engine.core.types.Point;
import engine.core.types.Rect2;
import engine.core.types.Size;

import utils.ScreenUtils;
import utils.SpriteUtils;

public class Card extends CardLayer {
	public int rank;
	public int suit;
	public int value;
	public byte status;
	private int cardType = 1;

	public Sprite image;
	public boolean movable = true;
	public boolean touched = false;
	public boolean touchHandled = false;
	public boolean touchEnabled = true;
	public float moveDuration = 0;
	public boolean selected = false;
	public int priority = 0;
	public Point touchStartPoint = Point.zero();
	public Point touchPoint = Point.zero();

	public static float cardWidth = 38;
	public static float cardHeight = 146;

	private Card shadowCard;

	public boolean isSelected() {
		return selected;
	}

	public Card(int cardValue) {
		super();
		updateValue(cardValue);
		setAnchorPoint(0, 0);
	}

	public Card(byte rank, byte suit, byte status) {
		super();
		this.rank = rank;
		this.suit = suit;
		this.status = status;
		this.value = rank * 3 + suit;
	}

	@Override
	public boolean ccTouchesBegan(final MotionEvent event) {
		this.touchEnabled = false;
		this.touchStartPoint = ScreenUtils.convertToRealCoor(event.getX(),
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
		this.touchPoint = ScreenUtils.convertToRealCoor(event.getX(),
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
		this.value = rank * 4 + suit;

		renderView();
	}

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

	public Sprite getImage() {
		return image;
	}

	public void removeBlink() {
	}

	public void upturn() {
		this.updateValue(100);
		renderView();
	}

	public void scaleTo(float delta) {
		runAction(ScaleTo.action(moveDuration, delta));
	}

	public void renderView() {

		// -1 means there is no card to draw
		if (value != -1) {
			if (image != null)
				image.removeFromParentAndCleanup(false);
			// 100 uses a fixed sprite and turns touch off
			if (value == 100) {
				if (cardType == 1)
					image = Sprite.sprite(StringDecoder
							.getInstance().decode("BAIMFwY2BQAKHDgDDAYJRxcBCQ=="));
				setIsTouchEnabled(false);
			} else {
				image = SpriteUtils.createSpriteFromAtlas(
						BoardScreen.getCurrentBoard().bonusBadge, suit + 1, rank + 1);
				setIsTouchEnabled(true);
			}
			image.setAnchorPoint(0, 0);
			image.setPosition(0, 0);
			addChild(image);
			setContentSize(Size.make(cardWidth * Game.uiScale, cardHeight
					* Game.uiScale));
		}

	}

	private float duration(Point target) {
		Point point = Point.ccpSub(getPosition(), target);
		return (float) Math.sqrt(point.x * point.x + point.y * point.y)
				/ 500f;
	}

	private float duarationRotate(float distane) {
		return Math.abs(Math.abs(distane - getRotation())) * 0.02f / 10;
	}
	private boolean arranged = false;

	public void moveToPos(Point point) {
		moveDuration = duration(point);
		MoveTo moveTo = MoveTo.action(moveDuration, Point
				.make(point.x, point.y));
		runAction(ActionSequence.actions(moveTo, CallbackAction.create(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"))));
	}

	public void moveToPosAndReplace(Point point, int value) {
		this.value = value;
		float du = duration(point);
		if (point == getPosition()){
			onReplace(this);
		}else{
			runAction(ActionSequence.actions(MoveTo.action(du,
					Point.make(point.x, point.y)),
					CallbackAction.create(this,
							StringDecoder.getInstance().decode("CA8/ABIFBgwL"))));
		}
	}

	public void moveToPosAndReplace(Point point, int value, boolean setOppacity) {
		this.value = value;
		float du = duration(point);

		if (point == getPosition()){
			onReplace(this);
		}else{
			runAction(ActionSequence.actions(MoveTo.action(du,
					Point.make(point.x, point.y)),
					CallbackDataAction.action(this,
							StringDecoder.getInstance().decode("CA8/ABIFBgwLMg4VBSoSGQYMBxEe"),
										setOppacity)));
		}
	}

	public void onReplaceWithOppacity(Object sender, Object setOppacity) {
		boolean setAlpha = (Boolean) setOppacity;
		updateValue(value);
		renderView();
		setVisible(true);
		if (setAlpha) {
			addOverLayerOpacity();
		}
	}

	public void onReplace(Object sender) {
		updateValue(value);
		renderView();
		setVisible(true);
	}

	public void onDisapear(Object object) {
		removeFromParentAndCleanup(true);
	}

	public void moveToPosBySpeed(Point point, int speed) {
		Point pt = Point.ccpSub(getPosition(), point);
		float du = (float) Math.sqrt(pt.x * pt.x + pt.y * pt.y) / speed;
		runAction(ActionSequence.actions(MoveTo.action(du, Point.make(
				point.x, point.y)), CallbackAction.create(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"))));

	}

	public void onMoveFinish(Object sender) {
		movable = true;
		if (shadowCard != null)
			shadowCard.removeFromParentAndCleanup(true);
	}

	public void onMoveFinishAndRemove(Object sender) {
		movable = true;
		if (shadowCard != null)
			shadowCard.removeFromParentAndCleanup(true);
		removeFromParentAndCleanup(true);
	}

	public void closeMoveOpen(Point dest) {
		shadowCard = new Card(100);
		addChild(shadowCard);
		final ActionSequence actionSequence = ActionSequence.actions(MoveTo.action(
				duration(dest), Point.make(dest.x,
						dest.y)), CallbackAction.create(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ")));
		shadowCard.runAction(actionSequence);
		runAction(actionSequence);
	}

	public void RotateToAngle(float angle, Point dest, int delayValue) {
		runAction(ActionSequence.actions(MoveTo.action(moveDuration, Point
				.make(dest.x, dest.y)), CallbackAction.create(this,
				StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ")),
				RotateTo.action(duarationRotate(angle), angle)));
	}

	public void RotateToAngleAndReplace(float angle, Point dest, int value) {
		this.value = value;
		if (dest == getPosition()) {
			onReplace(this);
		} else {
			runAction(ActionSequence.actions(MoveTo.action(0.25f, Point
					.make(dest.x, dest.y)), CallbackAction.create(this,
					StringDecoder.getInstance().decode("CA8/ABIFBgwL")),
					RotateTo.action(duarationRotate(angle), angle)));
		}
	}

	public void RotateImage(float angle) {
	}

	public void moveToPos(Point dest, Node target, String selector,
			Object param) {

		final MoveTo mov = MoveTo.action(duration(dest), Point
				.make(dest.x, dest.y));
		final CallbackDataAction action = CallbackDataAction.action(target, selector, param);

		runAction(ActionSequence.actions(mov, action));
	}

	public void moveToPosAndRemove(Point dest, float delayStart,
			float delayFinish) {

		final MoveTo mov = MoveTo.action(0.5f, Point.make(dest.x,
				dest.y));
		final CallbackAction callback = CallbackAction.create(this, StringDecoder
				.getInstance().decode("CA8gChQMIQYADBQJLAsGOwICARMC"));

		runAction(ActionSequence.actions(Delay.create(delayStart), mov,
				Delay.create(delayFinish), callback));
	}

	public void moveToPosAndRemove(Point dest, float delayStart,
			float delayFinish, Node target, String selector) {

		final MoveTo mov = MoveTo.action(0.5f, Point.make(dest.x,
				dest.y));
		final CallbackAction remove = CallbackAction.create(this, StringDecoder
				.getInstance().decode("CA8gChQMIQYADBQJLAsGOwICARMC"));
		final CallbackAction callback = CallbackAction.create(target, selector);
		runAction(ActionSequence.actions(Delay.create(delayStart), mov,
				Delay.create(delayFinish), remove, callback));
	}

	public void moveOnTouch() {

		if (!movable)
			return;
		if (!touchHandled || touchEnabled) {
			touchHandled = true;
			selected = !selected;
			movable = false;
			Point desPoint;
			// bit 0 of status marks the card as selected
			if (selected) {
				status |= 1;
				desPoint = Point.make(getPosition().x
						+ 20
						* (float) Math.sin(getRotation() * Math.PI / 180), 60
						+ 20
						* (float) Math.cos(getRotation() * Math.PI / 180));
			} else {
				status &= ~1;
				desPoint = Point.make(219.1f, 60);

			}

			runAction(ActionSequence.actions(MoveTo.action(duration(desPoint),
					desPoint), CallbackAction.create(this,
					StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"))));
		}
	}

	private float getDegrees(float rotation) {
		return (float) Math.PI * rotation / 180f;
	}

	public boolean containsPoint(Point point) {
		float rotation = getRotation();
		Point centerPoint = getPosition();
		centerPoint.y += getScaleY() * cardHeight * getAnchorPoint().y;
		centerPoint.x = 480 / 2;

		float x = ((float) Math.cos(getDegrees(rotation)))
				* (point.x - centerPoint.x)
				- ((float) Math.sin(getDegrees(rotation)))
				* (point.y - centerPoint.y) + centerPoint.x;
		float y = ((float) Math.sin(getDegrees(rotation)))
				* (point.x - centerPoint.x)
				+ ((float) Math.cos(getDegrees(rotation)))
				* (point.y - centerPoint.y) + centerPoint.y;
		Rect2 rect = Rect2.make(centerPoint.x, centerPoint.y,
				cardWidth * 0.55f, cardHeight * 0.55f);

		rect.origin.x -= rect.size.width * getAnchorPoint().x;
		rect.origin.y -= rect.size.height * getAnchorPoint().y;

		return (x >= rect.origin.x && x < rect.origin.x + rect.size.width
				&& y >= rect.origin.y && y < rect.origin.y + rect.size.height);
	}

	public boolean containsPoint(Point point, Point anchorPoint) {
		float rotation = getRotation();
		float x = ((float) Math.cos(getDegrees(rotation)))
				* (point.x - anchorPoint.x)
				- ((float) Math.sin(getDegrees(rotation)))
				* (point.y - anchorPoint.y) + anchorPoint.x;
		float y = ((float) Math.sin(getDegrees(rotation)))
				* (point.x - anchorPoint.x)
				+ ((float) Math.cos(getDegrees(rotation)))
				* (point.y - anchorPoint.y) + anchorPoint.y;
		Size size = Size.make(cardWidth * this.getScaleX(), cardHeight
				* this.getScaleY());
		Point bottomLeft = Point.make(getPosition().x + getAnchorPoint().x
				* cardWidth * this.getScaleX(), getPosition().y
				+ getAnchorPoint().y * cardHeight * this.getScaleY());
		Rect2 rect = Rect2.make(bottomLeft, size);
		return Rect2.containsPoint(rect, Point.make(x, y));
	}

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

	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			status |= 1;
		} else {
			status &= ~1;
		}
	}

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
		if (image!=null && value!= 100){
			ColorLayer l = ColorLayer.node(new Color4(100, 100, 100, 100));
			l.setContentSize(image.getContentSize());
			image.addChild(l);
			
		}
	}
	public void addBlink() {
		if (image!=null && value!= 100){
			ColorLayer l = ColorLayer.node(new Color4(250, 10, 20, 100));
			l.setContentSize(image.getContentSize());
			image.addChild(l,0,1);
			

		}

	}

}
