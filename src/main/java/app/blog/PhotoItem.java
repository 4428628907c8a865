/*
 * Builds one list row for a photo over the same three-band background used by notification rows.
 * The row height comes from PhotoCache dimensions for the photo type. The photo itself is fetched
 * from PhotoCache only when the row appears, and it is centred horizontally at the bottom.
 */
package app.blog;

import app.game.group.GameController;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import widget.ListItem2;

public class PhotoItem extends ListItem2 {
	private j_2 photo = null;
	private short commentCount = 0;

	private boolean enabled;
	private byte photoType;
	private int photoId;

	public PhotoItem(boolean p, byte pType, int pId) {
		enabled = p;
		photoType = pType;
		photoId = pId;

		j_2 bg = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg.setTextureRect(d_2.make(0, 0, bg.getContentSize().a,
				10 * GameController.uiScale));
		bg.setAnchorPoint(c_2.ccp(0, 0));

		j_2 bg2 = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg2.setTextureRect(d_2.make(0, 10 * GameController.uiScale, bg2
				.getContentSize().a, bg2.getContentSize().b - 20
				* GameController.uiScale));
		bg2.setAnchorPoint(c_2.ccp(0, 0));

		j_2 bg3 = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyDBYMCjAAABASQxUMDg=="));
		bg3.setTextureRect(d_2.make(0,
				bg3.getContentSize().b - 10 * GameController.uiScale,
				bg3.getContentSize().a, 10 * GameController.uiScale));
		bg3.setAnchorPoint(c_2.ccp(0, 0));

		addChild(bg);
		addChild(bg2);
		addChild(bg3);

		// The height is the type's second dimension times uiScale, plus 10*uiScale padding. For
		// example, dimension 60 with uiScale 2 gives 140.
		short[] dims = PhotoCache.getDimensionByType(photoType);
		int width = dims[0] * GameController.uiScale;
		int height = dims[1] * GameController.uiScale;
		setContentSize(f_2.make(bg.getContentSize().a, height + 10
				* GameController.uiScale));

		bg.setPosition(c_2.ccp(
				0,
				getContentSize().b * GameController.screenScale
						- bg.getContentSize().b
						* GameController.screenScale));
		bg2.setScaleY((getContentSize().b - 20 * GameController.uiScale)
				/ bg2.getContentSize().b);
		bg2.setPosition(c_2.ccp(0, 10));
		bg3.setPosition(c_2.ccp(0, 0));
	}
	
	public short getComment_count() {
		return commentCount;
	}

	public int getId() {
		return photoId;
	}

	@Override
	public void onAppear() {
		// The fetch happens once per item. An id of -1 means there is no photo to fetch. If the
		// cache returns null, the next onAppear call tries again.
		if (photoId != -1 && photo == null) {
			photo = PhotoCache.getInstance().findCPhoto(photoId, photoType);
			if (photo != null) {
				photo.setAnchorPoint(c_2.ccp(0, 0));
				photo.setPosition(c_2.ccp(
						(getContentSize().a * GameController.screenScale - photo
								.getContentSize().a * GameController.screenScale) / 2,
						5));
				addChild(photo);
			}
		}
	}

	public void setComment_count(short commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * A photo assigned here stops onAppear from fetching one. This method does not add it as a
	 * child.
	 */
	public void setPhoto(j_2 photo) {
		this.photo = photo;
	}
}
