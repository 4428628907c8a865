/*
 * Makes a list item from two child nodes that show the left and right halves of one texture, as
 * its normal and selected looks, with a centered text label on top. The selection callbacks swap
 * which half is visible, and resetState brings back the normal half.
 */
package app.game.group;

import codec.StringCodec;
import p.a.h.d_2;
import p.a.h.j_2;
import p.a.m.c_2;
import widget.ListItem2;

public class SplitToggleItem extends ListItem2{
	
	j_2 normalSprite;
	j_2 selectedSprite;
	public short index;
	public String text;
	 
	
	public SplitToggleItem(short index, String text){
		
		this.index = index;
		this.text = text;
		
		// Left half of the texture is the normal state, right half the selected state
		normalSprite = j_2.sprite(StringCodec.getInstance().decode("CgQDED0AEwoDSxcPCg=="));
		normalSprite.setTextureRect(p.a.m.d_2.make(0.0f, 0.0f, normalSprite.getContentSize().a/2, normalSprite.getContentSize().b));
		normalSprite.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		normalSprite.setPosition(c_2.ccp(0.0f, 0.0f));
		this.addChild(normalSprite);
		// The content size is taken after the rect is cut, so it is half the texture width; a
		// 200x40 texture gives a 100x40 item.
		this.setContentSize(normalSprite.getContentSize());
		
		selectedSprite = j_2.sprite(StringCodec.getInstance().decode("CgQDED0AEwoDSxcPCg=="));
		// The rect starts at half the width, so for a 200x40 texture it is (100, 0, 100, 40).
		selectedSprite.setTextureRect(p.a.m.d_2.make(selectedSprite.getContentSize().a/2 , 0.0f, selectedSprite.getContentSize().a/2, selectedSprite.getContentSize().b));
		selectedSprite.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		selectedSprite.setPosition(c_2.ccp(0.0f, 0.0f));
		// Starts hidden so that only one half shows at a time.
		selectedSprite.setVisible(false);
		this.addChild(selectedSprite);
	
				
		d_2 label = d_2.makeLabel(text, StringCodec.getInstance().decode("JhMEBA4kMw=="), 15);		
		label.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		// The label is centered on the item's content size multiplied by screenScale.
		label.setPosition(c_2.ccp(this.getContentSize().a * GameController.screenScale/2, this.getContentSize().b * GameController.screenScale / 2));
		this.addChild(label);
		
	}

	@Override
	public void onBeginSelect() {
		
		// The visible half is swapped before the base callback runs.
		normalSprite.setVisible(false);
		selectedSprite.setVisible(true);
		
		super.onBeginSelect();
		
		
	}

	@Override
	public void onEndSelect() {
		normalSprite.setVisible(true);
		selectedSprite.setVisible(false);
		super.onEndSelect();
	}

	@Override
	public void resetState() {
		normalSprite.setVisible(true);
		selectedSprite.setVisible(false);		
	}
}
