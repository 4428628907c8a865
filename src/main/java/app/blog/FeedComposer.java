package app.blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupFeedScreen;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import widget.ButtonSprite;
import widget.EditBox;
import widget.ListItem2;

public class FeedComposer extends ListItem2 {
	private int photoId; 
	private EditBox textArea;
	private int mode;
	private CCSprite photo;
	private CCSprite attachIcon;
	public final int tagId = 5697705;

	private byte[] attachedImage = null;
	private int attachedFileLength = 0;

	public FeedComposer(int m, int pId) {
		photoId = pId;
		mode = m;
		CCSprite bg = CCSprite
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		bg.setTextureRect(CGRect.make(0, 0, bg.getContentSize().width,
				10 * GameController.uiScale));
		bg.setAnchorPoint(CGPoint.ccp(0, 0));

		CCSprite bg2 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg2.setTextureRect(CGRect.make(0, 10 * GameController.uiScale, bg2
				.getContentSize().width, bg2.getContentSize().height - 20
				* GameController.uiScale));
		bg2.setAnchorPoint(CGPoint.ccp(0, 0));

		CCSprite bg3 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg3.setTextureRect(CGRect.make(0, bg3.getContentSize().height - 10
				* GameController.uiScale, bg3.getContentSize().width,
				10 * GameController.uiScale));
		bg3.setAnchorPoint(CGPoint.ccp(0, 0));

		addChild(bg);
		addChild(bg2);
		addChild(bg3);

		CCLabel l = CCLabel.makeLabel(
				EncodedStrings.decodedText508,
				StringCodec.StringDecoder.getInstance().decode(
						"JhMEBA4kMw=="),
				14);
		l.setColor(ccColor3B.ccc3(255, 255, 255));
		l.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(l);

		textArea = new EditBox(
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				300);
		textArea.setAnchorPoint(CGPoint.ccp(0, 0));
		textArea.setEmoParse(true);
		textArea.setContentSize(GameController.uiScale * 300,
				textArea.getContentSize().height);

		ActiveAccountBox.getInstance();
		textArea.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(textArea);

		ButtonSprite btp = new ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode(
						"BRQZEQ0HOAgcChIRQxUMDg=="), 1);
		btp.setTitle(EncodedStrings.decodedText517);
		btp.setClickTarget(this, StringCodec.StringDecoder.getInstance()
				.decode("CA8vESMdEw4NDSQNBA4HDQ=="));
		btp.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(btp);

		ButtonSprite btp2 = new ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode(
						"BRQZEQ0HOAgcChIRQxUMDg=="), 1);
		btp2.setTitle(EncodedStrings.decodedText515);
		btp2.setClickTarget(this, StringCodec.StringDecoder.getInstance()
				.decode("CA8vETIGFBstCQ4KCAE="));
		btp2.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(btp2);

		attachIcon = CCSprite
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BhUZBAEBAgsxDAoGQxUMDg=="));
		attachIcon.setAnchorPoint(CGPoint.ccp(0, 0));
		attachIcon.setTag(tagId);
		this.addChild(attachIcon);
		attachIcon.setVisible(false);

		// resize
		setContentSize(CGSize
				.make(bg.getContentSize().width, textArea.getContentSize().height
						+ l.getContentSize().height + 12 * GameController.uiScale));
		textArea.setPosition(CGPoint.ccp(ActiveAccountBox.avatarWidth + 5, 5));
		l.setPosition(CGPoint.ccp(
				textArea.getPosition().x,
				textArea.getPosition().y + textArea.getContentSize().height
						* GameController.screenScale + 3));
		btp.setPosition(CGPoint.ccp(textArea.getPosition().x
				+ textArea.getContentSize().width * GameController.screenScale + 8,
				1));
		btp2.setPosition(CGPoint.ccp(
				btp.getPosition().x,
				btp.getContentSize().height * GameController.screenScale + 7));
		attachIcon.setPosition(CGPoint.ccp(
				btp.getPosition().x + btp.getContentSize().width
						* GameController.screenScale + 5,
				btp.getPosition().y + 7));

		bg.setPosition(CGPoint.ccp(
				0,
				getContentSize().height * GameController.screenScale
						- bg.getContentSize().height * GameController.screenScale));
		bg2.setScaleY((getContentSize().height - 20 * GameController.uiScale)
				/ bg2.getContentSize().height);
		bg2.setPosition(CGPoint.ccp(0, 10));
		bg3.setPosition(CGPoint.ccp(0, 0));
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

	public void onBtAttachCliked(Object obj) {
		GroupFeedScreen.getInstance().showCamerarOptionMenu();
	}

	public void onBtPostCliked(Object obj) {
		// Send new feed
		GroupFeedScreen.getInstance().sendNewFeedReq();
	}

	public void setBytes_attached_img(byte[] bytesAttached) {
		if (bytesAttached == null) {
			attachIcon.setVisible(false);
		} else {
			attachIcon.setVisible(true);
		}
		this.attachedImage = bytesAttached;
	}

}
