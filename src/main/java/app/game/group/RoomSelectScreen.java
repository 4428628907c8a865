/*
 * Builds and drives a screen where the player picks how to enter a game. It has a three-tab strip,
 * a list of tables with join, view and create buttons, a 3x4 grid of fixed bet amounts, a row of
 * up to five room buttons, and a strip showing the player's name, balance and avatar. getInstance
 * creates one shared instance lazily and keeps it until clearInstance. The chosen tab lives in
 * GameController.spamLimit (1, 2 or 3). onEnter and processRoomGroup read it to pick the
 * highlighted tab and whether the table list or the bet grid shows, and processRoomGroup also
 * sends the request for the new group. Results come back through setRoomList, setTableList and
 * updateBalanceLabel, and each click target names its handler by the same string as that handler's
 * @Selector annotation.
 */
package app.game.group;

import app.board.BoardScreen;
import java.util.Vector;
import p.a.f.a_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import p.a.m.k_2;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.HorizontalItem;
import widget.HorizontalList;
import widget.ImageButton;
import widget.OptionMenu;
import widget.PopupBox;
import widget.TabButton;
import util.StringDecoder;
import codec.Selector;

public class RoomSelectScreen extends BaseGroupScreen{
    /**
     * Shared instance built by getInstance; after clearInstance sets it to null, the next
     * getInstance rebuilds the whole layout from scratch.
     */
    private static RoomSelectScreen instance = null;
    /**
     * Bet values for the 3x4 grid, read row by row at index row*4+col; for example row 1, column 2
     * reads index 6, which is 5000. Each value becomes its button's user data and is parsed back
     * in onClickRandom.
     */
    private static final int[] betAmounts ={50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000};
    /**
     * Holds the GameController.lastSelectedIndex seen on the previous onEnter; starting at -1
     * makes the first onEnter reset the group to 1.
     */
    private int lastGroup = -1;
    TabButton firstTab;
    TabButton secondTab;
    TabButton thirdTab;
    /**
     * Right half of the top bar holding the three action buttons; hidden while group 3 is shown.
     */
    h_2 buttonBar;
    ButtonSprite plusButton;

    /**
     * Holds the room buttons made by setRoomList, tagged 11269533 plus their position, which
     * setChoosenRoomGame uses to find them again.
     */
    h_2 roomListPanel;
    private HorizontalList tableList;
    /**
     * Shown only when setTableList receives an empty vector; hidden when switching to group 3.
     */
    d_2 emptyTableLabel;
    /**
     * Holds the twelve bet buttons and is visible only in group 3.
     */
    h_2 roomGrid;
    j_2 tablePanel;

    PhotoSlot avatar;
    d_2 nameLabel;
    d_2 moneyLabel;

    /**
     * View button: disabled at start and on each onActivate, and enabled by onTableItemSelected
     * when a table is picked that does not join at once.
     */
    ButtonSprite toggleButton;
    /**
     * Marker that setChoosenRoomGame moves under the current room's button; it starts hidden at x
     * = screen width.
     */
    private j_2 selector;
    j_2 infoPanel;
    /**
     * Menu whose item ids 2 to 7 are dispatched by onContextMenuClick.
     */
    private ContextMenu contextMenu;

    /**
     * Builds every child once, in an order that matters: later nodes take their positions from the
     * positions and sizes of nodes already placed, such as each tab sitting right of the one
     * before it.
     */
    public RoomSelectScreen() {
        this.screenType = 2;
        j_2 sprite = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float screenWidth = getWidth();
        float screenHeight = getHeight();
        sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        sprite.setPosition(c_2.ccp(screenWidth / 2.0f, screenHeight / 2.0f));
        addChild(sprite);

        // Top bar, 35*uiScale tall, whose bottom sits at screenHeight - 38 - 35, leaving a 38-unit
        // band above it.
        a_2 topBar = a_2.node(k_2.ccc4(50, 9, 5, 150), screenWidth * GameController.uiScale, GameController.uiScale * 35);
        topBar.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        topBar.setPosition(c_2.ccp(0.0f, (screenHeight - 38.0f) - 35.0f));
        addChild(topBar);

        // All three tabs share one click handler; their user data 1, 2 and 3 tells
        // onClickRoomGroup which group was picked.
        firstTab = new TabButton(StringDecoder.getInstance().decode("BRQZEQ0HOB0BCgo+GQQARxcBCQ=="), EncodedStrings.decodedText819, p.a.m.j_2.ccc3(221, 0, 39), p.a.m.j_2.ccc3(255, 255, 255));
        firstTab.setUserData(1);
        firstTab.setAnimatedWhenClick(false);
        firstTab.setPosition(c_2.ccp(2.0f, 0.0f));
        firstTab.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDD0BCgomHwoXGQ=="));
        topBar.addChild(firstTab);
        secondTab = new TabButton(StringDecoder.getInstance().decode("BRQZEQ0HOB0BCgo+GQQARxcBCQ=="), EncodedStrings.decodedText820, p.a.m.j_2.ccc3(221, 0, 39), p.a.m.j_2.ccc3(255, 255, 255));
        secondTab.setUserData(2);
        secondTab.setAnimatedWhenClick(false);
        // x is the previous tab's x plus its scaled width plus a 2-unit gap, so the tabs line up
        // left to right.
        secondTab.setPosition(c_2.ccp(firstTab.getPosition().a + (firstTab.getContentSize().a *GameController.screenScale) + 2.0f, 0.0f));
        secondTab.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDD0BCgomHwoXGQ=="));
        topBar.addChild(secondTab);
        thirdTab = new TabButton(StringDecoder.getInstance().decode("BRQZEQ0HOB0BCgo+GQQARxcBCQ=="), EncodedStrings.decodedText821, p.a.m.j_2.ccc3(221, 0, 39), p.a.m.j_2.ccc3(255, 255, 255));
        thirdTab.setUserData(3);
        thirdTab.setAnimatedWhenClick(false);
        thirdTab.setPosition(c_2.ccp(secondTab.getPosition().a + (secondTab.getContentSize().a *GameController.screenScale) + 2.0f, 0.0f));
        thirdTab.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDD0BCgomHwoXGQ=="));
        topBar.addChild(thirdTab);

        buttonBar = h_2.node();
        buttonBar.setContentSize(f_2.make(topBar.getContentSize().a / 2.0f, topBar.getContentSize().b));
        buttonBar.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Starts at half the top bar's scaled width, so the button bar covers its right half.
        buttonBar.setPosition(c_2.ccp((topBar.getContentSize().a * GameController.screenScale) / 2.0f, 0.0f));
        ButtonSprite rightButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOB0BCgo+BQwFAQsGAABJEQMC"), 1);
        rightButton.setTouchSwallow(true);
        rightButton.setClickTarget(this, StringDecoder.getInstance().decode("CA89CQMQNQ4AAQgMLxEMKgsGDQ4="));
        rightButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Puts the right button against the bar's right edge with a 2-unit margin; the middle and
        // view buttons are then chained leftward from it with 5-unit gaps.
        rightButton.setPosition(c_2.ccp((buttonBar.getContentSize().a * GameController.screenScale) - (rightButton.getContentSize().a *GameController.screenScale) - 2.0f, 3.0f));
        buttonBar.addChild(rightButton);
        ButtonSprite middleButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAwcAAYVCDoWCAUDC0sXDwo="), 1);
        middleButton.setTitle(EncodedStrings.decodedText333, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 11, p.a.m.j_2.ccc3(255, 255, 255));
        middleButton.setTouchSwallow(true);
        middleButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uFwcIEwosCgYTCScWByQDBwYM"));
        middleButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        middleButton.setPosition(c_2.ccp(rightButton.getPosition().a - (middleButton.getContentSize().a * GameController.screenScale) - 5.0f, 3.0f));
        buttonBar.addChild(middleButton);
        toggleButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAwcAAYVCDoWCAUDC0sXDwo="), 1);
        toggleButton.setTouchSwallow(true);
        toggleButton.setTitle(EncodedStrings.decodedText331, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 11, p.a.m.j_2.ccc3(255, 255, 255));
        toggleButton.setClickTarget(this, StringDecoder.getInstance().decode("CA87DAceJQAPFwMjGQshBQ4MBQ=="));
        toggleButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        toggleButton.setPosition(c_2.ccp(middleButton.getPosition().a - (middleButton.getContentSize().a * GameController.screenScale) - 5.0f, 3.0f));
        // Stays disabled until a table in the list is selected.
        toggleButton.enabled = false;
        toggleButton.updateImagesVisibilit();
        buttonBar.addChild(toggleButton);
        topBar.addChild(buttonBar);

        tablePanel = j_2.sprite(StringDecoder.getInstance().decode("FQ4CCD0LBgwFAhUOGAsGNgEdAQsTTx0LBQ=="));
        tablePanel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Aligns the table panel's top edge with the bottom of the top bar by subtracting its
        // scaled height.
        tablePanel.setPosition(c_2.ccp(0.0f,  (screenHeight - 38.0f - 35.0f) - tablePanel.getContentSize().b * GameController.screenScale));
        addChild(tablePanel);

        // The table list sits inside the table panel, and a selection calls onTableItemSelected.
        tableList = new HorizontalList(2, tablePanel, 0f, 0f, 0f, 0f);
        tableList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA85BAAFAiYaAAoyCAkHChMKCg=="));
        tableList.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        tableList.setPosition(c_2.ccp(3.0f, 2.0f));
        tablePanel.addChild(tableList);

        emptyTableLabel = d_2.makeLabel(EncodedStrings.decodedText762, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14.0f);
        emptyTableLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        emptyTableLabel.setPosition(c_2.ccp(screenWidth/2.0f, 120.0f));
        emptyTableLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        emptyTableLabel.setVisible(false);
        tablePanel.addChild(emptyTableLabel);

        roomGrid = h_2.node();
        roomGrid.setContentSize(tablePanel.getContentSize());
        roomGrid.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        roomGrid.setPosition(c_2.ccp(0.0f, 0.0f));

        float itemWidth = 0.0f;
        float itemHeight = 0.0f;
        // Grid height in scaled units; rows are laid downward from this top edge.
        float containerHeight = roomGrid.getContentSize().b * GameController.screenScale;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                int amount = betAmounts[(row * 4) + col];
                ButtonSprite button = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAgcChIRMhcDBwMAA0sXDwo="), 1);
                // Every grid button uses the same image, so the first button's size is measured,
                // scaled once and reused for the rest.
                if (itemWidth == 0.0f && itemHeight == 0.0f) {
                    itemWidth = button.getContentSize().a;
                    itemHeight = button.getContentSize().b;
                    itemWidth *= GameController.screenScale;
                    itemHeight *= GameController.screenScale;
                }
                // x = 22 + col*(22 + itemWidth) and y = containerHeight - (row+1)*(itemHeight +
                // 25). Column 0 sits at x 22, and row 0 sits one button height plus 25 below the
                // top.
                button.setPosition(c_2.ccp(22.0f + (col * 22.0f) + (col * itemWidth), (containerHeight - (itemHeight * (row + 1))) - (25.0f * (row + 1))));

                d_2 label =d_2.makeLabel(String.valueOf(amount), StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14.0f);
                label.setAnchorPoint(c_2.ccp(0.0f, 0.5f));
                // Vertically centres the amount on the button using the scaled height, 30 units in
                // from its left edge.
                label.setPosition(c_2.ccp(30.0f, itemHeight / 2.0f));

                // Stores the numeric amount; onClickRandom parses it back from its text form.
                button.setUserData(amount);
                button.addChild(label);
                button.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDD0PCwMOAA=="));
                roomGrid.addChild(button);
            }
        }

        tablePanel.addChild(roomGrid);
        // Hidden at start, because group 1 is the initial state.
        roomGrid.setVisible(false);
        infoPanel = j_2.sprite(StringDecoder.getInstance().decode("BQ4ZEQ0EOB8PCwINQxUMDg=="));
        infoPanel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        infoPanel.setPosition(c_2.ccp(0.0f, 0.0f));
        addChild(infoPanel);
        j_2 photoEdge = j_2.sprite(StringDecoder.getInstance().decode("BhcMEQMbOB8PCwINQxUMDg=="));
        photoEdge.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        photoEdge.setPosition(c_2.ccp(1.0f, 1.0f));
        infoPanel.addChild(photoEdge);
        // Avatar for userData.avatarId, which onActivate refreshes on each activation.
        avatar = new PhotoSlot(GameController.userData.avatarId, StringDecoder.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
        avatar.setCSize(f_2.make(GameController.uiScale * 49, GameController.uiScale * 49));
        ImageButton imageButton = new ImageButton(avatar);
        imageButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8kJjIBCBsBJgsIDg4HDQ=="));
        imageButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        imageButton.setPosition(photoEdge.getPosition());
        infoPanel.addChild(imageButton);
        nameLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12.0f);
        nameLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        nameLabel.setPosition(c_2.ccp(58.0f, 30.0f));
        nameLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        infoPanel.addChild(nameLabel);

        j_2 moneyIcon = j_2.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
        // show only the right half of the texture
        moneyIcon.setTextureRect(p.a.m.d_2.make(moneyIcon.getContentSize().a/2.0f, 0.0f, moneyIcon.getContentSize().a/2.0f, moneyIcon.getContentSize().b));
        moneyIcon.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        moneyIcon.setPosition(c_2.ccp(58.0f, 5.0f));
        infoPanel.addChild(moneyIcon);

        moneyLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 11.0f);
        moneyLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        moneyLabel.setPosition(c_2.ccp(77.0f, 5.0f));
        moneyLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        infoPanel.addChild(moneyLabel);
        plusButton = new ButtonSprite(StringDecoder.getInstance().decode("Fw0YFj0ECAELHEkRAwI="), 1);
        plusButton.setTouchMargin(5.0f, 5.0f);
        plusButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        plusButton.setPosition(c_2.ccp(122.0f, 5.0f));
        plusButton.setClickTarget(this, StringDecoder.getInstance().decode("Fw0YFi8GCQoXJgsIDg4HDQ=="));
        infoPanel.addChild(plusButton);
        // When bit 64 of the user flags is set, the balance icon, balance label and plus button
        // are hidden.
        if ((GameController.userData.flags & 64) > 0) {
            moneyIcon.setVisible(false);
            moneyLabel.setVisible(false);
            plusButton.setVisible(false);
        }

        selector = j_2.sprite(StringDecoder.getInstance().decode("AAAAAD0bCAADOhQEAQABHUkfAAI="));
        selector.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        selector.setVisible(false);
        // Starts at the right edge and hidden, until setChoosenRoomGame finds a matching room.
        selector.setPosition(c_2.ccp(screenWidth, 0.0f));
        infoPanel.addChild(selector);
        roomListPanel = h_2.node();
        roomListPanel.setContentSize(infoPanel.getContentSize());
        roomListPanel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        roomListPanel.setPosition(c_2.ccp(0.0f, 0.0f));
        infoPanel.addChild(roomListPanel);
        // The item ids here match the cases in onContextMenuClick, and the menu is added at
        // z-order 95 so it draws above children added with the default order.
        contextMenu = new ContextMenu();
        contextMenu.addItem(7, EncodedStrings.decodedText832);
        contextMenu.addItem(2, EncodedStrings.decodedText241);
        contextMenu.addItem(3, EncodedStrings.decodedText242);
        contextMenu.addItem(4, EncodedStrings.decodedText243);
        contextMenu.addItem(5, EncodedStrings.decodedText244);
        contextMenu.addItem(6, EncodedStrings.decodedText004);
        contextMenu.onActivate();
        addChild(contextMenu, 95);
        contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        // Highlights the first tab and sets spamLimit to 1, so the view starts in group 1.
        firstTab.setImageSelectTab();
        thirdTab.unSelectTab();
        secondTab.unSelectTab();
        GameController.spamLimit = 1;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Creates the screen on first use and returns the same object after that.
     */
    public static RoomSelectScreen getInstance() {
        if (instance == null) {
            instance = new RoomSelectScreen();
        }
        return instance;
    }

    @Override
    public void backToPreviousScreen() {
        // Back navigation goes to the group screen, passing 2 as the second argument.
        GameController.setScreen(GroupScreen.getInstance(), 2);
    }

    /**
     * Empties the table list against the table panel and reactivates it so the list's state
     * resets.
     */
    public void clearTableList() {
        tableList.clearList(this.tablePanel);
        tableList.onActivate();
    }

    /**
     * Sets up the shared create-board panel for a new board with no opponent (-1), then shows it
     * in a fresh popup on the root layer.
     */
    public void createBoard() {
        CreateBoardPanel instance = CreateBoardPanel.getInstance();
        instance.setOpponentId(-1);
        instance.setIsCreateBoard(true);
        instance.setTable();
        PopupBox popupBox = new PopupBox();
        popupBox.setPanel(instance);
        popupBox.setTitle(EncodedStrings.decodedText338);
        popupBox.showPopup(GameController.rootLayer);
    }

    /**
     * Stores the room id and bet level in userData before request 3; setChoosenRoomGame later
     * compares button rooms against this roomId.
     */
    public void gotoRoom(RoomItem roomInfo) {
        GameController.userData.roomId = roomInfo.id;
        GameController.userData.betLevel = roomInfo.level;
        GameController.c_request(null, 3, true, new Object[]{Integer.valueOf(roomInfo.id)});
    }

    /**
     * Has three outcomes: with no table selected, a notice is shown; with a highlighted table, a
     * type-4 input prompt opens and joining continues in messageBoxInputExecute; otherwise request
     * 12 goes out with an empty string.
     */
    public void joinBoardByTable() {
        SeatView seatView = (SeatView) tableList.selectedItem;
        if (seatView == null) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText336, this);
        } else if (seatView.highlighted) {
            showMessageInput(0, EncodedStrings.decodedText337 + ":", 4);
        } else {
            // -1 marks a join, unlike onViewBoardBtnClick, which stores the seat number here.
            BoardScreen.viewingGameId = -1;
            GameController.c_request(this, 12, false, new Object[]{Integer.valueOf(seatView.seatNumber), "",
                    Byte.valueOf((byte) GameController.lastSelectedIndex)});
        }
    }

    @Override
    public void messageBoxInputExecute(String str) {
        // Reacts only to the type-4 prompt opened by joinBoardByTable, and reads the selection
        // again; if it was cleared in between, nothing is sent.
        if (this.messageBoxType == 4) {
            SeatView seatView = (SeatView) tableList.selectedItem;
            if (seatView != null) {
                BoardScreen.viewingGameId = -1;
                GameController.c_request(this, 12, false, new Object[]{Integer.valueOf(seatView.seatNumber), str,
                        Byte.valueOf((byte) GameController.lastSelectedIndex)});
            }
        }
    }

    @Override
    public void onActivate() {
        super.onActivate();
        if (!GameController.userData.tutorialDone) {
            GameController.showTutorial(0);
        }
        if (GameController.spamLimit != 3) {
            tableList.setVisible(true);
        } else {
            tableList.setVisible(false);
            roomGrid.setVisible(true);
        }
        // Cuts the account name to fit 100 units of width at font size 12.
        nameLabel.setString(d_2.adaptTextByWidth(GameController.userData.accountName, 100.0f, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12));
        moneyLabel.setString(CryptoUtils.getDisplayAmount(GameController.userData.money, '.'));
        // The balance label's width changes with the amount, so the plus button is placed again 4
        // units past its scaled right edge.
        plusButton.setPosition((moneyLabel.getPosition().a + (moneyLabel.getContentSize().a *GameController.screenScale) + 4.0f), 5.0f);
        avatar.resetPhoto(GameController.userData.avatarId);
        // The view button is disabled again on each activation until a table is picked.
        toggleButton.enabled = false;
        toggleButton.updateImagesVisibilit();
    }

    @Selector("CA8uCQsKDD0PCwMOAA==")
    public void onClickRandom(Object obj) {
        ButtonSprite clickedButton = (ButtonSprite) obj;
        int bet = 0;
        try {
            bet = Integer.parseInt(clickedButton.getUserData().toString());
        } catch (Exception e) {
        }
        GameController.c_request(this, 179, false, new Object[]{Integer.valueOf(GameController.lastSelectedIndex), Integer.valueOf(-1), Integer.valueOf(bet)});
    }

    @Selector("CA8uCQsKDD0BCgojGBEWBgk=")
    public void onClickRoomButton(Object obj) {
        ButtonSprite button = (ButtonSprite) obj;
        // Room buttons carry their RoomItem as user data; a null value is ignored.
        RoomItem roomInfo = (RoomItem) button.getUserData();
        if (roomInfo != null) {
            gotoRoom(roomInfo);
        }
    }

    @Selector("CA8uCQsKDD0BCgomHwoXGQ==")
    public void onClickRoomGroup(Object obj) {
        TabButton button = (TabButton) obj;
        int group = 0;
        try {
            group = Integer.parseInt(button.getUserData().toString());
        } catch (Exception e) {
        }
        if (GameController.spamLimit != group) {
            GameController.spamLimit = group;
            processRoomGroup(group);
        }
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object obj) {
        // Ids 2, 3, 5 and 7 send the same requests as the play-random, invite, help and
        // table-update buttons. Id 4 resets the player list's offset and filter before request 45,
        // id 6 opens settings locally, and any other id is ignored.
        switch (((ContextMenu) obj).selectedId) {
            case 2:
                GameController.c_request(this, 10, false, new Object[]{Integer.valueOf(GameController.lastSelectedIndex), Integer.valueOf(-1)});
                return;
            case 3:
                GameController.c_request(this, 55, true, null);
                return;
            case 4:
                PlayerListScreen instance = PlayerListScreen.getInstance();
                instance.offset = 0;
                instance.filterEnabled = false;
                instance.setParentB1(this);
                GameController.c_request(this, 45, true, new Object[]{Integer.valueOf(0), Boolean.valueOf(false), Integer.valueOf(GameController.lastSelectedIndex)});
                return;
            case 5:
                MessageTabPanel.getInstance().setParentB1(this);
                GameController.c_request(this, 46, true, new Object[]{Integer.valueOf(GameController.lastSelectedIndex)});
                return;
            case 6:
                PopupBox popupBox = new PopupBox();
                SettingsPanel settingsPanel = SettingsPanel.getInstance();
                popupBox.setPanel(settingsPanel);
                // Closing the popup runs the callback on the settings panel itself.
                popupBox.setClosedBoxTarget(settingsPanel, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));
                popupBox.setTitle(EncodedStrings.decodedText004);
                popupBox.showPopup(GameController.rootLayer);
                return;
            case 7:
                GameController.c_request(this, 11, true, null);
                return;
            default:
                return;
        }
    }

    @Selector("CA8uFwcIEwosCgYTCScWByQDBwYM")
    public void onCreateBoardBtnClick(Object obj) {
        createBoard();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        setTitleU(BoardScreen.getGameTitle(GameController.lastSelectedIndex));
        if (lastGroup != GameController.lastSelectedIndex) {
            GameController.spamLimit = 1;
            lastGroup = GameController.lastSelectedIndex;
        }
        if (GameController.spamLimit == 2) {
            // spamCount is 101 in group 2 and 1 in the other groups, matching processRoomGroup.
            GameController.spamCount = 101;
            firstTab.unSelectTab();
            thirdTab.unSelectTab();
            secondTab.setImageSelectTab();
            roomGrid.setVisible(false);
            tableList.setVisible(true);
            roomListPanel.setVisible(true);
            buttonBar.setVisible(true);
        } else if (GameController.spamLimit == 3) {
            GameController.spamCount = 1;
            secondTab.unSelectTab();
            firstTab.unSelectTab();
            thirdTab.setImageSelectTab();
            tableList.setVisible(false);
            roomGrid.setVisible(true);
            roomListPanel.setVisible(false);
            buttonBar.setVisible(false);
            emptyTableLabel.setVisible(false);
            selector.setVisible(false);
        } else {
            GameController.spamCount = 1;
            secondTab.unSelectTab();
            firstTab.setImageSelectTab();
            thirdTab.unSelectTab();
            roomGrid.setVisible(false);
            tableList.setVisible(true);
            roomListPanel.setVisible(true);
            buttonBar.setVisible(true);
        }

        // processRoomGroup pairs 23 with 2 and 24 with 21, so both members of each pair get the
        // other tab titles.
        if (GameController.lastSelectedIndex == 2 || GameController.lastSelectedIndex == 21 || GameController.lastSelectedIndex == 23
                || GameController.lastSelectedIndex == 24) {
            firstTab.setTitle(EncodedStrings.decodedText823);
            secondTab.setTitle(EncodedStrings.decodedText822);
        } else {
            firstTab.setTitle(EncodedStrings.decodedText819);
            secondTab.setTitle(EncodedStrings.decodedText820);
        }
    }

    public void onHelpBtnClick(Object obj) {
        MessageTabPanel.getInstance().setParentB1(this);
        GameController.c_request(this, 46, true, new Object[]{Integer.valueOf(GameController.lastSelectedIndex)});
    }

    @Selector("CA8kJjIBCBsBJgsIDg4HDQ==")
    public void onICPhotoClicked(Object obj) {
        // Sends request 18 with the player's own user id and no listener.
        GameController.c_request(null, 18, true, new Object[]{Integer.valueOf(GameController.userData.userId)});
    }

    public void onInvitePlayBtnClick(Object obj) {
        GameController.c_request(this, 55, true, null);
    }

    @Override
    public void onMenuButtonClicked(Object obj) {
        // The menu button opens or closes the context menu.
        this.contextMenu.onToggleMenu(obj);
    }

    @Selector("CA8iFRYACAEjAAkUJAsUABMK")
    public void onOptionMenuInvite(Object obj) {
        OptionMenu optionMenu = (OptionMenu) obj;
        if (GameController.currentScreen instanceof BoardScreen) {
            ((BoardScreen) GameController.currentScreen).sendInvitePlayer(optionMenu.selectedId);
        } else {
            GroupPlayerMenu.invitePlayer2(this, optionMenu.selectedId);
        }
    }

    @Selector("CA89CQMQNQ4AAQgMLxEMKgsGDQ4=")
    public void onPlayRandomBtnClick(Object obj) {
        GameController.c_request(this, 10, false, new Object[]{Integer.valueOf(GameController.lastSelectedIndex), Integer.valueOf(-1)});
    }

    @Selector("CA85BAAFAiYaAAoyCAkHChMKCg==")
    public void onTableItemSelected(Object obj) {
        for (HorizontalItem horizontalItem : (Vector<HorizontalItem>) tableList.getListItem()) {
            if (!horizontalItem.selected) {
                horizontalItem.cancelMove();
            }
        }
        if (((SeatView) tableList.selectedItem).noticeToggled) {
            toggleButton.enabled = false;
            toggleButton.updateImagesVisibilit();
            joinBoardByTable();
            return;
        }
        toggleButton.enabled = true;
        toggleButton.updateImagesVisibilit();
    }

    public void onTableUpdateBtnClick(Object obj) {
        GameController.c_request(this, 11, true, null);
    }

    @Selector("CA87DAceJQAPFwMjGQshBQ4MBQ==")
    public void onViewBoardBtnClick(Object obj) {
        SeatView seatView = (SeatView) tableList.selectedItem;
        if (seatView == null) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText336, this);
            return;
        }
        // Stores the seat number as the viewed game before request 41; joinBoardByTable sets -1
        // instead.
        BoardScreen.viewingGameId = seatView.seatNumber;
        GameController.c_request(this, 41, false, new Object[]{Integer.valueOf(seatView.seatNumber), Byte.valueOf((byte) GameController.lastSelectedIndex)});
    }

    @Selector("Fw0YFi8GCQoXJgsIDg4HDQ==")
    public void plusMoneyClicked(Object obj) {
        // Sets the shop's active tab to 0 before request 5 opens it.
        ShopPanel.getInstance().setActiveTab(0);
        GameController.c_request(null, 5, true, null);
    }

    /**
     * Group 2 maps game index 2 to 23 and 21 to 24, then sends request 2; any other index sends
     * request 178 with (index, 101). Groups 1 and 3 map back (23 to 2, 24 to 21); group 1 then
     * sends request 2, while group 3 sends nothing because its grid is built locally. For example,
     * tab 2 on index 2 requests with 23, and tab 1 afterwards requests with 2 again.
     */
    public void processRoomGroup(int groupType) {
        if (groupType == 2) {
            GameController.spamCount = 101;
            firstTab.unSelectTab();
            thirdTab.unSelectTab();
            secondTab.setImageSelectTab();
            roomGrid.setVisible(false);
            tableList.setVisible(true);
            roomListPanel.setVisible(true);
            buttonBar.setVisible(true);
            if (GameController.lastSelectedIndex == 2) {
                GameController.lastSelectedIndex = 23;
                GameController.c_request(this, 2, true, new Object[]{Integer.valueOf(GameController.lastSelectedIndex)});
            } else if (GameController.lastSelectedIndex == 21) {
                GameController.lastSelectedIndex = 24;
                GameController.c_request(this, 2, true, new Object[]{Integer.valueOf(GameController.lastSelectedIndex)});
            } else {
                GameController.c_request(this, 178, true, new Object[]{Integer.valueOf(GameController.lastSelectedIndex), Integer.valueOf(101)});
            }
        } else if (groupType == 3) {
            GameController.spamCount = 1;
            secondTab.unSelectTab();
            firstTab.unSelectTab();
            thirdTab.setImageSelectTab();
            tableList.setVisible(false);
            roomGrid.setVisible(true);
            roomListPanel.setVisible(false);
            buttonBar.setVisible(false);
            emptyTableLabel.setVisible(false);
            selector.setVisible(false);

            if (GameController.lastSelectedIndex == 23) {
                GameController.lastSelectedIndex = 2;
            } else if (GameController.lastSelectedIndex == 24) {
                GameController.lastSelectedIndex = 21;
            }
        } else {
            GameController.spamCount = 1;
            secondTab.unSelectTab();
            firstTab.setImageSelectTab();
            thirdTab.unSelectTab();
            roomGrid.setVisible(false);
            tableList.setVisible(true);
            roomListPanel.setVisible(true);
            buttonBar.setVisible(true);
            if (GameController.lastSelectedIndex == 23) {
                GameController.lastSelectedIndex = 2;
            } else if (GameController.lastSelectedIndex == 24) {
                GameController.lastSelectedIndex = 21;
            }
            GameController.c_request(this, 2, true, new Object[]{Integer.valueOf(GameController.lastSelectedIndex)});
        }
    }
    /**
     * Checks the five room tags and resets each title to white, recording position i when a
     * button's room id equals userData.roomId. On a mismatch, tmpButton keeps its earlier value,
     * so after the loop it holds the last matching button. The selector x uses the same formula as
     * setRoomList: with i = 1, a button 60 wide, scale 1 and width 480, x = 480 - 120 = 360. If
     * nothing matches, the selector does not move.
     */
    public void setChoosenRoomGame(boolean animated) {
        float screenWidth = getWidth();
        int i = -1;
        ButtonSprite button;
        ButtonSprite tmpButton = null;
        for (int i2 = 0; i2 < 5; i2++) {
            button = (ButtonSprite) roomListPanel.getChildByTag(11269533 + i2);
            if (button != null) {
                button.setTitleColor(p.a.m.j_2.ccc3(255, 255, 255));
                RoomItem roomInfo = (RoomItem) button.getUserData();
                if (roomInfo == null || roomInfo.id != GameController.userData.roomId) {
                    button = tmpButton;
                } else {
                    i = i2;
                }
                tmpButton = button;
            }
        }
        if (i != -1) {
            if (tmpButton != null) {
                tmpButton.setTitleColor(p.a.m.j_2.ccc3(255, 255, 255));
            }
            // In group 3 the selector is not made visible, though it is still moved.
            if (GameController.spamLimit != 3) {
                selector.setVisible(true);
            }
            // The animated case uses an action of 0.2 seconds to reach the target x; otherwise the
            // selector jumps straight there.
            if (animated) {
                selector.runAction(p.a.a.d.h_2.action(0.2f,
                        c_2.ccp(screenWidth - tmpButton.getContentSize().a * (i + 1)* GameController.screenScale, 0.0f)));
            } else {
                selector.setPosition(c_2.ccp(screenWidth - tmpButton.getContentSize().a * (i + 1)* GameController.screenScale, 0.0f));
            }
        }
    }

    public void setRoomList(Vector rooms, Vector secondList, Vector thirdList) {
        // Shows at most the first five rooms; any extra rooms get no button.
        int count = rooms.size();
        if (count > 5) {
            count = 5;
        }
        // Clears the old buttons first, so repeated calls don't stack buttons that would share the
        // same tags.
        roomListPanel.removeAllChildren(true);
        float screenWidth = getWidth();
        for (int i = 0; i < count; i++) {
            RoomItem roomInfo = (RoomItem) rooms.get(i);
            ButtonSprite button = new ButtonSprite(StringDecoder.getInstance().decode("AAAAAD0bCAADOgkOHwgDBUkfAAI="), 1);
            button.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDD0BCgojGBEWBgk="));
            // Title is a fixed text followed by a space and the room's number.
            button.setTitle(new StringBuilder(String.valueOf(EncodedStrings.decodedText235)).append(" ").append(roomInfo.number).toString());
            button.setUserData(roomInfo);
            button.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
            // Lays buttons right to left from the screen's right edge: button 0 ends at the edge,
            // and each next one sits one scaled button width further left.
            button.setPosition(
                    c_2.ccp(screenWidth - button.getContentSize().a * (i + 1) * GameController.screenScale, 0.0f));
            roomListPanel.addChild(button, 1, 11269533 + i);
        }
    }

    /**
     * Loads the tables into the list and reactivates it; the empty label shows exactly when the
     * vector has no entries.
     */
    public void setTableList(Vector tables) {
        tableList.setList(tables, tablePanel);
        tableList.onActivate();
        if (tables.size() > 0) {
            emptyTableLabel.setVisible(false);
        } else {
            emptyTableLabel.setVisible(true);
        }
    }

    /**
     * Redraws the formatted balance and moves the plus button to 4 units past the label's new
     * scaled width, at y 2.
     */
    public void updateBalanceLabel() {
        moneyLabel.setString(CryptoUtils.getDisplayAmount(GameController.userData.money, '.'));
        plusButton.setPosition((moneyLabel.getPosition().a + moneyLabel.getContentSize().a *GameController.screenScale + 4.0f), 2.0f);
    }
   
}
