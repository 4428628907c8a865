/*
 * A vertical slider widget. init builds the track, thumb, value label and min/max labels, fixes
 * the thumb's travel between minY and maxY, and sets the value range to 0..100. The touch handlers
 * convert screen touches to local coordinates and move the thumb along Y within that travel.
 * updateCurrentValue maps the thumb's Y linearly onto minValue..maxValue and writes the result to
 * the label. init must run before touches, setRange, resetSlider or showSlider, because they all
 * use the sprites and labels it creates.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringDecoder;

import utils.MenuFactory;

public class ValueSlider extends p.a.f.b_2
{
	public float maxY;
	public float minY;
	
	public int currentValue;
	public int maxValue;
	public int minValue;
	
	p.a.h.j_2 track;
	p.a.h.j_2 thumb;
	p.a.h.g_2 valueLabel;
	
	p.a.h.d_2 minLabel;
	p.a.h.d_2 maxLabel;
	
	boolean dragging;
	float trackWidth = 0;
	float trackHeight = 0;
	
	float touchPadding =7;
	float touchMargin = 20;
	
	/**
	 * Truncates toward zero and falls back to minValue when either range is empty or inverted.
	 * Example: with minY 4, maxY 154 and range 0..100, positionY 79 gives (int)(100 * 75 / 150) +
	 * 0 = 50. The label then shows the value followed by "/".
	 */
	private void updateCurrentValue(float positionY)
	{	
		if(maxY <= minY || maxValue <= minValue) 
			currentValue = minValue;
		else if (positionY >= maxY) 
			currentValue = maxValue;
		else if (positionY <= minY) 
            currentValue = minValue; 
		else 
            currentValue = (int)((maxValue - minValue) * (positionY - minY) / (maxY - minY)) + minValue;
	
		if(currentValue < minValue)
			currentValue = minValue;

		if(currentValue > maxValue)
			currentValue = maxValue;

		currentValue = currentValue;
		
		String text = "" + currentValue + "/";
		valueLabel.setString(text);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// Hidden sliders, and sliders with an empty value or Y range, return false and leave the
		// touch unhandled.
		if(!this.getVisible())
			return false;
		
		// no need to handle this
		if(this.minValue == this.maxValue)
			return false;
		
		// no thing to do
		if(this.minY == this.maxY)
			return false;
						
		float x = event.getX();
		float y = event.getY();
		// The touch goes from screen to GL, then to node space, then through
		// GameController.convertToSDCoor; ccTouchesMoved repeats this chain, so the two must stay
		// alike.
		p.a.m.c_2 touchLocation = this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(x, y)));
		touchLocation = GameController.convertToSDCoor(touchLocation);
		
		p.a.m.d_2 trackRect = thumb.getBoundingBox();
		// Grows the thumb's box by touchPadding on every side. A 30-wide thumb gets a 44-wide hit
		// area.
		trackRect = p.a.m.d_2.make(trackRect.a.a - touchPadding, trackRect.a.b - touchPadding, trackRect.b.a + touchPadding * 2, trackRect.b.b + touchPadding * 2);
		
		if (p.a.m.d_2.containsPoint(trackRect, touchLocation))
			dragging = true;

		if (dragging == false)
		{
			// A touch that misses the thumb but passes MenuFactory.checkInside jumps the thumb to
			// the clamped touch height. It does not start a drag.
			boolean inside = MenuFactory.checkInside(trackWidth, maxY + touchMargin, touchLocation);
			if(inside)
			{
				// clamp the touch height into the track range
				float updateY = touchLocation.b;
				if(updateY > maxY)
					updateY = maxY;
				
				if(updateY < minY)
					updateY = minY;

				thumb.setPosition(p.a.m.c_2.ccp(thumb.getPosition().a, updateY));
				this.updateCurrentValue(updateY);
			}
		}
		
		// Reports whether the touch is on the track sprite. dragging may already be true even when
		// this returns false.
		return p.a.m.d_2.containsPoint(track.getBoundingBox(), touchLocation);
	}
		
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		dragging = false;
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		// get touch position
		float x = event.getX();
		float y = event.getY();
		p.a.m.c_2 touchLocation = this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(x, y)));
		touchLocation = GameController.convertToSDCoor(touchLocation);
		
		p.a.m.c_2 location = thumb.getPosition();
		
		// handle the move
		if (dragging)
		{			
			// move between min and max
			if (touchLocation.b <= maxY && touchLocation.b >= minY)
			{
				thumb.setPosition(p.a.m.c_2.ccp(location.a, touchLocation.b));
				// The cast drops the fractional part of Y before mapping. At exactly minY or maxY,
				// a boundary branch below also runs and gives the same value.
				this.updateCurrentValue((int)touchLocation.b);
			}

			// reach top
			if (touchLocation.b >= maxY)
			{
				thumb.setPosition(p.a.m.c_2.ccp(location.a, maxY));
				this.updateCurrentValue(maxY);
			}

			// reach bottom
			if (touchLocation.b <= minY)
			{
				thumb.setPosition(p.a.m.c_2.ccp(location.a, minY));
				this.updateCurrentValue(minY);
			}
		}
		return true;
	}
	
	public float getValue()
	{
		return currentValue;
	}
	
	public void init()
	{
		track = null;
		thumb = null;
		valueLabel = null;
		dragging = false;
		
		this.setIsTouchEnabled(true);

		track = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("FA0EAQcbOA0JSxcPCg=="));
		track.setAnchorPoint(0, 0);
		track.setPosition(0, 0);
		this.addChild(track);
	    trackWidth = MenuFactory.getSpriteW(track);
	    trackHeight = MenuFactory.getSpriteH(track);
	    
		thumb = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("FA0EAQcbOA0bERMOA0sSBwA="));
		thumb.setAnchorPoint(0, 0);
		// Centres the thumb horizontally on the track, at its bottom edge.
		thumb.setPosition(trackWidth / 2 - MenuFactory.getSpriteW(thumb) / 2, 0);
		this.addChild(thumb);
		
		String text = StringDecoder.getInstance().decode("SU5dVFBaU1pYUl9Y");
		valueLabel = p.a.h.g_2.label(text, StringDecoder.getInstance().decode("CRQABwcbOAYDBAAEHksSBwA="), 12, 20, '.');
		valueLabel.setAnchorPoint(0.5f, 0);
		valueLabel.setScale(0.7f);
		// Centres the value label above the top of the track, allowing for its 0.7 scale and the
		// screen scale.
		valueLabel.setPosition(trackWidth / 2 - valueLabel.getContentSize().a * GameController.screenScale / 2, trackHeight - valueLabel.getContentSize().b * GameController.screenScale / 2);
	    this.addChild(valueLabel);
	    
		// With touchMargin 20, the thumb travels from Y 4 to Y 154, a span of 150.
		maxY = 150 + 14 - touchMargin * 0.5f;
		minY = 14 - touchMargin * 0.5f;
		   
		maxValue = 100;
		minValue = 0;

		// Passes 0 as a Y position. It is below minY, so the value clamps to minValue.
		this.updateCurrentValue(minValue);
		
		String minText = "0$";
		String maxtext = "VlFdQQ==";
		float fontSize = 14;
		
		minLabel = p.a.h.d_2.makeLabel(minText, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), fontSize);
		minLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		minLabel.setAnchorPoint(p.a.m.c_2.ccp(1, 0));		
		minLabel.setPosition(p.a.m.c_2.ccp(0, minY));
		this.addChild(minLabel);
		
		maxLabel = p.a.h.d_2.makeLabel(StringDecoder.getInstance().decode(maxtext), StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), fontSize);
		maxLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		maxLabel.setAnchorPoint(p.a.m.c_2.ccp(1, 0));		
		maxLabel.setPosition(p.a.m.c_2.ccp(0, maxY));
		this.addChild(maxLabel);
	}
	
	@Override
	protected void registerWithTouchDispatcher() {
		// Registers as a targeted delegate with priority -1 and touch swallowing on.
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, -1, true);
	}
	
	public void resetSlider()
	{
		thumb.setPosition(thumb.getPosition().a, minY);
		this.updateCurrentValue(minY);		
	}
	
	/**
	 * Order of min and max is not checked. If max <= min, updateCurrentValue always yields min,
	 * and an equal pair makes ccTouchesBegan ignore touches. The thumb returns to the bottom.
	 */
	public void setRange(int min, int max)
	{
		maxValue = max;
		minValue = min;
		
		minLabel.setString("" + min + "$");
		maxLabel.setString("" + max + "$");
		
		thumb.setPosition(thumb.getPosition().a, minY);
		this.updateCurrentValue(minY);
	}
	
	/**
	 * Shows the slider and puts the thumb back at its minimum.
	 */
	public void showSlider()
	{
		this.setVisible(true);
		this.resetSlider();
	}
}
