/*
 * Builds one feed entry row: optional background pieces, description and text labels, an optional
 * photo column and one or two extra images, then sizes the row from the label heights. feedStyle 1
 * adds the three background pieces and an image at the right edge. Other styles leave bg, bg2 and
 * bg3 null, which the selection methods check for. onAppear loads the photo lazily, selection
 * tints the background, and the two setTextFor methods replace label text afterwards.
 */
package app.blog;

import app.game.group.GameController;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import widget.ListItem2;
import widget.RichTextLabel;

public class FeedItem extends ListItem2 {
	private j_2 photo = null;
	public int nodeId;
	public byte type;
	public RichTextLabel textView = null;
	public RichTextLabel descView = null;
	public byte style;

	public int photoId;

	private boolean hasContent = true;

	private j_2 bg;
	private j_2 bg2;
	private j_2 bg3;
	public int userId;

	public FeedItem(int nodeId, byte bType, int PhotoId, String text, String desc,
					int userID, byte feedStyle) {
		this.nodeId = nodeId;
		type = bType;
		this.photoId = PhotoId;
		userId = userID;
		style = feedStyle;

		// sp is never added to the row; it only supplies the row width.
		j_2 sp = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));

		// A negative nodeId picks a different image for all three pieces. The split into 10 *
		// uiScale end strips and a middle matches the composer row.
		if (feedStyle == 1) {
			if (this.nodeId >= 0) {
				bg = j_2.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASQxUMDg=="));
			} else {
				bg = j_2.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASMg0NHUkfAAI="));
			}
			bg.setTextureRect(d_2.make(0, 0, bg.getContentSize().a,
					10 * GameController.uiScale));
			bg.setAnchorPoint(c_2.ccp(0, 0));

			if (this.nodeId >= 0) {
				bg2 = j_2.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASQxUMDg=="));
			} else {
				bg2 = j_2.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASMg0NHUkfAAI="));
			}
			bg2.setTextureRect(d_2.make(0, 10 * GameController.uiScale, bg2
					.getContentSize().a, bg2.getContentSize().b - 20
					* GameController.uiScale));
			bg2.setAnchorPoint(c_2.ccp(0, 0));

			if (this.nodeId >= 0) {
				bg3 = j_2.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASQxUMDg=="));
			} else {
				bg3 = j_2.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASMg0NHUkfAAI="));
			}
			bg3.setTextureRect(d_2.make(0, bg3.getContentSize().b - 10
					* GameController.uiScale, bg3.getContentSize().a,
					10 * GameController.uiScale));
			bg3.setAnchorPoint(c_2.ccp(0, 0));

			addChild(bg);
			addChild(bg2);
			addChild(bg3);
		} else {
			bg = null;
			bg2 = null;
			bg3 = null;
		}

		float PadInside = 0;
		float w = sp.getContentSize().a;

		// With a photo, the labels shift right by cellHeight and lose cellHeight * uiScale of
		// width: width 300, cellHeight 60 and uiScale 1 give w = 240.
		if (PhotoId != -1)
			PadInside = GroupMenuConfig.cellHeight;

		if (PhotoId != -1)
			w = sp.getContentSize().a - GroupMenuConfig.cellHeight
					* GameController.uiScale;

		if (feedStyle == 1) {
			j_2 s1 = j_2
					.sprite(StringCodec.StringDecoder.getInstance().decode(
							"CQQVET0FDhwaEw4EGksSBwA="));
			s1.setAnchorPoint(c_2.ccp(0, 0));
			s1.setPosition(c_2.ccp(sp.getContentSize().a
					* GameController.screenScale - 1 - s1.getContentSize().a
					* GameController.screenScale, 5));
			addChild(s1);
		}

		float ypos = 0;

		byte Pad1 = GroupMenuConfig.spacing;

		// The view is made for any non-empty desc, even whitespace only; its height counts below
		// only if trimmed text remains.
		if (!desc.equals("")) {
			// create text to render
			descView = new RichTextLabel(
					StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="),
					p.a.m.j_2.ccc3(255, 255, 255), 14, w, 0, 20);

			descView.setEmoParse(true);
			descView.setText(desc);
			descView.setMargin(0, 0);
			descView.setPosition(c_2.ccp(PadInside + Pad1, 2));
			addChild(descView);
		}

		if (!text.equals("")) {
			textView = new RichTextLabel(
					StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
					p.a.m.j_2.ccc3(255, 255, 255), 14, w, 1000, 20);

			textView.setEmoParse(true);
			textView.setText(text);

			textView.setMargin(0, 0);
			// The text stacks above the description. Its y is the description's y * uiScale plus
			// the description's height, or 0 when there is no description.
			if (descView != null)
				ypos = descView.getPosition().b * GameController.uiScale
						+ descView.getContentSize().b;
			textView.setPosition(c_2.ccp(PadInside + Pad1, ypos
					* GameController.screenScale));

			addChild(textView);
		}

		if (text.equals("") && desc.trim().equals("") && PhotoId == -1) {
			hasContent = false;
		}

		// Only type 1 with a description adds the second image, just right of the description's
		// end at the same y.
		switch (type) {
		case 1: if (descView != null) {
			j_2 s2 = j_2
					.sprite(StringCodec.StringDecoder.getInstance().decode(
							"CQQaFj0ACghAFQkG"));
			s2.setAnchorPoint(c_2.ccp(0, 0));
			s2.setPosition(c_2.ccp(descView.getPosition().a
					+ descView.getContentSize().a * GameController.screenScale
					+ 2, descView.getPosition().b));
			addChild(s2);

			break;
		}

		}

		// h sums the heights of the non-blank labels. With a photo it is raised to at least
		// cellHeight * uiScale, so text 30 and description 20 beside a photo at cellHeight 60 and
		// uiScale 1 give 60. paddingTop and paddingBottom are then added.
		float h = 0;

		if (textView != null) {
			if (textView.getText().trim().length() != 0)
				h = textView.getContentSize().b;
		}

		if (descView != null) {
			if (descView.getText().trim().length() != 0)
				h += descView.getContentSize().b;
		}

		if (PhotoId != -1)
			h = (int) (h > GroupMenuConfig.cellHeight
					* GameController.uiScale ? h
					: GroupMenuConfig.cellHeight * GameController.uiScale);
		else
			h = (int) h;
		float newSizeY = h + GroupMenuConfig.paddingTop
				* GameController.uiScale + GroupMenuConfig.paddingBottom
				* GameController.uiScale;
		setContentSize(f_2.make(sp.getContentSize().a, newSizeY));

		// If the text sits lower than 4 * uiScale under the top, it is moved up to that margin:
		// with height 80, text height 30 and both scales at 1, a y of 20 is under 46 and becomes
		// 46.
		if (textView != null) {
			if (textView.getPosition().b * GameController.uiScale < getContentSize().b
					- textView.getContentSize().b
					- GameController.uiScale * 4) {
				textView.setPosition(c_2.ccp(
						textView.getPosition().a,
						getContentSize().b * GameController.screenScale
								- textView.getContentSize().b
								* GameController.screenScale - 4));
			}
		}

		// Uses the same pinning and stretch as the composer row; skipped when feedStyle is not 1.
		if (bg != null && bg2 != null && bg3 != null) {
			bg.setPosition(c_2.ccp(
					0,
					getContentSize().b * GameController.screenScale
							- bg.getContentSize().b
							* GameController.screenScale));
			bg2.setScaleY((getContentSize().b - 20 * GameController.uiScale)
					/ bg2.getContentSize().b);
			bg2.setPosition(c_2.ccp(0, 10));
			bg3.setPosition(c_2.ccp(0, 0));
		}
	}

	@Override
	public void onAppear() {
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
	 * Selection tints every background piece that exists with (255, 255, 0); onEndSelect and
	 * resetState restore (255, 255, 255).
	 */
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		if (bg!=null){
			bg.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		}
		if (bg2!=null){
			bg2.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		}
		
		if (bg3!=null){
			bg3.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		}
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		if (bg!=null){
			bg.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
		if (bg2!=null){
			bg2.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
		
		if (bg3!=null){
			bg3.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
	}

	@Override
	public void resetState() {
		super.resetState();

		if (bg!=null){
			bg.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
		if (bg2!=null){
			bg2.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
		
		if (bg3!=null){
			bg3.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
	}

	public void setHeight() {

	}

	/**
	 * Requires a description view, which exists only if desc was non-empty at construction. The
	 * width follows the constructor's photo rule but starts from the current width, and the row's
	 * size is left as the constructor set it.
	 */
	public void setTextForDesc(String nodeDesc) {
		float w = getContentSize().a;

		if (photoId != -1)
			w = getContentSize().a - GroupMenuConfig.cellHeight
					* GameController.uiScale;

		descView.setWidth(w);
		descView.setText(nodeDesc);
	}

	/**
	 * Works like setTextForDesc but on textView, which exists only if text was non-empty at
	 * construction.
	 */
	public void setTextForText(String nodeText) {
		float w = getContentSize().a;

		if (photoId != -1)
			w = getContentSize().a - GroupMenuConfig.cellHeight
					* GameController.uiScale;
		textView.setWidth(w);
		textView.setText(nodeText);
	}

}
