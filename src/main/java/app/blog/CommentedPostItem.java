/*
 * Builds a list row for a post that has an author name, a snippet, an optional second photo, a
 * content label along the bottom and up to two count icons, over the same stretched three-piece
 * background as the other rows. The constructor creates the children and adds up the text stack in
 * offset. It then sets the content size to the larger of that stack and the icon-based height, and
 * positions children downward from the top. onAppear lazily loads the author photo and the
 * secondary photo from PhotoCache, and clone rebuilds an equal row from the stored constructor
 * values.
 */
package app.blog;

import app.game.group.GameController;
import codec.StringCodec;
import widget.ListItem2;
import widget.RichTextLabel;

public class CommentedPostItem extends ListItem2
{  
	public int itemId;
	public int userId;
	public int nodeId;
	private String authorName,text;
	private int photoId; 
	private p.a.h.j_2 photo;
	private byte relationship;
	/**
	 * Read by getComment_count and clone; the count label is built from the value the constructor
	 * received.
	 */
	private short commentCount=0;
	private p.a.h.j_2 topSprite;
	private p.a.h.j_2 middleSprite;
	private p.a.h.j_2 bottomSprite; 
	private RichTextLabel contentView;
	private p.a.h.j_2 secondaryPhoto;
	public int secondaryPhotoId;
	private String content;
	public short count=0;
	public int flags;
	public CommentedPostItem(int _itemId, int _nodeId,int _userId,String _name, String _snippet,int secondaryPhoto_id,short _commentCount,short _count,int _photoId,String content,int flags,byte _relationship)
	{
		itemId=_itemId;
		userId=_userId;
		nodeId=_nodeId;
		authorName=_name;
		photoId=_photoId;
		commentCount=_commentCount;
		count=_count;
		secondaryPhotoId=secondaryPhoto_id;
		this.content=content;
		this.flags=flags;
		relationship=_relationship;
		text=_snippet;
		topSprite=p.a.h.j_2.sprite(StringCodec.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topSprite.setTextureRect(p.a.m.d_2.make(0, 0, topSprite.getContentSize().a, GameController.uiScale*10));
		topSprite.setAnchorPoint(p.a.m.c_2.ccp(0,0));
		//middle image		
		middleSprite=p.a.h.j_2.sprite(StringCodec.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));		
		middleSprite.setTextureRect(p.a.m.d_2.make(0, GameController.uiScale*10, middleSprite.getContentSize().a, middleSprite.getContentSize().b-GameController.uiScale*20));
		middleSprite.setAnchorPoint(p.a.m.c_2.ccp(0,0));
		//bottom image		
		bottomSprite=p.a.h.j_2.sprite(StringCodec.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));	
		bottomSprite.setTextureRect(p.a.m.d_2.make(0, bottomSprite.getContentSize().b-GameController.uiScale*10, bottomSprite.getContentSize().a, GameController.uiScale*10));
		bottomSprite.setAnchorPoint(p.a.m.c_2.ccp(0,0));

		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);
		// Starts from the same base height as the other rows; each positive count adds its icon
		// size plus 2*uiScale, so with both counts present the base grows twice.
		float height=GameController.uiScale*(GroupMenuConfig.cellHeight+7);
		p.a.h.j_2 countIcon=null,commentIcon=null;
		p.a.h.d_2 countText=null,commentCountText=null;
		float offset=0;
		if(count>0)
		{
			//picture count
			countIcon=p.a.h.j_2.sprite(StringCodec.getInstance().decode("DgwMAgc2BQMBAlZXQxUMDg=="));
			// Both icons come from one decoded image split into itemSpacing slices: count uses
			// slice actionDelete and commentCount uses slice actionEdit.
			float iconWidth=countIcon.getContentSize().a/GroupMenuConfig.itemSpacing;
			countIcon.setTextureRect(p.a.m.d_2.make(GroupMenuConfig.actionDelete*iconWidth,0,iconWidth,countIcon.getContentSize().b));
			countIcon.setAnchorPoint(p.a.m.c_2.ccp(0,  0));
			addChild(countIcon);
			countText=p.a.h.d_2.makeLabel(""+count, StringCodec.getInstance().decode("JhMEBA4kMw=="), 14);
			countText.setAnchorPoint(p.a.m.c_2.ccp(0,  0));
			addChild(countText);
			height+=countIcon.getContentSize().b+2*GameController.uiScale;
		}
		if(commentCount>0)
		{
			//comment count
			commentIcon=p.a.h.j_2.sprite(StringCodec.getInstance().decode("DgwMAgc2BQMBAlZXQxUMDg=="));
			commentIcon.setTextureRect(p.a.m.d_2.make(GroupMenuConfig.actionEdit*commentIcon.getContentSize().a/GroupMenuConfig.itemSpacing,0,commentIcon.getContentSize().a/GroupMenuConfig.itemSpacing,commentIcon.getContentSize().b));
			commentIcon.setAnchorPoint(p.a.m.c_2.ccp(0,  0));
			addChild(commentIcon);
			commentCountText=p.a.h.d_2.makeLabel(""+commentCount, StringCodec.getInstance().decode("JhMEBA4kMw=="), 14);
			commentCountText.setAnchorPoint(p.a.m.c_2.ccp(0,  0));
			addChild(commentCountText);
			height+=commentIcon.getContentSize().b+2*GameController.uiScale;
		}
		p.a.h.d_2 foreword=p.a.h.d_2.makeLabel(this.content, StringCodec.getInstance().decode("JhMEBA4kMw=="), 13);
		foreword.setColor(p.a.m.j_2.ccc3(255,255,0));
		// Anchor 1 on the first axis, unlike the other labels, so the content string ends 5 short
		// of topSprite's scaled width instead of starting there.
		foreword.setAnchorPoint(p.a.m.c_2.ccp(1,0));
		foreword.setPosition(p.a.m.c_2.ccp(topSprite.getContentSize().a*GameController.screenScale-5, 3));
		addChild(foreword);

		//snippet
		float width=topSprite.getContentSize().a-GroupMenuConfig.cellHeight*GameController.uiScale;
		contentView=new RichTextLabel(StringCodec.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(255,255,255), 14, width, 1000.0f, 20);
		contentView.setEmoParse(true);
		contentView.setText(text);
		contentView.setMargin(0, 0); 
		contentView.setAnchorPoint(p.a.m.c_2.ccp(0,0));
		// Here offset measures the stack from the bottom: 18*uiScale for the bottom line, plus
		// room for the secondary photo when one is set.
		offset=18*GameController.uiScale;
		if(secondaryPhotoId!=-1)
		{
			short[] dimensions=PhotoCache.getDimensionByType((byte) 2);
			// Adds the second entry of the type-2 dimensions plus 5*uiScale; with an entry of 60
			// and uiScale 1, the stack gains 65.
			offset+=dimensions[1]*GameController.uiScale+5*GameController.uiScale;
		}
		// Only the first coordinate of this position survives; the second is replaced once the
		// name label has been placed.
		contentView.setPosition(p.a.m.c_2.ccp(GroupMenuConfig.cellHeight+4, GameController.screenScale*offset ));

		offset+=contentView.getContentSize().b;
		addChild(contentView);
		
		p.a.h.d_2 name=p.a.h.d_2.makeLabel(authorName, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 14);
		name.setColor(p.a.m.j_2.ccc3(255,255,0));
		name.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		addChild(name);
		offset+=name.getContentSize().b+5*GameController.uiScale; 
	 
		// As in the other rows, the taller of the icon column and the text stack sets the row
		// height.
		float finalHeight=(height<offset?offset:height);
		setContentSize(p.a.m.f_2.make(topSprite.getContentSize().a, finalHeight));
 
		name.setPosition(p.a.m.c_2.ccp(contentView.getPosition().a+2, this.getContentSize().b*GameController.screenScale-name.getContentSize().b*GameController.screenScale-5));

		// Keeps the first coordinate set earlier and places the snippet 2 below the name label.
		contentView.setPosition(p.a.m.c_2.ccp(contentView.getPosition().a, name.getPosition().b-contentView.getContentSize().b*GameController.screenScale-2));
		// offset is reused as a distance down from the top for the icon column, starting below
		// cellHeight+5.
		offset=(GroupMenuConfig.cellHeight+5)*GameController.uiScale;
		if(countIcon!=null)
		{
			countIcon.setPosition(p.a.m.c_2.ccp(4, this.getContentSize().b*GameController.screenScale-GameController.screenScale*offset-countIcon.getContentSize().b*GameController.screenScale));
			countText.setPosition(p.a.m.c_2.ccp(countIcon.getPosition().a+countIcon.getContentSize().a*GameController.screenScale+2, countIcon.getPosition().b-1));
			// Moving offset past the first icon puts commentIcon beneath it; when count is 0,
			// commentIcon takes the first slot.
			offset+=countIcon.getContentSize().b+3*GameController.uiScale;
		}
		if(commentIcon!=null)
		{
			commentIcon.setPosition(p.a.m.c_2.ccp(4, this.getContentSize().b*GameController.screenScale-offset*GameController.screenScale-commentIcon.getContentSize().b*GameController.screenScale));
			commentCountText.setPosition(p.a.m.c_2.ccp(commentIcon.getPosition().a+commentIcon.getContentSize().a*GameController.screenScale+2, commentIcon.getPosition().b-1));
		}
		topSprite.setPosition(p.a.m.c_2.ccp(0, this.getContentSize().b*GameController.screenScale-topSprite.getContentSize().b*GameController.screenScale));
		// Stretches middleSprite over what topSprite and bottomSprite leave, as in the other rows.
		middleSprite.setScaleY((this.getContentSize().b-GameController.uiScale*20)/middleSprite.getContentSize().b);
		middleSprite.setPosition(p.a.m.c_2.ccp(0, 10));
		bottomSprite.setPosition(p.a.m.c_2.ccp(0, 0)); 
		
	
	}
	/**
	 * Changes only the stored field: the count label already on screen is not rebuilt, but clone()
	 * will use the new value.
	 */
	public void setComment_count(short count)
	{
		commentCount=count;
	}


	public short getComment_count()
	{
		return commentCount;
	}

	public int getId()
	{
		return this.itemId;
	}
	public byte getRelationship()
	{
		return this.relationship;
	}
	public void onAppear()
	{
		// Each photo is fetched only while its id is not -1 and its field is still null; a null
		// from the cache leaves the field null so the next onAppear retries.
		if(photoId!=-1&&null==photo)
		{
			photo=PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if(photo!=null)
			{
				photo.setAnchorPoint(p.a.m.c_2.ccp(0,0));
				photo.setPosition(p.a.m.c_2.ccp(3, this.getContentSize().b*GameController.screenScale-photo.getContentSize().b*GameController.screenScale-4));
				addChild(photo);
			} 
		}
		if(secondaryPhotoId!=-1&&null==secondaryPhoto)
		{
			secondaryPhoto=PhotoCache.getInstance().findCPhoto(secondaryPhotoId, (byte) 2);
			if(secondaryPhoto!=null)
			{
				secondaryPhoto.setAnchorPoint(p.a.m.c_2.ccp(0,0));
				// Placed 2 right of the snippet's first coordinate and 18 up, in the space that
				// the constructor reserved through offset.
				secondaryPhoto.setPosition(p.a.m.c_2.ccp(contentView.getPosition().a+2, 18));
				addChild(secondaryPhoto);
			} 
		}
	}
	 
	public void onBeginSelect() {  
		super.onBeginSelect();
	 	topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 0));
	}
	 
	public void onEndSelect() {  
		super.onEndSelect();
	 	topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
	public void resetState() {  
    	topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
     }
	/**
	 * Passes the stored values in the constructor's parameter order, so loaded photos are not
	 * carried over and the copy fetches its own in onAppear.
	 */
	public ListItem2 clone()
	{
	 return new CommentedPostItem(itemId, nodeId, userId, authorName,text, secondaryPhotoId, commentCount, count, photoId, content, flags, relationship);
	}
}
