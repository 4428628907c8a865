package app.blog;

import app.game.group.GameController;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import widget.ListItem2;

public class PhotoItem extends ListItem2 {
	private CCSprite photo = null;
	private short commentCount = 0;

	private boolean enabled;
	private byte photoType;
	private int photoId;

	public PhotoItem(boolean p, byte pType, int pId) {
		enabled = p;
		photoType = pType;
		photoId = pId;

		CCSprite bg = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg.setTextureRect(CGRect.make(0, 0, bg.getContentSize().width,
				10 * GameController.uiScale));
		bg.setAnchorPoint(CGPoint.ccp(0, 0));

		CCSprite bg2 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg2.setTextureRect(CGRect.make(0, 10 * GameController.uiScale, bg2
				.getContentSize().width, bg2.getContentSize().height - 20
				* GameController.uiScale));
		bg2.setAnchorPoint(CGPoint.ccp(0, 0));

		CCSprite bg3 = CCSprite.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg3.setTextureRect(CGRect.make(0,
				bg3.getContentSize().height - 10 * GameController.uiScale,
				bg3.getContentSize().width, 10 * GameController.uiScale));
		bg3.setAnchorPoint(CGPoint.ccp(0, 0));

		addChild(bg);
		addChild(bg2);
		addChild(bg3);

		short[] dims = PhotoCache.getDimensionByType(photoType);
		int width = dims[0] * GameController.uiScale;
		int height = dims[1] * GameController.uiScale;
		setContentSize(CGSize.make(bg.getContentSize().width, height + 10
				* GameController.uiScale));

		bg.setPosition(CGPoint.ccp(
				0,
				getContentSize().height * GameController.screenScale
						- bg.getContentSize().height
						* GameController.screenScale));
		bg2.setScaleY((getContentSize().height - 20 * GameController.uiScale)
				/ bg2.getContentSize().height);
		bg2.setPosition(CGPoint.ccp(0, 10));
		bg3.setPosition(CGPoint.ccp(0, 0));
	}
	
	public short getComment_count() {
		return commentCount;
	}

	public int getId() {
		return photoId;
	}

	@Override
	public void onAppear() {
		if (photoId != -1 && photo == null) {
			photo = PhotoCache.getInstance().findCPhoto(photoId, photoType);
			if (photo != null) {
				photo.setAnchorPoint(CGPoint.ccp(0, 0));
				photo.setPosition(CGPoint.ccp(
						(getContentSize().width * GameController.screenScale - photo
								.getContentSize().width * GameController.screenScale) / 2,
						5));
				addChild(photo);
			}
		}
	}

	public void setComment_count(short commentCount) {
		this.commentCount = commentCount;
	}

	public void setPhoto(CCSprite photo) {
		this.photo = photo;
	}
}
