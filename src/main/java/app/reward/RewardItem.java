/*
 * Builds one reward cell inside a fixed 100×200 container. The cell has a background image chosen
 * by whether it is the selected cell, a number label above the image and a yellow coin amount with
 * "xu" below it. The cell's content size copies the container, and RewardPopup uses that size to
 * space cells across its panel.
 */
package app.reward;

import app.game.group.EncodedStrings;
import app.game.group.GameController;

import p.a.h.h_2;
import p.a.h.j_2;

import text.StringDecoder;

public class RewardItem extends p.a.f.b_2
{
	/**
	 * Read by RewardPopup to find the selected cell and aim the coin animation at it.
	 */
	public boolean selected;
	private int number;
	private int coins;
	private h_2 container;
	public RewardItem()
	{
		
	}
	
	public RewardItem(int number, int coins, boolean isLast, boolean selected)
	{
		this.number = number;
		this.coins = coins;
		
		container = h_2.node();
		container.setContentSize(p.a.m.f_2.make(100, 200));
		this.selected = selected;
		j_2 sp;
		if(selected)
		{
			sp = j_2.sprite(StringDecoder.getInstance().decode("FQQaBBANOAwBDAk+DAYWABEKQBUJBg=="));
			sp.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			// Centre of the container, scaled by screenScale; with screenScale 1.5 this is (75,
			// 150).
			sp.setPosition(p.a.m.c_2.ccp(container.getContentSize().a * GameController.screenScale / 2, container.getContentSize().b * GameController.screenScale / 2));
			container.addChild(sp);
		}else {
			sp = j_2.sprite(StringDecoder.getInstance().decode("FQQaBBANOAwBDAk+BAsDChMGGABJEQMC"));
			sp.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			sp.setPosition(p.a.m.c_2.ccp(container.getContentSize().a * GameController.screenScale / 2, container.getContentSize().b * GameController.screenScale / 2));
			container.addChild(sp);
		}
		
		p.a.h.d_2 lbNumber = p.a.h.d_2.makeLabel(EncodedStrings.decodedText808 + " " + String.valueOf(number) + " ", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14f);
		lbNumber.setAnchorPoint(0.5f, 0f);
		// Places the number label 10 units above the top edge of the background image.
		lbNumber.setPosition(container.getContentSize().a * GameController.screenScale / 2, sp.getContentSize().b * GameController.screenScale/2 + sp.getPosition().b + 10);
		lbNumber.setColor(p.a.m.j_2.ccc3(0, 255, 255));
		container.addChild(lbNumber);
		
		if(isLast)
		{
			// The last cell shows "+" after its number in place of the trailing space.
			lbNumber.setString(EncodedStrings.decodedText808 + " " + String.valueOf(number) + "+");
		}
		
		p.a.h.d_2 xuLabel = p.a.h.d_2.makeLabel(String.valueOf(coins) + "xu", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 16);
		xuLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 1f));
		// Hangs the coin label from a point 10 units below the bottom edge of the background
		// image.
		xuLabel.setPosition(p.a.m.c_2.ccp(container.getContentSize().a * GameController.screenScale / 2, sp.getPosition().b - sp.getContentSize().b * GameController.screenScale / 2 - 10));
		xuLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		container.addChild(xuLabel);
		addChild(container);
		setContentSize(container.getContentSize());
	}
}
