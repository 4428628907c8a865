package app.blog;

import app.game.group.Game;
import app.game.group.Strings;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import widget.ButtonSprite;
import widget.EditBox;
import widget.ListItem2;
import util.StringDecoder;

public class CommentItem extends ListItem2
{
	private int id;
	private CCSprite authorImage = null;
	private int presentPhotoNodeId;
	private EditBox textarea;
	
	public CommentItem( int id, int presentPhotoNodeId )
	{
		this.id = id;
		
		this.presentPhotoNodeId = presentPhotoNodeId;
		

		// khởi tạo frame 
		CCSprite topSprite = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topSprite.setTextureRect(CGRect.make(0, 0, topSprite.getContentSize().width, 10*Game.uiScale));
		topSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		
		CCSprite middleSprite = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middleSprite.setTextureRect(CGRect.make(0, 10*Game.uiScale, middleSprite.getContentSize().width, middleSprite.getContentSize().height-20*Game.uiScale));
		middleSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		
				
		CCSprite bottomSprite = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomSprite.setTextureRect(CGRect.make(0, bottomSprite.getContentSize().height-10*Game.uiScale, bottomSprite.getContentSize().width, 10*Game.uiScale));
		bottomSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		
		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);
		
		textarea = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360f);
		textarea.setAnchorPoint(CGPoint.ccp(0, 0));
		textarea.setEmoParse(true);
		textarea.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(textarea);
		
		ButtonSprite replyButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAgcChIRQxUMDg=="), 1);
		replyButton.setTitle(Strings.postTitle);
		replyButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETIGFBstCQ4KCAE="));
		replyButton.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(replyButton);
		
		float contentSizeY = textarea.getContentSize().height+replyButton.getContentSize().height+13*Game.uiScale;
		if(contentSizeY<ActiveAccountBox.avatarSize*Game.uiScale+7*Game.uiScale)
		{
			contentSizeY = ActiveAccountBox.avatarSize*Game.uiScale+7*Game.uiScale;
		}
		this.setContentSize(CGSize.make(topSprite.getContentSize().width, contentSizeY));
		
		textarea.setPosition(CGPoint.ccp(ActiveAccountBox.avatarSize+10, this.getContentSize().height*Game.screenScale-textarea.getContentSize().height*Game.screenScale - 5));
		replyButton.setPosition(CGPoint.ccp(textarea.getPosition().x + textarea.getContentSize().width*Game.screenScale-replyButton.getContentSize().width*Game.screenScale, 3));
		
		
		
		topSprite.setPosition(CGPoint.ccp(0, this.getContentSize().height*Game.screenScale-topSprite.getContentSize().height*Game.screenScale));	
		middleSprite.setScaleY((this.getContentSize().height-20*Game.uiScale)/middleSprite.getContentSize().height); 
		middleSprite.setPosition(CGPoint.ccp(0, 10));
		bottomSprite.setPosition(CGPoint.ccp(0, 0));
	}
	
	@Override
	public void onAppear()
	{
		if( presentPhotoNodeId != -1 && authorImage == null )
		{
			authorImage = PhotoCache.getInstance().findCPhoto(presentPhotoNodeId,(byte)1);
			if(authorImage != null)
			{
				authorImage.setAnchorPoint(CGPoint.ccp(0, 0));
				authorImage.setPosition(CGPoint.ccp(3,  this.getContentSize().height*Game.screenScale-authorImage.getContentSize().height*Game.screenScale-4));
				addChild(authorImage);
			}
		}
		
	}
	
	public void setAuthor_image(CCSprite author_image) 
	{
		this.authorImage = author_image;
	}
	
	public void onBtPostCliked( Object sender )
	{
		CommentManager.getInstance().createNewComment( this );
	}
	
	public int getId() 
	{
		return id;
	}
	
	public EditBox getTextarea() 
	{
		return textarea;
	}
}
