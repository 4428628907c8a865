/*
 * Draws a tab from half of a background image with a centered title, and turns touches into a
 * click callback. A touch is claimed only inside the content rectangle scaled by screenScale.
 * Moves track whether the touch stays inside, and a release inside calls the method found by
 * setClickTarget unless the gesture was marked dragged. selectTab and unSelectTab switch which
 * half of the image shows and the title color.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import p.a.a.d.k_2;
import p.a.a.d.l_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import p.a.m.j_2;

import static app.game.group.GameController.screenScale;
import static app.game.group.GameController.uiScale;

public class TabButton extends TouchNode {
	j_2 unselectedColor,selectedColor;
	p.a.h.j_2 background;
	p.a.h.d_2 titleLabel;
	/**
	 * When true, a press scales the background to 0.8 and a release inside plays shrinkGrow; the
	 * width-taking constructor turns this off.
	 */
	boolean animatedWhenClick = true;
    String title;
    /**
     * Starts at -1 until a caller assigns it; nothing in this class reads it.
     */
    public int tabIndex=-1;
	/**
	 * Content size comes from the half-width background, and both the background and the title are
	 * placed by multiplying that size by screenScale.
	 */
	public TabButton(String bg,String title,j_2 unselectedColor,j_2 selectedColor){
		bf=true;
		this.unselectedColor=unselectedColor;
		this.selectedColor=selectedColor;
		this.background=p.a.h.j_2.sprite(bg);
		this.background.setAnchorPoint(c_2.ccp(0.5f,0));
		// the image holds the unselected and the selected state side by side
        background.setTextureRect(d_2.make(0,0,background.getContentSize().a/2,background.getContentSize().b));
		background.setPosition(c_2.ccp(background.getContentSize().a*screenScale/2,0));
		addChild(background);
		setContentSize(background.getContentSize());
		
		titleLabel=p.a.h.d_2.makeLabel(title, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		titleLabel.setAnchorPoint(c_2.ccp(0.5f,0.5f));
		titleLabel.setPosition(c_2.ccp(getContentSize().a*screenScale/2,getContentSize().b*screenScale/2));
		titleLabel.setColor(unselectedColor);
		addChild(titleLabel,1);
		// Resets the texture rectangle to x 0, so a new tab always starts showing the unselected
		// half.
		updateImagesVisibility();
		setTouchSwallow(true);
	}
	/**
	 * Stretches the background horizontally so that its half width covers w times uiScale. For
	 * example, w 100, uiScale 2 and a half width of 50 give an x scale of 4 and a content width of
	 * 200. Click animation is off for this variant.
	 */
	public TabButton(String bg,String title,j_2 unselectedColor,j_2 selectedColor,float w){
		animatedWhenClick=false;
		bf=true;
		this.unselectedColor=unselectedColor;
		this.selectedColor=selectedColor;
		this.background=p.a.h.j_2.sprite(bg);

		background.setTextureRect(d_2.make(0,0,background.getContentSize().a/2,background.getContentSize().b));
		background.setScaleX(w*uiScale/background.getContentSize().a);
		background.setPosition(c_2.ccp(w/2,0));
		background.setAnchorPoint(c_2.ccp(0.5f,0));
		addChild(background);
		setContentSize(f_2.make(w*uiScale, background.getContentSize().b));
		this.title=title;
		titleLabel=p.a.h.d_2.makeLabel(title, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		titleLabel.setAnchorPoint(c_2.ccp(0.5f,0.5f));
		titleLabel.setPosition(c_2.ccp(getContentSize().a*screenScale/2,getContentSize().b*screenScale/2));
		titleLabel.setColor(unselectedColor);
		addChild(titleLabel,1);
		updateImagesVisibility();
		setTouchSwallow(true);
	}
	public void selectTab(){
        // Shows the right half by offsetting the rectangle by the current content width, then
        // calls activate, so selecting a tab in code also fires the click target.
        background.setTextureRect(d_2.make(background.getContentSize().a,0,background.getContentSize().a,background.getContentSize().b));
		titleLabel.setColor(selectedColor);
                activate();
	}
	public void unSelectTab(){
        // Moves the rectangle back to x 0, the left half.
        background.setTextureRect(d_2.make(0,0,background.getContentSize().a,background.getContentSize().b));
		titleLabel.setColor(unselectedColor);
	}
	public void updateImagesVisibility(){
        background.setTextureRect(d_2.make(0,0,background.getContentSize().a,background.getContentSize().b));
	}

	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		// Returning false leaves the touch unclaimed when the parent's visibility and enable check
		// fails.
		if(!super.checkVisibleAndEnable()) return false;

		// The touch goes from view coordinates to GL space, then into this node's space, then
		// through convertToSDCoor, so it can be compared with the rectangle below that is
		// multiplied by screenScale.
		c_2 point = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
        
        d_2 rect = d_2.make(0, 0,getContentSize().a*screenScale,getContentSize().b*screenScale);
                 
                if ( d_2.containsPoint(rect,  point)){
                	// Clears the drag mark left by an earlier gesture, so that ccTouchesEnded can
                	// activate for this one.
                	dragged=false;
                	if(animatedWhenClick){
	                	background.stopAllActions();
	                	background.setScale(.8f);
                	}
                	return true;
                }
		return false;
	}
	protected Object clickTarget;
    protected String clickMethodName;
    private Method clickMethod;
    
    public void setClickTarget(Object target, String methodName) {
        clickTarget = target;
        clickMethodName = methodName;
        // Cleared first, so a null target or name, or a failed lookup, leaves activate doing
        // nothing.
        clickMethod = null;

        if (clickTarget != null && clickMethodName != null) {
            Class targetClass = clickTarget.getClass();

            try {
                // Looked up once here with a single Object parameter, which matches the tab that
                // activate passes as the argument.
                clickMethod = codec.Selectors.find(targetClass, clickMethodName,
                    Object.class);

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

    }
    public void activate() {
        boolean flag = clickTarget != null;
        flag &= clickMethod != null;

        if (flag) {
            try {
                // Passes this tab as the only argument.
                clickMethod.invoke(clickTarget, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Runtime exceptions from the target method are rethrown unwrapped; checked ones
                // are only printed.
                if (e.getTargetException() instanceof RuntimeException) {
                    throw (RuntimeException) e.getTargetException();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }
	/**
	 * Unlike setTitle(String), this also sets the label color, which stays until the next
	 * selectTab or unSelectTab.
	 */
	public void setTitle(String str, j_2 color){
		title=str;
		titleLabel.setString(str);
		titleLabel.setColor(color);
	}

	public void setTitle(String str){
		title=str;
		titleLabel.setString(str);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// The release does not check visibility or enable state; it only checks whether the touch
		// ends inside the rectangle.
		c_2 point = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		
		if (d_2.containsPoint(d_2.make(0,0,getContentSize().a*screenScale,getContentSize().b*screenScale),point)){
			if(animatedWhenClick) shrinkGrow();
			// A gesture that the parent's move handling marked as dragged still plays the
			// animation but skips the callback.
			if(!dragged) activate();
		}
		else{
			// Released outside the rectangle: the press scale is undone and no callback runs.
			if(animatedWhenClick){
				background.stopAllActions();
	        	background.setScale(1);
			}
		}
		// Always returns true, whether the release was inside or outside.
		return true;
	}
	public void shrinkGrow(){
	    // Builds a sequence of five 0.1 steps with the values 1, 0.85, 1, 0.95 and 1, starting
	    // from the 0.8 press scale.
	    l_2 jumpf = l_2.actions(  k_2.action(0.1f,1),
	    		k_2.action(0.1f,.85f),
	    		k_2.action(0.1f,1),
	    		k_2.action(0.1f,.95f),
	    		k_2.action(0.1f,1));
	    // Stops running actions first, so the new sequence does not overlap an earlier one.
	    background.stopAllActions();
		background.runAction(jumpf);
	}
	public void setAnimatedWhenClick(boolean b){
		animatedWhenClick=b;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// The parent handling runs first so that checkCancel below can see this move.
		super.ccTouchesMoved(event);
		boolean b=false;
		// When the parent reports the gesture as cancelled, the press scale is undone and false is
		// returned.
		if(super.checkCancel()){
			if(animatedWhenClick){
				background.stopAllActions();
	        	background.setScale(1);
			}
			return b;
		}
		if(animatedWhenClick){
			c_2 point = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
	        d_2 rect = d_2.make(0, 0,getContentSize().a*screenScale,getContentSize().b*screenScale);
			// Only the animated variant reports true for moves; without animation b stays false.
			b=true;			 
	        
	        // Sliding out of the rectangle restores scale 1, and sliding back in restores the 0.8
	        // pressed scale.
	        if ( !d_2.containsPoint(rect,  point)){        	
	        	background.stopAllActions();
	        	background.setScale(1);
			}
	        else{
	        	background.stopAllActions();
	        	background.setScale(.8f);
	        	
	        }
		}
		return b;
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Undoes the press scale before the parent handles the cancel.
		if(animatedWhenClick){
			background.stopAllActions();
			background.setScale(1);
		}
		return super.ccTouchesCancelled(event);
	}
	
	/**
	 * Gives the same look as selectTab but does not call activate, so no click callback fires.
	 */
	public void setImageSelectTab(){
		titleLabel.setColor(selectedColor);
		background.setTextureRect(d_2.make(background.getContentSize().a,0,background.getContentSize().a,background.getContentSize().b));
	}
}
