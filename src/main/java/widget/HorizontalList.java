package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import engine.scroll.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class HorizontalList extends TouchNode {

	private float marginLeft;
	private float marginTop;
	private float marginRight;
	private float marginBottom;
	private ScrollView scrollView;
	private CCLayer container;
	public HorizontalItem selectedItem;
	private CGPoint lastTouch = new CGPoint();
	private int columns;
	protected String selectorName;
	protected Object target;
	private Method selectorMethod;

	public void cancelMove() {
		if (container.getChildren() != null) {
			for (CCNode node : container.getChildren()) {
				HorizontalItem item = (HorizontalItem) node;
				item.selected = false;
				item.cancelMove();
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!super.checkVisibleAndEnable())
			return false;
		super.ccTouchesBegan(event);
		CGPoint point = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(event.getX(), event.getY()))));
		CGRect rect = CGRect.make(0, 0, (getContentSize().width)
				* GameController.screenScale, (getContentSize().height)
				* GameController.screenScale);
		lastTouch = point;
		if (CGRect.containsPoint(rect, point)) {
			dragged = false;
			if (container.getChildren() != null) {
				for (CCNode node : container.getChildren()) {
					HorizontalItem item = (HorizontalItem) node;
					CGRect rect2 = CGRect.make(
							item.getPosition().x
									+ container.getPosition().x
									+ container.getParent().getPosition().x,
							item.getPosition().y,
							item.getContentSize().width
									* GameController.screenScale,
							item.getContentSize().height
									* GameController.screenScale);
					if (CGRect.containsPoint(
							rect2, point)) {
						resetAllState();
						item.onBeginSelect();
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		resetAllState();
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		CGPoint point = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(event.getX(), event.getY()))));
		CGRect rect = CGRect.make(0, 0, (getContentSize().width)
				* GameController.screenScale, (getContentSize().height)
				* GameController.screenScale);
		if (CGRect.containsPoint(rect,
				point)) {
			selectedItem = null;
			if (container.getChildren() != null) {
				for (CCNode node : container.getChildren()) {
					HorizontalItem item = (HorizontalItem) node;
					if (item.selected == true && !dragged) {
						selectedItem = item;
						item.onEndSelect();
						onSelect();
					}
					item.selected = false;
				}
				return false;
			}
		} else {
			resetAllState();
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		CGPoint point = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(event.getX(), event.getY()))));
		CGRect rect2 = CGRect.make(0, 0, (getContentSize().width)
				* GameController.screenScale, (getContentSize().height)
				* GameController.screenScale);
		// moving past the threshold while the view is dragging cancels the selection
		if ((Math.abs(point.x - lastTouch.x) > GameController.minZoom || Math
				.abs(point.y - lastTouch.y) > GameController.minZoom)
				&& scrollView.dragging) {
			if (!dragged)
				cancelMove();
			dragged = true;
			resetAllState();
		} else if (!CGRect.containsPoint(rect2,
				point)) {
			resetAllState();
		} else {
			if (container.getChildren() != null) {
				for (CCNode node : container.getChildren()) {
					HorizontalItem item = (HorizontalItem) node;
					CGRect rect = CGRect.make(
							item.getPosition().x
									+ container.getPosition().x
									+ container.getParent().getPosition().x,
							item.getPosition().y,
							item.getContentSize().width
									* GameController.screenScale,
							item.getContentSize().height
									* GameController.screenScale);
					if (CGRect.containsPoint(
							rect,
							point)) {
						resetAllState();
						item.selected = true;
						break;
					}
				}
			}
		}
		return true;
	}

	public void clearList(CCNode parentSize) {
		if (getChildren() != null) {
			container.removeAllChildren(true);
			scrollView.removeAllChildren(true);
			removeAllChildren(true);
		}
		CGSize size = CGSize
				.make(parentSize.getContentSize().width
						- this.marginLeft * GameController.uiScale
						- this.marginRight * GameController.uiScale,
						parentSize.getContentSize().height
								- this.marginTop * GameController.uiScale
								- this.marginBottom
								* GameController.uiScale);
		scrollView = new ScrollView(size);
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		container = CCLayer.node();
		container.setContentSize(getContentSize());
		float listWidth = size.width;
		float listHeight = getContentSize().height;

		container.setAnchorPoint(CGPoint.ccp(0, 0));
		container.setPosition(CGPoint.ccp(0, 0));
		container
				.setContentSize(CGSize.make(listWidth, listHeight));
		// horizontal scrolling
		scrollView.direction = 1;
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		scrollView.setContentOffset(CGPoint.ccp(0, 0));
		scrollView.setContentSize(container.getContentSize());
		scrollView.addChild(container);
		scrollView.setPosition(CGPoint.ccp(marginLeft,
				(float) (marginTop)));
		addChild(scrollView);
	}

	public HorizontalItem getItemAtIndex(int index) {
		int size = container.getChildren().size();
		if (index >= 0 && index < size) {
			return (HorizontalItem) container.getChildren().get(index);
		}
		return null;
	}

	public Vector getListItem() {
		Vector vector = new Vector();
		if (container.getChildren() != null) {
			for (CCNode node : container.getChildren()) {
				HorizontalItem item = (HorizontalItem) node;
				vector.add(item);
			}
		}
		return vector;
	}

	public HorizontalList(int columns, CCNode parentSize, float marginLeft,
			float marginTop, float marginBottom, float marginRight) {
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.marginRight = marginRight;

		this.setContentSize(CGSize.make(parentSize.getContentSize().width
				- this.marginLeft * GameController.uiScale
				- this.marginRight * GameController.uiScale, parentSize
				.getContentSize().height
				- this.marginTop * GameController.uiScale
				- this.marginBottom * GameController.uiScale));
		touchEnabled = true;
		this.columns = columns;
	}

	public void onActivate() {
		container.setPosition(CGPoint.ccp(0, 0));
		scrollView.setContentOffset(CGPoint.ccp(0, 0));
	}

	public void onSelect() {
		if (target != null & selectorMethod != null) {
			try {
				selectorMethod.invoke(target, (Object) this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,
				0, false);
	}

	public void resetAllState() {
		if (container.getChildren() != null) {
			for (CCNode node : container.getChildren()) {
				HorizontalItem item = (HorizontalItem) node;
				item.selected = false;
				item.resetState();
			}
		}
	}

	public void scrollToBegin() {
		CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(0, 0));
		container.getParent().runAction(move);
	}

	public void scrollToEnd() {
		container.getParent().setPosition(CGPoint.ccp(0, 0));
		container.getParent().stopAllActions();
		CCMoveTo move = CCMoveTo
				.action(
						0.3f,
						CGPoint
								.ccp(
										scrollView.getContentSize().width
												* GameController.screenScale
												- container.getContentSize().width
												* GameController.screenScale,
										0));
		container.getParent().runAction(move);
	}

	public void setItemSelectedTarget(Object target, String selectorName) {
		this.target = target;
		this.selectorName = selectorName;
		selectorMethod = null;
		if (target != null && selectorName != null) {
			Class arr = target.getClass();
			try {
				selectorMethod = arr.getMethod(selectorName, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public void setList(Vector list, CCNode parentSize) {
		if (getChildren() != null) {
			container.removeAllChildren(true);
			scrollView.removeAllChildren(true);
			removeAllChildren(true);
		}
		CGSize size = CGSize
				.make(parentSize.getContentSize().width
						- this.marginLeft * GameController.uiScale
						- this.marginRight * GameController.uiScale,
						parentSize.getContentSize().height
								- this.marginTop * GameController.uiScale
								- this.marginBottom
								* GameController.uiScale);
		scrollView = new ScrollView(size);
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		container = CCLayer.node();
		container.setContentSize(getContentSize());
		HorizontalItem node = null;
		int count = list.size();
		float curWidth = 0;
		float curHeight = 0;
		float listWidth = 0;
		// items fill each column top-down, columns advance to the right
		for (int i = 0; i < count; ++i) {
			node = (HorizontalItem) list.get(i);
			if (i % columns == 0) {
				curHeight = size.height - node.getContentSize().height
						- node.marginY * GameController.uiScale / 2;
				if (i < columns) {
					curWidth += node.getContentSize().width;
				} else {
					curWidth += node.getContentSize().width + node.marginX
							* GameController.uiScale;
				}
			} else {
				curHeight -= node.getContentSize().height + node.marginY
						* GameController.uiScale;
			}
			node.setAnchorPoint(CGPoint.ccp(0, 0));
			node.setPosition(CGPoint.ccp(
					(curWidth - node.getContentSize().width)
							* GameController.screenScale, curHeight
							* GameController.screenScale));
			container.addChild(node);
		}
		if (curWidth < size.width)
			listWidth = size.width;
		else {
			listWidth = curWidth;
		}
		container.setAnchorPoint(CGPoint.ccp(0, 0));
		container.setPosition(CGPoint.ccp(0, 0));
		container
				.setContentSize(CGSize.make(listWidth, getContentSize().height));
		// horizontal scrolling
		scrollView.direction = 1;
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		scrollView.setContentOffset(CGPoint.ccp(0, 0));
		scrollView.setContentSize(container.getContentSize());
		scrollView.addChild(container);
		scrollView.setPosition(CGPoint.ccp(marginLeft,
				(float) (marginTop)));
		addChild(scrollView);

	}
}
