package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import engine.scroll.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GridList extends TouchNode {

	private float marginLeft;
	private float marginTop;
	private float marginRight;
	private float marginBottom;
	private ScrollView scrollView;
	private CCLayer container;
	public GridItem selectedItem;
	private CGSize listSize;
	private CGPoint lastTouch = new CGPoint();
	private int columns;
	protected String selectorName;
	protected Object target;
	private Method selectorMethod;

	public void cancelMove() {
		if (container.getChildren() != null) {
			for (CCNode node : container.getChildren()) {
				GridItem item = (GridItem) node;
				item.selected = false;
				item.cancelMove();
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!super.checkVisibleAndEnable()) {
			return false;
		}
		super.ccTouchesBegan(event);
		float x = event.getX();
		float y = event.getY();
		CGPoint point = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(x, y))));
		CGRect rect = CGRect.make(0, 0, (getContentSize().width)
				* GameController.screenScale, (getContentSize().height)
				* GameController.screenScale);
		lastTouch = point;
		if (CGRect.containsPoint(rect, point)) {
			dragged = false;
			if (container.getChildren() != null) {
				for (CCNode node : container.getChildren()) {
					GridItem item = (GridItem) node;
					CGRect rect2 = CGRect.make(
							item.getPosition().x,
							item.getPosition().y
									+ container.getPosition().y
									+ container.getParent().getPosition().y,
							item.getContentSize().width * GameController.screenScale,
							item.getContentSize().height * GameController.screenScale);
					if (CGRect
							.containsPoint(
									rect2,
									point)) {
						resetAllState();
						item.onBeginSelect();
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
		float x = event.getX();
		float y = event.getY();
		CGPoint point = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(x, y))));
		CGRect rect = CGRect.make(0, 0, (getContentSize().width)
				* GameController.screenScale, (getContentSize().height)
				* GameController.screenScale);
		if (CGRect.containsPoint(rect,
				point)) {
			selectedItem = null;
			if (container.getChildren() != null) {
				for (CCNode node : container.getChildren()) {
					GridItem item = (GridItem) node;
					if (item.selected == true && !dragged) {
						selectedItem = item;
						item.onEndSelect();
						onSelect();
						break;
					}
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
		float x = event.getX();
		float y = event.getY();
		CGPoint point = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(x, y))));
		CGRect rect2 = CGRect.make(0, 0, (getContentSize().width)
				* GameController.screenScale, (getContentSize().height)
				* GameController.screenScale);

		// moving past the threshold while the view is dragging cancels the selection
		if ((Math.abs(point.x - lastTouch.x) > GameController.minZoom || Math
				.abs(point.y - lastTouch.y) > GameController.minZoom)
				&& scrollView.dragging) {
			if (!dragged) {
				cancelMove();
			}
			dragged = true;
			resetAllState();
		} else if (!CGRect.containsPoint(rect2, point)) {
			resetAllState();
		} else {
			if (container.getChildren() != null) {
				for (CCNode node : container.getChildren()) {
					GridItem item = (GridItem) node;
					CGRect rect = CGRect.make(item.getPosition().x,
							item.getPosition().y + container.getPosition().y
									+ container.getParent().getPosition().y,
							item.getContentSize().width * GameController.screenScale,
							item.getContentSize().height * GameController.screenScale);
					if (CGRect.containsPoint(rect, point)) {
						resetAllState();
						item.selected = true;
					}
				}
			}
		}
		return true;
	}

	public GridItem getItemAtIndex(int index) {
		int size = container.getChildren().size();
		if (index >= 0 && index < size) {
			return (GridItem) container.getChildren().get(index);
		}
		return null;
	}

	public Vector getListItem() {
		Vector vector = new Vector();
		if (container.getChildren() != null) {
			for (CCNode node : container.getChildren()) {
				GridItem item = (GridItem) node;
				vector.add(item);
			}
		}
		return vector;

	}

	public GridList(int columns, CCNode parentSize, float marginLeft,
			float marginTop, float marginBottom, float marginRight) {
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.marginRight = marginRight;
		this.setContentSize(CGSize.make(parentSize.getContentSize().width
				- this.marginLeft * GameController.uiScale
				- marginRight * GameController.uiScale, parentSize
				.getContentSize().height
				- this.marginTop * GameController.uiScale
				- this.marginBottom * GameController.uiScale));
		touchEnabled = true;
		this.columns = columns;
	}

	public void onActivate() {
		container.setPosition(CGPoint.ccp(0, 0));
		scrollView.setContentOffset(CGPoint.ccp(0, listSize.height
				* GameController.screenScale - container.getContentSize().height
				* GameController.screenScale));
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
				GridItem item = (GridItem) node;
				item.selected = false;
				item.resetState();
			}
		}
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
						- this.marginRight * GameController.uiScale, parentSize
						.getContentSize().height
						- this.marginTop * GameController.uiScale
						- this.marginBottom * GameController.uiScale);
		scrollView = new ScrollView(size);
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		container = CCLayer.node();
		container.setContentSize(getContentSize());
		listSize = size;
		int count = list.size();
		float curWidth = 0;
		float curHeight = 0;
		float listHeight = 0;
		GridItem node = null;
		for (int i = 0; i < list.size(); ++i) {
			node = (GridItem) list.get(i);
			if (i % columns == 0) {
				curWidth = node.marginX * GameController.uiScale / 2;
				if (i < columns) {
					curHeight -= node.getContentSize().height;
				} else {
					curHeight -= node.getContentSize().height + node.marginY
							* GameController.uiScale;
				}
			} else {
				curWidth += node.getContentSize().width + node.marginX
						* GameController.uiScale;
			}
			node.setAnchorPoint(CGPoint.ccp(0, 0));
			node.setPosition(CGPoint.ccp(curWidth
					* GameController.screenScale, curHeight
					* GameController.screenScale));
			container.addChild(node);
		}
		// rows were laid out downwards from zero; shift them into positive space
		listHeight = -curHeight;
		for (int j = 0; j < count; ++j) {
			node = (GridItem) list.get(j);
			node.setPosition(CGPoint.ccp(
					node.getPosition().x,
					node.getPosition().y + listHeight
							* GameController.screenScale));
		}
		// a list shorter than the view is pushed up so it starts at the top
		if (listHeight < size.height) {
			float fixY = size.height - listHeight;
			listHeight = (float) (size.height);
			for (int o = count - 1; o >= 0; --o) {
				node = (GridItem) list.get(o);
				node.setPosition(CGPoint.ccp(
						node.getPosition().x,
						node.getPosition().y + fixY
								* GameController.screenScale));
			}
		}
		container.setAnchorPoint(CGPoint.ccp(0, 0));
		container.setPosition(CGPoint.ccp(0, 0));
		container.setContentSize(CGSize
				.make(getContentSize().width, listHeight));
		// vertical scrolling
		scrollView.direction = 2;
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		scrollView.setContentOffset(CGPoint.ccp(0, size.height
				* GameController.screenScale - listHeight
				* GameController.screenScale));
		scrollView.setContentSize(container.getContentSize());
		scrollView.addChild(container);
		scrollView.setPosition(CGPoint.ccp(marginLeft,
				(float) (marginTop)));
		addChild(scrollView);
	}
}
