/*
 * Shared profile screen for one user that builds a fixed layout once in its constructor: a
 * background, a content panel, a name label, a list menu and a context menu. SetUserProfile fills
 * that menu with a status row and numbered option rows. chooseExecute then maps the selected row
 * to a GameController.c_request call or to the message compose screen. screenId holds the shown
 * user's id and is reused by getUser_id, getParentParams and every request. SetUserProfile must
 * run before any selection, because nodeId and screenId are only set there.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import blog.NotifyBox;
import app.game.group.GroupFeedScreen;
import app.game.group.PhotoViewScene;
import app.game.group.GameController;
import app.game.group.EncodedStrings;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ContextMenu;
import widget.ListView;

import java.util.Vector;
import codec.Selector;

public class UserProfileScreen extends BaseGroupScreen {

	
	/**
	 * Built lazily by getInstance; clearInstance drops it so the next getInstance call rebuilds
	 * the whole layout.
	 */
	private static UserProfileScreen instance = null;
	
	private String userName;
	/**
	 * Photo id of the shown user; chooseExecute compares it with GameController.defaultPhotoId.
	 */
	private int nodeId;

	private h_2 contentNode;
	private d_2 nameLabel;
	private ListView menu;
	private ContextMenu contextMenu;
	private Vector items;
	
	public UserProfileScreen() {
		super();

		screenType = 27;
		
		j_2 bg = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float scrWidth = getWidth();
		float scrHeight = getHeight();
		bg.setAnchorPoint(c_2.ccp(.5f, .5f));
		bg.setPosition(c_2.ccp(scrWidth / 2.0f, scrHeight / 2.0f));
		this.addChild(bg);
		
		j_2 back = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
		back.setAnchorPoint(c_2.ccp(0, 0));
		back.setPosition(c_2.ccp(0, 0));
		
		contentNode = h_2.node();
		contentNode.setContentSize(f_2.make(back.getContentSize().a, back.getContentSize().b));
		contentNode.setAnchorPoint(c_2.ccp(0, 0));
		float posY = 7;
		
		// Centers the panel horizontally using its width scaled by screenScale, so a 480-wide
		// screen with a 400-wide panel at scale 1 gives x = 40; posY lifts it 7 units off the
		// bottom.
		contentNode.setPosition(c_2.ccp((getContentSize().a - contentNode.getContentSize().a * GameController.screenScale) / 2.0f, posY));
		contentNode.addChild(back);
		this.addChild(contentNode);
		
		back = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("EwAPV0wZCQg="));
		float wd = back.getContentSize().a; 
		back.setTextureRect(p.a.m.d_2.make(wd / 2.0f, 0, wd / 2.0f, back.getContentSize().b));
		back.setScaleX(contentNode.getContentSize().a / back.getContentSize().a);
		back.setAnchorPoint(c_2.ccp(0, 0));
		// Sits on the top edge of the panel, whose height is also multiplied by screenScale.
		back.setPosition(c_2.ccp(0, contentNode.getContentSize().b * GameController.screenScale));
		contentNode.addChild(back);
		
		nameLabel = d_2.makeLabel(" ", StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		nameLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		nameLabel.setAnchorPoint(c_2.ccp(.5f, 0));
		// Here back refers to the strip, so the label is centered 5 units above it.
		nameLabel.setPosition(c_2.ccp(contentNode.getContentSize().a * GameController.screenScale / 2.0f, back.getPosition().b + 5));
		contentNode.addChild(nameLabel);
		
		menu = new ListView(contentNode, 0f, 0, 0, 0);
		// The callback string equals the @Selector value on chooseExecute, which is how menu
		// selections reach that method.
		menu.setItemSelectedTarget(this, StringCodec.StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
		menu.setAnchorPoint(c_2.ccp(0, 0));
		menu.setPosition(c_2.ccp(0, 0));
		contentNode.addChild(menu);
		
		contextMenu = new ContextMenu();
		contextMenu.addItem(0, EncodedStrings.decodedText491);
		contextMenu.onActivate();
		this.addChild(contextMenu, 95);
		// Matches the @Selector on onContextMenuClick.
		contextMenu.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
		
		items = new Vector();
		setTitleU(EncodedStrings.decodedText314);
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	public static UserProfileScreen getInstance() {
		if(instance == null) {
			instance = new UserProfileScreen();
		}
		
		return instance;
	}
	
	/**
	 * Each call replaces the whole list. Row ids 1 to 5 are always added, and id 6 only when
	 * userId differs from the logged-in user's id. The local items shadows the field of the same
	 * name.
	 */
	public void SetUserProfile(int userId, String user_name, int photoID, String filePath, byte friendsStatus, String status_notice) {
		screenId = userId;
		userName = user_name;
		nodeId = photoID;

		Vector items = new Vector();
		ReplyItem status = new ReplyItem(userId, userName, status_notice, nodeId);
		items.add(status);

		nameLabel.setString(userName);
		items.add(new SelectableTextItem(EncodedStrings.decodedText313, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 1, true));
		items.add(new SelectableTextItem(EncodedStrings.decodedText503, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 2, true));
		items.add(new SelectableTextItem(EncodedStrings.decodedText506, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 3, true));
		items.add(new SelectableTextItem(EncodedStrings.decodedText531, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 4, true));
		items.add(new SelectableTextItem(EncodedStrings.decodedText532, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 5, true));

		// no message option on the own profile
		if(userId != GameController.userData.userId) {
			items.add(new SelectableTextItem(EncodedStrings.decodedText551 + " " + userName, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 6, true));
		}
		
		menu.setList(items, contentNode);
		menu.onActivate();
	}
	
	@Selector("BAkCChEMIhcLBhIVCA==")
	public void chooseExecute(Object data) {
		// The status row opens the photo viewer, but only when the user has a photo other than the
		// default; otherwise tapping it does nothing.
		if(menu.selectedItem instanceof ReplyItem) {
			if(nodeId != GameController.defaultPhotoId) {
				PhotoViewScene.getInstance().setParentB1(this);
				PhotoViewScene.getInstance().viewPhotoByNodeID(nodeId, getUser_id(), null, (byte)0, false, null, (byte)1, (byte)1, true);
			}
		} else {
			// The ids handled here are the ones assigned in SetUserProfile.
			switch(((SelectableTextItem)menu.selectedItem).getId()) {
			case 1:
				// The panel's tab is reset to 0 before request 18 is sent.
				app.game.group.UserProfilePanel.getInstance().setActiveTab(0);
				GameController.c_request(this, 18, true, new Object[] {getUser_id()});
				break;
	
			case 2:
				GroupFeedScreen.getInstance().setParentB1(this);
				// sortMode is set before the request so the feed screen already has it when the
				// request is sent.
				GroupFeedScreen.getInstance().sortMode = 1;
				
				GameController.c_request(this, 61, true, new Object[] {getUser_id(),0,(byte)1,-1});
				break;
	
			case 3:
				BlogAlbumPage.getInstance().setParentB1(this);
				GameController.c_request(this, 79, true, new Object[] {getUser_id(),0,""});
				break;
	
			case 4:
				NotifyBox.getInstance().setParentB1(this);
				GameController.c_request(this, 71, true, new Object[] {getUser_id(),0});
				break;
	
			case 5:
				// This case registers no parent screen; the user id is the fifth parameter.
				GameController.c_request(this, 132, true, new Object[] {-2,0,(byte)0,"",getUser_id(),Byte.valueOf((byte)-1)});
				break;
	
			case 6:
				MessageComposeScreen messageScreen = MessageComposeScreen.getInstance();
				messageScreen.setNewScreen(getUser_id(), userName, "", (byte)0);
				messageScreen.setParentB1(this);
				// Opens the compose screen directly, with no server request.
				GameController.setScreen(messageScreen, 1);
				break;
				
			}
		}
		
	}
	
	@Override
	public Object[] getParentParams() {
		return new Object[] { screenId };
	}

	public int getUser_id() {
		return screenId;
	}
	
	@Override
	public void loadingScreen(Object[] params) {
		// The static goingBack flag is raised before the params are forwarded unchanged to request
		// 69.
		GroupMenuConfig.goingBack = true;
		GameController.c_request(this, 69, true, params);
	}
	
	@Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
	public void onContextMenuClick(Object param) {
		// The constructor adds only item 0, so any other id falls through and nothing happens.
		switch(((ContextMenu)param).selectedId) {
		case 0:
			BlogMainMenu.getInstance().goToBlogMainMenu(2);
			break;
		}
	}
	
	@Override
	public void onMenuButtonClicked(Object param) {		
		contextMenu.onToggleMenu(param);
	}
	
	@Override
	public void setParentB1(BaseGroupScreen parent) {
		// Only delegates to the base implementation.
		super.setParentB1(parent);
	}
}
