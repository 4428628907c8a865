/*
 * Builds a list row for writing a new post. The row has the same three-slice frame, a title label
 * above a text edit box, and a send button to the right of the box. The row height comes from the
 * edit box and title heights, and the frame is then fitted to that height. Clicking the send
 * button calls onBtPostCliked, which asks PostPage to send the new post. onAppear lazily adds the
 * author photo from PhotoCache.
 */
package app.group;

import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.blog.GroupMenuConfig;
import app.blog.PhotoCache;

import p.a.h.d_2;
import p.a.h.j_2;

import widget.EditBox;
import widget.ListItem2;

import widget.ButtonSprite;

import util.StringDecoder;
import codec.Selector;

public class PostEditor extends ListItem2 {

	private int id;

	/**
	 * Stays null until onAppear finds the photo in the cache, or until setAuthor_image sets it.
	 */
	private j_2	authorImage	= null;

	private EditBox textarea;
	/**
	 * A value of -1 disables the photo lookup in onAppear.
	 */
	private int photoId;

	public PostEditor(int id, int photoId) {
		this.id = id;
		this. photoId = photoId;

		// The frame is cut from three slices of the same texture: top, stretched middle and bottom
		j_2 topBorder = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topBorder.setTextureRect(p.a.m.d_2.make(0.0f, 0.0f, topBorder.getContentSize().a, 10 *GameController.uiScale));
		topBorder.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));

		j_2 background   = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		background.setTextureRect(p.a.m.d_2.make(0.0f, 10 *GameController.uiScale, background.getContentSize().a, background.getContentSize().b - 20 * GameController.uiScale));
		background.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));

		j_2 bottomBorder = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomBorder.setTextureRect(p.a.m.d_2.make(0.0f, bottomBorder.getContentSize().b - 10 * GameController.uiScale, bottomBorder.getContentSize().a, 10 * GameController.uiScale));
		bottomBorder.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));

		addChild(topBorder);
		addChild(background);
		addChild(bottomBorder);

		// The title's position is set only after the content size is known.
		d_2 titleLabel = d_2.makeLabel(EncodedStrings.postTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0f);
		titleLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		addChild(titleLabel);

		textarea = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 300);
		textarea.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		textarea.setEmoParse(true);
		// Widens the box to 300 * uiScale and keeps its own height.
		textarea.setContentSize(300 * GameController.uiScale, textarea.getContentSize().b);
		addChild(textarea);

		ButtonSprite sendButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAgcChIRQxUMDg=="), 1);
		sendButton.setTitle(EncodedStrings.postButtonTitle);
		// The click target is resolved by method name
		sendButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETIGFBstCQ4KCAE="));
		sendButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		addChild(sendButton);

		// The height is the box height, plus the title height, plus 12 * uiScale of padding, so
		// the frame grows with the edit box.
		setContentSize(p.a.m.f_2.make(topBorder.getContentSize().a, textarea.getContentSize().b + titleLabel.getContentSize().b + 12 * GameController.uiScale));

		// The box starts right of the photo area (cellHeight + 5) and 5 above the bottom.
		textarea.setPosition(p.a.m.c_2.ccp(GroupMenuConfig.cellHeight + 5, 5));
		// Places the title 3 above the top of the edit box.
		titleLabel.setPosition(p.a.m.c_2.ccp(textarea.getPosition().a,textarea.getPosition().b + textarea.getContentSize().b * GameController.screenScale+ 3));
		// Places the send button 8 to the right of the box's scaled width, at y = 1.
		sendButton.setPosition(p.a.m.c_2.ccp(textarea.getPosition().a + textarea.getContentSize().a * GameController.screenScale + 8, 1));

		topBorder.setPosition(p.a.m.c_2.ccp(0, getContentSize().b * GameController.screenScale - topBorder.getContentSize().b * GameController.screenScale));
		// Stretches the middle slice to the row height minus the two 10 * uiScale borders.
		background.setScaleY((getContentSize().b - 20 * GameController.uiScale) / background.getContentSize().b);
		background.setPosition(p.a.m.c_2.ccp(0, 10));
		bottomBorder.setPosition(p.a.m.c_2.ccp(0, 0));
	}

	public j_2 getAuthor_image() { return this.authorImage; }

	public int getId() { return id; }

	public EditBox getTextarea() { return this.textarea; }

	@Override
	public void onAppear() {
		// Loads the photo at most once. A null result from the cache leaves the field null so that
		// a later appearance can try again.
		if(photoId != -1 && authorImage == null) {
			authorImage = PhotoCache.getInstance().findCPhoto(photoId, (byte)1);
			if(authorImage != null) {
				authorImage.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
				authorImage.setPosition(p.a.m.c_2.ccp(3, getContentSize().b * GameController.screenScale - authorImage.getContentSize().b * GameController.screenScale - 4));
				addChild(authorImage);
			}
		}
	}
	
	@Selector("CA8vETIGFBstCQ4KCAE=")
	public void onBtPostCliked(Object obj) {
		// The post is sent through the PostPage singleton.
		PostPage.getInstance().sendNewPostReq();
	}
	
	/**
	 * A non-null value makes onAppear skip loading and adding the photo.
	 */
	public void setAuthor_image(j_2 authorImage) { this.authorImage = authorImage; }

}
