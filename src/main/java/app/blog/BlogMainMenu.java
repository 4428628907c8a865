/*
 * Runs the blog menu screen as a lazily created singleton: twelve buttons in a grid, each sending
 * its index to chooseExecute. chooseExecute gives the chosen screen a parent and issues a numbered
 * GameController.c_request, or opens a popup. setMainmenuParams rebuilds the count badges on
 * buttons 1, 2 and 3, and each badge stores its number as user data. The three set…Alert methods
 * read that number and redraw the badge one higher. goToBlogMainMenu sends the menu request only
 * while skipHistory is still true, which is the case from construction until its first call.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupFeedScreen;
import app.game.group.GroupScreen;
import app.game.group.PlayerSearchPanel;
import blog.NotifyBox;
import app.group.GroupListScreen;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import widget.ButtonSprite;
import widget.PopupBox;
import util.StringDecoder;
import codec.Selector;

public class BlogMainMenu extends BaseGroupScreen{

	public static int sectionThree=3;
	public static int sectionTwo=2;
	public static int sectionOne=1;
	
	/**
	 * A button's tag is this base plus its index, so buttons 1, 2 and 3 have tags 2, 3 and 4;
	 * labelTag is looked up only among a button's children, so it names the badge inside a button.
	 */
	public static byte buttonTagBase = 1;
	public static byte labelTag = 1;
	
	private static BlogMainMenu instance;
	
	/**
	 * Sets skipHistory so that the first goToBlogMainMenu call also sends the main-menu request,
	 * and empties the shared message queue before the screen is used.
	 */
	public BlogMainMenu() {
		super();
		
		this.screenType = 23;
		this.skipHistory = true;
		
		j_2 bg = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float w = this.getWidth();
		float h = this.getHeight();

		bg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		bg.setPosition(c_2.ccp(w * 0.5f, h * 0.5f));
		this.addChild(bg);
		
		GameController.messageQueue.removeAllElements();
		
		float startX = 20;
		float startY = this.getContentSize().b;
		
		// ids[k] is k for every slot, with ids[0] left at its default 0, so a button's user data
		// equals its grid index.
		int ids[] = new int[12];
		ids[1] = 1;
		ids[2] = 2;
		ids[3] = 3;
		ids[4] = 4;
		ids[5] = 5;
		ids[6] = 6;
		ids[7] = 7;
		ids[8] = 8;
		ids[9] = 9;
		ids[10] = 10;
		ids[11] = 11;

		for(int row = 0; row < 3; row++) {
			
			for(int col = 0; col < 5; col++) {
				// twelve buttons: two full rows and two in the last row
				if(row == 2 && col == 2)
					break;
				ButtonSprite but= new ButtonSprite(StringDecoder.getInstance().decode("AD4PEBYdCAEdSxcPCg=="), row*5 + col , 6, 2);
				but.setAnchorPoint(c_2.ccp(0, 0));
				// Cells are 90 apart, starting 20 in and one cell below the top; index 7 (row 1,
				// column 2) lands at 200, top minus 180.
				but.setPosition(c_2.ccp(col * 90 + startX, startY - 90 - (row * 90)));
				but.setUserData(ids[row*5 + col]);
				but.setTag(buttonTagBase + ids[row*5 + col]);
			
				this.addChild(but);
				// The method name is the same encoded string as chooseExecute's @Selector, which
				// is how a click reaches that method.
				but.setClickTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
			}	
		}

		setTitleU(EncodedStrings.decodedText512);
		
	}
	/**
	 * The next getInstance builds a new menu, so skipHistory is true again and the menu request is
	 * sent once more.
	 */
	public static void clearInstance() {
		instance = null;
	}
	
	public static BlogMainMenu getInstance() {
		if(instance == null) {
			instance = new BlogMainMenu();
		}
		return instance;
	}
	
	@Override
	public void backToPreviousScreen() {  
		// When bit 0x40 of the user flags is set, a notify message is shown and the screen stays,
		// so nothing is sent and the queue is kept.
		if((GameController.userData.flags & 0x40) > 0) {
			GameController.showCNotifyMessage(3, EncodedStrings.decodedText029, 
					this);
			return;
		}
		GameController.connection.sendTurnBackMainMenu();
		GameController.messageQueue.removeAllElements();
		
		GameController.setScreen(GroupScreen.getInstance(), 2);
	}
	
	/**
	 * Switches on the button's user data (0 to 11) and sends a request code with an argument
	 * array, mostly led by the current user id; the target screen gets its parent first so it can
	 * return here.
	 */
	@Selector("BAkCChEMIhcLBhIVCA==")
	public void chooseExecute(Object obj){
		
		
		ButtonSprite b = (ButtonSprite) obj;
		int btnTag = (Integer )b.getUserData();

		switch (btnTag) {
		case 0:
			GroupFeedScreen gfs = GroupFeedScreen.getInstance();
			gfs.setParentB1(this);
			gfs.sortMode = 1;
			GameController.c_request(this, 61, 
						true, new Object[]{Integer.valueOf(GameController.userData.userId),
							Integer.valueOf(0),(byte)1, Integer.valueOf(-1)});
		    break;
		case 1:
			NotificationScreen.getInstance().setParentB1(this);
			GameController.c_request(this, 103, 
					true, new Object[]{Integer.valueOf(GameController.userData.userId), 
					Integer.valueOf(0)});
			break;
			
		case 2:
			
			MessageListScreen2.getInstance().setParentB1(this);
			GameController.c_request(this, 82, 
					true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(0)});
			
			break;
			
		case 3:
			// Passes the singleton rather than this, which is the same object whenever the menu
			// was obtained through getInstance.
			MessageListScreen.getInstance().setParentB1(getInstance());
			GameController.c_request(this, 73, 
					true, 
					new Object[]{Integer.valueOf(GameController.userData.userId),
						Integer.valueOf(0)});
		    
			break;
		case 4:
			GroupListScreen.getInstance().setParentB1(this);
			GameController.c_request(this, 115, 
						true, new Object[]{Integer.valueOf(0),
						(byte)3,(byte)1,(byte)1,"",Integer.valueOf(-1)});
		    break;
		case 5:
			
			UserProfileScreen.getInstance().setParentB1(this);
			GameController.c_request(this, 69, 
					true, new Object[]{Integer.valueOf(GameController.userData.userId)});
			break;

		case 6:
			// This case uses whatever screen is current as the parent, not the menu.
			NotifyBox.getInstance().setParentB1(GameController.currentScreen);
			GameController.c_request(this, 71, 
					true, new Object[]{Integer.valueOf(GameController.userData.userId),
					Integer.valueOf(0)});
			break;
		case 7:
			BlogAlbumPage p = BlogAlbumPage.getInstance();
			p.setParentB1(this);
			GameController.c_request(this, 79, 
					true, new Object[]{Integer.valueOf(GameController.userData.userId),
					Integer.valueOf(0),""});
		
			
			break;
			
		case 8:
			BlogAlbumPage q = BlogAlbumPage.getInstance();
			q.setParentB1(this);
			// Uses the same code as case 7 but with -2 in place of the user id, and clears any
			// previous key search first.
			q.resetKeySearch();
			GameController.c_request(this, 79, 
					true, new Object[]{Integer.valueOf(-2),
					Integer.valueOf(0),""});

		    break;
			
		case 9:
			// Opens a popup on the root layer and sends no request.
			PlayerSearchPanel pp = PlayerSearchPanel.getInstance();
			PopupBox pop = new PopupBox();
			pop.setPanel(pp);
			pop.setTitle(EncodedStrings.decodedText186);
			pop.showPopup(GameController.rootLayer);
		    break;
		case 10:
			GameController.c_request(this, 132,
					true, new Object[]{Integer.valueOf(-3),Integer.valueOf(0),Byte.valueOf((byte)0),
					"",Integer.valueOf(-1),Byte.valueOf((byte)-1)});
			break;
		case 11:
			PlayerListPage.getInstance().setParentB1(this);
			GameController.c_request(this, 27, 
					true, new Object[]{Integer.valueOf(0)});
		break;
		
		}
		
	}
	
	/**
	 * Clears skipHistory after the first send, so later calls only switch screens, empty the queue
	 * and point this menu's parent back at GroupScreen.
	 */
	public void goToBlogMainMenu(int toScreenId) {
		GameController.setScreen(BlogMainMenu.getInstance(), 
			toScreenId, true);
		
		if(skipHistory) {
				GameController.connection.sendBlogMainmenuReq(GameController.userData.userId);
				skipHistory = false;
		}
		
		GameController.messageQueue.removeAllElements();
		this.setParentB1(GroupScreen.getInstance());
	}

	/**
	 * Tags base+1, base+2 and base+3 take nofnCount, msgCount and reqCount in that order; a count
	 * of zero or less just removes the old badge, so stale numbers never remain.
	 */
	public void setMainmenuParams(short msgCount, short reqCount,
			short nofnCount) {
		
		ButtonSprite b=null;
		d_2 l=null;
		
		b = (ButtonSprite)this.getChildByTag(
				buttonTagBase+1);
		
		
		if(b != null) {
			// Any old badge is removed before a new one is built, so a button never holds two
			// badges.
			b.removeChildByTag(BlogMainMenu.labelTag, true);
			
			if(nofnCount > 0) {
				l = d_2.makeLabel(nofnCount+"", 
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13.0f);
				l.setColor(p.a.m.j_2.ccc3(255, 255, 255));
				l.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				float maxWidth = 0;
				
				if(l.getContentSize().a > 15*GameController.uiScale)
					maxWidth = l.getContentSize().a - 10*GameController.uiScale;
				
				b.removeChildByTag(BlogMainMenu.labelTag, true);
				h_2 container = j_2.sprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="));
				
				l.setPosition(c_2.ccp((container.getContentSize().a*GameController.screenScale)/2, 
						(container.getContentSize().b*GameController.screenScale)/2));
				
				container.addChild(l);
				container.setAnchorPoint(c_2.ccp(0.f, 0.f));
				
				// With a (0,0) anchor, subtracting half the badge's scaled size lets half the
				// badge hang past the button's edge, then moves it back 10 units.
				container.setPosition(c_2.ccp((b.getContentSize().a*GameController.screenScale) - 
						(container.getContentSize().a*GameController.screenScale)/2.f - 10, 
						(b.getContentSize().b*GameController.screenScale) - (container.getContentSize().b*GameController.screenScale)/2.f - 10));
				
				// The count is kept on the badge so the set…Alert methods can increment it later
				// without a server value.
				container.setUserData((int)nofnCount);
				container.setTag(labelTag);
				
				b.addChild(container);
			}
		}
		
		b = (ButtonSprite)this.getChildByTag(
				buttonTagBase+2);
		
		if(b != null) {
			b.removeChildByTag(BlogMainMenu.labelTag, true);
			
			if(msgCount > 0) {
				l = d_2.makeLabel(msgCount + "", 
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13.0f);
				l.setColor(p.a.m.j_2.ccc3(255, 255, 255));
				l.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				float maxWidth = 0;
				
				if(l.getContentSize().a > 15*GameController.uiScale)
					maxWidth = l.getContentSize().a - 10*GameController.uiScale;
				
				b.removeChildByTag(BlogMainMenu.labelTag, true);
				h_2 container = j_2.sprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="));
				
				l.setPosition(c_2.ccp((container.getContentSize().a*GameController.screenScale)/2, 
						(container.getContentSize().b*GameController.screenScale)/2));
				
				container.addChild(l);
				container.setAnchorPoint(c_2.ccp(0.f, 0.f));
				
				container.setPosition(c_2.ccp((b.getContentSize().a*GameController.screenScale) - 
						(container.getContentSize().a*GameController.screenScale)/2.f - 10, 
						(b.getContentSize().b*GameController.screenScale) - (container.getContentSize().b*GameController.screenScale)/2.f - 10));
				
				container.setUserData((int)msgCount);
				container.setTag(labelTag);
				
				b.addChild(container);
			}
		}
		
		/**
		 * request
		 */
		
		b = (ButtonSprite)this.getChildByTag(
				buttonTagBase+3);
		
		if(b != null) {
			b.removeChildByTag(BlogMainMenu.labelTag, true);
			
			if(reqCount > 0) {
				l = d_2.makeLabel(reqCount + "", 
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13.0f);
				l.setColor(p.a.m.j_2.ccc3(255, 255, 255));
				l.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				float maxWidth = 0;
				
				if(l.getContentSize().a > 15*GameController.uiScale)
					maxWidth = l.getContentSize().a - 10*GameController.uiScale;
				
				b.removeChildByTag(BlogMainMenu.labelTag, true);
				h_2 container = j_2.sprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="));
				
				l.setPosition(c_2.ccp((container.getContentSize().a*GameController.screenScale)/2, 
						(container.getContentSize().b*GameController.screenScale)/2));
				
				container.addChild(l);
				container.setAnchorPoint(c_2.ccp(0.f, 0.f));
				
				container.setPosition(c_2.ccp((b.getContentSize().a*GameController.screenScale) - 
						(container.getContentSize().a*GameController.screenScale)/2.f - 10, 
						(b.getContentSize().b*GameController.screenScale) - (container.getContentSize().b*GameController.screenScale)/2.f - 10));
				
				container.setUserData((int)reqCount);
				container.setTag(labelTag);
				
				b.addChild(container);
			}
		}
		
	}
	/**
	 * Increments the message badge, for example from 4 to 5; if button 2 shows no badge, nothing
	 * is drawn, so a first alert after a zero count does not appear.
	 */
	public void setMessageAlert(){
		ButtonSprite b=null;
		d_2 l=null;
		
		b = (ButtonSprite)this.getChildByTag(
				buttonTagBase+2);
		
		if(b != null) {
			h_2 alertNode = b.getChildByTag(
					BlogMainMenu.labelTag);
			
			if(alertNode != null) {
				
				// The count is read before the badge is removed, because removal discards the node
				// that holds it.
				int tmp = ((Integer)alertNode.getUserData()).intValue();
				
				tmp = tmp + 1;
				
				b.removeChildByTag(BlogMainMenu.labelTag, true);
				
				l = d_2.makeLabel(tmp + "", 
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13.0f);
				
				l.setColor(p.a.m.j_2.ccc3(255, 255, 255));
				l.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				
				float maxWidth = 0;
				
				
				if(l.getContentSize().a > 15*GameController.uiScale)
					maxWidth = l.getContentSize().a - 10*GameController.uiScale;
				
				h_2 container = j_2.sprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="));
				
				l.setPosition(c_2.ccp((container.getContentSize().a*GameController.screenScale)/2, 
						(container.getContentSize().b*GameController.screenScale)/2));
				
				container.addChild(l);
				container.setAnchorPoint(c_2.ccp(0.f, 0.f));
				
				
				container.setPosition(c_2.ccp((b.getContentSize().a*GameController.screenScale) - 
						(container.getContentSize().a*GameController.screenScale)/2.f - 10, 
						(b.getContentSize().b*GameController.screenScale) - (container.getContentSize().b*GameController.screenScale)/2.f - 10));
				
				container.setUserData(tmp);
				container.setTag(labelTag);
				
				b.addChild(container);
			}
		}
	}
	/**
	 * Same increment for the notification badge on button 1, again only when a badge is already
	 * shown.
	 */
	public void setNotificationAlert(){
		ButtonSprite b=null;
		d_2 l=null;
		b = (ButtonSprite)this.getChildByTag(
				buttonTagBase+1);
		
		if(b != null) {
			h_2 alertNode = b.getChildByTag(
					BlogMainMenu.labelTag);
			
			if(alertNode != null) {
				
				int tmp = ((Integer)alertNode.getUserData()).intValue();
				
				tmp = tmp + 1;
				
				b.removeChildByTag(BlogMainMenu.labelTag, true);
				
				l = d_2.makeLabel(tmp + "", 
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13.0f);
				
				l.setColor(p.a.m.j_2.ccc3(255, 255, 255));
				l.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				
				float maxWidth = 0;
				
				
				if(l.getContentSize().a > 15*GameController.uiScale)
					maxWidth = l.getContentSize().a - 10*GameController.uiScale;
				
				j_2 container = j_2.sprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="));
				
				l.setPosition(c_2.ccp((container.getContentSize().a*GameController.screenScale)/2, 
						(container.getContentSize().b*GameController.screenScale)/2));
				
				container.addChild(l);
				container.setAnchorPoint(c_2.ccp(0.f, 0.f));
				
				
				
				container.setPosition(c_2.ccp((b.getContentSize().a*GameController.screenScale) - 
						(container.getContentSize().a*GameController.screenScale)/2.f - 10, 
						(b.getContentSize().b*GameController.screenScale) - (container.getContentSize().b*GameController.screenScale)/2.f - 10));
				
				container.setUserData(tmp);
				container.setTag(labelTag);
				
				b.addChild(container);
			}
		}
		
		
	}
	
	/**
	 * Same increment for the request badge on button 3, but this one builds the badge with
	 * CryptoUtils.create3PatchSprite and an extra size argument.
	 */
	public void setRequestAlert(){
		ButtonSprite b=null;
		d_2 l=null;
		b = (ButtonSprite)this.getChildByTag(
				buttonTagBase+3);
		
		if(b != null) {
			h_2 alertNode = b.getChildByTag(
					BlogMainMenu.labelTag);
			
			if(alertNode != null) {
				
				int tmp = ((Integer)alertNode.getUserData()).intValue();
				
				tmp = tmp + 1;
				
				b.removeChildByTag(BlogMainMenu.labelTag, true);
				
				l = d_2.makeLabel(tmp + "", 
						StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13.0f);
				
				l.setColor(p.a.m.j_2.ccc3(255, 255, 255));
				l.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				
				float maxWidth = 0;
				
				
				// Only a label wider than 15*uiScale gets an extra size: a label of 25 at uiScale
				// 1 gives 15, while smaller labels pass 0.
				if(l.getContentSize().a > 15*GameController.uiScale)
					maxWidth = l.getContentSize().a - 10*GameController.uiScale;
				
				h_2 container = CryptoUtils.create3PatchSprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="), 12.f,12.f,
						maxWidth*GameController.screenScale);
				
				l.setPosition(c_2.ccp((container.getContentSize().a*GameController.screenScale)/2, 
						(container.getContentSize().b*GameController.screenScale)/2));
				
				container.addChild(l);
				container.setAnchorPoint(c_2.ccp(0.f, 0.f));
				
				
				container.setPosition(c_2.ccp((b.getContentSize().a*GameController.screenScale) - 
						(container.getContentSize().a*GameController.screenScale)/2.f - 10, 
						(b.getContentSize().b*GameController.screenScale) - (container.getContentSize().b*GameController.screenScale)/2.f - 10));
				
				container.setUserData(tmp);
				container.setTag(labelTag);
				
				b.addChild(container);
			}
		}
	}
	
}
