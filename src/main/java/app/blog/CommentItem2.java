/*
 * Builds one list row for a comment: a background cut from a single image into top, middle and
 * bottom pieces, plus a rich-text label showing a fixed prefix and the author name. The
 * constructor lays everything out once. It measures the label, derives the row height with a
 * minimum, then positions the pieces and stretches the middle one to fill the gap. The author
 * photo is attached lazily in onAppear from PhotoCache. The selection callbacks tint the three
 * pieces yellow while pressed and white otherwise.
 */
package app.blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

public class CommentItem2 extends ListItem2 {

	private RichTextLabel textLabel;

	private j_2 topSprite;
	private j_2 middleSprite;
	private j_2 bottomSprite;
	private int itemId;

	private j_2 authorImage = null;
	private int photoType;

	/**
	 * photoType keys the author photo lookup in onAppear; passing -1 disables it.
	 */
	public CommentItem2(int id, int clubID, String author, int photoType) {
		itemId = id;
		this.photoType = photoType;

		// The top piece keeps a strip of uiScale*10 from offset 0 of the image; the middle and
		// bottom pieces reuse the same image at other offsets.
		topSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a,
				GameController.uiScale * 10));

		topSprite.setAnchorPoint(c_2.ccp(0, 0));

		// The middle band starts after the top strip and spans the rest minus both strips; with
		// uiScale 2 and a second size component of 100 it covers offsets 20 to 80.
		middleSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middleSprite.setTextureRect(d_2.make(0, GameController.uiScale * 10,
				middleSprite.getContentSize().a,
				middleSprite.getContentSize().b - GameController.uiScale * 20));
		middleSprite.setAnchorPoint(c_2.ccp(0, 0));

		// The bottom strip is the last uiScale*10 of the same image, so the three pieces together
		// cover it without overlap.
		bottomSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomSprite.setTextureRect(d_2.make(0, bottomSprite.getContentSize().b
				- GameController.uiScale * 10, bottomSprite.getContentSize().a,
				GameController.uiScale * 10));
		bottomSprite.setAnchorPoint(c_2.ccp(0, 0));

		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);

		//////////////// 一级评论
		textLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				p.a.m.j_2.ccc3(255, 255, 255), 14, topSprite.getContentSize().a
						- GroupMenuConfig.cellHeight * GameController.uiScale
						- GameController.uiScale * 8, 1000.0f, 20);
		textLabel.setEmoParse(true);

		textLabel.setText(EncodedStrings.commentPrefix + author);
		textLabel.setMargin(0, 0);

		textLabel.setAnchorPoint(c_2.ccp(0, 0));


		addChild(textLabel);

		// The row is the label plus 3*uiScale, but never below cellHeight*uiScale + 7*uiScale. For
		// example, with uiScale 1, a 20-unit label gives 23 unless cellHeight+7 is larger.
		float height = (textLabel.getContentSize().b + GameController.uiScale * 3);
		if (height < GroupMenuConfig.cellHeight * GameController.uiScale
				+ GameController.uiScale * 7) {
			height = GroupMenuConfig.cellHeight * GameController.uiScale + GameController.uiScale
					* 7;
		}

		setContentSize(f_2.make(topSprite.getContentSize().a, height));
		// The label is inset cellHeight+4 from the left, clear of the photo placed at x 3, and its
		// top sits 5 below the row's top edge; positions use screenScale while sizes use uiScale.
		textLabel.setPosition(c_2.ccp(GroupMenuConfig.cellHeight + 4,
				getContentSize().b * GameController.screenScale
						- textLabel.getContentSize().b * GameController.screenScale - 5));
		topSprite.setPosition(c_2.ccp(0, getContentSize().b * GameController.screenScale
				- topSprite.getContentSize().b * GameController.screenScale));
		// The middle band is scaled to fill the row minus the two strips. For example, a row
		// height of 60 with uiScale 1 and a 20-unit band gives a factor of (60-20)/20 = 2.0.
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
	public void onAppear() {
		// The lookup runs on each appearance until it succeeds, because a null result leaves
		// authorImage null. Once found, the image is added only once.
		if (photoType != -1 && authorImage == null) {

			// Kind byte 1 is paired with photoType here, while ReplyItem asks for kind 3.
			authorImage = PhotoCache.getInstance().findCPhoto(photoType, (byte) 1);
			if (authorImage != null) {
				authorImage.setAnchorPoint(c_2.ccp(0, 0));
				// The photo is placed 3 from the left and 4 below the row's top, in the same
				// screenScale units as the label.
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

	/**
	 * A non-null image set here makes onAppear skip the cache lookup; this method does not add the
	 * image to the row.
	 */
	public void setAuthor_image(j_2 authorImage) {
		this.authorImage = authorImage;
	}

}
