/*
 * Builds a fixed-height list row for a friend: a name label, a level icon cut from one image, and
 * the same stretched three-piece background as the other rows. Because the height does not depend
 * on content, the size is set before the children are placed. onAppear calls the superclass and
 * then fetches the friend photo from PhotoCache, retrying on later calls until a non-null result
 * arrives. The selection callbacks tint the background pieces.
 */
package app.blog;

import app.game.group.GameController;
import codec.StringCodec;
import widget.ListItem2;

public class FriendItem extends ListItem2
{  
	public int itemId;
	public String name;
	public byte level;
	public byte state;
	private p.a.h.j_2 friendImage=null;
	private int photoId;
	private byte relationship;
	private p.a.h.j_2 topSprite;
	private p.a.h.j_2 middleSprite;
	private p.a.h.j_2 bottomSprite;  
	public FriendItem(int _itemId,String _name,int _photoId,byte _relationship,byte _level,byte _state)
	{
		itemId=_itemId;
		name=_name;
		photoId=_photoId;
		relationship=_relationship;
		level=_level;
		state=_state;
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
		// Uses the same base height as the post rows, (cellHeight+7)*uiScale, but no content can
		// enlarge it.
		setContentSize(p.a.m.f_2.make(topSprite.getContentSize().a, GroupMenuConfig.cellHeight*GameController.uiScale+7*GameController.uiScale));

		p.a.h.d_2 nameValue=p.a.h.d_2.makeLabel(name, StringCodec.getInstance().decode("JhMEBA4kMw=="), 14);
		nameValue.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// Sits cellHeight+4 from the left, clear of the photo column, and 23 below the scaled top.
		nameValue.setPosition(p.a.m.c_2.ccp(GroupMenuConfig.cellHeight+4, this.getContentSize().b*GameController.screenScale-23));
		addChild(nameValue);
		p.a.h.j_2 levelIcon=p.a.h.j_2.sprite(StringCodec.getInstance().decode("FBUMEQcaSR8AAg=="));
		// The level image is split into six equal slices and level picks one; only a level from 0
		// to 5 keeps the rect inside the image.
		float iconWidth=levelIcon.getContentSize().a/6f;
		levelIcon.setTextureRect(p.a.m.d_2.make(level*iconWidth, 0, iconWidth, levelIcon.getContentSize().b));
		levelIcon.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// Aligned 3 short of the row's scaled width and 15 up from the bottom.
		levelIcon.setPosition(p.a.m.c_2.ccp(this.getContentSize().a*GameController.screenScale-levelIcon.getContentSize().a*GameController.screenScale-3, 15));
		addChild(levelIcon);
		
		
		topSprite.setPosition(p.a.m.c_2.ccp(0, this.getContentSize().b*GameController.screenScale-topSprite.getContentSize().b*GameController.screenScale));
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
		super.onAppear();
		// A photoId of -1 skips the lookup; a null from the cache leaves friendImage null, so a
		// later onAppear retries.
		if(photoId!=-1&&friendImage==null)
		{
			friendImage=PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if(friendImage!=null)
			{
				friendImage.setAnchorPoint(p.a.m.c_2.ccp(0,0));
				friendImage.setPosition(p.a.m.c_2.ccp(3, this.getContentSize().b*GameController.screenScale-friendImage.getContentSize().b*GameController.screenScale-4));
				addChild(friendImage);
			} 
		}
	}
	/**
	 * Stores the image only, which makes onAppear skip the cache; it is not added as a child here.
	 */
	public void setFriend_image(p.a.h.j_2 image)
	{
		friendImage=image;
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
		// Unlike the two post rows, this runs the superclass first and then clears the tint.
		super.resetState();
    	topSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		middleSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
     }
}
