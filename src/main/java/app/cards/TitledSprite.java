/*
 * A list row that draws a background image with a black title label on top, and keeps an index and
 * an ItemInfo target for whoever handles the row.
 */
package app.cards;

import app.text.StringDecoder;

import app.game.group.GameController;

import p.a.h.d_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;

import widget.ListItem2;

public class TitledSprite extends ListItem2{
	private String title;
	public int index;
	
	private j_2 background;
	public ItemInfo target;
	public TitledSprite() {
		super();
	}
	public TitledSprite(int index, String title,ItemInfo target) {
		super();
		this.index = index;
		this.title = title;
		this.target = target;
		
		setContentSize(f_2.make(GameController.uiScale * 130, GameController.uiScale * 32));
		
		background = j_2.sprite(StringDecoder.getInstance().decode("CgQDED0AEwoDSxcPCg=="));
		background.setAnchorPoint(c_2.ccp(0, 0));
		background.setPosition(c_2.ccp(0, 0));
		addChild(background);
		
		d_2 lblTitleItem = d_2.makeLabel(this.title, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14f);
		
		lblTitleItem.setAnchorPoint(c_2.ccp(0.5f, 0f));
		// 65 is half the unscaled width of 130, so with a 0.5 horizontal anchor the label is
		// centred when uiScale is 1.
		lblTitleItem.setPosition(c_2.ccp(65, 4));
		lblTitleItem.setColor(p.a.m.j_2.ccc3(0, 0, 0));

		addChild(lblTitleItem);
	}
	
}
