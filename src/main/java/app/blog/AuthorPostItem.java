/*
 * Builds one list row for an author's post: a background made from three pieces of one decoded
 * image that stretches to fit, a RichTextLabel for the snippet, a name label and, when the count
 * is positive, an icon with the count beside it. The constructor creates every child first and
 * then sets the row's content size to the larger of a base height and the stacked text height.
 * Only after that does it place the children, because each position is measured down from that
 * size. onAppear fetches the author photo from PhotoCache lazily, and the selection callbacks tint
 * the three background pieces.
 */
package app.blog;

import app.game.group.GameController;
import codec.StringCodec;
import widget.ListItem2;
import widget.RichTextLabel;

public class AuthorPostItem extends ListItem2
{  
	public int itemId;
	public int nodeId;
	private String name;
	private int photoId;
	/**
	 * Stays null until onAppear gets a non-null result from PhotoCache; the null check there keeps
	 * the photo from being added twice.
	 */
	private p.a.h.j_2 authorImage=null;
	private byte relationship;
	private p.a.h.j_2 topSprite;
	private p.a.h.j_2 middleSprite;
	private p.a.h.j_2 bottomSprite;
	private int photoCount=0;
	private String countText=" ";
	public RichTextLabel textView;
	public AuthorPostItem(int _itemId,int _nodeId,String _name,String _snippet,int _count,int _photoId,byte _relationship)
	{
		itemId=_itemId;
		nodeId=_nodeId;
		name=_name;
		photoId=_photoId;
		photoCount=_count;
		countText=""+_count;
		relationship=_relationship;
		topSprite=p.a.h.j_2.sprite(StringCodec.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		// Each piece cuts a different rectangle from the same image: topSprite takes the first
		// uiScale*10 band, bottomSprite the last, and middleSprite what lies between.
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
		// The wrap width is topSprite's width less cellHeight*uiScale and 8*uiScale, leaving room
		// on the left for the photo that onAppear adds.
		textView=new RichTextLabel(StringCodec.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(255,255,255), 14, topSprite.getContentSize().a-GroupMenuConfig.cellHeight*GameController.uiScale-8*GameController.uiScale, 1000, 20);
		textView.setEmoParse(true);
		textView.setText(_snippet);
		textView.setMargin(0, 0);
		addChild(textView);
		// With uiScale 2 and a cellHeight of 40, this base is 2*(40+7)=94; a positive count adds
		// the icon size plus 4.
		float height=GameController.uiScale*(GroupMenuConfig.cellHeight+7);
		p.a.h.j_2 commentIcon=null;
		p.a.h.d_2 commentCount=null;
		if(photoCount>0)
		{
			//picture count
			commentIcon=p.a.h.j_2.sprite(StringCodec.getInstance().decode("DgwMAgc2BQMBAlZXQxUMDg=="));
			// The icon image is split into itemSpacing equal slices, and slice number actionDelete
			// is chosen.
			commentIcon.setTextureRect(p.a.m.d_2.make(GroupMenuConfig.actionDelete*commentIcon.getContentSize().a/GroupMenuConfig.itemSpacing,0,commentIcon.getContentSize().a/GroupMenuConfig.itemSpacing,commentIcon.getContentSize().b));
			commentIcon.setAnchorPoint(p.a.m.c_2.ccp(0,  0));
			addChild(commentIcon);
			commentCount=p.a.h.d_2.makeLabel(""+_count, StringCodec.getInstance().decode("JhMEBA4kMw=="), 14);
			commentCount.setAnchorPoint(p.a.m.c_2.ccp(0,  0));
			commentCount.setColor(p.a.m.j_2.ccc3(255,255,255));
			addChild(commentCount);
			height+=commentIcon.getContentSize().b+2*GameController.uiScale;
		}
	
	
		float offset=0;
		p.a.h.d_2 userName=p.a.h.d_2.makeLabel(name, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 14);
		userName.setColor(p.a.m.j_2.ccc3(255,255,0));
		userName.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		addChild(userName);
		// offset adds up the name label and the wrapped text, each with 3*uiScale of padding, so a
		// long snippet can outgrow the base height.
		offset+=userName.getContentSize().b+3*GameController.uiScale;
		offset+=textView.getContentSize().b+3*GameController.uiScale;
	
		// The larger value wins: with a base of 94 and a text stack of 120, the row is 120.
		float finalHeight=(height<offset?offset:height);
		setContentSize(p.a.m.f_2.make(topSprite.getContentSize().a, finalHeight));
		if(commentIcon!=null)
		{
			// Positions are measured down from the top using the content size times screenScale,
			// so they must come after setContentSize.
			commentIcon.setPosition(p.a.m.c_2.ccp(3, this.getContentSize().b*GameController.screenScale-GroupMenuConfig.cellHeight-6-commentIcon.getContentSize().b*GameController.screenScale));
			commentCount.setPosition(p.a.m.c_2.ccp(commentIcon.getPosition().a+commentIcon.getContentSize().a*GameController.screenScale+2, commentIcon.getPosition().b-1));
		}
		userName.setPosition(p.a.m.c_2.ccp(GroupMenuConfig.cellHeight+6, this.getContentSize().b*GameController.screenScale-userName.getContentSize().b*GameController.screenScale-4));
		textView.setPosition(p.a.m.c_2.ccp(userName.getPosition().a-2,userName.getPosition().b-textView.getContentSize().b*GameController.screenScale-2));
		
		topSprite.setPosition(p.a.m.c_2.ccp(0, this.getContentSize().b*GameController.screenScale-topSprite.getContentSize().b*GameController.screenScale));
		// This stretches middleSprite over the content size minus the uiScale*20 that topSprite
		// and bottomSprite cover.
		middleSprite.setScaleY((this.getContentSize().b-GameController.uiScale*20)/middleSprite.getContentSize().b); 
		middleSprite.setPosition(p.a.m.c_2.ccp(0, 10));
		bottomSprite.setPosition(p.a.m.c_2.ccp(0, 0));
	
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
		// A photoId of -1 skips the lookup, and a null result leaves authorImage null, so the next
		// onAppear tries the cache again.
		if(photoId!=-1&&null==authorImage)
		{
			authorImage=PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if(authorImage!=null)
			{
				authorImage.setAnchorPoint(p.a.m.c_2.ccp(0,0));
				authorImage.setPosition(p.a.m.c_2.ccp(3, this.getContentSize().b*GameController.screenScale-authorImage.getContentSize().b*GameController.screenScale-4));
				addChild(authorImage);
			} 
		}
	}
	/**
	 * Stores the image only: a non-null value makes onAppear skip the cache, and nothing here adds
	 * it as a child.
	 */
	public void setAuthor_image(p.a.h.j_2 image)
	{
		authorImage=image;
	}
	public void onBeginSelect() {  
		super.onBeginSelect();
	 	// All three background pieces take 255,255,0 while selected; onEndSelect and resetState
	 	// restore 255,255,255.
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
}
