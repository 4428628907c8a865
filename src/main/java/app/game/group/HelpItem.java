/*
 * Builds one list row with a background, a centred icon, a divider, an amount label and a price
 * label, plus a button that asks GameController to show a notification message for the stored
 * msisdn on the current screen. The constructor builds every child in a fixed order, because later
 * positions are derived from the background's content size. The selection hooks tint the
 * background while the row is pressed and restore it afterwards.
 */
package app.game.group;

import codec.StringDecoder;
import widget.ButtonSprite;
import widget.ListItem;
import codec.Selector;

public class HelpItem extends ListItem {
	private p.a.h.j_2 background;
	private String amountText;
	private String priceText;
	public String name;
	private String description;
	/**
	 * Kept only so the button handler can pass it to showCNotifyMessage.
	 */
	private String msisdn;

	public HelpItem(String name, String description, String msisdn, int inPrice, int inAmount) {
		this.name = name;
		this.description = description;
		this.msisdn = msisdn;
		// The price arrives in hundredths and float division keeps a decimal part, so 1500 becomes
		// "15.0$" and 250 becomes "2.5$".
		this.priceText = inPrice / 100f + "$";
		this.amountText = inAmount + "";
				
		//Background
		background = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Dw4fOhIICQoCOhQJAhVMGQkI"));
		background.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		background.setPosition(p.a.m.c_2.ccp(3, 0));
		addChild(background);
		// The row takes the background's content size, so the background must be created before
		// any child that is positioned from getContentSize().
		setContentSize(p.a.m.f_2.make(background.getContentSize().a, background.getContentSize().b));
		
		//Icon
		p.a.h.j_2 icon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Ew4dEBI2AwoIBBINGUsSBwA="));
		icon.setAnchorPoint(p.a.m.c_2.ccp(.5f, 1));
		// Each position scales the content size by GameController.screenScale. The icon is centred
		// on the a extent and hangs 2 units below the top.
		icon.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale / 2, getContentSize().b * GameController.screenScale - 2));
		addChild(icon);
		
		//line
		p.a.h.j_2 line = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
		// Only the half of the texture that starts at a/2 is shown, so the divider uses half of
		// its image.
		line.setTextureRect(p.a.m.d_2.make(line.getContentSize().a / 2, 0, line.getContentSize().a / 2, line
				.getContentSize().b));
		line.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		line.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale - 4, 10));
		addChild(line);
		
		// amount
		 p.a.h.d_2 labelAmount = p.a.h.d_2.makeLabel(amountText,StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),15);
		 labelAmount.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		 // The amount label is right-anchored just left of the divider: the scaled extent minus
		 // the divider's scaled extent minus 7.
		 labelAmount.setPosition(p.a.m.c_2.ccp(getContentSize().a *
		 GameController.screenScale - line.getContentSize().a* GameController.screenScale - 7, 7));
		 labelAmount.setColor(p.a.m.j_2.ccc3(55, 30, 250));
		 addChild(labelAmount);
		
		// price
		p.a.h.d_2 label = p.a.h.d_2.makeLabel(priceText, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),15);
		label.setAnchorPoint(p.a.m.c_2.ccp(1, 1));
		label.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale - 2, getContentSize().b * GameController.screenScale - 7));
		label.setColor(p.a.m.j_2.ccc3(55, 30, 250));
		addChild(label);
		
		ButtonSprite btnCNotify = new ButtonSprite(StringDecoder.getInstance().decode("Ew4dEBI2DwoCFUkRAwI="), 1);
		// This encoded selector is the same string as the @Selector on onBtnTopHelpClick. Both
		// must stay identical for clicks to reach that handler.
		btnCNotify.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw9CB8mAAsRLgkLCgw="));
		btnCNotify.setTouchSwallow(true);
		btnCNotify.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		btnCNotify.setPosition(p.a.m.c_2.ccp(7f, 9f));
		addChild(btnCNotify);
	}
	
	@Selector("CA8vEQw9CB8mAAsRLgkLCgw=")
	public void onBtnTopHelpClick(Object obs){
		// The obs argument is ignored. Only the stored msisdn and the current screen are
		// forwarded.
		GameController.showCNotifyMessage(-1, msisdn,	GameController.currentScreen);
		
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		background.setColor(p.a.m.j_2.ccc3(190, 255, 190));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}

	@Override
	public void resetState() {
		// Restores the untinted background directly, without going through super.
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
}
