package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.GroupFeedScreen;
import app.game.group.PhotoViewScene;
import app.game.group.GameController;
import app.game.group.EncodedStrings;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import widget.ContextMenu;
import widget.ListView;

import java.util.Vector;

public class UserProfileScreen extends BaseGroupScreen {

	
	private static UserProfileScreen instance = null;
	
	private String userName;
	private int nodeId;

	private CCNode contentNode;
	private CCLabel nameLabel;
	private ListView menu;
	private ContextMenu contextMenu;
	private Vector items;
	
	public UserProfileScreen() {
		super();

		screenType = 27;
		
		CCSprite bg = CCSprite.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float scrWidth = getWidth();
		float scrHeight = getHeight();
		bg.setAnchorPoint(CGPoint.ccp(.5f, .5f));
		bg.setPosition(CGPoint.ccp(scrWidth / 2.0f, scrHeight / 2.0f));
		this.addChild(bg);
		
		CCSprite back = CCSprite.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
		back.setAnchorPoint(CGPoint.ccp(0, 0));
		back.setPosition(CGPoint.ccp(0, 0));
		
		contentNode = CCNode.node();
		contentNode.setContentSize(CGSize.make(back.getContentSize().width, back.getContentSize().height));
		contentNode.setAnchorPoint(CGPoint.ccp(0, 0));
		float posY = 7;
		
		contentNode.setPosition(CGPoint.ccp((getContentSize().width - contentNode.getContentSize().width * GameController.screenScale) / 2.0f, posY));
		contentNode.addChild(back);
		this.addChild(contentNode);
		
		back = CCSprite.sprite(StringCodec.StringDecoder.getInstance().decode("EwAPV0wZCQg="));
		float wd = back.getContentSize().width; 
		back.setTextureRect(CGRect.make(wd / 2.0f, 0, wd / 2.0f, back.getContentSize().height));
		back.setScaleX(contentNode.getContentSize().width / back.getContentSize().width);
		back.setAnchorPoint(CGPoint.ccp(0, 0));
		back.setPosition(CGPoint.ccp(0, contentNode.getContentSize().height * GameController.screenScale));
		contentNode.addChild(back);
		
		nameLabel = CCLabel.makeLabel(" ", StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		nameLabel.setColor(ccColor3B.ccc3(255, 255, 0));
		nameLabel.setAnchorPoint(CGPoint.ccp(.5f, 0));
		nameLabel.setPosition(CGPoint.ccp(contentNode.getContentSize().width * GameController.screenScale / 2.0f, back.getPosition().y + 5));
		contentNode.addChild(nameLabel);
		
		menu = new ListView(contentNode, 0f, 0, 0, 0);
		menu.setItemSelectedTarget(this, StringCodec.StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
		menu.setAnchorPoint(CGPoint.ccp(0, 0));
		menu.setPosition(CGPoint.ccp(0, 0));
		contentNode.addChild(menu);
		
		contextMenu = new ContextMenu();
		contextMenu.addItem(0, EncodedStrings.decodedText491);
		contextMenu.onActivate();
		this.addChild(contextMenu, 95);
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
	
	public void chooseExecute(Object data) {
		if(menu.selectedItem instanceof ReplyItem) {
			if(nodeId != GameController.tickCounter) {
				PhotoViewScene.getInstance().setParentB1(this);
				PhotoViewScene.getInstance().viewPhotoByNodeID(nodeId, getUser_id(), null, (byte)0, false, null, (byte)1, (byte)1, true);
			}
		} else {
			switch(((SelectableTextItem)menu.selectedItem).getId()) {
			case 1:
				app.game.group.UserProfilePanel.getInstance().setActiveTab(0);
				GameController.c_request(this, 18, true, new Object[] {getUser_id()});
				break;
	
			case 2:
				GroupFeedScreen.getInstance().setParentB1(this);
				GroupFeedScreen.getInstance().sortMode = 1;
				
				GameController.c_request(this, 61, true, new Object[] {getUser_id(),0,(byte)1,-1});
				break;
	
			case 3:
				GameRate.getInstance().setParentB1(this);
				GameController.c_request(this, 79, true, new Object[] {getUser_id(),0,""});
				break;
	
			case 4:
				NotifyBox.getInstance().setParentB1(this);
				GameController.c_request(this, 71, true, new Object[] {getUser_id(),0});
				break;
	
			case 5:
				GameController.c_request(this, 132, true, new Object[] {-2,0,(byte)0,"",getUser_id(),Byte.valueOf((byte)-1)});
				break;
	
			case 6:
				MessageComposeScreen messageScreen = MessageComposeScreen.getInstance();
				messageScreen.setNewScreen(getUser_id(), userName, "", (byte)0);
				messageScreen.setParentB1(this);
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
		GroupMenuConfig.debugMode = true;
		GameController.c_request(this, 69, true, params);
	}
	
	public void onContextMenuClick(Object param) {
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
		super.setParentB1(parent);
	}
}
