/*
 * Implements a horizontal option picker: a middle image flanked by left and right arrow sprites,
 * with a centred text label showing the current entry. Items live in a list as value/text pairs,
 * and selectedIndex points at the one shown. Touch handlers map the touch to the left or right
 * arrow hit zone and show the pressed arrow frame. A quick tap steps the selection once and
 * notifies a listener through reflection. Holding an arrow starts timed callbacks that keep
 * stepping until the finger lifts or leaves the arrow.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;

import static app.game.group.GameController.fadeDuration;
import static app.game.group.GameController.screenScale;
import codec.Selector;

public class OptionSelector extends TouchNode {
	/**
	 * Built once in the constructor; the hit zones in the touch handlers are computed from their
	 * content sizes times screenScale.
	 */
	j_2 middleSprite,leftArrow,rightArrow;
	p.a.h.d_2 valueLabel;
	/**
	 * Holds SelectItem entries in insertion order, and selectedIndex is a position in it, not an
	 * item value; every lookup casts the element back to SelectItem.
	 */
	Vector items;
	int selectedIndex;
	/**
	 * Point where the current touch went down, in node space; ccTouchesMoved measures drift from
	 * it to decide whether the touch should be cancelled.
	 */
	private c_2 lastTouch=new c_2();
	public OptionSelector(String imgName){
		bf=true;		
		items=new Vector();

		middleSprite=j_2.sprite(imgName);
		
		// arrow images hold the normal and the pressed state side by side
		leftArrow=j_2.sprite(StringCodec.StringDecoder.getInstance().decode("FBEECz0IFR0BEkkRAwI="));
		// Showing only the left half of the image gives the normal frame; the touch handlers shift
		// the rect by one content width to show the pressed frame.
		leftArrow.setTextureRect(d_2.make(0,0,leftArrow.getContentSize().a/2,leftArrow.getContentSize().b));

		// Both arrows load the same image; the left one is turned 180 degrees below so it points
		// the other way.
		rightArrow=j_2.sprite(StringCodec.StringDecoder.getInstance().decode("FBEECz0IFR0BEkkRAwI="));
		rightArrow.setTextureRect(d_2.make(0,0,rightArrow.getContentSize().a/2,rightArrow.getContentSize().b));

		middleSprite.setAnchorPoint(c_2.ccp(0,0));
		// The middle image starts after the left arrow's scaled width, so the three parts sit side
		// by side.
		middleSprite.setPosition(c_2.ccp(leftArrow.getContentSize().a*screenScale,0));
		addChild(middleSprite);
		
		leftArrow.setAnchorPoint(c_2.ccp(0,0));
		// With the 180 degree turn about the 0,0 anchor, the sprite extends left and down from
		// this point, so x equal to its width puts its edge at 0, and this y centres it vertically
		// against the middle image.
		leftArrow.setPosition(c_2.ccp(leftArrow.getContentSize().a*screenScale, leftArrow.getContentSize().b*screenScale/2+(middleSprite.getContentSize().b*screenScale/2)));
		
		leftArrow.setRotation(180);
		addChild(leftArrow);	
		
		rightArrow.setAnchorPoint(c_2.ccp(0,0));
		// Placed after the left arrow and the middle image, with y = midHeight/2 - arrowHeight/2
		// to centre it vertically.
		rightArrow.setPosition(c_2.ccp(leftArrow.getContentSize().a*screenScale+middleSprite.getContentSize().a*screenScale, (middleSprite.getContentSize().b*screenScale/2)-(rightArrow.getContentSize().b*screenScale/2)));
		addChild(rightArrow);
		// Content size is the unscaled sum of the three widths; the touch code multiplies it by
		// screenScale when building rectangles.
		setContentSize(f_2.make(leftArrow.getContentSize().a+middleSprite.getContentSize().a+rightArrow.getContentSize().a, middleSprite.getContentSize().b));
		
		
		valueLabel=p.a.h.d_2.makeLabel(" ", StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		valueLabel.setAnchorPoint(c_2.ccp(0.5f,0.5f));
		valueLabel.setPosition(c_2.ccp(getContentSize().a*screenScale/2,getContentSize().b*screenScale/2));
		valueLabel.setColor(p.a.m.j_2.ccc3(0,0,0));
		addChild(valueLabel);
	}
	public OptionSelector(){
        this(StringCodec.StringDecoder.getInstance().decode("FBEEC0wZCQg="));
    }	
	public void addItem(int value,String text){
		SelectItem item=new SelectItem(value,text);
		items.add(item);		
	}
	public void onActivate(){
		// Throws if items is empty or selectedIndex is out of range, so items must be added before
		// any selection call.
		String value=((SelectItem)items.get(selectedIndex)).text();
		valueLabel.setString(value);
	}
	public void removeAll(){
		items.removeAllElements();
	}
	/**
	 * Clears the pressed look on both arrows and stops all four repeat callbacks, so no stepping
	 * survives a cancelled or stray touch.
	 */
	public void resetAll(){
		leftArrow.setTextureRect(d_2.make(0,0,leftArrow.getContentSize().a,leftArrow.getContentSize().b));
		rightArrow.setTextureRect(d_2.make(0,0,rightArrow.getContentSize().a,rightArrow.getContentSize().b));
		unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGKQIHGSQBHQ4ZCw==")); 
		unschedule(StringCodec.StringDecoder.getInstance().decode("FxMIEwsGEhwvBhMIGwA=")); 
		unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGNw4GBREjChMGGAA=")); 
		unschedule(StringCodec.StringDecoder.getInstance().decode("CQQVESMKEwYYAA=="));
	}	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Hidden or disabled selectors refuse the touch so it can pass to other nodes.
		if(!super.checkVisibleAndEnable()) return false;
			super.ccTouchesBegan(event);
			
			c_2 point = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
			lastTouch=point;
            Rect2Holder: {
            }
            // Whole-widget hit area, widened by 5 units on each side; returning true only inside
            // it claims the touch.
            d_2 rect2=d_2.make(-5, 0,getContentSize().a*screenScale+10,getContentSize().b*screenScale);
                 
            if ( d_2.containsPoint(rect2,  point)){
            	dragged=false;
                // Example with left width 20, middle 100, right 30 and scale 1: rect0 spans x -5
                // to 25 and rect1 spans x 115 to 145; a touch at x 60 hits neither arrow but is
                // still claimed.
                d_2 rect0=d_2.make(-5, 0,leftArrow.getContentSize().a*screenScale+10,getContentSize().b*screenScale);
                d_2 rect1=d_2.make(leftArrow.getContentSize().a*screenScale+middleSprite.getContentSize().a*screenScale-5, 0,rightArrow.getContentSize().a*screenScale+10,getContentSize().b*screenScale);
                if(d_2.containsPoint(rect0, point)) {
                	leftArrow.setTextureRect(d_2.make(leftArrow.getContentSize().a,0,leftArrow.getContentSize().a,leftArrow.getContentSize().b));
	                unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGKQIHGSQBHQ4ZCw=="));
	                unschedule(StringCodec.StringDecoder.getInstance().decode("FxMIEwsGEhwvBhMIGwA="));
	    			// Arms a one-second delay; the method whose @Selector matches this encoded
	    			// name then starts the repeated stepping.
	    			schedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGKQIHGSQBHQ4ZCw=="),1.f);

                }
                else if (d_2.containsPoint(rect1, point))	{
					rightArrow.setTextureRect(d_2.make(rightArrow.getContentSize().a,0,rightArrow.getContentSize().a,rightArrow.getContentSize().b));
					unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGNw4GBREjChMGGAA="));
					unschedule(StringCodec.StringDecoder.getInstance().decode("CQQVESMKEwYYAA=="));
	    			schedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGNw4GBREjChMGGAA="),1.f);
				}
                                	
                return true;
            }
		
		return false;
	}
	
	/**
	 * Runs once after the one-second hold, swapping itself for a 0.08 second repeat of
	 * previousActive, about 12 steps per second.
	 */
	@Selector("Cw4DAjYGEgwGKQIHGSQBHQ4ZCw==")
	public void longTouchLeftActive(float dt) {
		schedule(StringCodec.StringDecoder.getInstance().decode("FxMIEwsGEhwvBhMIGwA="),0.08f);
		unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGKQIHGSQBHQ4ZCw==")); 
	}
	@Selector("Cw4DAjYGEgwGNw4GBREjChMGGAA=")
	public void longTouchRightActive(float dt) {
		schedule(StringCodec.StringDecoder.getInstance().decode("CQQVESMKEwYYAA=="),0.08f);
		unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGNw4GBREjChMGGAA="));
	}
	/**
	 * Repeated steps change only the label; the listener is called in ccTouchesEnded on a tap, not
	 * on these steps.
	 */
	@Selector("FxMIEwsGEhwvBhMIGwA=")
	public void previousActive(float dt){		
		previous();
	}
	@Selector("CQQVESMKEwYYAA==")
	public void nextActive(float dt){		
		next(); 
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		boolean b=false;		
		c_2 point = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		
		// A touch that drifts more than fadeDuration on either axis from where it went down may be
		// turned into a cancel, which resets the arrows and gives up the touch.
		if(Math.abs(point.a-lastTouch.a)>fadeDuration || Math.abs(point.b-lastTouch.b)>fadeDuration)
			if(super.checkCancel()){
				b=false;
				resetAll();
				return b;
			}
		d_2 rect0=d_2.make(-5, 0,leftArrow.getContentSize().a*screenScale+10,getContentSize().b*screenScale);
		d_2 rect1=d_2.make(leftArrow.getContentSize().a*screenScale+middleSprite.getContentSize().a*screenScale-5, 0,rightArrow.getContentSize().a*screenScale+10,getContentSize().b*screenScale);
		b=true;
		// As the finger slides, each arrow shows its pressed frame only while the point lies in
		// its zone; leaving a zone also stops that arrow's hold timers.
		if(!d_2.containsPoint(rect0, point)){			
			leftArrow.setTextureRect(d_2.make(0,0,leftArrow.getContentSize().a,leftArrow.getContentSize().b));
			unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGKQIHGSQBHQ4ZCw=="));
			unschedule(StringCodec.StringDecoder.getInstance().decode("FxMIEwsGEhwvBhMIGwA=")); 
		}
		else leftArrow.setTextureRect(d_2.make(leftArrow.getContentSize().a,0,leftArrow.getContentSize().a,leftArrow.getContentSize().b));
		if(!d_2.containsPoint(rect1, point)){
			rightArrow.setTextureRect(d_2.make(0,0,rightArrow.getContentSize().a,rightArrow.getContentSize().b));
			unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGNw4GBREjChMGGAA="));
			unschedule(StringCodec.StringDecoder.getInstance().decode("CQQVESMKEwYYAA=="));			
		}
		else rightArrow.setTextureRect(d_2.make(rightArrow.getContentSize().a,0,rightArrow.getContentSize().a,rightArrow.getContentSize().b));
		return b;
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		resetAll();
		return super.ccTouchesCancelled(event);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		c_2 point = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		
        d_2 rect2=d_2.make(-5,0,getContentSize().a*screenScale+10,getContentSize().b*screenScale);
		        
        // A release inside the widget clears the pressed arrow and its timers; a release outside
        // falls to resetAll.
        if ( d_2.containsPoint(rect2,  point)){        	
        	d_2 rect0=d_2.make(-5, 0,leftArrow.getContentSize().a*screenScale+10,getContentSize().b*screenScale);
            d_2 rect1=d_2.make(leftArrow.getContentSize().a*screenScale+middleSprite.getContentSize().a*screenScale-5, 0,rightArrow.getContentSize().a*screenScale+10,getContentSize().b*screenScale);
			if(d_2.containsPoint(rect0, point)){
				leftArrow.setTextureRect(d_2.make(0,0,leftArrow.getContentSize().a,leftArrow.getContentSize().b));
				unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGKQIHGSQBHQ4ZCw=="));
				unschedule(StringCodec.StringDecoder.getInstance().decode("FxMIEwsGEhwvBhMIGwA=")); 
	    		// dragged is cleared on touch down; only while it is still false does the release
	    		// count as a tap that steps once and calls activate.
	    		if(!dragged) {
	    			previous();	
	    			activate();
	    		}
			}
			else if(d_2.containsPoint(rect1, point)){
				rightArrow.setTextureRect(d_2.make(0,0,rightArrow.getContentSize().a,rightArrow.getContentSize().b));			
				unschedule(StringCodec.StringDecoder.getInstance().decode("Cw4DAjYGEgwGNw4GBREjChMGGAA="));
				unschedule(StringCodec.StringDecoder.getInstance().decode("CQQVESMKEwYYAA==")); 	
	    		if(!dragged) {
	    			next();	
	    			activate();
	    		}
			}
        }
        else{			
        	resetAll();
		}
		return true;
	}
	
	public void previous(){
		selectedIndex--;
		// Wraps around: with 3 items, stepping back from index 0 gives -1, which becomes 2.
		if(selectedIndex<0) selectedIndex=items.size()-1;
		onActivate();
	}
	public void next(){
		selectedIndex++;
		// Wraps forward: with 3 items, index 2 steps to 3, equal to the size, so it returns to 0.
		if(selectedIndex==items.size()) selectedIndex=0;
		onActivate();
	}
	
	public int getCurrentValue(){		
		return ((SelectItem)items.get(selectedIndex)).value();
	}
	public void setCurrentValue(int value){
		// The argument is stored as a list position, exactly like selectItem, with no range check
		// before onActivate reads it.
		selectedIndex=value;
		onActivate();
	}	
	public int itemCount(){
		return items.size();
	}
	public void selectItem(int index){
		selectedIndex=index;
		onActivate();
	}
	public void selectItemById(int value){
		// Linear search for the first item with this value; if none matches, the selection and
		// label stay as they were.
		for (int i=0; i<items.size(); i++){
			SelectItem item=(SelectItem) items.get(i);
			if(item.value() == value){
				selectedIndex=i;
				onActivate();
				break;
			}
		}
	}
    protected Object changeTarget;
    protected String changeMethodName;
    private Method changeMethod;
    
    /**
     * Looks up a method on the target by name with one Object parameter; if the lookup fails,
     * changeMethod stays null and activate then does nothing.
     */
    public void setValueChangeTarget(Object target, String methodName) {
        changeTarget = target;
        changeMethodName = methodName;
        changeMethod = null;

        if (changeTarget != null && changeMethodName != null) {
            Class targetClass = changeTarget.getClass();

            try {
                changeMethod = codec.Selectors.find(targetClass, changeMethodName,
                    Object.class);

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

    }
    public void activate() {
        boolean flag = changeTarget != null;
        flag &= changeMethod != null;

        if (flag) {
            try {
                // Passes this selector as the single argument so the listener can read
                // getCurrentValue.
                changeMethod.invoke(changeTarget, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Unchecked exceptions thrown inside the listener are rethrown to the caller
                // unwrapped; checked ones are only printed.
                if (e.getTargetException() instanceof RuntimeException) {
                    throw (RuntimeException) e.getTargetException();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }
}
