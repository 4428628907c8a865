/*
 * Shows one page of comments inside a framed box with a title, a page-button strip, a scrolling
 * list and a back menu, all built once in the constructor of a lazily created shared instance. The
 * screen is filled by setCommentList, which stores the paging state, redraws the title, puts the
 * stored header item first and a comment-entry row last, then rebuilds the page buttons. Arrow
 * flies, numbered buttons, a typed page number, posting and deleting each detach the header item
 * and issue request 64 with screenId, the zero-based pageIndex and objectType. Selecting a list
 * row opens an option menu whose visible actions depend on ownership and on who wrote the comment.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringDecoder;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListItem2;
import widget.ListView;
import widget.OptionMenu;

import java.util.Vector;
import codec.Selector;

public class CommentPage extends BaseGroupScreen {

    //Member
    private int pageIndex;
    /**
     * Total pages from the last setCommentList; together with the zero-based pageIndex it decides
     * which page buttons appear and which moves gotoNewPage and toPage accept.
     */
    private int pageCount;
    /**
     * Passed unchanged as the last field of every page request (64) and new-comment request (65).
     */
    private byte objectType;

    /**
     * Header row placed at index 0 of each list given to setCommentList; it is detached from its
     * parent before every reload so it can be inserted into the next list.
     */
    private ListItem2 commentNode = null;

    /**
     * Opened when a comment row is chosen; chooseExecute shows or hides its items 2 and 3 for each
     * selection.
     */
    private OptionMenu optionMenu;
    /**
     * Starts true and is reset by loadingScreen from a byte flag equal to 1; when true, option 2
     * is shown for every comment, not only the user's own.
     */
    private boolean owned;

    /**
     * Container for the frame, header strip, navigation strip, title and list, centred
     * horizontally by its scaled width.
     */
    private h_2 commentBox;
    /**
     * Holds only the page buttons, so buildNaviButtons can clear it without losing the navigation
     * background.
     */
    private h_2 naviBar;

    private d_2 titleLabel;
    private ListView commentList;
    private ContextMenu menu;

    /**
     * Last AuthorPostItem chosen in the list, or null after any other row; option-menu actions and
     * deleteComment read it.
     */
    private AuthorPostItem selectedComment;

    /**
     * Dropped by clearInstance, so the next getInstance call builds a fresh screen.
     */
    private static CommentPage instance;

    public static CommentPage getInstance() {
        if (instance == null) {
            instance = new CommentPage();
        }
        return instance;
    }

    /**
     * Steps run in this order because later positions are computed from the sizes and positions of
     * nodes added earlier.
     */
    public CommentPage() {
        screenType = 24;
        optionMenu = new OptionMenu(EncodedStrings.decodedText027);
        GroupMenuConfig.setCActionsOnCommentOptionMenu(optionMenu);
        optionMenu.onActivate();
        // Uses the same encoded name as the Selector on onOptionMenuComment, so picks in this menu
        // are routed there.
        optionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkULgoPBAIBGg=="));
        screenId = 0;
        owned = true;
        j_2 tmpSprite = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float tmpFloat = this.getWidth();
        float tmpFloat2 = this.getHeight();
        // Background sprite is centred on the screen.
        tmpSprite.setPosition(c_2.ccp(tmpFloat / 2, tmpFloat2 / 2));
        this.addChild(tmpSprite);
        tmpSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        tmpSprite.setAnchorPoint(c_2.ccp(0, 0));
        tmpSprite.setPosition(c_2.ccp(0, 0));
        this.commentBox = h_2.node();
        this.commentBox.setContentSize(f_2.make(tmpSprite.getContentSize().a, tmpSprite.getContentSize().b));
        this.commentBox.setAnchorPoint(c_2.ccp(0, 0));
        // Centres the box: x = (screen width - box width x scale) / 2, e.g. (480 - 400 x 1) / 2 =
        // 40, with a fixed 7 at the bottom.
        this.commentBox.setPosition(c_2.ccp((this.getContentSize().a - this.commentBox.getContentSize().a * GameController.screenScale) / 2, 7));
        this.commentBox.addChild(tmpSprite);
        this.addChild(this.commentBox);
        tmpSprite = j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
        tmpFloat = tmpSprite.getContentSize().a;
        // Crops the texture to its right half: for a 200-wide sprite the rect starts at 100 and is
        // 100 wide.
        tmpSprite.setTextureRect(p.a.m.d_2.make(tmpFloat / 2, 0, tmpFloat / 2, tmpSprite.getContentSize().b));
        tmpFloat = tmpSprite.getContentSize().a;
        // Stretches the cropped strip to the box width, e.g. 400 / 100 gives a scale of 4.
        tmpSprite.setScaleX(this.commentBox.getContentSize().a / tmpFloat);
        tmpSprite.setAnchorPoint(c_2.ccp(0, 0));
        // Puts the header strip on the top edge of the box, at its height times the screen scale.
        tmpSprite.setPosition(c_2.ccp(0, this.commentBox.getContentSize().b * GameController.screenScale));
        this.commentBox.addChild(tmpSprite);
        j_2 navigationSprite = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
        navigationSprite.setAnchorPoint(c_2.ccp(0, 0));
        navigationSprite.setPosition(c_2.ccp(0, 0));
        h_2 navigationNode = h_2.node();
        navigationNode.setContentSize(f_2.make(navigationSprite.getContentSize().a, navigationSprite.getContentSize().b));
        navigationNode.setAnchorPoint(c_2.ccp(0, 0));
        float tmpFloat3 = tmpSprite.getPosition().b;
        tmpFloat = navigationNode.getContentSize().b;
        // Places the navigation strip directly under the header: its y is the header's y minus the
        // strip's scaled height.
        navigationNode.setPosition(c_2.ccp(0, tmpFloat3 - (tmpFloat * GameController.screenScale)));
        navigationNode.addChild(navigationSprite);
        this.commentBox.addChild(navigationNode);
        this.naviBar = h_2.node();
        this.naviBar.setContentSize(navigationNode.getContentSize());
        this.naviBar.setAnchorPoint(c_2.ccp(0, 0));
        this.naviBar.setPosition(c_2.ccp(0, 0));
        // An empty node the size of the navigation strip, added on top of it, gives the page
        // buttons the same coordinate frame.
        navigationNode.addChild(this.naviBar);
        this.titleLabel = d_2.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
        this.titleLabel.setAnchorPoint(c_2.ccp(0.5F, 0));
        // Centred over the box and lifted 5 above the base of the header strip.
        this.titleLabel.setPosition(c_2.ccp((this.commentBox.getContentSize().a * GameController.screenScale) / 2, tmpSprite.getPosition().b + 5));
        this.commentBox.addChild(this.titleLabel);
        tmpFloat = navigationNode.getContentSize().b;
        tmpFloat3 = GameController.screenScale;
        this.commentList = new ListView(this.commentBox, 0f, 0f, tmpFloat3 * tmpFloat, 0);
        // Encoded name matches the Selector on chooseExecute, so row selection is handled there.
        this.commentList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
        this.commentList.setAnchorPoint(c_2.ccp(0, 0));
        this.commentList.setPosition(c_2.ccp(0, 0));
        this.commentBox.addChild(this.commentList);
        this.menu = new ContextMenu();
        this.menu.addItem(0, EncodedStrings.decodedText491);
        this.menu.onActivate();
        // One item with id 0, the back action; z order 95 keeps the menu above the rest of the
        // screen.
        this.addChild(this.menu, 95);
        // Matches the Selector on onContextMenuClick.
        this.menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        this.selectedComment = null;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Adds to the caller's vector: the header item goes in front and a new CommentItem for the
     * current user's avatar at the end, so getParentParams later finds the header at index 0.
     */
    public void setCommentList(int screenId, int pageCount, int pageIndex, Vector commentList, byte objectType) {
        this.screenId = screenId;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.objectType = objectType;
        // Runs after the paging fields are stored, since the title shows the new page numbers.
        this.setTitle();
        if (this.commentNode != null) {
            commentList.add(0, this.commentNode);
        }
        commentList.add(new CommentItem(0, GameController.userData.avatarId));
        this.commentList.setList(commentList, this.commentBox);
        this.commentList.onActivate();
        this.buildNaviButtons();
    }

    /**
     * Lays out, left to right, a "1" button, up to four numbered buttons and a "?" jump button;
     * each added button moves offsetX by its scaled width plus 5. Example, pageIndex 3 of 6: 1, 3,
     * 4, 5, 6, ?; pageIndex 0 of 6: 1, 2, 6, ?.
     */
    public void buildNaviButtons() {
        if (this.naviBar != null) {
            this.naviBar.removeAllChildren(true);
        }
        ButtonSprite preButton = null;
        // The second constructor argument is 1 only for the button of the current page; here the
        // first button takes that role when page 1 is shown.
        if (this.pageIndex == 0) {
            preButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2);
        } else {
            preButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        }
        preButton.setTitle("1");
        preButton.setUserData(Integer.valueOf(0));
        preButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        preButton.setAnchorPoint(c_2.ccp(0, 0));
        preButton.setPosition(c_2.ccp(5, 8));
        this.naviBar.addChild(preButton);
        float tmpFloat = preButton.getContentSize().a;
        float tmpFloat2 = GameController.screenScale;
        // First free x after the "1" button: its scaled width plus two 5-unit gaps.
        float offsetX = (tmpFloat * tmpFloat2) + 5 + 5;
        ButtonSprite button = null;
        // Previous-page button, skipped when pageIndex is 1 because page 1 is already the first
        // button.
        if (this.pageCount > 1 && this.pageIndex > 1) {
            button = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + (this.pageIndex));
            button.setUserData(Integer.valueOf(this.pageIndex - 1));
            button.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (button != null) {
            button.setAnchorPoint(c_2.ccp(0, 0));
            button.setPosition(c_2.ccp(offsetX, 8));
            this.naviBar.addChild(button);
            offsetX = offsetX + ((button.getContentSize().a * GameController.screenScale) + 5);
        }
        button = null;
        // Current-page button; skipped on page 1, which the first button already shows.
        if (this.pageCount > 1 && this.pageIndex > 0) {
            button = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, "" + (this.pageIndex + 1));
            button.setUserData(Integer.valueOf(this.pageIndex));
            button.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (button != null) {
            button.setAnchorPoint(c_2.ccp(0, 0));
            button.setPosition(c_2.ccp(offsetX, 8));
            this.naviBar.addChild(button);
            offsetX = offsetX + ((button.getContentSize().a * GameController.screenScale) + 5);
        }
        button = null;
        // Next-page button, only when a later page exists.
        if (this.pageCount > 1 && this.pageIndex + 1 < this.pageCount) {
            button = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + (this.pageIndex + 2));
            button.setUserData(Integer.valueOf(this.pageIndex + 1));
            button.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (button != null) {
            button.setAnchorPoint(c_2.ccp(0, 0));
            button.setPosition(c_2.ccp(offsetX, 8));
            this.naviBar.addChild(button);
            offsetX = offsetX + ((button.getContentSize().a * GameController.screenScale) + 5);
        }
        button = null;
        // Last-page button, left out when the current or next button is already the last page.
        if (this.pageCount > 1 && this.pageIndex != this.pageCount - 1
                && this.pageIndex + 1 != this.pageCount - 1) {
            button = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + this.pageCount);
            button.setUserData(Integer.valueOf(this.pageCount - 1));
            button.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (button != null) {
            button.setAnchorPoint(c_2.ccp(0, 0));
            button.setPosition(c_2.ccp(offsetX, 8));
            this.naviBar.addChild(button);
            offsetX = offsetX + ((button.getContentSize().a * GameController.screenScale) + 5);
        }
        preButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        preButton.setTitle("?");
        // -1 marks the jump button, which onNaviButtonClicked answers with a number input box.
        preButton.setUserData(Integer.valueOf(-1));
        preButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        preButton.setAnchorPoint(c_2.ccp(0, 0));
        preButton.setPosition(c_2.ccp(offsetX, 8));
        this.naviBar.addChild(preButton);
    }

    @Override
    public void fly(boolean isPrevious) {
        if (isPrevious) {
            this.gotoNewPage(2);
        } else {
            this.gotoNewPage(3);
        }
    }

    @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
    public void onNaviButtonClicked(Object sender) {
        Object obj = ((ButtonSprite) sender).getUserData();
        int index = ((Integer) obj).intValue();
        if (index == -1) { //jump to spec page
            // Input box type 28 is answered in messageBoxInputExecute, which passes the text to
            // toPage.
            this.showMessageInput(2, EncodedStrings.decodedText677, 28, 10, false);
        } else {
            this.pageIndex = index;
            this.setTitle();
            this.commentNode.removeFromParentAndCleanup(true);
            this.setNodeObject(this.commentNode, this.owned);
            // Page reload request: screenId, zero-based page and objectType, the same shape used
            // by every reload in this class.
            GameController.c_request(this, 64, true,
                    new Object[]{Integer.valueOf(this.screenId), Integer.valueOf(this.pageIndex), Byte.valueOf(this.objectType)});
        }
    }

    /**
     * pageCount 5 at pageIndex 2 gives the title plus " 3/5"; pageCount 1 gives the title alone; 0
     * or less gives the title plus "(0)".
     */
    public void setTitle() {
        if (this.pageCount > 0) {
            if (this.pageCount == 1) {
                this.titleLabel.setString(EncodedStrings.decodedText516);
            } else {
                this.titleLabel.setString(EncodedStrings.decodedText516 + ' ' + (this.pageIndex + 1) + '/' + this.pageCount);
            }
        } else {
            this.titleLabel.setString(EncodedStrings.decodedText516 + '(' + '0' + ')');
        }
    }

    public void setNodeObject(ListItem2 comment, boolean owned) {
        this.commentNode = comment;
        this.owned = owned;
    }

    @Selector("CA8iFRYACAEjAAkULgoPBAIBGg==")
    public void onOptionMenuComment(Object sender) {
        OptionMenu menu = (OptionMenu) sender;
        AuthorPostItem item = this.selectedComment;

        if (item instanceof AuthorPostItem) {
            item = this.selectedComment;
            // No action when no comment row is selected.
            if (item == null) {
                return;
            }
            switch (menu.selectedId) {
                case 0: { //VIEW PROFILE

                    // Registers this screen as the profile screen's parent before the profile is
                    // requested.
                    UserProfileScreen.getInstance().setParentB1(this);
                    GameController.c_request(this, 69, true, new Object[]{Integer.valueOf(item.nodeId)});
                    break;
                }
                case 1: {

                    int itemId = item.itemId;
                    int userId = GameController.userData.userId;
                    int screenId = this.screenId;
                    this.commentNode.removeFromParentAndCleanup(true);
                    this.setNodeObject(this.commentNode, this.owned);
                    GameController.c_request(this, 67, true,
                            new Object[]{Integer.valueOf(itemId), Integer.valueOf(userId), Integer.valueOf(screenId), Byte.valueOf((byte) 1), Integer.valueOf(this.pageIndex), Byte.valueOf((byte) 6)});
                    break;
                }
                case 2: { //delete comment
                    GameController.showCNotifyMessage(23, EncodedStrings.decodedText486, this);
                    break;
                }
                case 3: { //IGNORE
                    GameController.c_request(this, 72, true,
                            new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(item.nodeId)});
                    break;
                }
            }
        }
    }

    @Selector("BAkCChEMIhcLBhIVCA==")
    public void chooseExecute(Object sender) {
        ListView listView = (ListView) sender;
        if (listView.selectedItem instanceof AuthorPostItem) {
            AuthorPostItem comment = (AuthorPostItem) listView.selectedItem;
            this.selectedComment = comment;
            boolean owned = this.owned;
            // Option 2 shows for the user's own comments, or for any comment when the screen is
            // owned.
            this.optionMenu.setVisibled(2, (comment.nodeId == GameController.userData.userId) | owned);
            // Option 3 shows only for comments by others whose relationship is not 1.
            this.optionMenu.setVisibled(3, (comment.getRelationship() != 1) & (comment.nodeId != GameController.userData.userId));
            this.optionMenu.onActivate();
            this.optionMenu.openOptionMenu(GameController.rootLayer);
        } else {
            this.selectedComment = null;
        }
    }

    /**
     * Moves one page only inside 0..pageCount-1; at either end, or for any other code, no request
     * is sent.
     */
    public void gotoNewPage(int nextPage) {
        switch (nextPage) {
            case 2: { //prev page
                if (this.pageIndex > 0) {
                    this.pageIndex -= 1;
                    this.setTitle();
                    this.commentNode.removeFromParentAndCleanup(true);
                    this.setNodeObject(this.commentNode, this.owned);
                    GameController.c_request(this, 64, true,
                            new Object[]{Integer.valueOf(this.screenId), Integer.valueOf(this.pageIndex), Byte.valueOf(this.objectType)});
                }
                break;
            }
            case 3: { //next page
                if (this.pageIndex < this.pageCount - 1) {
                    this.pageIndex += 1;
                    this.setTitle();
                    this.commentNode.removeFromParentAndCleanup(true);
                    this.setNodeObject(this.commentNode, this.owned);
                    GameController.c_request(this, 64, true,
                            new Object[]{Integer.valueOf(this.screenId), Integer.valueOf(this.pageIndex), Byte.valueOf(this.objectType)});
                }
                break;
            }
        }
    }

    /**
     * Takes a one-based page number; text Integer.parseInt rejects, including text with spaces,
     * leaves page at -1 and is refused like any out-of-range value. Example, "3" with 5 pages
     * loads pageIndex 2, while "0" or "6" shows notice 703.
     */
    public void toPage(String pageText) {
        int page = -1;
        try {
            page = Integer.parseInt(pageText);
        } catch (Exception ex) {
        }
        if (page >= 1 && page <= this.pageCount) {
            this.pageIndex = page - 1;
            this.setTitle();
            this.commentNode.removeFromParentAndCleanup(true);
            this.setNodeObject(this.commentNode, this.owned);
            GameController.c_request(this, 64, true,
                    new Object[]{Integer.valueOf(this.screenId), Integer.valueOf(this.pageIndex), Byte.valueOf(this.objectType)});
        } else {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText703, this);
        }
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object sender) {
        ContextMenu menu = (ContextMenu) sender;
        switch (((ContextMenu) menu).selectedId) {
            case 0: { //BACK
                BlogMainMenu.getInstance().goToBlogMainMenu(2);
                break;
            }
        }
    }

    /**
     * The text is trimmed both for the empty check and for the copy sent in request 65 with
     * screenId, user id and objectType.
     */
    public void createNewComment(CommentItem newComment) {
        String comment = newComment.getTextarea().getText().trim();
        if (comment.length() == 0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText514, this);
        } else {
            this.commentNode.removeFromParentAndCleanup(true);
            this.setNodeObject(this.commentNode, this.owned);
            int userId = GameController.userData.userId;
            GameController.c_request(this, 65, true,
                    new Object[]{Integer.valueOf(this.screenId), Integer.valueOf(userId), comment, Byte.valueOf(this.objectType)});
            this.changeCommentCountOfObject((short) 1);
        }
    }

    public void changeCommentCountOfObject(short changeSize) {
    }

    /**
     * Sends the delete for the selected comment's itemId and screenId with type byte 6, then
     * reloads the same page; does nothing with no selection.
     */
    public void deleteComment() {
        if (this.selectedComment != null) {
            int commentId = this.selectedComment.itemId;
            int screenId = this.screenId;
            GameController.connection.sendBlogDeleteObjectReq(commentId, screenId, (byte) 6);
            this.commentNode.removeFromParentAndCleanup(true);
            this.setNodeObject(this.commentNode, this.owned);
            GameController.c_request(this, 64, true,
                    new Object[]{Integer.valueOf(this.screenId), Integer.valueOf(this.pageIndex), Byte.valueOf(this.objectType)});
        }
    }

    @Override
    public void loadingScreen(Object[] params) {
        GroupMenuConfig.goingBack = true;
        // Stored before the request so the next setCommentList can put the header item first.
        this.setNodeObject((ListItem2) params[0], ((Byte) params[1]).intValue() == 1);
        GameController.c_request(this, 64, true, new Object[]{params[2], params[3], params[4]});
    }

    @Override
    public Object[] getParentParams() {
        return new Object[]{this.commentList.getItemAtIndex(0), (byte) (this.owned ? 1 : 0), Integer.valueOf(this.screenId),
            Integer.valueOf(this.pageIndex), Byte.valueOf(this.objectType)
        };
    }

    @Override
    public void messageBoxInputExecute(String output) {
        if (this.messageBoxType == 28) {
            this.toPage(output);
        }
    }

    @Override
    public void onMenuButtonClicked(Object sender) {
        this.menu.onToggleMenu(sender);
    }
}
