/*
 * A singleton screen that lists a user's blog albums one page at a time, with a title bar, page
 * buttons, a search menu, an owner-only option menu and a context menu. requestListAlbum sends
 * request 79 with the shown user id, the zero-based page and the keyword. setAlbumList takes a
 * returned page, stores the counts, picks the menu for the viewer, fills the list and rebuilds the
 * page buttons. Widgets call back through @Selector names that match the strings passed to
 * setClickTarget and setItemSelectedTarget. Text typed into message boxes comes back through
 * messageBoxInputExecute, which uses messageBoxType to tell which action opened the box.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.CryptoUtils;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListView;
import widget.OptionMenu;
import widget.PopupBox;

import java.util.Vector;
import codec.Selector;

public class BlogAlbumPage extends BaseGroupScreen {

	/**
	 * Zero-based page shown; buildNaviButtons, setTitle and requestListAlbum all read it.
	 */
	private int pageIndex;
	/**
	 * Total pages as passed to setAlbumList; 0 makes setTitle show the "(0)" form and makes toPage
	 * reject every input.
	 */
	private int pageCount;
	/**
	 * Size of the last list passed to setAlbumList.
	 */
	private int albumCount;

	/**
	 * Returns screenId, which setAlbumList sets to the user whose albums are shown.
	 */
	public int getUser_id() {
		return screenId;
	}

	private OptionMenu ownerMenu;
	private OptionMenu searchMenu;
	/**
	 * Set by setAlbumList to ownerMenu when viewing one's own albums and to null otherwise;
	 * chooseExecute takes null to mean "open the album directly".
	 */
	private OptionMenu activeMenu;
	/**
	 * Search text; requestListAlbum sends a single space instead whenever searchMode is not 0.
	 */
	private String keyword;
	private byte searchMode;

	private d_2 titleLabel;
	private h_2 albumContainer;
	private h_2 naviContainer;
	private ListView albumList;
	private ContextMenu contextMenu;
	/**
	 * Last item picked in the list, possibly null; deleteAlbum, editTitle, setTopAlbum and
	 * onOptionMenu act on it.
	 */
	private AlbumItem selectedAlbum;
	private boolean isOwner;
	public boolean popupShown;

	public AlbumItem getSelectedItem() {
		return selectedAlbum;
	};

	/**
	 * Bit 29 of the user flags, read once when the instance is built, so later flag changes are
	 * not seen until clearInstance forces a new instance.
	 */
	private boolean canEdit = (GameController.userData.flags & (1 << 29)) > 0;

	private static BlogAlbumPage instance = null;

	/**
	 * Dropping the instance makes the next getInstance build new menus and widgets from scratch.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public static BlogAlbumPage getInstance() {
		if (instance == null) {
			instance = new BlogAlbumPage();
		}
		return instance;
	}

	/**
	 * Leaves pageIndex alone; callers that want the first page set it themselves.
	 */
	public void resetKeySearch() {
		searchMode = 1;
		keyword = " ";
	}

	public BlogAlbumPage() {
		screenType = 30;
		searchMode = 1;
		keyword = " ";

		String title = EncodedStrings.appTitle;
		// The ids 0, 1, 2, 4 and 6 given here are the values onOptionMenu switches on.
		ownerMenu = new OptionMenu(title);
		ownerMenu.addItem(0, "Xem",
				StringCodec.StringDecoder.getInstance().decode("CAxDFQwO"));
		ownerMenu.addItem(1,
				EncodedStrings.decodedText540,
				StringCodec.StringDecoder.getInstance().decode("CAxDFQwO"));
		ownerMenu.addItem(2,
				EncodedStrings.decodedText541,
				StringCodec.StringDecoder.getInstance().decode("CAxDFQwO"));

		ownerMenu.addItem(4,
				EncodedStrings.decodedText566,
				StringCodec.StringDecoder.getInstance().decode("CAxDFQwO"));
		ownerMenu.addItem(6,
				EncodedStrings.decodedText661,
				StringCodec.StringDecoder.getInstance().decode("CAxDFQwO"));
		ownerMenu.onActivate();
		// This target string matches the @Selector on onOptionMenu; searchMenu's matches
		// onOptionMenuSearch.
		ownerMenu
				.setClickTarget(
						this,
						StringCodec.StringDecoder.getInstance().decode(
								"CA8iFRYACAEjAAkU"));
		String title_2 = EncodedStrings.appTitle;
		searchMenu = new OptionMenu(title_2);
		searchMenu.addItem(
				7,
				EncodedStrings.decodedText667,
				StringCodec.StringDecoder.getInstance().decode("CAxDFQwO"));
		searchMenu.addItem(8,
				EncodedStrings.decodedText668,
				StringCodec.StringDecoder.getInstance().decode("CAxDFQwO"));
		searchMenu.onActivate();
		searchMenu
				.setClickTarget(
						this,
						StringCodec.StringDecoder.getInstance().decode(
								"CA8iFRYACAEjAAkUPgADGwQH"));

		activeMenu = null;

		j_2 bg = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQAODgUbCBoAAUkLHQI="));
		float width = getWidth();
		float height = getHeight();
		bg.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		bg.setPosition(c_2.ccp(width / 2, height / 2));
		addChild(bg);

		j_2 album_bg = j_2.sprite(StringCodec.StringDecoder.getInstance()
				.decode("BQYyFQMHAgNcSxcPCg=="));
		album_bg.setAnchorPoint(c_2.ccp(0, 0));
		album_bg.setPosition(c_2.ccp(0, 0));

		albumContainer = h_2.node();
		// The container takes the unscaled size of the album background texture.
		albumContainer.setContentSize(f_2.make(
				album_bg.getContentSize().a * 1.0f,
				album_bg.getContentSize().b * 1.0f));
		albumContainer.setAnchorPoint(c_2.ccp(0, 0));
		// Centred horizontally using the scaled width: a 480-wide screen, a 400-wide texture and
		// scale 1 give x = (480 - 400) / 2 = 40, and y is fixed at 7.
		albumContainer.setPosition(c_2.ccp((getContentSize().a * 1.0f- albumContainer
				.getContentSize().a* 1.0f* GameController.screenScale) / 2, 7));
		albumContainer.addChild(album_bg);

		addChild(albumContainer);

		j_2 album_transbgDraw = j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"EwAPV0wZCQg="));

		float transbgDraw_Width =album_transbgDraw.getContentSize().a* 1.0f;
		// Keeps only the right half of the texture: a 20-wide texture gives a rect starting at x
		// 10 with width 10.
		album_transbgDraw.setTextureRect(p.a.m.d_2.make(transbgDraw_Width / 2, 0,
				transbgDraw_Width / 2, album_transbgDraw.getContentSize().b* 1.0f));

		album_transbgDraw.setScaleX(albumContainer.getContentSize().a* 1.0f
				/ album_transbgDraw.getContentSize().a* 1.0f);
		album_transbgDraw.setAnchorPoint(c_2.ccp(0, 0));
		// Sits at the top edge of the container, using the scaled container height.
		album_transbgDraw
				.setPosition(c_2.ccp(
						0,
						albumContainer.getContentSize().b* 1.0f
								* GameController.screenScale));

		albumContainer.addChild(album_transbgDraw);

		j_2 album_titleDraw = j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"EwgZCQc2FAoPFwQJQxUMDg=="));

		album_titleDraw.setAnchorPoint(c_2.ccp(0, 0));
		album_titleDraw.setPosition(c_2.ccp(0, 0));

		h_2 album_titleDrawNode = h_2.node();
		album_titleDrawNode.setContentSize(f_2.make(
				album_titleDraw.getContentSize().a* 1.0f,
				album_titleDraw.getContentSize().b* 1.0f));

		album_titleDrawNode.setAnchorPoint(c_2.ccp(0, 0));
		// Placed directly under the strip: a strip at y 300 and a 40-high node at scale 1 give y
		// 260.
		album_titleDrawNode.setPosition(c_2.ccp(0,
				album_transbgDraw.getPosition().b * 1.0f
						- album_titleDrawNode.getContentSize().b* 1.0f
						* GameController.screenScale));
		album_titleDrawNode.addChild(album_titleDraw);

		albumContainer.addChild(album_titleDrawNode);

		// navi
		naviContainer = h_2.node();
		// Page buttons go into this node, which is the same size as the title bar and lies on it.
		naviContainer.setContentSize(album_titleDrawNode.getContentSize());
		naviContainer.setAnchorPoint(c_2.ccp(0, 0));
		naviContainer.setPosition(c_2.ccp(0, 0));
		album_titleDrawNode.addChild(naviContainer);

		String imgDraw = StringCodec.StringDecoder.getInstance().decode(
				"EwMyFgcIFQwGSxcPCg==");
		ButtonSprite editTitleBtn = new ButtonSprite(imgDraw,
				2);
		// Despite the variable name, this target matches onSearchBtnClicked, so the button opens
		// the search menu.
		editTitleBtn.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode(
						"CA8+AAMbBAcsEQkiAQwBAgIL"));

		editTitleBtn.setAnchorPoint(c_2.ccp(0, 0));
		// Right-aligned on the bar with a 5-unit margin, 8 units up.
		editTitleBtn
				.setPosition(c_2.ccp(
						album_titleDrawNode.getContentSize().a
								* GameController.screenScale
								- editTitleBtn.getContentSize().a
								* GameController.screenScale - 5, 8));
		album_titleDrawNode.addChild(editTitleBtn);

		titleLabel = d_2.makeLabel(" ", StringCodec.StringDecoder
				.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		titleLabel.setAnchorPoint(c_2.ccp(0.5f, 0f));
		// Centred horizontally in the container, 5 units above the bottom of the strip.
		titleLabel.setPosition(c_2.ccp(albumContainer.getContentSize().a
				* GameController.screenScale / 2, album_transbgDraw
				.getPosition().b * 1.0f + 5));
		albumContainer.addChild(titleLabel);

		// The fourth argument is the scaled height of the title bar.
		albumList = new ListView(albumContainer,
				0,
				0,
				(album_titleDrawNode.getContentSize().b * 1.0f * GameController.screenScale),
				0);

		albumList.setItemSelectedTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode(
						"BAkCChEMIhcLBhIVCA=="));
		albumList.setAnchorPoint(c_2.ccp(0, 0));
		albumList.setPosition(c_2.ccp(0, 0));
		albumContainer.addChild(albumList);

		// menu
		contextMenu = new ContextMenu();
		// Entry 0 is hidden for visitors by setAlbumList; both ids are handled in
		// onContextMenuClick.
		contextMenu.addItem(0, EncodedStrings.decodedText542);
		contextMenu.addItem(1, EncodedStrings.decodedText491);

		contextMenu.onActivate();

		// Z order 95 draws the context menu above children added without an explicit order.
		addChild(contextMenu, 95);
		contextMenu
				.setClickTarget(
						this,
						StringCodec.StringDecoder.getInstance().decode(
								"CA8uCgwdAhcaKAIPGCYOAAQE"));

	}

	public void addNewAlbum() {
		// When bit value 4 of the user flags is clear, request 127 is sent with no parameters;
		// otherwise a type-8 input box asks for the title and messageBoxInputExecute hands it to
		// newAlbumRequest.
		if ((GameController.userData.flags & 4) == 0) {
			GameController.c_request(this, 127, true,
					null);
		} else {
			showMessageInput(0, EncodedStrings.decodedText537,
					8);
		}
	}

	/**
	 * Lays buttons left to right from x 5 with 5-unit gaps: first page, previous page, current
	 * page, next page, last page and "?", skipping any that would repeat. With 5 pages and
	 * pageIndex 0 this gives 1, 2, 5, ?; with pageIndex 2 it gives 1, 2, 3, 4, 5, ?; with
	 * pageIndex 4 it gives 1, 4, 5, ?.
	 */
	public void buildNaviButtons() {
		ButtonSprite bt;

		// Clears the old buttons so repeated calls do not stack new ones over them.
		if (naviContainer != null)
			naviContainer.removeAllChildren(true);
		// The second constructor argument is 1 only on the button for the page being shown.
		if (pageIndex == 0)
			bt = new ButtonSprite(
					StringCodec.StringDecoder.getInstance().decode(
							"CRQABwcbOB8PAgJPHQsF"),
					1, 2);
		else
			bt = new ButtonSprite(
					StringCodec.StringDecoder.getInstance().decode(
							"CRQABwcbOB8PAgJPHQsF"),
					0, 2);
		bt.setTitle("1");
		// User data holds the zero-based page that onNaviButtonClicked jumps to; -1 marks the "?"
		// button.
		bt.setUserData(new Integer(0));
		bt.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode(
						"CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		bt.setAnchorPoint(c_2.ccp(0, 0));
		bt.setPosition(c_2.ccp(5, 8));

		naviContainer.addChild(bt);
		// X for the next button: the 5-unit start, this button's scaled width and a 5-unit gap.
		float lastPosition = bt.getContentSize().a * GameController.screenScale
				+ 5 + 5;

		ButtonSprite b = null;
		if (pageCount > 1) {
			if (pageIndex > 1) { // Neu trang hien tai ma lon hon trang 2 thi
									// moi hien nut nay len
				b = new ButtonSprite(
						StringCodec.StringDecoder.getInstance().decode(
								"CRQABwcbOB8PAgJPHQsF"),
						0,
						2, "" + pageIndex);
				// The label pageIndex is the one-based number of the previous page, so the stored
				// target is pageIndex - 1.
				b.setUserData(pageIndex - 1);
				b.setClickTarget(
						this,
						StringCodec.StringDecoder.getInstance().decode(
								"CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
			}
		}
		if (null != b) {
			b.setAnchorPoint(c_2.ccp(0, 0));
			b.setPosition(c_2.ccp(lastPosition, 8));
			naviContainer.addChild(b);
			lastPosition += b.getContentSize().a * GameController.screenScale
					+ 5;
			b = null;
		}
		if (pageCount > 1) {
			// For pageIndex 0 the "1" button already marks the current page, so this one appears
			// only from the second page on.
			if (pageIndex > 0) {
				b = new ButtonSprite(
						StringCodec.StringDecoder.getInstance().decode(
								"CRQABwcbOB8PAgJPHQsF"),
						1,
						2, "" + (pageIndex + 1));
				b.setUserData(pageIndex);
				b.setClickTarget(
						this,
						StringCodec.StringDecoder.getInstance().decode(
								"CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
			}
		}

		if (null != b) {
			b.setAnchorPoint(c_2.ccp(0, 0));
			b.setPosition(c_2.ccp(lastPosition, 8));
			naviContainer.addChild(b);
			lastPosition += b.getContentSize().a * GameController.screenScale
					+ 5;
		}
		// Reset so the next null check sees only a button built by the next block.
		b = null;

		if (pageCount > 1) {
			if (pageIndex + 1 < pageCount) {
				b = new ButtonSprite(
						StringCodec.StringDecoder.getInstance().decode(
								"CRQABwcbOB8PAgJPHQsF"),
						0,
						2,
						"" + (pageIndex + 2));
				b.setUserData(pageIndex + 1);
				b.setClickTarget(
						this,
						StringCodec.StringDecoder.getInstance().decode(
								"CA8jBBQAJRoaEQgPLgkLCgwKCg=="));

			}
		}

		if (null != b) {
			b.setAnchorPoint(c_2.ccp(0, 0));
			b.setPosition(c_2.ccp(lastPosition, 8));
			naviContainer.addChild(b);
			lastPosition += b.getContentSize().a * GameController.screenScale
					+ 5;
		}
		b = null;

		if (pageCount > 1) {
			if (pageIndex != (pageCount - 1)) {
				// Skipped when the current or next page is already the last one, because a button
				// for it is already shown.
				if ((pageIndex + 1) != (pageCount - 1)) {
					b = new ButtonSprite(
							StringCodec.StringDecoder.getInstance().decode(
									"CRQABwcbOB8PAgJPHQsF"),
							0,
							2, "" + (pageCount));
					b.setUserData(pageCount - 1);
					b.setClickTarget(
							this,
							StringCodec.StringDecoder.getInstance().decode(
									"CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
				}
			}
		}
		if (null != b) {
			b.setAnchorPoint(c_2.ccp(0, 0));
			b.setPosition(c_2.ccp(lastPosition, 8));
			naviContainer.addChild(b);
			lastPosition += b.getContentSize().a * GameController.screenScale
					+ 5;
		}
		// Always added; its -1 makes onNaviButtonClicked open a page-number input of type 28.
		b = new ButtonSprite(
				StringCodec.StringDecoder.getInstance().decode(
						"CRQABwcbOB8PAgJPHQsF"),
				0, 2);
		b.setTitle("?");
		b.setUserData(-1);
		b.setClickTarget(
				this,
				StringCodec.StringDecoder.getInstance().decode(
						"CA8jBBQAJRoaEQgPLgkLCgwKCg=="));

		b.setAnchorPoint(c_2.ccp(0, 0));
		b.setPosition(c_2.ccp(lastPosition, 8));
		naviContainer.addChild(b);
	}

	@Selector("BAkCChEMIhcLBhIVCA==")
	public void chooseExecute(Object obj) {

		ListView lv;

		lv = (ListView) obj;

		AlbumItem alb;

		alb = (AlbumItem) lv.selectedItem;

		// Stored even when null, which makes later menu actions do nothing.
		selectedAlbum = alb;
		if (alb != null) {
			if (activeMenu == null) {
				AlbumScreen.getInstance().setParentB1(this);
				GameController.c_request(
						this,
						77,
						true,
						new Object[] { getUser_id(), alb.getId(),
								Byte.valueOf((byte) 0), "" });
			} else {

				if ((alb.getId() == -1)) {
					activeMenu.setVisibled(1, false);
					activeMenu.setVisibled(2, false);
				} else {
					activeMenu.setVisibled(1, true);
					activeMenu.setVisibled(2, true);
				}
				activeMenu.onActivate();
				activeMenu.openOptionMenu(GameController.rootLayer);
			}
		}
	};

	@Override
	public void fly(boolean b) {
		if (b) {
			gotoNewPage(2);
		} else {
			gotoNewPage(3);
		}
	};

	public void deleteAlbum() {
		AlbumItem alb = selectedAlbum;
		if (alb != null) {

			int albumId = alb.getId();
			int userId = getUser_id();

			// The byte 5 is passed as the last argument, after the album and user ids, and the
			// current page is then requested again so the list shows the change.
			GameController.connection.sendBlogDeleteObjectReq(albumId, userId,
					(byte) 5);

			requestListAlbum();

		}
	}

	public void editTitle(String title) {
		// edit title.
		AlbumItem alb = selectedAlbum;
		if (alb != null) {
			// The local item gets the new title before request 81 is sent.
			alb.setAlbum_title(title);
			GameController.c_request(this,
					81, true,
					new Object[] { alb.getId(), title });
		}
	}

	public void gotoNewPage(int action) {
		// Codes other than 2 and 3 are ignored, and each move stays within 0 to pageCount - 1.
		switch (action) {
		case 2:
			if (pageIndex > 0) {
				pageIndex--;
				requestListAlbum();
				setTitle();
			}
			break;
		case 3:
			if (pageIndex < (pageCount - 1)) {
				pageIndex++;
				requestListAlbum();
				setTitle();
			}
			break;
		}
	}

	@Override
	public void loadingScreen(Object[] para) {
		GroupMenuConfig.goingBack = true;

		// Sends the same request code as requestListAlbum; getParentParams builds parameters of
		// the same shape.
		GameController.c_request(this,
				79, true, para);
	};

	@Override
	public void messageBoxInputExecute(String value) {
		super.messageBoxInputExecute(value);
		// Input that is only whitespace shows a notice and starts no action.
		if (value.trim().equals("")) {
			GameController.showCNotifyMessage(-1,
					EncodedStrings.decodedText543,
					GameController.currentScreen);
		} else {
			// Type 28 comes from the "?" button, 24 from search entry 7, 8 from addNewAlbum and 9
			// from owner entry 2.
			if (messageBoxType == 28) {
				toPage(value);
			} else if (messageBoxType == 24) {
				searchMode = 0; // Vao che do search
				keyword = value;
				// A new search always starts from the first page.
				pageIndex = 0;
				requestListAlbum();
			} else if (messageBoxType == 8) {
				newAlbumRequest(value);
			} else if (messageBoxType == 9) {
				editTitle(value);
			}
		}
	}

	public void newAlbumRequest(String title) {
		// Sets this page as AlbumScreen's parent before request 80, as the album-opening paths do.
		AlbumScreen.getInstance().setParentB1(this);
		GameController.c_request(this,
				80, true, new Object[] { title });

	};

	@Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
	public void onContextMenuClick(Object obj) {
		// Entry 0 adds an album and entry 1 returns to the blog main menu with argument 2.
		switch (((ContextMenu) obj).selectedId) {
		case 0:
			addNewAlbum();

			break;
		case 1:
			BlogMainMenu.getInstance().goToBlogMainMenu(2);

			break;
		}
	};

	@Override
	public void onMenuButtonClicked(Object sender) {
		contextMenu.onToggleMenu(sender);
		return;
	}

	@Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
	public void onNaviButtonClicked(Object sender) {
		ButtonSprite b = (ButtonSprite) sender;
		// A button labelled "4" carries 3, so pageIndex becomes 3 and the title reads page 4.
		int page = ((Integer) b.getUserData()).intValue();
		if (page != (-1)) {
			pageIndex = page;
			setTitle();
			requestListAlbum();
		} else {
			showMessageInput(2, EncodedStrings.decodedText677,
					28, 10, false);
		}
	}

	@Selector("CA8iFRYACAEjAAkU")
	public void onOptionMenu(Object sender) {
		OptionMenu menu = (OptionMenu) sender;
		AlbumItem alb = selectedAlbum;
		int menuId = menu.selectedId;

		// Does nothing without a selected album.
		if (alb != null) {
			switch (menuId) {
			case 0:
				AlbumScreen.getInstance().setParentB1(this);
				GameController.c_request(
						this,
						77,
						true,
						new Object[] { getUser_id(), alb.getId(),
								Byte.valueOf((byte) 0), " " });
				break;
			case 1:

			// Entries 1 and 9 share this message with code 24 addressed to this screen.
			case 9:
				{
					GameController.showCNotifyMessage(
							24,
							EncodedStrings.decodedText487, this);
				}
				break;

			case 2:
				// Edit title
				{
					// Caps the editor at 100 characters before a type-9 box, whose text
					// messageBoxInputExecute passes to editTitle.
					GameController.chatTextEditor.setMaxLength(100);
					showMessageInput(0,
							EncodedStrings.decodedText547,
							9);
				}
				break;
			case 4: {
				if (alb != null) {
					PermissionPanel panel = PermissionPanel.getInstance();
					String s_albumName = EncodedStrings.decodedText562 + ":"
							+ alb.getAlbum_title();

					// The panel gets the album id, its permission, a "label:title" name and the
					// byte 1, and the popup's close callback goes to the panel, not to this page.
					panel.setPermission(
							alb.getId(),
							alb.getPermission(),
							s_albumName,
							EncodedStrings.decodedText570,
							(byte) 1);

					PopupBox popup = new PopupBox();
					popup.setClosedBoxTarget(
							panel,
							StringCodec.StringDecoder
									.getInstance()
									.decode("CA89ChIcFz8PCwINLgkNGgIL"));
					popup.setPanel(panel);
					popup.setTitle(EncodedStrings.decodedText563);
					popup.showPopup(GameController.rootLayer);

				}
			}
				break;
			case 6: {
				GameController.showCNotifyMessage(
						63,
						EncodedStrings.decodedText695, this);
			}
				break;
			}
		}
	}

	@Selector("CA8iFRYACAEjAAkUPgADGwQH")
	public void onOptionMenuSearch(Object sender) {
		OptionMenu menu = (OptionMenu) sender;
		switch (menu.selectedId) {
		// Entry 7 asks for a keyword in a type-24 box; entry 8 leaves search and reloads the first
		// page.
		case 7:
			showMessageInput(0, EncodedStrings.decodedText543,
					24);
			break;
		case 8:
			resetKeySearch();
			pageIndex = 0;
			requestListAlbum();
			break;

		}

	};

	@Selector("CA8+AAMbBAcsEQkiAQwBAgIL")
	public void onSearchBtnClicked(Object sender) {
		searchMenu.openOptionMenu(GameController.rootLayer);
	};

	public void requestListAlbum() {

		// Replaces a leftover keyword outside search mode: with searchMode 1 and keyword "cat", a
		// single space is sent.
		if (searchMode != 0)
			keyword = " ";

		GameController.c_request(this,
				79, true,
				new Object[] { screenId, pageIndex, keyword });

	};

	@Override
	public Object[] getParentParams() {
		// Returns the stored keyword as it is, without the blank substitution done by
		// requestListAlbum.
		return new Object[] { screenId, pageIndex, keyword };
	};

	public void setAlbumList(int userId, Vector list, int pageCount,
			int pageIndex) {

		// Clears skipHistory on the shared instance, not on this.
		getInstance().skipHistory = false;

		this.screenId = userId;
		this.albumCount = list.size();
		this.pageCount = pageCount;
		this.pageIndex = pageIndex;
		// Runs after the counts are stored because it formats them.
		setTitle();

		// Ownership compares the shown user id with the logged-in user's id; resetPosition follows
		// each visibility change to context entry 0.
		isOwner = screenId == GameController.userData.userId;
		if (isOwner) {
			activeMenu = ownerMenu;
			contextMenu.setVisibled(0, true);
			contextMenu.resetPosition();
		} else {
			activeMenu = null;
			contextMenu.setVisibled(0, false);
			contextMenu.resetPosition();
		}

		albumList.setList(list, albumContainer);

		albumList.onActivate();

		// Called last because it reads pageIndex and pageCount and places buttons for them.
		buildNaviButtons();
	};

	public void setTitle() {
		// Screen id -2 gets its own title; otherwise 5 pages at pageIndex 2 show "3/5", a single
		// page shows the plain title and 0 pages add "(0)".
		if (screenId != -2) {
			if (pageCount > 0) {
				if (pageCount == 1)
					titleLabel.setString(EncodedStrings.decodedText538);
				else
					titleLabel.setString(EncodedStrings.decodedText538
							+ " " + (pageIndex + 1) + "/" + pageCount);
			} else {
				titleLabel.setString(EncodedStrings.decodedText538
						+ "(0)");
			}
		} else
			titleLabel.setString(EncodedStrings.decodedText539);
	}

	public void setTopAlbum() {
		AlbumItem alb = selectedAlbum;
		if (alb != null) {
			// Copies the first four bytes of the id's byte form and sends them with request 122, a
			// short 3 and a length of 4.
			byte[] objId = CryptoUtils.toByte(alb.getId());
			byte[] inBuff = new byte[4];
			for (int i = 0; i < 4; i++)
				inBuff[i] = objId[i];
			GameController.c_request(this, 122,
					true, new Object[] { Short.valueOf((short) 3),
							Integer.valueOf(4), inBuff });
		}

	}

	public void toPage(String s) {
		int page = -1;
		try {
			// Text that does not parse leaves page at -1, which the range check rejects.
			page = Integer.parseInt(s);
		} catch (Exception e) {

		}
		// Accepts 1 to pageCount: "3" with 5 pages sets pageIndex 2, while "0" or "6" shows a
		// notice.
		if (page < 1 || page > (pageCount)) {
			GameController.showCNotifyMessage(-1,
					EncodedStrings.decodedText703, this);
		} else {
			pageIndex = page - 1;
			setTitle();
			requestListAlbum();
		}
	}

}
