/*
 * Shows one page of the user's message list inside a framed panel, with a title line, an edit
 * toggle, a row of page-number buttons and pop-up menus for acting on a chosen message. The
 * constructor builds the whole layout once, and later pages reuse it. A page arrives through
 * setMessageList, which stores the counts, fills the ListView and rebuilds the page buttons. Every
 * page change (buttons, typed number, fly, delete) updates currentPage and then sends request 82
 * with the user id and that page. Selecting a row records selectedMessage, which the option-menu
 * handler and deleteMesage then act on.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import util.StringDecoder;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListItem2;
import widget.ListView;
import widget.OptionMenu;
import widget.PopupBox;

import java.util.Vector;
import codec.Selector;

public class MessageListScreen2 extends BaseGroupScreen {

    /**
     * Passed to the permission panel from the context menu. Set only through
     * setPermission_send_pm.
     */
    private byte permissionSendPm;
    /**
     * Count shown in brackets in the title. viewMessage lowers it by one when an unread message is
     * opened.
     */
    private short newMessageCount;
    /**
     * Number of rows on the current page. The selection and option-menu handlers use it so they do
     * nothing on an empty page.
     */
    private short itemCount;
    /**
     * Zero-based page index. The title and the page buttons show it plus one.
     */
    private int currentPage;
    private int pageCount;
    /**
     * Per-message actions (view, reply, delete, profile), dispatched by id in onOptionMenuMessage.
     */
    private OptionMenu optionMenu;
    private ContextMenu contextMenu;
    /**
     * Row chosen in chooseExecute. It stays null until a row is picked, and deleteMesage
     * dereferences it without a check.
     */
    private MessageItem selectedMessage;
    private h_2 listNode;
    private h_2 naviNode;
    private d_2 titleLabel;
    /**
     * Its user data doubles as the edit flag: 0 means normal mode and 1 means edit mode.
     */
    private ButtonSprite editButton;
    private ListView messageList;
    private static MessageListScreen2 instance;

    /**
     * After this, the next getInstance call builds a new screen, including the full layout.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Lazily creates the shared screen. The constructor is public as well, so other instances can
     * exist besides this one.
     */
    public static MessageListScreen2 getInstance() {
        if (instance == null) {
            instance = new MessageListScreen2();
        }

        return instance;
    }

    public MessageListScreen2() {
        screenType = 32;
        optionMenu = new OptionMenu(EncodedStrings.optionMenuTitle);
        optionMenu.removeAll();
        optionMenu.addItem(0, "Xem", StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), GroupMenuConfig.sortPopular, GroupMenuConfig.listGap);
        optionMenu.addItem(1, EncodedStrings.replyText, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), GroupMenuConfig.sortNewest, GroupMenuConfig.listGap);
        optionMenu.addItem(2, EncodedStrings.deleteText, StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), GroupMenuConfig.sortOldest, GroupMenuConfig.listGap);
        optionMenu.addItem(3, EncodedStrings.viewProfileText, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
        optionMenu.onActivate();
        optionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUIAARGgYICw=="));
        selectedMessage = null;

        j_2 bgSprite = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        bgSprite.setPosition(c_2.ccp(getWidth() / 2.0F, getHeight() / 2.0F));
        addChild(bgSprite);

        j_2 tableSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        tableSprite.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        tableSprite.setPosition(c_2.ccp(0.0F, 0.0F));

        listNode = h_2.node();
        listNode.setContentSize(f_2.make(tableSprite.getContentSize().a, tableSprite.getContentSize().b));
        listNode.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        // Centres the panel horizontally using its scaled width and lifts it 7 units from the
        // bottom.
        listNode.setPosition(c_2.ccp(((getContentSize().a - listNode.getContentSize().a * GameController.screenScale) / 2.0F), 7.0F));
        listNode.addChild(tableSprite);
        addChild(listNode);

        // only the right half of the texture is shown, stretched to the list width
        j_2 statusSprite = j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
        float statusWidth = statusSprite.getContentSize().a;
        statusSprite.setTextureRect(p.a.m.d_2.make(statusWidth / 2.0F, 0.0F, statusWidth / 2.0F, statusSprite.getContentSize().b));
        // Stretches the half-width texture so its width matches the panel's unscaled width.
        statusSprite.setScaleX(listNode.getContentSize().a / statusSprite.getContentSize().a);
        statusSprite.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        statusSprite.setPosition(c_2.ccp(0.0F, listNode.getContentSize().b * GameController.screenScale));
        listNode.addChild(statusSprite);

        j_2 navSprite = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
        navSprite.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        navSprite.setPosition(c_2.ccp(0.0F, 0.0F));
        h_2 navBackground = h_2.node();
        navBackground.setContentSize(f_2.make(navSprite.getContentSize().a, navSprite.getContentSize().b));
        navBackground.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        // Places the navigation bar so its top edge touches the bottom of the status strip: the
        // strip's y minus the bar's own scaled height.
        navBackground.setPosition(c_2.ccp(0.0F, statusSprite.getPosition().b - navBackground.getContentSize().b * GameController.screenScale));
        navBackground.addChild(navSprite);
        listNode.addChild(navBackground);

        naviNode = h_2.node();
        naviNode.setContentSize(navBackground.getContentSize());
        naviNode.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        naviNode.setPosition(c_2.ccp(0.0F, 0.0F));

        editButton = new ButtonSprite(StringDecoder.getInstance().decode("AgUEET0KCAEaAAkVQxUMDg=="), 1, 2);
        editButton.setTitle(EncodedStrings.editText);
        editButton.setUserData(0);
        editButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8oAQsdKgodFgYGCCYOAAQECwE="));
        editButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        // Right-aligns the edit button inside the navigation bar, leaving a 3-unit margin.
        editButton.setPosition(c_2.ccp(navBackground.getContentSize().a * GameController.screenScale - editButton.getContentSize().a * GameController.screenScale - 3.0F, 8.0F));
        navBackground.addChild(editButton);
        // naviNode is a child of the navigation bar, so buildNaviButtons can clear and refill it
        // without touching the edit button.
        navBackground.addChild(naviNode);

        titleLabel = d_2.makeLabel(EncodedStrings.messageListTitle, listNode.getContentSize().a * GameController.screenScale - 10.0F, 20.0F, p.a.h.f_2.CENTER, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15.0F);
        titleLabel.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
        // Centred horizontally, 5 units above the status strip.
        titleLabel.setPosition(c_2.ccp(listNode.getContentSize().a * GameController.screenScale / 2.0F, statusSprite.getPosition().b + 5.0F));
        listNode.addChild(titleLabel);

        // The ListView is given the scaled navigation-bar height as its fourth argument, alongside
        // the panel it lives in.
        messageList = new ListView(listNode, 0.0F, 0.0F, (navBackground.getContentSize().b * GameController.screenScale), 0.0F);
        messageList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
        messageList.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        messageList.setPosition(c_2.ccp(0.0F, 0.0F));
        listNode.addChild(messageList);

        contextMenu = new ContextMenu();
        contextMenu.addItem(0, EncodedStrings.permissionMenuText);
        contextMenu.addItem(1, EncodedStrings.messageOptionText);
        contextMenu.addItem(2, EncodedStrings.notificationOptionText);
        contextMenu.onActivate();
        addChild(contextMenu, 95);
        contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
    }

    /**
     * Rebuilds the page buttons left to right: "1", then previous, current and next, then last,
     * then "?". Each x position moves on by the previous button's scaled width plus 5. Example
     * with pageCount 5 and currentPage 2: the buttons read 1, 2, 3, 4, 5, ?, with user data 0 to 4
     * and then -1. With one page, only "1" and "?" appear.
     */
    public void buildNaviButtons() {
        if (naviNode != null) {
            naviNode.removeAllChildren(true);
        }

        ButtonSprite firstPageBtn;
        // On the first page, the "1" button is built with the same second argument as the
        // current-page button below. This is because no separate current button is made when
        // currentPage is 0.
        if (currentPage == 0) {
            firstPageBtn = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2);
        } else {
            firstPageBtn = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        }

        firstPageBtn.setTitle("1");
        firstPageBtn.setUserData(0);
        firstPageBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        firstPageBtn.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        firstPageBtn.setPosition(c_2.ccp(5.0F, 8.0F));
        naviNode.addChild(firstPageBtn);

        float xPos = 5.0F + firstPageBtn.getContentSize().a * GameController.screenScale + 5.0F;
        ButtonSprite prevPageBtn = null;
        // Requires currentPage > 1 so the previous page is never page 0, which the "1" button
        // already covers.
        if (pageCount > 1 && currentPage > 1) {
            prevPageBtn = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + currentPage);
            prevPageBtn.setUserData(currentPage - 1);
            prevPageBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }

        if (prevPageBtn != null) {
            prevPageBtn.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
            prevPageBtn.setPosition(c_2.ccp(xPos, 8.0F));
            naviNode.addChild(prevPageBtn);
            xPos = xPos + prevPageBtn.getContentSize().a * GameController.screenScale + 5.0F;
        }

        ButtonSprite currentPageBtn = null;
        // Skipped on page 0, where the "1" button already stands for the current page.
        if (pageCount > 1 && currentPage > 0) {
            currentPageBtn = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, "" + (currentPage + 1));
            currentPageBtn.setUserData(currentPage);
            currentPageBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (currentPageBtn != null) {
            currentPageBtn.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
            currentPageBtn.setPosition(c_2.ccp(xPos, 8.0F));
            naviNode.addChild(currentPageBtn);
            xPos = xPos + currentPageBtn.getContentSize().a * GameController.screenScale + 5.0F;
        }

        ButtonSprite nextPageBtn = null;
        if (pageCount > 1 && currentPage + 1 < pageCount) {
            nextPageBtn = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + (currentPage + 2));
            nextPageBtn.setUserData(currentPage + 1);
            nextPageBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (nextPageBtn != null) {
            nextPageBtn.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
            nextPageBtn.setPosition(c_2.ccp(xPos, 8.0F));
            naviNode.addChild(nextPageBtn);
            xPos = xPos + nextPageBtn.getContentSize().a * GameController.screenScale + 5.0F;
        }

        ButtonSprite lastPageBtn = null;
        // Skipped when the current or next page is already the last one, so the final number is
        // never shown twice. Example: pageCount 5, currentPage 3 gives next "5", so there is no
        // separate last button.
        if (pageCount > 1 && currentPage != pageCount - 1 && currentPage + 1 != pageCount - 1) {
            lastPageBtn = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + pageCount);
            lastPageBtn.setUserData(pageCount - 1);
            lastPageBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (lastPageBtn != null) {
            lastPageBtn.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
            lastPageBtn.setPosition(c_2.ccp(xPos, 8.0F));
            naviNode.addChild(lastPageBtn);
            xPos = xPos + lastPageBtn.getContentSize().a * GameController.screenScale + 5.0F;
        }

        // user data -1 asks the user for a page number
        ButtonSprite inputPageBtn = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        inputPageBtn.setTitle("?");
        inputPageBtn.setUserData(-1);
        inputPageBtn.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        inputPageBtn.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        inputPageBtn.setPosition(c_2.ccp(xPos, 8.0F));
        naviNode.addChild(inputPageBtn);
    }

    @Selector("BAkCChEMIhcLBhIVCA==")
    public void chooseExecute(Object sender) {
        ListView listView = (ListView) sender;
        if (itemCount > 0) {
            selectedMessage = (MessageItem) listView.selectedItem;
        }

        // Casts the user data to Integer, which relies on the edit button always holding an
        // Integer.
        if (((Integer) editButton.getUserData()).intValue() == 1) {
            offEditState();
        } else if (itemCount > 0) {
            optionMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    /**
     * Sends a delete for selectedMessage, then re-requests the same page so the list reflects the
     * removal. It must only run after a row has been chosen.
     */
    public void deleteMesage() {
        MessageItem msg = selectedMessage;
        GameController.connection.sendBlogDeleteObjectReq(msg.getId(), GameController.userData.userId, (byte) 4);
        GameController.c_request(this, 82, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)});
    }

    @Override
    public void fly(boolean isPop) {
        super.fly(isPop);
        if (isPop) {
            gotoNewPage(2);
        } else {
            gotoNewPage(3);
        }
    }

    @Override
    public Object[] getParentParams() {
        // Same user-id and page pair that request 82 sends, so returning here reloads the page
        // that was showing.
        return new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)};
    }

    /**
     * Only commands 2 (previous) and 3 (next) are handled. Any other value, or a move past either
     * end, changes nothing and sends no request.
     */
    public void gotoNewPage(int moveCommand) {
        switch (moveCommand) {
            case 2:
                if (currentPage > 0) {
                    currentPage--;
                    setTitle();
                    GameController.c_request(this, 82, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)});
                }
                break;
            case 3:
                if (currentPage < pageCount - 1) {
                    currentPage++;
                    setTitle();
                    GameController.c_request(this, 82, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)});
                }
                break;
        }
    }

    @Override
    public void loadingScreen(Object[] args) {
        // Sets GroupMenuConfig.goingBack before forwarding the caller's arguments unchanged to
        // request 82.
        super.loadingScreen(args);
        GroupMenuConfig.goingBack = true;
        GameController.c_request(this, 82, true, args);
    }

    @Override
    public void messageBoxInputExecute(String input) {
        // Type 28 is the page-number prompt opened by the "?" navigation button.
        if (messageBoxType == 28) {
            toPage(input);
        }
    }

    /**
     * Leaves edit mode the same way as the second branch of onEditMessageClicked: it resets the
     * flag and title and takes every row out of edit state.
     */
    public void offEditState() {
        editButton.setUserData(0);
        editButton.setTitle(EncodedStrings.editText);
        Vector itemList = messageList.getListItem();
        for (int i = 0; i < itemList.size(); i++) {
            ((MessageItem) itemList.elementAt(i)).changeEditState(false);
        }
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object sender) {
        ContextMenu menu = (ContextMenu) sender;
        switch (menu.selectedId) {
            case 0:
                PermissionPanel permissionPanel = PermissionPanel.getInstance();
                permissionPanel.setPermission(-1, permissionSendPm, EncodedStrings.permissionLabel, EncodedStrings.permissionDescription, (byte) 4);
                PopupBox popupBox = new PopupBox();
                popupBox.setClosedBoxTarget(permissionPanel, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));
                popupBox.setPanel(permissionPanel);
                popupBox.setTitle(EncodedStrings.permissionPopupTitle);
                popupBox.showPopup(GameController.rootLayer);
                break;
            case 1:
                byte[] message = new byte[0];
                GameController.c_request(this, 122, true, new Object[]{Short.valueOf((short) 4), Integer.valueOf(0), message});
                break;
            case 2:
                byte[] noti = new byte[0];
                GameController.c_request(this, 122, true, new Object[]{Short.valueOf((short) 5), Integer.valueOf(0), noti});
                break;
        }
    }

    @Selector("CA8oAQsdKgodFgYGCCYOAAQECwE=")
    public void onEditMessageClicked(Object sender) {
        ButtonSprite editBtn = (ButtonSprite) sender;
        if (((Integer) editBtn.getUserData()).intValue() == 0) {
            editBtn.setUserData(1);
            editBtn.setTitle(EncodedStrings.finishEditText);
            Vector<ListItem2> itemList = messageList.getListItem();
            for (int i = 0; i < itemList.size(); i++) {
                ((MessageItem) itemList.elementAt(i)).changeEditState(true);
            }
        } else {
            editBtn.setUserData(0);
            editBtn.setTitle(EncodedStrings.editText);
            Vector<ListItem2> itemList = messageList.getListItem();
            for (int i = 0; i < itemList.size(); i++) {
                ((MessageItem) itemList.elementAt(i)).changeEditState(false);
            }
        }
    }

    @Override
    public void onMenuButtonClicked(Object sender) {
        contextMenu.onToggleMenu(sender);
    }

    @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
    public void onNaviButtonClicked(Object sender) {
        ButtonSprite button = (ButtonSprite) sender;
        int targetPage = (Integer) button.getUserData();
        if (targetPage != -1) {
            currentPage = targetPage;
            setTitle();
            GameController.c_request(this, 82, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)});
        } else {
            showMessageInput(2, EncodedStrings.pageInputPrompt, 28, 10, false);
        }
    }

    @Selector("CA8iFRYACAEjAAkUIAARGgYICw==")
    public void onOptionMenuMessage(Object sender) {
        OptionMenu menu = (OptionMenu) sender;
        if (itemCount <= 0) {
            return;
        }

        MessageItem message = selectedMessage;
        int command = menu.selectedId;
        if (command == 0) {
            viewMessage(message);
        } else if (command == 1) {
            MessageComposeScreen composeScreen = MessageComposeScreen.getInstance();
            composeScreen.setNewScreen(message.getAuthor_id(), message.getAuthor_name(), message.getSubjectText(), (byte) 0);
            composeScreen.setParentB1(this);
            GameController.setScreen(composeScreen, 1);
        } else if (command == 2) {
            GameController.showCNotifyMessage(26, EncodedStrings.deleteConfirmText, this);
        } else if (command == 3) {
            UserProfileScreen profileScreen = UserProfileScreen.getInstance();
            profileScreen.setParentB1(this);
            GameController.c_request(this, 69, true, new Object[]{message.getAuthor_id()});
        }
    }

    /**
     * Stores the page totals before calling setTitle and buildNaviButtons, because both read
     * pageCount and currentPage. Swapping that order would render the previous page's numbers.
     */
    public void setMessageList(Vector messages, short newCount, int pages, int page, byte permission) {
        BlogMainMenu.getInstance().skipHistory = true;
        setNew_message_count(newCount);
        // Narrowed to short, so a list longer than Short.MAX_VALUE would wrap.
        itemCount = (short) messages.size();
        pageCount = pages;
        currentPage = page;
        setPermission_send_pm(permission);
        setTitle();
        messageList.setList(messages, listNode);
        messageList.onActivate();
        buildNaviButtons();
    }

    public void setNew_message_count(short value) {
        newMessageCount = value;
    }

    public void setPermission_send_pm(byte value) {
        permissionSendPm = value;
    }

    /**
     * Example: pageCount 3, currentPage 1 and 4 new messages give the title followed by " (4)
     * 2/3". A single page drops the "x/y" part, and zero pages show "(0)" with no counter.
     */
    public void setTitle() {
        if (pageCount > 0) {
            if (pageCount == 1) {
                titleLabel.setString(EncodedStrings.messageListTitle + " (" + newMessageCount + ")");
            } else {
                titleLabel.setString(EncodedStrings.messageListTitle + " (" + newMessageCount + ") " + (currentPage + 1) + "/" + pageCount);
            }
        } else {
            titleLabel.setString(EncodedStrings.messageListTitle + "(0)");
        }
    }

    /**
     * Accepts one-based numbers from 1 to pageCount and stores them zero-based. For example, "3"
     * with 5 pages becomes currentPage 2. Non-numeric text, 0, or a number past the end leaves the
     * page unchanged and shows the invalid-page notice. With pageCount 0, every input is rejected.
     */
    public void toPage(String input) {
        boolean switched = false;
        int newPage = -1;

        try {
            int pageNum = Integer.parseInt(input);
            if (pageNum >= 1 && pageNum <= pageCount) {
                newPage = pageNum - 1;
                switched = true;
            }
        } catch (Exception error) {
            switched = false;
        }

        if (switched) {
            currentPage = newPage;
            setTitle();
            GameController.c_request(this, 82, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)});
        } else {
            GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageText, this);
        }
    }

    public void viewMessage(MessageItem message) {
        // The request carries the read flag as it was before this call, and only then is it
        // changed locally.
        GameController.c_request(this, 83, true, new Object[]{Integer.valueOf(message.getId()), Byte.valueOf(message.getIsRead())});
        // Only an unread message lowers the new-message count, so viewing the same message twice
        // counts it once.
        if (message.getIsRead() == 0) {
            message.setIsRead((byte) 1);
            newMessageCount = (short) (newMessageCount - 1);
            setTitle();
        }
    }
}
