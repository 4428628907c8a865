package app.game.group;

import p.a.d.a.ScrollContainer;
import p.a.f.CardLayer;
import p.a.h.Node;
import p.a.m.Color;
import p.a.m.Point;
import p.a.m.Size;
import p.a.h.Sprite;
import widget.ButtonSprite;
import widget.EditBox;
import widget.RichTextLabel;
import widget.TabGroup;

public class HelpScreen extends BaseGroupScreen {
    private static HelpScreen instance;
    private EditBox commentField;
    private TabGroup tabPanel;

    public HelpScreen() {
        screenType = 12;
        
        Sprite background = Sprite.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        background.setPosition(Point.ccp(getWidth() / 2.0F, getHeight() / 2.0F));
        addChild(background);

        /* Tab panel for the help sections */
        tabPanel = new TabGroup(StringCodec.StringDecoder.getInstance().decode("BQYyFQMHAgNfSxcPCg=="), StringCodec.StringDecoder.getInstance().decode("EwAPV0wZCQg="), 0.0F);
        tabPanel.setTabInfo(0.0F, 0.0F, false, tabPanel.getContentSize().a * Game.screenScale / 4.0F);

        /* Tab 1: comment form */
        CardLayer commentCard = CardLayer.node_2();
        commentCard.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        commentCard.setPosition(Point.ccp(0.0F, 0.0F));
        Node tabContent = tabPanel.getFrontPanel();
        commentCard.setContentSize(tabContent.getContentSize());

        RichTextLabel commentTitle = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            Color.ccc3(255, 255, 255), 
            15, 
            commentCard.getContentSize().a, 
            1000.0F, 
            20
        );
        commentTitle.setEmoParse(true);
        commentTitle.setText(Strings.textCommentIntro);
        commentTitle.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        commentTitle.setPosition(Point.ccp(5.0F, commentCard.getContentSize().b * Game.screenScale - 10.0F - commentTitle.getContentSize().b * Game.screenScale));
        commentCard.addChild(commentTitle);

        commentField = new EditBox(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0F);
        commentField.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        commentField.setPosition(Point.ccp(5.0F, commentTitle.getPosition().b - commentField.getContentSize().b * Game.screenScale - 2.0F));
        commentCard.addChild(commentField);

        ButtonSprite submitBtn = new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("BRVDFQwO"), 1);
        submitBtn.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8vCxYqCAIDAAkVLgkLCgw="));
        submitBtn.setTitle(Strings.textSendComment);
        submitBtn.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        submitBtn.setPosition(Point.ccp(5.0F, commentField.getPosition().b - submitBtn.getContentSize().b * Game.screenScale - 7.0F));
        commentCard.addChild(submitBtn);

        Size scrollSize = Size.make(tabContent.getContentSize().a, tabContent.getContentSize().b);
        ScrollContainer commentScroll = GameUtils.createScrollViewForNode(commentCard, scrollSize);
        tabPanel.addTab(Strings.textCommentTab, commentScroll, 1);

        /* Tab 2: FAQ */
        CardLayer faqCard = CardLayer.node_2();
        faqCard.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        faqCard.setPosition(Point.ccp(0.0F, 0.0F));
        faqCard.setContentSize(tabContent.getContentSize());

        RichTextLabel faqText = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            Color.ccc3(255, 255, 255), 
            15, 
            faqCard.getContentSize().a, 
            1000.0F, 
            20
        );
        faqText.setEmoParse(true);
        faqText.setText(Strings.textFaq);
        faqCard.addChild(faqText);

        /* Ensure minimum content height */
        if (faqCard.getContentSize().b < faqText.getContentSize().b + Game.uiScale * 14) {
            faqCard.setContentSize(Size.make(faqCard.getContentSize().a, faqText.getContentSize().b + Game.uiScale * 14));
        }
        faqText.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        faqText.setPosition(Point.ccp(5.0F, faqCard.getContentSize().b * Game.screenScale - 10.0F - faqText.getContentSize().b * Game.screenScale));
        ScrollContainer faqScroll = GameUtils.createScrollViewForNode(faqCard, scrollSize);
        tabPanel.addTab("FAQ", faqScroll, 2);

        /* Tab 3: Regulations - only added while user flag 0x40 is clear */
        CardLayer regulationCard = CardLayer.node_2();
        regulationCard.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        regulationCard.setPosition(Point.ccp(0.0F, 0.0F));
        regulationCard.setContentSize(tabContent.getContentSize());

        RichTextLabel regulationText = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            Color.ccc3(255, 255, 255), 
            15, 
            regulationCard.getContentSize().a, 
            1000.0F, 
            20
        );
        regulationText.setEmoParse(true);
        regulationText.setText(Strings.textRegulations);
        regulationCard.addChild(regulationText);

        /* Ensure minimum content height */
        if (regulationCard.getContentSize().b < regulationText.getContentSize().b + Game.uiScale * 14) {
            regulationCard.setContentSize(Size.make(regulationCard.getContentSize().a, regulationText.getContentSize().b + Game.uiScale * 14));
        }

        regulationText.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        regulationText.setPosition(Point.ccp(5.0F, regulationCard.getContentSize().b * Game.screenScale - 10.0F - regulationText.getContentSize().b * Game.screenScale));
        ScrollContainer regulationScroll = GameUtils.createScrollViewForNode(regulationCard, scrollSize);
        if ((Game.userData.flags & 0x40) == 0) {
            tabPanel.addTab(Strings.textRegulationsTab, regulationScroll, 3);
        }

        /* Tab 4: Tips - only added while user flag 0x40 is clear */
        CardLayer tipsCard = CardLayer.node_2();
        tipsCard.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        tipsCard.setPosition(Point.ccp(0.0F, 0.0F));
        tipsCard.setContentSize(tabContent.getContentSize());

        RichTextLabel tipsText = new RichTextLabel(
            StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
            Color.ccc3(255, 255, 255), 
            15, 
            tipsCard.getContentSize().a, 
            1000.0F, 
            20
        );
        tipsText.setEmoParse(true);
        tipsText.setText(Strings.textTips);
        tipsCard.addChild(tipsText);

        /* Ensure minimum content height */
        if (tipsCard.getContentSize().b < tipsText.getContentSize().b + Game.uiScale * 14) {
            tipsCard.setContentSize(Size.make(tipsCard.getContentSize().a, tipsText.getContentSize().b + Game.uiScale * 14));
        }

        tipsText.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        tipsText.setPosition(Point.ccp(5.0F, tipsCard.getContentSize().b * Game.screenScale - 10.0F - tipsText.getContentSize().b * Game.screenScale));
        ScrollContainer tipsScroll = GameUtils.createScrollViewForNode(tipsCard, scrollSize);
        if ((Game.userData.flags & 0x40) == 0) {
            tabPanel.addTab(Strings.textTipsTab, tipsScroll, 4);
        }

        /* Activate tab panel and position it */
        tabPanel.onActivate();
        tabPanel.setAnchorPoint(Point.ccp(0.0F, 0.0F));
        tabPanel.setPosition(Point.ccp((getContentSize().a - tabPanel.getContentSize().a * Game.screenScale) / 2.0F, 7.0F));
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
        Game.setScreen(LobbyScreen.getInstance(), 2);
    }

    public void clearCommentText() {
        commentField.setText(" ");
    }

    /**
     * Handle submit comment button click - send the comment to the server
     */
    public void onBntCommentClick(Object sender) {
        String comment = commentField.getText().trim();
        if (comment.length() == 0) {
            Game.showCNotifyMessage(-1, Strings.textEmptyComment, this);
        } else {
            Game.c_request(this, 25, true, new Object[]{comment});
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.tabPanel.setActiveTab(0);
    }
}
