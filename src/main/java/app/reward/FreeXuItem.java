/*
 * Builds one selectable list row with three children: a frame image at the origin, an icon image
 * over it and a white text label to the right of the icon. Pressing the row tints the frame, and
 * every release or reset path sets it back to white. The public index tells the owning popup which
 * entry was picked.
 */
package app.reward;

import app.game.group.GameController;

import p.a.h.j_2;

import text.StringDecoder;

import widget.ListItem2;

public class FreeXuItem extends ListItem2
{
	/**
	 * The entry's position in the arrays the row was built from, not its position in the list;
	 * FreeXuPopup's click handler switches on this value.
	 */
	public int index;
	private String title;
	private String subtitle;
	private j_2 frame;
	public FreeXuItem()
	{
		
	}
	
	public FreeXuItem(int index, String icon, String description)
	{
		this.index = index;
		this.title = icon;
		this.subtitle = description;
		frame = j_2.sprite(StringDecoder.getInstance().decode("HxQLFwcMShwCChNPHQsF"));
		
		frame.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		frame.setPosition(p.a.m.c_2.ccp(0, 0));
		this.addChild(frame);
		
		j_2 sp = j_2.sprite(title);
		sp.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		sp.setPosition(p.a.m.c_2.ccp(0, 0));
		addChild(sp);
		
		p.a.h.d_2 lb = p.a.h.d_2.makeLabel(description, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14f);
		lb.setAnchorPoint( 0f, 0f );
		
		// The label starts 10 units past the icon's right edge, using the icon width multiplied by
		// screenScale.
		float x = sp.getPosition().a + sp.getContentSize().a * GameController.screenScale + 10;
		lb.setPosition( x , 10 );
		lb.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		addChild(lb);
		
		// The row is 2 units taller than the frame.
		setContentSize(p.a.m.f_2.make(frame.getContentSize().a, frame.getContentSize().b + 2));
	}	
	
	public void cancelMove()
	{
		frame.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
	public void onBeginSelect()
	{
		super.onBeginSelect();
		// Reddish tint while the row is pressed; onEndSelect, cancelMove and resetState all
		// restore white.
		frame.setColor(p.a.m.j_2.ccc3(181, 130, 130));
	}
	public void onEndSelect()
	{
		super.onEndSelect();
		frame.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
	
	public void resetState()
	{
		frame.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
}
