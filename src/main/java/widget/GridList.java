/*
 * Vertical, multi-column scrolling list that selects an item by touch and reports it through a
 * reflected callback. setList lays the items out row by row inside a container, which it places in
 * a scroll view. container and scrollView stay null until setList runs, so touch, reset and
 * onActivate calls need it first. A press marks the item under the finger through its selected
 * flag, and moving keeps that mark on the item under the finger. A move past the threshold while
 * scrollView.b is set sets dragged and drops the mark. Releasing inside the bounds without a drag
 * stores selectedItem and calls onSelect, which invokes the method bound by setItemSelectedTarget.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import p.a.d.a.b_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;

public class GridList extends TouchNode {

	/**
	 * Margins are in unscaled units; sizes subtract them after multiplying by
	 * GameController.uiScale.
	 */
	private float marginLeft;
	private float marginTop;
	private float marginRight;
	private float marginBottom;
	/**
	 * Rebuilt by each setList; its b flag gates drag cancellation in ccTouchesMoved.
	 */
	private b_2 scrollView;
	/**
	 * Holds the item nodes; every touch handler casts its children to HorizontalItem, so only such
	 * items may be added.
	 */
	private p.a.f.b_2 container;
	public HorizontalItem selectedItem;
	/**
	 * Viewport size from the last setList, which onActivate uses to scroll back to the top.
	 */
	private f_2 listSize;
	/**
	 * Point of the last press; ccTouchesMoved measures movement from it.
	 */
	private c_2 lastTouch = new c_2();
	/**
	 * Items per row; setList divides by it, so it must not be zero.
	 */
	private int columns;
	protected String selectorName;
	protected Object target;
	/**
	 * Resolved from selectorName; stays null when the lookup fails, which makes onSelect do
	 * nothing.
	 */
	private Method selectorMethod;

	/**
	 * Clears every item's flag and forwards cancelMove; ccTouchesMoved calls this once, when a
	 * drag first begins.
	 */
	public void cancelMove() {
		if (container.getChildren() != null) {
			for (h_2 node : container.getChildren()) {
				HorizontalItem item = (HorizontalItem) node;
				item.selected = false;
				item.cancelMove();
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// A hidden or disabled list declines the press without changing any state.
		if (!super.checkVisibleAndEnable()) {
			return false;
		}
		super.ccTouchesBegan(event);
		float x = event.getX();
		float y = event.getY();
		// The screen point goes to GL, then node space, then through convertToSDCoor; the bounds
		// rect is scaled by screenScale to match.
		c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector()
				.convertToGL(c_2.make(x, y))));
		d_2 rect = d_2.make(0, 0, (getContentSize().a)
				* GameController.screenScale, (getContentSize().b)
				* GameController.screenScale);
		// Stored even when the press lands outside, so the next move is measured from here.
		lastTouch = point;
		if (d_2.containsPoint(rect, point)) {
			dragged = false;
			if (container.getChildren() != null) {
				for (h_2 node : container.getChildren()) {
					HorizontalItem item = (HorizontalItem) node;
					// The item's x is used as is, but the container's and its parent's y are
					// added, so scrolled items are tested where they show: item y 100 with a
					// parent y of -60 tests from y 40.
					d_2 rect2 = d_2.make(
							item.getPosition().a,
							item.getPosition().b
									+ container.getPosition().b
									+ container.getParent().getPosition().b,
							item.getContentSize().a * GameController.screenScale,
							item.getContentSize().b * GameController.screenScale);
					if (d_2
							.containsPoint(
									rect2,
									point)) {
						// There is no break: if rects overlap, resetAllState clears earlier hits
						// and the last matching item stays selected.
						resetAllState();
						item.onBeginSelect();
					}
				}
			}
			// Returning true claims any touch that starts inside the list, even on a gap between
			// items.
			return true;
		}
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancelled touch leaves no item marked.
		resetAllState();
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		float x = event.getX();
		float y = event.getY();
		c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector()
				.convertToGL(c_2.make(x, y))));
		d_2 rect = d_2.make(0, 0, (getContentSize().a)
				* GameController.screenScale, (getContentSize().b)
				* GameController.screenScale);
		// Only a release inside the bounds can select; selectedItem is cleared first, so a release
		// after a drag leaves it null.
		if (d_2.containsPoint(rect,
				point)) {
			selectedItem = null;
			if (container.getChildren() != null) {
				for (h_2 node : container.getChildren()) {
					HorizontalItem item = (HorizontalItem) node;
					// The first still-marked item wins; dragged stays true from the move until the
					// next press, so any drag blocks selection.
					if (item.selected == true && !dragged) {
						selectedItem = item;
						item.onEndSelect();
						item.selected = false;
						onSelect();
						break;
					}
				}
				return false;
			}
		} else {
			// A release outside the bounds drops all marks but keeps the previous selectedItem.
			resetAllState();
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		float x = event.getX();
		float y = event.getY();
		c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector()
				.convertToGL(c_2.make(x, y))));
		d_2 rect2 = d_2.make(0, 0, (getContentSize().a)
				* GameController.screenScale, (getContentSize().b)
				* GameController.screenScale);

		// moving past the threshold while the view is dragging cancels the selection
		if ((Math.abs(point.a - lastTouch.a) > GameController.minZoom || Math
				.abs(point.b - lastTouch.b) > GameController.minZoom)
				&& scrollView.b) {
			// cancelMove runs only on the first move of a drag; later moves just reset. If minZoom
			// were 10, a move from (0,0) to (12,3) would exceed it on x.
			if (!dragged) {
				cancelMove();
			}
			dragged = true;
			resetAllState();
		} else if (!d_2.containsPoint(rect2, point)) {
			// Moving outside the bounds drops the mark without counting as a drag.
			resetAllState();
		} else {
			// Otherwise the mark follows the finger; the last item whose rect holds the point is
			// kept.
			if (container.getChildren() != null) {
				for (h_2 node : container.getChildren()) {
					HorizontalItem item = (HorizontalItem) node;
					d_2 rect = d_2.make(item.getPosition().a,
							item.getPosition().b + container.getPosition().b
									+ container.getParent().getPosition().b,
							item.getContentSize().a * GameController.screenScale,
							item.getContentSize().b * GameController.screenScale);
					if (d_2.containsPoint(rect, point)) {
						resetAllState();
						item.selected = true;
					}
				}
			}
		}
		// Move events are always claimed, whether or not an item changed.
		return true;
	}

	/**
	 * The index follows child order, which is the list order from setList; out-of-range indexes
	 * return null.
	 */
	public HorizontalItem getItemAtIndex(int index) {
		int size = container.getChildren().size();
		if (index >= 0 && index < size) {
			return (HorizontalItem) container.getChildren().get(index);
		}
		return null;
	}

	/**
	 * Returns a new Vector of the current items, empty when the container has no children.
	 */
	public Vector getListItem() {
		Vector vector = new Vector();
		if (container.getChildren() != null) {
			for (h_2 node : container.getChildren()) {
				HorizontalItem item = (HorizontalItem) node;
				vector.add(item);
			}
		}
		return vector;

	}

	/**
	 * After left, the parameters run top, bottom, right. Content size is the parent's minus the
	 * scaled margins: a parent width of 480 with left and right 10 and uiScale 1.5 gives 450.
	 */
	public GridList(int columns, h_2 parentSize, float marginLeft,
			float marginTop, float marginBottom, float marginRight) {
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.marginRight = marginRight;
		this.setContentSize(f_2.make(parentSize.getContentSize().a
				- this.marginLeft * GameController.uiScale
				- marginRight * GameController.uiScale, parentSize
				.getContentSize().b
				- this.marginTop * GameController.uiScale
				- this.marginBottom * GameController.uiScale));
		bf = true;
		this.columns = columns;
	}

	/**
	 * The offset is (viewport height - container height) times screenScale, which is zero or
	 * negative and shows the top: a 400 view over a 1000 list gives -600 * screenScale.
	 */
	public void onActivate() {
		container.setPosition(c_2.ccp(0, 0));
		scrollView.setContentOffset(c_2.ccp(0, listSize.b
				* GameController.screenScale - container.getContentSize().b
				* GameController.screenScale));
	}

	public void onSelect() {
		// Passes this list as the single argument, so the callback can read selectedItem from it.
		if (target != null & selectorMethod != null) {
			try {
				selectorMethod.invoke(target, (Object) this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Runtime exceptions from the callback are rethrown unwrapped; checked ones are
				// only printed.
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
		// Registers for targeted touches at priority 0.
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this,
				0, false);
	}

	/**
	 * Clears each flag before the item's resetState hook runs.
	 */
	public void resetAllState() {
		if (container.getChildren() != null) {
			for (h_2 node : container.getChildren()) {
				HorizontalItem item = (HorizontalItem) node;
				item.selected = false;
				item.resetState();
			}
		}
	}

	public void setItemSelectedTarget(Object target, String selectorName) {
		this.target = target;
		this.selectorName = selectorName;
		// Cleared first so a failed lookup leaves onSelect inert rather than calling the old
		// method.
		selectorMethod = null;
		if (target != null && selectorName != null) {
			Class arr = target.getClass();
			try {
				// Looks on the target's class for a method named selectorName that takes one
				// Object.
				selectorMethod = codec.Selectors.find(arr, selectorName, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public void setList(Vector list, h_2 parentSize) {
		// Discards the previous container and scroll view before building new ones.
		if (getChildren() != null) {
			container.removeAllChildren(true);
			scrollView.removeAllChildren(true);
			removeAllChildren(true);
		}
		// The viewport is the parent size less the scaled margins, as in the constructor.
		f_2 size = f_2
				.make(parentSize.getContentSize().a
						- this.marginLeft * GameController.uiScale
						- this.marginRight * GameController.uiScale, parentSize
						.getContentSize().b
						- this.marginTop * GameController.uiScale
						- this.marginBottom * GameController.uiScale);
		scrollView = new b_2(size);
		scrollView.setAnchorPoint(c_2.ccp(0, 0));
		container = p.a.f.b_2.node_2();
		container.setContentSize(getContentSize());
		listSize = size;
		int count = list.size();
		float curWidth = 0;
		float curHeight = 0;
		float listHeight = 0;
		HorizontalItem node = null;
		// Sizes and margins are unscaled, while positions are multiplied by screenScale. With 2
		// columns, 100x80 items, marginX 10, marginY 6 and uiScale 1, item 0 goes to (5,-80), item
		// 1 to (115,-80) and item 2 to (5,-166). Only item 0 skips the row gap, since i < columns
		// together with i % columns == 0 means i is 0.
		for (int i = 0; i < list.size(); ++i) {
			node = (HorizontalItem) list.get(i);
			if (i % columns == 0) {
				curWidth = node.marginX * GameController.uiScale / 2;
				if (i < columns) {
					curHeight -= node.getContentSize().b;
				} else {
					curHeight -= node.getContentSize().b + node.marginY
							* GameController.uiScale;
				}
			} else {
				curWidth += node.getContentSize().a + node.marginX
						* GameController.uiScale;
			}
			node.setAnchorPoint(c_2.ccp(0, 0));
			node.setPosition(c_2.ccp(curWidth
					* GameController.screenScale, curHeight
					* GameController.screenScale));
			container.addChild(node);
		}
		// rows were laid out downwards from zero; shift them into positive space
		listHeight = -curHeight;
		// In the example listHeight is 166, which moves item 2 to y 0 and items 0 and 1 to y 86.
		for (int j = 0; j < count; ++j) {
			node = (HorizontalItem) list.get(j);
			node.setPosition(c_2.ccp(
					node.getPosition().a,
					node.getPosition().b + listHeight
							* GameController.screenScale));
		}
		// a list shorter than the view is pushed up so it starts at the top
		if (listHeight < size.b) {
			// With a 400 view and a listHeight of 166, every item rises by 234 and listHeight
			// becomes 400.
			float fixY = size.b - listHeight;
			listHeight = (float) (size.b);
			for (int o = count - 1; o >= 0; --o) {
				node = (HorizontalItem) list.get(o);
				node.setPosition(c_2.ccp(
						node.getPosition().a,
						node.getPosition().b + fixY
								* GameController.screenScale));
			}
		}
		container.setAnchorPoint(c_2.ccp(0, 0));
		container.setPosition(c_2.ccp(0, 0));
		// The container height is the list height, never less than the viewport.
		container.setContentSize(f_2
				.make(getContentSize().a, listHeight));
		// vertical scrolling
		scrollView.l = 2;
		scrollView.setAnchorPoint(c_2.ccp(0, 0));
		// An offset of viewport height minus list height shows the first row, as in onActivate.
		scrollView.setContentOffset(c_2.ccp(0, size.b
				* GameController.screenScale - listHeight
				* GameController.screenScale));
		// The scroll content size copies the container size set just above.
		scrollView.setContentSize(container.getContentSize());
		scrollView.addChild(container);
		scrollView.setPosition(c_2.ccp(marginLeft,
				(float) (marginTop)));
		addChild(scrollView);
	}
}
