/*
 * Builds one list row for a reply, with the same three-piece background as the comment row and a
 * rich-text label holding the reply content. The constructor measures the label and computes a
 * height with a cellWidth-based minimum. It then places the label, aligns the top and bottom
 * strips, and stretches the middle band between them. onAppear lazily fetches an author photo from
 * PhotoCache keyed by itemId, and the selection callbacks swap the background tint between yellow
 * and white.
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

public class ReplyItem extends ListItem2 {

	private RichTextLabel textLabel;

	private j_2 topSprite;
	private j_2 middleSprite;
	private j_2 bottomSprite;
	private int itemId;

	private j_2 authorImage;

	private String text;

	/**
	 * The author string is kept in text, only content is displayed, and itemId doubles as the
	 * photo key, with -1 meaning no photo.
	 */
	public ReplyItem(int photoId, String author, String content, int itemId) {

		this.text = author;

		topSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a,
				GameController.uiScale * 10));

		topSprite.setAnchorPoint(c_2.ccp(0, 0));

		middleSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		// The middle band starts at a fixed offset of 10 and spans the image minus 20*uiScale.
		middleSprite.setTextureRect(d_2.make(0, 10, middleSprite.getContentSize().a,
				middleSprite.getContentSize().b - GameController.uiScale * 20));
		middleSprite.setAnchorPoint(c_2.ccp(0, 0));

		bottomSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		// The bottom strip is the last uiScale*10 of the same image.
		bottomSprite.setTextureRect(d_2.make(0, bottomSprite.getContentSize().b
				- GameController.uiScale * 10, bottomSprite.getContentSize().a,
				GameController.uiScale * 10));
		bottomSprite.setAnchorPoint(c_2.ccp(0, 0));

		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);

		//////////////// 一级评论

		this.itemId = itemId;

		// The label width is the background's first size component less cellWidth*uiScale and
		// 8*uiScale. For example, 300 with cellWidth 40 and uiScale 1 gives 252.
		float textWidth = topSprite.getContentSize().a - GroupMenuConfig.cellWidth
				* GameController.uiScale - GameController.uiScale * 8;
		textLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				p.a.m.j_2.ccc3(255, 255, 255), 15, textWidth, 50.0f, 20);
		textLabel.setEmoParse(true);

		textLabel.setText(content);
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(c_2.ccp(0, 0));

		addChild(textLabel);

		float textHeight = textLabel.getContentSize().b;
		// The padding is 7*uiScale, with the same value added to the minimum. A label at most
		// cellWidth*uiScale tall therefore yields exactly cellWidth*uiScale + 7*uiScale.
		float height = (textHeight + GameController.uiScale * 7);
		if (height < GroupMenuConfig.cellWidth * GameController.uiScale
				+ GameController.uiScale * 7) {
			height = GroupMenuConfig.cellWidth * GameController.uiScale + GameController.uiScale
					* 7;
		}

		setContentSize(f_2.make(topSprite.getContentSize().a, height));
		// The label is inset cellWidth+5 from the left, clear of the photo at x 3, and its top
		// sits 6 below the row's top edge.
		textLabel.setPosition(c_2.ccp(GroupMenuConfig.cellWidth + 5, getContentSize().b
				* GameController.screenScale - textLabel.getContentSize().b
				* GameController.screenScale - 6));
		topSprite.setPosition(c_2.ccp(0, getContentSize().b * GameController.screenScale
				- topSprite.getContentSize().b * GameController.screenScale));
		// The middle band is stretched to fill the row minus the two uiScale*10 strips, for
		// example (50-20)/15 = 2.0 with uiScale 1.
		middleSprite
				.setScaleY((getContentSize().b - GameController.uiScale * 20)
						/ (middleSprite.getContentSize().b));
		middleSprite.setPosition(c_2.ccp(0, 10));
		bottomSprite.setPosition(c_2.ccp(0, 0));

	}

	@Override
	public void onAppear() {
		// A failed lookup leaves authorImage null, so the next appearance retries. A successful
		// one is added once and never fetched again.
		if (itemId != -1 && authorImage == null) {

			// Kind byte 3 is requested with itemId, unlike the kind 1 with photoType used by the
			// comment row.
			authorImage = (PhotoCache.getInstance().findCPhoto(itemId, (byte) 3));
			if (authorImage != null) {
				authorImage.setAnchorPoint(c_2.ccp(0, 0));
				authorImage.setPosition(c_2.ccp(3, getContentSize().b
						* GameController.screenScale - authorImage.getContentSize().b
						* GameController.screenScale - 4));
				addChild(authorImage);
			}
		}
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));

	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}

	@Override
	public void resetState() {
		super.resetState();
		topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
}
