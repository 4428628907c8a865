/*
 * Builds one list row for a group chat or player list: a background image with a nickname, an
 * amount text, rank and level strips, a game title, optional medals or an icon, and a one-line
 * message. The constructor lays out every child once from its arguments and from GameController
 * state (user flags, pending request command, screen and UI scales). Selection hooks tint the
 * background and edge slices, and when the message is wider than the visible area, onEndSelect
 * scrolls it and brings it back. onAppear attaches the avatar later, the first time the row
 * appears and the photo cache has it.
 */
package app.game.group;

import app.blog.GroupMenuConfig;
import app.blog.PhotoCache;
import app.board.BoardScreen;
import p.a.a.d.l_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

public class ChatBubble extends ListItem2
{	
	public int		playerId;
	public String	nickname;
	public int		photoId;
	public byte		rank;
	public String	amountText;
	public byte		level;
	public boolean	vip;
	public int		index;
	public String	message;
	public byte		gameType;
	/**
	 * Chooses between the medal strip with an amount and dollar sign, and the icon layout with a
	 * plain or distance-style amount.
	 */
	private boolean showAmount;
	public byte		flags;
	
	j_2 background;
	public ChatBubble() {
	}
	/**
	 * Bit 7 of lv is the VIP flag and the low seven bits are the level; index picks the medal
	 * count and kind when showAmount is true.
	 */
	public ChatBubble(int playerId, String nickname, byte rank, byte lv, int index, int amount, int photoId, String message, byte gameType, byte flags, boolean showAmount)
	{
		super();
		
		this.playerId = playerId;
		this.nickname = nickname;
		this.rank = rank;
		// Masking works even for a negative byte: lv = (byte)0x85 gives level 5 and vip true after
		// sign extension.
		this.level = (byte)(lv & 127);
		this.vip = (lv & 128) == 128;
		this.index = index;
		
		if (showAmount)
		{
			if ((GameController.userData.flags & 64) == 0)			
				this.amountText = new StringBuilder(String.valueOf(CryptoUtils.getDisplayAmount(amount, '.'))).append("$").toString();
			else
				this.amountText = StringDecoder.getInstance().decode("V0EJDAcE");
		}
		else
		{
			this.amountText = CryptoUtils.getDisplayAmount(amount, '.');
			
			// While the pending request has command 750, the amount is shown as a distance: 640
			// becomes the display form of 640 plus " m", and 2500 uses integer division, giving
			// the display form of 2 plus "km".
			if (GameController.pendingRequest.command == 750)
			{
				if (amount < 1000)
					this.amountText += " m";
				else
				{
					this.amountText = CryptoUtils.getDisplayAmount(amount / 1000, '.');
					this.amountText += "km";
				}
			}
		}
		
		this.photoId = photoId;
		this.message = CryptoUtils.adaptEmotionText(message);
		this.gameType = gameType;
		this.flags = flags;
		this.showAmount = showAmount;
		
		background = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQ4IHgocSxcPCg=="));
		background.setAnchorPoint(c_2.ccp(0, 0));
		background.setPosition(c_2.ccp(0, 0));
		this.addChild(background, -2);
		
		// The row takes its size from the background image, so every later offset is measured from
		// the background's content size times screenScale.
		this.setContentSize(f_2.make(background.getContentSize().a, background.getContentSize().b));

		// A row counts as personal only when the level is above zero and flags bit 8 is set; it
		// then gets a red nickname and an extra sprite next to the rank strip.
		boolean	personalBubble = this.level > 0 && (this.flags & 8) > 0;
		
		d_2 nick = d_2.makeLabel(nickname, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		nick.setAnchorPoint(c_2.ccp(0, 0));
		nick.setPosition(c_2.ccp(GroupMenuConfig.cellHeight + 4, background.getContentSize().b * GameController.screenScale - 23));
		if (personalBubble)
			nick.setColor(p.a.m.j_2.ccc3(200, 0, 0));
		else
			nick.setColor(p.a.m.j_2.ccc3(200, 200, 0));
				
		if (this.showAmount)
		{
			j_2	medals = j_2.sprite(StringDecoder.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
			float	width = medals.getContentSize().a / 3.0F;
			// Medals repeat in groups of three: index 1 to 3 draws 1 to 3 medals of kind 0, and
			// index 5 draws 2 medals of kind 1. Index 0 gives medalNum 0, so no medal is drawn.
			int		medalNum = (index - 1) % 3 + 1;
			int		medalKind = (index - 1) / 3;
			
			h_2	group = h_2.node();
			// Each extra medal overlaps the one before by 9 units, so the group's size grows by
			// width minus that overlap per medal.
			group.setContentSize(f_2.make(width + (medalNum - 1) * (width - GameController.uiScale * 9), medals.getContentSize().b));
			
			for (int i = 0; i < medalNum; i++)
			{
				j_2 medalSprite = j_2.sprite(StringDecoder.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
				medalSprite.setTextureRect(p.a.m.d_2.make(medalKind * width, 0, width, medals.getContentSize().b));
				medalSprite.setAnchorPoint(c_2.ccp(0,0));
				medalSprite.setPosition(c_2.ccp(i * (width * GameController.screenScale - 9), 0));
				
				group.addChild(medalSprite);
			}
			
			group.setAnchorPoint(c_2.ccp(0, 0));
			group.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - group.getContentSize().a * GameController.screenScale - 3, background.getContentSize().b * GameController.screenScale - 20));
			
			this.addChild(group);
		}
		else
		{			
			j_2	vipIcon = j_2.sprite(StringDecoder.getInstance().decode("FBUMF0wZCQg="));
			vipIcon.setAnchorPoint(c_2.ccp(0, 0));
			vipIcon.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - vipIcon.getContentSize().a * GameController.screenScale - 3, background.getContentSize().b * GameController.screenScale - 24));
			
			this.addChild(vipIcon);
		}
		
		this.addChild(nick);
		
		// The amount text is computed again here into a local that hides the field of the same
		// name; the label below reads only this local.
		String amountText;
		
		if (this.showAmount)
		{
			if ((GameController.userData.flags & 64) == 0)			
				amountText = new StringBuilder(String.valueOf(CryptoUtils.getDisplayAmount(amount, '.'))).append("$").toString();
			else
				amountText = StringDecoder.getInstance().decode("V0EJDAcE");
		}
		else
		{
			amountText = CryptoUtils.getDisplayAmount(amount, '.');
			if (GameController.pendingRequest.command == 750)
			{
				if (amount < 1000)
					amountText += " m";
				else
				{
					amountText = CryptoUtils.getDisplayAmount(amount / 1000, '.');
					amountText += "km";
				}
			}
		}
		
		// The amount label and the game title are opposites: both depend on user flags bit 64,
		// with the amount shown when it is clear and the title hidden when it is set.
		if ((GameController.userData.flags & 64) == 0)
		{
			d_2	amountLabel = d_2.makeLabel(amountText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			amountLabel.setAnchorPoint(c_2.ccp(1, 0));
			amountLabel.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - 35, background.getContentSize().b * GameController.screenScale - 23));
			amountLabel.setColor(p.a.m.j_2.ccc3(0, 255, 255));
			this.addChild(amountLabel);
		}
		
		j_2 rankSprite = j_2.sprite(StringDecoder.getInstance().decode("FAQVSxIHAA=="));
		
		float		width3 = rankSprite.getContentSize().a / 3.0F;
		
		// The rank image is split into three equal columns, and the column used is rank + 1: rank
		// 0 uses the middle column and rank 1 the last.
		rankSprite.setTextureRect(p.a.m.d_2.make((rank + 1) * width3, 0, width3, rankSprite.getContentSize().b));
		rankSprite.setAnchorPoint(c_2.ccp(0, 0));
		rankSprite.setPosition(c_2.ccp(nick.getPosition().a, 7));
		
		this.addChild(rankSprite);
		
		if (personalBubble)
		{
			j_2	gameTypeSprite = j_2.sprite(StringDecoder.getInstance().decode("EQgdSxIHAA=="));
			gameTypeSprite.setAnchorPoint(c_2.ccp(0, 0));
			gameTypeSprite.setPosition(c_2.ccp(rankSprite.getPosition().a + 20, 7));
		
			this.addChild(gameTypeSprite, 1);
		}
		
		j_2 levelSprite = j_2.sprite(StringDecoder.getInstance().decode("FBUMEQcaSR8AAg=="));
		float	width6 = levelSprite.getContentSize().a / 6.0F;
		// The level image is split into six columns chosen directly by level, so levels 0 to 5 map
		// onto it.
		levelSprite.setTextureRect(p.a.m.d_2.make(level * width6, 0, width6, levelSprite.getContentSize().b));
		levelSprite.setAnchorPoint(c_2.ccp(0, 0));
		levelSprite.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - levelSprite.getContentSize().a * GameController.screenScale - 3, 17));
		
		this.addChild(levelSprite);		
	
		d_2	gameTypeLabel = d_2.makeLabel(BoardScreen.getGameTitle(gameType), StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		gameTypeLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		gameTypeLabel.setAnchorPoint(c_2.ccp(1, 0));
		gameTypeLabel.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - levelSprite.getContentSize().a * GameController.screenScale - 10, 22));
		
		if ((GameController.userData.flags & 64) > 0)
			gameTypeLabel.setVisible(false);
		
		this.addChild(gameTypeLabel);
		
		// The message label gets z -1, so it draws above the background at -2; emoticon parsing is
		// on so that adapted emotion text renders.
		messageText = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(255, 255, 255), 14, GameController.uiScale * 6000,  GameController.uiScale * 20, 4);
		messageText.setEmoParse(true);
		messageText.setText(message);

		messageText.setAnchorPoint(c_2.ccp(0, 0));
		messageText.setPosition(c_2.ccp(GroupMenuConfig.cellHeight + 23, 6));
		
		this.addChild(messageText, -1);
		
		// A slice of the background image, cellHeight + 23 UI units wide, is added after the
		// message at the same z and covers the area left of where the text starts.
		fadeLeft = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQ4IHgocSxcPCg=="));
		fadeLeft.setTextureRect(p.a.m.d_2.make(0, 0, (GroupMenuConfig.cellHeight + 23) * GameController.uiScale, fadeLeft.getContentSize().b));
		fadeLeft.setAnchorPoint(c_2.ccp(0, 0));
		fadeLeft.setPosition(c_2.ccp(0, 0));
		this.addChild(fadeLeft, -1);
		
		// The last 55 UI units of the background image, placed at the right edge, cover the end of
		// the message in the same way.
		fadeRight = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQ4IHgocSxcPCg=="));
		fadeRight.setTextureRect(p.a.m.d_2.make(fadeRight.getContentSize().a - GameController.uiScale * 55, 0, GameController.uiScale * 55, fadeRight.getContentSize().b));
		fadeRight.setAnchorPoint(c_2.ccp(0, 0));
		fadeRight.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - 55, 0));
		this.addChild(fadeRight, -1);

		// visible width of the message area; longer text scrolls when the item is selected
		this.textStartX = messageText.getPosition().a;
		// Measured from the right slice's position to the end of the left slice, in UI units.
		// Scrolling is enabled only when the message is wider than this.
		this.maxScroll = fadeRight.getPosition().a * GameController.uiScale - fadeLeft.getContentSize().a;
		
		if (messageText.getContentSize().a > maxScroll)
			this.scrollable = true;
		else
			this.scrollable = false;
	}

	/**
	 * Stays null until onAppear finds the photo in the cache.
	 */
	j_2 avatar;
	
  	float textStartX, maxScroll;
	boolean scrollable;
	j_2	fadeLeft, fadeRight;
	RichTextLabel messageText;
	
	@Override
	public void cancelMove()
	{
		background.setColor(p.a.m.j_2.ccc3(255,  255, 255));

	}
	
	@Override
	public void onAppear()
	{
		// A photoId of -1 means no photo. If the cache returns null, avatar stays null and the
		// lookup runs again on the next onAppear.
		if (this.photoId != -1 && avatar == null)
		{
			avatar = PhotoCache.getInstance().findCPhoto(photoId, (byte)1);
			
			if (avatar != null)
			{
				avatar.setAnchorPoint(c_2.ccp(0, 0.5f));
				avatar.setPosition(c_2.ccp(0, this.getContentSize().b * GameController.screenScale / 2 + 1));
			
				this.addChild(avatar);
			}
		}
	}
	
	@Override
	public void onBeginSelect()
	{
		super.onBeginSelect();
		
		// Selection tints the background and both edge slices yellow so that they still match.
		// cancelMove restores only the background, while onEndSelect and resetState restore all
		// three.
		background.setColor(p.a.m.j_2.ccc3(255,  255, 0));
		fadeLeft.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		fadeRight.setColor(p.a.m.j_2.ccc3(255, 255, 0));
	}
	
	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		
		background.setColor(p.a.m.j_2.ccc3(255,  255, 255));
		fadeLeft.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		fadeRight.setColor(p.a.m.j_2.ccc3(255,  255, 255));
		
		// Only messages wider than maxScroll get the scroll animation; short ones stay still.
		if (scrollable)
		{
			p.a.a.d.h_2	move;
			// The duration grows with the hidden overflow: a message 170 units longer than
			// maxScroll gives 170 * 3 / 170 = 3.
			float	time = (messageText.getContentSize().a - maxScroll) * 3 / 170;

			// Calling cleanup and then resetting the position to textStartX makes each selection
			// start the scroll from the same place.
			messageText.cleanup();
			messageText.setPosition(c_2.ccp(textStartX, messageText.getPosition().b));
			
			// The target x shifts the text left until its end lines up with the visible limit.
			move = p.a.a.d.h_2.action(time, c_2.ccp(-messageText.getContentSize().a * GameController.screenScale + maxScroll * GameController.screenScale + textStartX, messageText.getPosition().b));

			p.a.a.d.c_2	first = p.a.a.d.c_2.action_3(3);
			p.a.a.d.h_2	move2 = p.a.a.d.h_2.action(1, c_2.ccp(textStartX, messageText.getPosition().b));
			// The sequence runs in order: the main move, then the step built with action_3(3),
			// then a one-second move back to textStartX.
			l_2 seq = l_2.actions(move, first, move2);

			messageText.runAction(seq);
		}
	}

	@Override
	public void resetState()
	{
		// Restores the untinted colour on all three images that onBeginSelect tinted.
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		fadeLeft.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		fadeRight.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
}
