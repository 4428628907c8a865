package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import p.a.d.a.a_2;
import p.a.d.a.b_2;

public class TouchNode extends CCLayer {
	protected CGPoint touchStart=new CGPoint(), delta=new CGPoint(), touchEnd= new CGPoint();
	protected boolean scrolling = false, dragged;
	protected b_2 parentMenu;
	protected int touchPriority = 0;
	protected boolean touchSwallow = false;
	public boolean enabled = true;
	
	@Override
	public void onEnter(){
		// remember the parent of the outermost a_2 ancestor
		CCNode n = this;
		while(n.getParent() != null){
			n = n.getParent();
			if(n instanceof a_2)
				parentMenu = (b_2) ((a_2)n).getParent();
		}
		super.onEnter();
	}
	
	
	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, touchPriority, touchSwallow);
	}
	
	public boolean checkCancel(){
		
		if (parentMenu != null && parentMenu.b) {
			dragged = true;
			return true;
		}
		return false;
	}
	
	public boolean checkVisibleAndEnable(){
		CCNode n = this;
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
		
		touchStart = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if(CGRect.containsPoint(CGRect.make(0, 0, (getContentSize().width*GameController.screenScale), (getContentSize().height*GameController.screenScale)), touchStart)){
			dragged = false;
			return true;
		}
		
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint touchStart2 = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if (!scrolling) {
			touchEnd = touchStart2;
			delta = CGPoint.ccp(touchEnd.x - touchStart.x,	touchEnd.y - touchStart.y);

			if (Math.abs(delta.x) < GameController.defaultZoom && Math.abs(delta.y) < GameController.defaultZoom)
				dragged = false;
			else
				dragged = true;
			
			scrolling = false;
		}
		
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		
		GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));

		delta = CGPoint.ccp(touchEnd.x - touchStart.x, touchEnd.y
				- touchStart.y);

		if (Math.abs(delta.x) > GameController.defaultZoom &&
			Math.abs(delta.y) > GameController.defaultZoom) {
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
