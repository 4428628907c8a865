/*
 * A list row for one message. It shows the author's name, the subject in a wrapped rich-text
 * label, a title in the bottom-right corner, a status icon in the top-right corner and a hidden
 * remove button, all over a three-slice stretchable frame. The status icon is one column cut from
 * a horizontal strip, chosen from the read flag and from whether the author name matches a fixed
 * decoded string. The sender's picture is fetched lazily from PhotoCache on first appearance.
 * changeEditState shows or hides the remove button, setIsRead swaps the icon column after
 * construction, and selection tints the frame yellow until it ends or is reset.
 */
package app.blog;

import app.game.group.GameController;
import app.game.group.Strings;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import p.a.m.j_2;
import widget.ButtonSprite;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;
import codec.Selector;

public class MessageItem extends ListItem2
{
	/**
	 * Null until onAppear finds the picture in PhotoCache. While it stays null, each onAppear
	 * tries again.
	 */
	private p.a.h.j_2 presentPhoto = null;
	
	// item
	private RichTextLabel subjectLabel;
	private p.a.h.j_2 readIcon;
	private ButtonSprite menuButton;
	
	/**
	 * -1 means there is no sender picture to look up.
	 */
	private int presentPhotoNodeId;

	/**
	 * Set once in the constructor; it only decides the icon column when the message is not read.
	 */
	private boolean isOwnAuthor = false;
	
	/**
	 * These public fields are also returned by the getters. Changing them does not update the
	 * labels built in the constructor.
	 */
	public int id;
	public int authorId;
	public String authorName;
	public String subjectText;
	
	/**
	 * 1 means read; any other value falls through to the own-author or unread column.
	 */
	private byte isRead;
	
	
	public String title;
	
	private p.a.h.j_2 topSprite;
	private p.a.h.j_2 middleSprite;
	private p.a.h.j_2 bottomSprite;
	
	
	public MessageItem(int id, int authorId, String authorName, String subject, int present_photo_node_id, String title, byte isRead ) 
	{
		super();
		
		this.id = id;
		this.authorId = authorId;
		this.authorName = authorName;
		// subject and authorName must not be null, since equals is called on both. An empty
		// subject is replaced by Strings.noSubject before it is stored and shown.
		if( subject.equals("") )
		{
			subject = Strings.noSubject;
		}
		this.subjectText = subject;
		this.presentPhotoNodeId = present_photo_node_id;
		this.isRead = isRead;
		this.title = title;
		
		
		// Exact, case-sensitive comparison of the author name against a fixed decoded string.
		isOwnAuthor = this.authorName.equals(StringDecoder.getInstance().decode("BgUADAw="));
		
		// khởi tạo frame
		topSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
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
		
		
		// Anchor (1,0) makes the position the label's bottom-right corner: 5 units in from the
		// right edge and 3 above the bottom.
		p.a.h.d_2 titleLabel = p.a.h.d_2.makeLabel(this.title, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 13);
		titleLabel.setColor(j_2.ccc3(255, 255, 0));
		titleLabel.setAnchorPoint(c_2.ccp(1, 0));
		titleLabel.setPosition(c_2.ccp(topSprite.getContentSize().a*GameController.screenScale-5, 3));
		addChild(titleLabel);
		
		
		subjectLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), j_2.ccc3(255, 255, 255), 14, topSprite.getContentSize().a-GroupMenuConfig.cellHeight*GameController.uiScale-8*GameController.uiScale, 1000f, 20);
		subjectLabel.setEmoParse(true);
		subjectLabel.setText(this.subjectText);
		subjectLabel.setMargin(0, 0);
		subjectLabel.setAnchorPoint(c_2.ccp(0, 0));
		addChild(subjectLabel);
		
		
		
		p.a.h.d_2 authorLabel = p.a.h.d_2.makeLabel(this.authorName, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
		authorLabel.setColor(j_2.ccc3(255, 255, 0));
		authorLabel.setAnchorPoint(c_2.ccp(0, 0));
		addChild(authorLabel);
		
	
		// calculate content height
		
		float contentSizeY = subjectLabel.getContentSize().b+
		authorLabel.getContentSize().b + titleLabel.getContentSize().b+10*GameController.uiScale;
		
		// Height is the sum of the subject, author and title label heights plus 10*uiScale. For
		// example, 40+16+15+10 = 81 at uiScale 1, then raised to cellHeight+7 if that is larger.
		if(contentSizeY<GroupMenuConfig.cellHeight*GameController.uiScale+7*GameController.uiScale)
		{
			contentSizeY = GroupMenuConfig.cellHeight*GameController.uiScale+7*GameController.uiScale;
		}
		
		this.setContentSize(f_2.make(topSprite.getContentSize().a, contentSizeY));
		
		// The author label's top sits 5 units below the row's top. The subject label goes directly
		// under it, shifted 2 units left and 2 down.
		authorLabel.setPosition(c_2.ccp(GroupMenuConfig.cellHeight+6, this.getContentSize().b*GameController.screenScale-authorLabel.getContentSize().b*GameController.screenScale - 5));
		subjectLabel.setPosition(c_2.ccp(authorLabel.getPosition().a-2, authorLabel.getPosition().b-subjectLabel.getContentSize().b*GameController.screenScale-2));	
			
		
		readIcon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("DgwMAgc2BQMBAlZXQxUMDg=="));  
		// The strip is split into itemSpacing equal columns. For example, a 90-wide texture with
		// itemSpacing 3 gives subWidth 30, and frame index 2 starts at x=60.
		float subWidth = readIcon.getContentSize().a/GroupMenuConfig.itemSpacing;
		
		// pick the icon frame: read, own message or unread
		if( this.isRead == 1 )
		{
			// The read check comes first, so a read message from the own author still shows the
			// read column.
			readIcon.setTextureRect(d_2.make((GroupMenuConfig.readFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().b));
		}
		else if( ( isOwnAuthor ) )
		{
			readIcon.setTextureRect(d_2.make((GroupMenuConfig.ownFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().b));
		}
		else
		{
			readIcon.setTextureRect(d_2.make((GroupMenuConfig.unreadFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().b));	
		}
		
		readIcon.setAnchorPoint(c_2.ccp(0, 0));
		
		// Places the icon in the top-right corner with a 5-unit right margin and a 4-unit top
		// margin.
		readIcon.setPosition(c_2.ccp( getContentSize().a*GameController.screenScale-readIcon.getContentSize().a*GameController.screenScale-5, getContentSize().b*GameController.screenScale-readIcon.getContentSize().b*GameController.screenScale-4));
		addChild(readIcon);
		
		
		// khởi tại button
		menuButton = new ButtonSprite(StringDecoder.getInstance().decode("AgUEET0KCAEaAAkVQxUMDg=="), 0, 2);
		// The button does not swallow touches, so a touch can continue to other touch handlers
		// instead of stopping at the button.
		menuButton.setTouchSwallow(false);
		// This selector string must equal the @Selector value on onRemoveBntClicked.
		menuButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8/AA8GEQosCxMiAQwBAgIL"));
		menuButton.setTitle(Strings.removeTitle);
		menuButton.setAnchorPoint(c_2.ccp(0, 0));
		menuButton.setPosition(c_2.ccp(this.getContentSize().a*GameController.screenScale-menuButton.getContentSize().a*GameController.screenScale - 5, this.getContentSize().b*GameController.screenScale-menuButton.getContentSize().b*GameController.screenScale - 5));
		
		// Hidden until changeEditState(true) is called.
		menuButton.setVisible(false);
		
		addChild(menuButton);
		
		
		
		
		topSprite.setPosition(c_2.ccp(0, this.getContentSize().b*GameController.screenScale-topSprite.getContentSize().b*GameController.screenScale));	
		// Stretches the middle slice to the row height minus the two 10*uiScale end slices.
		middleSprite.setScaleY((this.getContentSize().b-20*GameController.uiScale)/middleSprite.getContentSize().b); 
		middleSprite.setPosition(c_2.ccp(0, 10));
		bottomSprite.setPosition(c_2.ccp(0, 0));
		
	
	}
	
	public void changeEditState( boolean isEdit )
	{
		menuButton.setVisible(isEdit);
	}
	
	@Selector("CA8/AA8GEQosCxMiAQwBAgIL")
	public void onRemoveBntClicked(Object sender )
	{
		// Only raises a confirmation notice with id 26 and a null third argument; nothing is
		// removed in this method.
		GameController.showCNotifyMessage(26, Strings.removeMessageConfirm, null);
	}
	
	@Override
	public void onAppear()
	{
		if( presentPhotoNodeId != -1 && presentPhoto == null )
		{
			// On a cache miss presentPhoto stays null and is looked up again on the next onAppear.
			presentPhoto = PhotoCache.getInstance().findCPhoto(presentPhotoNodeId,(byte)1);
			
			if(presentPhoto != null)
			{	
				presentPhoto.setAnchorPoint(c_2.ccp(0, 0));
				presentPhoto.setPosition(c_2.ccp(3, this.getContentSize().b*GameController.screenScale-presentPhoto.getContentSize().b*GameController.screenScale-4));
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
	
	
	/**
	 * Stores the flag and re-runs the three-way choice: read first, then own author, otherwise
	 * unread. The icon's position is not changed.
	 */
	public void setIsRead(byte isRead ) 
	{
		this.isRead = isRead;
		float subWidth = readIcon.getContentSize().a;
		if( this.isRead == 1 )
		{
			readIcon.setTextureRect(d_2.make((GroupMenuConfig.readFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().b));
		}
		else if( ( isOwnAuthor ) )
		{
			readIcon.setTextureRect(d_2.make((GroupMenuConfig.ownFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().b));
		}
		else
		{
			readIcon.setTextureRect(d_2.make((GroupMenuConfig.unreadFrameIndex)*subWidth, 0, subWidth, readIcon.getContentSize().b));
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
