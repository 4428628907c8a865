package app.blog;

import app.game.group.GameController;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import widget.ListItem2;
import widget.RichTextLabel;

public class FeedItem extends ListItem2 {
	private CCSprite photo = null;
	public int nodeId;
	public byte type;
	public RichTextLabel textView = null;
	public RichTextLabel descView = null;
	public byte style;

	public int photoId;

	private boolean hasContent = true;

	private CCSprite bg;
	private CCSprite bg2;
	private CCSprite bg3;
	public int userId;

	public FeedItem(int nodeId, byte bType, int PhotoId, String text, String desc,
					int userID, byte feedStyle) {
		this.nodeId = nodeId;
		type = bType;
		this.photoId = PhotoId;
		userId = userID;
		style = feedStyle;

		CCSprite sp = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));

		if (feedStyle == 1) {
			if (this.nodeId >= 0) {
				bg = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASQxUMDg=="));
			} else {
				bg = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASMg0NHUkfAAI="));
			}
			bg.setTextureRect(CGRect.make(0, 0, bg.getContentSize().width,
					10 * GameController.uiScale));
			bg.setAnchorPoint(CGPoint.ccp(0, 0));

			if (this.nodeId >= 0) {
				bg2 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASQxUMDg=="));
			} else {
				bg2 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASMg0NHUkfAAI="));
			}
			bg2.setTextureRect(CGRect.make(0, 10 * GameController.uiScale, bg2
					.getContentSize().width, bg2.getContentSize().height - 20
					* GameController.uiScale));
			bg2.setAnchorPoint(CGPoint.ccp(0, 0));

			if (this.nodeId >= 0) {
				bg3 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASQxUMDg=="));
			} else {
				bg3 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
						.decode("BQYyDBYMCjAAABASMg0NHUkfAAI="));
			}
			bg3.setTextureRect(CGRect.make(0, bg3.getContentSize().height - 10
					* GameController.uiScale, bg3.getContentSize().width,
					10 * GameController.uiScale));
			bg3.setAnchorPoint(CGPoint.ccp(0, 0));

			addChild(bg);
			addChild(bg2);
			addChild(bg3);
		} else {
			bg = null;
			bg2 = null;
			bg3 = null;
		}

		float PadInside = 0;
		float w = sp.getContentSize().width;

		if (PhotoId != -1)
			PadInside = ActiveAccountBox.avatarWidth;

		if (PhotoId != -1)
			w = sp.getContentSize().width - ActiveAccountBox.avatarWidth
					* GameController.uiScale;

		if (feedStyle == 1) {
			CCSprite s1 = CCSprite
					.sprite(StringCodec.StringDecoder.getInstance().decode(
							"CQQVET0FDhwaEw4EGksSBwA="));
			s1.setAnchorPoint(CGPoint.ccp(0, 0));
			s1.setPosition(CGPoint.ccp(sp.getContentSize().width
					* GameController.screenScale - 1 - s1.getContentSize().width
					* GameController.screenScale, 5));
			addChild(s1);
		}

		float ypos = 0;

		byte Pad1 = ActiveAccountBox.spacing;

		if (!desc.equals("")) {
			// create text to render
			descView = new RichTextLabel(
					StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="),
					ccColor3B.ccc3(255, 255, 255), 14, w, 0, 20);

			descView.setEmoParse(true);
			descView.setText(desc);
			descView.setMargin(0, 0);
			descView.setPosition(CGPoint.ccp(PadInside + Pad1, 2));
			addChild(descView);
		}

		if (!text.equals("")) {
			textView = new RichTextLabel(
					StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
					ccColor3B.ccc3(255, 255, 255), 14, w, 1000, 20);

			textView.setEmoParse(true);
			textView.setText(text);

			textView.setMargin(0, 0);
			if (descView != null)
				ypos = descView.getPosition().y * GameController.uiScale
						+ descView.getContentSize().height;
			textView.setPosition(CGPoint.ccp(PadInside + Pad1, ypos
					* GameController.screenScale));

			addChild(textView);
		}

		if (text.equals("") && desc.trim().equals("") && PhotoId == -1) {
			hasContent = false;
		}

		switch (type) {
		case 1: {
			CCSprite s2 = CCSprite
					.sprite(StringCodec.StringDecoder.getInstance().decode(
							"CQQaFj0ACghAFQkG"));
			s2.setAnchorPoint(CGPoint.ccp(0, 0));
			s2.setPosition(CGPoint.ccp(descView.getPosition().x
					+ descView.getContentSize().width * GameController.screenScale
					+ 2, descView.getPosition().y));
			addChild(s2);

			break;
		}

		}

		float h = 0;

		if (textView != null) {
			if (textView.getText().trim().length() != 0)
				h = textView.getContentSize().height;
		}

		if (descView != null) {
			if (descView.getText().trim().length() != 0)
				h += descView.getContentSize().height;
		}

		if (PhotoId != -1)
			h = (int) (h > ActiveAccountBox.avatarWidth
					* GameController.uiScale ? h
					: ActiveAccountBox.avatarWidth * GameController.uiScale);
		else
			h = (int) h;
		float newSizeY = h + ActiveAccountBox.paddingTop
				* GameController.uiScale + ActiveAccountBox.paddingBottom
				* GameController.uiScale;
		setContentSize(CGSize.make(sp.getContentSize().width, newSizeY));

		if (textView != null) {
			if (textView.getPosition().y * GameController.uiScale < getContentSize().height
					- textView.getContentSize().height
					- GameController.uiScale * 4) {
				textView.setPosition(CGPoint.ccp(
						textView.getPosition().x,
						getContentSize().height * GameController.screenScale
								- textView.getContentSize().height
								* GameController.screenScale - 4));
			}
		}

		if (bg != null && bg2 != null && bg3 != null) {
			bg.setPosition(CGPoint.ccp(
					0,
					getContentSize().height * GameController.screenScale
							- bg.getContentSize().height
							* GameController.screenScale));
			bg2.setScaleY((getContentSize().height - 20 * GameController.uiScale)
					/ bg2.getContentSize().height);
			bg2.setPosition(CGPoint.ccp(0, 10));
			bg3.setPosition(CGPoint.ccp(0, 0));
		}
	}

	@Override
	public void onAppear() {
		if (photoId != -1 && photo == null) {
			photo = PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if (photo != null) {
				photo.setAnchorPoint(CGPoint.ccp(0, 0));
				photo.setPosition(CGPoint.ccp(3,
						getContentSize().height * GameController.screenScale
								- photo.getContentSize().height
								* GameController.screenScale - 4));
				addChild(photo);
			}
		}
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		if (bg!=null){
			bg.setColor(ccColor3B.ccc3(255, 255, 0));
		}
		if (bg2!=null){
			bg2.setColor(ccColor3B.ccc3(255, 255, 0));
		}
		
		if (bg3!=null){
			bg3.setColor(ccColor3B.ccc3(255, 255, 0));
		}
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		if (bg!=null){
			bg.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		if (bg2!=null){
			bg2.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		
		if (bg3!=null){
			bg3.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}

	@Override
	public void resetState() {
		super.resetState();

		if (bg!=null){
			bg.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		if (bg2!=null){
			bg2.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		
		if (bg3!=null){
			bg3.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}

	public void setHeight() {

	}

	public void setTextForDesc(String nodeDesc) {
		float w = getContentSize().width;

		if (photoId != -1)
			w = getContentSize().width - ActiveAccountBox.avatarWidth
					* GameController.uiScale;

		descView.setWidth(w);
		descView.setText(nodeDesc);
	}

	public void setTextForText(String nodeText) {
		float w = getContentSize().width;

		if (photoId != -1)
			w = getContentSize().width - ActiveAccountBox.avatarWidth
					* GameController.uiScale;
		textView.setWidth(w);
		textView.setText(nodeText);
	}

}
