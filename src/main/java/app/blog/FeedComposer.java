/*
 * Builds the list row where a new feed post is written: a three-piece background, a label, an
 * emoji-aware text box, attach and post buttons, and a hidden attachment icon, all placed in the
 * constructor relative to the text box. The buttons hand off to GroupFeedScreen, which can read
 * the text through getTextArea and the image through the attachment getters. setBytes_attached_img
 * keeps the image, its length and the icon's visibility in step. onAppear adds the photo for
 * photoId lazily.
 */
package app.blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupFeedScreen;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import widget.ButtonSprite;
import widget.EditBox;
import widget.ListItem2;
import codec.Selector;

public class FeedComposer extends ListItem2 {
	private int photoId; 
	private EditBox textArea;
	private int mode;
	private j_2 photo;
	private j_2 attachIcon;
	public final int tagId = 5697705;

	/**
	 * A null image always goes with length 0, and only setBytes_attached_img changes these two
	 * fields.
	 */
	private byte[] attachedImage = null;
	private int attachedFileLength = 0;

	public FeedComposer(int m, int pId) {
		photoId = pId;
		mode = m;
		// One image is loaded three times and split by setTextureRect into a 10 * uiScale strip at
		// one end, the middle, and a 10 * uiScale strip at the other end; for an image 100 tall at
		// uiScale 2 that gives 0-20, 20-80 and 80-100.
		j_2 bg = j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		bg.setTextureRect(d_2.make(0, 0, bg.getContentSize().a,
				10 * GameController.uiScale));
		bg.setAnchorPoint(c_2.ccp(0, 0));

		j_2 bg2 = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg2.setTextureRect(d_2.make(0, 10 * GameController.uiScale, bg2
				.getContentSize().a, bg2.getContentSize().b - 20
				* GameController.uiScale));
		bg2.setAnchorPoint(c_2.ccp(0, 0));

		j_2 bg3 = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg3.setTextureRect(d_2.make(0, bg3.getContentSize().b - 10
				* GameController.uiScale, bg3.getContentSize().a,
				10 * GameController.uiScale));
		bg3.setAnchorPoint(c_2.ccp(0, 0));

		addChild(bg);
		addChild(bg2);
		addChild(bg3);

		p.a.h.d_2 l = p.a.h.d_2.makeLabel(
				EncodedStrings.decodedText508,
				StringCodec.StringDecoder.getInstance().decode(
						"JhMEBA4kMw=="),
				14);
		l.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		l.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(l);

		textArea = new EditBox(
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				300);
		textArea.setAnchorPoint(c_2.ccp(0, 0));
		textArea.setEmoParse(true);
		textArea.setContentSize(GameController.uiScale * 300,
				textArea.getContentSize().b);

		GroupMenuConfig.getInstance();
		textArea.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(textArea);

		ButtonSprite btp = new ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode(
						"BRQZEQ0HOAgcChIRQxUMDg=="), 1);
		btp.setTitle(EncodedStrings.decodedText517);
		btp.setClickTarget(this, StringCodec.StringDecoder.getInstance()
				.decode("CA8vESMdEw4NDSQNBA4HDQ=="));
		btp.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(btp);

		ButtonSprite btp2 = new ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode(
						"BRQZEQ0HOAgcChIRQxUMDg=="), 1);
		btp2.setTitle(EncodedStrings.decodedText515);
		btp2.setClickTarget(this, StringCodec.StringDecoder.getInstance()
				.decode("CA8vETIGFBstCQ4KCAE="));
		btp2.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(btp2);

		attachIcon = j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BhUZBAEBAgsxDAoGQxUMDg=="));
		attachIcon.setAnchorPoint(c_2.ccp(0, 0));
		attachIcon.setTag(tagId);
		this.addChild(attachIcon);
		attachIcon.setVisible(false);

		// resize
		setContentSize(f_2
				.make(bg.getContentSize().a, textArea.getContentSize().b
						+ l.getContentSize().b + 12 * GameController.uiScale));
		// The height is the text box plus the label plus 12 * uiScale. The text box sits at
		// (cellHeight + 5, 5), clear of the photo column, and the label, buttons and icon are all
		// placed from it.
		textArea.setPosition(c_2.ccp(GroupMenuConfig.cellHeight + 5, 5));
		l.setPosition(c_2.ccp(
				textArea.getPosition().a,
				textArea.getPosition().b + textArea.getContentSize().b
						* GameController.screenScale + 3));
		// The attach button goes 8 units right of the text box. The post button reuses its x, with
		// a y just above the attach button's height, so the two are stacked.
		btp.setPosition(c_2.ccp(textArea.getPosition().a
				+ textArea.getContentSize().a * GameController.screenScale + 8,
				1));
		btp2.setPosition(c_2.ccp(
				btp.getPosition().a,
				btp.getContentSize().b * GameController.screenScale + 7));
		attachIcon.setPosition(c_2.ccp(
				btp.getPosition().a + btp.getContentSize().a
						* GameController.screenScale + 5,
				btp.getPosition().b + 7));

		// The end pieces go at the item's top and at y = 0, and the middle piece is stretched over
		// the rest: a height of 120 at uiScale 1 with a middle piece 60 tall gives scaleY (120 -
		// 20) / 60, about 1.67.
		bg.setPosition(c_2.ccp(
				0,
				getContentSize().b * GameController.screenScale
						- bg.getContentSize().b * GameController.screenScale));
		bg2.setScaleY((getContentSize().b - 20 * GameController.uiScale)
				/ bg2.getContentSize().b);
		bg2.setPosition(c_2.ccp(0, 10));
		bg3.setPosition(c_2.ccp(0, 0));
	}

	public int getAttachedFileLength() {
		return attachedFileLength;
	}

	public byte[] getBytes_attached_img() {
		return attachedImage;
	}

	public EditBox getTextArea() {
		return textArea;
	}

	@Override
	public void onAppear() {
		// Loads at most once; if the cache has nothing, photo stays null and a later appearance
		// tries again. The y puts the photo's top 4 units under the item's top.
		if (photoId != -1 && photo == null) {
			photo = PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if (photo != null) {
				photo.setAnchorPoint(c_2.ccp(0, 0));
				photo.setPosition(c_2.ccp(3,
						getContentSize().b * GameController.screenScale
								- photo.getContentSize().b
								* GameController.screenScale - 4));
				addChild(photo);
			}
		}
	}

	/**
	 * Carries the same encoded string that the constructor gives setClickTarget for btp, so keep
	 * the two identical.
	 */
	@Selector("CA8vESMdEw4NDSQNBA4HDQ==")
	public void onBtAttachCliked(Object obj) {
		GroupFeedScreen.getInstance().showCamerarOptionMenu();
	}

	/**
	 * Matches the string given to setClickTarget for btp2; the send itself is done by
	 * GroupFeedScreen.
	 */
	@Selector("CA8vETIGFBstCQ4KCAE=")
	public void onBtPostCliked(Object obj) {
		// Send new feed
		GroupFeedScreen.getInstance().sendNewFeedReq();
	}

	/**
	 * A null argument hides the icon; any array, even an empty one, shows it and records its
	 * length.
	 */
	public void setBytes_attached_img(byte[] bytesAttached) {
		if (bytesAttached == null) {
			attachIcon.setVisible(false);
		} else {
			attachIcon.setVisible(true);
		}
		this.attachedImage = bytesAttached;
		this.attachedFileLength = bytesAttached == null ? 0 : bytesAttached.length;
	}

}
