/*
 * Lays out ListItem2 children in a container node held inside scrollView, and turns touches into
 * item selection that is reported by reflection to a registered target. setList must run before
 * addItem, the insert and remove methods, or scrolling, because it creates scrollView, container
 * and viewSize, which those methods dereference. Items are stacked by their position b value: each
 * insertion grows the container's size b and shifts the affected children by the new item's size b
 * times screenScale. A touch flows from began (onBeginSelect on the item hit), to moved (a drag
 * past minZoom cancels; otherwise the item under the finger is re-marked), to ended (an undragged
 * selected item fires onSelect, then every item is reset).
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import static app.game.group.GameController.minZoom;
import static app.game.group.GameController.screenScale;
import static app.game.group.GameController.uiScale;

public class ListView extends TouchNode{
	p.a.d.a.b_2 scrollView;
	p.a.f.b_2 container;
	/**
	 * Overwritten on every touch-down, after convertToSDCoor; ccTouchesMoved measures drag
	 * distance from it.
	 */
	private p.a.m.c_2 touchStartPoint = new p.a.m.c_2();
	protected Object targetObject;
	protected String targetName;
	/**
	 * Resolved by setItemSelectedTarget; it stays null when the lookup fails, and onSelect then
	 * does nothing.
	 */
	private Method targetMethod;
	/**
	 * Cleared at the start of every ended touch inside the view and set only to a tapped item, so
	 * the target invoked by onSelect can read it from the ListView passed in.
	 */
	public ListItem2 selectedItem;
	/**
	 * Scroll area size recorded by setList; onActivate uses its b value to restore the scroll
	 * offset.
	 */
	private p.a.m.f_2 viewSize;
	/**
	 * Paddings are unscaled: the constructor and setList multiply them by uiScale when subtracting
	 * from aNode's size, but setList positions scrollView at the raw values.
	 */
	float paddingLeft;
	float paddingBottom;
	float paddingTop;
	float paddingRight;

	/**
	 * Sizes this node to aNode's content size minus the scaled paddings; e.g. an a value of 300
	 * with left and right paddings of 10 and uiScale 1.5 gives 300 - 15 - 15 = 270. No children
	 * are created here, so setList has to follow.
	 */
	public ListView(p.a.h.h_2 aNode,float aPaddingLeft, float aPaddingBottom, float aPaddingTop, float aPaddingRight){
		paddingLeft = aPaddingLeft;
		paddingBottom = aPaddingBottom;
		paddingTop = aPaddingTop;
		paddingRight = aPaddingRight;
		float width = aNode.getContentSize().a - paddingLeft*uiScale - paddingRight*uiScale;
		float height = aNode.getContentSize().b - paddingBottom*uiScale - paddingTop*uiScale;
		setContentSize(p.a.m.f_2.make(width, height));
		bf = true;
	}
	/**
	 * Appends aItem: it starts at minus its scaled size b, then the loop after addChild raises
	 * every child, aItem included, by that amount, so aItem ends at 0 and older items move up.
	 * E.g. with size b 40 and screenScale 2, the first item ends at 0; a second also ends at 0 and
	 * lifts the first to 80. The container grows by the unscaled size b.
	 */
	public void addItem(ListItem2 aItem){
		aItem.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// calculate position
		aItem.setPosition(p.a.m.c_2.ccp(0, -aItem.getContentSize().b*screenScale));
		aItem.setContentSize(p.a.m.f_2.make(getContentSize().a, aItem.getContentSize().b));
		// calculate content size
		container.setContentSize(p.a.m.f_2.make(container.getContentSize().a,
													container.getContentSize().b+aItem.getContentSize().b));
		
		// add item to container
		container.addChild(aItem);
		// push up other item
		if(container.getChildren() != null){
			List<p.a.h.h_2> oldChils = container.getChildren();
			for(p.a.h.h_2 item : oldChils){
				item.setPosition(p.a.m.c_2.ccp(item.getPosition().a, 
											item.getPosition().b+ aItem.getContentSize().b*screenScale));
			}
		}
		// add container to scrollview if it is not added before
		if(container.getParent() == null)
			scrollView.addChild(container);
	}
	/**
	 * Clears selected on every child and calls its cancelMove; ccTouchesMoved calls this once, on
	 * the first movement that turns into a drag. Every child must be a ListItem2, or the cast
	 * throws.
	 */
	public void cancelMove(){
		if(container.getChildren()!=null){
			List<p.a.h.h_2> oldChils = container.getChildren();
			for(int i = 0; i < oldChils.size(); i++){
				ListItem2 item = (ListItem2)oldChils.get(i);
				item.selected = false;
				item.cancelMove();
			}
		}
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		    // Returns false when checkVisibleAndEnable fails; otherwise the method returns true
		    // even for touches outside the view.
		    if(!super.checkVisibleAndEnable()) return false;
			super.ccTouchesBegan(event);
	   		p.a.m.c_2 aNewPoint = convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY())));
	   		
	   		aNewPoint = GameController.convertToSDCoor(aNewPoint);
	   		// The hit area runs from 0,0 over this node's content size multiplied by screenScale,
	   		// the same scale used for the item hit boxes.
	   		p.a.m.d_2 viewRect = p.a.m.d_2.make(0, 0, this.getContentSize().a*screenScale, this.getContentSize().b*screenScale);
	   		// Stored even when the touch starts outside the view, so the drag check in
	   		// ccTouchesMoved always measures from the latest touch-down.
	   		touchStartPoint = aNewPoint;
	   		if(p.a.m.d_2.containsPoint(viewRect, aNewPoint))
	   		{   
	   			// dragged is cleared only for touches that start inside the view; while it stays
	   			// set, ccTouchesEnded selects nothing.
	   			super.dragged = false;
	   			if(container != null && container.getChildren()!=null){
	   				List<p.a.h.h_2> children = container.getChildren();
	   				Iterator<p.a.h.h_2> it = children.iterator();
	   				while(it.hasNext()){
	   					ListItem2 child = (ListItem2)it.next();
	   					// The item hit box sits at x 0, and its b offset adds the child's,
	   					// container's and container parent's position b values. This needs
	   					// container to have a parent, which setList gives it.
	   					p.a.m.d_2 childRect = p.a.m.d_2.make(0, 
	   					child.getPosition().b + 
	   					container.getPosition().b + 
	   					container.getParent().getPosition().b,
	   					child.getContentSize().a*screenScale, 
	   					child.getContentSize().b*screenScale);
	   					// Every item is reset before the hit one gets onBeginSelect; if hit boxes
	   					// overlap, the last matching child in the list is the one left marked.
	   					if(p.a.m.d_2.containsPoint(childRect, aNewPoint)){
	   						// reset others
	   						resetAllState();
	   						// change status of this
	   						child.onBeginSelect();
	   					}
	   				}
	   			}
	   		}
		    
		return true;
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Clears every item so a cancelled touch never leads to an onSelect.
		resetAllState();
		return super.ccTouchesCancelled(event);		
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		p.a.m.c_2 aNewPoint = convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY())));
   		
   		aNewPoint = GameController.convertToSDCoor(aNewPoint);
   		p.a.m.d_2 viewRect = p.a.m.d_2.make(0, 0, this.getContentSize().a*screenScale, this.getContentSize().b*screenScale);
   		if(p.a.m.d_2.containsPoint(viewRect, aNewPoint))
   		{
   			// Cleared before the search, so a release that matches no selected item leaves it
   			// null.
   			selectedItem = null;
   			if(container != null && container.getChildren()!=null){
   				List<p.a.h.h_2> children = container.getChildren();
   				Iterator<p.a.h.h_2> it = children.iterator();
   				while(it.hasNext()){
   					ListItem2 child = (ListItem2)it.next();
   					// A child counts only if began or moved left it marked selected and the touch
   					// never became a drag; the first such child in list order is taken. onSelect
   					// runs after selectedItem is set so the target can read it, and resetAllState
   					// runs afterwards so the flags don't carry into the next touch.
   					if (child.selected && !super.dragged){
   						selectedItem = child;
   						child.onEndSelect();
   						onSelect();
   						resetAllState();
   						break;
   					}
   				}
   			}
   		}else
   		{
   			// Releasing outside the view drops any pending selection.
   			resetAllState();
   		}
		return true;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		p.a.m.c_2 aNewPoint = convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY())));
   		aNewPoint = GameController.convertToSDCoor(aNewPoint);
   		p.a.m.d_2 viewRect = p.a.m.d_2.make(0, 0, this.getContentSize().a*screenScale, this.getContentSize().b*screenScale);
   		// A move beyond minZoom on either axis from touchStartPoint counts as scrolling, but only
   		// while scrollView.b is true; e.g. with minZoom 10, moving from (5,5) to (5,20) is a drag.
   		if( ( (Math.abs(aNewPoint.a - touchStartPoint.a)>minZoom) 
				   			 	  ||(Math.abs(aNewPoint.b - touchStartPoint.b)>minZoom)) &&  scrollView.b)
		   	{
				// scrolling
		   		if(!super.dragged) cancelMove();
		   		// dragged stays set until the next touch begins inside the view, so the release
		   		// that ends this gesture selects nothing.
		   		super.dragged = true;
		   		resetAllState();
				return true;
		   	}
   		// Sliding out of the view without dragging clears all selection.
   		if(!p.a.m.d_2.containsPoint(viewRect, aNewPoint))
   		{
			resetAllState();
   		}else{
   			if(container == null || container.getChildren()==null) return true;
   			List<p.a.h.h_2> children = container.getChildren();
   			Iterator<p.a.h.h_2> it = children.iterator();
   			while(it.hasNext()){
   				ListItem2 child = (ListItem2)it.next();
   				p.a.m.d_2 childRect = p.a.m.d_2.make(0, 
  	   					child.getPosition().b + 
  	   					container.getPosition().b + 
  	   					container.getParent().getPosition().b,
  	   					child.getContentSize().a*screenScale, 
  	   					child.getContentSize().b*screenScale);
   				// Moving onto an item clears all flags and then marks that item, so the finger can
   				// slide between items before release; unlike ccTouchesBegan, it does not call
   				// onBeginSelect.
   				if(p.a.m.d_2.containsPoint(childRect, aNewPoint))
  				{
  					resetAllState();
  					child.selected = true;
  				}
   			}
   			
   		}
		return true;

	}
	/**
	 * The index follows the container's child list order, not screen position. Any index outside 0
	 * to size-1, negative ones included, returns null.
	 */
	public ListItem2 getItemAtIndex(int aIndex){
		int numberOfChildren = 0;
			numberOfChildren = container.getChildren().size();
		if(aIndex >= 0 && aIndex < numberOfChildren){
			return (ListItem2)container.getChildren().get(aIndex);
		}else{
			return null;
		}
	}
	/**
	 * Builds a new Vector of the container children cast to ListItem2; it is empty when the
	 * container has no child list, and changing it leaves the list unchanged.
	 */
	public Vector getListItem(){
		Vector retour = new Vector();
		if(container.getChildren() != null){
			List<p.a.h.h_2> oldChils = container.getChildren();
			for(p.a.h.h_2 item : oldChils){
				retour.add((ListItem2)item);
			}
			return retour;
		}else
			return retour;
	}
	/**
	 * Puts aNewItem at other's position b, then raises every other child whose position b is at
	 * least that value, including other, by the new item's scaled size; children below it stay
	 * put. E.g. other at 80, new size b 40, screenScale 2: the new item sits at 80 and other moves
	 * to 160.
	 */
	public void insertItemAfterOther(ListItem2 aNewItem, ListItem2 other){
		aNewItem.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// calculate position
		aNewItem.setPosition(p.a.m.c_2.ccp(0, other.getPosition().b));
		aNewItem.setContentSize(p.a.m.f_2.make(getContentSize().a, aNewItem.getContentSize().b));
		// calculate content size
		container.setContentSize(p.a.m.f_2.make(container.getContentSize().a, 
										container.getContentSize().b+aNewItem.getContentSize().b));
		
		// add item to container
		container.addChild(aNewItem);
		// Read before the loop, which moves other itself.
		float otherY = other.getPosition().b;
		for(p.a.h.h_2 item : container.getChildren()){
			if(item != aNewItem && item.getPosition().b >= otherY)
				item.setPosition(p.a.m.c_2.ccp(item.getPosition().a, item.getPosition().b + aNewItem.getContentSize().b*screenScale));
		}
		// add container to scrollview if it is not added before
		if(container.getParent() == null)
			scrollView.addChild(container);
		
		
	}
	/**
	 * Puts aItem at the container's current size b, unscaled, and moves no other child; the
	 * container then grows by aItem's size b.
	 */
	public void insertItemAtTop(ListItem2 aItem){
		aItem.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// calculate position
		aItem.setPosition(p.a.m.c_2.ccp(0, container.getContentSize().b));
		aItem.setContentSize(p.a.m.f_2.make(container.getContentSize().a, aItem.getContentSize().b));
		container.setContentSize(p.a.m.f_2.make(container.getContentSize().a, 
								container.getContentSize().b+aItem.getContentSize().b));
		// add item to container
		container.addChild(aItem);

		// add container to scrollview if it is not added before
		if(container.getParent() == null)
			scrollView.addChild(container);
	}
	/**
	 * Moves container back to the origin and applies the same offset setList uses: viewSize b
	 * minus container size b, both scaled. viewSize is dereferenced whenever scrollView exists, so
	 * setList has to have run.
	 */
	public void onActivate(){
		if(container != null)
			container.setPosition(p.a.m.c_2.ccp(0, 0));
		if(scrollView != null){
			scrollView.setContentOffset(p.a.m.c_2.ccp(0, 
										viewSize.b*screenScale - container.getContentSize().b*screenScale));
		}
		
	}
	/**
	 * Calls the method resolved by setItemSelectedTarget on targetObject, passing this list, and
	 * does nothing if either is null. A RuntimeException thrown by the target is rethrown
	 * unwrapped; other failures are only printed.
	 */
	public void onSelect(){
		if(targetObject != null & targetMethod != null){
			try {
				targetMethod.invoke(targetObject, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();	
			} catch (InvocationTargetException e) {
				 Throwable t = e.getTargetException();     
				 if(t instanceof RuntimeException ){
					 throw(RuntimeException) t;
				 }
				 e.printStackTrace();
			}
		}
	}
	/**
	 * Removes the child with the smallest position b (the first one on ties, since the comparison
	 * is strict). It shrinks the container by that child's unscaled size b and lowers every
	 * remaining child by the same unscaled amount. Returns at once when there are no children.
	 */
	public void removeLastItem(){
		// find the item with the smallest y value
		p.a.h.h_2 usedNode;
		if(container.getChildren().size() != 0){
			p.a.h.h_2 smallest = (container.getChildren()).get(0);
			List<p.a.h.h_2> oldChils = container.getChildren();
			for(p.a.h.h_2 item : oldChils){
				if(smallest.getPosition().b > item.getPosition().b){
					smallest = item;
				}
			}
			usedNode = smallest;
			
		}else
			return;
		
		if(usedNode != null){
			container.setContentSize(p.a.m.f_2.make(container.getContentSize().a, 
					container.getContentSize().b - usedNode.getContentSize().b));
			container.removeChild(usedNode, true);
			
			// move other items down
			if(container.getChildren() != null){
				List<p.a.h.h_2> oldChils = container.getChildren();
				for(p.a.h.h_2 item : oldChils){
					item.setPosition(p.a.m.c_2.ccp(item.getPosition().a, 
												item.getPosition().b - usedNode.getContentSize().b));
				}
			}
		}
		// Attaches container to scrollView when it has no parent, as the add and insert methods
		// do.
		if(container.getParent() == null)
			scrollView.addChild(container);
	}
	/**
	 * Clears selected and calls resetState on every child; the touch handlers call it before
	 * marking an item and after a tap, cancel, drag or exit.
	 */
	public void resetAllState(){
		if(container.getChildren()!=null){
			List<p.a.h.h_2> oldChils = container.getChildren();
			for(int i = 0; i < oldChils.size(); i++){
				ListItem2 item = (ListItem2)oldChils.get(i);
				item.selected = false;
				item.resetState();
			}
		}
	}
	/**
	 * Snaps the container's parent to the origin and stops its actions, so earlier actions stop
	 * acting on it. It then builds an action from 0.3f and the point (0, scaled scrollView size b
	 * minus scaled container size b) and runs it on that parent.
	 */
	public void scrollToBegin(){
		container.getParent().setPosition(p.a.m.c_2.ccp(0,0));
		container.getParent().stopAllActions();
		p.a.a.d.h_2 act = p.a.a.d.h_2.action(0.3f, 
				p.a.m.c_2.ccp(0, 
						scrollView.getContentSize().b*screenScale - container.getContentSize().b*screenScale));
		container.getParent().runAction(act);
	}
	/**
	 * Builds the same kind of action toward (0,0), but unlike scrollToBegin it neither snaps the
	 * parent nor stops running actions first.
	 */
	public void scrollToEnd(){
		p.a.a.d.h_2 act = p.a.a.d.h_2.action(0.3f, 
				p.a.m.c_2.ccp(0, 0));
		container.getParent().runAction(act);
		
	}
	/**
	 * Replaces any previous target. targetMethod is reset to null first, so null arguments or a
	 * failed codec.Selectors.find lookup leave onSelect doing nothing; lookup errors are only
	 * printed.
	 */
	public void setItemSelectedTarget(Object target, String name){
		targetObject = target;
		targetName = name;
		targetMethod = null;
		if(target != null && name != null){
			@SuppressWarnings("rawtypes")
			Class c = target.getClass();
			try {
				targetMethod = codec.Selectors.find(c, targetName, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Rebuilds the view: removes old children when this node has a child list, then creates a new
	 * scrollView sized to aNode minus the scaled paddings and a new container. It stacks aList
	 * from its last element upward: each item goes at the running height times screenScale, and
	 * the height then grows by the item's size b plus gap*uiScale. E.g. sizes 30 and 20 with gap 0
	 * and screenScale 1 put aList[1] at 0 and aList[0] at 20, for a total of 50.
	 */
	public void setList(Vector aList, p.a.h.h_2 aNode){
		if(getChildren() != null){
			container.removeAllChildren(true);
			scrollView.removeAllChildren(true);
			removeAllChildren(true);
		}
		// create scroll view with fixed size
		p.a.m.f_2 scrollSize = p.a.m.f_2.make(aNode.getContentSize().a - paddingLeft*uiScale - paddingRight*uiScale, aNode.getContentSize().b - paddingBottom*uiScale - paddingTop*uiScale);
		scrollView = new p.a.d.a.b_2(scrollSize);
		scrollView.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// create a container to contain childen
		container = p.a.f.b_2.node_2();
		container.setContentSize(getContentSize());
		viewSize = scrollSize;
		int numberOfChildren = aList.size();
		float currentHeight = 0;
		for(int i = numberOfChildren-1; i >= 0; i--){
			ListItem2 item = (ListItem2) aList.get(i);
			item.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			// calculate position
			item.setPosition(p.a.m.c_2.ccp(0, currentHeight*screenScale));
			item.setContentSize(p.a.m.f_2.make(getContentSize().a, item.getContentSize().b));
			container.addChild(item);
			currentHeight += item.getContentSize().b + item.gap*uiScale;
		}
		// support less item view
		if(currentHeight < scrollSize.b){
			float originHeight = currentHeight;
			currentHeight = scrollSize.b;
			float maximumScroll = currentHeight - originHeight;
			for(int i = numberOfChildren-1; i >= 0; i--){
				ListItem2 item = (ListItem2) aList.get(i);
				item.setPosition(p.a.m.c_2.ccp(item.getPosition().a, item.getPosition().b + maximumScroll*screenScale));
			}
		}
		container.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		container.setContentSize(p.a.m.f_2.make(getContentSize().a, currentHeight));
		container.setPosition(p.a.m.c_2.ccp(0, 0));
		
		scrollView.l = 2;
		// change view position to topest
		scrollView.setContentOffset(p.a.m.c_2.ccp(0, 
				scrollSize.b*screenScale - container.getContentSize().b*screenScale));
		
		scrollView.addChild(container);
		// Positioned at the raw paddings, and its content size then follows the container's.
		scrollView.setPosition(p.a.m.c_2.ccp(paddingLeft, paddingBottom));
		scrollView.setContentSize(container.getContentSize());
		addChild(scrollView);
	}
	
}
