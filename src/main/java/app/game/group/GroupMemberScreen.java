/*
 * Shows a paged list of group players with a title bar, two paging buttons, a ranking popup and a
 * context menu, kept as one lazily built shared instance. Every page fetch goes through
 * GameController.c_request: code 22 with offset and reverseOrder while topRankingMode is set,
 * otherwise code 21 with the same two values plus selectedId. Picking a ranking in the popup sets
 * selectedId and titleText, resets paging and fetches page 0, while onEnter always switches back
 * to topRankingMode. setPlayerList, setTopRankingList, setOffset and showTopRankingListView are
 * public entry points that rebuild the lists and refresh the title; none of them is called in this
 * file.
 */
package app.game.group;

import java.util.Enumeration;
import java.util.Vector;
import codec.Selector;

public class GroupMemberScreen extends BaseGroupScreen {
	/**
	 * Id of the ranking picked in the rank popup, sent with code-21 requests and with code 92; -1
	 * marks the overall ranking.
	 */
	private short selectedId;
	private final int modeOne = 1;
	private final int modeTwo = 2;
	private final int modeThree = 3;
	private final int modeFour = 4;
	private final int modeEight = 8;
	private p.a.f.b_2 playerListNode;
	private widget.ListView playerList;
	public boolean enabled;
	private p.a.h.d_2 titleLabel;
	public widget.TouchNode rankPopup;
	private widget.ListView rankList;
	private widget.ContextMenu moreMenu;
	/**
	 * Page offset sent with requests; the handlers here send offset or offset + 1 without changing
	 * it, so it only moves through setOffset, direct writes or the resets to 0.
	 */
	public int offset;
	/**
	 * Sort direction sent with every page request; toggled by menu item 3, whose text is resynced
	 * to it in onEnter and showTopRankingListView.
	 */
	public boolean reverseOrder;
	/**
	 * Chooses request code 22 (true) or 21 with selectedId (false) in every paging handler.
	 */
	private boolean topRankingMode;
	/**
	 * Title for the current ranking; it reaches titleLabel only through showTopRankingListView,
	 * not when a ranking is picked.
	 */
	private String titleText;
	private static GroupMemberScreen instance;

	/**
	 * Creates the shared screen on the first call and returns that same object until clearInstance
	 * drops it.
	 */
	public static GroupMemberScreen getInstance() {
		if (instance == null) {
			instance = new GroupMemberScreen();
		}
		return instance;
	}

	/**
	 * The next getInstance call after this builds a fresh screen with offset 0, normal order and
	 * overall mode.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public GroupMemberScreen() {
		screenType = 9;
		p.a.h.j_2 background = p.a.h.j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float width = this.getWidth();
		float height = this.getHeight();
		background.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.5F));
		background.setPosition(width / 2.0F, height / 2.0F);
		this.addChild(background);
		p.a.h.j_2 listBackground = p.a.h.j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode("FQ4CCD0LEzAeBAkEAUsSBwA="));
		listBackground.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		listBackground.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.playerListNode = p.a.f.b_2.node_2();
		this.playerListNode.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.playerListNode.setContentSize(
				p.a.m.f_2.make(listBackground.getContentSize().a, listBackground.getContentSize().b));
		// Centres the list horizontally in scaled units and lifts it 7 up; e.g. content width 480,
		// list width 400 and screenScale 1 give x = (480 - 400) / 2 = 40.
		this.playerListNode.setPosition(
				p.a.m.c_2.ccp(
						(this.getContentSize().a - (this.playerListNode.getContentSize().a * GameController.screenScale)) / 2.0F,
						7.0F));
		this.playerListNode.addChild(listBackground);
		this.addChild(this.playerListNode);
		this.playerList = new widget.ListView(
				this.playerListNode,
				0.0F,
				0.0F,
				34.0F,
				0.0F);
		// Selecting a row calls onPlayerItemSelected; each encoded string passed as a target
		// matches the @Selector value on the handler it triggers.
		this.playerList.setItemSelectedTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode("CA89CQMQAh0nEQIMPgAODAQbCwE="));
		this.playerList.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.playerList.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.playerListNode.addChild(this.playerList);
		p.a.h.j_2 titleBar = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("EwAPV0wZCQg="));
		// only the left half of the texture is shown, stretched to the screen width
		titleBar.setTextureRect(
				p.a.m.d_2.make(0.0F, 0.0F, titleBar.getContentSize().a / 2.0F, titleBar.getContentSize().b));
		titleBar.setScaleX((GameController.uiScale * width) / (titleBar.getContentSize().a * 2.0F));
		titleBar.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		titleBar.setPosition(p.a.m.c_2.ccp(0.0F, this.playerListNode.getContentSize().b * GameController.screenScale));
		this.playerListNode.addChild(titleBar);
		this.titleLabel = p.a.h.d_2.makeLabel(
				EncodedStrings.decodedText128,
				StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15F);
		this.titleLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		this.titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.0F));
		// Anchored at its bottom centre a quarter of the width in, so the label sits centred over
		// the left half of the bar, 4 above it.
		this.titleLabel.setPosition(
				p.a.m.c_2.ccp(
						(titleBar.getPosition().a) + (width / 4.0F),
						(titleBar.getPosition().b) + 4.0F));
		this.playerListNode.addChild(this.titleLabel);
		widget.ButtonSprite rankButton = new widget.ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode("Cg4fAD0AEwoDOg8OH0sSBwA="),
				1);
		rankButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		// The rank button starts 5 past the middle, on the same baseline as the title label.
		rankButton.setPosition(
				p.a.m.c_2.ccp(
						(width / 2.0F) + 5.0F,
						(titleBar.getPosition().b) + 4.0F));
		// Opens or closes the rank popup through onMoreTopRankClicked.
		rankButton.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode("CA8gChAMMwAeNwYPBiYOAAQECwE="));
		this.playerListNode.addChild(rankButton);
		p.a.h.j_2 popupBackground = p.a.h.j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode("Fw4dEBI2CgAcADgIGQAPGkkfAAI="));
		popupBackground.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		popupBackground.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.rankPopup = new widget.TouchNode();
		this.rankPopup.setIsTouchEnabled(true);
		this.rankPopup.setTouchSwallow(true);
		this.rankPopup.addChild(popupBackground);
		this.rankPopup.setContentSize(popupBackground.getContentSize());
		this.rankPopup.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 1.0F));
		widget.TouchNode popup = this.rankPopup;
		float popupX = (rankButton.getPosition().a)
				+ (rankButton.getContentSize().a * GameController.screenScale)
				+ 2.0F;
		float rankButtonY = rankButton.getPosition().b;
		// the popup opens to the right of the rank button, top edges aligned
		popup.setPosition(
				p.a.m.c_2.ccp(
						popupX,
						rankButtonY
								+ (rankButton.getContentSize().b * GameController.screenScale)
								- (this.rankPopup.getContentSize().b * GameController.screenScale)));
		// Starts hidden but attached; onMoreTopRankClicked re-attaches it once the hide callback
		// has removed it.
		this.rankPopup.setVisible(false);
		this.playerListNode.addChild(this.rankPopup);
		this.rankList = new widget.ListView(
				this.rankPopup,
				28.0F,
				5.0F,
				15.0F,
				0.0F);
		// Picking a ranking calls onTopMoreItemSelected.
		this.rankList.setItemSelectedTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode("CA85ChIkCB0LLBMEADYHBQIMGgAD"));
		this.rankList.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.rankList.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.rankPopup.addChild(this.rankList);
		widget.ButtonSprite leftButton = new widget.ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode("BRQZEQ0HOB0BCgpPHQsF"),
				3);
		leftButton.setIsTouchEnabled(true);
		leftButton.setTitle(
				EncodedStrings.decodedText155,
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12,
				p.a.m.j_2.ccc3(255, 255, 255));
		// This button calls onPlayerNextBtnClick, which requests offset + 1.
		leftButton.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode("CA89CQMQAh0gAB8VLxEMKgsGDQ4="));
		leftButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		// Both paging buttons sit 7 above the scaled top of the player list.
		leftButton.setPosition(
				p.a.m.c_2.ccp(
						2.0F,
						(this.playerList.getContentSize().b * GameController.screenScale) + 7.0F));
		this.playerListNode.addChild(leftButton);
		widget.ButtonSprite rightButton = new widget.ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode("BRQZEQ0HOB0BCgpPHQsF"),
				3);
		rightButton.setTouchSwallow(true);
		rightButton.setTitle(
				EncodedStrings.decodedText154,
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12,
				p.a.m.j_2.ccc3(255, 255, 255));
		// Calls onPlayerUpdateBtnClick, which reloads the current offset.
		rightButton.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode("CA89CQMQAh07FQMAGQAgHQksAgwECg=="));
		rightButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		// Places the right button 5 after the scaled left button; e.g. the left button at x 2 with
		// width 80 and screenScale 1 gives 2 + 5 + 80 = 87.
		float rightX = 5.0F + (leftButton.getPosition().a);
		rightButton.setPosition(
				p.a.m.c_2.ccp(
						rightX + (leftButton.getContentSize().a * GameController.screenScale),
						(this.playerList.getContentSize().b * GameController.screenScale) + 7.0F));
		this.playerListNode.addChild(rightButton);
		this.moreMenu = new widget.ContextMenu();
		// Item ids 1, 2, 8, 3 and 4 are the cases handled in onContextMenuClick; item 3's text is
		// swapped as reverseOrder flips.
		this.moreMenu.addItem(1, EncodedStrings.decodedText702);
		this.moreMenu.addItem(2, EncodedStrings.decodedText155);
		this.moreMenu.addItem(8, EncodedStrings.decodedText156);
		this.moreMenu.addItem(3, EncodedStrings.decodedText157);
		this.moreMenu.addItem(4, EncodedStrings.decodedText159);
		// Added at z-order 95; setPlayerList re-adds it at the same order after each list rebuild.
		this.addChild(this.moreMenu, 95);
		this.moreMenu.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
		this.moreMenu.onActivate();
		this.offset = 0;
		this.reverseOrder = false;
		this.setTitleU(EncodedStrings.decodedText126);
		// Starts in overall-ranking mode, with titleText matching the label's initial text.
		this.topRankingMode = true;
		this.titleText = EncodedStrings.decodedText128;
	}

	@Override
	public void backToPreviousScreen() {
		GameController.setScreen(GroupScreen.getInstance(), 2);
	}

	@Override
	public void messageBoxInputExecute(String text) {
		// Acts on the row currently selected in the player list; messageBoxType, stored when the
		// input box was opened, picks the action, and any other type or no selection does nothing.
		ChatBubble player = (ChatBubble) this.playerList.selectedItem;
		if (this.messageBoxType == 5) {
			if (player != null) {
				GroupPlayerMenu.c_transferMoney(this, player, text);
			}
		} else if ((this.messageBoxType == 4)) {
			if (player != null) {
				// Resets the board's viewed game id before sending request 12 with the player id,
				// the typed text and the player's game type.
				app.board.BoardScreen.viewingGameId = -1;
				GameController.c_request(this, 12, false, new Object[]{
						Integer.valueOf(player.playerId),
						text, Byte.valueOf(player.gameType) });
			}
		} else if (this.messageBoxType == 14) {
			if (player != null) {
				GroupPlayerMenu.c_badAccountInform(this, player, text);
			}
		}
	}

	@Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
	public void onContextMenuClick(Object sender) {
		// Each case keeps the current mode: code 22 for the overall ranking, 21 with selectedId
		// otherwise.
		switch (((widget.ContextMenu) sender).selectedId) {
		case 1:
			if (this.topRankingMode) {
				// Item 1 reloads the current page.
				GameController.c_request(this, 22, true, new Object[] { Integer.valueOf(this.offset),
						Boolean.valueOf(this.reverseOrder) });
			} else {
				GameController.c_request(this, 21, true, new Object[] { Integer.valueOf(this.offset),
						Boolean.valueOf(this.reverseOrder), Short.valueOf(this.selectedId) });
			}
			break;
		case 2:
			if (this.topRankingMode) {
				// Item 2 requests the next page, the same request as onPlayerNextBtnClick.
				GameController.c_request(this, 22, true, new Object[] {
						Integer.valueOf(this.offset + 1), Boolean.valueOf(this.reverseOrder) });
			} else {
				GameController.c_request(this, 21, true, new Object[] {
						Integer.valueOf(this.offset + 1), Boolean.valueOf(this.reverseOrder),
						Short.valueOf(this.selectedId) });
			}
			break;
		case 3:
			// Flips the order, relabels item 3 and requests page 0 rather than the current offset.
			this.reverseOrder = !this.reverseOrder;
			if (this.reverseOrder) {
				this.moreMenu.setItemText(3, EncodedStrings.decodedText158);
			} else {
				this.moreMenu.setItemText(3, EncodedStrings.decodedText157);
			}
			if (this.topRankingMode) {
				GameController.c_request(this, 22, true, new Object[] { Integer.valueOf(0), Boolean.valueOf(this.reverseOrder) });
			} else {
				GameController.c_request(this, 21, true, new Object[] { Integer.valueOf(0), Boolean.valueOf(this.reverseOrder),
						Short.valueOf(this.selectedId) });
			}
			break;
		case 8:
			if (this.topRankingMode) {
				// Request 92 carries -2 in overall mode or selectedId otherwise, plus the user's
				// own id.
				GameController.c_request(this, 92, true, new Object[] { Integer.valueOf(-2), Integer.valueOf(GameController.userData.userId) });
			} else {
				GameController.c_request(this, 92, true,
						new Object[] { Integer.valueOf(this.selectedId), Integer.valueOf(GameController.userData.userId) });
			}
			break;
		case 4:
			// Opens the shared PlayerSearchPanel inside a new popup on the root layer; this is the
			// last case, so the missing break changes nothing.
			PlayerSearchPanel inventory = PlayerSearchPanel.getInstance();
			widget.PopupBox popup = new widget.PopupBox();
			popup.setPanel(inventory);
			popup.setTitle(EncodedStrings.decodedText186);
			popup.showPopup(GameController.rootLayer);
		}
	}

	@Override
	public void onEnter() {
		// Coming back always resets to overall mode and a hidden popup but keeps offset,
		// reverseOrder, selectedId and titleText, and resyncs item 3's text to reverseOrder.
		super.onEnter();
		this.playerList.onActivate();
		this.moreMenu.setItemText(3, this.reverseOrder ? EncodedStrings.decodedText158 : EncodedStrings.decodedText157);
		GameController.lastSelectedIndex = -1;
		this.topRankingMode = true;
		this.rankPopup.setVisible(false);
	}

	@Override
	public void onMenuButtonClicked(Object sender) {
		this.moreMenu.onToggleMenu(sender);
	}

	@Selector("CA8gChAMMwAeNwYPBiYOAAQECwE=")
	public void onMoreTopRankClicked(Object sender) {
		// The hide path detaches the popup from playerListNode when its animation ends, so it must
		// be re-attached before it can be shown again.
		if (this.rankPopup.getParent() == null) {
			this.playerListNode.addChild(this.rankPopup);
			this.rankPopup.setVisible(false);
		}
		if (!this.rankPopup.getVisible()) {
			// Showing grows the popup from scale 0 toward 1; hiding shrinks it from 1 toward 0 and
			// then calls onPopupTopRankShowFinised.
			this.rankPopup.setScale(0.0F);
			this.rankPopup.setVisible(true);
			this.rankPopup
					.runAction(p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.5F, 1.0F),
							4.0F));
		} else {
			this.rankPopup.setScale(1.0F);
			p.a.a.c.a_2 callback = p.a.a.c.a_2.action(this, StringCodec.StringDecoder.getInstance().decode("CA89ChIcFzsBFTUAAw4xAQgYKAwJCB4ABg=="));
			this.rankPopup
			.runAction(p.a.a.d.l_2
					.actions(
							p.a.a.b.c_2
							.action_3(
									p.a.a.d.k_2.action(0.5F, 0.0F),
									4.0F),
							callback));
		}
		// The rank list is reactivated on both open and close.
		this.rankList.onActivate();
	}

	@Selector("CA89CQMQAh0nEQIMPgAODAQbCwE=")
	public void onPlayerItemSelected(Object sender) {
		// Rows other than the selected one have their move cancelled before the option menu opens.
		Enumeration items = ((Vector) this.playerList.getListItem()).elements();
		while (items.hasMoreElements()) {
			widget.ListItem2 item = (widget.ListItem2) items.nextElement();
			if (!item.selected) {
				item.cancelMove();
			}
		}
		ChatBubble player = (ChatBubble) this.playerList.selectedItem;
		if (player != null) {
			// A fresh option menu is built for each tap, tagged with the player as user data and
			// updated for that player before it opens on the root layer.
			widget.OptionMenu optionMenu = GroupPlayerMenu.getInstance().createPlayerOptionMenu();
			optionMenu.setUserData(player);
			GroupPlayerMenu.c_updatePlayerOptionMenu(this, optionMenu, player);
			optionMenu.openOptionMenu(GameController.rootLayer);
		}
	}

	@Selector("CA89CQMQAh0gAB8VLxEMKgsGDQ4=")
	public void onPlayerNextBtnClick(Object sender) {
		// Asks for offset + 1 but leaves offset itself unchanged.
		if (this.topRankingMode) {
			GameController.c_request(this, 22, true,
					new Object[] { Integer.valueOf(this.offset + 1), Boolean.valueOf(this.reverseOrder) });
		} else {
			GameController.c_request(this, 21, true,
					new Object[] { Integer.valueOf(this.offset + 1), Boolean.valueOf(this.reverseOrder),
							Short.valueOf(this.selectedId) });
		}
	}

	@Selector("CA89CQMQAh07FQMAGQAgHQksAgwECg==")
	public void onPlayerUpdateBtnClick(Object sender) {
		if (this.topRankingMode) {
			GameController.c_request(this, 22, true,
					new Object[] { Integer.valueOf(this.offset), Boolean.valueOf(this.reverseOrder) });
		} else {
			GameController.c_request(this, 21, true,
					new Object[] { Integer.valueOf(this.offset), Boolean.valueOf(this.reverseOrder),
							Short.valueOf(this.selectedId) });
		}
	}

	@Selector("CA89ChIcFzsBFTUAAw4xAQgYKAwJCB4ABg==")
	public void onPopupTopRankShowFinised() {
		// Runs at the end of the hide animation and detaches the popup.
		this.playerListNode.removeChild(this.rankPopup, false);
	}

	@Selector("CA85ChIkCB0LLBMEADYHBQIMGgAD")
	public void onTopMoreItemSelected(Object sender) {
		// Closes the popup with the same shrink animation and callback as onMoreTopRankClicked.
		this.rankPopup.setScale(1.0F);
		p.a.a.c.a_2 callback = p.a.a.c.a_2.action(this, StringCodec.StringDecoder.getInstance().decode("CA89ChIcFzsBFTUAAw4xAQgYKAwJCB4ABg=="));
		this.rankPopup
				.runAction(p.a.a.d.l_2
						.actions(
								p.a.a.b.c_2
										.action_3(
												p.a.a.d.k_2.action(0.5F, 0.0F),
												4.0F),
								callback));
		// Takes the ranking id and title from the picked row.
		SplitToggleItem rankItem = (SplitToggleItem) this.rankList.selectedItem;
		this.selectedId = rankItem.index;
		this.titleText = rankItem.text;
		// the entry with id -1 stands for the overall ranking
		if (this.selectedId == -1) {
			this.topRankingMode = true;
		} else {
			this.topRankingMode = false;
		}
		// A new ranking always starts at page 0 in normal order; the title label and item 3's text
		// are refreshed only when showTopRankingListView runs.
		this.offset = 0;
		this.reverseOrder = false;
		if (this.topRankingMode) {
			GameController.c_request(this, 22, true,
					new Object[] { Integer.valueOf(this.offset), Boolean.valueOf(this.reverseOrder) });
		} else {
			GameController.c_request(this, 21, true, new Object[] { Integer.valueOf(this.offset), Boolean.valueOf(this.reverseOrder),
					Short.valueOf(this.selectedId) });
		}
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Wraps each record in a ChatBubble, passing flag to all of them, then replaces the player
	 * list; an empty array leaves the list empty.
	 */
	public void setPlayerList(big.packet.model.ItemRecord[] records, boolean flag) {
		Vector items = new Vector();
		big.packet.model.ItemRecord[] array = records;
		int length = records.length;
		for (int index = 0; index < length; index++) {
			big.packet.model.ItemRecord record = array[index];
			items.add(new ChatBubble(record.id, record.name, record.typeCode, record.flagB,
					record.flagA, record.count, record.value, record.text, record.flagC, record.flagD,
					flag));
		}
		this.playerList.setList(items, this.playerListNode);
		this.playerList.onActivate();
		// Detaches and re-adds the context menu at z-order 95 after the list is rebuilt.
		this.removeChild(this.moreMenu, false);
		this.addChild(this.moreMenu, 95);
	}

	/**
	 * Puts an entry with id -1, carrying the same text as the initial title, ahead of the given
	 * rankings; picking it switches back to overall mode in onTopMoreItemSelected.
	 */
	public void setTopRankingList(widget.ListItem2[] rankings) {
		Vector items = new Vector();
		items.add(new SplitToggleItem((short) -1, EncodedStrings.decodedText128));
		for (int index = 0; index < rankings.length; index++) {
			items.add(rankings[index]);
		}
		this.rankList.setList(items, this.rankPopup);
		this.rankList.onActivate();
	}

	/**
	 * Applies a fetched result: sets the mode, reactivates both lists, resyncs item 3's text,
	 * hides the popup and shows titleText in the label.
	 */
	public void showTopRankingListView(boolean topRanking) {
		this.topRankingMode = topRanking;
		this.playerList.onActivate();
		this.rankList.onActivate();
		this.moreMenu.setItemText(3, this.reverseOrder ? EncodedStrings.decodedText158 : EncodedStrings.decodedText157);
		this.rankPopup.setVisible(false);
		this.titleLabel.setString(this.titleText);
	}
}
