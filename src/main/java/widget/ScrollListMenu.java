/*
 * A horizontal list whose items are picked by touch. setList builds a content node inside a scroll
 * view, with items laid out left to right. Touch-began marks the item under the finger. Moving
 * past a threshold turns the gesture into a drag and clears the selection. Releasing without a
 * drag reports the selected item to a target method found by reflection. content and scrollView
 * are null until setList runs, so it must be called before any touch or activation.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import p.a.f.b_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;

public class ScrollListMenu extends TouchNode{

	/**
	 * Holds the items; every child is cast to ListItem, so nothing else may be added to it.
	 */
	b_2 content;
	p.a.d.a.b_2 scrollView;
	
	protected Object target;
	protected String targetMethodName;
	private Method onSelectMethod;
	public ListItem selectedItem;

//	margin
	float marginLeft,marginRight,marginBottom,marginTop;
	
	/**
	 * Node-space point where the current touch began, used as the origin for the drag threshold in
	 * ccTouchesMoved.
	 */
	private c_2 lastTouchPoint = new c_2();
	
	/**
	 * 
	 * @param _marginLeft  margin with sw on each side
	 * @param _marginBottom
	 * @param _marginTop
	 * @param _marginRight
	 */
	public ScrollListMenu(h_2 sceneView,float _marginLeft,float _marginBottom,float _marginTop,float _marginRight){
		super();
		
		
		
		marginLeft = _marginLeft;
		marginBottom = _marginBottom;
		marginTop = _marginTop;
		marginRight = _marginRight;
		// Viewport size is the scene size minus the margins scaled by uiScale; for example, an 800
		// wide scene with margins of 10 on each side and uiScale 2 gives 760.
		f_2 vs = f_2.make(sceneView.getContentSize().a - marginLeft*GameController.uiScale - marginRight*GameController.uiScale,sceneView.getContentSize().b - marginBottom*GameController.uiScale - marginTop*GameController.uiScale);
		setContentSize(vs);
		
		
		bf = true;
		setTouchSwallow(true);
	}

	
	
	public boolean ccTouchesBegan(android.view.MotionEvent event)
	{
		
		// Returns false when hidden or disabled, so the touch is not claimed.
		if(!checkVisibleAndEnable()) return false;
		super.ccTouchesBegan(event);
		//touch inside scroll view -touch child - reset all states.
		c_2 touchpoint = c_2.make(event.getX(),event.getY());
		c_2 glpoint = p.a.h.c_2.sharedDirector().convertToGL(touchpoint);
		glpoint = this.convertToNodeSpace(glpoint);
		glpoint = GameController.convertToSDCoor(glpoint);
		lastTouchPoint = glpoint;
		d_2 view = d_2.make(0, 0,getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale);
		// A touch outside the viewport is left unclaimed and does not reset dragged.
		if(!d_2.containsPoint(view, glpoint))return false;
		
		dragged = false;
		
		Iterator i;
		if(content.getChildren()==null)
			;//nothing
		else for(i = content.getChildren().iterator();i.hasNext();){
			ListItem item = (ListItem)i.next();
			
			// Only the horizontal position is offset, by the item, content and scroll view
			// positions, while y stays at 0. Hits therefore depend on x plus the item's height
			// scaled by screenScale.
			d_2 itemBoundBox = d_2.make(
					item.getPosition().a + content.getPosition().a + content.getParent().getPosition().a,0, 
					item.getContentSize().a*GameController.screenScale,item.getContentSize().b*GameController.screenScale);
			
			if(d_2.containsPoint(itemBoundBox, glpoint)){
				// Clearing every item first keeps at most one selected, and break stops at the
				// first hit.
				this.resetAllState();
				item.onBeginSelect();
				break;
			}
		}
		return true;
	}
	
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		this.resetAllState();
		return super.ccTouchesCancelled(event);
	}
	
	public boolean ccTouchesEnded(MotionEvent event)
	{
		super.ccTouchesEnded(event);
		
		c_2 touchpoint = c_2.make(event.getX(),event.getY());
		c_2 glpoint = p.a.h.c_2.sharedDirector().convertToGL(touchpoint);
		glpoint = this.convertToNodeSpace(glpoint);
		glpoint = GameController.convertToSDCoor(glpoint);
		d_2 boundBox = d_2.make(0, 0,getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale);
		
		// Releasing outside the viewport drops any selection without calling onSelect.
		if(!d_2.containsPoint(boundBox, glpoint))
		{
			this.resetAllState();
			return true;
		}
		
		Iterator i;
		if(content.getChildren()==null)
			;//nothing
		else for(i = content.getChildren().iterator();i.hasNext();){
			ListItem item = (ListItem)i.next();
			// Fires only if no drag happened since the touch began. The resetAllState that follows
			// clears every selected flag, so later items in the loop cannot fire too.
			if(item.selected && !dragged){
				selectedItem = item;	
				item.onEndSelect();
				onSelect();
				this.resetAllState();
			}
		}
		return true;
	}
	
	/**
	 * Runs once per drag, on the first move past the threshold, letting each item undo its pressed
	 * look.
	 */
	public void cancelMove() {
		if(content.getChildren()==null)
			;//nothing
		else {
			for(h_2 item : ((List<h_2>)content.getChildren())){
				ListItem i = (ListItem)item;
				i.selected = false;
				i.cancelMove();
			}
		}
	}
	

	public boolean ccTouchesMoved(MotionEvent event)
	{
		super.ccTouchesMoved(event);
		
		c_2 touchpoint = c_2.make(event.getX(),event.getY());
		c_2 glpoint = p.a.h.c_2.sharedDirector().convertToGL(touchpoint);
		glpoint = this.convertToNodeSpace(glpoint);
		glpoint = GameController.convertToSDCoor(glpoint);
		// A move counts when either axis differs from the start point by more than minZoom; a
		// start at x=100 and a move to x=106 with minZoom 5 is a drag. If scrollView.b is false,
		// the code falls through to hover selection below.
		if(Math.abs(glpoint.a - lastTouchPoint.a) > GameController.minZoom || Math.abs(glpoint.b - lastTouchPoint.b) > GameController.minZoom)//if moved 
			if(scrollView.b){ //if allow moving
				if(!dragged)
					this.cancelMove();
				this.dragged = true;
				this.resetAllState();
				return true;
			}
		
		d_2 boundBox = d_2.make(0, 0,getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale);
		
		if(!d_2.containsPoint(boundBox, glpoint))
		{
			this.resetAllState();
			return true;
		}
		
		

		Iterator i;
		if(content.getChildren()==null)
			;//nothing
		else for(i = content.getChildren().iterator();i.hasNext();){
			ListItem item = (ListItem)i.next();
			
			d_2 itemBoundBox = d_2.make(
					item.getPosition().a + content.getPosition().a + content.getParent().getPosition().a,0, 
					item.getContentSize().a*GameController.screenScale,item.getContentSize().b*GameController.screenScale);
			
			// There is no break here, so when boxes overlap the last matching item stays selected.
			if(d_2.containsPoint(itemBoundBox, glpoint)){
				this.resetAllState();
				item.selected = true;
			}
		}
		return true;
	}
	
	/**
	 * Builds a new Vector each call, so callers changing it do not change the children.
	 */
	public Vector getListItem(){
		Vector items = new Vector();
		if(content.getChildren()==null)
			;//nothing
		else for(h_2 item : ((List<h_2>)content.getChildren())){
			ListItem i = (ListItem)item;
			items.add(i);
		}
		return items;
	};
	
	/**
	 * Resets the content and the scroll offset to the origin, overriding the marginLeft offset set
	 * by setList.
	 */
	public void onActivate(){
		//put back to 0,0
		content.setPosition(c_2.ccp(0,0));
		scrollView.setContentOffset(c_2.ccp(0, 0));
	}
	public void onSelect() {
		// The method receives this menu as its single argument.
		if(target!=null&onSelectMethod!=null){
			try {
				onSelectMethod.invoke(target, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Runtime exceptions thrown by the target are rethrown unwrapped; checked ones are
				// only printed.
				if(e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException();
				e.printStackTrace();
				
			}
		}
	}
	
	public void resetAllState() {
		if(content.getChildren()==null)
			;//nothing
		else for(h_2 item : ((List<h_2>)content.getChildren())){
			ListItem i = (ListItem)item;
			i.selected = false;
			i.resetState();
		}
		
	}
	/**
	 * Resolves the method once, as one taking a single Object. If the lookup fails, onSelectMethod
	 * stays null and onSelect does nothing.
	 */
	public void setItemSelectedTarget(Object obj, String methodName){
		target = obj;
		targetMethodName = methodName;
		onSelectMethod = null;
		if(target != null && targetMethodName != null)
		{
			Class thisClass = target.getClass();
			try {
				onSelectMethod = codec.Selectors.find(thisClass, targetMethodName,Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	//set list and set view_controller_pos 
	public void setList(Vector items,h_2 sceneView){
		
		int num = items.size() ;
		
		
		// Drops the previous scroll view so each call rebuilds the list from scratch.
		this.removeAllChildren(true);
		
		
		f_2 region = f_2.make(sceneView.getContentSize().a - marginLeft*GameController.uiScale - marginRight*GameController.uiScale, sceneView.getContentSize().b - marginBottom*GameController.uiScale - marginTop*GameController.uiScale);
		
		
		//create ScrollView
		 content = b_2.node_2();
		 content.setContentSize(getContentSize());//will change later
		 scrollView = p.a.d.a.b_2.view(region);
		 scrollView.setAnchorPoint(c_2.ccp(0,0));
		 scrollView.setPosition(c_2.ccp(0,0));
		 this.setPosition(c_2.ccp(marginLeft,marginBottom));
		
		 this.addChild(scrollView);
		 
		 
		 
		float itemPosX = 0;
		for (int i = 0; i < num; i++) {
			ListItem item =  (ListItem)items.get(i);
			item.setAnchorPoint(c_2.ccp(0, 0));
			// itemPosX is a running sum of widths plus spacing times uiScale, multiplied by
			// screenScale only when placed. With widths of 100, spacing 10 and uiScale 1, the
			// second item sits at 110 times screenScale. The last item's spacing is ignored.
			item.setPosition(c_2.ccp(itemPosX*GameController.screenScale, 0));
			float itemSpacing = 0;
			if(i ==(num-1) )itemSpacing= 0;
			else itemSpacing= item.spacing;
			// Each item's height is forced to the menu height.
			item.setContentSize(f_2.make(item.getContentSize().a, getContentSize().b));
			content.addChild(item);
			itemPosX +=item.getContentSize().a + itemSpacing*GameController.uiScale ;
		}
		
		
		
		// Content is at least as wide as the viewport, so a short list still fills it.
		if(itemPosX < region.a) itemPosX=region.a;
		
		content.setAnchorPoint(c_2.ccp(0, 0));
		content.setPosition(c_2.ccp(0, 0));
		content.setContentSize(f_2.make(itemPosX, getContentSize().b));
		
		
		//init setContent
		scrollView.setViewSize(region);
		scrollView.setContentSize(content.getContentSize());
		scrollView.l = 1;
		scrollView.setContentOffset(c_2.ccp(marginLeft, 0));
		this.scrollView.addChild(content);
	}
	
}
