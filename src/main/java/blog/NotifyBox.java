/*
 * Shows one page of a user's friend list as a singleton screen with a title, a scrolling list and
 * a row of page buttons. Pages are loaded with request code 71, which takes an owner id and a
 * zero-based page index. setFriendList stores the page data, resets the title, fills the list and
 * rebuilds the page buttons. Choosing a friend stores it in selectedFriend and opens an option
 * menu whose items depend on that friend and on the current user; the chosen item turns the friend
 * into a ChatBubble for other screens or requests. Text typed into the message box comes back
 * through messageBoxInputExecute, dispatched by messageBoxType.
 */
package blog;

import app.game.group.BaseGroupScreen;
import app.game.group.ChatBubble;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupFeedScreen;
import app.game.group.GroupPlayerMenu;
import app.board.BoardScreen;
import app.blog.BlogMainMenu;
import app.blog.FriendItem;
import app.blog.GroupMenuConfig;
import app.blog.MessageComposeScreen;
import app.blog.UserProfileScreen;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListView;
import widget.OptionMenu;

import java.util.Vector;
import codec.Selector;

public class NotifyBox extends BaseGroupScreen {
	/**
	 * Created lazily by getInstance and dropped by clearInstance, so the next getInstance call
	 * builds a fresh screen with empty state.
	 */
	private static NotifyBox instance = null;
	private String ownerName;
	/**
	 * Zero-based index of the shown page; the title and button labels show it plus one.
	 */
	private int pageIndex;
	/**
	 * With 0 the title ends in (0); with 0 or 1 the button row holds only the first-page button
	 * and the ? button.
	 */
	private int pageCount;
	/**
	 * Size of the list last passed to setFriendList; both option menu handlers do nothing while it
	 * is 0, so an empty page never opens the option menu.
	 */
	private int friendCount;
	/**
	 * Each setParentB1 call appends to this: an Integer user id for a UserProfileScreen parent,
	 * otherwise the screen object itself.
	 */
	private Vector parents;
	private OptionMenu optionMenu;
	private ContextMenu contextMenu;
	/**
	 * Set by chooseExecute; getCurrentPlayer returns null and deleteFriend does nothing while it
	 * is null.
	 */
	private FriendItem selectedFriend;
	private h_2 listContainer;
	/**
	 * Child of the bottom bar that holds only the page buttons, so buildNaviButtons can clear and
	 * refill it without removing the bar background.
	 */
	private h_2 naviContainer;
	private d_2 titleLabel;
	private ListView friendList;

	public NotifyBox() {
		this.screenType = 25;
		this.parents = new Vector();

		optionMenu = new OptionMenu(EncodedStrings.friendMenuTitle);
		// Items are set up by GroupMenuConfig before activation; chooseExecute later toggles items
		// 1 to 10 by index.
		GroupMenuConfig.setCActionsOnFriendOptionMenu(optionMenu);
		optionMenu.onActivate();
		// The decoded selector matches the @Selector annotation on onOptionMenuFriend, which
		// receives the chosen item.
		optionMenu
				.setClickTarget(
						this,
						StringCodec.StringDecoder
								.getInstance()
								.decode("CA8iFRYACAEjAAkUKxcLDAkL"));
		GroupPlayerMenu.setMessageBoxInput(this);

		contextMenu = new ContextMenu();
		// Id 0 is the only item, and onContextMenuClick handles only that id; z-order 95 keeps the
		// menu above the children added later at the default order.
		contextMenu.addItem(0, EncodedStrings.blogMainMenuText);
		contextMenu.onActivate();
		addChild(contextMenu, 95);
		contextMenu.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode(
						"CA8uCgwdAhcaKAIPGCYOAAQE"));
		selectedFriend = null;

		j_2 bgFrame = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQAODgUbCBoAAUkLHQI="));
		float contentWidth = getWidth();
		float contentHeight = getHeight();
		bgFrame.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		bgFrame.setPosition(c_2.ccp(contentWidth / 2.0f, contentHeight / 2.0f));
		addChild(bgFrame);

		j_2 listBg = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyFQMHAgNcSxcPCg=="));
		listBg.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		listBg.setPosition(c_2.ccp(0.0f, 0.0f));

		listContainer = h_2.node();
		listContainer.setContentSize(f_2.make(listBg.getContentSize().a,
				listBg.getContentSize().b));
		listContainer.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		// Centres the container horizontally by subtracting its scaled width from the screen
		// width, 7 units above the bottom; a 300-wide container at scale 2 on an 800-wide screen
		// gets x = (800 - 600) / 2 = 100.
		listContainer.setPosition(c_2
				.ccp(
						(getContentSize().a - listContainer.getContentSize().a
								* GameController.screenScale) / 2.0f, 7.0f));
		listContainer.addChild(listBg);
		addChild(listContainer);

		j_2 headerDivider = j_2.sprite(StringCodec.StringDecoder
				.getInstance().decode("EwAPV0wZCQg="));
		float dividerHalfWidth = headerDivider.getContentSize().a / 2.0f;
		// Uses only the right half of the divider texture: the rect starts at half the width,
		// spans half the width and keeps the full height.
		headerDivider.setTextureRect(p.a.m.d_2.make(dividerHalfWidth, 0.0f,
				dividerHalfWidth, headerDivider.getContentSize().b));
		// Stretches the divider horizontally by the ratio of the container width to the divider's
		// content width.
		headerDivider.setScaleX(listContainer.getContentSize().a
				/ headerDivider.getContentSize().a);
		headerDivider.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		// Sits on the container's top edge, in scaled units.
		headerDivider.setPosition(c_2.ccp(0.0f, listContainer
				.getContentSize().b
				* GameController.screenScale));
		listContainer.addChild(headerDivider);

		j_2 navigationBg = j_2.sprite(StringCodec.StringDecoder
				.getInstance().decode(
						"EwgZCQc2FAoPFwQJQxUMDg=="));
		navigationBg.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		navigationBg.setPosition(c_2.ccp(0.0f, 0.0f));

		h_2 bottomNavigationBar = h_2.node();
		bottomNavigationBar.setContentSize(f_2.make(navigationBg
				.getContentSize().a, navigationBg.getContentSize().b));
		bottomNavigationBar.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		// Puts the bar directly below the divider by subtracting its scaled height from the
		// divider's y.
		bottomNavigationBar.setPosition(c_2.ccp(0.0f,
				headerDivider.getPosition().b
				- bottomNavigationBar.getContentSize().b
				* GameController.screenScale));
		bottomNavigationBar.addChild(navigationBg);
		listContainer.addChild(bottomNavigationBar);

		naviContainer = h_2.node();
		naviContainer.setContentSize(bottomNavigationBar.getContentSize());
		naviContainer.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		naviContainer.setPosition(c_2.ccp(0.0f, 0.0f));
		bottomNavigationBar.addChild(naviContainer);

		titleLabel = d_2.makeLabel(
				" ",
				StringCodec.StringDecoder.getInstance().decode(
						"JhMEBA5EJQACASo1"), 15.0f);
		titleLabel.setAnchorPoint(c_2.ccp(0.5f, 0.0f));
		// Centred over the container, 5 units above the divider.
		titleLabel
				.setPosition(c_2
						.ccp(
								listContainer.getContentSize().a
										* GameController.screenScale / 2.0f,
								headerDivider.getPosition().b + 5.0f));
		listContainer.addChild(titleLabel);

		// Scaled height of the bottom bar, passed as the fourth ListView argument.
		float listTop = bottomNavigationBar.getContentSize().b
				* GameController.screenScale;

		friendList = new ListView(listContainer, 0.0f, 0.0f, listTop, 0.0f);
		// Matches the @Selector annotation on chooseExecute.
		friendList.setItemSelectedTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode(
						"BAkCChEMIhcLBhIVCA=="));
		friendList.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		friendList.setPosition(c_2.ccp(0.0f, 0.0f));
		listContainer.addChild(friendList);
	}

	public static void clearInstance() {
		instance = null;
	}

	public static NotifyBox getInstance() {
		if (instance == null) {
			instance = new NotifyBox();
		}
		return instance;
	}

	/**
	 * Rebuilds the row left to right: first page, previous, current, next, last, then ?; each page
	 * button stores its zero-based target as user data, and all of them use onNaviButtonClicked.
	 * With pageCount 5 and pageIndex 2 the labels are 1, 2, 3, 4, 5, ?; with pageIndex 3 they are
	 * 1, 3, 4, 5, ?, because the next button already reaches the last page.
	 */
	public void buildNaviButtons() {
		if (naviContainer != null) {
			naviContainer.removeAllChildren(true);
		}

		ButtonSprite firstButton;
		// When page 0 is shown, the first-page button gets the second argument 1, the same value
		// the current-page button uses; otherwise it gets 0.
		if (pageIndex == 0) {
			firstButton = new ButtonSprite(StringCodec.StringDecoder
					.getInstance().decode(
							"CRQABwcbOB8PAgJPHQsF"),
					1, 2);
		} else {
			firstButton = new ButtonSprite(StringCodec.StringDecoder
					.getInstance().decode(
							"CRQABwcbOB8PAgJPHQsF"),
					0, 2);
		}
		firstButton.setTitle("1");
		firstButton.setUserData(Integer.valueOf(0));
		firstButton
				.setClickTarget(
						this,
						StringCodec.StringDecoder
								.getInstance()
								.decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		firstButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		firstButton.setPosition(c_2.ccp(5.0f, 8.0f));
		naviContainer.addChild(firstButton);

		// Start x for the next button: the 5-unit left margin, the first button's scaled width,
		// then a 5-unit gap.
		float nextX = firstButton.getContentSize().a
				* GameController.screenScale + 5.0f + 5.0f;

		ButtonSprite previousButton = null;
		if (pageCount > 1) {
			// Needs index 2 or more, because at index 1 the previous page is page 0, which the
			// first button already covers.
			if (pageIndex > 1) {
				previousButton = new ButtonSprite(StringCodec.StringDecoder
						.getInstance().decode(
								"CRQABwcbOB8PAgJPHQsF"),
						0, 2, String.valueOf(pageIndex));
				previousButton.setUserData(Integer.valueOf(pageIndex - 1));
				previousButton
						.setClickTarget(
								this,
								StringCodec.StringDecoder
										.getInstance()
										.decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
			}
		}

		if (previousButton != null) {
			previousButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
			previousButton.setPosition(c_2.ccp(nextX, 8.0f));
			naviContainer.addChild(previousButton);
			nextX += previousButton.getContentSize().a
					* GameController.screenScale + 5.0f;
		}

		ButtonSprite selectedButton = null;
		if (pageCount > 1) {
			// Needs index 1 or more, because page 0 is shown by the first button.
			if (pageIndex > 0) {
				selectedButton = new ButtonSprite(StringCodec.StringDecoder
						.getInstance().decode(
								"CRQABwcbOB8PAgJPHQsF"),
						1, 2, String.valueOf(pageIndex + 1));
				selectedButton.setUserData(Integer.valueOf(pageIndex));
				selectedButton
						.setClickTarget(
								this,
								StringCodec.StringDecoder
										.getInstance()
										.decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
			}
		}

		if (selectedButton != null) {
			selectedButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
			selectedButton.setPosition(c_2.ccp(nextX, 8.0f));
			naviContainer.addChild(selectedButton);
			nextX += selectedButton.getContentSize().a
					* GameController.screenScale + 5.0f;
		}

		ButtonSprite nextButton = null;
		if (pageCount > 1) {
			// Appears on every page except the last.
			if (pageIndex + 1 < pageCount) {
				nextButton = new ButtonSprite(StringCodec.StringDecoder
						.getInstance().decode(
								"CRQABwcbOB8PAgJPHQsF"),
						0, 2, String.valueOf(pageIndex + 2));
				nextButton.setUserData(Integer.valueOf(pageIndex + 1));
				nextButton
						.setClickTarget(
								this,
								StringCodec.StringDecoder
										.getInstance()
										.decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
			}
		}

		if (nextButton != null) {
			nextButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
			nextButton.setPosition(c_2.ccp(nextX, 8.0f));
			naviContainer.addChild(nextButton);
			nextX += nextButton.getContentSize().a
					* GameController.screenScale + 5.0f;
		}

		ButtonSprite middleButton = null;
		if (pageCount > 1) {
			// Left out when the current button or the next button already points at the last page.
			if (pageIndex != pageCount - 1 && pageIndex + 1 != pageCount - 1) {
				middleButton = new ButtonSprite(StringCodec.StringDecoder
						.getInstance().decode(
								"CRQABwcbOB8PAgJPHQsF"),
						0, 2, String.valueOf(pageCount));
				middleButton.setUserData(Integer.valueOf(pageCount - 1));
				middleButton
						.setClickTarget(
								this,
								StringCodec.StringDecoder
										.getInstance()
										.decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
			}
		}

		if (middleButton != null) {
			middleButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
			middleButton.setPosition(c_2.ccp(nextX, 8.0f));
			naviContainer.addChild(middleButton);
			nextX += middleButton.getContentSize().a
					* GameController.screenScale + 5.0f;
		}

		// user data -1 opens the page number prompt instead of a page
		ButtonSprite inputButton = new ButtonSprite(StringCodec.StringDecoder
				.getInstance().decode(
						"CRQABwcbOB8PAgJPHQsF"),
				0, 2);
		inputButton.setTitle("?");
		inputButton.setUserData(Integer.valueOf(-1));
		inputButton.setClickTarget(this, StringCodec.StringDecoder.getInstance()
				.decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		inputButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		inputButton.setPosition(c_2.ccp(nextX, 8.0f));
		naviContainer.addChild(inputButton);
	}

	@Selector("BAkCChEMIhcLBhIVCA==")
	public void chooseExecute(Object sender) {
		// Called by the list through the matching selector; the selection is kept even when the
		// list is empty, but the menu opens only when friendCount is above 0.
		FriendItem friendItem = (FriendItem) ((ListView) sender).selectedItem;
		selectedFriend = friendItem;

		if (friendCount > 0) {
			int relationshipId = friendItem.getRelationship();
			int friendId = friendItem.getId();

			// Items 1 and 7 need a friend whose relationship is not 1 and who is not the current
			// user; items 3 and 10 need the list to belong to the current user; item 4 needs
			// flagByte 1 or 2.
			boolean canDelete = (relationshipId != 1)
					& (friendId != GameController.userData.userId);
			boolean isOwner = (screenId == GameController.userData.userId);
			boolean isPremium = (GameController.flagByte == 1)
					| (GameController.flagByte == 2);

			optionMenu.setVisibled(1, canDelete);
			optionMenu.setVisibled(3, isOwner);
			optionMenu.setVisibled(4, isPremium);

			byte level = friendItem.level;
			boolean isSelf = (GameController.userData.userId == friendItem.getId());

			// Items 5 and 6 need a nonzero level and a friend other than the current user.
			optionMenu.setVisibled(5, (level != 0) && !isSelf);
			optionMenu.setVisibled(6, (level != 0) && !isSelf);

			if (level != 0) {
				// Levels 1 and 4 share one text, level 2 has its own, and any other nonzero level
				// uses the third.
				if ((level == 1) || (level == 4)) {
					optionMenu.setItemText(5, EncodedStrings.levelOneActionText);
				} else if (level == 2) {
					optionMenu.setItemText(5, EncodedStrings.levelTwoActionText);
				} else {
					optionMenu.setItemText(5, EncodedStrings.otherLevelActionText);
				}
			}

			optionMenu.setVisibled(7, canDelete);
			optionMenu.setVisibled(8, !isSelf);
			optionMenu.setVisibled(9, !isSelf);
			optionMenu.setVisibled(10, isOwner);

			// flag 0x40 of the current user hides options 5, 8 and 9
			if ((GameController.userData.flags & 0x40) > 0) {
				optionMenu.setVisibled(5, false);
				optionMenu.setVisibled(8, false);
				optionMenu.setVisibled(9, false);
			}

			// Re-activated after the visibility changes, then opened on the root layer.
			optionMenu.onActivate();
			optionMenu.openOptionMenu(GameController.rootLayer);
		}
	}

	public void deleteFriend() {
		// Sends the delete request for the selected friend, then reloads the same page with
		// request 71.
		if (selectedFriend != null) {
			GameController.connection.sendDeleteFriendReq(
					GameController.userData.userId, selectedFriend.getId());

			GameController
					.c_request(this, 71, true, new Object[] {
							Integer.valueOf(getOwnerId()),
							Integer.valueOf(pageIndex) });
		}
	}

	@Override
	public void fly(boolean isForward) {
		// fly(true) calls gotoNewPage(2), which moves back one page, and fly(false) moves forward
		// one page; both stop at the ends.
		super.fly(isForward);
		if (isForward) {
			gotoNewPage(2);
		} else {
			gotoNewPage(3);
		}
	}

	public ChatBubble getCurrentPlayer() {
		// Builds a new ChatBubble on each call, copying itemId into playerId and state into
		// gameType; callers that read its fields need a friend to be selected first.
		if (selectedFriend == null) {
			return null;
		}

		ChatBubble bubble = new ChatBubble();
		bubble.level = selectedFriend.level;
		bubble.playerId = selectedFriend.itemId;
		bubble.nickname = selectedFriend.name;
		bubble.gameType = selectedFriend.state;
		return bubble;
	}

	public int getOwnerId() {
		return this.screenId;
	}

	public String getOwnerName() {
		return this.ownerName;
	}

	@Override
	public Object[] getParentParams() {
		// Same owner id and page index pair that the paging paths send with request 71.
		return new Object[] { getOwnerId(), Integer.valueOf(pageIndex) };
	}

	// 2 goes to the previous page, 3 to the next one
	public void gotoNewPage(int direction) {
		// Any other direction is ignored, and so are moves past either end, so no request goes out
		// when going back at page 0 or forward at the last page.
		if (direction != 2) {
			if (direction == 3 && pageIndex < pageCount - 1) {
				pageIndex++;
				setTitle();
				GameController
						.c_request(this, 71, true, new Object[] {Integer.valueOf(getOwnerId()),
								Integer.valueOf(pageIndex)});
			}
		} else if (pageIndex > 0) {
			pageIndex--;
			setTitle();
			GameController.c_request(this, 71, true, new Object[] {
					Integer.valueOf(getOwnerId()), Integer.valueOf(pageIndex)});
		}
	}

	public void invitePlayer() {
		GroupPlayerMenu.c_invitePlayer(this, getCurrentPlayer());
	}

	@Override
	public void loadingScreen(Object[] params) {
		super.loadingScreen(params);
		// Sets GroupMenuConfig.goingBack before requesting; params are passed unchanged as request
		// 71's arguments, which elsewhere in this class are an owner id and a page index.
		GroupMenuConfig.goingBack = true;
		GameController.c_request(this, 71, true, params);
	}

	@Override
	public void messageBoxInputExecute(String content) {
		// Type 28 is the page prompt opened by the ? button; the other types pass the typed text
		// and the selected friend to GroupPlayerMenu or to request 12.
		if (this.messageBoxType == 28) {
			toPage(content);
		} else if (this.messageBoxType == 5) {
			GroupPlayerMenu.c_transferMoney(this, getCurrentPlayer(), content);
		} else if (this.messageBoxType == 4) {
			// Clears BoardScreen.viewingGameId before request 12, which sends the player id, the
			// typed text and the friend's state byte.
			BoardScreen.viewingGameId = -1;
			ChatBubble player = getCurrentPlayer();
			GameController
					.c_request(this, 12, false, new Object[] {Integer.valueOf(player.playerId),
							content, Byte.valueOf(player.gameType)});
		} else if (this.messageBoxType == 14) {
			GroupPlayerMenu.c_badAccountInform(this, getCurrentPlayer(), content);
		}
	}

	@Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
	public void onContextMenuClick(Object sender) {
		switch (((ContextMenu) sender).selectedId) {
		case 0:
			BlogMainMenu.getInstance().goToBlogMainMenu(2);
			break;
		}
	}

	@Override
	public void onMenuButtonClicked(Object sender) {
		contextMenu.onToggleMenu(sender);
	}

	@Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
	public void onNaviButtonClicked(Object sender) {
		ButtonSprite button = (ButtonSprite) sender;
		// The local pageIndex hides the field; -1 marks the ? button.
		int pageIndex = ((Integer)button.getUserData()).intValue();

		if (pageIndex != -1) {
			this.pageIndex = pageIndex;
			setTitle();
			GameController
					.c_request(this, 71, true, new Object[] {Integer.valueOf(getOwnerId()),
							Integer.valueOf(this.pageIndex)});
		} else {
			// Uses input type 28, so the answer reaches toPage through messageBoxInputExecute.
			showMessageInput(2, EncodedStrings.pageNumberPrompt, 28, 10, false);
		}
	}

	@Selector("CA8iFRYACAEjAAkUKxcLDAkL")
	public void onOptionMenuFriend(Object sender) {
		OptionMenu menu = (OptionMenu) sender;

		if (this.friendCount > 0) {
			int selectedId = menu.selectedId;
			// Null if no friend was chosen; every branch except 3 reads its fields.
			ChatBubble playerInfo = getCurrentPlayer();

			if (selectedId == 0) {
				// This screen becomes the profile screen's parent before request 69 is sent with
				// the friend's id.
				UserProfileScreen.getInstance().setParentB1(this);
				GameController
						.c_request(this, 69, true, new Object[] {Integer.valueOf(playerInfo.playerId)});

			} else if (selectedId == 1) {
				// Sends the current user's id and the friend's id.
				GameController.c_request(this, 72, true, new Object[] {
						Integer.valueOf(GameController.userData.userId),
						Integer.valueOf(playerInfo.playerId)});

			} else if (selectedId == 2) {
				GroupFeedScreen.getInstance().setParentB1(this);
				// Sets the feed screen's sort mode to 1, then requests the friend's feed starting
				// at 0 with arguments 1 and -1.
				GroupFeedScreen.getInstance().sortMode = 1;
				GameController.c_request(this, 61, true, new Object[] {
						Integer.valueOf(playerInfo.playerId), Integer.valueOf(0),
						Byte.valueOf((byte) 1), Integer.valueOf(-1)});

			} else if (selectedId == 3) {
				// Asks for confirmation with notify type 27 instead of removing the friend at
				// once.
				GameController
						.showCNotifyMessage(27, EncodedStrings.removeFriendConfirmText,
								this);
			} else if (selectedId == 4) {
				GameController
						.c_request(this, 117, true,
								new Object[] {Integer.valueOf(playerInfo.playerId), Integer.valueOf(-1),
										Byte.valueOf((byte) 6)});
			} else if (selectedId == 5) {
				// Items 5 to 9 go to GroupPlayerMenu with action codes 1, 2, 6, 8 and 9.
				GroupPlayerMenu.getInstance().c_playerMenuExecute(this,
						1, playerInfo);
			} else if (selectedId == 6) {
				GroupPlayerMenu.getInstance().c_playerMenuExecute(this,
						2, playerInfo);
			} else if (selectedId == 7) {
				GroupPlayerMenu.getInstance().c_playerMenuExecute(this,
						6, playerInfo);
			} else if (selectedId == 8) {
				GroupPlayerMenu.getInstance().c_playerMenuExecute(this,
						8, playerInfo);
			} else if (selectedId == 9) {
				GroupPlayerMenu.getInstance().c_playerMenuExecute(this,
						9, playerInfo);
			} else if (selectedId == 10) {
				MessageComposeScreen messageScreen = MessageComposeScreen
						.getInstance();
				// Opens a compose screen addressed to the friend, with an empty body, and this
				// screen as parent.
				messageScreen.setNewScreen(playerInfo.playerId,
						playerInfo.nickname, "", (byte) 0);
				messageScreen.setParentB1(this);
				GameController.setScreen(messageScreen, 1);
			}
		}
	}

	public void setFriendList(int ownerId, String ownerName, Vector friends,
			int pageCount, int pageIndex) {
		// Fields are stored first so that setTitle and buildNaviButtons read the new page data;
		// friendCount counts this page's entries only.
		this.screenId = ownerId;
		this.ownerName = ownerName;
		this.pageCount = pageCount;
		this.pageIndex = pageIndex;
		this.friendCount = friends.size();

		setTitle();
		friendList.setList(friends, listContainer);
		friendList.onActivate();
		buildNaviButtons();
	}

	@Override
	public void setParentB1(BaseGroupScreen screen) {
		super.setParentB1(screen);
		// A UserProfileScreen parent is kept as its user id rather than as the screen.
		if (screen instanceof UserProfileScreen) {
			UserProfileScreen userProfile = (UserProfileScreen) screen;
			this.parents.add(Integer.valueOf(userProfile.getUser_id()));
		} else {
			this.parents.add(screen);
		}
	}

	public void setTitle() {
		// With pageCount 1 the title is the prefix plus the owner name; with pageCount 4 and index
		// 1 it ends in " 2/4"; with pageCount 0 it ends in "(0)".
		if (pageCount > 0) {
			if (pageCount == 1) {
				titleLabel.setString(String.valueOf(EncodedStrings.friendListTitle) + getOwnerName());
			} else {
				titleLabel.setString(String.valueOf(EncodedStrings.friendListTitle) + getOwnerName() + 
						" " + (pageIndex + 1) + "/" + pageCount);
			}
		} else {
			titleLabel.setString(String.valueOf(EncodedStrings.friendListTitle) + getOwnerName() + "(0)");
		}
	}

	public void toPage(String pageNumber) {
		// The value stays -1 when parsing fails, so text that is not a number takes the same error
		// branch as an out-of-range number.
		int goPage = -1;
		try {
			goPage = Integer.parseInt(pageNumber);
		} catch (Exception ex) {
		}
		// Input is one-based: "3" with 5 pages loads index 2, while "0" or "6" shows
		// invalidPageText.
		if ((goPage >= 1) && (goPage <= pageCount)) {
			goPage--;
			pageIndex = goPage;
			setTitle();
			GameController
					.c_request(this, 71, true, new Object[] {Integer.valueOf(getOwnerId()),
							Integer.valueOf(pageIndex)});
		} else {
			GameController.showCNotifyMessage(-1,
					EncodedStrings.invalidPageText, this);
		}
	}
}
