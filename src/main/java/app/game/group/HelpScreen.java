/*
 * Builds the help screen as a lazily created singleton: a background plus a tab panel whose pages
 * are a comment form, an FAQ text, a regulations text and a tips text. Each page is wrapped in a
 * scroll view sized to the panel's front panel. The last two pages are built every time but are
 * added as tabs only while bit 0x40 of the user's flags is clear. The send button is bound by
 * selector string to onBntCommentClick, which sends a non-blank comment as request 25, and every
 * entry to the screen switches back to the first tab.
 */
package app.game.group;

import p.a.f.b_2;
import p.a.h.h_2;
import p.a.m.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ButtonSprite;
import widget.EditBox;
import widget.RichTextLabel;
import widget.TabGroup;
import codec.Selector;

public class HelpScreen extends BaseGroupScreen {
    /**
     * Cached instance; clearInstance drops it so the next getInstance builds a fresh screen, which
     * rereads the user flags that decide which tabs exist.
     */
    private static HelpScreen instance;
    private EditBox commentField;
    private TabGroup tabPanel;

    public HelpScreen() {
        screenType = 12;
        
        p.a.h.j_2 background = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        background.setPosition(c_2.ccp(getWidth() / 2.0F, getHeight() / 2.0F));
        addChild(background);

        /* Tab panel for the help sections */
        tabPanel = new TabGroup(StringCodec.StringDecoder.getInstance().decode("BQYyFQMHAgNfSxcPCg=="), StringCodec.StringDecoder.getInstance().decode("EwAPV0wZCQg="), 0.0F);
        // The last argument is a quarter of the tab panel's a size times screenScale.
        tabPanel.setTabInfo(0.0F, 0.0F, false, tabPanel.getContentSize().a * GameController.screenScale / 4.0F);

        /* Tab 1: comment form */
        b_2 commentCard = b_2.node_2();
        commentCard.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        commentCard.setPosition(c_2.ccp(0.0F, 0.0F));
        // The front panel's content size is reused for every card and, through scrollSize, for
        // every scroll view, so all four pages share one viewport.
        h_2 tabContent = tabPanel.getFrontPanel();
        commentCard.setContentSize(tabContent.getContentSize());

        RichTextLabel commentTitle = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            j_2.ccc3(255, 255, 255), 
            15, 
            commentCard.getContentSize().a, 
            1000.0F, 
            20
        );
        commentTitle.setEmoParse(true);
        commentTitle.setText(Strings.textCommentIntro);
        commentTitle.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        // Each y is computed from the element above it, so the order of these steps matters: with
        // a card b of 200, a title b of 40 and screenScale 1, y = 200 - 10 - 40 = 150.
        commentTitle.setPosition(c_2.ccp(5.0F, commentCard.getContentSize().b * GameController.screenScale - 10.0F - commentTitle.getContentSize().b * GameController.screenScale));
        commentCard.addChild(commentTitle);

        commentField = new EditBox(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0F);
        commentField.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        // Sits 2 units below the title: the title's y minus the field's scaled b minus 2.
        commentField.setPosition(c_2.ccp(5.0F, commentTitle.getPosition().b - commentField.getContentSize().b * GameController.screenScale - 2.0F));
        commentCard.addChild(commentField);

        ButtonSprite submitBtn = new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("BRVDFQwO"), 1);
        // This string equals the @Selector value on onBntCommentClick, which is how a tap reaches
        // that method; the two must change together.
        submitBtn.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8vCxYqCAIDAAkVLgkLCgw="));
        submitBtn.setTitle(Strings.textSendComment);
        submitBtn.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        // Placed 7 units below the field by the same rule the field uses.
        submitBtn.setPosition(c_2.ccp(5.0F, commentField.getPosition().b - submitBtn.getContentSize().b * GameController.screenScale - 7.0F));
        commentCard.addChild(submitBtn);

        f_2 scrollSize = f_2.make(tabContent.getContentSize().a, tabContent.getContentSize().b);
        p.a.d.a.b_2 commentScroll = CryptoUtils.createScrollViewForNode(commentCard, scrollSize);
        tabPanel.addTab(Strings.textCommentTab, commentScroll, 1);

        /* Tab 2: FAQ */
        b_2 faqCard = b_2.node_2();
        faqCard.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        faqCard.setPosition(c_2.ccp(0.0F, 0.0F));
        faqCard.setContentSize(tabContent.getContentSize());

        RichTextLabel faqText = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            j_2.ccc3(255, 255, 255), 
            15, 
            faqCard.getContentSize().a, 
            1000.0F, 
            20
        );
        faqText.setEmoParse(true);
        faqText.setText(Strings.textFaq);
        faqCard.addChild(faqText);

        /* Ensure minimum content height */
        if (faqCard.getContentSize().b < faqText.getContentSize().b + GameController.uiScale * 14) {
            faqCard.setContentSize(f_2.make(faqCard.getContentSize().a, faqText.getContentSize().b + GameController.uiScale * 14));
        }
        faqText.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        faqText.setPosition(c_2.ccp(5.0F, faqCard.getContentSize().b * GameController.screenScale - 10.0F - faqText.getContentSize().b * GameController.screenScale));
        p.a.d.a.b_2 faqScroll = CryptoUtils.createScrollViewForNode(faqCard, scrollSize);
        tabPanel.addTab("FAQ", faqScroll, 2);

        /* Tab 3: Regulations - only added while user flag 0x40 is clear */
        b_2 regulationCard = b_2.node_2();
        regulationCard.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        regulationCard.setPosition(c_2.ccp(0.0F, 0.0F));
        regulationCard.setContentSize(tabContent.getContentSize());

        RichTextLabel regulationText = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            j_2.ccc3(255, 255, 255), 
            15, 
            regulationCard.getContentSize().a, 
            1000.0F, 
            20
        );
        regulationText.setEmoParse(true);
        regulationText.setText(Strings.textRegulations);
        regulationCard.addChild(regulationText);

        /* Ensure minimum content height */
        if (regulationCard.getContentSize().b < regulationText.getContentSize().b + GameController.uiScale * 14) {
            regulationCard.setContentSize(f_2.make(regulationCard.getContentSize().a, regulationText.getContentSize().b + GameController.uiScale * 14));
        }

        regulationText.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        regulationText.setPosition(c_2.ccp(5.0F, regulationCard.getContentSize().b * GameController.screenScale - 10.0F - regulationText.getContentSize().b * GameController.screenScale));
        p.a.d.a.b_2 regulationScroll = CryptoUtils.createScrollViewForNode(regulationCard, scrollSize);
        // The scroll view is created either way and only addTab is skipped; tab ids stay fixed, so
        // tab 4 keeps id 4 even when tab 3 is absent.
        if ((GameController.userData.flags & 0x40) == 0) {
            tabPanel.addTab(Strings.textRegulationsTab, regulationScroll, 3);
        }

        /* Tab 4: Tips - only added while user flag 0x40 is clear */
        b_2 tipsCard = b_2.node_2();
        tipsCard.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        tipsCard.setPosition(c_2.ccp(0.0F, 0.0F));
        tipsCard.setContentSize(tabContent.getContentSize());

        RichTextLabel tipsText = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            j_2.ccc3(255, 255, 255), 
            15, 
            tipsCard.getContentSize().a, 
            1000.0F, 
            20
        );
        tipsText.setEmoParse(true);
        tipsText.setText(Strings.textTips);
        tipsCard.addChild(tipsText);

        /* Ensure minimum content height */
        if (tipsCard.getContentSize().b < tipsText.getContentSize().b + GameController.uiScale * 14) {
            tipsCard.setContentSize(f_2.make(tipsCard.getContentSize().a, tipsText.getContentSize().b + GameController.uiScale * 14));
        }

        tipsText.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        tipsText.setPosition(c_2.ccp(5.0F, tipsCard.getContentSize().b * GameController.screenScale - 10.0F - tipsText.getContentSize().b * GameController.screenScale));
        p.a.d.a.b_2 tipsScroll = CryptoUtils.createScrollViewForNode(tipsCard, scrollSize);
        // Checks the same bit as the regulations tab, so both tabs appear or neither does.
        if ((GameController.userData.flags & 0x40) == 0) {
            tabPanel.addTab(Strings.textTipsTab, tipsScroll, 4);
        }

        /* Activate tab panel and position it */
        tabPanel.onActivate();
        tabPanel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        tabPanel.setPosition(c_2.ccp((getContentSize().a - tabPanel.getContentSize().a * GameController.screenScale) / 2.0F, 7.0F));
        addChild(tabPanel);
    }

    public static void clearInstance() {
        instance = null;
    }

    public static HelpScreen getInstance() {
        if (instance == null) {
            instance = new HelpScreen();
        }
        return instance;
    }

    @Override
    public void backToPreviousScreen() {
        GameController.setScreen(GroupScreen.getInstance(), 2);
    }

    public void clearCommentText() {
        // Resets to a single space rather than empty; because the submit handler trims, sending it
        // straight away still counts as an empty comment.
        commentField.setText(" ");
    }

    /**
     * Handle submit comment button click - send the comment to the server
     */
    @Selector("CA8vCxYqCAIDAAkVLgkLCgw=")
    public void onBntCommentClick(Object sender) {
        // Trimming makes whitespace-only input empty, which shows the empty-comment notice instead
        // of sending anything.
        String comment = commentField.getText().trim();
        if (comment.length() == 0) {
            GameController.showCNotifyMessage(-1, Strings.textEmptyComment, this);
        } else {
            // Sends request 25 with the trimmed comment as its only argument; the field is not
            // cleared here.
            GameController.c_request(this, 25, true, new Object[]{comment});
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Every entry selects tab 0, so the screen never reopens on the tab last viewed.
        this.tabPanel.setActiveTab(0);
    }
}
