/*
 * A list row for one photo album. The constructor builds a stretchable frame from three slices of
 * one texture and adds a wrapped title label showing the album title with its count in
 * parentheses. It then sizes the row to fit that label, with a minimum height. The cover photo is
 * fetched lazily from PhotoCache the first time the row appears and pinned to the top-left corner.
 * Selection tints all three frame slices yellow, and ending the selection or resetting turns them
 * white again.
 */
package app.blog;

import app.game.group.GameController;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import p.a.m.j_2;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

public class AlbumItem extends ListItem2
{
	/**
	 * Stays null until onAppear finds the cover in PhotoCache or setPresent_photo supplies one.
	 * Once it is non-null, onAppear never looks it up again.
	 */
	private p.a.h.j_2 presentPhoto = null;
	private int id;
	private String albumTitle;
	private p.a.h.j_2 topSprite;
	private p.a.h.j_2 middleSprite;
	private p.a.h.j_2 bottomSprite;
	
	
	// item
	private RichTextLabel titleLabel;
	/**
	 * Album count shown in parentheses after the title; setAlbum_title reads it again to rebuild
	 * the label text.
	 */
	private short number;
	
	/**
	 * Node id of the cover photo; -1 makes onAppear skip the cache lookup entirely.
	 */
	private int presentPhotoNodeId;
	public byte permission;
	
	public int getId() 
	{
		return id;
	}
	
	public String getAlbum_title() 
	{
		return albumTitle;
	}
	
	
	/**
	 * Only matters to a later onAppear call, and only while presentPhoto is still null.
	 */
	public void setPresent_photo_node_id(int present_photo)
	{
		this.presentPhotoNodeId = present_photo;
	}
	
	public void setPresent_photo(p.a.h.j_2 present_photo) 
	{
		this.presentPhoto = present_photo;
	}
	
	
	public void setAlbum_title(String albumTitle) 
	{
		this.albumTitle = albumTitle;
		
		// Example: title "Trips" with number 12 gives "Trips(12)". The row's size and the label's
		// position are left as they were.
		titleLabel.setText(albumTitle+"("+number+")");
	}
	
	public void setPermission(byte permission) 
	{
		this.permission = permission;
	}
	
	public byte getPermission() 
	{
		return this.permission;
	}
	
	public AlbumItem(int id, String albumTitle, short number, int presentPhotoNodeId, byte permission) 
	{
		super();
		
		this.id = id;
		this.albumTitle = albumTitle;
	
		// khởi tạo frame
		topSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		// The top slice is the first 10*uiScale rows of the texture, the bottom slice the last
		// 10*uiScale rows, and the middle slice everything between. Only the middle part is later
		// stretched, so the ends keep their shape.
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a, 10*GameController.uiScale));
		topSprite.setAnchorPoint(c_2.ccp(0, 0));
		
		middleSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middleSprite.setTextureRect(d_2.make(0, 10*GameController.uiScale, middleSprite.getContentSize().a, middleSprite.getContentSize().b-20*GameController.uiScale));
		middleSprite.setAnchorPoint(c_2.ccp(0, 0));
		
				
		bottomSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomSprite.setTextureRect(d_2.make(0, bottomSprite.getContentSize().b-10*GameController.uiScale, bottomSprite.getContentSize().a, 10*GameController.uiScale));
		bottomSprite.setAnchorPoint(c_2.ccp(0, 0));
		
		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);
		
		// Wrap width is the frame width minus cellHeight*uiScale and 8*uiScale, which keeps the
		// label clear of the left column where the cover photo goes at x=3.
		titleLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), j_2.ccc3(255, 255, 255), 14, topSprite.getContentSize().a-GroupMenuConfig.cellHeight*GameController.uiScale-8*GameController.uiScale, 1000f, 20);
		titleLabel.setEmoParse(true);
		// Uses the constructor parameter number, because the field is only assigned further down.
		titleLabel.setText(albumTitle+"("+number+")");
		titleLabel.setMargin(0, 0);
		titleLabel.setAnchorPoint(c_2.ccp(0, 0));
		addChild(titleLabel);
		
		this.number = number;
		this.presentPhotoNodeId = presentPhotoNodeId;
		this.permission = permission;
		// calculate content height
		
		float contentSizeY = titleLabel.getContentSize().b+3*GameController.uiScale;
		
		// Example with uiScale 1: a label 30 tall gives 33. If that is below cellHeight+7, it is
		// raised to that value, so the row is never shorter than the cover column.
		if(contentSizeY<GroupMenuConfig.cellHeight*GameController.uiScale+7*GameController.uiScale)
		{
			contentSizeY = GroupMenuConfig.cellHeight*GameController.uiScale+7*GameController.uiScale;
		}
		
		this.setContentSize(f_2.make(topSprite.getContentSize().a, contentSizeY));
		
		titleLabel.setPosition(c_2.ccp(GroupMenuConfig.cellHeight+4, this.getContentSize().b*GameController.screenScale-titleLabel.getContentSize().b*GameController.screenScale - 5));
		
					
		// The top slice is pinned to the row's top edge. The middle slice is stretched to the row
		// height minus the two 10*uiScale end slices, so a 100-tall row at uiScale 1 scales it to
		// 80 units over its texture height. The bottom slice sits at y=0.
		topSprite.setPosition(c_2.ccp(0, this.getContentSize().b*GameController.screenScale-topSprite.getContentSize().b*GameController.screenScale));	
		
		middleSprite.setScaleY((this.getContentSize().b-20*GameController.uiScale)/middleSprite.getContentSize().b); 
		middleSprite.setPosition(c_2.ccp(0, 10));
		
		bottomSprite.setPosition(c_2.ccp(0, 0));
		
	
	}
	
	@Override
	public void onAppear()
	{
		if( presentPhotoNodeId != -1 && presentPhoto == null )
		{
			// On a cache miss presentPhoto stays null, so the lookup is tried again on the next
			// onAppear.
			presentPhoto = PhotoCache.getInstance().findCPhoto(presentPhotoNodeId,(byte)1);
			
			if(presentPhoto != null)
			{	
				presentPhoto.setAnchorPoint(c_2.ccp(0, 0));
				presentPhoto.setPosition(c_2.ccp(3, this.getContentSize().b*GameController.screenScale-presentPhoto.getContentSize().b*GameController.screenScale-4));
				this.addChild(presentPhoto);
			}
		}
		
	}
	
	@Override
	public void onBeginSelect() 
	{
		super.onBeginSelect();
		
		// The yellow tint marks the pressed row; onEndSelect and resetState restore white.
		topSprite.setColor(j_2.ccc3(255, 255, 0));
		middleSprite.setColor(j_2.ccc3(255, 255, 0));
		bottomSprite.setColor(j_2.ccc3(255, 255, 0));
	}
	
	@Override
	public void onEndSelect() 
	{
		super.onEndSelect();
		
		topSprite.setColor(j_2.ccc3(255, 255, 255));
		middleSprite.setColor(j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(j_2.ccc3(255, 255, 255));
	}
	
	@Override
	public void resetState() 
	{
		super.resetState();
		
		topSprite.setColor(j_2.ccc3(255, 255, 255));
		middleSprite.setColor(j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(j_2.ccc3(255, 255, 255));
	}

	
}
