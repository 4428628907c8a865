/*
 * Builds a list row for one comment: a frame cut as three slices of one image, optional like and
 * comment badges, a wrapped message, the author name and a small yellow label at the right edge.
 * The constructor creates each child first, then measures the message and name to choose a row
 * height that fits both the text column and the badge column. Only after setContentSize does it
 * place children down from the top edge. onAppear fetches the author photo once from PhotoCache,
 * and the selection callbacks tint the frame yellow and restore it to white.
 */
package app.group;

import app.blog.GroupMenuConfig;
import app.blog.PhotoCache;
import app.game.group.GameController;
import p.a.h.d_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ListItem2;
import widget.RichTextLabel;

public class CommentItem extends ListItem2 {

	public int id;
	public int authorId;
	public String authorName;
	private j_2 authorImage;
	private int photoId;
	private String content;
	private short commentCount;
	public short likeCount = 0;
	private j_2 frameTop, frameMiddle, frameBottom;
	private RichTextLabel contentText;
	
	/**
	 * Text forms of the two counts; setComment_count keeps commentCountText in step with
	 * commentCount.
	 */
	private String commentCountText = "";
	public String likeCountText = "";
	
	/**
	 * editAble is stored as the comment count and score as the like count; message becomes the
	 * wrapped body text, while content goes to the small right-aligned label.
	 */
	public CommentItem(int id, int authorId, String authorName, String message, short editAble, short score, int image, String content) {
		this.id = id;
		this.authorId = authorId;
		this.authorName = authorName;
		this.photoId = image;
		this.commentCount = editAble;
		this.commentCountText = editAble + "";
		this.likeCount = score;
		this.likeCountText = score + "";
		this.content = content;
		
		// The top slice keeps a strip 10*uiScale tall from the start of the image, the middle
		// slice keeps what lies between the two strips, and the bottom slice keeps the last strip.
		// This lets one image stretch to any row height.
		frameTop = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		frameTop.setTextureRect(p.a.m.d_2.make(0, 0, frameTop.getContentSize().a, 10*GameController.uiScale));
		frameTop.setAnchorPoint(c_2.ccp(0, 0));
		
		frameMiddle = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		frameMiddle.setTextureRect(p.a.m.d_2.make(0, 10*GameController.uiScale, frameMiddle.getContentSize().a, frameMiddle.getContentSize().b - 20*GameController.uiScale));
		frameMiddle.setAnchorPoint(c_2.ccp(0, 0));
		
		frameBottom = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		frameBottom.setTextureRect(p.a.m.d_2.make(0, frameBottom.getContentSize().b - 10*GameController.uiScale, frameBottom.getContentSize().a, 10*GameController.uiScale));
		frameBottom.setAnchorPoint(c_2.ccp(0, 0));
		
		this.addChild(frameTop);
		this.addChild(frameMiddle);
		this.addChild(frameBottom);
		
		// extTop is the height the left column needs: the photo area (cellHeight+7, scaled) plus
		// each badge shown. With uiScale 1, cellHeight 40 and one 16-high badge, it is 47 + 16 + 2
		// = 65.
		float extTop = (GroupMenuConfig.cellHeight+7)*GameController.uiScale;
		j_2 likeImage = null;
		d_2 likeLabel = null;
		// A like count of zero or less adds no badge and leaves likeImage and likeLabel null; the
		// placement code below checks likeImage for that.
		if(this.likeCount > 0) {
			likeImage = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("DgwMAgc2BQMBAlZXQxUMDg=="));
			// The icon sheet is split into itemSpacing equal frames and actionDelete picks one of
			// them. A 120-wide sheet with itemSpacing 6 gives 20-wide frames, and actionDelete 2
			// starts the frame at x 40.
			likeImage.setTextureRect(p.a.m.d_2.make(GroupMenuConfig.actionDelete * likeImage.getContentSize().a / GroupMenuConfig.itemSpacing, 0f, likeImage.getContentSize().a / GroupMenuConfig.itemSpacing, likeImage.getContentSize().b));
			likeImage.setAnchorPoint(c_2.ccp(0, 0));
			this.addChild(likeImage);
			
			likeLabel = d_2.makeLabel(score + "", StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			likeLabel.setAnchorPoint(c_2.ccp(0, 0));
			this.addChild(likeLabel);
			extTop += likeImage.getContentSize().b + 2*GameController.uiScale;
		}
		
		j_2 commentImage = null;
		d_2 commentLabel = null;
		if(commentCount > 0) {
			commentImage = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("DgwMAgc2BQMBAlZXQxUMDg=="));
			// This uses the same sheet as the like badge, but actionEdit picks the frame.
			commentImage.setTextureRect(p.a.m.d_2.make(GroupMenuConfig.actionEdit * commentImage.getContentSize().a / GroupMenuConfig.itemSpacing, 0f, commentImage.getContentSize().a / GroupMenuConfig.itemSpacing, commentImage.getContentSize().b));
			commentImage.setAnchorPoint(c_2.ccp(0, 0));
			this.addChild(commentImage);
			
			commentLabel = d_2.makeLabel(editAble + "", StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			commentLabel.setAnchorPoint(c_2.ccp(0, 0));
			this.addChild(commentLabel);
			extTop += commentImage.getContentSize().b + 2*GameController.uiScale;
		}
		
		d_2 contentLabel = d_2.makeLabel(content, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 13);
		contentLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		// The label is anchored at its right edge, so its text grows leftward from 5 inside the
		// scaled row width, 3 above the bottom.
		contentLabel.setAnchorPoint(c_2.ccp(1, 0));
		contentLabel.setPosition(c_2.ccp(frameTop.getContentSize().a * GameController.screenScale - 5, 3));
		this.addChild(contentLabel);
		
		// The message wraps to the row width minus the scaled photo column.
		float contentWidth = frameTop.getContentSize().a - GroupMenuConfig.cellHeight*GameController.uiScale;				
		contentText = new RichTextLabel(
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
				p.a.m.j_2.ccc3(255, 255, 255), 
				14, 
				contentWidth, 
				1000.0f, 20);
		contentText.setEmoParse(true);
		contentText.setText(message);
		contentText.setMargin(0, 0);
		contentText.setAnchorPoint(c_2.ccp(0, 0));
		// This position is provisional; only its x survives, because it is placed again once the
		// row height is known.
		contentText.setPosition(c_2.ccp(GroupMenuConfig.cellHeight + 4, GameController.screenScale * (18*GameController.uiScale)));
		this.addChild(contentText);
		
		// nextTop adds up the text column: an 18-scaled bottom margin and the wrapped message
		// height, then the name height and a 5-scaled gap.
		float nextTop = 18*GameController.uiScale + contentText.getContentSize().b;
		
		d_2 nameLabel = d_2.makeLabel(authorName, StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
		nameLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		nameLabel.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(nameLabel);
		
		nextTop += nameLabel.getContentSize().b + 5*GameController.uiScale;
		// The row height is whichever column is taller, so a long message and a full badge stack
		// both fit.
		float contentHeight = nextTop>extTop?nextTop:extTop;
		this.setContentSize(f_2.make(frameTop.getContentSize().a, contentHeight));
		
		// Placing must wait for the final height, so it runs top-down from here: the name sits 5
		// below the top and the message 2 below the name.
		nameLabel.setPosition(c_2.ccp(contentText.getPosition().a+2, this.getContentSize().b * GameController.screenScale - nameLabel.getContentSize().b*GameController.screenScale - 5));
		contentText.setPosition(c_2.ccp(contentText.getPosition().a, nameLabel.getPosition().b - contentText.getContentSize().b * GameController.screenScale - 2));
		// nextTop is reused as the running offset from the top for the badges. It starts below the
		// photo area (cellHeight+5, scaled), and each badge shown pushes the next one down by its
		// height plus 3 scaled.
		nextTop = (GroupMenuConfig.cellHeight + 5)*GameController.uiScale;
		if(likeImage != null) {
			likeImage.setPosition(c_2.ccp(4, this.getContentSize().b * GameController.screenScale - nextTop*GameController.screenScale - likeImage.getContentSize().b*GameController.screenScale));
			likeLabel.setPosition(c_2.ccp(likeImage.getPosition().a + likeImage.getContentSize().a * GameController.screenScale + 2, likeImage.getPosition().b - 1));
			nextTop += likeImage.getContentSize().b + 3*GameController.uiScale;
		}
		// With no like badge, the comment badge takes the first slot.
		if(commentImage != null) {
			commentImage.setPosition(c_2.ccp(4, this.getContentSize().b * GameController.screenScale - nextTop*GameController.screenScale - commentImage.getContentSize().b*GameController.screenScale));
			commentLabel.setPosition(c_2.ccp(commentImage.getPosition().a + commentImage.getContentSize().a * GameController.screenScale + 2, commentImage.getPosition().b - 1));
		}
		
		frameTop.setPosition(c_2.ccp(0, this.getContentSize().b * GameController.screenScale - frameTop.getContentSize().b*GameController.screenScale));
		// The middle slice stretches to the row height minus the two 10-scaled end strips, and it
		// sits above the bottom slice.
		frameMiddle.setScaleY((this.getContentSize().b - 20*GameController.uiScale) / frameMiddle.getContentSize().b);
		frameMiddle.setPosition(c_2.ccp(0, 10));
		frameBottom.setPosition(c_2.ccp(0, 0));
		
	}
	
	public short getComment_count() {
		return commentCount;
	}
	
	public int getId() {
		return id;
	}

	@Override
	public void onAppear() {
		// A photoId of -1 means no photo. The null check stops repeated onAppear calls from adding
		// the photo twice; if the cache returns null, the lookup runs again on the next onAppear.
		if(photoId != -1 && this.authorImage == null) {
			this.authorImage = PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if(authorImage != null) {
				authorImage.setAnchorPoint(c_2.ccp(0, 0));
				authorImage.setPosition(
						c_2.ccp(3, this.getContentSize().b * GameController.screenScale - authorImage.getContentSize().b*GameController.screenScale - 4));				
				this.addChild(authorImage);			
			}
		}
	}

	/**
	 * This only stores the reference and does not add it as a child, but any non-null value makes
	 * onAppear skip the cache lookup.
	 */
	public void setAuthor_image(j_2 image) {
		this.authorImage = image;
	}
	
	/**
	 * Only the stored number and its text change; the badge drawn by the constructor keeps the
	 * count it was built with.
	 */
	public void setComment_count(short count) {
		this.commentCount = count;
		commentCountText = count + "";
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		frameTop.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		frameMiddle.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		frameBottom.setColor(p.a.m.j_2.ccc3(255, 255, 0));		
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		frameTop.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		frameMiddle.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		frameBottom.setColor(p.a.m.j_2.ccc3(255, 255, 255));		
	}

	@Override
	public void resetState() {
		super.resetState();
		frameTop.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		frameMiddle.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		frameBottom.setColor(p.a.m.j_2.ccc3(255, 255, 255));		
	}
}
