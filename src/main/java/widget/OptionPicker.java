/*
 * Builds a vertical radio-style list of value/text items and tracks which value is selected, with
 * -1 meaning none. add stacks each new item at the bottom and pushes earlier items up, so the
 * first added sits on top. Touch handlers map the touch height to an item index, mark that item as
 * highlighted with an odd image id and, on release, take the first odd-id item as the new
 * selection. resetAll then restores ids 2 (selected) and 0 (others). A changed value is reported
 * by invoking the method resolved in setValueChangeTarget, so that call must come before selection
 * for the callback to fire.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

//Shows options with radio button and in order to get the selected value, call getValue()
//In order to set different value to the items, use add(value, text);
//If there is no selected item, return -1;

public class OptionPicker extends TouchNode
{
	/**
	 * Stays null until setValueChangeTarget resolves a method; activate does nothing while it or
	 * target is null.
	 */
	private Method callbackMethod;
	protected String callbackName;
	protected Object target;
	/**
	 * selectedIndex is only written by onActivate and setValue; touch selection updates
	 * selectedValue alone.
	 */
	int selectedValue, selectedIndex;
	
	public OptionPicker()
	{
		super();
		this.setContentSize(p.a.m.f_2.zero());
		this.bf = true;
		selectedValue = -1;
		selectedIndex = -1;
	}
	
	// fires change lisenter, using reflection
	public void activate()
	{
		// The callback receives this picker as its single argument, so the target can call
		// getValue.
		if (this.callbackMethod != null & this.target != null)
		{
			try {
				this.callbackMethod.invoke(target, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Runtime exceptions thrown inside the callback are rethrown unwrapped; checked
				// ones are only printed.
				if(e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException)e.getTargetException();
				e.printStackTrace();
			}
		}
	}
	
	public void add(int value, String text)
	{
		// add option item
		p.a.h.h_2 item = new OptionItem(text, value);
		
		// add check button image
		p.a.h.j_2 img = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("FQNDFQwO"));
		// Limits the check sprite to the left quarter of its image width.
		img.setTextureRect(p.a.m.d_2.make(0, 0, img.getContentSize().a / 4, img.getContentSize().b));
		img.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		img.setPosition(p.a.m.c_2.ccp(0, 3));
		item.addChild(img);
		
		// add text label
		p.a.h.d_2 label = p.a.h.d_2.makeLabel(text, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		label.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		label.setPosition(p.a.m.c_2.ccp(img.getContentSize().a * GameController.screenScale + 5, 2));
		label.setColor(p.a.m.j_2.ccc3(0, 0, 0));
		item.addChild(label);
		
		// set item position and size
		item.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		item.setPosition(p.a.m.c_2.ccp(0, 0));
		// x is the horizontal space taken by the check image plus a UI-scaled gap; the item's
		// width adds the label width to it.
		float x = 5*GameController.uiScale + img.getContentSize().a;
		item.setContentSize(p.a.m.f_2.make(label.getContentSize().a + x, img.getContentSize().b + 7*GameController.uiScale));
		
		// set self frame and item position
		float w = this.getContentSize().a;
		// The picker's width becomes the widest item so far and its height grows by each item's
		// height, so the frame always spans the whole stack.
		this.setContentSize(p.a.m.f_2.make(w<item.getContentSize().a ? item.getContentSize().a : w,this.getContentSize().b + item.getContentSize().b));
		if (this.getChildren() != null) 
		{
			// Earlier items move up by the new item's height, leaving the new one at y = 0.
			for (p.a.h.h_2 child : (List<p.a.h.h_2>) by_2) 
				child.setPosition(p.a.m.c_2.ccp(child.getPosition().a, child.getPosition().b + item.getContentSize().b * GameController.screenScale));
		}
		this.addChild(item);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		boolean ret = true;
		if(!super.checkVisibleAndEnable())	
		{
			ret = false; 
		}else
		{
			super.ccTouchesBegan(event);
			p.a.m.c_2 z = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()));
			p.a.m.c_2 touchLocation = this.convertToNodeSpace(z);

            float y = touchLocation.b;
			p.a.m.d_2 rect = p.a.m.d_2.make(0, 0, getContentSize().a, getContentSize().b);  
			
			// contains point
			if (p.a.m.d_2.containsPoint(rect, touchLocation))
			{
				this.dragged = false;
				
				// cause children are putted on vertical, we can forecast out chosen index
				int count = by_2.size();
				// Items share the height equally. With 3 items and height 90, y1 = 30, and the
				// index is count - y/y1. For y = 75 that gives (int)0.5 = 0, the top item. For y =
				// 10 it gives (int)2.67 = 2, the bottom item.
				float y1 = this.getContentSize().b/count;
				
				// get touch index
				int index = (int)(count - y/y1);
				
				// set button image to select
				if (index >= 0 && index < count) 
				{
					// Clears earlier highlights first, so at most one item holds an odd id.
					this.resetAll();
					OptionItem item = (OptionItem)by_2.get(index);
					// Id 3 highlights the item that is already selected, 1 highlights any other.
					item.setImageId((item.getValue() == selectedValue) ? 3 : 1);
				}
				
			}else
			{
				ret = false;
			}
		}
		return ret;
	}
	
	// cancel touch, return pre-selected item
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) 
	{
		// Drops any highlight and keeps the previous selection.
		this.resetAll();
		return super.ccTouchesCancelled(event);
	}
	
	// set current item as selected one
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		super.ccTouchesEnded(event);
		
		p.a.m.c_2 z = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()));
		p.a.m.c_2 touchLocation = this.convertToNodeSpace(z);
		
    	float w = this.getContentSize().a;
    	float h = this.getContentSize().b;
		p.a.m.d_2 rect = p.a.m.d_2.make(0, 0, w, h);  
		
		if (p.a.m.d_2.containsPoint(rect, touchLocation)) 
		{
			for (p.a.h.h_2 child : (List<p.a.h.h_2>) by_2) 
			{
				// find the selected one, set as new one, other animations
				OptionItem item = (OptionItem)child;
				// An odd id means the item was highlighted during this touch; the first one found
				// becomes the selection.
				if ((item.getImageId()) % 2 == 1) 
				{
					// The callback fires only when the value actually changes and dragged is
					// false.
					int oldValue = selectedValue;
					selectedValue = item.getValue();
					this.resetAll();
					
					// trigger event
					if (oldValue != selectedValue && !this.dragged) 
						this.activate();
					
					return true;
				}
			}
			return true;
		}
		// On a release outside the frame, the highlight is cleared and the selection is kept.
		this.resetAll();
		return true;
	}
	
	// highlight the item under the touch
	@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{
		boolean ret = true;
        
        super.ccTouchesMoved(event);
        // When the base class reports a cancel, the highlights are cleared and false is returned.
        if (super.checkCancel()) 
        {
			this.resetAll();
			ret = false;
        }else
        {
			p.a.m.c_2 z = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()));
			p.a.m.c_2 touchLocation = this.convertToNodeSpace(z);
					
			float y = touchLocation.b;
			
			float w = this.getContentSize().a;
			float h = this.getContentSize().b;
			
			p.a.m.d_2 rect = p.a.m.d_2.make(0, 0, w, h);  
		
			// contains point
			if(!p.a.m.d_2.containsPoint(rect, touchLocation))		
			{	
				this.resetAll();
			}else
			{
				int count = by_2.size();
				float y1 = h/count;
				
				// get touch index
				int index = (int)(count - y/y1);
				// Uses the same index mapping as ccTouchesBegan, so sliding the finger moves the
				// highlight between items.
				if (index >= 0 && index < count) 
				{
					this.resetAll();
					OptionItem item = (OptionItem)by_2.get(index);
					item.setImageId((item.getValue() == selectedValue) ? 3 : 1);
				}
			}
        }
		return ret;	
	}
	
	public int getValue()
	{
		return selectedValue;
	}
	
	/**
	 * Selects the first item if there is one; with no items, selectedValue stays as it was.
	 */
	public void onActivate()
	{
		if (by_2.size() > 0) 
		{
			selectedIndex = 0;
			OptionItem item = (OptionItem)by_2.get(0);
			selectedValue = item.getValue();
			item.setImageId(2);
		}
	}
	
	// current pos item as selected
    public void resetAll()
	{
		// Every item gets id 2 if its value equals selectedValue, else 0, so duplicate values all
		// show as selected.
		for (p.a.h.h_2 child : (List<p.a.h.h_2>) by_2) 
		{
			OptionItem item = (OptionItem)child;
			if (item.getValue() == selectedValue) 
				item.setImageId(2);
			else 
				item.setImageId(0);
		}
	}
	
	/**
	 * A value that matches no item is ignored and the current selection is kept. Neither this
	 * method nor onActivate fires the callback.
	 */
	public void setValue(int value)
	{
		boolean flag = false;
		for (p.a.h.h_2 child : (List<p.a.h.h_2>) by_2) 
		if (((OptionItem)child).getValue() == value)
		{
			flag = true;
			break;
		}
		
		if (flag) 
		{
			selectedValue = value;
			int count = by_2.size();
			for (int i = 0; i < count; i++) 
			{
				OptionItem item = (OptionItem)by_2.get(i);
				if (item.getValue() == value) 
				{
					selectedIndex = i;
					item.setImageId(2);
				}else item.setImageId(0);
			}
		}
	}
	
	// value change callback method, listerner, using reflection
	public void setValueChangeTarget(Object target, String callbackName)
	{
		this.target = target;
		this.callbackName = callbackName;
		// The old method is cleared first, so a null target or name, or a failed lookup, leaves no
		// callback.
		this.callbackMethod = null;
		
		if(target == null || callbackName == null)
			return;
		
		Class<? extends Object> targetClass = target.getClass();
		
		// The lookup asks for a method that takes one Object parameter.
		Class<?>[] argsClass = new Class[1];
		argsClass[0] = Object.class;
		
		try {
			this.callbackMethod = codec.Selectors.find(targetClass, callbackName, argsClass);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
