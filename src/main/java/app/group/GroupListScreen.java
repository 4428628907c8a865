/*
 * Shows a paged list of groups and lets the user search, sort, switch between their own and all
 * groups, and act on a selected group. The constructor lays out the background, a panel holding
 * the title, list and bottom tab strip, and builds the context, group and sort menus, wiring each
 * click to a method of this class by selector string. User actions change listMode, searchText,
 * sortType, sortOrder or pageIndex and then call requestListGroup, which sends request 115 through
 * GameController. setGroupList stores the sort, mode and page values it is given and redraws the
 * title, context menu, list and paging buttons. One shared instance is kept through getInstance
 * and clearInstance.
 */
package app.group;

import app.game.group.BaseGroupScreen;
import app.game.group.GameController;
import app.game.group.EncodedStrings;

import app.blog.UserProfileScreen;
import app.blog.GroupMenuConfig;
import app.blog.BlogMainMenu;

import codec.StringDecoder;

import java.util.Vector;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;

import widget.ListView;
import widget.OptionMenu;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.PopupBox;
import codec.Selector;

/**
 * 组织圈列表页面
 */
public class GroupListScreen extends BaseGroupScreen {
    /**
     * Shared instance, built on first getInstance call and dropped by clearInstance so the next
     * getInstance builds a fresh screen.
     */
    private static GroupListScreen instance = null;
    /**
     * 当前页索引
     */
    private int pageIndex;
    /**
     * Total number of pages, set only by setGroupList; bounds pageIndex in gotoNewPage and toPage,
     * and a value of zero or less makes setTitle show the "(0)" form.
     */
    private int pageCount;
    /**
     * 列表模式 0:搜索 1:我的 2:全部
     */
    private byte listMode = 1;
    /**
     * 查询条件
     */
    private String searchText = " ";
    /**
     * 排序枚举
     */
    private byte sortType = 0;
    /**
     * 排序方向 1 或 -1
     */
    private byte sortOrder = 1;
    /**
     * Panel that holds the background, shadow strip, tab strip, title label and list, centred
     * horizontally on the screen.
     */
    private h_2 infoNode;
    /**
     * Holds only the page buttons, so buildNaviButtons can clear and refill it without touching
     * the search button on the same tab strip.
     */
    private h_2 naviNode;
    private d_2 titleLabel;
    /**
     * Its selection is routed to chooseExecute through the selector set in the constructor.
     */
    private ListView groupList;

    /**
     * 上下文菜单
     */
    private ContextMenu contextMenu;
    /**
     * 用户可选操作菜单
     */
    private OptionMenu groupMenu;
    /**
     * 排序菜单
     */
    private OptionMenu sortMenu;

    //当前所选中对象
    private FundCard selectedGroup;

    /**
     * 构造函数
     */
    public GroupListScreen() {
        super();
        screenType = 40;
        screenId = -1;

        // Anchor at the centre plus a position of half the width and height puts this sprite in
        // the middle of the screen.
        j_2 topSprite = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float x = this.getWidth();
        float y = this.getHeight();
        topSprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        topSprite.setPosition(c_2.ccp(x / 2, y / 2));
        this.addChild(topSprite);

        j_2 backSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        backSprite.setAnchorPoint(c_2.ccp(0, 0));
        backSprite.setPosition(c_2.ccp(0, 0));
         //总容器节点
        infoNode = h_2.node();

        infoNode.setContentSize(f_2.make(backSprite.getContentSize().a,
                backSprite.getContentSize().b));
        infoNode.setAnchorPoint(c_2.ccp(0, 0));
        // x is half of the space left after the scaled panel width, e.g. screen width 800, panel
        // 600, scale 1 gives x = 100; y is a fixed 7.
        infoNode.setPosition(c_2.ccp(
                (this.getContentSize().a - infoNode.getContentSize().a * GameController.screenScale) / 2, 7));
        infoNode.addChild(backSprite);
        this.addChild(infoNode);

        //拉伸投影图片，匹配宽度
        j_2 shadowSprite = j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
        float _w = shadowSprite.getContentSize().a;
        // Keeps only the right half of the image: the rect starts at w/2 and is w/2 wide, e.g. w =
        // 40 gives x 20, width 20.
        shadowSprite.setTextureRect(p.a.m.d_2.make(_w / 2, 0, _w / 2, shadowSprite.getContentSize().b));
        // Scales by panel width over the sprite's content width so the strip spans the whole
        // panel.
        shadowSprite.setScaleX(infoNode.getContentSize().a / shadowSprite.getContentSize().a);
        shadowSprite.setAnchorPoint(c_2.ccp(0, 0));
        // y equals the scaled panel height, so the strip sits on the panel's top edge.
        shadowSprite.setPosition(c_2.ccp(0,
                infoNode.getContentSize().b * GameController.screenScale));
        infoNode.addChild(shadowSprite);
        //tab图片
        j_2 tab_buttom = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
        tab_buttom.setAnchorPoint(c_2.ccp(0, 0));
        tab_buttom.setPosition(c_2.ccp(0, 0));
        //创建tab容器节点
        h_2 buttomTabNode = h_2.node();
        buttomTabNode.setContentSize(f_2.make(tab_buttom.getContentSize().a,
                tab_buttom.getContentSize().b));
        buttomTabNode.setAnchorPoint(c_2.ccp(0, 0));
        // Places the tab strip right under the shadow: the shadow's y minus the strip's own scaled
        // height.
        buttomTabNode.setPosition(c_2.ccp(0, shadowSprite.getPosition().b - buttomTabNode.getContentSize().b * GameController.screenScale));
        buttomTabNode.addChild(tab_buttom);
        //将tab容器节点添加到total容器节点
        infoNode.addChild(buttomTabNode);
        //翻页按钮的容器节点
        naviNode = h_2.node();
        // Same size and origin as the tab strip, so page buttons are positioned in the strip's
        // coordinates.
        naviNode.setContentSize(buttomTabNode.getContentSize());
        naviNode.setAnchorPoint(c_2.ccp(0, 0));
        naviNode.setPosition(c_2.ccp(0, 0));
        buttomTabNode.addChild(naviNode);
        //创建搜索按钮
        ButtonSprite searchSprite = new ButtonSprite(StringDecoder.getInstance().decode("EwMyFgcIFQwGSxcPCg=="), 2);
        searchSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8+AAMbBAcsEQkiAQwBAgIL"));
        searchSprite.setAnchorPoint(c_2.ccp(0, 0));
        // Right-aligns the search button with a 5 pixel margin, 8 pixels above the strip's bottom.
        searchSprite.setPosition(c_2.ccp(buttomTabNode.getContentSize().a * GameController.screenScale
                - searchSprite.getContentSize().a * GameController.screenScale - 5, 8));
        buttomTabNode.addChild(searchSprite);
        //创建一个label 用来显示组织圈标题
        titleLabel = d_2.makeLabel(" ", infoNode.getContentSize().a - 5, 20, p.a.h.f_2.CENTER, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
        titleLabel.setAnchorPoint(c_2.ccp(0.5f, 0));
        // Centred on the panel's scaled width, 5 pixels above the shadow strip.
        titleLabel.setPosition(c_2.ccp(infoNode
                .getContentSize().a * GameController.screenScale / 2, shadowSprite.getPosition().b + 5));
        //添加到当前容器节点
        infoNode.addChild(titleLabel);
        //创建列表
        groupList = new ListView(infoNode, 0, 0, buttomTabNode.getContentSize().b * GameController.screenScale, 0);
        groupList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
        groupList.setAnchorPoint(c_2.ccp(0, 0));
        groupList.setPosition(c_2.ccp(0,0));
        //添加到当前场景
        infoNode.addChild(groupList);
        //初始化上下文菜单
        contextMenu = new ContextMenu();
        // These ids are what onContextMenuClick switches on; ids 1 and 2 are shown or hidden later
        // by setVisibleOfContextMenu.
        contextMenu.addItem(1, EncodedStrings.visitMyGroupText);
        contextMenu.addItem(2, EncodedStrings.visitAllGroupText);
        contextMenu.addItem(3, EncodedStrings.sortGroupText);
        contextMenu.addItem(4, EncodedStrings.createGroupText);
        contextMenu.addItem(5, EncodedStrings.applyGroupText);
        contextMenu.addItem(6, EncodedStrings.cancelGroupApplyText);
        contextMenu.addItem(7, EncodedStrings.searchUserText);
        //此处是返回主菜单
        contextMenu.addItem(9, EncodedStrings.returnText);
        contextMenu.onActivate();
        //添加到当前场景
        this.addChild(contextMenu, 95);
        //添加监听器
        contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        //初始化可选菜单
        groupMenu = new OptionMenu(EncodedStrings.optionMenuTitle);
        // The item indices filled in here are the ones chooseExecute shows or hides and
        // onOptionMenuGroup switches on.
        GroupMenuConfig.setCActionsOnGroupOptionMenu(groupMenu);
        groupMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUKhcNHBc="));
        //初始化排序菜单
        sortMenu = new OptionMenu(EncodedStrings.optionMenuTitle);
        // Items filled in here map in onOptionMenuSort as id 0 to sort type 3, id 1 to 0, id 2 to
        // 1 and id 3 to 2.
        GroupMenuConfig.setCSortTypeGroupOptionMenu(sortMenu);
        sortMenu.onActivate();
        //添加监听器
        sortMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUPgoQHQ=="));
    }


    /**
     * 清除单例
     */
    public static void clearInstance() {
        // The next getInstance call rebuilds the whole layout and menus.
        instance = null;
    }

    /**
     * 获取单例
     */
    public static GroupListScreen getInstance() {
        // Created lazily, so the layout is built on first use rather than at class load.
        if (instance == null) {
            instance = new GroupListScreen();
        }
        return instance;
    }

    /**
     * 创建底部导航按钮
     */
    public void buildNaviButtons() {
        //移除所有子节点
        if (naviNode != null)
            naviNode.removeAllChildren(true);

        // The "1" button is always present; its second constructor argument is 1 only when the
        // first page is current.
        ButtonSprite btn1 = null;
        if (pageIndex == 0)
            btn1 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2);
        else
            btn1 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        btn1.setTitle("1");
        // User data is the zero-based page index that onNaviButtonClicked jumps to.
        btn1.setUserData(0);
        btn1.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        btn1.setAnchorPoint(c_2.ccp(0, 0));
        btn1.setPosition(c_2.ccp(5, 8));
        naviNode.addChild(btn1);
        // Running x for the next button: the scaled width of button "1" plus its 5 pixel offset
        // plus a 5 pixel gap.
        float xx = btn1.getContentSize().a * GameController.screenScale + 5 + 5;
        ButtonSprite btn0 = null;
        // Previous page, shown only from the third page on so it never repeats "1"; e.g. pageIndex
        // 3 gives label "3" and target index 2.
        if (pageCount > 1 && pageIndex > 1) {
            btn0 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, pageIndex + "");
            btn0.setUserData(pageIndex - 1);
            btn0.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (btn0 != null) {
            btn0.setAnchorPoint(c_2.ccp(0, 0));
            btn0.setPosition(c_2.ccp(xx, 8));
            naviNode.addChild(btn0);
            xx += btn0.getContentSize().a * GameController.screenScale + 5;
        }
        ButtonSprite btna = null;
        // Current page, labelled with its one-based number; skipped on the first page, which
        // button "1" already covers.
        if (pageCount > 1 && pageIndex > 0) {
            btna = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, (pageIndex + 1) + "");
            btna.setUserData(pageIndex);
            btna.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (btna != null) {
            btna.setAnchorPoint(c_2.ccp(0, 0));
            btna.setPosition(c_2.ccp(xx, 8));
            naviNode.addChild(btna);
            xx += btna.getContentSize().a * GameController.screenScale + 5;
        }

        ButtonSprite btnb = null;
        // Next page, only when one exists. Trace with pageCount 5 and pageIndex 0: buttons are 1,
        // 2, 5, ?; with pageIndex 2: 1, 2, 3, 4, 5, ?; with pageIndex 4: 1, 4, 5, ?.
        if (pageCount > 1 && (pageIndex + 1) < pageCount) {
            btnb = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, (pageIndex + 2) + "");
            btnb.setUserData(pageIndex + 1);
            btnb.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (btnb != null) {
            btnb.setAnchorPoint(c_2.ccp(0, 0));
            btnb.setPosition(c_2.ccp(xx, 8));
            naviNode.addChild(btnb);
            xx += btnb.getContentSize().a * GameController.screenScale + 5;
        }

        ButtonSprite btn2 = null;
        // Shortcut to the last page, left out when the current or next button already shows it.
        if (pageCount > 1 && pageIndex != (pageCount - 1) && (pageIndex + 1) != (pageCount - 1)) {
            btn2 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, pageCount + "");
            btn2.setUserData(pageCount - 1);
            btn2.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (btn2 != null) {
            btn2.setAnchorPoint(c_2.ccp(0, 0));
            btn2.setPosition(c_2.ccp(xx, 8));
            naviNode.addChild(btn2);
            xx += btn2.getContentSize().a * GameController.screenScale + 5;
        }
        // The "?" button carries -1, which onNaviButtonClicked treats as a request to type a page
        // number.
        ButtonSprite btnh = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        btnh.setTitle("?");
        btnh.setUserData(-1);
        btnh.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        btnh.setAnchorPoint(c_2.ccp(0, 0));
        btnh.setPosition(c_2.ccp(xx, 8));
        naviNode.addChild(btnh);
    }

    /**
     * 已选择小组
     */
    @Selector("BAkCChEMIhcLBhIVCA==")
    public void chooseExecute(Object param) {
        // The list passes itself; its selected item is cast to FundCard and kept for the option
        // menu handlers.
        FundCard fc = (FundCard) ((ListView) param).selectedItem;
        selectedGroup = fc;
        if (fc != null) {
            // The user's id is compared with the group's level field, which item 6 later sends to
            // the profile request. Item 1 shows when they differ and tier is 0, item 2 when they
            // differ and tier is 1, item 3 when they match, and item 5 only when authority bit
            // 0x40000000 is set.
            int role = GameController.userData.userId;
            groupMenu.setVisibled(0, true);
            groupMenu.setVisibled(1, (role != fc.level & fc.tier == 0) ? true : false);
            groupMenu.setVisibled(2, (role != fc.level & fc.tier == 1) ? true : false);
            groupMenu.setVisibled(3, (role == fc.level) ? true : false);
            groupMenu.setVisibled(5, (GameController.userData.authority & 0x40000000) > 0);
            groupMenu.onActivate();
            groupMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    /**
     * 解散小组
     */
    public void deleteGroup() {
        // Sends request 123 with the selected group's id; does nothing when nothing is selected.
        if (selectedGroup != null) {
            GameController.c_request(this, 123, true, new Object[]{new Integer(selectedGroup.id)});
        }
    }

    /**
     *  翻页
     */
    @Override
    public void fly(boolean direction) {
        //true 上一页，false 下一页
        if (direction) {//true
            // true maps to the previous page (case 2), false to the next page (case 3).
            gotoNewPage(2);
        } else {//false
            gotoNewPage(3);
        }

    }

    /**
     *  跳转页面
     */
    public void gotoNewPage(int pageId) {
        // Each case moves only within 0 to pageCount - 1; other ids are ignored. The title is
        // updated before the request so it shows the new page number at once.
        switch (pageId) {
            case 2:
                if (pageIndex > 0) {
                    pageIndex--;
                    setTitle();
                    requestListGroup();
                }
                break;

            case 3:
                if (pageIndex < (pageCount - 1)) {
                    pageIndex++;
                    setTitle();
                    requestListGroup();
                }
                break;
        }
    }

    /**
     *  监听输入框
     */
    @Override
    public void messageBoxInputExecute(String param) {
        // The types tested here are the numbers this class passes to showMessageInput: 28 page
        // number, 19 group search, 3 user search, 22 money transfer.
        if (messageBoxType == 28) {
            toPage(param);
            return;
        }
        else if (messageBoxType == 19) {
            // Blank or whitespace-only input only shows a notice; otherwise the untrimmed text is
            // kept and mode 0 makes requestListGroup send it.
            if (param.trim().equals("")) {
                GameController.showCNotifyMessage(-1, EncodedStrings.emptySearchText, GameController.currentScreen);
            } else {
                listMode = 0;
                searchText = param;
                requestListGroup();
            }
        }
        else if (messageBoxType == 3) {
            // Sends request 25 with the typed text as is.
            GameController.c_request(this, 25, true, new Object[]{param});
        } else if (messageBoxType == 22) {
            // The transfer is skipped when no group is selected, e.g. if the selection was cleared
            // before the input came back.
            if (selectedGroup != null)
                GroupMenuConfig.transferGroupMoney(this, selectedGroup.id, param, (byte) 0);
        }
    }

    /**
     *  上下文监听器
     */
    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object param) {
        // The chosen item's id decides the action; id 0 opens the same search input as the search
        // button.
        switch (((ContextMenu) param).selectedId) {
        //输入搜索关键字
            case 0:
                showMessageInput(0, EncodedStrings.searchGroupText + ":", 19);
                break;
//访问我的组织圈
            case 1:
                listMode = 1;
                requestListGroup();
                break;
//访问全部组织圈
            case 2:
                listMode = 2;
                requestListGroup();
                break;
//排序分组列表
            case 3:
                sortMenu.openOptionMenu(GameController.rootLayer);
                break;
//创建组织圈
            case 4:
                // flagByte equal to 1 blocks creation outright; otherwise authority bit 0x4000 is
                // required to open the create dialog.
                if (GameController.flagByte == 1) {
                    GameController.showCNotifyMessage(-1, EncodedStrings.createGroupBlockedText, this);
                } else if ((GameController.userData.authority & 0x4000) > 0) {
                    GroupCreateDialog panel = GroupCreateDialog.getInstance();
                    // The dialog is reset to fixed starting values before each popup, since it is
                    // a shared instance.
                    panel.setGroupScreen(-1, "", "", 200, (byte) 1, "");
                    PopupBox notify = new PopupBox();
                    notify.setPanel(panel);
                    notify.setTitle(EncodedStrings.createGroupTitle);
                    notify.showPopup(GameController.rootLayer);
                } else {
                    GameController.showCNotifyMessage(28, EncodedStrings.noCreatePermissionText, this);
                }
                break;
//申请空闲组织圈
            case 5:
                // Request 122 with a short of 1; the cancel item below sends the same request with
                // 2.
                GameController.c_request(this, 122, true, new Object[]{new Short((short) 1), new Integer(0), new byte[0]});
                break;
//取消组织圈申请
            case 6:
                GameController.c_request(this, 122, true, new Object[]{new Short((short) 2), new Integer(0), new byte[0]});
                break;
//搜索用户
            case 7:
                showMessageInput(0, EncodedStrings.searchUserPromptText + ":", 3);
                break;
            case 9:
                // Id 9 leaves this screen for the blog main menu.
                BlogMainMenu.getInstance().goToBlogMainMenu(2);
                break;
        }
    }
    /**
     * 激活上下文菜单
     */
    @Override
    public void onMenuButtonClicked(Object param) {
        // The menu button only toggles the context menu; its items are handled by
        // onContextMenuClick.
        contextMenu.onToggleMenu(param);
    }

    /**
     * 设置组织圈列表按钮
     */
    @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
    public void onNaviButtonClicked(Object param) {
        // The clicked button's user data holds a zero-based page index, or -1 for the "?" button.
        int index = (Integer) ((ButtonSprite) param).getUserData();
        if (index != -1) {
            pageIndex = index;
            setTitle();
            requestListGroup();
        } else {
            // Opens the page number input with type 28, which messageBoxInputExecute sends to
            // toPage.
            showMessageInput(2, EncodedStrings.pageInputPrompt, 28, 10, false);
        }
    }
    /**
     * 选择分组功能
     */
    @Selector("CA8iFRYACAEjAAkUKhcNHBc=")
    public void onOptionMenuGroup(Object param) {
        // The id is matched against the items filled in by GroupMenuConfig; nothing happens when
        // no group is selected.
        int id = ((OptionMenu) param).selectedId;

        FundCard fc = selectedGroup;
        if (fc != null) {
            switch (id) {
//访问群组主页
                case 0:
                    // This screen is registered as parent on PostPage before request 118 with the
                    // group id, 0 and -1.
                    PostPage.getInstance().setParentB1(this);
                    GameController.c_request(this, 118, true, new Object[]{new Integer(fc.id), new Integer(0), new Integer(-1)});
                    break;
//申请加入
                case 1:
                    GameController.c_request(this, 117, true, new Object[]{new Integer(GameController.userData.userId), new Integer(fc.id), new Byte((byte) 0)});
                    // tier is set to 1 locally right after the join request, so the next
                    // chooseExecute shows the cancel item instead of join without a reload.
                    selectedGroup.tier = 1;
                    break;
//取消申请
                case 2:
                    // Cancelling asks for confirmation first instead of sending a request
                    // directly.
                    GameController.showCNotifyMessage(48, EncodedStrings.cancelApplyConfirmText, this);
                    break;
//退出群组
                case 3:
                    // Request 114 with only the group id.
                    GameController.c_request(this, 114, true, new Object[]{new Integer(fc.id)});
                    break;
//成员列表
                case 4:
                    MemberListScreen.getInstance().setParentB1(this);
                    // Request 120 with the group id, 0, byte 1 and an empty string, after
                    // registering this screen as parent.
                    GameController.c_request(this, 120, true, new Object[]{new Integer(fc.id), new Integer(0), new Byte((byte) 1), ""});
                    break;
//删除小组
                case 5:
                    // Deleting the group also needs confirmation; deleteGroup sends the actual
                    // request.
                    GameController.showCNotifyMessage(45, EncodedStrings.deleteGroupConfirmText, this);
                    break;
//创建者简介
                case 6:
                    UserProfileScreen.getInstance().setParentB1(this);
                    GameController.c_request(this, 69, true, new Object[]{new Integer(fc.level)});
                    break;
//资金管理
                case 8:
                    // The editor's limit is set to 100 before the transfer input opens.
                    GameController.chatTextEditor.setMaxLength(100);
                    showMessageInput(2, EncodedStrings.transferMoneyPrompt + ":", 22);
                    break;
            }
        }
    }
    /**
     * 选择排序方式
     */
    @Selector("CA8iFRYACAEjAAkUPgoQHQ==")
    public void onOptionMenuSort(Object param) {
        // Picking the current sort flips the direction; picking another sets it with direction 1.
        // E.g. type 0, order 1, pick id 1: order becomes -1; pick id 1 again: back to 1.
        switch (((OptionMenu) param).selectedId) {
            case 0:
                if (sortType == 3) {
                    sortOrder = (byte) -sortOrder;
                } else {
                    sortOrder = 1;
                    sortType = 3;
                }
                break;
            case 1:
                if (sortType == 0) {
                    sortOrder = (byte) -sortOrder;
                } else {
                    sortOrder = 1;
                    sortType = 0;
                }
                break;
            case 2:
                if (sortType == 1) {
                    sortOrder = (byte) -sortOrder;
                } else {
                    sortOrder = 1;
                    sortType = 1;
                }
                break;
            case 3:
                if (sortType == 2) {
                    sortOrder = (byte) -sortOrder;
                } else {
                    sortOrder = 1;
                    sortType = 2;
                }
                break;
        }
        // The list is requested again with the same page index, even for an id not handled above.
        requestListGroup();
    }
    /**
     * 点击搜索按钮
     */
    @Selector("CA8+AAMbBAcsEQkiAQwBAgIL")
    public void onSearchBtnClicked(Object param) {
        // Same prompt and type 19 as context menu id 0.
        showMessageInput(0, EncodedStrings.searchGroupText + ":", 19);
    }

    /**
     * 处理退出小组
     */
    public void outGroup() {
        // Sends request 117 like joining but with byte 1 instead of 0, then sets tier to 0 so the
        // join item shows again.
        FundCard fc = selectedGroup;
        if (fc != null) {
            GameController.c_request(this, 117, true,new Object[]{new Integer(GameController.userData.userId), new Integer(fc.id), new Byte((byte) 1)});
            fc.tier = 0;
        }
    }
    /**
     * 请求排序组织圈列表
     */
    public void requestListGroup() {
        // Search text is only sent in search mode; other modes send an empty string.
        if (listMode != 0) searchText = "";
        // Argument order is page index, sort type, sort direction, list mode, search text, then
        // -1.
        GameController.c_request(this, 115, true, new Object[]{new Integer(pageIndex), new Byte(sortType), new Byte(sortOrder), new Byte(listMode), searchText, new Integer(-1)});
    }

    /**
     * 往列表中添加目标数据
     */
    public void setGroupList(byte sortType, byte sortOrder, byte listMode, int pageCount, int pageIndex, Vector objList) {
        // Values passed in overwrite local state, so the next request uses exactly the page, sort
        // and mode given here.
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        this.listMode = listMode;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        setTitle();
        setVisibleOfContextMenu();
        //添加到列表容器
        groupList.setList(objList, infoNode);
        //初始化列表页面的item
        groupList.onActivate();
        //创建底部按钮事件
        buildNaviButtons();
        // Removing and re-adding moves the context menu to the end of this screen's children at z
        // 95 after the refresh.
        removeChild(contextMenu, false);
        addChild(contextMenu, 95);
    }
    

    /**
     * 设置界面标题样式
     */
    public void setTitle() {
        // Title forms: pageCount 0 or less gives title plus "(0)", 1 gives the plain title, e.g.
        // pageIndex 2 of 5 gives title plus " 3/5".
        if (pageCount > 0) {
            if (pageCount == 1)
                titleLabel.setString(EncodedStrings.groupListTitle);
            else {
                titleLabel.setString(EncodedStrings.groupListTitle + " " + (pageIndex + 1) + "/" + pageCount);
            }
        } else {
            titleLabel.setString(EncodedStrings.groupListTitle + "(0)");
        }
    }

    /**
     * 设置上下文菜单项的可见性
     */
    public void setVisibleOfContextMenu() {
        // Hides the item for the mode already shown: mode 1 hides item 1, mode 2 hides item 2, and
        // search mode 0 shows both; resetPosition then lays the menu out again.
        contextMenu.setVisibled(1, listMode != 1);
        contextMenu.setVisibled(2, listMode != 2);
        contextMenu.resetPosition();
    }
    
    /**
     * 跳转页面
     */
    public void toPage(String pt) {
        // A parse failure leaves -1, which fails the range check below, so non-numeric or empty
        // input shows the invalid page notice.
        int page = -1;
        try {
            page = Integer.parseInt(pt);
        } catch (Exception ee) {
        }
        // Input is one-based: "3" with pageCount 5 sets pageIndex 2; with pageCount 0 every input
        // is rejected.
        if (page >= 1 && page <= pageCount) {
            page--;
            pageIndex = page;
            setTitle();
            requestListGroup();
        } else {
            //提示页面索引越界
            GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageText, this);
        }
    }
    
    
}
