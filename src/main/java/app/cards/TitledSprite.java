package app.cards;

import app.text.StringDecoder;

import app.game.group.Game;

import engine.core.nodes.Label;
import engine.core.nodes.Sprite;
import engine.core.types.Color;
import engine.core.types.Point;
import engine.core.types.Size;

import widget.ListItem2;

public class TitledSprite extends ListItem2{
	private String title;
	public int index;
	
	private Sprite background;
	public ItemInfo target;
	public TitledSprite() {
		super();
	}
	public TitledSprite(int index, String title,ItemInfo target) {
		super();
		this.index = index;
		this.title = title;
		this.target = target;
		
		setContentSize(Size.make(Game.uiScale * 130, Game.uiScale * 32));
		
		background = Sprite.sprite(StringDecoder.getInstance().decode("CgQDED0AEwoDSxcPCg=="));
		background.setAnchorPoint(Point.ccp(0, 0));
		background.setPosition(Point.ccp(0, 0));
		addChild(background);
		
		Label lblTitleItem = Label.makeLabel(this.title, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14f);
		
		lblTitleItem.setAnchorPoint(Point.ccp(0.5f, 0f));
		lblTitleItem.setPosition(Point.ccp(65, 4));
		lblTitleItem.setColor(Color.ccc3(0, 0, 0));

		addChild(lblTitleItem);
	}
	
}
