/*
 * Shows one page of a group's posts in a scrolling list, headed by a title, with page buttons, a
 * context menu and a per-post option menu. setPostList takes the group id, topic, owner id, page
 * count, page index and item vector, puts a fresh PostEditor in front of the items, fills the list
 * and rebuilds the page buttons. Page changes from buttons, fly, gotoNewPage and toPage all update
 * pageIndex, refresh the title and send request 118 with screenId, pageIndex and -1. Selecting a
 * CommentItem stores it in currentPost, which the option actions, deletePost and getCurrentPlayer
 * then read.
 */
package app.group;

import app.game.group.BaseGroupScreen;
import app.game.group.ChatBubble;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupFeedScreen;
import app.game.group.GroupPlayerMenu;

import app.blog.BlogMainMenu;
import app.blog.GroupMenuConfig;
import app.blog.UserProfileScreen;

import java.util.Vector;

import p.a.h.j_2;

import util.StringDecoder;

import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListView;
import widget.OptionMenu;
import codec.Selector;

/**
 * One shared instance is reached through getInstance, so field values carry over between visits
 * until clearInstance drops it.
 */
public class PostPage
extends BaseGroupScreen {

    /**
     * Built lazily by getInstance; after clearInstance the next getInstance builds a whole new
     * screen.
     */
    private static PostPage instance = null;

    /**
     * Zero-based; titles and button labels show pageIndex + 1.
     */
    private int pageIndex;

    /**
     * Zero makes setTitle show "(0)" and hides every numbered page button except "1".
     */
    private int pageCount;

    /**
     * Compared with the user's id in chooseExecute to show option entries 2 and 5 to the group's
     * owner.
     */
    private int ownerId;

    /**
     * Emptied and refilled by buildNaviButtons each time the page changes through setPostList.
     */
    private p.a.h.h_2 naviNode;

    private ContextMenu contextMenu;

    private String topic;

    private ListView postList;

    private p.a.h.h_2 contentNode;

    /**
     * Null until a CommentItem is selected; while null, option actions, deletePost and
     * getCurrentPlayer do nothing or return null.
     */
    private CommentItem currentPost;

    private p.a.h.d_2 titleLabel;

    /**
     * Created anew by each setPostList call and kept at list index 0; spamFromOther inserts pushed
     * posts right after it.
     */
    private PostEditor textInput;

    private OptionMenu optionMenu;

    /**
     * The content node takes the panel's size before any later position is derived from that size,
     * so this order must be kept.
     */
    public PostPage() {
        this.screenType = 41;
        j_2 background = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float width = this.getWidth();
        float height = this.getHeight();
        background.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        background.setPosition(p.a.m.c_2.ccp(width / 2.0f, height / 2.0f));
        this.addChild(background);
        j_2 panel = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        panel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        panel.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.contentNode = p.a.h.h_2.node();
        this.contentNode.setContentSize(p.a.m.f_2.make(panel.getContentSize().a, panel.getContentSize().b));
        this.contentNode.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // Centres the panel horizontally: x = (screen width - panel width * screenScale) / 2, and
        // 7 units above the bottom.
        this.contentNode.setPosition(p.a.m.c_2.ccp((this.getContentSize().a - this.contentNode.getContentSize().a * GameController.screenScale) / 2.0f, 7.0f));
        this.contentNode.addChild(panel);
        this.addChild(this.contentNode);
        j_2 sprite = j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
        float textureWidth = sprite.getContentSize().a;
        // only the right half of the texture is shown, stretched over the full width
        sprite.setTextureRect(p.a.m.d_2.make(textureWidth / 2.0f, 0.0f, textureWidth / 2.0f, sprite.getContentSize().b));
        sprite.setScaleX(this.contentNode.getContentSize().a / sprite.getContentSize().a);
        sprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // The stretched strip sits on the top edge of the scaled content node.
        sprite.setPosition(p.a.m.c_2.ccp(0.0f, this.contentNode.getContentSize().b * GameController.screenScale));
        this.contentNode.addChild(sprite);
        j_2 sprite2 = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
        sprite2.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        sprite2.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        p.a.h.h_2 node = p.a.h.h_2.node();
        node.setContentSize(p.a.m.f_2.make(sprite2.getContentSize().a, sprite2.getContentSize().b));
        node.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // The button row hangs from the strip: its y is the strip's y minus the row's scaled
        // height, so their edges meet.
        node.setPosition(p.a.m.c_2.ccp(0.0f, sprite.getPosition().b - node.getContentSize().b * GameController.screenScale));
        node.addChild(sprite2);
        this.contentNode.addChild(node);
        this.naviNode = p.a.h.h_2.node();
        this.naviNode.setContentSize(node.getContentSize());
        this.naviNode.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.naviNode.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        node.addChild(this.naviNode);
        this.titleLabel = p.a.h.d_2.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15.0f);
        this.titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.0f));
        // Centred horizontally, 5 units above the strip.
        this.titleLabel.setPosition(p.a.m.c_2.ccp(this.contentNode.getContentSize().a * GameController.screenScale / 2.0f, sprite.getPosition().b + 5.0f));
        this.contentNode.addChild(this.titleLabel);
        float rowHeight = node.getContentSize().b;
        // The scaled height of the button row is handed to the list, which shares the content node
        // with that row.
        float listHeight = GameController.screenScale * rowHeight;
        this.postList = new ListView(this.contentNode, 0.0f, 0.0f, listHeight, 0.0f);
        this.postList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
        this.postList.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.postList.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.contentNode.addChild(this.postList);
        String s = EncodedStrings.postMenuTitle;
        this.optionMenu = new OptionMenu(s);
        // GroupMenuConfig fills the option menu's entries before activation; chooseExecute later
        // toggles entries 2 and 4 to 8.
        GroupMenuConfig.setCActionsOnGroupPostOptionMenu(this.optionMenu);
        this.optionMenu.onActivate();
        this.optionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUPQoRHQ=="));
        // screenId and topic hold placeholders until setPostList supplies the real group.
        this.screenId = 0;
        this.topic = "";
        // Item ids 0, 1 and 2 match the cases handled in onContextMenuClick.
        this.contextMenu = new ContextMenu();
        this.contextMenu.addItem(0, EncodedStrings.menuRefresh);
        this.contextMenu.addItem(1, EncodedStrings.menuDonate);
        this.contextMenu.addItem(2, EncodedStrings.menuBlog);
        this.contextMenu.onActivate();
        this.addChild(this.contextMenu, 95);
        this.contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        this.currentPost = null;
    }

    public static void clearInstance() {
        instance = null;
    }

    public static PostPage getInstance() {
        if (instance == null) {
            instance = new PostPage();
        }
        return instance;
    }

    /**
     * Lays buttons left to right, advancing x by each button's scaled width plus 5; each button's
     * user data is the zero-based page it opens. With pageCount 5 and pageIndex 2 the labels are
     * 1, 2, 3, 4, 5, ?; with pageIndex 0 they are 1, 2, 5, ?; with pageIndex 1 they are 1, 2, 3,
     * 5, ?.
     */
    public void buildNaviButtons() {
        ButtonSprite buttonSprite;
        if (this.naviNode != null) {
            this.naviNode.removeAllChildren(true);
        }
        // The "1" button gets 1 as its second constructor value only on page 0, the same value the
        // current-page button below always gets.
        if (this.pageIndex == 0) {
            buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2);
        } else {
            buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        }
        buttonSprite.setTitle("1");
        buttonSprite.setUserData(0);
        buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        buttonSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        buttonSprite.setPosition(p.a.m.c_2.ccp(5.0f, 8.0f));
        this.naviNode.addChild(buttonSprite);
        // x for the next button: the first button's scaled width plus its 5 left margin plus a 5
        // gap.
        float f = buttonSprite.getContentSize().a * GameController.screenScale + 5.0f + 5.0f;
        ButtonSprite buttonSprite2 = null;
        // The previous page's button is skipped when the previous page is page 0, which the "1"
        // button already covers.
        if (this.pageCount > 1 && this.pageIndex > 1) {
            buttonSprite2 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + this.pageIndex);
            buttonSprite2.setUserData(this.pageIndex - 1);
            buttonSprite2.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (buttonSprite2 != null) {
            buttonSprite2.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            buttonSprite2.setPosition(p.a.m.c_2.ccp(f, 8.0f));
            this.naviNode.addChild(buttonSprite2);
            f += buttonSprite2.getContentSize().a * GameController.screenScale + 5.0f;
        }
        ButtonSprite buttonSprite3 = null;
        if (this.pageCount > 1 && this.pageIndex > 0) {
            buttonSprite3 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, "" + (this.pageIndex + 1));
            buttonSprite3.setUserData(this.pageIndex);
            buttonSprite3.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (buttonSprite3 != null) {
            buttonSprite3.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            buttonSprite3.setPosition(p.a.m.c_2.ccp(f, 8.0f));
            this.naviNode.addChild(buttonSprite3);
            f += buttonSprite3.getContentSize().a * GameController.screenScale + 5.0f;
        }
        ButtonSprite buttonSprite4 = null;
        if (this.pageCount > 1 && this.pageIndex + 1 < this.pageCount) {
            buttonSprite4 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + (this.pageIndex + 2));
            buttonSprite4.setUserData(this.pageIndex + 1);
            buttonSprite4.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (buttonSprite4 != null) {
            buttonSprite4.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            buttonSprite4.setPosition(p.a.m.c_2.ccp(f, 8.0f));
            this.naviNode.addChild(buttonSprite4);
            f += buttonSprite4.getContentSize().a * GameController.screenScale + 5.0f;
        }
        ButtonSprite buttonSprite5 = null;
        // Skipped when the current or next page is already the last, since the buttons above then
        // show it; with pageCount 5 and pageIndex 3, the next-page button already reads "5".
        if (this.pageCount > 1 && this.pageIndex != this.pageCount - 1 && this.pageIndex + 1 != this.pageCount - 1) {
            buttonSprite5 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + this.pageCount);
            buttonSprite5.setUserData(this.pageCount - 1);
            buttonSprite5.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        }
        if (buttonSprite5 != null) {
            buttonSprite5.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            buttonSprite5.setPosition(p.a.m.c_2.ccp(f, 8.0f));
            this.naviNode.addChild(buttonSprite5);
            f += buttonSprite5.getContentSize().a * GameController.screenScale + 5.0f;
        }
        // user data -1 asks for a page number
        ButtonSprite buttonSprite6 = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
        buttonSprite6.setTitle("?");
        buttonSprite6.setUserData(-1);
        buttonSprite6.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
        buttonSprite6.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        buttonSprite6.setPosition(p.a.m.c_2.ccp(f, 8.0f));
        this.naviNode.addChild(buttonSprite6);
    }

    /**
     * Selections that are not CommentItem instances leave currentPost and the menu unchanged.
     */
    @Selector("BAkCChEMIhcLBhIVCA==")
    public void chooseExecute(Object object) {
        boolean bl = true;
        ListView listView = (ListView)object;
        if (listView.selectedItem instanceof CommentItem) {
            this.currentPost = (CommentItem)listView.selectedItem;
            if (this.currentPost != null) {
                // Entries 4, 6, 7 and 8 appear only for other users' posts; bl stays true, so
                // entry 8 follows the same rule. Entry 2 needs the user to be author or owner, and
                // entry 5 needs owner but not author.
                this.optionMenu.setVisibled(4, this.currentPost.authorId != GameController.userData.userId);
                this.optionMenu.setVisibled(2, this.currentPost.authorId == GameController.userData.userId | this.ownerId == GameController.userData.userId);
                this.optionMenu.setVisibled(5, this.currentPost.authorId != GameController.userData.userId & this.ownerId == GameController.userData.userId);
                this.optionMenu.setVisibled(6, this.currentPost.authorId != GameController.userData.userId);
                this.optionMenu.setVisibled(7, this.currentPost.authorId != GameController.userData.userId);
                this.optionMenu.setVisibled(8, this.currentPost.authorId == GameController.userData.userId ? false : bl);
                this.optionMenu.onActivate();
                this.optionMenu.openOptionMenu(GameController.rootLayer);
            }
        }
    }

    /**
     * Does nothing with no selected post; otherwise sends the delete for the post in this group,
     * then reloads the current page with the same triple as a normal page load.
     */
    public void deletePost() {
        if (this.currentPost != null) {
            int postId = this.currentPost.id;
            int screenId = this.screenId;
            GameController.connection.sendBlogDeleteObjectReq(postId, screenId, (byte)15);
            GameController.c_request(this, 118, true, new Object[]{this.screenId, this.pageIndex, -1});
        }
    }

    /**
     * true steps back one page (case 2) and false steps forward (case 3); gotoNewPage enforces the
     * bounds.
     */
    @Override
    public void fly(boolean bl) {
        if (bl) {
            this.gotoNewPage(2);
        } else {
            this.gotoNewPage(3);
        }
    }

    public ChatBubble getCurrentPlayer() {
        ChatBubble chatBubble;
        if (this.currentPost == null) {
            chatBubble = null;
        } else {
            chatBubble = new ChatBubble();
            chatBubble.playerId = this.currentPost.authorId;
            chatBubble.nickname = this.currentPost.authorName;
        }
        return chatBubble;
    }

    /**
     * The same triple as the page-load request, so the current group and page are passed as the
     * parent's state.
     */
    @Override
    public Object[] getParentParams() {
        return new Object[]{this.screenId, this.pageIndex, -1};
    }

    /**
     * Only 2 (previous) and 3 (next) act, and neither steps outside 0 to pageCount - 1; with
     * pageCount 0 neither condition holds, so nothing is sent.
     */
    public void gotoNewPage(int n) {
        switch (n) {
            case 2: {
                if (this.pageIndex > 0) {
                    --this.pageIndex;
                    this.setTitle();
                    GameController.c_request(this, 118, true, new Object[]{this.screenId, this.pageIndex, -1});
                }
                break;
            }
            case 3: {
                if (this.pageIndex < this.pageCount - 1) {
                    ++this.pageIndex;
                    this.setTitle();
                    GameController.c_request(this, 118, true, new Object[]{this.screenId, this.pageIndex, -1});
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sends request 117 with the user's own id and byte 0; option 5 uses the same code with the
     * author's id and byte 2.
     */
    public void joinToGroupReq() {
        GameController.c_request(this, 117, true, new Object[]{GameController.userData.userId, this.screenId, (byte)0});
    }

    /**
     * Sets GroupMenuConfig.goingBack before passing the caller's parameters straight through as
     * request 118.
     */
    @Override
    public void loadingScreen(Object[] objectArray) {
        GroupMenuConfig.goingBack = true;
        GameController.c_request(this, 118, true, objectArray);
    }

    /**
     * Types come from the showMessageInput calls in this class: 28 from the "?" button, 22 from
     * the donate menu item, 5 from option 7. Any other type is ignored.
     */
    @Override
    public void messageBoxInputExecute(String string) {
        if (this.messageBoxType == 28) {
            this.toPage(string);
        } else if (this.messageBoxType == 22) {
            GroupMenuConfig.transferGroupMoney(this, this.screenId, string, (byte)0);
        } else if (this.messageBoxType == 5) {
            GroupPlayerMenu.c_transferMoney(this, this.getCurrentPlayer(), string);
        }
    }

    /**
     * Case 0 requests page 0 directly and leaves the pageIndex field as it is.
     */
    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object object) {
        switch (((ContextMenu)object).selectedId) {
            case 0: {
                GameController.c_request(this, 118, true, new Object[]{this.screenId, 0, -1});
                break;
            }
            case 1: {
                // Caps the shared chat editor at 100 characters before prompting; the reply
                // returns as type 22.
                GameController.chatTextEditor.setMaxLength(100);
                this.showMessageInput(2, "" + EncodedStrings.donatePrompt + ":", 22);
                break;
            }
            case 2: {
                BlogMainMenu.getInstance().goToBlogMainMenu(2);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onMenuButtonClicked(Object object) {
        this.contextMenu.onToggleMenu(object);
    }

    /**
     * User data is a zero-based page, so the button labelled "4" carries 3; -1 opens input type 28
     * instead.
     */
    @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
    public void onNaviButtonClicked(Object object) {
        int page = (Integer)((ButtonSprite)object).getUserData();
        if (page != -1) {
            this.pageIndex = page;
            this.setTitle();
            GameController.c_request(this, 118, true, new Object[]{this.screenId, this.pageIndex, -1});
        } else {
            this.showMessageInput(2, "" + EncodedStrings.pageNumberPrompt + ":", 28, 10, false);
        }
    }

    /**
     * Selected ids match the entries toggled in chooseExecute, and every action needs a selected
     * post. Id 2 only raises confirmation message 43 and does not delete; ids 3 and 4 set this
     * screen as the target's parent before their request.
     */
    @Selector("CA8iFRYACAEjAAkUPQoRHQ==")
    public void onOptionMenuPost(Object object) {
        OptionMenu menu = (OptionMenu)object;
        if (this.currentPost != null) {
            int n = menu.selectedId;
            if (n == 2) {
                GameController.showCNotifyMessage(43, EncodedStrings.deletePostConfirm, this);
            } else if (n == 3) {
                UserProfileScreen.getInstance().setParentB1(this);
                GameController.c_request(this, 69, true, new Object[]{this.currentPost.authorId});
            } else if (n == 4) {
                GroupFeedScreen.getInstance().setParentB1(this);
                GroupFeedScreen.getInstance().sortMode = 1;
                GameController.c_request(this, 61, true, new Object[]{this.currentPost.authorId, 0, (byte)1, -1});
            } else if (n == 5) {
                GameController.c_request(this, 117, true, new Object[]{this.currentPost.authorId, this.screenId, (byte)2});
            } else if (n == 6) {
                GameController.c_request(this, 72, true, new Object[]{GameController.userData.userId, this.currentPost.authorId});
            } else if (n == 7) {
                this.showMessageInput(2, EncodedStrings.amountPrompt, 5);
            } else if (n == 8) {
                GameController.showChatTextEdit(this, this.currentPost.authorId, this.currentPost.authorName, null);
            }
        }
    }

    /**
     * Nothing happens before setPostList has made an editor. Empty or whitespace-only text shows a
     * warning and keeps the editor's text; otherwise the editor is reset to one space and the
     * trimmed text is sent with request 119.
     */
    public void sendNewPostReq() {
        PostEditor textInput = this.textInput;
        if (textInput != null) {
            String text = textInput.getTextarea().getText().trim();
            if (text.length() == 0) {
                GameController.showCNotifyMessage(-1, EncodedStrings.emptyPostWarning, this);
            } else {
                textInput.getTextarea().setText(" ");
                GameController.c_request(this, 119, true, new Object[]{this.screenId, text});
            }
        }
    }

    /**
     * Parameters fill screenId, topic, ownerId, pageCount and pageIndex in that order; the new
     * editor is put at index 0 of the caller's vector, so that vector is changed. setTitle and
     * buildNaviButtons run after the fields are set because both read them.
     */
    public void setPostList(int n, String string, int n2, int n3, int n4, Vector vector, byte by) {
        this.screenId = n;
        this.topic = string;
        this.ownerId = n2;
        this.pageCount = n3;
        this.pageIndex = n4;
        this.setTitle();
        this.textInput = new PostEditor(0, GameController.userData.avatarId);
        vector.add(0, this.textInput);
        this.postList.setList(vector, this.contentNode);
        this.postList.onActivate();
        this.buildNaviButtons();
    }

    /**
     * With topic "News", pageCount 5 and pageIndex 2 the title is the prefix plus "News 3/5"; a
     * single page drops the counter, and zero or a negative count gives "(0)".
     */
    public void setTitle() {
        if (this.pageCount > 0) {
            if (this.pageCount == 1) {
                this.titleLabel.setString("" + EncodedStrings.postTitlePrefix + this.topic);
            } else {
                this.titleLabel.setString("" + EncodedStrings.postTitlePrefix + this.topic + " " + (this.pageIndex + 1) + "/" + this.pageCount);
            }
        } else {
            this.titleLabel.setString("" + EncodedStrings.postTitlePrefix + this.topic + "(0)");
        }
    }

    /**
     * Acts only for this group while page 0 is shown. The message is split on ';' into post id,
     * author id, name, content and a number, so "12;7;Ann;hi;3" inserts post 12 by author 7 just
     * below the editor.
     */
    public void spamFromOther(int n, String string) {
        try {
            if (n == this.screenId && this.pageIndex == 0) {
                String[] stringArray = string.split(";");
                int postId = Integer.parseInt(stringArray[0]);
                int authorId = Integer.parseInt(stringArray[1]);
                String authorName = stringArray[2];
                String content = stringArray[3];
                int value = Integer.parseInt(stringArray[4]);
                this.postList.insertItemAfterOther(new CommentItem(postId, authorId, authorName, content, (short)0, (short)0, value, ""), this.textInput);
                // When further pages exist the last row is dropped so the page does not grow; size
                // above 1 keeps at least the editor row.
                if (this.pageCount > 1 && this.postList.getListItem().size() > 1) {
                    this.postList.removeLastItem();
                }
                this.postList.onActivate();
            }
        }
        catch (Exception exception) {
            // malformed messages are ignored
        }
    }

    /**
     * Input is one-based: "3" with pageCount 5 opens pageIndex 2. Text that is not a number keeps
     * n at -1 and, like "0" or a page above pageCount, shows the warning.
     */
    public void toPage(String string) {
        int n = -1;
        try {
            n = Integer.parseInt(string);
        }
        catch (Exception exception) {
            // not a number, treated as an invalid page
        }
        if (n >= 1 && n <= this.pageCount) {
            this.pageIndex = n - 1;
            this.setTitle();
            GameController.c_request(this, 118, true, new Object[]{this.screenId, this.pageIndex, -1});
        } else {
            GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageWarning, this);
        }
    }
}
