package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.PhotoSlot;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import p.a.a.d.k_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;

public class ImageButton extends TouchNode{
	
	h_2 sprite;
	
	private Method clickMethod;
	protected String targetMethodName;
	protected Object targetObject;
	private c_2 lastTouchPoint = new c_2();

	/**
	 * Centres the sprite at half its scaled size, but content size is set unscaled, so every hit
	 * test multiplies by screenScale: a 100x40 sprite with screenScale 2 sits at (100,40) and is
	 * hit-tested over a 200x80 box.
	 */
	public ImageButton(PhotoSlot photoSlot){
		bf = true;
		sprite = photoSlot;
		sprite.setAnchorPoint(c_2.ccp(0.5f,0.5f));
		sprite.setPosition(c_2.ccp(sprite.getContentSize().a*GameController.screenScale/2,sprite.getContentSize().b*GameController.screenScale/2));
		addChild(sprite);
		
		setContentSize(sprite.getContentSize());
		
	}
	
	public ImageButton(String fileName){
		bf = true;
		sprite = j_2.sprite(fileName);
		sprite.setAnchorPoint(c_2.ccp(0.5f,0.5f));
		sprite.setPosition(c_2.ccp(sprite.getContentSize().a*GameController.screenScale/2,sprite.getContentSize().b*GameController.screenScale/2));
		addChild(sprite);
		
		setContentSize(sprite.getContentSize());
		
	}
	
	/**
	 * Resolves the handler once and caches it; if the target or name is null, or the lookup
	 * throws, clickMethod stays null and activate does nothing.
	 */
	public void setClickTarget(Object obj, String methodName){
		targetObject = obj;
		targetMethodName = methodName;
		clickMethod = null;
		if(targetObject != null&& targetMethodName != null)
		{
			Class thisClass = targetObject.getClass();
			try {
				clickMethod = codec.Selectors.find(thisClass, targetMethodName,Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	//setImage
	public void setImage(String fileName){

	}
	
	public boolean ccTouchesBegan(android.view.MotionEvent event)
	{
		
		// Hidden or disabled buttons decline the touch.
		if(!checkVisibleAndEnable()) return false;
		super.ccTouchesBegan(event);
		
		// The event is converted to GL, then node space, then GameController's coordinates, so it
		// matches a bounds box anchored at the origin.
		c_2 touchpoint = c_2.make(event.getX(),event.getY());
		c_2 glpoint = p.a.h.c_2.sharedDirector().convertToGL(touchpoint);
		glpoint = this.convertToNodeSpace(glpoint);
		glpoint = GameController.convertToSDCoor(glpoint);
		// Kept so ccTouchesMoved can measure how far the finger has travelled since the press.
		lastTouchPoint = glpoint;
		d_2 boundBox = d_2.make(0, 0,getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale);
		
		if(d_2.containsPoint(boundBox, glpoint))
		{
			// Cleared on each accepted press; a release fires the handler only while this is still
			// false.
			dragged = false;
			sprite.stopAllActions();
			sprite.setScale(0.9f);
			return true;
		}
		return false;
	}
	
	public boolean ccTouchesEnded(MotionEvent event)
	{
		super.ccTouchesEnded(event);
		
		c_2 touchpoint = c_2.make(event.getX(),event.getY());
		c_2 glpoint = p.a.h.c_2.sharedDirector().convertToGL(touchpoint);
		glpoint = this.convertToNodeSpace(glpoint);
		glpoint = GameController.convertToSDCoor(glpoint);
		d_2 boundBox = d_2.make(0, 0,getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale);
		
		// Releasing inside animates the sprite and fires unless dragged; releasing outside just
		// restores full scale. Either way the touch counts as handled.
		if(d_2.containsPoint(boundBox, glpoint))
		{
			this.shrinkGrow();
			if(!dragged)
			activate();
		}else{
			sprite.stopAllActions();
			sprite.setScale(1.f);
		}
		return true;
	}
	
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		sprite.stopAllActions();
		sprite.setScale(1.f);
		return super.ccTouchesCancelled(event);
	}
	
	public boolean ccTouchesMoved(MotionEvent event)
	{
		super.ccTouchesMoved(event);
		
		c_2 touchpoint = c_2.make(event.getX(),event.getY());
		c_2 glpoint = p.a.h.c_2.sharedDirector().convertToGL(touchpoint);
		glpoint = this.convertToNodeSpace(glpoint);
		glpoint = GameController.convertToSDCoor(glpoint);
		// Movement beyond GameController.fadeDuration on either axis lets super.checkCancel
		// abandon the press, which restores the scale and returns false.
		if(Math.abs(glpoint.a - lastTouchPoint.a) > GameController.fadeDuration || Math.abs(glpoint.b - lastTouchPoint.b) > GameController.fadeDuration)//if moved 
			if(super.checkCancel()){ //if cancel touch
				sprite.stopAllActions();
				sprite.setScale(1.f);
				return false;
			}
		
		d_2 boundBox = d_2.make(0, 0,getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale);
		
		if(d_2.containsPoint(boundBox, glpoint)){
			// Re-shrinks only from full scale, so sliding back inside presses the button again
			// without restarting an already reduced sprite.
			if(sprite.getScale()>=1.f){
			sprite.stopAllActions();
			sprite.setScale(0.9f);
			}
			
		}else{
			sprite.stopAllActions();
			sprite.setScale(1.f);
		}
		
		
		return true;
	}
	
	/**
	 * The button itself is the single argument. Runtime exceptions thrown by the handler are
	 * rethrown; other failures are only printed.
	 */
	public void activate(){
		if(targetObject!=null&clickMethod!=null){
			try {
				clickMethod.invoke(targetObject, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if(e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException();
				e.printStackTrace();
				
			}
		}
	}
	
	
	public void shrinkGrow(){
		k_2 action = k_2.action(0.1f,1.f);
		// Stopping running actions first keeps a pending press or release effect from overlapping
		// the new action.
		sprite.stopAllActions();
		sprite.runAction(action);
	}
	
	
}
