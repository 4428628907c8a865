package app.game.group;

import big.packet.model.ShortRecord;
import blog.BlogNavigator;
import app.blog.PlayerListPage;
import app.board.SoundManager;
import codec.StringDecoder;
import engine.core.actions.base.ActionFactory;
import engine.core.actions.instant.CallFunc;
import engine.core.actions.interval.ActionSequence;
import engine.core.actions.interval.Animate;
import engine.core.actions.interval.Delay;
import engine.core.actions.interval.FadeIn;
import engine.core.actions.interval.FadeOut;
import engine.core.actions.interval.MoveTo;
import engine.core.nodes.Animation;
import engine.core.nodes.Label;
import engine.core.nodes.Node;
import engine.core.nodes.Sprite;
import engine.core.nodes.SpriteFrame;
import engine.core.nodes.SpriteFrameCache;
import engine.core.types.Color;
import engine.core.types.Color4;
import engine.core.types.Point;
import engine.core.types.Rect2;
import engine.core.types.Size;
import java.util.ArrayList;
import java.util.Vector;
import app.model.EventItem;
import app.reward.FreeXuPopup;
import utils.InviteHelper;
import utils.LocationHelper2;
import utils.MenuFactory;
import widget.Button2;
import widget.ContextMenu;
import widget.EventButton;
import widget.HorizontalList;
import widget.ImageButton;
import widget.OptionMenu;
import widget.PopupLayer;
import widget.ScaledSpriteSheet;

public class GroupScreen extends BaseGroupScreen
{
	private static GroupScreen instance = null;

	EventItem eventItem = null;

	PhotoSlot avatar;
	Label nameLabel;
	Label balanceLabel;
	Button2 topUpButton;

	HorizontalList itemList;


	Sprite kmAlertIcon;

	Label countLabel;
	Sprite newGameAlertIcon;

	ContextMenu contextMenu;

	public GroupScreen()
	{
		this.screenType = 5;

		Sprite topBG = Sprite.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float winsz_width = GameController.getWidth();
		float winsz_height = GameController.getHeight();

		topBG.setAnchorPoint(Point.ccp(0.5f, 0.5f));

		topBG.setPosition(winsz_width/2, winsz_height/2);

		this.addChild(topBG);

		GameController.messageQueue.removeAllElements();
		// Status flag 0x40 shows a fixed grid of game buttons instead of the game list
		if((GameController.userData.statusFlags & 0x40) > 0) {
			int ids[] =
				new int[] { 1, 2, 3, 7, 6, 11, 9, 8, 18 };

			int k = 0;
			for (int y = 0; y < 3; y++) {
				for (int x = 0; x < 3; x++) {
					if ( ids[y*3+x] == 6
						|| ids[y*3+x] == 20
						|| ids[y*3+x] == 8)
						continue;

					Button2 button = new Button2(StringDecoder.getInstance().decode("Cj4PEBYdCAEdSxcPCg=="), y * 3 + x, 5, 2);
					button.setAnchorPoint(Point.ccp(0, 0));
					button.setPosition(Point.ccp(14 + (k % 4) * 120, winsz_height - 100 - (k / 4) * 100));

					k ++;
					button.setUserData(ids[y*3+x]);
					this.addChild(button);
					button.setClickTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
				}
			}
		}



		Sprite p = Sprite.sprite(StringDecoder.getInstance().decode("BQ4ZEQ0EOB8PCwINQxUMDg=="));
		p.setAnchorPoint(Point.ccp(0, 0));
		p.setPosition(Point.ccp(0, 0));
		this.addChild(p);



		Sprite border = Sprite.sprite(StringDecoder.getInstance().decode("BhcMEQMbOB8PCwINQxUMDg=="));
		border.setAnchorPoint(Point.ccp(0, 0));
		border.setPosition(Point.ccp(1, 1));
		p.addChild(border);

		avatar = new PhotoSlot(GameController.userData.photo, StringDecoder.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
		avatar.setCSize(Size.make(GameController.uiScale * 49, GameController.uiScale * 49));
		ImageButton avatarButton = new ImageButton(avatar);
		avatarButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8kJjIBCBsBJgsIDg4HDQ=="));
		avatarButton.setAnchorPoint(Point.ccp(0, 0));
		avatarButton.setPosition(Point.ccp(1, 1));
		p.addChild(avatarButton);

		nameLabel = Label.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12);
		nameLabel.setAnchorPoint(Point.ccp(0,0));
		nameLabel.setPosition(Point.ccp(58,30));
		nameLabel.setColor(Color.ccc3(255, 255, 255));

		p.addChild(nameLabel);

		Sprite xuIcon = Sprite.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
		xuIcon.setTextureRect(Rect2.make(xuIcon.getContentSize().width / 2, 0, xuIcon.getContentSize().width / 2, xuIcon.getContentSize().height));
		xuIcon.setAnchorPoint(Point.ccp(0, 0));
		xuIcon.setPosition(Point.ccp(58, 5));
		p.addChild(xuIcon);

		balanceLabel = Label.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 11);
		balanceLabel.setAnchorPoint(Point.ccp(0,0));
		balanceLabel.setPosition(Point.ccp(77, 5));
		balanceLabel.setColor(Color.ccc3(255, 255, 255));
		p.addChild(balanceLabel);

		topUpButton = new Button2(StringDecoder.getInstance().decode("Fw0YFj0ECAELHEkRAwI="), 1);
		topUpButton.setAnchorPoint(Point.ccp(0, 0));
		topUpButton.setPosition(Point.ccp(122, 5));
		topUpButton.setClickTarget(this, StringDecoder.getInstance().decode("Fw0YFi8GCQoXJgsIDg4HDQ=="));
		p.addChild(topUpButton);


		if((GameController.userData.statusFlags & 0x40) > 0) {
			xuIcon.setVisible(false);
			balanceLabel.setVisible(false);
			topUpButton.setVisible(false);
		}

		Node itemListNode = Node.node();
		itemListNode.setContentSize(GameController.uiScale * winsz_width, GameController.uiScale * ( winsz_height - 80 ));
		itemListNode.setAnchorPoint(Point.ccp(0, 0));
		itemListNode.setPosition(Point.ccp(5, 25));

		itemList = new HorizontalList(2, itemListNode, 0, 0, 0, 5);
		itemList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8qMyUICgonEQIMPgAODAQbCwE="));

		int iconIds[] =
			new int[] { 5, 6, 20, 7, 22, 10, 9, 17, 11, 2, 21, 19, 4, 12 };

		Vector list = new Vector();
		for (int i = 0; i < iconIds.length; i ++) {
			GameTitleNode titleNode = new GameTitleNode(iconIds[i]);
			titleNode.paddingX = 10;
			titleNode.paddingY = 25;
			list.add(titleNode);

		}
		if((GameController.userData.statusFlags & 0x40) > 0)
			itemListNode.setVisible(false);

		this.addChild(itemListNode);
		itemList.setList(list, itemListNode);
		itemList.setAnchorPoint(Point.ccp(0, 0));
		itemList.setPosition(Point.ccp(0, 0));
		itemListNode.addChild(itemList);



		Button2 newsButton1 = new Button2(StringDecoder.getInstance().decode("BRUDOgwIFxcbSxcPCg=="), 1);
		newsButton1.setTouchSwallow(true);
		newsButton1.setAnchorPoint(Point.ccp(1, 0));
		newsButton1.setAnchorPointScale(Point.ccp(1, 0));
		newsButton1.setPosition(Point.ccp(GameController.getWidth() + 2 - newsButton1.getContentSize().width * GameController.screenScale, 0));
		newsButton1.setShrinkParameter(0.95f, 0.95f, 0.97f);
		newsButton1.setClickTarget(this, StringDecoder.getInstance().decode("Fw0YFi8GCQoXJgsIDg4HDQ=="));

		if((GameController.userData.statusFlags & 0x40) > 0)
			newsButton1.setVisible(false);


		ArrayList frames = new ArrayList();
		ScaledSpriteSheet helpIconAtlas = new ScaledSpriteSheet(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), 40, 40);
		for (int iIndex = 1; iIndex <= 2; iIndex++) {
			Sprite iIcon = MenuFactory.createSpriteFromAtlas(helpIconAtlas, 1, iIndex);
			SpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(SpriteFrame.frame(iIcon.getTexture(), iIcon.getTextureRect(), Point.zero()), StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex);
			frames.add(SpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex));
		}

		kmAlertIcon = Sprite.sprite((SpriteFrame) frames.get(0));
		kmAlertIcon.setAnchorPoint(Point.ccp(0, 0));

		kmAlertIcon.setPosition(Point.ccp(
			newsButton1.getContentSize().width * GameController.screenScale - kmAlertIcon.getContentSize().width * GameController.screenScale,
			newsButton1.getContentSize().height * GameController.screenScale - kmAlertIcon.getContentSize().height * GameController.screenScale));

		ActionFactory animate = ActionFactory.action(Animate.action(0.5f,
				Animation.animation(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), frames), true));

		newsButton1.addChild(kmAlertIcon);
		kmAlertIcon.runAction(animate);
		kmAlertIcon.setVisible(GameController.isPaused);

		addChild(newsButton1, 1);
		if((GameController.userData.statusFlags & 0x40) > 0 || (GameController.userData.statusFlags & 0x80) > 0)
			newsButton1.setVisible(false);

		Button2 newsButton = new Button2(StringDecoder.getInstance()
				.decode("BRUDOgUICgpAFQkG"), 1);
		newsButton.setTouchSwallow(true);
		newsButton.setAnchorPoint(Point.ccp(0, 0));
		newsButton.setAnchorPointScale(Point.ccp(0.5f, 1));
		newsButton.setPosition(Point.ccp(360, 10));
		newsButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		newsButton.setClickTarget(this, StringDecoder.getInstance().decode("CQQaIgMEAhwtCQ4CBgAG"));
		addChild(newsButton, 1);

		Button2 newGameButton = new Button2(StringDecoder.getInstance()
				.decode("BRUDOgQbAgoWEEkRAwI="), 1);
		newGameButton.setTouchSwallow(true);
		newGameButton.setAnchorPoint(Point.ccp(1, 0));
		newGameButton.setAnchorPointScale(Point.ccp(1, 0));
		newGameButton.setPosition(Point.ccp(320, 10));
		newGameButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		newGameButton.setClickTarget(this, StringDecoder.getInstance()
				.decode("ARMIADocJAMHBgwECQ=="));
		addChild(newGameButton, 1);

		Button2 paymentButton = new Button2(StringDecoder.getInstance()
				.decode("BRUDOgYAAgEKBAlPHQsF"), 1);
		paymentButton.setTouchSwallow(true);
		paymentButton.setAnchorPoint(Point.ccp(1, 0));
		paymentButton.setAnchorPointScale(Point.ccp(1, 0));
		paymentButton.setPosition(Point.ccp(280, 10));
		paymentButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		paymentButton.setClickTarget(this,
				StringDecoder.getInstance().decode("CgADAjohJAMHBgwECQ=="));
		addChild(paymentButton, 1);

		Button2 rankButton = new Button2(StringDecoder.getInstance()
				.decode("BRUDOgUABgYaFw5PHQsF"), 1);
		rankButton.setTouchSwallow(true);
		rankButton.setAnchorPoint(Point.ccp(0, 0));
		rankButton.setAnchorPointScale(Point.ccp(0.5f, 1));
		rankButton.setPosition(Point.ccp(240, 10));
		rankButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		rankButton.setClickTarget(this, StringDecoder.getInstance().decode("Ag8ZABAdBgYACAIPGSYOAAQECwE="));
		addChild(rankButton, 1);

		Button2 pjButton = new Button2(StringDecoder.getInstance()
				.decode("BRUDOgEBBgEJADgSCBcUDBVBHgsA"), 1);
		pjButton.setTouchSwallow(true);
		pjButton.setAnchorPoint(Point.ccp(0, 0));
		pjButton.setAnchorPointScale(Point.ccp(0.5f, 1));
		pjButton.setPosition(Point.ccp(200, 10));
		pjButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		pjButton.setClickTarget(this, StringDecoder.getInstance().decode("BAkMCwUMNAocEwITLgkLCgwKCg=="));
		addChild(pjButton, 1);

		Button2 helpButton = new Button2(StringDecoder.getInstance()
				.decode("AD4PEBYdCAExCwIWHksSBwA="), 1);
		helpButton.setTouchSwallow(true);
		helpButton.setAnchorPoint(Point.ccp(0, 0));
		helpButton.setPosition(Point.ccp(0, winsz_height - 38 - helpButton.getContentSize().height
				* GameController.screenScale - 1));
		helpButton.setClickTarget(this, StringDecoder.getInstance()
				.decode("CQQaFiEFDgwFAAM="));
		addChild(helpButton, 1);

		if((GameController.userData.statusFlags & 0x40) > 0) {
			paymentButton.setVisible(false);
			rankButton.setVisible(false);
			newGameButton.setVisible(false);
			newsButton.setVisible(false);
			helpButton.setVisible(false);
			pjButton.setVisible(false);
		}
		else
		if((GameController.userData.statusFlags & 0x80) > 0) {
			paymentButton.setVisible(false);
			rankButton.setVisible(false);
			newGameButton.setVisible(false);
			newsButton.setVisible(false);
			helpButton.setVisible(false);
			pjButton.setVisible(false);
		}


		Sprite countSprite = Sprite.sprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="));
		countLabel = Label.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12);
		countLabel.setColor(Color.ccc3(255, 255, 255));
		countLabel.setAnchorPoint(Point.ccp(0.5f, 0.5f));
		countLabel.setPosition(Point.ccp(countSprite.getContentSize().width * GameController.screenScale / 2,
				countSprite.getContentSize().height * GameController.screenScale/ 2));
		countSprite.addChild(countLabel);

		countSprite.setAnchorPoint(Point.ccp(0, 0));
		countSprite.setPosition(Point.ccp(helpButton.getContentSize().width * GameController.screenScale
				- countSprite.getContentSize().width * GameController.screenScale / 2 - 5, countSprite.getContentSize().height
				* GameController.screenScale /2 - 5));

		countSprite.setVisible(false);

		helpButton.addChild(countSprite);

		newGameAlertIcon = Sprite.sprite(StringDecoder.getInstance().decode("EwAEAgMEAjAAABBMDxAWHQgBQBUJBg=="));
		newGameAlertIcon.setAnchorPoint(Point.ccp(0, 0));
		newGameAlertIcon.setPosition(Point.ccp(newsButton.getContentSize().width * GameController.screenScale
				- newGameAlertIcon.getContentSize().width * GameController.screenScale / 2 - 5, newsButton.getContentSize().height
				* GameController.screenScale - newGameAlertIcon.getContentSize().height * GameController.screenScale / 2 - 5));
		newGameAlertIcon.setVisible(false);

		newsButton.addChild(newGameAlertIcon);

		contextMenu = new ContextMenu();

		contextMenu.addItem(18, EncodedStrings.playerSearchText);
		contextMenu.addItem(15, EncodedStrings.serverListText);
		contextMenu.addItem(17, EncodedStrings.changeServerText);
		contextMenu.addItem(19, EncodedStrings.inviteFriendsText);
		contextMenu.addItem(22, EncodedStrings.contactText);
		contextMenu.addItem(21, EncodedStrings.messageListText);
		if((GameController.userData.statusFlags & 0x80) > 0)
			contextMenu.addItem(10, EncodedStrings.myProfileText);
		contextMenu.addItem(13, EncodedStrings.communityText);
		if((GameController.userData.statusFlags & 0x80) > 0)
			contextMenu.addItem(20, EncodedStrings.notifyInfoText);
		contextMenu.addItem(12, EncodedStrings.sendMessageText);
		contextMenu.onActivate();
		contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
		addChild(contextMenu, 95);
	}

	public static void clearInstance()
	{
		instance = null;
	}

	public static GroupScreen getInstance() {
		if (instance == null) {
			instance = new GroupScreen();
		}
		return instance;
	}

	@Override
	public void backToPreviousScreen() {
		GameController.showCNotifyMessage(3, EncodedStrings.exitConfirmText, this);
	}

	public void changeServerClicked(Object sender) {
		GameController.c_request(this, 135, true, null);
	}

	public void chooseExecute(Object sender) {
		switch((Integer) ((Button2)sender).getUserData()){
			case 1:
				GameController.c_request(this, 47, true, 
						new Object[] {-1, -1});
				break;

			case 2:
				BlogNavigator.getInstance().goToBlogMainMenu(1);
				break;

			case 3:
				GameController.c_request(this, 132, true,
						new Object[]{-1, 0, (byte) 0, "", -1, (byte) -1});
				break;
			case 4:
				UserProfilePanel.getInstance().setActiveTab(0);
				GameController.c_request(this, 18, true, new Object[]{ GameController.userData.userId});
				break;
			case 5:
				ShopPanel shopPanel4 = ShopPanel.getInstance();
				if((GameController.userData.statusFlags & 0x80) == 0)
					shopPanel4.setActiveTab(0);
				else
					shopPanel4.setActiveTab(3);
				GameController.c_request(null, 5, true, null);
				break;

			case 6:
				ShopPanel shopPanel3 = ShopPanel.getInstance();
				if((GameController.userData.statusFlags & 0x80) == 0)
					shopPanel3.setActiveTab(2);
				else
					shopPanel3.setActiveTab(1);

				GameController.c_request(null, 5, true, null);
				break;


			case 7:
				GroupMemberScreen screen = GroupMemberScreen.getInstance();
				screen.offset = 0;
				screen.reverseOrder = false;
				GameController.c_request(this, 54, true, null);
				break;
				
			case 8:
				GameController.c_request(this, 132, true,
						new Object[]{-4, 0, (byte) 0, "", -1, (byte) -1});
				break;

			case 9:
				GameController.setScreen(HelpScreen.getInstance(), 1);
				break;

			case 11:
				searchAround();
				break;
				
			case 18:
				PlayerSearchPanel searchPanel = PlayerSearchPanel.getInstance();
				PopupLayer popupLayer = new PopupLayer();
				popupLayer.setPanel(searchPanel);
				popupLayer.setTitle(EncodedStrings.playerSearchTitle);
				popupLayer.showPopup(GameController.rootLayer);

				break;

			default:
				break;
		}
	}


	public void entertainmentClicked(Object sender) {
		GameController.c_request(this, 132, true,
				new Object[]{-1, 0, (byte) 0, "", -1, (byte) -1});
	}

	public void freeXuClicked(Object sender) {
		GameController.setScreen(FreeXuPopup.getInstance(), 1);
	}

	public void mangXHClicked(Object sender) {
		BlogNavigator.getInstance().goToBlogMainMenu(1);
	}

	@Override
	public void messageBoxInputExecute(String text) {
		if (messageBoxType == 3) {
			GameController.c_request(this, 25, true, new Object[]{text});
			GameController.chatTextEditor.setText("");
		} else if (messageBoxType == 2){
			text = text.trim();
			if (text.length() == 0)
				GameController.showCNotifyMessage(-1, EncodedStrings.emptyPhoneText, this);
			else if (!CryptoUtils.isPhoneNumber(text))
				GameController.showCNotifyMessage(-1, EncodedStrings.invalidPhoneText, this);
			else
				GameController.c_request(this, 40, true, new Object[]{text});
		}
	}

	public void newGamesClicked (Object sender) {
		GameController.c_request(this, 754, true, null);
	}

	public void newsClicked(Object sender) {
		GameController.c_request(this, 132, true,
				new Object[]{-4, 0, (byte) 0, "", -1, (byte) -1});
	}

	@Override
	public void onActivate() {
		GameController.userData.tableId = 0;
		GameController.userData.roomId = 0;
		GameController.userData.seatId = 0;
		GameController.userData.matchId = 0;

		if(GameController.selectedItemId > 0) {
			countLabel.setString("" + (int) GameController.selectedItemId);
			countLabel.getParent().setVisible(true);
		}
		else
			countLabel.getParent().setVisible(false);

		GameController.messageQueue.removeAllElements();
		if(GameController.userData.inviteEnabled) {
			contextMenu.setVisibled(19, true);
		} else {
			contextMenu.setVisibled(19, false);
		}
		if((GameController.userData.statusFlags & 4) == 0) {
			contextMenu.setVisibled(15, true);
		} else {
			contextMenu.setVisibled(15, false);
		}

		if ((GameController.userData.statusFlags & 0x20) > 0) {
			contextMenu.setVisibled(17, true);
		} else {
			contextMenu.setVisibled(17, false);
		}

		if ((GameController.userData.statusFlags & 0x40) > 0) {
			contextMenu.setVisibled(15, false);
			contextMenu.setVisibled(20, false);
		}
		// Reset menu item positions after the visibility changes
		contextMenu.resetPosition();
		
		nameLabel.setString(Label.adaptTextByWidth(GameController.userData.nickname, 150, StringDecoder
				.getInstance().decode("JhMEBA5EJQACASo1"), 12));
		balanceLabel.setString(CryptoUtils.getDisplayAmount(GameController.userData.balance, '.'));

		topUpButton.setPosition(balanceLabel.getPosition().x + balanceLabel.getContentSize().width * GameController.screenScale + 4, 5);
		this.itemList.onActivate();

		this.avatar.resetPhoto(GameController.userData.photo);

		super.onActivate();
	}

	public void onConnectServer() {
		GameController.c_request(this, 1, true, null);
	}

	public void onContextMenuClick(Object sender) {
		switch (((ContextMenu) sender).selectedId) {
			case 9:
				GameController.c_request(this, 754, true, null);
				break;

			case 10:
				UserProfilePanel.getInstance().setActiveTab(2);
				GameController.c_request(this, 18, true, new Object[]{GameController.userData.userId});
				break;

			case 12:
				GameController.chatTextEditor.setMaxLength(100);
				showMessageInput(0, EncodedStrings.sendMessagePrompt, 3);
				break;

			case 13:
				GameController.c_request(this, 52, true, null);
				break;

			case 15:
				GameController.c_request(this, 127, true, null);
	 			break;

			case 17:
				GameController.c_request(this, 135, true, null);
				break;

			case 18:
				PlayerSearchPanel panel = PlayerSearchPanel.getInstance();
				PopupLayer popupLayer = new PopupLayer();
				popupLayer.setPanel(panel);
				popupLayer.setTitle(EncodedStrings.playerSearchTitle);
				popupLayer.showPopup(GameController.rootLayer);
				break;

			case 19:
				InviteHelper.getInstance().inviteFriendNoLogin();
				break;

			case 20:
				GameController.showCNotifyMessage(29, EncodedStrings.notifyInfoMessage, this).setData(new Object[]{80});
				break;
				
			case 21:
				PlayerListPage.getInstance().setParentB1(this);
				GameController.c_request(this, 27, true, new Object[]{0});
				break;

			case 22:
				GameController.c_request(null, 128, true, new Object[]{2000242, (byte) 1});
				break;

			default:
				break;
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();

		removeChild(contextMenu, false);
		addChild(contextMenu);

		ArrayList frames = new ArrayList();
		ScaledSpriteSheet helpIconAtlas = new ScaledSpriteSheet(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), 40, 40);
		for (int iIndex = 1; iIndex <= 2; iIndex++) {
			Sprite iIcon = MenuFactory.createSpriteFromAtlas(helpIconAtlas, 1, iIndex);
			SpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(SpriteFrame.frame(iIcon.getTexture(), iIcon.getTextureRect(), Point.zero()), StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex);
			frames.add(SpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex));
		}
		ActionFactory animate = ActionFactory.action(Animate.action(0.5f,
				Animation.animation(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), frames), true));
		kmAlertIcon.runAction(animate);
		kmAlertIcon.setVisible(GameController.isPaused);
	}

	public void onGVGameItemSelected(Object sender) {
		GameTitleNode item = (GameTitleNode)itemList.selectedItem;
		SoundManager.playSound(13);
		RoomSelectScreen.getInstance().clearTableList();
		GameController.lastSelectedIndex = item.getId();
		GameController.userData.roomId = -1;
		GameController.c_request(this, 2, true, new Object[]{GameController.lastSelectedIndex});
	}

	public void onICPhotoClicked(Object sender) {
		GameController.c_request(null, 18, true, new Object[]{GameController.userData.userId});
	}

	@Override
	public void onMenuButtonClicked(Object sender) {
		contextMenu.onToggleMenu(sender);
	}

	public void onOptionMenuServerList(Object sender) {
		OptionMenu optionMenu = (OptionMenu) sender;
		ShortRecord[] temp = (ShortRecord[]) optionMenu.getUserData();

		for(int i = 0; i < temp.length; i++) {
			ShortRecord item = temp[i];
			if(item.id == optionMenu.selectedId) {
				GameController.serverName = item.title;
				GameController.serverPort = item.level;

				GameController.connection.closeConnection(-1);
				GameController.connection = null;
				GameController.connected = false;
				GameController.userData.connectionState = 0;

				GameController.c_request();

				CallFunc delay = CallFunc.action(this, StringDecoder.getInstance().decode("CA8uCgwHAgwaNgITGwAQ"));
				runAction(ActionSequence.actions(Delay.actionWithDuration(3f), delay));
			}
		}
	}

	public void plusMoneyClicked(Object sender) {
		ShopPanel.getInstance().setActiveTab(0);
		GameController.c_request(null, 5, true, null);
	}
	
	public void searchAround() {
		GameController.c_request();
		LocationHelper2.getInstance().requestSearchGPSPlayer("", 0, 0, 0, 0, 0, false);
	}

	public void setEventItem(EventItem eventItem) {
		this.eventItem = null;
		this.eventItem = new EventItem(eventItem.id, eventItem.image, eventItem.action, eventItem.text, eventItem.param);
	}

	public void setNewGameAlertVisible(boolean visible) {
		newGameAlertIcon.setVisible(visible);
	}

	public void setNewKMAlertVisible(boolean visible) {
		kmAlertIcon.setVisible(visible);
	}

	public void showEventGame() {
		GameController.rootLayer.removeChildByTag(3189792, true);
		removeChildByTag(3189793, true);

		if(eventItem != null){
			Sprite eventIcon = Sprite.sprite(eventItem.image);
			EventButton button = new EventButton(Color4.ccc4(0, 0, 0, 0), eventIcon.getContentSize().width, eventIcon.getContentSize().height);
			button.setEventItem(eventItem);
			button.setTag(3189792);
			eventIcon.setAnchorPoint(Point.ccp(0,0));
			eventIcon.setPosition(Point.ccp(0,0));
			button.addChild(eventIcon);
			button.setPosition(Point.ccp(GameController.getWidth()/2 - button.getContentSize().width * GameController.screenScale / 2,
					GameController.getHeight() - button.getContentSize().height * GameController.screenScale));
			GameController.rootLayer.addChild(button, 10);
			eventIcon.runAction(ActionFactory.action(ActionSequence.actions(FadeIn.actionWithDuration(0.5f), Delay.actionWithDuration(0.5f),
					FadeIn.actionWithDuration(0.5f), Delay.actionWithDuration(5), FadeOut.actionWithDuration(0.5f))));

			Label label = Label.makeLabel(eventItem.text, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			label.setTag(3189793);
			label.setAnchorPoint(0,0);
			label.setPosition(Point.ccp(30, getHeight() - 38 - label.getContentSize().height * GameController.screenScale - 10));
			addChild(label);

			float pX = label.getPosition().x;
			float suggestWidth = GameController.getWidth() * GameController.uiScale - 50;
			// Scroll the text when it is wider than the available space
			boolean shouldScroll = label.getContentSize().width > suggestWidth;
			if(shouldScroll){
				float scrollIdealY = label.getContentSize().width - suggestWidth;
				label.cleanup();
				label.setPosition(Point.ccp(pX, label.getPosition().y));
				float width = -label.getContentSize().width * GameController.screenScale;
				label.runAction(ActionFactory.action(ActionSequence.actions(MoveTo.action(scrollIdealY * 3 / 170, Point.ccp(suggestWidth * GameController.screenScale + width + pX, label.getPosition().y)),
						Delay.actionWithDuration(3), MoveTo.action(1, Point.ccp(pX,label.getPosition().y)))));
			}
		}
	}

	public void showServerList(ShortRecord[] arr) {
		OptionMenu optionMenu = new OptionMenu(EncodedStrings.serverListTitle);
		for(int i = 0; i < arr.length; i++) {
			ShortRecord record = arr[i];
			optionMenu.addItem(record.id, record.name, StringDecoder.getInstance().decode("CAxDFQwO"));
		}
		optionMenu.setData(arr);
		optionMenu.onActivate();
		optionMenu.setClickTarget(this, StringDecoder.getInstance()
				.decode("CA8iFRYACAEjAAkUPgAQHwIdIgwUFQ=="));
		optionMenu.setUserData(arr);
		optionMenu.openOptionMenu(GameController.rootLayer);
	}


	public void updateBalanceLabel() {
		this.balanceLabel.setString(CryptoUtils.getDisplayAmount(GameController.userData.balance, '.'));
		topUpButton.setPosition(balanceLabel.getPosition().x + balanceLabel.getContentSize().width * GameController.screenScale + 4, 5);
	}
}
