/*
 * Builds one row of a game list: a background and, only when BoardScreen reports the game as
 * supported, an icon, a title, a row of medal sprites derived from serverCount, a priority label,
 * user-count labels and a hidden rotated notice. The selection callbacks inherited from ListItem2
 * tint the background while a press is in progress and toggle the notice when it ends, and callers
 * read that state through getNoticeVisible.
 */
package app.game.group;

import app.board.BoardScreen;
import p.a.a.d.k_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ListItem2;
import util.StringDecoder;

public class GameEntry extends ListItem2
{
	/**
	 * Kept for getGame so the list owner can tell which game a row stands for.
	 */
	int gameId;
	public GameEntry(int gameId, int serverCount, int userCount, byte priority)
	{
		super();
		
		this.gameId = gameId;
		
		background = j_2.sprite(StringDecoder.getInstance().decode("FQADDj0LAEEeCwA="));
		background.setAnchorPoint(c_2.ccp(0, 0));
		background.setPosition(c_2.ccp(0, 0));
		this.addChild(background);
		
		if (BoardScreen.isGameSupported(gameId))
		{
			// The icon sprite name is "ig", then the game id, then a decoded suffix, so each
			// supported id needs its own image.
			j_2	gameIcon = j_2.sprite(new StringBuilder("ig").append(gameId).append(StringDecoder.getInstance().decode("SREDAg==")).toString());
			
			gameIcon.setAnchorPoint(c_2.ccp(0, 0.5f));
			gameIcon.setScale(0.7f);
			// Vertical positions here use half the background height times screenScale plus a few
			// points, which centres each child on the row.
			gameIcon.setPosition(c_2.ccp(5, this.background.getContentSize().b * GameController.screenScale / 2 + 2));
			
			this.addChild(gameIcon);
			
			d_2	title = d_2.makeLabel(BoardScreen.getGameTitleAgg(gameId), StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
			title.setAnchorPoint(c_2.ccp(0, 0.5f));
			// The title starts 8 points right of the icon, whose width is multiplied by 0.7 to
			// match its setScale above.
			title.setPosition(c_2.ccp(8 + gameIcon.getContentSize().a * .7f * GameController.screenScale, this.background.getContentSize().b * GameController.screenScale / 2 + 3));
			title.setColor(p.a.m.j_2.ccc3(0, 0, 0));
			this.addChild(title);
	
			j_2	medals = j_2.sprite(StringDecoder.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
			// This sprite is loaded only to measure it: its texture is treated as three equal
			// columns, one per medal kind.
			float	width = medals.getContentSize().a / 3.0F;
			// serverCount is split into groups of three. For example, 5 gives medalNum (4 % 3) + 1
			// = 2 and medalKind 4 / 3 = 1, so two medals come from the second column, and 3 gives
			// three medals from the first column. With serverCount 0, medalNum is 0 and no medal
			// is drawn.
			int		medalNum = (serverCount - 1) % 3 + 1;
			int		medalKind = (serverCount - 1) / 3;
			
			h_2	group = h_2.node();
			group.setContentSize(f_2.make(medalNum * width, medals.getContentSize().b));
			
			for (int i = 0; i < medalNum; i++)
			{
				j_2 medalSprite = j_2.sprite(StringDecoder.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
				// Each copy shows only the column chosen by medalKind, and the copies are laid
				// left to right one column width apart.
				medalSprite.setTextureRect(p.a.m.d_2.make(medalKind * width, 0, width, medals.getContentSize().b));
				medalSprite.setAnchorPoint(c_2.ccp(0,0));
				medalSprite.setPosition(c_2.ccp(i * width * GameController.screenScale, 0));
				
				group.addChild(medalSprite);
			}
			
			// The group is right-anchored at the row's middle, so the medals end where the
			// priority label begins, 5 points further right.
			group.setAnchorPoint(c_2.ccp(1, 0.5f));
			group.setPosition(c_2.ccp(this.background.getContentSize().a * GameController.screenScale / 2, this.background.getContentSize().b * GameController.screenScale / 2 + 3));
			this.addChild(group);
			
			// This label shows priority, not serverCount.
			d_2	serverLabel = d_2.makeLabel(new StringBuilder("").append(priority).toString(), StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			serverLabel.setAnchorPoint(c_2.ccp(0, 0.5f));
			serverLabel.setPosition(c_2.ccp(5 + this.background.getContentSize().a * GameController.screenScale / 2, this.background.getContentSize().b * GameController.screenScale / 2 + 3));
			serverLabel.setColor(p.a.m.j_2.ccc3(0, 0, 0));
			this.addChild(serverLabel);
			
			d_2	userLabel = d_2.makeLabel(new StringBuilder("").append(userCount).toString(), StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			userLabel.setAnchorPoint(c_2.ccp(1, 0.5f));
			// The user count and the text after it are right-aligned 55 and 15 points from the
			// row's right edge.
			userLabel.setPosition(c_2.ccp(this.background.getContentSize().a * GameController.screenScale - 55, this.background.getContentSize().b * GameController.screenScale / 2 + 3));
			userLabel.setColor(p.a.m.j_2.ccc3(150, 20, 20));
			this.addChild(userLabel);
			
			d_2	userLabel2 = d_2.makeLabel(EncodedStrings.decodedText063, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			userLabel2.setAnchorPoint(c_2.ccp(1, 0.5f));
			userLabel2.setPosition(c_2.ccp(this.background.getContentSize().a * GameController.screenScale - 15, this.background.getContentSize().b * GameController.screenScale / 2 + 3));
			userLabel2.setColor(p.a.m.j_2.ccc3(0, 0, 50));
			this.addChild(userLabel2);

			// rotated stamp, hidden until the entry is selected
			notice = j_2.sprite(StringDecoder.getInstance().decode("CQ4ZDAEMOAYaAApPHQsF"));
			notice.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			notice.setPosition(c_2.ccp(this.background.getContentSize().a * GameController.screenScale / 2 + 100, this.background.getContentSize().b * GameController.screenScale / 2 + 4));
			
			d_2 description = d_2.makeLabel(EncodedStrings.decodedText024, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			description.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			description.setPosition(c_2.ccp(notice.getContentSize().a * GameController.screenScale / 2, notice.getContentSize().b * GameController.screenScale / 2));
			description.setColor(p.a.m.j_2.ccc3(200, 0, 50));
			
			notice.addChild(description);
			// The description is a child of the notice, so it rotates and scales along with it.
			notice.setRotation(-30);
			notice.setVisible(false);
			this.addChild(notice);
		}
		
		// The size follows the background alone, whether or not the supported-game branch ran.
		this.setContentSize(background.getContentSize());
	}

	j_2 background;
	/**
	 * This stays null for unsupported games, which is why cancelMove and onEndSelect check it
	 * first.
	 */
	j_2 notice;
	
	@Override
	public void cancelMove()
	{
		super.cancelMove();
		
		// Cancelling a press also clears the notice's running action and hides it.
		if (notice != null)
		{
			notice.cleanup();
			notice.setVisible(false);
		}
	}
	
	public int getGame()
	{
		return gameId;
	}
	
	public boolean getNoticeVisible()
	{
		// Returns false both when no notice exists and when it is hidden.
		return notice != null && notice.getVisible();
	}
	
	@Override
	public void onBeginSelect()
	{
		super.onBeginSelect();
		
		// The light green tint marks the row while it is pressed; onEndSelect and resetState
		// restore white.
		background.setColor(p.a.m.j_2.ccc3(190,  255, 190));
	}
	
	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		
		background.setColor(p.a.m.j_2.ccc3(255,  255, 255));
	
		if (notice == null)
			return;
		
		// Each finished selection flips the notice: a visible one is hidden with its action
		// cleared, and a hidden one is shown.
		if (notice.getVisible())
		{
			notice.cleanup();
			notice.setVisible(false);
		}
		else
		{
			// The notice is set to double size before the k_2 action is started on it.
			notice.setScale(2);

			k_2	scale = k_2.action(0.3f, 1.0f);
			
			notice.setVisible(true);
			notice.runAction(scale);
		}
	}
	
	@Override
	public void resetState()
	{
		super.resetState();
			
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
	
	public void setNoticeVisible(boolean visible)
	{
		notice.setVisible(visible);
	}
}
