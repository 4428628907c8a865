/*
 * Builds one row of a game list from a GameInfo: a title, a rich-text description, the subtitle
 * between decoration images, and a download button. The icon is added lazily in onAppear. The
 * first call for an image url only queues it in ImageCache and gets null, and the background
 * downloader fills the cache later, so later onAppear calls retry until the image is there. The
 * button opens the item's link through CryptoUtils.goLink, and the selection callbacks tint and
 * restore the background.
 */
package ui.gamelist;

import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import big.packet.model.GameInfo;

import codec.StringDecoder;

import p.a.h.d_2;
import p.a.h.j_2;

import p.a.m.c_2;

import widget.ListItem2;
import widget.RichTextLabel;
import widget.ButtonSprite;
import codec.Selector;

public class GameListItem extends ListItem2{
	private j_2 background;
	/**
	 * Kept for getItem and for the imageUrl and link read after construction.
	 */
	private GameInfo item;
	/**
	 * Stays null until the cache returns an image; once set, onAppear skips the lookup, so the
	 * icon is added only once.
	 */
	private j_2 icon = null;
	public GameInfo getItem() {
		return item;
	}

	public GameListItem(){
	
	}
	public GameListItem(GameInfo item){
		this.item = item;
		background = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMEAkIMAkoSAQoWRw4BCgAfBAlLEgcA"));
		background.setAnchorPoint(c_2.ccp(0, 0));
		background.setPosition(c_2.ccp(0, 0));
		addChild(background);

		d_2 titleLabel = d_2.makeLabel(item.title, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),14);
		titleLabel.setAnchorPoint(0, 0);
		titleLabel.setPosition(120*GameController.screenScale,background.getContentSize().b*GameController.screenScale - 20);
		titleLabel.setColor(p.a.m.j_2.ccc3(0,255,255));
		addChild(titleLabel);
		
		// Description options are set before setText is called with the text, and margins are
		// zeroed afterwards.
		RichTextLabel descriptionLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(255,255,255), 10, background.getContentSize().a/2, 1000, 20);
		descriptionLabel.setAnchorPoint(0, 1);
		descriptionLabel.setPosition(120*GameController.screenScale,background.getContentSize().b*GameController.screenScale-15);
		descriptionLabel.setEmoParse(true);
		descriptionLabel.setText(item.description);
		descriptionLabel.setMargin(0, 0);
		addChild(descriptionLabel);
	
		
		j_2 priceDeco = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMESgMHCwJPBAsGDB8KCksXDwo="));
		priceDeco.setAnchorPoint(0, 0);
		// Unlike the reward row, this decoration is placed from the description label's x rather
		// than the title's; both are 120 scaled units, plus half the background's scaled a value.
		priceDeco.setPosition(descriptionLabel.getPosition().a + (background.getContentSize().a/2)*GameController.screenScale,0);
		addChild(priceDeco);
		
		// The price slot shows the item's subtitle.
		d_2 priceLabel = d_2.makeLabel(item.subtitle, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),14);
		priceLabel.setAnchorPoint(0, 0);
		priceLabel.setPosition(priceDeco.getPosition().a + 10,20);
		priceLabel.setColor(p.a.m.j_2.ccc3(255,255,255));
		addChild(priceLabel);
		
		j_2 priceDecoR = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMEAkIWEEcIDgoMGkkGAAECGQgBTBkJCA=="));
		priceDecoR.setAnchorPoint(0, 0);
		priceDecoR.setPosition(priceLabel.getPosition().a + priceLabel.getContentSize().a*GameController.screenScale + 10, 20);
		addChild(priceDecoR);
		
		j_2 priceDeco2 = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMESgMHCwJPBAsGDB8KCksXDwo="));
		priceDeco2.setAnchorPoint(0, 0);
		priceDeco2.setPosition(priceDeco.getPosition().a + (background.getContentSize().a/5)*GameController.screenScale,0);
		addChild(priceDeco2);
		
		ButtonSprite downloadBtn = new ButtonSprite(StringDecoder.getInstance().decode("EwAEAgMEAkIMEBMVAgtMAAkLCx0CBUMVDA4="), 2);
		downloadBtn.setTouchSwallow(true);
		downloadBtn.setTitle(EncodedStrings.decodedText781, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12, p.a.m.j_2.ccc3(255,255,255));
		// This string must match the @Selector value on onDownloadClick so the click is routed
		// there.
		downloadBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8pChUHCwAPASQNBAYJ"));
		downloadBtn.setAnchorPoint(0, 0);
		downloadBtn.setPosition(background.getContentSize().a*GameController.screenScale - 80,15);
		addChild(downloadBtn);
		
		
		setContentSize(background.getContentSize());
	}
	
	// Adds the icon once the image cache has loaded it
	@Override
	public void onAppear(){
		if(icon == null){
			// Returns null while the url is pending, so the icon appears on the first onAppear
			// after the download finishes.
			icon = ImageCache.getInstance().getImage(item.imageUrl);
			if(icon != null){
				icon.setAnchorPoint(0,0);
				// Placed 3 units in from the row's corner.
				icon.setPosition(3,3);
				addChild(icon);
			}
		}
	}

	// Invoked by name through the button's click target
	@Selector("CA8pChUHCwAPASQNBAYJ")
	public void onDownloadClick(Object sender){
		CryptoUtils.goLink(item.link);
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		background.setColor(p.a.m.j_2.ccc3(255,55,255));
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(p.a.m.j_2.ccc3(255,255,255));
	}
	@Override
	public void resetState() {
		// Unlike the reward row, this calls super before restoring the white tint.
		super.resetState();
		background.setColor(p.a.m.j_2.ccc3(255,255,255));
	}
}
