/*
 * Tracks one touch on a node to tell a still press from a drag. ccTouchesBegan stores the start
 * point and accepts only when every ancestor is visible, enabled is set, and the point falls in
 * the scaled content box. ccTouchesMoved and ccTouchesEnded measure the offset from that start
 * against GameController.defaultZoom. Priority and swallow take effect only if set before
 * registerWithTouchDispatcher runs.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.d.a.a_2;
import p.a.d.a.b_2;

public class TouchNode extends p.a.f.b_2 {
	protected c_2 touchStart=new c_2(), delta=new c_2(), touchEnd= new c_2();
	protected boolean scrolling = false, dragged;
	protected b_2 parentMenu;
	protected int touchPriority = 0;
	protected boolean touchSwallow = false;
	public boolean enabled = true;
	
	@Override
	public void onEnter(){
		// remember the parent of the outermost a_2 ancestor
		h_2 n = this;
		while(n.getParent() != null){
			n = n.getParent();
			// Each later match overwrites the earlier one; with no a_2 ancestor parentMenu keeps
			// its prior value.
			if(n instanceof a_2)
				parentMenu = (b_2) ((a_2)n).getParent();
		}
		super.onEnter();
	}
	
	
	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, touchPriority, touchSwallow);
	}
	
	public boolean checkCancel(){
		
		// With no parentMenu this always returns false.
		if (parentMenu != null && parentMenu.b) {
			dragged = true;
			return true;
		}
		return false;
	}
	
	public boolean checkVisibleAndEnable(){
		h_2 n = this;
		while(n!=null){
			if(n!=null && !n.getVisible()){
				return false;
			}
			n= n.getParent();
		}
		return enabled?true:false;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(!checkVisibleAndEnable())
			return false;
		
		touchStart = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		
		// Content size is multiplied by screenScale to match the units of the converted
		// touchStart.
		if(d_2.containsPoint(d_2.make(0, 0, (getContentSize().a*GameController.screenScale), (getContentSize().b*GameController.screenScale)), touchStart)){
			dragged = false;
			return true;
		}
		
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		c_2 touchStart2 = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		
		if (!scrolling) {
			touchEnd = touchStart2;
			delta = c_2.ccp(touchEnd.a - touchStart.a,	touchEnd.b - touchStart.b);

			// With defaultZoom 10, an offset of (4, -7) leaves dragged false, while (12, 3) sets
			// it.
			if (Math.abs(delta.a) < GameController.defaultZoom && Math.abs(delta.b) < GameController.defaultZoom)
				dragged = false;
			else
				dragged = true;
			
		}
		// Reset here so the next touch starts fresh; when scrolling was set, dragged keeps its
		// earlier value.
		scrolling = false;
		
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		
		touchEnd = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));

		delta = c_2.ccp(touchEnd.a - touchStart.a, touchEnd.b
				- touchStart.b);

		// Both axes must exceed the threshold, so a move of (30, 2) with defaultZoom 10 does not
		// set scrolling.
		if (Math.abs(delta.a) > GameController.defaultZoom &&
			Math.abs(delta.b) > GameController.defaultZoom) {
			scrolling = true;
			return true;
		} else
			return false;
	
	}

	public void setTouchPriority(int touchPriority) {
		this.touchPriority = touchPriority;
	}

	public void setTouchSwallow(boolean touchSwallow) {
		this.touchSwallow = touchSwallow;
	}
}
