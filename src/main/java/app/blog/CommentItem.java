/*
 * A list row holding an editable comment box and a post button, inside the same three-slice
 * stretchable frame the other blog rows use. Tapping the button dispatches through a selector
 * string to onBtPostCliked, which hands this row to the CommentPage singleton. The row's height
 * fits the text box plus the button, with a minimum. The author's picture is loaded lazily from
 * PhotoCache when the row first appears.
 */
package app.blog;

import app.game.group.GameController;
import app.game.group.Strings;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import widget.ButtonSprite;
import widget.EditBox;
import widget.ListItem2;
import util.StringDecoder;
import codec.Selector;

public class CommentItem extends ListItem2
{
	private int id;
	/**
	 * Null until onAppear finds it in PhotoCache or setAuthor_image sets it; while it is non-null,
	 * onAppear does no lookup.
	 */
	private j_2 authorImage = null;
	/**
	 * -1 means there is no author picture to look up.
	 */
	private int presentPhotoNodeId;
	private EditBox textarea;
	
	public CommentItem( int id, int presentPhotoNodeId )
	{
		this.id = id;
		
		this.presentPhotoNodeId = presentPhotoNodeId;
		

		// khởi tạo frame 
		j_2 topSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a, 10*GameController.uiScale));
		topSprite.setAnchorPoint(c_2.ccp(0, 0));
		
		j_2 middleSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middleSprite.setTextureRect(d_2.make(0, 10*GameController.uiScale, middleSprite.getContentSize().a, middleSprite.getContentSize().b-20*GameController.uiScale));
		middleSprite.setAnchorPoint(c_2.ccp(0, 0));
		
				
		j_2 bottomSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomSprite.setTextureRect(d_2.make(0, bottomSprite.getContentSize().b-10*GameController.uiScale, bottomSprite.getContentSize().a, 10*GameController.uiScale));
		bottomSprite.setAnchorPoint(c_2.ccp(0, 0));
		
		addChild(topSprite);
		addChild(middleSprite);
		addChild(bottomSprite);
		
		textarea = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360f);
		textarea.setAnchorPoint(c_2.ccp(0, 0));
		textarea.setEmoParse(true);
		textarea.setAnchorPoint(c_2.ccp(0, 0));
		addChild(textarea);
		
		ButtonSprite replyButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAgcChIRQxUMDg=="), 1);
		replyButton.setTitle(Strings.postTitle);
		// This selector string must equal the @Selector value on onBtPostCliked for the click to
		// reach that method.
		replyButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETIGFBstCQ4KCAE="));
		replyButton.setAnchorPoint(c_2.ccp(0, 0));
		addChild(replyButton);
		
		// Example with uiScale 1: a 40-tall text box and a 30-tall button give 83, and then the
		// cellHeight+7 minimum is applied.
		float contentSizeY = textarea.getContentSize().b+replyButton.getContentSize().b+13*GameController.uiScale;
		if(contentSizeY<GroupMenuConfig.cellHeight*GameController.uiScale+7*GameController.uiScale)
		{
			contentSizeY = GroupMenuConfig.cellHeight*GameController.uiScale+7*GameController.uiScale;
		}
		this.setContentSize(f_2.make(topSprite.getContentSize().a, contentSizeY));
		
		textarea.setPosition(c_2.ccp(GroupMenuConfig.cellHeight+10, this.getContentSize().b*GameController.screenScale-textarea.getContentSize().b*GameController.screenScale - 5));
		// Right-aligns the button with the text box's right edge and places it 3 units above the
		// row's bottom.
		replyButton.setPosition(c_2.ccp(textarea.getPosition().a + textarea.getContentSize().a*GameController.screenScale-replyButton.getContentSize().a*GameController.screenScale, 3));
		
		
		
		topSprite.setPosition(c_2.ccp(0, this.getContentSize().b*GameController.screenScale-topSprite.getContentSize().b*GameController.screenScale));	
		// Stretches the middle slice to fill the row height minus the two 10*uiScale end slices.
		middleSprite.setScaleY((this.getContentSize().b-20*GameController.uiScale)/middleSprite.getContentSize().b); 
		middleSprite.setPosition(c_2.ccp(0, 10));
		bottomSprite.setPosition(c_2.ccp(0, 0));
	}
	
	@Override
	public void onAppear()
	{
		if( presentPhotoNodeId != -1 && authorImage == null )
		{
			// On a cache miss authorImage stays null, so the next onAppear tries again.
			authorImage = PhotoCache.getInstance().findCPhoto(presentPhotoNodeId,(byte)1);
			if(authorImage != null)
			{
				authorImage.setAnchorPoint(c_2.ccp(0, 0));
				authorImage.setPosition(c_2.ccp(3,  this.getContentSize().b*GameController.screenScale-authorImage.getContentSize().b*GameController.screenScale-4));
				addChild(authorImage);
			}
		}
		
	}
	
	/**
	 * Setting a non-null image before the row appears stops onAppear from loading one. The image
	 * is not added as a child here.
	 */
	public void setAuthor_image(j_2 author_image) 
	{
		this.authorImage = author_image;
	}
	
	@Selector("CA8vETIGFBstCQ4KCAE=")
	public void onBtPostCliked( Object sender )
	{
		// The whole row is passed rather than just its text.
		CommentPage.getInstance().createNewComment( this );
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
