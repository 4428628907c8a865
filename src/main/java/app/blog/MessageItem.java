package app.blog;

import app.game.group.Game;
import app.game.group.Strings;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import widget.ButtonSprite;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

public class MessageItem extends ListItem2
{
	private CCSprite presentPhoto = null;
	
	// item
	private RichTextLabel subjectLabel;
	private CCSprite readIcon;
	private ButtonSprite menuButton;
	
	private int presentPhotoNodeId;

	private boolean isOwnAuthor = false;
	
	public int id;
	public int authorId;
	public String authorName;
	public String subjectText;
	
	private byte isRead;
	
	
	public String title;
	
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;
	
	
	public MessageItem(int id, int authorId, String authorName, String subject, int present_photo_node_id, String title, byte isRead ) 
	{
		super();
		
		this.id = id;
		this.authorId = authorId;
		this.authorName = authorName;
		if( subject.equals("") )
		{
			subject = Strings.noSubject;
		}
		this.subjectText = subject;
		this.presentPhotoNodeId = present_photo_node_id;
		this.isRead = isRead;
		this.title = title;
		
		
		isOwnAuthor = this.authorName.equals(StringDecoder.getInstance().decode("BgUADAw="));
		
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
		
		
		CCLabel titleLabel = CCLabel.makeLabel(this.title, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 13);
		titleLabel.setColor(ccColor3B.ccc3(255, 255, 0));
		titleLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		titleLabel.setPosition(CGPoint.ccp(topSprite.getContentSize().width*Game.screenScale-5, 3));
		addChild(titleLabel);
		
		
		subjectLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), ccColor3B.ccc3(255, 255, 255), 14, topSprite.getContentSize().width-ActiveAccountBox.avatarSize*Game.uiScale-8*Game.uiScale, 1000f, 20);
		subjectLabel.setEmoParse(true);
		subjectLabel.setText(this.subjectText);
		subjectLabel.setMargin(0, 0);
		subjectLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(subjectLabel);
		
		
		
		CCLabel authorLabel = CCLabel.makeLabel(this.authorName, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
		authorLabel.setColor(ccColor3B.ccc3(255, 255, 0));
		authorLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(authorLabel);
		
	
		// calculate content height
		
		float contentSizeY = subjectLabel.getContentSize().height+
		authorLabel.getContentSize().height + titleLabel.getContentSize().height+10*Game.uiScale;
		
		if(contentSizeY<ActiveAccountBox.avatarSize*Game.uiScale+7*Game.uiScale)
		{
			contentSizeY = ActiveAccountBox.avatarSize*Game.uiScale+7*Game.uiScale;
		}
		
		this.setContentSize(CGSize.make(topSprite.getContentSize().width, contentSizeY));
		
		authorLabel.setPosition(CGPoint.ccp(ActiveAccountBox.avatarSize+6, this.getContentSize().height*Game.screenScale-authorLabel.getContentSize().height*Game.screenScale - 5));
		subjectLabel.setPosition(CGPoint.ccp(authorLabel.getPosition().x-2, authorLabel.getPosition().y-subjectLabel.getContentSize().height*Game.screenScale-2));	
			
		
		readIcon = CCSprite.sprite(StringDecoder.getInstance().decode("DgwMAgc2BQMBAlZXQxUMDg=="));  
		float subWidth = readIcon.getContentSize().width/ActiveAccountBox.statusFrameCount;
		
		// pick the icon frame: read, own message or unread
		if( this.isRead == 1 )
		{
			readIcon.setTextureRect(CGRect.make((ActiveAccountBox.readFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().height));
		}
		else if( ( isOwnAuthor ) )
		{
			readIcon.setTextureRect(CGRect.make((ActiveAccountBox.ownFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().height));
		}
		else
		{
			readIcon.setTextureRect(CGRect.make((ActiveAccountBox.unreadFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().height));	
		}
		
		readIcon.setAnchorPoint(CGPoint.ccp(0, 0));
		
		readIcon.setPosition(CGPoint.ccp( getContentSize().width*Game.screenScale-readIcon.getContentSize().width*Game.screenScale-5, getContentSize().height*Game.screenScale-readIcon.getContentSize().height*Game.screenScale-4));
		addChild(readIcon);
		
		
		// khởi tại button
		menuButton = new ButtonSprite(StringDecoder.getInstance().decode("AgUEET0KCAEaAAkVQxUMDg=="), 0, 2);
		menuButton.setTouchSwallow(false);
		menuButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8/AA8GEQosCxMiAQwBAgIL"));
		menuButton.setTitle(Strings.removeTitle);
		menuButton.setAnchorPoint(CGPoint.ccp(0, 0));
		menuButton.setPosition(CGPoint.ccp(this.getContentSize().width*Game.screenScale-menuButton.getContentSize().width*Game.screenScale - 5, this.getContentSize().height*Game.screenScale-menuButton.getContentSize().height*Game.screenScale - 5));
		
		menuButton.setVisible(false);
		
		addChild(menuButton);
		
		
		
		
		topSprite.setPosition(CGPoint.ccp(0, this.getContentSize().height*Game.screenScale-topSprite.getContentSize().height*Game.screenScale));	
		middleSprite.setScaleY((this.getContentSize().height-20*Game.uiScale)/middleSprite.getContentSize().height); 
		middleSprite.setPosition(CGPoint.ccp(0, 10));
		bottomSprite.setPosition(CGPoint.ccp(0, 0));
		
	
	}
	
	public void changeEditState( boolean isEdit )
	{
		menuButton.setVisible(isEdit);
	}
	
	public void onRemoveBntClicked(Object sender )
	{
		Game.showCNotifyMessage(26, Strings.removeMessageConfirm, null);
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
	
	public int getId() 
	{
		return id;
	}
	
	public int getAuthor_id() 
	{
		return authorId;
	}
	
	public String getAuthor_name() 
	{
		return authorName;
	}
	
	public String getSubjectText() 
	{
		return subjectText;
	}
	
	
	public void setIsRead(byte isRead ) 
	{
		this.isRead = isRead;
		float subWidth = readIcon.getContentSize().width;
		if( this.isRead == 1 )
		{
			readIcon.setTextureRect(CGRect.make((ActiveAccountBox.readFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().height));
		}
		else if( ( isOwnAuthor ) )
		{
			readIcon.setTextureRect(CGRect.make((ActiveAccountBox.ownFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().height));
		}
		else
		{
			readIcon.setTextureRect(CGRect.make((ActiveAccountBox.unreadFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().height));
		}
	}
	
	public byte getIsRead() 
	{
		return this.isRead;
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
