/*
 * Builds one row of a reward list from an id, title, description, price and status. The row holds
 * a background, a fixed image, title and description labels, and a price label between decoration
 * images, plus a status label or a button. Later children are positioned from earlier ones, so the
 * order of construction matters: the price label follows the first decoration, and the right
 * decoration follows the price label's width. Clicking the button sends request 2058 through
 * GameController with the row's itemId. The selection callbacks tint the background and then
 * restore it.
 */
package app.reward;

import app.game.group.EncodedStrings;
import app.game.group.GameController;

import codec.StringDecoder;

import p.a.h.d_2;
import p.a.h.j_2;

import p.a.m.c_2;

import widget.ButtonSprite;
import widget.ListItem2;
import codec.Selector;

public class RewardItem2 extends ListItem2{
	/**
	 * Kept as a field because the selection callbacks recolor it, and its content size drives
	 * every position and the row's own size.
	 */
	private j_2 background;
	/**
	 * Set only by the parameterized constructor; onRewardClick sends it with the request, so a row
	 * made with the empty constructor sends 0.
	 */
	public int itemId;
	public RewardItem2(){
	
	}
	/**
	 * status chooses the right-hand control: 0 and 2 give a status label with different text and
	 * color, any other value gives the button.
	 */
	public RewardItem2(int id, String title, String description, String price,int status){
		this.itemId = id;
		background = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMEAkIMAkoSAQoWRw4BCgAfBAlLEgcA"));
		background.setAnchorPoint(c_2.ccp(0, 0));
		background.setPosition(c_2.ccp(0, 0));
		addChild(background);
		j_2 itemImage = j_2.sprite(StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVVMGQkI"));
		itemImage.setAnchorPoint(c_2.ccp(0, 0));
		itemImage.setPosition(c_2.ccp(5, 8));
		this.addChild(itemImage);
		
		d_2 titleLabel = d_2.makeLabel(title, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),14);
		titleLabel.setAnchorPoint(0, 0);
		// The x offset is 120 scaled units; y sits 20 below the background's scaled b value, e.g.
		// b 100 at scale 1.5 gives 100*1.5-20 = 130.
		titleLabel.setPosition(120*GameController.screenScale,background.getContentSize().b*GameController.screenScale - 20);
		titleLabel.setColor(p.a.m.j_2.ccc3(0,255,255));
		addChild(titleLabel);
		
		d_2 descriptionLabel = d_2.makeLabel(description, StringDecoder.getInstance().decode("JhMEBA4kMw=="),12);
		descriptionLabel.setAnchorPoint(0, 1);
		// Anchored at (0,1) and placed 30 below the scaled b value, so the description starts just
		// under the title.
		descriptionLabel.setPosition(120*GameController.screenScale,background.getContentSize().b*GameController.screenScale-30);
		descriptionLabel.setColor(p.a.m.j_2.ccc3(255,255,255));
		addChild(descriptionLabel);
		
		j_2 priceDeco = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMESgMHCwJPBAsGDB8KCksXDwo="));
		priceDeco.setAnchorPoint(0, 0);
		// Placed half the background's scaled a value right of the title, e.g. scale 1, title x
		// 120 and a 400 give x 320.
		priceDeco.setPosition(titleLabel.getPosition().a + background.getContentSize().a/2*GameController.screenScale,0);
		addChild(priceDeco);
		
		d_2 priceLabel = d_2.makeLabel(price, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),14);
		priceLabel.setAnchorPoint(0, 0);
		// The price text starts 10 right of the first decoration, at y 20.
		priceLabel.setPosition(priceDeco.getPosition().a + 10,20);
		priceLabel.setColor(p.a.m.j_2.ccc3(255,255,255));
		addChild(priceLabel);
		
		j_2 priceDecoR = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMEAkIWEEcIDgoMGkkGAAECGQgBTBkJCA=="));
		priceDecoR.setAnchorPoint(0, 0);
		// Depends on the price label's measured width, so it must be created after that label; a
		// longer price pushes it further right, e.g. label x 330 and width 40 at scale 1 give 380.
		priceDecoR.setPosition(priceLabel.getPosition().a + priceLabel.getContentSize().a*GameController.screenScale + 10, 20);
		addChild(priceDecoR);
		
		j_2 priceDeco2 = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMESgMHCwJPBAsGDB8KCksXDwo="));
		priceDeco2.setAnchorPoint(0, 0);
		// A second copy of the first decoration's image, one fifth of the background's scaled a
		// value further right.
		priceDeco2.setPosition(priceDeco.getPosition().a + (background.getContentSize().a/5)*GameController.screenScale,0);
		addChild(priceDeco2);
		
		// ss stays empty for statuses other than 0 and 2; the label is hidden in that case anyway.
		String ss= "";
		if(status == 0)
			ss=EncodedStrings.decodedText783;
		else if(status == 2)
			ss= EncodedStrings.decodedText784;
		d_2 point = d_2.makeLabel(ss, StringDecoder.getInstance().decode("JhMEBA4kMw=="),12);
		point.setAnchorPoint(0.5f, 0);
		// Centered by its 0.5 anchor, 50 in from the background's scaled right edge.
		point.setPosition(background.getContentSize().a*GameController.screenScale - 50,20);
		
		if(status==0)
			point.setColor(p.a.m.j_2.ccc3(255,255,255));
		else if(status==2)
			point.setColor(p.a.m.j_2.ccc3(0,255,255));
		addChild(point);
		
		ButtonSprite downloadBtn = new ButtonSprite(StringDecoder.getInstance().decode("EwAEAgMEAkIMEBMVAgtMAAkLCx0CBUMVDA4="), 2);
		downloadBtn.setTouchSwallow(true);
		downloadBtn.setTitle(EncodedStrings.decodedText782, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12, p.a.m.j_2.ccc3(255,255,255));
		// The string passed here must stay identical to the @Selector value on onRewardClick, or
		// the click no longer reaches that method.
		downloadBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8/ABUIFQstCQ4CBg=="));
		downloadBtn.setAnchorPoint(0, 0);
		downloadBtn.setPosition(background.getContentSize().a*GameController.screenScale - 78,15);
		addChild(downloadBtn);
		
		// Statuses 0 and 2 show the status label, any other status shows the button
		if(status==0 || status== 2){
			point.setVisible(true);
			downloadBtn.setVisible(false);
		}
		else{
			point.setVisible(false);
			downloadBtn.setVisible(true);
		}
		
		// The row takes the background's size, so list spacing follows the background image.
		setContentSize(background.getContentSize());
	}

	// Invoked by name through the button's click target
	@Selector("CA8/ABUIFQstCQ4CBg==")
	public void onRewardClick(Object sender){
		// Passes the item id boxed in a one-element Object array, with null as the first argument
		// and true as the flag.
		GameController.c_request(null, 2058, true, new Object[]{Integer.valueOf(itemId)});
	}
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// While selected, the background is tinted with a low green channel; onEndSelect,
		// resetState and cancelMove all set it back to white.
		background.setColor(p.a.m.j_2.ccc3(255,55,255));
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(p.a.m.j_2.ccc3(255,255,255));
	}
	@Override
	public void resetState() {
		background.setColor(p.a.m.j_2.ccc3(255,255,255));
	}
	@Override
	public void cancelMove() {
		background.setColor(p.a.m.j_2.ccc3(255,255,255));
	}
	
}
