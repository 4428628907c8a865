/*
 * Shows one page at a time of a list of requests, with page navigation and a per-item option menu.
 * The constructor builds a panel with a title bar, a bar that holds the navigation buttons, and a
 * list view. setRequestList receives the item count, items, page count and current page, then
 * refreshes the title and rebuilds the buttons. The page buttons, fly, and a typed page number
 * each change currentPage and send request 73 with the user id and the zero-based page. Selecting
 * an item opens the option menu, which sends request 74 or 75 with that item's id. currentPage is
 * zero-based internally and shown one-based.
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
import widget.ListView;
import widget.OptionMenu;

import java.util.Vector;
import codec.Selector;

public class MessageListScreen extends BaseGroupScreen {

    private static MessageListScreen instance = null;
    /**
     * Zero means the list has no items; at zero, item selection and the option menu do nothing.
     */
    private int itemCount;
    /**
     * Zero-based index, so page 1 on screen is 0 here; pageCount is the total number of pages.
     */
    private int currentPage;
    private int pageCount;
    private ListView listView;
    private h_2 listContainer;
    private d_2 titleLabel;
    /**
     * Set by chooseExecute and read by onOptionMenuRequest, so the menu always acts on the item
     * that was most recently chosen.
     */
    private CommentItem2 selectedItem;
    private OptionMenu actionMenu;
    private h_2 naviBar;

    public static MessageListScreen getInstance() {
        if (instance == null) {
            instance = new MessageListScreen();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public MessageListScreen() {
        this.screenType = (byte) 26;
        this.actionMenu = new OptionMenu(EncodedStrings.textRequestOptions);
        GroupMenuConfig.setCActionsOnRequestOptionMenu(this.actionMenu);
        this.actionMenu.onActivate();
        // The string matches the annotation on onOptionMenuRequest, which receives the menu
        // choice.
        this.actionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUPwATHAIcGg=="));
        this.selectedItem = null;
        j_2 background = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float width = getWidth();
        float height = getHeight();
        background.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        background.setPosition(c_2.ccp(width / 2.0f, height / 2.0f));
        addChild(background);
        j_2 panelSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        panelSprite.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        panelSprite.setPosition(c_2.ccp(0.0f, 0.0f));
        this.listContainer = h_2.node();
        this.listContainer.setContentSize(f_2.make(panelSprite.getContentSize().a, panelSprite.getContentSize().b));
        this.listContainer.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.listContainer.setPosition(c_2.ccp((getContentSize().a - this.listContainer.getContentSize().a * GameController.screenScale) / 2.0f, 7.0f));
        this.listContainer.addChild(panelSprite);
        addChild(this.listContainer);
        j_2 titleBar = j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
        float barWidth = titleBar.getContentSize().a;
        // Use the right half of the texture, stretched over the panel width
        titleBar.setTextureRect(p.a.m.d_2.make(barWidth / 2.0f, 0.0f, barWidth / 2.0f, titleBar.getContentSize().b));
        // Stretches the sprite horizontally so that it spans the container's width.
        titleBar.setScaleX(this.listContainer.getContentSize().a / titleBar.getContentSize().a);
        titleBar.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Puts the title bar on top of the container, starting at the container's scaled top edge.
        titleBar.setPosition(c_2.ccp(0.0f, this.listContainer.getContentSize().b * GameController.screenScale));
        this.listContainer.addChild(titleBar);
        j_2 bottomBarSprite = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
        bottomBarSprite.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        bottomBarSprite.setPosition(c_2.ccp(0.0f, 0.0f));
        h_2 bottomBar = h_2.node();
        bottomBar.setContentSize(f_2.make(bottomBarSprite.getContentSize().a, bottomBarSprite.getContentSize().b));
        bottomBar.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Places the bar so that its top edge meets the bottom edge of the title bar.
        bottomBar.setPosition(c_2.ccp(0.0f, titleBar.getPosition().b - bottomBar.getContentSize().b * GameController.screenScale));
        bottomBar.addChild(bottomBarSprite);
        this.listContainer.addChild(bottomBar);
        this.naviBar = h_2.node();
        // Has the same size as the bar it belongs to, and it is cleared and refilled by
        // buildNaviButtons.
        this.naviBar.setContentSize(bottomBar.getContentSize());
        this.naviBar.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.naviBar.setPosition(c_2.ccp(0.0f, 0.0f));
        bottomBar.addChild(this.naviBar);
        this.titleLabel = d_2.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15.0f);
        this.titleLabel.setAnchorPoint(c_2.ccp(0.5f, 0.0f));
        this.titleLabel.setPosition(c_2.ccp(this.listContainer.getContentSize().a * GameController.screenScale / 2.0f, titleBar.getPosition().b + 5.0f));
        this.listContainer.addChild(this.titleLabel);
        float bottomHeight = bottomBar.getContentSize().b;
        float listBottom = GameController.screenScale * bottomHeight;
        // The scaled height of that bar is the only nonzero offset passed to the list view.
        this.listView = new ListView(this.listContainer, 0.0f, 0.0f, listBottom, 0.0f);
        // Matches the annotation on chooseExecute, which handles item selection.
        this.listView.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
        this.listView.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.listView.setPosition(c_2.ccp(0.0f, 0.0f));
        this.listContainer.addChild(this.listView);
    }

    // Page buttons: first, previous, current, next, last, then one to jump to a typed page
    public void buildNaviButtons() {
        if (this.naviBar != null) {
            this.naviBar.removeAllChildren(true);
        }
        ButtonSprite firstButton;
        // The second argument is 1 only on the first page, the same value the current-page button
        // uses; on other pages it is 0.
        if (this.currentPage == 0) {
            firstButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2);
        } else {
            firstButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        }
        firstButton.setTitle("1");
        firstButton.setUserData(Integer.valueOf(0));
        firstButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        firstButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        firstButton.setPosition(c_2.ccp(5.0f, 8.0f));
        this.naviBar.addChild(firstButton);
        // f is the x position of the next button: the first button sits at x 5, and each later
        // button follows the previous one's scaled width plus a 5 unit gap.
        float f = firstButton.getContentSize().a * GameController.screenScale + 5.0f + 5.0f;
        ButtonSprite prevButton = null;
        // Needs currentPage > 1, because when currentPage is 1 the previous page is page 1, which
        // the first button already covers; the label is currentPage, which is the previous page's
        // one-based number.
        if (this.pageCount > 1 && this.currentPage > 1) {
            prevButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + this.currentPage);
            prevButton.setUserData(Integer.valueOf(this.currentPage - 1));
            prevButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (prevButton != null) {
            prevButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
            prevButton.setPosition(c_2.ccp(f, 8.0f));
            this.naviBar.addChild(prevButton);
            f += prevButton.getContentSize().a * GameController.screenScale + 5.0f;
        }
        ButtonSprite currentButton = null;
        // Shown on any page except the first, labelled with the one-based number; with pageCount 5
        // and currentPage 2, the buttons are 1, 2, 3, 4, 5, ?.
        if (this.pageCount > 1 && this.currentPage > 0) {
            currentButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, "" + (this.currentPage + 1));
            currentButton.setUserData(Integer.valueOf(this.currentPage));
            currentButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (currentButton != null) {
            currentButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
            currentButton.setPosition(c_2.ccp(f, 8.0f));
            this.naviBar.addChild(currentButton);
            f += currentButton.getContentSize().a * GameController.screenScale + 5.0f;
        }
        ButtonSprite nextButton = null;
        // Labelled currentPage + 2, the next page's one-based number, and holds the next page's
        // zero-based index.
        if (this.pageCount > 1 && this.currentPage + 1 < this.pageCount) {
            nextButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + (this.currentPage + 2));
            nextButton.setUserData(Integer.valueOf(this.currentPage + 1));
            nextButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (nextButton != null) {
            nextButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
            nextButton.setPosition(c_2.ccp(f, 8.0f));
            this.naviBar.addChild(nextButton);
            f += nextButton.getContentSize().a * GameController.screenScale + 5.0f;
        }
        ButtonSprite lastButton = null;
        // Left out when the current or next page is already the last page, so the same number
        // never appears twice; with pageCount 5 and currentPage 0, the buttons are 1, 2, 5, ?.
        if (this.pageCount > 1 && !(this.currentPage == this.pageCount - 1 || this.currentPage + 1 == this.pageCount - 1)) {
            lastButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + this.pageCount);
            lastButton.setUserData(Integer.valueOf(this.pageCount - 1));
            lastButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (lastButton != null) {
            lastButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
            lastButton.setPosition(c_2.ccp(f, 8.0f));
            this.naviBar.addChild(lastButton);
            f += lastButton.getContentSize().a * GameController.screenScale + 5.0f;
        }
        ButtonSprite jumpButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        jumpButton.setTitle("?");
        // User data -1 marks this button, and onNaviButtonClicked opens a page-number prompt for
        // it instead of loading a page.
        jumpButton.setUserData(Integer.valueOf(-1));
        jumpButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        jumpButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        jumpButton.setPosition(c_2.ccp(f, 8.0f));
        this.naviBar.addChild(jumpButton);
    }

    @Override
    public Object[] getParentParams() {
        // Has the same shape as every request 73 argument array, so loadingScreen can pass it
        // unchanged.
        return new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.currentPage)};
    }

    @Override
    public void loadingScreen(Object[] objArr) {
        GroupMenuConfig.goingBack = true;
        // The restored parameters are sent straight back as request 73.
        GameController.c_request(this, 73, true, objArr);
    }

    public void setTitle() {
        if (this.pageCount > 0) {
            if (this.pageCount == 1) {
                this.titleLabel.setString(EncodedStrings.textRequestList);
            } else {
                // For example, currentPage 2 and pageCount 5 give the list text followed by "
                // 3/5"; a single page shows no counter, and zero pages shows "(0)".
                this.titleLabel.setString(new StringBuilder(String.valueOf(EncodedStrings.textRequestList)).append(" ").append(this.currentPage + 1).append("/").append(this.pageCount).toString());
            }
        } else {
            this.titleLabel.setString(new StringBuilder(String.valueOf(EncodedStrings.textRequestList)).append("(0)").toString());
        }
    }

    public void setRequestList(int itemCount, Vector vector, int pageCount, int currentPage) {
        // The fields are set first because setTitle and buildNaviButtons read itemCount, pageCount
        // and currentPage.
        BlogMainMenu.getInstance().skipHistory = true;
        this.itemCount = itemCount;
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        setTitle();
        this.listView.setList(vector, this.listContainer);
        this.listView.onActivate();
        buildNaviButtons();
    }

    @Override
    public void fly(boolean z) {
        // true moves to the previous page (direction 2), and false moves to the next page
        // (direction 3).
        if (z) {
            gotoNewPage(2);
        } else {
            gotoNewPage(3);
        }
    }

    @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
    public void onNaviButtonClicked(Object obj) {
        // Each button's user data is a zero-based page index, or -1 for the page-number prompt.
        int page = ((Integer) ((ButtonSprite) obj).getUserData()).intValue();
        if (page != -1) {
            this.currentPage = page;
            setTitle();
            GameController.c_request(this, 73, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.currentPage)});
            return;
        }
        // Opens input type 28, and messageBoxInputExecute passes the entered text to toPage.
        showMessageInput(2, EncodedStrings.textEnterPage, 28, 10, false);
    }

    @Selector("CA8iFRYACAEjAAkUPwATHAIcGg==")
    public void onOptionMenuRequest(Object obj) {
        OptionMenu menu = (OptionMenu) obj;
        // Nothing happens with no items or no selected item; option ids other than 0 and 1 are
        // also ignored.
        if (this.itemCount > 0) {
            int selectedId = menu.selectedId;
            CommentItem2 commentItem2 = this.selectedItem;
            if (commentItem2 != null) {
                if (selectedId == 0) {
                    GameController.c_request(this, 74, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(commentItem2.getId())});
                } else if (selectedId == 1) {
                    GameController.c_request(this, 75, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(commentItem2.getId())});
                }
            }
        }
    }

    public void gotoNewPage(int direction) {
        // At the first or last page, nothing changes and no request is sent; the title updates at
        // once, before the response arrives.
        switch (direction) {
            case 2:
                if (this.currentPage > 0) {
                    this.currentPage--;
                    setTitle();
                    GameController.c_request(this, 73, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.currentPage)});
                }
                break;
            case 3:
                if (this.currentPage < this.pageCount - 1) {
                    this.currentPage++;
                    setTitle();
                    GameController.c_request(this, 73, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.currentPage)});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void messageBoxInputExecute(String str) {
        if (this.messageBoxType == 28) {
            toPage(str);
        }
    }

    @Selector("BAkCChEMIhcLBhIVCA==")
    public void chooseExecute(Object obj) {
        ListView list = (ListView) obj;
        if (this.itemCount > 0) {
            this.selectedItem = (CommentItem2) list.selectedItem;
            // The item is stored before the menu opens, so the later menu choice uses it.
            this.actionMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    public void toPage(String str) {
        int page = -1;
        try {
            // Text that cannot be parsed, including text with spaces such as " 3", leaves page at
            // -1 and is reported as invalid.
            page = Integer.parseInt(str);
        } catch (Exception e) {
        }
        if (page < 1 || page > this.pageCount) {
            GameController.showCNotifyMessage(-1, EncodedStrings.textInvalidPage, this);
            return;
        }
        // The input is one-based, so "3" selects zero-based page 2; 0 or any value above pageCount
        // is rejected above.
        this.currentPage = page - 1;
        setTitle();
        GameController.c_request(this, 73, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.currentPage)});
    }
}
