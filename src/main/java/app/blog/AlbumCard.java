package app.blog;

import app.game.group.GameController;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

import java.util.Vector;

public class AlbumCard extends ListItem2{
	
	private Vector items;
	private boolean flag;
	private AlbumScreen album;
	private RichTextLabel title;
	private int albumId;
	private short commentCount = 0;
 
	public AlbumCard(boolean flag, AlbumScreen album) {
		
		
		this.albumId = album.screenId;
		this.album = album;
		this.flag = flag;
		
		CCSprite top = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		
		top.setTextureRect(CGRect.make(0, 0, top.getContentSize().width, 10*GameController.uiScale));
		top.setAnchorPoint(CGPoint.ccp(0, 0));
		
		CCSprite middle = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middle.setTextureRect(CGRect.make(0, 10*GameController.uiScale, middle.getContentSize().width,
						middle.getContentSize().height- 20 * GameController.uiScale));
		middle.setAnchorPoint(CGPoint.ccp(0,0));
		
		CCSprite bottom = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottom.setTextureRect(CGRect.make(0, bottom.getContentSize().height- 10 * GameController.uiScale,
						bottom.getContentSize().width, 10*GameController.uiScale));
		
		bottom.setAnchorPoint(CGPoint.ccp(0,0));

		this.addChild(top);
		this.addChild(middle);
		this.addChild(bottom);
		
		short size[] = PhotoCache.getDimensionByType((byte) 8);
		
		short w_normal = size[0];
		short h_normal = size[1];
		
		items = new Vector();
		ImageSlot currSlot;
		int baseTag;
		 
		int maxIndex = (int) (top.getContentSize().width /  (w_normal + 5*GameController.uiScale));
		
		if(this.album.getPhoto_count()<=maxIndex)
			maxIndex = this.album.getPhoto_count();
		
		for (int i = 0; i < maxIndex; i++) {
			
			baseTag = this.album.getAlbumItem(i).getPhoto_node_id();
		
			currSlot = new ImageSlot();
			currSlot.image = null;
			currSlot.slotIndex=baseTag;
		
			items.add(currSlot);
		}
		
		
		float w = top.getContentSize().width  - 4 * GameController.uiScale;
		title = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
				ccColor3B.ccc3(255,255,0), 14, w, 1000.0f, 20);
		
		title.setEmoParse(true);
		title.setText(album.getAlbumTitle());
		title.setMargin(0, 0);
		this.addChild(title);
		
		this.setContentSize(CGSize.make(
				top.getContentSize().width, (float) (h_normal*GameController.uiScale 
						+ title.getContentSize().height+ (8*GameController.uiScale))));
		
		title.setPosition(CGPoint.ccp(2, 3 ));
		top.setPosition(CGPoint.ccp(0, (this.getContentSize().height*GameController.screenScale )- (top.getContentSize().height*GameController.screenScale)));
		
		float y = (this.getContentSize().height - 20 * GameController.uiScale) / middle.getContentSize().height;
		middle.setScaleY(y);
		middle.setPosition(CGPoint.ccp(0, 10));
		
		bottom.setPosition(CGPoint.ccp(0, 0));
	}
	
	@Override
	public void onAppear() {
		ImageSlot currSlot;
		int slotIndex;
		CCSprite thumb;
		
		int count = items.size();
		
		for (int i = 0; i < count; i++) {
			
			currSlot = (ImageSlot)items.get(i);
			slotIndex = currSlot.slotIndex;
			thumb = currSlot.image;
	
			if(slotIndex != -1 && thumb == null) {
				thumb = PhotoCache.getInstance().findCPhoto
				(slotIndex, (byte) 8);
				
				if(thumb != null) {
					currSlot.image = thumb;
					thumb.setAnchorPoint(CGPoint.ccp(0, 0));
					thumb.setPosition(CGPoint.ccp(5 + (i*(thumb.getContentSize().width*GameController.screenScale + 5)),
					  (this.getContentSize().height*GameController.screenScale - thumb.getContentSize().height*GameController.screenScale-4)));
					this.addChild(thumb);
				}
		
			}
		
		
		}
		
	}

	
	public int getId(){
		
		return this.albumId;
	}


	public short getComment_count() {
		return commentCount;
	}


	public void setComment_count(short comment_count) {
		this.commentCount = comment_count;
	}
}
