/*
 * Shows one group's feed as a paged list of posts. It keeps a single shared instance that is built
 * lazily. setFeedList takes the fetched page and stores the screen id, page count, current page
 * and permissions. It then puts a fresh post composer at the head of the list and rebuilds the
 * page buttons. Page buttons, swipes, sort choices and the typed page number all go through
 * request 61 with screenId, currentPage, sortMode and -1. Tapping a post opens an option menu
 * whose entries depend on that post's fields. New posts send the text and an optional camera or
 * file image, followed by one sort byte. The composer only exists after setFeedList has run.
 */
package app.game.group;

import java.util.Vector;
import app.blog.AlbumScreen;
import app.blog.BlogMainMenu;
import app.blog.CommentPage;
import app.blog.CommentedPostItem;
import app.blog.FeedComposer;
import app.blog.GroupMenuConfig;
import app.blog.PermissionPanel;
import app.blog.UserProfileScreen;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import util.StringDecoder;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListView;
import widget.OptionMenu;
import widget.PopupBox;
import codec.Selector;

public class GroupFeedScreen extends BaseGroupScreen implements FileCaptureCallback, ListDataListener
{
	/**
	 * Built on first getInstance; after clearInstance the next getInstance builds a new screen.
	 */
	private static GroupFeedScreen instance;
	public static void clearInstance()
	{
		instance = null;
	}
	public static GroupFeedScreen getInstance()
	{
		if(instance == null)
		{
			instance = new GroupFeedScreen();
		}
		return instance;
	}
	/**
	 * Zero-based page index; the title and buttons show it plus one.
	 */
	private int currentPage;
	private int pageCount;
	private byte permissionViewWall;
	private byte permissionPostWall;
	/**
	 * The values 1 and 2 match the type that sendNewFeedReq sends for text-only and image posts.
	 */
	public final int feedTypeText;
	public final int feedTypeImage;
	/**
	 * Created again on every setFeedList and placed first in the list, so it is null until the
	 * first page arrives.
	 */
	private FeedComposer newFeedInput;
	private h_2 contentNode;
	/**
	 * Holds only the page buttons; buildNaviButtons clears and refills it.
	 */
	private h_2 naviNode;
	/**
	 * 1 by default and after context item 0, 0 after context item 1; it is sent with every page
	 * request and after each new post.
	 */
	public byte sortMode;
	private d_2 titleLabel;
	private ListView feedList;
	private String groupName;
	private ContextMenu menu;
	private OptionMenu cameraMenu;
	/**
	 * Set by chooseExecute; deleteFeed and onOptionMenuFeed act on it.
	 */
	private CommentedPostItem selectedFeed;
	public GroupFeedScreen()
	{
		this.feedTypeText = 1;
		this.feedTypeImage = 2;
		this.sortMode = 1;
		this.screenType = 29;
		j_2 spriteBackground = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		spriteBackground.setPosition(c_2.ccp(this.getWidth() / 2f, this.getHeight() / 2f));
		this.addChild(spriteBackground);
		j_2 spriteContentFrame = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
		spriteContentFrame.setAnchorPoint(c_2.ccp(0, 0));
		spriteContentFrame.setPosition(c_2.ccp(0, 0));
		this.contentNode = h_2.node();
		this.contentNode.setContentSize(f_2.make(spriteContentFrame.getContentSize().a, spriteContentFrame.getContentSize().b));
		this.contentNode.setAnchorPoint(c_2.ccp(0, 0));
		// Centres the content horizontally using its scaled width, 7 units above the bottom; e.g.
		// width 480, content 400, scale 1 gives x = 40.
		this.contentNode.setPosition(c_2.ccp((this.getContentSize().a - this.contentNode.getContentSize().a * GameController.screenScale) / 2, 7));
		this.contentNode.addChild(spriteContentFrame);
		this.addChild(this.contentNode);
		j_2 spriteLine = j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
		float divisor = 2f;
		// The texture rect starts at half the sprite width and spans half of it, so only the right
		// half is drawn; the next line stretches that half to the content width.
		spriteLine.setTextureRect(p.a.m.d_2.make(spriteLine.getContentSize().a / divisor, 0, spriteLine.getContentSize().a / divisor, spriteLine.getContentSize().b));
		spriteLine.setScaleX(this.contentNode.getContentSize().a / spriteLine.getContentSize().a);
		spriteLine.setAnchorPoint(c_2.ccp(0, 0));
		spriteLine.setPosition(c_2.ccp(0, this.contentNode.getContentSize().b * GameController.screenScale));
		this.contentNode.addChild(spriteLine);
		j_2 spriteBoard = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
		spriteBoard.setAnchorPoint(c_2.ccp(0, 0));
		spriteBoard.setPosition(c_2.ccp(0, 0));
		h_2 nodeBoard = h_2.node();
		nodeBoard.setContentSize(f_2.make(spriteBoard.getContentSize().a, spriteBoard.getContentSize().b));
		nodeBoard.setAnchorPoint(c_2.ccp(0, 0));
		// Puts the board directly under the line: line y minus the scaled board height.
		nodeBoard.setPosition(c_2.ccp(0, spriteLine.getPosition().b - nodeBoard.getContentSize().b * GameController.screenScale));
		nodeBoard.addChild(spriteBoard);
		this.contentNode.addChild(nodeBoard);
		this.naviNode = h_2.node();
		this.naviNode.setContentSize(nodeBoard.getContentSize());
		this.naviNode.setAnchorPoint(c_2.ccp(0, 0));
		this.naviNode.setPosition(c_2.ccp(0, 0));
		nodeBoard.addChild(this.naviNode);
		this.titleLabel = d_2.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15f);
		this.titleLabel.setAnchorPoint(c_2.ccp(0.5F, 0f));
		this.titleLabel.setPosition(c_2.ccp(this.contentNode.getContentSize().a * GameController.screenScale / divisor, spriteLine.getPosition().b + 5f));
		this.contentNode.addChild(this.titleLabel);
		float boardHeight = nodeBoard.getContentSize().b;
		this.feedList = new ListView(this.contentNode, 0, 0, boardHeight * GameController.screenScale, 0);
		// This is the same encoded selector string as chooseExecute's annotation, so list taps
		// reach that method.
		this.feedList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
		this.feedList.setAnchorPoint(c_2.ccp(0, 0));
		this.feedList.setPosition(c_2.ccp(0, 0));
		this.contentNode.addChild(this.feedList);
		this.screenId = 0;
		this.groupName = " ";
		this.menu = new ContextMenu();
		// Ids 0 to 4 are the cases of onContextMenuClick; setFeedList decides whether 0 to 3 are
		// visible.
		this.menu.addItem(0, EncodedStrings.menuSortDefault);
		this.menu.addItem(1, EncodedStrings.menuSortAlternate);
		this.menu.addItem(2, EncodedStrings.menuViewWallPermission);
		this.menu.addItem(3, EncodedStrings.menuPostWallPermission);
		this.menu.addItem(4, EncodedStrings.menuBackToBlog);
		this.menu.onActivate();
		this.addChild(this.menu, 95);
		// Matches the selector on onContextMenuClick.
		this.menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
		String menuTitle = EncodedStrings.optionMenuTitle;
		this.cameraMenu = new OptionMenu(menuTitle);
		GroupMenuConfig.setCOptionMenuOnCamera(this.cameraMenu);
		this.cameraMenu.onActivate();
		// Matches the selector on onOptionMenuCamera, so picking camera or file comes back there.
		this.cameraMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkULgQPDBUO"));
		this.selectedFeed = null;
	}
	/**
	 * Lays out a row of buttons, each holding a zero-based target page as user data: first page,
	 * the previous page, current page, next page, last page and a "?" entry. For example, with 5
	 * pages on page 3 the labels are 1,2,3,4,5,?; on page 1 they are 1,2,5,?. The currentPage > 1
	 * and currentPage > 0 tests keep page 1 from appearing twice. The last test drops the
	 * last-page button when the next button already shows it.
	 */
	public void buildNaviButtons()
	{
		if(this.naviNode != null)
		{
			this.naviNode.removeAllChildren(true);
		}
		ButtonSprite button1 = null;
		if(this.currentPage == 0)
		{
			button1 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2);
		}
		else
		{
			button1 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
		}
		button1.setTitle("1");
		button1.setUserData(0);
		button1.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		button1.setAnchorPoint(c_2.ccp(0, 0));
		button1.setPosition(c_2.ccp(5, 8));
		this.naviNode.addChild(button1);
		// Each button starts after the previous one's scaled width plus a 5-unit gap; the first
		// also has a 5-unit left margin.
		float x = button1.getContentSize().a * GameController.screenScale + 5f + 5f;
		ButtonSprite button2 = null;
		if(this.pageCount > 1 && this.currentPage > 1)
		{
			button2 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + this.currentPage);
			button2.setUserData(this.currentPage - 1);
			button2.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		}
		if(button2 != null)
		{
			button2.setAnchorPoint(c_2.ccp(0, 0));
			button2.setPosition(c_2.ccp(x, 8));
			this.naviNode.addChild(button2);
			x += button2.getContentSize().a * GameController.screenScale + 5f;
		}
		ButtonSprite button3 = null;
		if(this.pageCount > 1 && this.currentPage > 0)
		{
			button3 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, "" + (this.currentPage + 1));
			button3.setUserData(this.currentPage);
			button3.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		}
		if(button3 != null)
		{
			button3.setAnchorPoint(c_2.ccp(0, 0));
			button3.setPosition(c_2.ccp(x, 8));
			this.naviNode.addChild(button3);
			x += button3.getContentSize().a * GameController.screenScale + 5f;
		}
		ButtonSprite button4 = null;
		if(this.pageCount > 1 && this.currentPage + 1 < this.pageCount)
		{
			button4 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + (this.currentPage + 2));
			button4.setUserData(this.currentPage + 1);
			button4.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		}
		if(button4 != null)
		{
			button4.setAnchorPoint(c_2.ccp(0, 0));
			button4.setPosition(c_2.ccp(x, 8));
			this.naviNode.addChild(button4);
			x += button4.getContentSize().a * GameController.screenScale + 5f;
		}
		ButtonSprite button5 = null;
		if(this.pageCount > 1 && this.currentPage != this.pageCount - 1 && this.currentPage + 1 != this.pageCount - 1)
		{
			button5 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + this.pageCount);
			button5.setUserData(this.pageCount - 1);
			button5.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		}
		if(button5 != null)
		{
			button5.setAnchorPoint(c_2.ccp(0, 0));
			button5.setPosition(c_2.ccp(x, 8));
			this.naviNode.addChild(button5);
			x += button5.getContentSize().a * GameController.screenScale + 5f;
		}
		// "?" button opens the page number input
		ButtonSprite button6 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
		button6.setTitle("?");
		button6.setUserData(-1);
		button6.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
		button6.setAnchorPoint(c_2.ccp(0, 0));
		button6.setPosition(c_2.ccp(x, 8));
		this.naviNode.addChild(button6);
	}
	@Selector("BAkCChEMIhcLBhIVCA==")
	public void chooseExecute(Object sender)
	{
		ListView list = (ListView) sender;
		Object obj = list.selectedItem;
		if(obj instanceof CommentedPostItem)
		{
			CommentedPostItem item = (CommentedPostItem) list.selectedItem;
			this.selectedFeed = item;
			if(this.selectedFeed != null)
			{
				int playerId = GameController.userData.userId;
				OptionMenu menu = new OptionMenu(EncodedStrings.optionMenuTitle);
				GroupMenuConfig.setCActionsOnFeedOptionMenu(menu);
				menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUKwAHDQ=="));
				// Items 0, 1 and 6 need flags == -1 while item 5 needs the opposite, so those
				// groups never show together.
				menu.setVisibled(0, item.flags == -1);
				menu.setVisibled(1, item.flags == -1);
				menu.setVisibled(3, item.nodeId != GameController.userData.userId & item.nodeId != this.screenId);
				menu.setVisibled(4, item.secondaryPhotoId != -1);
				menu.setVisibled(5, item.flags != -1);
				// Delete is offered when the user wrote the post or owns its node, and only when
				// flags is -1.
				boolean canDelete = item.userId == playerId;
				canDelete = item.nodeId == playerId | canDelete;
				menu.setVisibled(6, item.flags == -1 & canDelete);
				menu.setVisibled(7, item.getRelationship() != 1 & item.nodeId != GameController.userData.userId);
				menu.onActivate();
				menu.openOptionMenu(GameController.rootLayer);
			}
		}
		else
		{
			this.selectedFeed = null;
		}
	}
	public void deleteFeed()
	{
		CommentedPostItem item = null;
		Object o = this.selectedFeed;
		if(o instanceof CommentedPostItem)
		{
			item = (CommentedPostItem) this.selectedFeed;
			if(item != null)
			{
				// After the delete request the same page is fetched again with the current sort,
				// so the list reflects the removal.
				GameController.connection.sendBlogDeleteObjectReq(item.itemId, this.screenId, (byte) 1);
				GameController.c_request(this, 61, true, new Object[]
						{
								this.screenId, this.currentPage, this.sortMode, -1
						});
			}
		}
	}
	@Override
	public void fly(boolean previous)
	{
		// true steps back one page, false forward one, through gotoNewPage's bounds checks.
		if(previous)
		{
			this.gotoNewPage(2);
		}
		else
		{
			this.gotoNewPage(3);
		}
	}
	@Override
	public Object[] getParentParams()
	{
		// Holds the same four values as every page request, so passing them to loadingScreen
		// reloads this exact page and sort.
		return new Object[]
				{
						this.screenId, this.currentPage, this.sortMode, -1
				};
	}
	public byte getPermission_post_wall()
	{
		return this.permissionPostWall;
	}
	public byte getPermission_view_wall()
	{
		return this.permissionViewWall;
	}
	/**
	 * Only ids 2 and 3 act; the checks keep currentPage within 0..pageCount-1, and nothing is sent
	 * at either end. The title is updated before the request goes out.
	 */
	public void gotoNewPage(int id)
	{
		switch(id)
		{
			case 2:
				if(this.currentPage > 0)
				{
					this.currentPage--;
					this.setTitle();
					GameController.c_request(this, 61, true, new Object[]
							{
									this.screenId, this.currentPage, this.sortMode, -1
							});
				}
				break;
			case 3:
				if(this.currentPage < this.pageCount - 1)
				{
					this.currentPage++;
					this.setTitle();
					GameController.c_request(this, 61, true, new Object[]
							{
									this.screenId, this.currentPage, this.sortMode, -1
							});
				}
				break;
			default:
					break;
		}
	}
	@Override
	public void loadingScreen(Object[] params)
	{
		// Sets goingBack before the page request starts.
		GroupMenuConfig.goingBack = true;
		GameController.c_request(this, 61, true, params);
	}
	@Override
	public void messageBoxInputExecute(String input)
	{
		// The "?" page button opens its input with 28 as this box type; other box types are
		// ignored here.
		if(this.messageBoxType == 28)
		{
			this.toPage(input);
		}
	}
	@Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
	public void onContextMenuClick(Object sender)
	{
		// Cases 0 and 1 switch the sort and always reload page 0, not the current page. Cases 2
		// and 3 show the shared PermissionPanel in a popup, filled with the current view or post
		// permission and the last argument 3 or 2. Case 4 leaves for the blog main menu.
		ContextMenu contextMenu = (ContextMenu) sender;
		int id = contextMenu.selectedId;
		switch(id)
		{
			case 0:
				this.sortMode = 1;
				GameController.c_request(this, 61, true, new Object[]
						{
								this.screenId, 0, this.sortMode, -1
						});
				break;
			case 1:
				this.sortMode = 0;
				GameController.c_request(this, 61, true, new Object[]
						{
								this.screenId, 0, this.sortMode, -1
						});
				break;
			case 2:
				PermissionPanel permiPnViewWall = PermissionPanel.getInstance();
				permiPnViewWall.setPermission(-1, this.getPermission_view_wall(), EncodedStrings.viewWallPermissionTitle, EncodedStrings.viewWallPermissionText, (byte) 3);
				PopupBox permiPanbViewWall = new PopupBox();
				permiPanbViewWall.setClosedBoxTarget(permiPnViewWall, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));
				permiPanbViewWall.setPanel(permiPnViewWall);
				String viewWallTitle = EncodedStrings.viewWallPermissionTitle;
				permiPanbViewWall.setTitle(viewWallTitle);
				permiPanbViewWall.showPopup(GameController.rootLayer);
				break;
			case 3:
				PermissionPanel permiPnPostWall = PermissionPanel.getInstance();
				permiPnPostWall.setPermission(-1, this.getPermission_post_wall(), EncodedStrings.postWallPermissionTitle, EncodedStrings.postWallPermissionText, (byte) 2);
				PopupBox permiPanbPostWall = new PopupBox();
				permiPanbPostWall.setClosedBoxTarget(permiPnPostWall, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));
				permiPanbPostWall.setPanel(permiPnPostWall);
				String postWallTitle = EncodedStrings.postWallPermissionTitle;
				permiPanbPostWall.setTitle(postWallTitle);
				permiPanbPostWall.showPopup(GameController.rootLayer);
				break;
			case 4:
				BlogMainMenu.getInstance().goToBlogMainMenu(2);
				break;
			default:
				break;
		}
	}
	@Override
	public void onMenuButtonClicked(Object sender)
	{
		this.menu.onToggleMenu(sender);
	}
	@Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
	public void onNaviButtonClicked(Object sender)
	{
		ButtonSprite button = (ButtonSprite) sender;
		Object obj = button.getUserData();
		// Every navi button stores an int, so the unboxing cannot fail for them; -1 marks the "?"
		// button.
		int data = (Integer) obj;
		int data_ = data;
		if(data == -1)
		{
			String prompt = EncodedStrings.pageInputPrompt;
			obj = prompt;
			// The prompt text is suffixed with ":" and the reply returns through
			// messageBoxInputExecute.
			this.showMessageInput(2, obj + ":", 28, 10, false);
		}
		else
		{
			this.currentPage = data_;
			this.setTitle();
			GameController.c_request(this, 61, true, new Object[]
					{
							this.screenId, this.currentPage, this.sortMode, -1
					});
		}
	}
	@Selector("CA8iFRYACAEjAAkULgQPDBUO")
	public void onOptionMenuCamera(Object sender)
	{
		// Id 0 starts the camera and any other id starts the file list. Both use type 21 with this
		// screen as caller, so the image returns through setCameraData or setListFileData.
		OptionMenu menu = (OptionMenu) sender;
		int id = menu.selectedId;
		if(id == 0)
		{
			CameraManager cam = CameraManager.getInstance();
			cam.setType(21);
			cam.setCameraCaller(this);
			cam.startCamera();
		}
		else
		{
			FileUploadManager cam = FileUploadManager.getInstance();
			cam.setType(21);
			cam.setListFileCaller(this);
			cam.startListFile();
		}
	}
	@Selector("CA8iFRYACAEjAAkUKwAHDQ==")
	public void onOptionMenuFeed(Object sender)
	{
		OptionMenu menu = (OptionMenu) sender;
		Object o = this.selectedFeed;
		CommentedPostItem item = null;
		if(o instanceof CommentedPostItem)
		{
			item = (CommentedPostItem) this.selectedFeed;
			if(item != null)
			{
				int id = menu.selectedId;
				if(id == 0)
				{
					CommentPage commentPage = CommentPage.getInstance();
					boolean isOwner = false;
					int playerId = GameController.userData.userId;
					isOwner = item.userId == playerId;
					commentPage.setNodeObject(item.clone(), isOwner);
					commentPage.setParentB1(this);
					GameController.c_request(this, 64, true, new Object[]
							{
									item.itemId, 0, (byte) 1
							});
				}
				else if(id == 1)
				{
					int itemId = item.itemId;
					int playerId_ = GameController.userData.userId;
					int screenId_ = this.screenId;
					byte sort = this.sortMode;
					int page = this.currentPage;
					GameController.c_request(this, 67, true, new Object[]
							{
									itemId, playerId_, screenId_, sort, page, (byte) 1
							});
				}
				else if(id == 2)
				{
					UserProfileScreen.getInstance().setParentB1(this);
					GameController.c_request(this, 69, true, new Object[]
							{
								item.nodeId
							});
				}
				else if(id == 3)
				{
					GroupFeedScreen.getInstance().setParentB1(this);
					this.sortMode = 1;
					GameController.c_request(this, 61, true,  new Object[]
							{
								item.nodeId, 0, (byte) 1, -1
							});
				}
				else if(id == 4)
				{
					PhotoViewScene.getInstance().setParentB1(this);
					PhotoViewScene.getInstance().viewPhotoByNodeID(item.secondaryPhotoId, item.userId, null, (byte)0, false, null, (byte) 1, (byte)1, true);
				}
				else if(id == 5)
				{
					AlbumScreen.getInstance().setParentB1(this);
					GameController.c_request(this, 77, true, new Object[]
							{
							item.nodeId, item.flags, (byte) 0, ""
							});
				}
				else if(id == 6)
				{
					GameController.showCNotifyMessage(22, EncodedStrings.confirmDeleteFeed, this);
				}
				else if(id == 7)
				{
					GameController.c_request(this, 72, true, new Object[]
							{
								GameController.userData.userId, item.nodeId
							});
				}
			}
		}
	}
	public void sendNewFeedReq()
	{
		// Blank text with no image is refused; text that is only spaces counts as blank after
		// trim.
		String feedBody = newFeedInput.getTextArea().getText().trim();
		byte[] bytesFile = newFeedInput.getBytes_attached_img();
		if(feedBody.length() == 0 && bytesFile == null)
		{
			GameController.showCNotifyMessage(-1, EncodedStrings.emptyFeedWarning, this);
		}
		else
		{
			int type = 0;
			if(bytesFile == null)
			{
				type = 1;
			}
			else
			{
				type = 2;
			}
			int playerId = GameController.userData.userId;
			if(bytesFile == null)
			{
				GameController.c_request(this, 62, true, new Object[]
						{
								this.screenId, playerId, (byte) type, feedBody, 0
						});
				// The sort mode follows the request as a single byte
				GameController.connection.sendData(new byte[]
						{
							this.sortMode
						});
			}
			else
			{
				int _size = bytesFile.length;
				FileUploadManager manager = FileUploadManager.getInstance();
				// Total length is headerLength + image size + 13 + text length + 1; e.g. a
				// 1000-byte image with text "hi" gives headerLength + 1016.
				manager.setTotalFileLength(GroupMenuConfig.headerLength + _size + 13 + feedBody.length() + 1);
				GameController.c_request(this, 62, false, new Object[]
						{
								this.screenId, playerId, (byte) type, feedBody, _size
						});
				// The image bytes follow the request, and the sort byte comes last, the same as
				// for text-only posts.
				GameController.connection.sendData(bytesFile);
				GameController.connection.sendData(new byte[]
						{
							this.sortMode
						});
			}
		}
	}
	@Override
	public void setCameraData(int type, Object data)
	{
		// Only type 21, the type set in onOptionMenuCamera, is handled. The screen is switched
		// with mode 2 and the bytes are attached to the current composer.
		if(type == 21)
		{
			byte[] bytesFile = (byte[]) data;
			GameController.setScreen(this, 2);
			this.newFeedInput.setBytes_attached_img(bytesFile);
		}
	}
	/**
	 * Page count and current page are stored before setTitle and buildNaviButtons, which both read
	 * them.
	 */
	public void setFeedList(int dataScreenId, String dataGroupName, int dataPageCount, int dataCurrentPage, CommentedPostItem[] feedList, byte dataSortMode, byte dataPermissionViewWall, byte dataPermisPostWall)
	{
		this.screenId = dataScreenId;
		this.groupName = dataGroupName;
		this.pageCount = dataPageCount;
		this.currentPage = dataCurrentPage;
		this.setPermission_view_wall(dataPermissionViewWall);
		this.setPermission_post_wall(dataPermisPostWall);
		this.setTitle();
		int playerId = GameController.userData.userId;
		// On the user's own feed only the sort choice not in use is shown, e.g. item 0 (sort 1)
		// appears while sortMode is 0. Permission items appear only there too.
		this.menu.setVisibled(0, playerId == this.screenId & this.sortMode == 0);
		this.menu.setVisibled(1, playerId == this.screenId & this.sortMode == 1);
		this.menu.setVisibled(2, playerId == this.screenId);
		this.menu.setVisibled(3, playerId == this.screenId);
		this.menu.resetPosition();
		this.newFeedInput = new FeedComposer(0, GameController.userData.avatarId);
		// The composer takes list index 0, so posts start at index 1.
		Vector vector = new Vector();
		vector.add(this.newFeedInput);
		for(int i = 0; i < feedList.length; i++)
		{
			vector.add(feedList[i]);
		}
		this.feedList.setList(vector, this.contentNode);
		this.feedList.onActivate();
		this.buildNaviButtons();
	}
	@Override
	public void setListFileData(int type, Object data)
	{
		// Mirrors setCameraData for images picked from the file list.
		if(type == 21)
		{
			byte[] bytesFile = (byte[]) data;
			GameController.setScreen(this, 2);
			this.newFeedInput.setBytes_attached_img(bytesFile);
		}
	}
	public void setPermission_post_wall(byte value)
	{
		this.permissionPostWall = value;
	}
	public void setPermission_view_wall(byte value)
	{
		this.permissionViewWall = value;
	}
	/**
	 * The sort prefix is added only on the user's own feed. With name "G" on page 2 of 3 the title
	 * is "G2/3"; with one page it is "G", and with no pages "G(0)".
	 */
	public void setTitle()
	{
		String prefix = "";
		if(this.screenId == GameController.userData.userId)
		{
			if(this.sortMode == 1)
			{
				prefix = EncodedStrings.titlePrefixSortDefault;
			}
			else
			{
				prefix = EncodedStrings.titlePrefixSortAlternate;
			}
		}
		if(this.pageCount > 0)
		{
			if(this.pageCount == 1)
			{
				this.titleLabel.setString(prefix + this.groupName);
			}
			else
			{
				this.titleLabel.setString(prefix + this.groupName + (this.currentPage + 1) + "/" + this.pageCount);
			}
		}
		else
		{
			this.titleLabel.setString(prefix + this.groupName + "(0)");
		}
	}
	public void showCamerarOptionMenu()
	{
		this.cameraMenu.openOptionMenu(GameController.rootLayer);
	}
	/**
	 * Input is one-based; "3" with 5 pages sets currentPage to 2. Text that does not parse leaves
	 * page at -1, so it gets the same invalid-page message as "0" or "6".
	 */
	public void toPage(String stirngPage)
	{
		int page = -1;
		try
		{
			page = Integer.parseInt(stirngPage);
		}
		catch(Exception ex)
		{
		}
		if(page >= 1 && page <= this.pageCount)
		{
			int p = page - 1;
			this.currentPage = p;
			this.setTitle();
			GameController.c_request(this, 61, true, new Object[]
					{
							this.screenId, this.currentPage, this.sortMode, -1
					});
		}
		else
		{
			GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageMessage, this);
		}
	}
}
