/*
 * Builds one list row for a notification, drawn over a stretchable background made from three
 * bands of the same texture. The constructor creates a yellow date label at the bottom right and
 * the rich content text just above it. It sizes the row to fit both, then places and stretches the
 * bands to that height. A remove button sits hidden in the top right corner until changeEditState
 * shows it. Selection callbacks tint the bands yellow only when the row is selectable, and
 * updateFont colours the text from the stored status.
 */
package app.blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import p.a.m.j_2;
import widget.ButtonSprite;
import widget.ListItem2;
import widget.RichTextLabel;
import codec.Selector;

public class NotificationItem extends ListItem2 {
	byte notificationType;
	int objectNodeId;
	String label;
	byte nodeType;
	int nodeAuthorId;

	byte notificationStatus;
	RichTextLabel contentText;

	/**
	 * The top and bottom bands keep a fixed height of 10*uiScale. The middle band is cropped from
	 * between them and scaled vertically to fill the rest.
	 */
	p.a.h.j_2 topSlice, middleSlice, bottomSlice;

	ButtonSprite removeButton;
	boolean selectable;

	public NotificationItem(String content, boolean s, int on, byte nt, byte no,
							int aid, byte ns, String labelDate) {
		super();
		objectNodeId = on;
		notificationType = nt;
		nodeType = no;
		nodeAuthorId = aid;

		// The status must be assigned before updateFont runs further down, because updateFont
		// reads it to pick the text colour.
		notificationStatus = ns;

		label = labelDate;
		selectable = s;

		topSlice = p.a.h.j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		topSlice.setTextureRect(d_2.make(0, 0, topSlice.getContentSize().a,
				10 * GameController.uiScale));
		topSlice.setAnchorPoint(c_2.ccp(0, 0));

		middleSlice = p.a.h.j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		middleSlice.setTextureRect(d_2.make(0, 10 * GameController.uiScale,
				middleSlice.getContentSize().a, middleSlice.getContentSize().b
						- 20 * GameController.uiScale));
		middleSlice.setAnchorPoint(c_2.ccp(0, 0));

		bottomSlice = p.a.h.j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BQYyDBYMCjAAABASQxUMDg=="));
		bottomSlice.setTextureRect(d_2.make(0, bottomSlice.getContentSize().b
				- 10 * GameController.uiScale, bottomSlice.getContentSize().a,
				10 * GameController.uiScale));
		bottomSlice.setAnchorPoint(c_2.ccp(0, 0));

		addChild(topSlice);
		addChild(middleSlice);
		addChild(bottomSlice);

		// The label's anchor is (1, 0), so its x position marks its right edge, 5 units in from
		// the row's right side.
		p.a.h.d_2 l = p.a.h.d_2.makeLabel(label, StringCodec.StringDecoder
				.getInstance().decode("JhMEBA4kMw=="), 13);
		l.setColor(j_2.ccc3(255, 255, 0));
		l.setAnchorPoint(c_2.ccp(1, 0));
		l.setPosition(c_2.ccp(topSlice.getContentSize().a
				* GameController.screenScale - 5, 3));
		addChild(l);

		contentText = new RichTextLabel(
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				j_2.ccc3(255, 255, 255), 14, topSlice.getContentSize().a
						- 5 * GameController.uiScale, 1000, 20);
		updateFont();
		contentText.setEmoParse(true);
		contentText.setText(content);
		contentText.setMargin(5, 0);
		contentText.setAnchorPoint(c_2.ccp(0, 0));
		// The content's baseline is the label's top plus 2, which keeps the text directly above
		// the date.
		contentText.setPosition(c_2.ccp(2, l.getPosition().b
				+ l.getContentSize().b * GameController.screenScale + 2));
		addChild(contentText);

		// The row height is the content height plus the label height plus 7*uiScale. For example,
		// with content 60, label 15 and uiScale 1, the height is 82.
		setContentSize(f_2
				.make(topSlice.getContentSize().a, contentText.getContentSize().b
						+ l.getContentSize().b + 7 * GameController.uiScale));

		removeButton = new ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode(
						"AgUEET0KCAEaAAkVQxUMDg=="), 0, 2);
		removeButton.setTouchSwallow(false);
		// This selector string must stay identical to the @Selector value on onRemoveBntClicked,
		// or the click will not reach that method.
		removeButton.setClickTarget(this, StringCodec.StringDecoder
				.getInstance().decode("CA8/AA8GEQosCxMiAQwBAgIL"));
		removeButton.setTitle(EncodedStrings.decodedText309);
		removeButton.setAnchorPoint(c_2.ccp(0, 0));
		// The button is placed in the top right corner with a 5 unit inset on both axes, computed
		// from the row size fixed just above.
		removeButton.setPosition(c_2.ccp(getContentSize().a
				* GameController.screenScale
				- removeButton.getContentSize().a
				* GameController.screenScale - 5,
				getContentSize().b * GameController.screenScale
						- removeButton.getContentSize().b
						* GameController.screenScale - 5));
		removeButton.setVisible(false);
		addChild(removeButton);

		topSlice.setPosition(c_2.ccp(
				0,
				getContentSize().b * GameController.screenScale
						- topSlice.getContentSize().b
						* GameController.screenScale));
		// The middle band is stretched to the row height minus both 10*uiScale end bands. With a
		// height of 82 and uiScale 1, that is 62 units.
		middleSlice.setScaleY((getContentSize().b - 20 * GameController.uiScale)
				/ middleSlice.getContentSize().b);
		middleSlice.setPosition(c_2.ccp(0, 10));
		bottomSlice.setPosition(c_2.ccp(0, 0));
	}

	public void changeEditState(boolean mode) {
		removeButton.setVisible(mode);
	}

	/**
	 * The id of this row is the object node id.
	 */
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
			topSlice.setColor(j_2.ccc3(255, 255, 0));
			middleSlice.setColor(j_2.ccc3(255, 255, 0));
			bottomSlice.setColor(j_2.ccc3(255, 255, 0));
		}
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();

		if (selectable) {
			topSlice.setColor(j_2.ccc3(255, 255, 255));
			middleSlice.setColor(j_2.ccc3(255, 255, 255));
			bottomSlice.setColor(j_2.ccc3(255, 255, 255));
		}
	}

	@Selector("CA8/AA8GEQosCxMiAQwBAgIL")
	public void onRemoveBntClicked(Object obj) {
		GameController.showCNotifyMessage(39,
				EncodedStrings.decodedText582, null);
	}

	@Override
	public void resetState() {
		super.resetState();

		if (selectable) {
			topSlice.setColor(j_2.ccc3(255, 255, 255));
			middleSlice.setColor(j_2.ccc3(255, 255, 255));
			bottomSlice.setColor(j_2.ccc3(255, 255, 255));
		}
	}

	/**
	 * Setting the status does not recolour the text. Call updateFont afterwards to make the change
	 * visible.
	 */
	public void setNotification_status(byte ns) {
		notificationStatus = ns;
	}

	public void updateFont() {
		// Status 0 gets a pink font colour. Every other status gets white.
		if (notificationStatus == 0)
			contentText.setFontColor(j_2.ccc3(255, 150, 200));
		else
			contentText.setFontColor(j_2.ccc3(255, 255, 255));
	}
}
