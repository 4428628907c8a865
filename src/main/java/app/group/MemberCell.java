/*
 * Builds one row of a group member list. The row has a frame made of three slices, the member's
 * name, a yellow point label and a status icon whose frame is picked by the online value. The
 * member photo is fetched from PhotoCache lazily in onAppear and placed in the top-left corner.
 * Selection callbacks tint the frame yellow and reset it to white. setIsOnline and setPoint update
 * the status icon and the point label after construction.
 */
package app.group;

import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.blog.GroupMenuConfig;
import app.blog.PhotoCache;

import p.a.h.d_2;
import p.a.h.j_2;

import widget.ListItem2;

import util.StringDecoder;

public class MemberCell extends ListItem2 {

	public int memberId;
	
	public String name;
	/**
	 * Holds the constructor's role argument.
	 */
	public byte permissionLevel;

	/**
	 * Used as a zero-based frame index into the status texture, so it must stay between 0 and 5.
	 */
	public byte online;

	private j_2 topBorder;
	private j_2 background;
	private j_2 bottomBorder;

	/**
	 * Stays null until onAppear gets an image from the cache, or until setMember_image is called.
	 */
	private j_2 memberImage = null;

	public byte level;
	private j_2 statusIcon;

	private d_2 pointLabel;
	/**
	 * A value of -1 means there is no photo, and onAppear then never queries the cache.
	 */
	private int photoId;

	public MemberCell(int memberId, String name, int photoId, byte role, int point, byte online, byte level) {
		super();

		this.memberId = memberId;
		this.name = name;
		this.photoId = photoId;
		this.permissionLevel = role;
		this.online = online;
		this.level = level;

		String point_str = EncodedStrings.pointPrefix + point;

		// The frame is cut from three slices of the same texture: top, stretched middle and bottom
		topBorder = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		// The top slice is the first 10 * uiScale units of the texture, at full texture width.
		topBorder.setTextureRect(p.a.m.d_2.make(0.0f, 0.0f, topBorder.getContentSize().a, 10 * GameController.uiScale));
		topBorder.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));

		background = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		// The middle slice skips 10 * uiScale units at the top and at the bottom, so it does not
		// overlap either border slice.
		background.setTextureRect(p.a.m.d_2.make(0.0f, 10 * GameController.uiScale, background.getContentSize().a, background.getContentSize().b - 20 * GameController.uiScale));
		background.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));

		bottomBorder = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomBorder.setTextureRect(p.a.m.d_2.make(0.0f, bottomBorder.getContentSize().b - 10 * GameController.uiScale, bottomBorder.getContentSize().a, 10 * GameController.uiScale));
		bottomBorder.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));

		addChild(topBorder);
		addChild(background);
		addChild(bottomBorder);
		// The row height is (cellHeight + 7) * uiScale. For example, with cellHeight 50 and
		// uiScale 1 it is 57.
		setContentSize(p.a.m.f_2.make(topBorder.getContentSize().a, (GroupMenuConfig.cellHeight) * GameController.uiScale + 7 * GameController.uiScale));

		d_2	nameLabel = d_2.makeLabel(name, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0f);
		nameLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		// The x offset of cellHeight + 6 leaves room on the left for the square photo. The label
		// is placed 23 below the top of the row.
		nameLabel.setPosition(p.a.m.c_2.ccp(GroupMenuConfig.cellHeight + 6, getContentSize().b * GameController.screenScale - 23));
		addChild(nameLabel);

		pointLabel = d_2.makeLabel(point_str, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0f);
		pointLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		pointLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		// The point label shares the name's x and sits 20 below it.
		pointLabel.setPosition(p.a.m.c_2.ccp(nameLabel.getPosition().a, nameLabel.getPosition().b - 20));
		addChild(pointLabel);

		statusIcon = j_2.sprite(StringDecoder.getInstance().decode("FBUMEQcaSR8AAg=="));

		// The status texture holds six frames side by side
		float statusIconW = statusIcon.getContentSize().a / 6;
		// With online = 2 and a frame width w, the rect starts at x = 2w and covers exactly one
		// frame.
		statusIcon.setTextureRect(p.a.m.d_2.make(online * statusIconW, 0, statusIconW, statusIcon.getContentSize().b));
		statusIcon.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		// Right-aligns the icon with a 3 unit margin, using the icon's single-frame width.
		statusIcon.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale - statusIcon.getContentSize().a * GameController.screenScale - 3, 15.0f));
		addChild(statusIcon);

		topBorder.setPosition(p.a.m.c_2.ccp(0, getContentSize().b * GameController.screenScale - topBorder.getContentSize().b * GameController.screenScale));
		// The middle slice is stretched to fill the row height minus both 10 * uiScale borders.
		// With a height of 57 and uiScale 1, it must cover 37 units.
		background.setScaleY((getContentSize().b - 20 * GameController.uiScale) / background.getContentSize().b);
		background.setPosition(p.a.m.c_2.ccp(0, 10));
		bottomBorder.setPosition(p.a.m.c_2.ccp(0, 0));

	}

	public int getId() { return memberId; }

	public byte isOnline() {
		return online;
	}

	@Override
	public void onAppear() {
		// The null check stops the image from being added twice across repeated appearances. If
		// the cache returns null, the lookup is tried again on the next appearance.
		if(photoId != -1 && memberImage == null) {
			memberImage = PhotoCache.getInstance().findCPhoto(photoId, (byte)1);
			if(memberImage != null) {
				memberImage.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
				// Aligns the photo 3 from the left edge and 4 below the top edge.
				memberImage.setPosition(p.a.m.c_2.ccp(3, getContentSize().b * GameController.screenScale - memberImage.getContentSize().b * GameController.screenScale - 4));
				addChild(memberImage);
			}
		}
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// Tints all three slices yellow while the row is pressed. onEndSelect and resetState
		// restore white.
		topBorder.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		background.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		bottomBorder.setColor(p.a.m.j_2.ccc3(255, 255, 0));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		topBorder.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomBorder.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
	
	@Override
	public void resetState() {
		super.resetState();
		topBorder.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomBorder.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}

	public void setIsOnline(byte online) {
		this.online = online;
		// The content size already is a single frame after the texture rect was set
		float statusIconW = statusIcon.getContentSize().a;
		// Moves the rect to the frame for the new value. For example, online = 3 starts the rect
		// at 3w.
		statusIcon.setTextureRect(p.a.m.d_2.make(online * statusIconW, 0, statusIconW, statusIcon.getContentSize().b));
	}

	/**
	 * Setting a non-null image here makes onAppear skip the cache lookup. This method does not add
	 * the image to the row.
	 */
	public void setMember_image(j_2 member_image) { this.memberImage = member_image; }

	public void setPoint(int point) {
		String point_str = EncodedStrings.pointPrefix + point;
		// Only the label text changes. The label's position stays where the constructor put it.
		pointLabel.setString(point_str);
	}
	
}
