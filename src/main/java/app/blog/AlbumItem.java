package app.blog;

import app.game.group.Game;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

public class AlbumItem extends ListItem2
{
	private CCSprite presentPhoto = null;
	private int id;
	private String albumTitle;
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;
	
	
	// item
	private RichTextLabel titleLabel;
	private short number;
	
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
	
	
	public void setPresent_photo_node_id(int present_photo)
	{
		this.presentPhotoNodeId = present_photo;
	}
	
	public void setPresent_photo(CCSprite present_photo) 
	{
		this.presentPhoto = present_photo;
	}
	
	
	public void setAlbum_title(String albumTitle) 
	{
		this.albumTitle = albumTitle;
		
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
		topSprite = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topSprite.setTextureRect(CGRect.make(0, 0, topSprite.getContentSize().width, 10*Game.uiScale));
		topSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		
		middleSprite = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middleSprite.setTextureRect(CGRect.make(0, 10*Game.uiScale, middleSprite.getContentSize().width, middleSprite.getContentSize().height-20*Game.uiScale));
		middleSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		
				
		bottomSprite = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomSprite.setTextureRect(CGRect.make(0, bottomSprite.getContentSize().height-10*Game.uiScale, bottomSprite.getContentSize().width, 10*Game.uiScale));
		bottomSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		
		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);
		
		titleLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), ccColor3B.ccc3(255, 255, 255), 14, topSprite.getContentSize().width-ActiveAccountBox.avatarSize*Game.uiScale-8*Game.uiScale, 1000f, 20);
		titleLabel.setEmoParse(true);
		titleLabel.setText(albumTitle+"("+number+")");
		titleLabel.setMargin(0, 0);
		titleLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(titleLabel);
		
		this.number = number;
		this.presentPhotoNodeId = presentPhotoNodeId;
		this.permission = permission;
		// calculate content height
		
		float contentSizeY = titleLabel.getContentSize().height+3*Game.uiScale;
		
		if(contentSizeY<ActiveAccountBox.avatarSize*Game.uiScale+7*Game.uiScale)
		{
			contentSizeY = ActiveAccountBox.avatarSize*Game.uiScale+7*Game.uiScale;
		}
		
		this.setContentSize(CGSize.make(topSprite.getContentSize().width, contentSizeY));
		
		titleLabel.setPosition(CGPoint.ccp(ActiveAccountBox.avatarSize+4, this.getContentSize().height*Game.screenScale-titleLabel.getContentSize().height*Game.screenScale - 5));
		
					
		topSprite.setPosition(CGPoint.ccp(0, this.getContentSize().height*Game.screenScale-topSprite.getContentSize().height*Game.screenScale));	
		
		middleSprite.setScaleY((this.getContentSize().height-20*Game.uiScale)/middleSprite.getContentSize().height); 
		middleSprite.setPosition(CGPoint.ccp(0, 10));
		
		bottomSprite.setPosition(CGPoint.ccp(0, 0));
		
	
	}
	
	@Override
	public void onAppear()
	{
		if( presentPhotoNodeId != -1 && presentPhoto == null )
		{
			presentPhoto = PhotoCache.getInstance().findCPhoto(presentPhotoNodeId,(byte)1);
			
			if(presentPhoto != null)
			{	
				presentPhoto.setAnchorPoint(CGPoint.ccp(0, 0));
				presentPhoto.setPosition(CGPoint.ccp(3, this.getContentSize().height*Game.screenScale-presentPhoto.getContentSize().height*Game.screenScale-4));
				this.addChild(presentPhoto);
			}
		}
		
	}
	
	@Override
	public void onBeginSelect() 
	{
		super.onBeginSelect();
		
		topSprite.setColor(ccColor3B.ccc3(255, 255, 0));
		middleSprite.setColor(ccColor3B.ccc3(255, 255, 0));
		bottomSprite.setColor(ccColor3B.ccc3(255, 255, 0));
	}
	
	@Override
	public void onEndSelect() 
	{
		super.onEndSelect();
		
		topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}
	
	@Override
	public void resetState() 
	{
		super.resetState();
		
		topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	
}
