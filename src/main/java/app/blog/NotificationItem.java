package app.blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import widget.ButtonSprite;
import widget.ListItem2;
import widget.RichTextLabel;

public class NotificationItem extends ListItem2 {
	byte notificationType;
	int objectNodeId;
	String label;
	byte nodeType;
	int nodeAuthorId;

	byte notificationStatus;
	RichTextLabel contentText;

	CCSprite topSlice, middleSlice, bottomSlice;

	ButtonSprite removeButton;
	boolean selectable;

	public NotificationItem(String content, boolean s, int on, byte nt, byte no,
							int aid, byte ns, String labelDate) {
		super();
		objectNodeId = on;
		notificationType = nt;
		nodeType = no;
		nodeAuthorId = aid;

		notificationStatus = ns;

		label = labelDate;
		selectable = s;

		topSlice = CCSprite
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		topSlice.setTextureRect(CGRect.make(0, 0, topSlice.getContentSize().width,
				10 * GameController.uiScale));
		topSlice.setAnchorPoint(CGPoint.ccp(0, 0));

		middleSlice = CCSprite
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		middleSlice.setTextureRect(CGRect.make(0, 10 * GameController.uiScale,
				middleSlice.getContentSize().width, middleSlice.getContentSize().height
						- 20 * GameController.uiScale));
		middleSlice.setAnchorPoint(CGPoint.ccp(0, 0));

		bottomSlice = CCSprite
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		bottomSlice.setTextureRect(CGRect.make(0, bottomSlice.getContentSize().height
				- 10 * GameController.uiScale, bottomSlice.getContentSize().width,
				10 * GameController.uiScale));
		bottomSlice.setAnchorPoint(CGPoint.ccp(0, 0));

		addChild(topSlice);
		addChild(middleSlice);
		addChild(bottomSlice);

		CCLabel l = CCLabel.makeLabel(label, StringCodec.StringDecoder
				.getInstance().decode("JhMEBA4kMw=="), 13);
		l.setColor(ccColor3B.ccc3(255, 255, 0));
		l.setAnchorPoint(CGPoint.ccp(1, 0));
		l.setPosition(CGPoint.ccp(topSlice.getContentSize().width
				* GameController.screenScale - 5, 3));
		addChild(l);

		contentText = new RichTextLabel(
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				ccColor3B.ccc3(255, 255, 255), 14, topSlice.getContentSize().width
						- 5 * GameController.uiScale, 1000, 20);
		updateFont();
		contentText.setEmoParse(true);
		contentText.setText(content);
		contentText.setMargin(5, 0);
		contentText.setAnchorPoint(CGPoint.ccp(0, 0));
		contentText.setPosition(CGPoint.ccp(2, l.getPosition().y
				+ l.getContentSize().height * GameController.screenScale + 2));
		addChild(contentText);

		setContentSize(CGSize
				.make(topSlice.getContentSize().width, contentText.getContentSize().height
						+ l.getContentSize().height + 7 * GameController.uiScale));

		removeButton = new ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode(
						"AgUEET0KCAEaAAkVQxUMDg=="), 0, 2);
		removeButton.setTouchSwallow(false);
		removeButton.setClickTarget(this, StringCodec.StringDecoder
				.getInstance().decode("CA8/AA8GEQosCxMiAQwBAgIL"));
		removeButton.setTitle(EncodedStrings.decodedText309);
		removeButton.setAnchorPoint(CGPoint.ccp(0, 0));
		removeButton.setPosition(CGPoint.ccp(getContentSize().width
				* GameController.screenScale
				- removeButton.getContentSize().width
				* GameController.screenScale - 5,
				getContentSize().height * GameController.screenScale
						- removeButton.getContentSize().height
						* GameController.screenScale - 5));
		removeButton.setVisible(false);
		addChild(removeButton);

		topSlice.setPosition(CGPoint.ccp(
				0,
				getContentSize().height * GameController.screenScale
						- topSlice.getContentSize().height
						* GameController.screenScale));
		middleSlice.setScaleY((getContentSize().height - 20 * GameController.uiScale)
				/ middleSlice.getContentSize().height);
		middleSlice.setPosition(CGPoint.ccp(0, 10));
		bottomSlice.setPosition(CGPoint.ccp(0, 0));
	}

	public void changeEditState(boolean mode) {
		removeButton.setVisible(mode);
	}

	public int getId() {

		return getObject_node_id();
	}

	public int getNode_author_id() {
		return nodeAuthorId;
	}

	public byte getNode_type() {
		return nodeType;
	}

	public byte getNotification_status() {
		return notificationStatus;
	}

	public byte getNotification_type() {
		return notificationType;
	}

	public int getObject_node_id() {
		return objectNodeId;
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();

		if (selectable) {
			topSlice.setColor(ccColor3B.ccc3(255, 255, 0));
			middleSlice.setColor(ccColor3B.ccc3(255, 255, 0));
			bottomSlice.setColor(ccColor3B.ccc3(255, 255, 0));
		}
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();

		if (selectable) {
			topSlice.setColor(ccColor3B.ccc3(255, 255, 255));
			middleSlice.setColor(ccColor3B.ccc3(255, 255, 255));
			bottomSlice.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}

	public void onRemoveBntClicked(Object obj) {
		GameController.showCNotifyMessage(39,
				EncodedStrings.decodedText582, null);
	}

	@Override
	public void resetState() {
		super.resetState();

		if (selectable) {
			topSlice.setColor(ccColor3B.ccc3(255, 255, 255));
			middleSlice.setColor(ccColor3B.ccc3(255, 255, 255));
			bottomSlice.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}

	public void setNotification_status(byte ns) {
		notificationStatus = ns;
	}

	public void updateFont() {
		if (notificationStatus == 0)
			contentText.setFontColor(ccColor3B.ccc3(255, 150, 200));
		else
			contentText.setFontColor(ccColor3B.ccc3(255, 255, 255));
	}
}
