/*
 * Shows a paged list of notifications for the current user, with a bar of page buttons, an edit
 * toggle and an option menu. A loaded page enters through setNotificationList, which stores the
 * counts and position, refreshes the title, fills the list and rebuilds the page buttons. Every
 * page change (fly, a page button, a typed page number, a deletion, loadingScreen) sends request
 * 103 with the user id and pageIndex instead of changing the list itself. Tapping a row either
 * leaves edit mode or routes by notification type and node type to a feed, photo, album, profile,
 * group post or the option menu, then marks it read. Callbacks are bound by selector strings that
 * must equal the @Selector values on the handler methods.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupFeedScreen;
import app.game.group.PhotoViewScene;
import codec.StringDecoder;
import app.group.PostPage;
import widget.ButtonSprite;
import widget.ListView;
import widget.OptionMenu;

import java.util.Iterator;
import java.util.Vector;
import codec.Selector;

public class NotificationScreen extends BaseGroupScreen {
    public static int defaultCount = 1;
    /**
     * Shared screen, created lazily by getInstance; clearInstance resets it so the next call
     * builds a fresh one with a new layout.
     */
    private static NotificationScreen instance = null;
    /**
     * New-notification count from the server, shown in the title; separate from notificationCount,
     * which counts rows on this page.
     */
    private short newNotificationCount;
    /**
     * Rows on the current page; chooseExecute and onOptionMenuInvite act on the selection only
     * when this is above zero.
     */
    private short notificationCount;
    /**
     * Zero-based page; the title and page buttons show it plus one, and it is the second value of
     * every page request.
     */
    private int pageIndex;
    /**
     * Total pages from the server; zero makes setTitle show "(0)" and buildNaviButtons show only
     * the "1" and "?" buttons.
     */
    private int pageCount;
    private OptionMenu optionMenu;
    private ListView notificationList;
    private p.a.h.d_2 titleLabel;
    /**
     * Its user data is the edit flag, 0 for normal and 1 for editing; chooseExecute reads it to
     * decide whether a tap only ends edit mode.
     */
    private ButtonSprite editButton;
    private p.a.h.h_2 naviContainer;
    /**
     * Holds only the page buttons; buildNaviButtons empties and refills it for each loaded page.
     */
    private p.a.h.h_2 naviNode;
    /**
     * Row last tapped, kept so deleteNotification and the option menu can still act on it after
     * the tap has been handled.
     */
    private NotificationItem selectedNotification;

    public static void clearInstance() {
        instance = null;
    }

    public static NotificationScreen getInstance() {
        if (instance == null) {
            instance = new NotificationScreen();
        }
        return instance;
    }

    public NotificationScreen() {
        this.screenType = 35;
        this.optionMenu = new OptionMenu(EncodedStrings.optionMenuText);
        // GroupMenuConfig sets up the menu's actions before onActivate is called on it.
        GroupMenuConfig.setCActionsOnInviteOptionMenu(this.optionMenu);
        this.optionMenu.onActivate();
        // This selector string equals the @Selector on onOptionMenuInvite; change both together or
        // menu choices stop reaching the handler.
        this.optionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUJAsUABMK"));
        this.selectedNotification = null;
        p.a.h.j_2 myBoardHeader = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        myBoardHeader.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        myBoardHeader.setPosition(p.a.m.c_2.ccp(((float) this.getWidth()) / 2.0f, ((float) this.getHeight()) / 2.0f));
        this.addChild(myBoardHeader);
        p.a.h.j_2 naviB = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        naviB.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        naviB.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.naviContainer = p.a.h.h_2.node();
        this.naviContainer.setContentSize(p.a.m.f_2.make(naviB.getContentSize().a, naviB.getContentSize().b));
        this.naviContainer.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // The x offset is half the gap between this screen's size and the container's scaled size
        // on the first axis, e.g. 480 and 400 at scale 1.0 give 40; y is fixed at 7.
        this.naviContainer.setPosition(p.a.m.c_2.ccp((this.getContentSize().a - this.naviContainer.getContentSize().a * GameController.screenScale) / 2.0f, 7.0f));
        this.naviContainer.addChild(naviB);
        this.addChild(this.naviContainer);
        p.a.h.j_2 naviT = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
        p.a.m.d_2 rect = p.a.m.d_2.make(naviT.getContentSize().a / 2.0f, 0.0f, naviT.getContentSize().a / 2.0f, naviT.getContentSize().b);
        naviT.setTextureRect(rect);
        // Scale is the container's size over the sprite's size on the first axis, e.g. 320 over
        // 160 gives 2.0, so the strip spans the container.
        naviT.setScaleX(this.naviContainer.getContentSize().a / naviT.getContentSize().a);
        naviT.setAnchorPoint(p.a.m.c_2.ccp(0F, 0F));
        // y is the container's scaled size on the second axis, so this strip sits above the
        // container's own area.
        naviT.setPosition(p.a.m.c_2.ccp(0F, this.naviContainer.getContentSize().b * GameController.screenScale));
        this.naviContainer.addChild(naviT);
        p.a.h.j_2 naviBottomBg = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
        naviBottomBg.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        naviBottomBg.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        p.a.h.h_2 naviBottom = p.a.h.h_2.node();
        naviBottom.setContentSize(p.a.m.f_2.make(naviBottomBg.getContentSize().a, naviBottomBg.getContentSize().b));
        naviBottom.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // naviBottom ends where naviT begins: its y is naviT's y less its own scaled size, e.g.
        // 300 and 40 give 260.
        naviBottom.setPosition(p.a.m.c_2.ccp(0.0f, naviT.getPosition().b - naviBottom.getContentSize().b * GameController.screenScale));
        naviBottom.addChild(naviBottomBg);
        this.naviContainer.addChild(naviBottom);
        this.naviNode = p.a.h.h_2.node();
        this.naviNode.setContentSize(naviBottom.getContentSize());
        this.naviNode.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // naviNode covers naviBottom from its origin; page buttons placed in it use naviBottom's
        // coordinates.
        this.naviNode.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        ButtonSprite editButtonSprite = new ButtonSprite(StringDecoder.getInstance().decode("AgUEET0KCAEaAAkVQxUMDg=="), 1, 2);
        editButtonSprite.setTitle(EncodedStrings.editTitle);
        // User data 0 starts the button in normal mode, as read by chooseExecute and
        // onEditNotificationClicked.
        editButtonSprite.setUserData(0);
        // Must equal the @Selector on onEditNotificationClicked.
        editButtonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8oAQsdKQAaDAEIDgQWAAgBLQkOAgYABg=="));
        editButtonSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // Right-aligned inside naviBottom with a 3-unit margin, e.g. 320 minus 60 minus 3 gives
        // 257 at scale 1.0.
        editButtonSprite.setPosition(p.a.m.c_2.ccp(naviBottom.getContentSize().a * GameController.screenScale - editButtonSprite.getContentSize().a * GameController.screenScale - 3.0f, 8f));
        this.editButton = editButtonSprite;
        naviBottom.addChild(this.editButton);
        naviBottom.addChild(this.naviNode);
        // Starts as a single space; setTitle writes the real text once the first page arrives
        // through setNotificationList.
        this.titleLabel = p.a.h.d_2.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15f);
        this.titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.0f));
        p.a.m.c_2 pos = p.a.m.c_2.ccp(this.naviContainer.getContentSize().a * GameController.screenScale / 2.0f, naviT.getPosition().b + 5.0f);
        this.titleLabel.setPosition(pos);
        this.naviContainer.addChild(this.titleLabel);
        this.notificationList = new ListView(this.naviContainer, 0.0f, 0.0f, GameController.screenScale * naviBottom.getContentSize().b, 0.0f);
        // Must equal the @Selector on chooseExecute, which receives this ListView when a row is
        // tapped.
        this.notificationList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
        this.notificationList.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.notificationList.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.naviContainer.addChild(this.notificationList);
    }

    /**
     * Only stores the value; setTitle must run afterwards for the label to show it.
     */
    public void setNew_notification_count(short new_notification_count) {
        this.newNotificationCount = new_notification_count;
    }

    /**
     * Direction 2 steps back and 3 steps forward; other values and moves past either end do
     * nothing, e.g. pageIndex 2 of 3 with direction 3 fails 2 < 2. pageIndex and the title change
     * before request 103 is sent.
     */
    public void gotoNewPage(int direction) {
        switch (direction) {
            case 2:
                if (this.pageIndex > 0) {
                    this.pageIndex -= 1;
                    this.setTitle();
                    GameController.c_request(this, 103, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.pageIndex)});
                }
                return;
            case 3:
                if (this.pageIndex < this.pageCount - 1) {
                    this.pageIndex += 1;
                    this.setTitle();
                    GameController.c_request(this, 103, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.pageIndex)});
                }
                return;
            default:
                return;
        }
    }

    /**
     * Three forms: no pages gives "(0)", one page gives the new-notification count in parentheses,
     * several pages add the 1-based page and the page total after it.
     */
    public void setTitle() {
        if (this.pageCount > 0) {
            if (this.pageCount == 1) {
                this.titleLabel.setString(String.valueOf(EncodedStrings.notificationTitle) + " (" + this.newNotificationCount + ")");
            } else {
                this.titleLabel.setString(String.valueOf(EncodedStrings.notificationTitle) + " (" + this.newNotificationCount + ")" + (this.pageIndex + 1) + this.pageCount);
            }
        } else {
            this.titleLabel.setString(String.valueOf(EncodedStrings.notificationTitle) + "(0)");
        }
    }

    /**
     * iPage is stored as is, so it must be zero-based like pageIndex. The fields are set before
     * setTitle and buildNaviButtons because both read them.
     */
    public void setNotificationList(Vector notificationList, short newNotoCount, int iTotalPage, int iPage) {
        BlogMainMenu.getInstance().skipHistory = true;
        this.setNew_notification_count(newNotoCount);
        this.notificationCount = (short) notificationList.size();
        this.pageCount = iTotalPage;
        this.pageIndex = iPage;
        this.setTitle();
        // setList replaces the rows before onActivate is called on the list; buildNaviButtons then
        // runs with the new pageIndex and pageCount.
        this.notificationList.setList(notificationList, this.naviContainer);
        this.notificationList.onActivate();
        this.buildNaviButtons();
    }

    /**
     * The tapped row is stored first, before the edit check, so deleting or the menu can use it
     * even when the tap only ends edit mode.
     */
    @Selector("BAkCChEMIhcLBhIVCA==")
    public void chooseExecute(Object item) {
        ListView list = (ListView) item;

        if (this.notificationCount > 0) {
            this.selectedNotification = (NotificationItem) list.selectedItem;
        }

        // In edit mode a tap only leaves edit mode: nothing opens and the row is not marked read.
        if (((Integer) this.editButton.getUserData()).intValue() == 1) {
            this.offEditState();
            return;
        }

        NotificationItem item1;
        if (this.notificationCount > 0) {
            item1 = (NotificationItem) list.selectedItem;
            byte nodeType = item1.getNode_type();
            // Routes first by notification type, then by node type: node 1 opens a feed, 2 a
            // photo, 5 an album, 15 a group post, and any other node type opens nothing though the
            // row is still marked read.
            switch (item1.getNotification_type()) {
                case 1:
                    // Opens the current user's own feed with sort mode 0 and -1 as post id.
                    gotoFeed((byte) 0, GameController.userData.userId, -1);
                    break;
                case 2:
                    switch (nodeType) {
                        case 1:
                            gotoFeed((byte) 1, item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 2:
                            // Types 2 and 6 show the photo with the current user's id, while types
                            // 4 and 5 pass the node author's id.
                            gotoPhoto(item1.getObject_node_id(), GameController.userData.userId);
                            break;
                        case 5:
                            this.gotoAlbum(item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 15:
                            this.gotoGroupPost(item1.getNode_author_id(), item1.getObject_node_id());
                    }
                    break;
                case 3:
                    switch (nodeType) {
                        case 1:
                            // Only type 3 opens a post's feed with sort mode 0; types 2, 4, 5, 6
                            // and 7 use 1.
                            gotoFeed((byte) 0, item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 15:
                            this.gotoGroupPost(item1.getNode_author_id(), item1.getObject_node_id());
                    }
                    break;
                case 4:
                    switch (nodeType) {
                        case 1:
                            gotoFeed((byte) 1, item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 2:
                            gotoPhoto(item1.getObject_node_id(), item1.getNode_author_id());
                            break;
                        case 5:
                            this.gotoAlbum(item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 15:
                            this.gotoGroupPost(item1.getNode_author_id(), item1.getObject_node_id());
                    }
                    break;
                case 5:
                    switch (nodeType) {
                        case 1:
                            gotoFeed((byte) 1, item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 2:
                            gotoPhoto(item1.getObject_node_id(), item1.getNode_author_id());
                            break;
                        case 5:
                            this.gotoAlbum(item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 15:
                            this.gotoGroupPost(item1.getNode_author_id(), item1.getObject_node_id());
                    }
                    break;
                case 6:
                    switch (nodeType) {
                        case 1:
                            gotoFeed((byte) 1, item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 2:
                            gotoPhoto(item1.getObject_node_id(), GameController.userData.userId);
                            break;
                        case 15:
                            this.gotoGroupPost(item1.getNode_author_id(), item1.getObject_node_id());
                    }
                    break;
                case 7:
                    switch (nodeType) {
                        case 1:
                            gotoFeed((byte) 1, item1.getNode_author_id(), item1.getObject_node_id());
                            break;
                        case 15:
                            this.gotoGroupPost(item1.getNode_author_id(), item1.getObject_node_id());
                    }
                    break;
                case 10:
                    gotoUserProfile(item1.getObject_node_id());
                    break;
                case 11:
                    // The menu's choice comes back to onOptionMenuInvite, which uses
                    // selectedNotification stored at the top of this method.
                    this.optionMenu.openOptionMenu(GameController.rootLayer);
                    break;
                case 12:
                    // Here the object node id is passed as the parent id, with -1 as node id.
                    this.gotoGroupPost(item1.getObject_node_id(), -1);
            }
            // mark the notification as read
            GameController.connection.sendBlogUpdateNotificationReq(item1.getObject_node_id(), item1.getNotification_type(), (byte) 0);
            // Status 1 is set on the row after the read request with flag 0 is sent, and
            // updateFont is called so the row can reflect it.
            item1.setNotification_status((byte) 1);
            item1.updateFont();
        }

    }

    /**
     * Registers this screen as the album screen's parent, then sends request 77 with author,
     * album, byte 0 and an empty string.
     */
    public void gotoAlbum(int authorID, int albumID) {
        AlbumScreen.getInstance().setParentB1(this);
        GameController.c_request(this, 77, true, new Object[]{Integer.valueOf(authorID), Integer.valueOf(albumID), Byte.valueOf((byte) 0), ""});
    }

    /**
     * Registers this screen as the profile screen's parent, then sends request 69 with the user
     * id.
     */
    public void gotoUserProfile(int user_id) {
        UserProfileScreen.getInstance().setParentB1(this);
        GameController.c_request(this, 69, true, new Object[]{Integer.valueOf(user_id)});
    }

    /**
     * Lays out left to right: a "1" button, then previous, current and next pages, the last page
     * and a "?" button, each with user data set to the zero-based page it opens. Example:
     * pageIndex 3 of 6 gives 1, 3, 4, 5, 6, ?; pageIndex 0 of 1 gives 1, ?. The second constructor
     * argument is 1 only for the current page's button.
     */
    public void buildNaviButtons() {
        if (this.naviNode != null) {
            this.naviNode.removeAllChildren(true);
        }
        float pos_x = 5;
        p.a.m.c_2 pos = null;
        ButtonSprite naviButton = null;

        ButtonSprite buttonSprite = this.pageIndex == 0 ? new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2) : new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        buttonSprite.setTitle("1");
        // User data 0 opens the first page.
        buttonSprite.setUserData(0);
        buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        buttonSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        pos = p.a.m.c_2.ccp(5.0f, 8.0f);
        buttonSprite.setPosition(pos);
        naviButton = buttonSprite;
        this.naviNode.addChild(naviButton);
        // After the first button pos_x is its scaled size plus 5 plus the starting 5, e.g. 40 at
        // scale 1.0 gives 50; each later button adds its scaled size plus 5.
        pos_x = naviButton.getContentSize().a * GameController.screenScale + pos_x + 5.0f;
        naviButton = null;
        // Previous page, skipped at pageIndex 1 so page 1 is not shown twice next to the "1"
        // button.
        if (this.pageCount > 1 && this.pageIndex > 1) {
            buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, String.valueOf(this.pageIndex));
            buttonSprite.setUserData(this.pageIndex - 1);
            buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
            naviButton = buttonSprite;
        }
        if (naviButton != null) {
            naviButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            pos = p.a.m.c_2.ccp(pos_x, 8.0f);
            naviButton.setPosition(pos);
            this.naviNode.addChild(naviButton);
            pos_x += naviButton.getContentSize().a * GameController.screenScale + 5.0f;
        }
        naviButton = null;
        // Current page, shown 1-based; skipped at pageIndex 0 because the "1" button already
        // stands for it.
        if (this.pageCount > 1 && this.pageIndex > 0) {
            buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, String.valueOf(this.pageIndex + 1));
            buttonSprite.setUserData(this.pageIndex);
            buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
            naviButton = buttonSprite;
        }
        if (naviButton != null) {
            naviButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            pos = p.a.m.c_2.ccp(pos_x, 8.0f);
            naviButton.setPosition(pos);
            this.naviNode.addChild(naviButton);
            pos_x += naviButton.getContentSize().a * GameController.screenScale + 5.0f;
        }
        naviButton = null;
        // Next page, e.g. pageIndex 1 of 3 shows "3" with user data 2; skipped on the last page.
        if (this.pageCount > 1 && this.pageIndex + 1 < this.pageCount) {
            buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, String.valueOf(this.pageIndex + 2));
            buttonSprite.setUserData(this.pageIndex + 1);
            buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
            naviButton = buttonSprite;
        }
        if (naviButton != null) {
            naviButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            pos = p.a.m.c_2.ccp(pos_x, 8.0f);
            naviButton.setPosition(pos);
            this.naviNode.addChild(naviButton);
            pos_x += naviButton.getContentSize().a * GameController.screenScale + 5.0f;
        }

        naviButton = null;
        // Last page, skipped when the current or next button already shows it, e.g. pageIndex 1 of
        // 3.
        if (this.pageCount > 1 && this.pageIndex != this.pageCount - 1 && (this.pageIndex + 1) != this.pageCount - 1) {
            buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, String.valueOf(this.pageCount));
            buttonSprite.setUserData(this.pageCount - 1);
            buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
            naviButton = buttonSprite;
        }
        if (naviButton != null) {
            naviButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            pos = p.a.m.c_2.ccp(pos_x, 8.0f);
            naviButton.setPosition(pos);
            this.naviNode.addChild(naviButton);
            pos_x += naviButton.getContentSize().a * GameController.screenScale + 5.0f;
        }

        // user data -1 asks for a page number
        buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        buttonSprite.setTitle("?");
        buttonSprite.setUserData(-1);
        buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        buttonSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        pos = p.a.m.c_2.ccp(pos_x, 8.0f);
        buttonSprite.setPosition(pos);
        naviButton = buttonSprite;
        this.naviNode.addChild(naviButton);
    }

    /**
     * Does nothing until a row has been tapped. Sends the update request with flag 1 for that row,
     * where chooseExecute sends 0, then requests the current page again with request 103.
     */
    public void deleteNotification() {
        if (this.selectedNotification != null) {
            int objectNodeId = this.selectedNotification.getObject_node_id();
            byte notificationType = this.selectedNotification.getNotification_type();
            GameController.connection.sendBlogUpdateNotificationReq(objectNodeId, notificationType, (byte) 1);
            Object[] params = new Object[]{GameController.userData.userId, this.pageIndex};
            GameController.c_request(this, 103, true, params);
        }
    }

    /**
     * Registers this screen as the post page's parent, then sends request 118 with the parent id,
     * 0 and the node id.
     */
    public void gotoGroupPost(int parentID, int nodeId) {
        PostPage.getInstance().setParentB1(this);
        GameController.c_request(this, 118, true, new Object[]{parentID, Integer.valueOf(0), nodeId});
    }

    /**
     * The same order type is set as the feed screen's sortMode and sent as the third value of
     * request 61, after owner id and 0.
     */
    public void gotoFeed(byte oderType, int ownerID, int postID) {
        GroupFeedScreen.getInstance().setParentB1(this);
        GroupFeedScreen.getInstance().sortMode = oderType;
        GameController.c_request(this, 61, true, new Object[]{ownerID, 0, oderType, postID});
    }

    /**
     * Unlike the other goto methods, this calls the photo view directly instead of sending a
     * request through GameController.c_request.
     */
    public void gotoPhoto(int selectedMediaNodeId, int userId) {
        PhotoViewScene.getInstance().setParentB1(this);
        PhotoViewScene.getInstance()
                .viewPhotoByNodeID(selectedMediaNodeId, userId, null, (byte) 0, false, null, (byte) 1, (byte) 1, true);
    }

    /**
     * Only menu entry 0 acts, sending request 117 with the user id, the stored row's object node
     * id and byte 7; other entries and an empty page do nothing.
     */
    @Selector("CA8iFRYACAEjAAkUJAsUABMK")
    public void onOptionMenuInvite(Object item) {
        OptionMenu menu = (OptionMenu) item;
        if (this.notificationCount > 0) {
            NotificationItem selectedNotification = this.selectedNotification;
            switch (menu.selectedId) {
                case 0:
                    GameController.c_request(this, 117, true, new Object[]{GameController.userData.userId, Integer.valueOf(selectedNotification.getObject_node_id()), Byte.valueOf((byte) 7)});
            }
        }
    }

    /**
     * Same reset as the second branch of onEditNotificationClicked, applied to the editButton
     * field; chooseExecute calls it when a tap arrives in edit mode.
     */
    public void offEditState() {
        this.editButton.setUserData(0);
        this.editButton.setTitle(EncodedStrings.editTitle);
        Vector notifications = this.notificationList.getListItem();
        if (notifications.size() > 0) {
            Iterator iterator = notifications.iterator();
            while (iterator.hasNext()) {
                ((NotificationItem) iterator.next()).changeEditState(false);
            }
        }
    }

    /**
     * Toggles edit mode: user data flips between 0 and 1, the title switches between the edit and
     * editing texts, and every row gets changeEditState with the new mode.
     */
    @Selector("CA8oAQsdKQAaDAEIDgQWAAgBLQkOAgYABg==")
    public void onEditNotificationClicked(Object item) {
        Vector notifications;
        ButtonSprite button = (ButtonSprite) item;
        if (((Integer) button.getUserData()).intValue() == 0) {
            button.setUserData(1);
            button.setTitle(EncodedStrings.editingTitle);
            notifications = this.notificationList.getListItem();
            if (notifications.size() > 0) {
                Iterator iterator = notifications.iterator();
                while (iterator.hasNext()) {
                    ((NotificationItem) iterator.next()).changeEditState(true);
                }
            }
        } else {
            button.setUserData(0);
            button.setTitle(EncodedStrings.editTitle);
            notifications = this.notificationList.getListItem();
            if (notifications.size() > 0) {
                Iterator iterator = notifications.iterator();
                while (iterator.hasNext()) {
                    ((NotificationItem) iterator.next()).changeEditState(false);
                }
            }
        }
    }

    /**
     * The target page comes from user data set in buildNaviButtons; -1 opens input box type 28,
     * whose answer reaches toPage through messageBoxInputExecute.
     */
    @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
    public void onNaviButtonClicked(Object item) {
        ButtonSprite naviButton = (ButtonSprite) item;
        int targetPage = ((Integer) naviButton.getUserData()).intValue();
        if (targetPage != -1) {
            // Clicking the current page's button still sends request 103 for that same page.
            this.pageIndex = targetPage;
            this.setTitle();
            GameController.c_request(this, 103, true, new Object[]{GameController.userData.userId, this.pageIndex});
        } else {
            this.showMessageInput(2, EncodedStrings.gotoPagePrompt + ":", 28, 10, false);
        }
    }

    /**
     * Parses a 1-based page; text that does not parse stays -1 and, like 0 or anything above
     * pageCount, shows the invalid-page message. Example: "3" with pageCount 5 sets pageIndex 2
     * and requests it, while "7" is rejected.
     */
    public void toPage(String value) {
        int page = -1;
        try {
            page = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        if (page < 1 || page > this.pageCount) {
            GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageMessage, this);
        } else {
            page -= 1;
            this.pageIndex = page;
            this.setTitle();
            GameController.c_request(this, 103, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.pageIndex)});
        }
    }

    @Override
    public void messageBoxInputExecute(String inputString) {
        // Only box type 28, the one opened by the "?" page button, is handled here.
        if (this.messageBoxType == 28) {
            this.toPage(inputString);
        }
    }

    @Override
    public Object[] getParentParams() {
        // Same pair of values as every page request: the user id and the current pageIndex.
        return new Object[]{GameController.userData.userId, this.pageIndex};
    }

    @Override
    public void fly(boolean isRight) {
        // true goes to the previous page through direction 2, false to the next through direction
        // 3.
        if (isRight) {
            this.gotoNewPage(2);
        } else {
            this.gotoNewPage(3);
        }
    }

    @Override
    public void loadingScreen(Object[] params) {
        // goingBack is set before request 103, which receives the caller's params unchanged.
        GroupMenuConfig.goingBack = true;
        GameController.c_request(this, 103, true, params);
    }
}
