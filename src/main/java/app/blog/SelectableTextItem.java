/*
 * Builds one list row of rich text on the shared three-piece background. The caller supplies the
 * label style, and a flag decides whether the row reacts visually to selection. The constructor
 * sizes the row from the measured label plus fixed padding, with no minimum. It then positions the
 * label near the top and stretches the middle band between the end strips. The selection callbacks
 * always call the base class but change the tint only when the flag is set.
 */
package app.blog;

import app.game.group.GameController;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

public class SelectableTextItem extends ListItem2 {

	private boolean selectable;

	private RichTextLabel textLabel;

	private j_2 topSprite;
	private j_2 middleSprite;
	private j_2 bottomSprite;
	private int itemId;

	/**
	 * reply becomes the selectable flag, and labelStyle goes straight to RichTextLabel instead of
	 * the fixed decoded style the other rows use.
	 */
	public SelectableTextItem(String content, String labelStyle, int itemId, boolean reply) {

		this.itemId = itemId;
		this.selectable = reply;

		topSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a,
				GameController.uiScale * 10));

		topSprite.setAnchorPoint(c_2.ccp(0, 0));

		middleSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middleSprite.setTextureRect(d_2.make(0, GameController.uiScale * 10,
				middleSprite.getContentSize().a,
				middleSprite.getContentSize().b - GameController.uiScale * 20));
		middleSprite.setAnchorPoint(c_2.ccp(0, 0));

		bottomSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomSprite.setTextureRect(d_2.make(0, bottomSprite.getContentSize().b
				- GameController.uiScale * 10, bottomSprite.getContentSize().a,
				GameController.uiScale * 10));
		bottomSprite.setAnchorPoint(c_2.ccp(0, 0));

		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);

		//////////////// 一级评论
		textLabel = new RichTextLabel(labelStyle, p.a.m.j_2.ccc3(255, 255, 255), 15,
				topSprite.getContentSize().a - GameController.uiScale * 5, 1000.0f, 20);
		textLabel.setEmoParse(true);

		textLabel.setText(content);
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(c_2.ccp(0, 0));


		addChild(textLabel);

		// The height is the label plus 13*uiScale, with no minimum. A 30-unit label at uiScale 1
		// gives 43.
		float height = (textLabel.getContentSize().b + GameController.uiScale * 13);

		setContentSize(f_2.make(topSprite.getContentSize().a, height));
		// The label sits 6 from the left and 9 below the row's top edge.
		textLabel.setPosition(c_2.ccp(6, getContentSize().b * GameController.screenScale
				- textLabel.getContentSize().b * GameController.screenScale - 9));
		topSprite.setPosition(c_2.ccp(0, getContentSize().b * GameController.screenScale
				- topSprite.getContentSize().b * GameController.screenScale));
		// Height minus 20*uiScale equals the label height minus 7*uiScale, so the middle band's
		// scale shrinks with the label.
		middleSprite
				.setScaleY((getContentSize().b - GameController.uiScale * 20)
						/ (middleSprite.getContentSize().b));
		middleSprite.setPosition(c_2.ccp(0, 10));
		bottomSprite.setPosition(c_2.ccp(0, 0));

	}

	public int getId() {
		return itemId;
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();

		// Non-selectable rows still run the base handling but keep their white tint.
		if (selectable) {
			topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
			middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
			bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		}

	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();

		if (selectable) {
			topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
			middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
			bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
	}

	@Override
	public void resetState() {
		super.resetState();

		// The white reset is also gated on selectable, matching onEndSelect, because a
		// non-selectable row is never tinted.
		if (selectable) {
			topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
			middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
			bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		}
	}
}
