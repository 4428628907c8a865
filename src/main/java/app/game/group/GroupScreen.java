/*
 * Builds and drives a singleton screen with a top bar (avatar, name, balance, top-up button), a
 * horizontal list of game titles, a row of bottom buttons, a context menu and an optional event
 * banner. Each widget registers a selector string with this object, and the method carrying the
 * matching @Selector turns the click into a GameController.c_request call, a popup or a screen
 * change. User flag bits read in the constructor decide which widgets are added or hidden, while
 * onActivate refreshes player data and context-menu visibility each time the screen is shown.
 * Server switching runs showServerList, then onOptionMenuServerList, then onConnectServer after a
 * delay.
 */
package app.game.group;

import big.packet.model.ShortRecord;
import app.blog.BlogMainMenu;
import app.blog.PlayerListPage;
import app.board.SoundManager;
import codec.StringDecoder;
import p.a.a.d.a_2;
import p.a.a.d.e_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.h.l_2;
import p.a.h.m_2;
import p.a.m.k_2;
import p.a.m.c_2;
import p.a.m.f_2;
import static p.a.a.a.c_2.action;
import static p.a.h.a_2.animation;
import static p.a.m.d_2.make;
import static p.a.m.j_2.ccc3;
import java.util.ArrayList;
import java.util.Vector;
import app.model.EventItem;
import app.reward.FreeXuPopup;
import utils.FacebookHelper;
import utils.LocationHelper2;
import utils.MenuFactory;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.EventButton;
import widget.HorizontalList;
import widget.ImageButton;
import widget.OptionMenu;
import widget.PopupBox;
import widget.ScaledSpriteSheet;
import codec.Selector;

public class GroupScreen extends BaseGroupScreen
{
	/**
	 * Lazily built by getInstance; because flag-dependent layout is fixed in the constructor,
	 * clearInstance must be called before the next getInstance for changed flags to take effect.
	 */
	private static GroupScreen instance = null;

	/**
	 * Copy made by setEventItem; showEventGame draws a banner only while this is non-null.
	 */
	EventItem eventItem = null;

	/**
	 * Loaded with the user's avatar id at construction and reloaded in onActivate.
	 */
	PhotoSlot avatar;
	d_2 nameLabel;
	d_2 balanceLabel;
	ButtonSprite topUpButton;

	HorizontalList itemList;


	/**
	 * Two-frame animated badge drawn in the top-right corner of newsButton1; its visibility
	 * follows GameController.isPaused on construction and on each onEnter, or
	 * setNewKMAlertVisible.
	 */
	j_2 kmAlertIcon;

	/**
	 * Number drawn on the badge sprite attached to helpButton; onActivate shows or hides that
	 * parent sprite.
	 */
	d_2 countLabel;
	/**
	 * Badge on newsButton, hidden until setNewGameAlertVisible(true).
	 */
	j_2 newGameAlertIcon;

	/**
	 * Shared menu whose item ids are the cases handled by onContextMenuClick.
	 */
	ContextMenu contextMenu;

	public GroupScreen()
	{
		this.screenType = 5;

		j_2 topBG = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float winsz_width = GameController.getWidth();
		float winsz_height = GameController.getHeight();

		topBG.setAnchorPoint(c_2.ccp(0.5f, 0.5f));

		topBG.setPosition(winsz_width/2, winsz_height/2);

		this.addChild(topBG);

		// Pending messages are dropped on construction and again in every onActivate.
		GameController.messageQueue.removeAllElements();
		// Status flag 0x40 shows a fixed grid of game buttons instead of the game list
		if((GameController.userData.flags & 0x40) > 0) {
			// Only ids 1, 2, 3, 7, 11, 9 and 18 get buttons, because 6 and 8 are skipped below;
			// seven buttons therefore fill four columns then three.
			int ids[] =
				new int[] { 1, 2, 3, 7, 6, 11, 9, 8, 18 };

			int k = 0;
			for (int y = 0; y < 3; y++) {
				for (int x = 0; x < 3; x++) {
					// Skipped cells do not advance k, so the remaining buttons pack without gaps;
					// the index passed to ButtonSprite is still the raw grid slot y*3+x.
					if ( ids[y*3+x] == 6
						|| ids[y*3+x] == 20
						|| ids[y*3+x] == 8)
						continue;

					ButtonSprite button = new ButtonSprite(StringDecoder.getInstance().decode("Cj4PEBYdCAEdSxcPCg=="), y * 3 + x, 5, 2);
					button.setAnchorPoint(c_2.ccp(0, 0));
					// Four buttons per row, 120 apart starting at 14, rows 100 lower each; for
					// example the sixth placed button (k = 5) sits at x = 14 + 1*120 = 134 and y =
					// height - 200.
					button.setPosition(c_2.ccp(14 + (k % 4) * 120, winsz_height - 100 - (k / 4) * 100));

					k ++;
					// chooseExecute switches on this stored id, not on the grid slot.
					button.setUserData(ids[y*3+x]);
					this.addChild(button);
					button.setClickTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
				}
			}
		}



		j_2 p = j_2.sprite(StringDecoder.getInstance().decode("BQ4ZEQ0EOB8PCwINQxUMDg=="));
		p.setAnchorPoint(c_2.ccp(0, 0));
		p.setPosition(c_2.ccp(0, 0));
		this.addChild(p);



		j_2 border = j_2.sprite(StringDecoder.getInstance().decode("BhcMEQMbOB8PCwINQxUMDg=="));
		border.setAnchorPoint(c_2.ccp(0, 0));
		border.setPosition(c_2.ccp(1, 1));
		p.addChild(border);

		// The photo is scaled to 49x49 times uiScale so it fits inside the border sprite placed at
		// the same (1, 1) offset.
		avatar = new PhotoSlot(GameController.userData.avatarId, StringDecoder.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
		avatar.setCSize(f_2.make(GameController.uiScale * 49, GameController.uiScale * 49));
		ImageButton avatarButton = new ImageButton(avatar);
		// Clicking the avatar lands in onICPhotoClicked, the method whose @Selector matches this
		// string.
		avatarButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8kJjIBCBsBJgsIDg4HDQ=="));
		avatarButton.setAnchorPoint(c_2.ccp(0, 0));
		avatarButton.setPosition(c_2.ccp(1, 1));
		p.addChild(avatarButton);

		nameLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12);
		nameLabel.setAnchorPoint(c_2.ccp(0,0));
		nameLabel.setPosition(c_2.ccp(58,30));
		nameLabel.setColor(ccc3(255, 255, 255));

		p.addChild(nameLabel);

		j_2 xuIcon = j_2.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
		// Shows only the right half of the texture: for a texture 32 wide the rect starts at x =
		// 16 and is 16 wide at full height.
		xuIcon.setTextureRect(make(xuIcon.getContentSize().a / 2, 0, xuIcon.getContentSize().a / 2, xuIcon.getContentSize().b));
		xuIcon.setAnchorPoint(c_2.ccp(0, 0));
		xuIcon.setPosition(c_2.ccp(58, 5));
		p.addChild(xuIcon);

		balanceLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 11);
		balanceLabel.setAnchorPoint(c_2.ccp(0,0));
		balanceLabel.setPosition(c_2.ccp(77, 5));
		balanceLabel.setColor(ccc3(255, 255, 255));
		p.addChild(balanceLabel);

		// The x given here is replaced by onActivate and updateBalanceLabel, which put the button
		// just after the end of the balance text.
		topUpButton = new ButtonSprite(StringDecoder.getInstance().decode("Fw0YFj0ECAELHEkRAwI="), 1);
		topUpButton.setAnchorPoint(c_2.ccp(0, 0));
		topUpButton.setPosition(c_2.ccp(122, 5));
		topUpButton.setClickTarget(this, StringDecoder.getInstance().decode("Fw0YFi8GCQoXJgsIDg4HDQ=="));
		p.addChild(topUpButton);


		// When flag 0x40 is set the balance, its icon and the top-up button are hidden, matching
		// the grid layout used in that mode.
		if((GameController.userData.flags & 0x40) > 0) {
			xuIcon.setVisible(false);
			balanceLabel.setVisible(false);
			topUpButton.setVisible(false);
		}

		h_2 itemListNode = h_2.node();
		itemListNode.setContentSize(GameController.uiScale * winsz_width, GameController.uiScale * ( winsz_height - 80 ));
		itemListNode.setAnchorPoint(c_2.ccp(0, 0));
		itemListNode.setPosition(c_2.ccp(5, 25));

		// The list calls onGVGameItemSelected when an entry is picked; that method reads the
		// chosen GameTitleNode from itemList.selectedItem.
		itemList = new HorizontalList(2, itemListNode, 0, 0, 0, 5);
		itemList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8qMyUICgonEQIMPgAODAQbCwE="));

		// Fourteen game ids, shown in this order; each id is later read back with getId and sent
		// to the server on selection.
		int iconIds[] =
			new int[] { 5, 6, 20, 7, 22, 10, 9, 17, 11, 2, 21, 19, 4, 12 };

		Vector list = new Vector();
		for (int i = 0; i < iconIds.length; i ++) {
			GameTitleNode titleNode = new GameTitleNode(iconIds[i]);
			titleNode.marginX = 10;
			titleNode.marginY = 25;
			list.add(titleNode);

		}
		if((GameController.userData.flags & 0x40) > 0)
			itemListNode.setVisible(false);

		this.addChild(itemListNode);
		itemList.setList(list, itemListNode);
		itemList.setAnchorPoint(c_2.ccp(0, 0));
		itemList.setPosition(c_2.ccp(0, 0));
		itemListNode.addChild(itemList);



		ButtonSprite newsButton1 = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOgwIFxcbSxcPCg=="), 1);
		newsButton1.setTouchSwallow(true);
		newsButton1.setAnchorPoint(c_2.ccp(1, 0));
		newsButton1.setAnchorPointScale(c_2.ccp(1, 0));
		// Right-aligns the button to the screen edge: the scaled button width is subtracted from
		// width + 2.
		newsButton1.setPosition(c_2.ccp(GameController.getWidth() + 2 - newsButton1.getContentSize().a * GameController.screenScale, 0));
		newsButton1.setShrinkParameter(0.95f, 0.95f, 0.97f);
		// Shares the top-up button's selector, so this button also opens the shop through
		// plusMoneyClicked.
		newsButton1.setClickTarget(this, StringDecoder.getInstance().decode("Fw0YFi8GCQoXJgsIDg4HDQ=="));

		if((GameController.userData.flags & 0x40) > 0)
			newsButton1.setVisible(false);


		ArrayList frames = new ArrayList();
		// Cells are 40x40; row 1, columns 1 and 2 give the two animation frames, cached under the
		// decoded name plus the index.
		ScaledSpriteSheet helpIconAtlas = new ScaledSpriteSheet(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), 40, 40);
		for (int iIndex = 1; iIndex <= 2; iIndex++) {
			j_2 iIcon = MenuFactory.createSpriteFromAtlas(helpIconAtlas, 1, iIndex);
			m_2.sharedSpriteFrameCache().addSpriteFrame(l_2.frame(iIcon.getTexture(), iIcon.getTextureRect(), c_2.zero()), StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex);
			frames.add(m_2.sharedSpriteFrameCache().getSpriteFrame(StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex));
		}

		kmAlertIcon = j_2.sprite((l_2) frames.get(0));
		kmAlertIcon.setAnchorPoint(c_2.ccp(0, 0));

		// Puts the icon's lower-left corner so that its top-right corner meets the top-right
		// corner of newsButton1, using scaled sizes for both.
		kmAlertIcon.setPosition(c_2.ccp(
			newsButton1.getContentSize().a * GameController.screenScale - kmAlertIcon.getContentSize().a * GameController.screenScale,
			newsButton1.getContentSize().b * GameController.screenScale - kmAlertIcon.getContentSize().b * GameController.screenScale));

		// Plays the two cached frames with a 0.5 s time argument; onEnter rebuilds the same frames
		// and action and runs them on the icon again.
		p.a.a.a.c_2 animate = action(a_2.action(0.5f,
				animation(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), frames), true));

		newsButton1.addChild(kmAlertIcon);
		kmAlertIcon.runAction(animate);
		kmAlertIcon.setVisible(GameController.isPaused);

		addChild(newsButton1, 1);
		// Either flag 0x40 or 0x80 hides this button, even though 0x40 alone already hid it above.
		if((GameController.userData.flags & 0x40) > 0 || (GameController.userData.flags & 0x80) > 0)
			newsButton1.setVisible(false);

		ButtonSprite newsButton = new ButtonSprite(StringDecoder.getInstance()
				.decode("BRUDOgUICgpAFQkG"), 1);
		newsButton.setTouchSwallow(true);
		newsButton.setAnchorPoint(c_2.ccp(0, 0));
		newsButton.setAnchorPointScale(c_2.ccp(0.5f, 1));
		newsButton.setPosition(c_2.ccp(360, 10));
		newsButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		// Despite its name, this button's selector is newGamesClicked's (request 754), and
		// newGameAlertIcon is attached to it.
		newsButton.setClickTarget(this, StringDecoder.getInstance().decode("CQQaIgMEAhwtCQ4CBgAG"));
		addChild(newsButton, 1);

		ButtonSprite newGameButton = new ButtonSprite(StringDecoder.getInstance()
				.decode("BRUDOgQbAgoWEEkRAwI="), 1);
		newGameButton.setTouchSwallow(true);
		newGameButton.setAnchorPoint(c_2.ccp(1, 0));
		newGameButton.setAnchorPointScale(c_2.ccp(1, 0));
		newGameButton.setPosition(c_2.ccp(320, 10));
		newGameButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		// This selector matches mangXHClicked, which opens the blog main menu.
		newGameButton.setClickTarget(this, StringDecoder.getInstance()
				.decode("ARMIADocJAMHBgwECQ=="));
		addChild(newGameButton, 1);

		ButtonSprite paymentButton = new ButtonSprite(StringDecoder.getInstance()
				.decode("BRUDOgYAAgEKBAlPHQsF"), 1);
		paymentButton.setTouchSwallow(true);
		paymentButton.setAnchorPoint(c_2.ccp(1, 0));
		paymentButton.setAnchorPointScale(c_2.ccp(1, 0));
		paymentButton.setPosition(c_2.ccp(280, 10));
		paymentButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		// Wired to freeXuClicked, which switches to FreeXuPopup.
		paymentButton.setClickTarget(this,
				StringDecoder.getInstance().decode("CgADAjohJAMHBgwECQ=="));
		addChild(paymentButton, 1);

		ButtonSprite rankButton = new ButtonSprite(StringDecoder.getInstance()
				.decode("BRUDOgUABgYaFw5PHQsF"), 1);
		rankButton.setTouchSwallow(true);
		rankButton.setAnchorPoint(c_2.ccp(0, 0));
		rankButton.setAnchorPointScale(c_2.ccp(0.5f, 1));
		rankButton.setPosition(c_2.ccp(240, 10));
		rankButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		// Wired to entertainmentClicked, which sends request 132 with -1 as the first argument.
		rankButton.setClickTarget(this, StringDecoder.getInstance().decode("Ag8ZABAdBgYACAIPGSYOAAQECwE="));
		addChild(rankButton, 1);

		ButtonSprite pjButton = new ButtonSprite(StringDecoder.getInstance()
				.decode("BRUDOgEBBgEJADgSCBcUDBVBHgsA"), 1);
		pjButton.setTouchSwallow(true);
		pjButton.setAnchorPoint(c_2.ccp(0, 0));
		pjButton.setAnchorPointScale(c_2.ccp(0.5f, 1));
		pjButton.setPosition(c_2.ccp(200, 10));
		pjButton.setShrinkParameter(0.95f, 0.95f, 0.97f);
		// Wired to changeServerClicked (request 135), the same request as context menu item 17.
		pjButton.setClickTarget(this, StringDecoder.getInstance().decode("BAkMCwUMNAocEwITLgkLCgwKCg=="));
		addChild(pjButton, 1);

		ButtonSprite helpButton = new ButtonSprite(StringDecoder.getInstance()
				.decode("AD4PEBYdCAExCwIWHksSBwA="), 1);
		helpButton.setTouchSwallow(true);
		helpButton.setAnchorPoint(c_2.ccp(0, 0));
		// Pinned to the left edge, 38 units plus its own scaled height plus 1 below the top of the
		// window.
		helpButton.setPosition(c_2.ccp(0, winsz_height - 38 - helpButton.getContentSize().b
				* GameController.screenScale - 1));
		// Wired to newsClicked, which sends request 132 with -4 as the first argument.
		helpButton.setClickTarget(this, StringDecoder.getInstance()
				.decode("CQQaFiEFDgwFAAM="));
		addChild(helpButton, 1);

		// Both branches hide the same six bottom buttons, so either flag bit gives the same result
		// here.
		if((GameController.userData.flags & 0x40) > 0) {
			paymentButton.setVisible(false);
			rankButton.setVisible(false);
			newGameButton.setVisible(false);
			newsButton.setVisible(false);
			helpButton.setVisible(false);
			pjButton.setVisible(false);
		}
		else
		if((GameController.userData.flags & 0x80) > 0) {
			paymentButton.setVisible(false);
			rankButton.setVisible(false);
			newGameButton.setVisible(false);
			newsButton.setVisible(false);
			helpButton.setVisible(false);
			pjButton.setVisible(false);
		}


		j_2 countSprite = j_2.sprite(StringDecoder.getInstance().decode("Bg0IFxY2DhsLCEkRAwI="));
		countLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12);
		countLabel.setColor(ccc3(255, 255, 255));
		countLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		countLabel.setPosition(c_2.ccp(countSprite.getContentSize().a * GameController.screenScale / 2,
				countSprite.getContentSize().b * GameController.screenScale/ 2));
		countSprite.addChild(countLabel);

		countSprite.setAnchorPoint(c_2.ccp(0, 0));
		// Puts the badge near the top-right corner of helpButton, shifted by half its own width
		// and 5 units; hidden until onActivate finds selectedItemId above zero.
		countSprite.setPosition(c_2.ccp(helpButton.getContentSize().a * GameController.screenScale
				- countSprite.getContentSize().a * GameController.screenScale / 2 - 5, countSprite.getContentSize().b
				* GameController.screenScale /2 - 5));

		countSprite.setVisible(false);

		helpButton.addChild(countSprite);

		newGameAlertIcon = j_2.sprite(StringDecoder.getInstance().decode("EwAEAgMEAjAAABBMDxAWHQgBQBUJBg=="));
		newGameAlertIcon.setAnchorPoint(c_2.ccp(0, 0));
		// Centres the alert icon on newsButton's top-right corner, then shifts it 5 units left and
		// down.
		newGameAlertIcon.setPosition(c_2.ccp(newsButton.getContentSize().a * GameController.screenScale
				- newGameAlertIcon.getContentSize().a * GameController.screenScale / 2 - 5, newsButton.getContentSize().b
				* GameController.screenScale - newGameAlertIcon.getContentSize().b * GameController.screenScale / 2 - 5));
		newGameAlertIcon.setVisible(false);

		newsButton.addChild(newGameAlertIcon);

		contextMenu = new ContextMenu();

		// The first number of each item is the id that onContextMenuClick switches on; items 10
		// and 20 exist only if flag 0x80 was set when this screen was built.
		contextMenu.addItem(18, EncodedStrings.playerSearchText);
		contextMenu.addItem(15, EncodedStrings.serverListText);
		contextMenu.addItem(17, EncodedStrings.changeServerText);
		contextMenu.addItem(19, EncodedStrings.inviteFriendsText);
		contextMenu.addItem(22, EncodedStrings.contactText);
		contextMenu.addItem(21, EncodedStrings.messageListText);
		if((GameController.userData.flags & 0x80) > 0)
			contextMenu.addItem(10, EncodedStrings.myProfileText);
		contextMenu.addItem(13, EncodedStrings.communityText);
		if((GameController.userData.flags & 0x80) > 0)
			contextMenu.addItem(20, EncodedStrings.notifyInfoText);
		contextMenu.addItem(12, EncodedStrings.sendMessageText);
		// All items start visible; onActivate then hides some and calls resetPosition.
		contextMenu.onActivate();
		contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
		addChild(contextMenu, 95);
	}

	public static void clearInstance()
	{
		// Lets the next getInstance build a fresh screen, re-reading the flag bits the layout
		// depends on.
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
		// Back does not leave the screen: it shows a type-3 notification with this screen as the
		// listener.
		GameController.showCNotifyMessage(3, EncodedStrings.exitConfirmText, this);
	}

	@Selector("BAkMCwUMNAocEwITLgkLCgwKCg==")
	public void changeServerClicked(Object sender) {
		GameController.c_request(this, 135, true, null);
	}

	@Selector("BAkCChEMIhcLBhIVCA==")
	public void chooseExecute(Object sender) {
		// The sender must be one of the grid ButtonSprites, whose user data is an Integer id from
		// the ids table; any other id falls to the default and does nothing.
		switch((Integer) ((ButtonSprite)sender).getUserData()){
			case 1:
				GameController.c_request(this, 47, true, 
						new Object[] {-1, -1});
				break;

			case 2:
				BlogMainMenu.getInstance().goToBlogMainMenu(1);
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
				// The shop tab depends on flag 0x80: tab 0 when the bit is clear, tab 3 when set;
				// case 6 below picks 2 or 1 the same way.
				ShopPanel shopPanel4 = ShopPanel.getInstance();
				if((GameController.userData.flags & 0x80) == 0)
					shopPanel4.setActiveTab(0);
				else
					shopPanel4.setActiveTab(3);
				GameController.c_request(null, 5, true, null);
				break;

			case 6:
				ShopPanel shopPanel3 = ShopPanel.getInstance();
				if((GameController.userData.flags & 0x80) == 0)
					shopPanel3.setActiveTab(2);
				else
					shopPanel3.setActiveTab(1);

				GameController.c_request(null, 5, true, null);
				break;


			case 7:
				// Paging state is reset before the request so the member list starts from offset 0
				// in normal order.
				GroupMemberScreen screen = GroupMemberScreen.getInstance();
				screen.offset = 0;
				screen.reverseOrder = false;
				GameController.c_request(this, 54, true, null);
				break;
				
			case 8:
				// Same request as newsClicked; case 3 matches entertainmentClicked except for the
				// first argument (-1 versus -4).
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
				PopupBox popupLayer = new PopupBox();
				popupLayer.setPanel(searchPanel);
				popupLayer.setTitle(EncodedStrings.playerSearchTitle);
				popupLayer.showPopup(GameController.rootLayer);

				break;

			default:
				break;
		}
	}


	@Selector("Ag8ZABAdBgYACAIPGSYOAAQECwE=")
	public void entertainmentClicked(Object sender) {
		GameController.c_request(this, 132, true,
				new Object[]{-1, 0, (byte) 0, "", -1, (byte) -1});
	}

	@Selector("CgADAjohJAMHBgwECQ==")
	public void freeXuClicked(Object sender) {
		GameController.setScreen(FreeXuPopup.getInstance(), 1);
	}

	@Selector("ARMIADocJAMHBgwECQ==")
	public void mangXHClicked(Object sender) {
		BlogMainMenu.getInstance().goToBlogMainMenu(1);
	}

	@Override
	public void messageBoxInputExecute(String text) {
		// Type 3 comes from context item 12, which opens the input with 3 as its last argument;
		// the text goes out with request 25 and the shared editor is cleared for the next message.
		if (messageBoxType == 3) {
			GameController.c_request(this, 25, true, new Object[]{text});
			GameController.chatTextEditor.setText("");
		} else if (messageBoxType == 2){
			// Input is trimmed first, so a text of only spaces gets the empty-phone message rather
			// than the invalid-phone one.
			text = text.trim();
			if (text.length() == 0)
				GameController.showCNotifyMessage(-1, EncodedStrings.emptyPhoneText, this);
			else if (!CryptoUtils.isPhoneNumber(text))
				GameController.showCNotifyMessage(-1, EncodedStrings.invalidPhoneText, this);
			else
				GameController.c_request(this, 40, true, new Object[]{text});
		}
	}

	@Selector("CQQaIgMEAhwtCQ4CBgAG")
	public void newGamesClicked (Object sender) {
		GameController.c_request(this, 754, true, null);
	}

	@Selector("CQQaFiEFDgwFAAM=")
	public void newsClicked(Object sender) {
		GameController.c_request(this, 132, true,
				new Object[]{-4, 0, (byte) 0, "", -1, (byte) -1});
	}

	@Override
	public void onActivate() {
		// Leaving any table, room, seat and match state at zero on each return to this screen.
		GameController.userData.tableId = 0;
		GameController.userData.roomId = 0;
		GameController.userData.seatId = 0;
		GameController.userData.matchId = 0;

		// selectedItemId is cast to int for display, so a value of 3.0 shows as "3"; zero or below
		// hides the whole badge sprite.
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
		// Item 15 is shown only while bit 4 is clear, and item 17 only while bit 0x20 is set.
		if((GameController.userData.flags & 4) == 0) {
			contextMenu.setVisibled(15, true);
		} else {
			contextMenu.setVisibled(15, false);
		}

		if ((GameController.userData.flags & 0x20) > 0) {
			contextMenu.setVisibled(17, true);
		} else {
			contextMenu.setVisibled(17, false);
		}

		// This override has to come after the checks above, otherwise item 15 could be shown again
		// when flag 0x40 is set.
		if ((GameController.userData.flags & 0x40) > 0) {
			contextMenu.setVisibled(15, false);
			contextMenu.setVisibled(20, false);
		}
		// Reset menu item positions after the visibility changes
		contextMenu.resetPosition();
		
		// Long account names are shortened to fit 150 units at font size 12.
		nameLabel.setString(d_2.adaptTextByWidth(GameController.userData.accountName, 150, StringDecoder
				.getInstance().decode("JhMEBA5EJQACASo1"), 12));
		balanceLabel.setString(CryptoUtils.getDisplayAmount(GameController.userData.money, '.'));

		// Same layout as updateBalanceLabel: x = label x + scaled label width + 4; with the label
		// at 77 and 40 wide at scale 1 the button goes to 121.
		topUpButton.setPosition(balanceLabel.getPosition().a + balanceLabel.getContentSize().a * GameController.screenScale + 4, 5);
		this.itemList.onActivate();

		this.avatar.resetPhoto(GameController.userData.avatarId);

		// The base activation runs last, after every widget here has been refreshed.
		super.onActivate();
	}

	@Selector("CA8uCgwHAgwaNgITGwAQ")
	public void onConnectServer() {
		// Reached only through the delayed action queued in onOptionMenuServerList, whose selector
		// string matches this one.
		GameController.c_request(this, 1, true, null);
	}

	@Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
	public void onContextMenuClick(Object sender) {
		// Ids match those given to addItem in the constructor; an id with no case is ignored.
		switch (((ContextMenu) sender).selectedId) {
			case 9:
				GameController.c_request(this, 754, true, null);
				break;

			case 10:
				UserProfilePanel.getInstance().setActiveTab(2);
				GameController.c_request(this, 18, true, new Object[]{GameController.userData.userId});
				break;

			case 12:
				// Limits the shared editor to 100 characters before opening the type-3 input that
				// messageBoxInputExecute sends with request 25.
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
				PopupBox popupLayer = new PopupBox();
				popupLayer.setPanel(panel);
				popupLayer.setTitle(EncodedStrings.playerSearchTitle);
				popupLayer.showPopup(GameController.rootLayer);
				break;

			case 19:
				FacebookHelper.getInstance().inviteFriendNoLogin();
				break;

			case 20:
				// The notification gets a single data value, 80, attached after it is shown.
				GameController.showCNotifyMessage(29, EncodedStrings.notifyInfoMessage, this).setData(new Object[]{80});
				break;
				
			case 21:
				PlayerListPage.getInstance().setParentB1(this);
				// Registers this screen as the list page's parent before asking for page 0 of the
				// list.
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

		// Removing and re-adding the context menu keeps it a child of this screen on each entry.
		removeChild(contextMenu, false);
		addChild(contextMenu);

		// Repeats the constructor's frame setup: the same two frames are stored again under the
		// same cache names and a new animation action is started on kmAlertIcon.
		ArrayList frames = new ArrayList();
		ScaledSpriteSheet helpIconAtlas = new ScaledSpriteSheet(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), 40, 40);
		for (int iIndex = 1; iIndex <= 2; iIndex++) {
			j_2 iIcon = MenuFactory.createSpriteFromAtlas(helpIconAtlas, 1, iIndex);
			m_2.sharedSpriteFrameCache().addSpriteFrame(l_2.frame(iIcon.getTexture(), iIcon.getTextureRect(), c_2.zero()), StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex);
			frames.add(m_2.sharedSpriteFrameCache().getSpriteFrame(StringDecoder.getInstance()
					.decode("DgICCz0CCkEeCwA=") + iIndex));
		}
		p.a.a.a.c_2 animate = p.a.a.a.c_2.action(a_2.action(0.5f,
				p.a.h.a_2.animation(StringDecoder.getInstance().decode("DgICCz0CCkEeCwA="), frames), true));
		kmAlertIcon.runAction(animate);
		kmAlertIcon.setVisible(GameController.isPaused);
	}

	@Selector("CA8qMyUICgonEQIMPgAODAQbCwE=")
	public void onGVGameItemSelected(Object sender) {
		// Assumes the selected item is a GameTitleNode, which holds because only those were put in
		// the list.
		GameTitleNode item = (GameTitleNode)itemList.selectedItem;
		SoundManager.playSound(13);
		RoomSelectScreen.getInstance().clearTableList();
		GameController.lastSelectedIndex = item.getId();
		// roomId -1 is set before request 2, whose only argument is the chosen game id, now kept
		// in lastSelectedIndex.
		GameController.userData.roomId = -1;
		GameController.c_request(this, 2, true, new Object[]{GameController.lastSelectedIndex});
	}

	@Selector("CA8kJjIBCBsBJgsIDg4HDQ==")
	public void onICPhotoClicked(Object sender) {
		GameController.c_request(null, 18, true, new Object[]{GameController.userData.userId});
	}

	@Override
	public void onMenuButtonClicked(Object sender) {
		contextMenu.onToggleMenu(sender);
	}

	@Selector("CA8iFRYACAEjAAkUPgAQHwIdIgwUFQ==")
	public void onOptionMenuServerList(Object sender) {
		OptionMenu optionMenu = (OptionMenu) sender;
		// The records come back from user data set by showServerList, so this must only be wired
		// to menus built there.
		ShortRecord[] temp = (ShortRecord[]) optionMenu.getUserData();

		for(int i = 0; i < temp.length; i++) {
			ShortRecord item = temp[i];
			if(item.id == optionMenu.selectedId) {
				// The record's title becomes the server name and its level becomes the port.
				GameController.serverName = item.title;
				GameController.serverPort = item.level;

				// The old connection is closed and dropped and the connection state set back to 0
				// before a new connect is scheduled.
				GameController.connection.closeConnection(-1);
				GameController.connection = null;
				GameController.titleButtonsShown = false;
				GameController.userData.connectionState = 0;

				GameController.c_request();

				// The sequence waits on a 3-second action, then calls onConnectServer through its
				// selector string, which sends request 1.
				p.a.a.c.a_2 delay = p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8uCgwHAgwaNgITGwAQ"));
				runAction(p.a.a.d.l_2.actions(p.a.a.d.c_2.action_3(3f), delay));
			}
		}
	}

	@Selector("Fw0YFi8GCQoXJgsIDg4HDQ==")
	public void plusMoneyClicked(Object sender) {
		// Always opens shop tab 0, unlike grid cases 5 and 6, whose tab depends on flag 0x80.
		ShopPanel.getInstance().setActiveTab(0);
		GameController.c_request(null, 5, true, null);
	}
	
	public void searchAround() {
		GameController.c_request();
		// The location search runs with an empty string, zeros and false.
		LocationHelper2.getInstance().requestSearchGPSPlayer("", 0, 0, 0, 0, 0, false);
	}

	/**
	 * eventItem must not be null; its five fields are passed into a new EventItem, so replacing
	 * this field later does not touch the caller's object.
	 */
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
		// Old banner and label are removed by tag first, so repeated calls never stack them; with
		// no event item the call only clears them.
		GameController.rootLayer.removeChildByTag(3189792, true);
		removeChildByTag(3189793, true);

		if(eventItem != null){
			j_2 eventIcon = j_2.sprite(eventItem.image);
			EventButton button = new EventButton(k_2.ccc4(0, 0, 0, 0), eventIcon.getContentSize().a, eventIcon.getContentSize().b);
			button.setEventItem(eventItem);
			button.setTag(3189792);
			eventIcon.setAnchorPoint(c_2.ccp(0,0));
			eventIcon.setPosition(c_2.ccp(0,0));
			button.addChild(eventIcon);
			// Centres the banner horizontally against the window top: x = width/2 - half the
			// scaled banner width, y = height - scaled banner height.
			button.setPosition(c_2.ccp(GameController.getWidth()/2 - button.getContentSize().a * GameController.screenScale / 2,
					GameController.getHeight() - button.getContentSize().b * GameController.screenScale));
			GameController.rootLayer.addChild(button, 10);
			// The icon runs a sequence of five timed actions whose durations add up to 7 seconds.
			eventIcon.runAction(p.a.a.a.c_2.action(p.a.a.d.l_2.actions(p.a.a.d.d_2.action_3(0.5f), p.a.a.d.c_2.action_3(0.5f),
					p.a.a.d.d_2.action_3(0.5f), p.a.a.d.c_2.action_3(5), e_2.action_3(0.5f))));

			d_2 label = d_2.makeLabel(eventItem.text, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
			label.setTag(3189793);
			label.setAnchorPoint(0,0);
			label.setPosition(c_2.ccp(30, getHeight() - 38 - label.getContentSize().b * GameController.screenScale - 10));
			addChild(label);

			float pX = label.getPosition().a;
			// Space for the text is the scaled window width minus 50; a label wider than that
			// triggers scrolling.
			float suggestWidth = GameController.getWidth() * GameController.uiScale - 50;
			// Scroll the text when it is wider than the available space
			boolean shouldScroll = label.getContentSize().a > suggestWidth;
			if(shouldScroll){
				// The overflow sets the first step's duration at 3/170 of a second per unit: 340
				// units of overflow give 6 seconds.
				float scrollIdealY = label.getContentSize().a - suggestWidth;
				label.cleanup();
				label.setPosition(c_2.ccp(pX, label.getPosition().b));
				float width = -label.getContentSize().a * GameController.screenScale;
				// The first step targets x = pX + (suggestWidth - label width) * screenScale,
				// bringing the label's right end to the edge of the space; with scale 1, pX 30,
				// space 430 and label 770 that is -310; after a 3-second step a 1-second step
				// returns to pX.
				label.runAction(p.a.a.a.c_2.action(p.a.a.d.l_2.actions(p.a.a.d.h_2.action(scrollIdealY * 3 / 170, c_2.ccp(suggestWidth * GameController.screenScale + width + pX, label.getPosition().b)),
						p.a.a.d.c_2.action_3(3), p.a.a.d.h_2.action(1, c_2.ccp(pX,label.getPosition().b)))));
			}
		}
	}

	public void showServerList(ShortRecord[] arr) {
		// Each record's id becomes the item id that onOptionMenuServerList compares with
		// selectedId, and its name becomes the item text.
		OptionMenu optionMenu = new OptionMenu(EncodedStrings.serverListTitle);
		for(int i = 0; i < arr.length; i++) {
			ShortRecord record = arr[i];
			optionMenu.addItem(record.id, record.name, StringDecoder.getInstance().decode("CAxDFQwO"));
		}
		optionMenu.setData(arr);
		optionMenu.onActivate();
		optionMenu.setClickTarget(this, StringDecoder.getInstance()
				.decode("CA8iFRYACAEjAAkUPgAQHwIdIgwUFQ=="));
		// The records are stored as user data too, because onOptionMenuServerList reads them from
		// there.
		optionMenu.setUserData(arr);
		optionMenu.openOptionMenu(GameController.rootLayer);
	}


	public void updateBalanceLabel() {
		// Call after the money value changes; the top-up button is moved to stay 4 units after the
		// new text width.
		this.balanceLabel.setString(CryptoUtils.getDisplayAmount(GameController.userData.money, '.'));
		topUpButton.setPosition(balanceLabel.getPosition().a + balanceLabel.getContentSize().a * GameController.screenScale + 4, 5);
	}
}
