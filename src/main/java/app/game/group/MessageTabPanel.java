/*
 * Shows one or more rich-text messages on a screen. Each setText call first removes what the
 * previous call added, then builds either a tab group with one scrolling page per message when
 * given more than one, or a single centered scrolling box when given exactly one. Each page is a
 * node grown to fit its label and wrapped by CryptoUtils.createScrollViewForNode, so long text
 * scrolls inside a fixed view.
 */
package app.game.group;

import widget.RichTextLabel;
import widget.TabGroup;

public class MessageTabPanel extends BaseGroupScreen {
    /**
     * Shared screen; null until getInstance and again after clearInstance.
     */
    private static MessageTabPanel instance = null;

    public static void clearInstance() {
        instance = null;
    }

    public static MessageTabPanel getInstance() {
        if (instance == null)
            instance = new MessageTabPanel();
        return instance;
    }

    public MessageTabPanel() {
        screenType = 20;
        p.a.h.j_2 bgSprite = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));

        float w = getWidth();
        float h = getHeight();
        bgSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        bgSprite.setPosition(p.a.m.c_2.ccp(w / 2, h / 2));
        addChild(bgSprite);
    }

    /**
     * Reads titles[i] and messages[i] for each i below num, so both arrays need at least num
     * entries (titles only when num exceeds 1); num of 0 or less just clears the screen.
     */
    public void setText(int num, String[] titles, String[] messages) {
        // Tag 16384272 marks the tab group and 16384273 the single-message box, so each call
        // replaces the earlier content instead of stacking on it.
        removeChildByTag(16384272, true);
        removeChildByTag(16384273, true);

        if (num > 1) {
            TabGroup tabGroup = new TabGroup(StringCodec.StringDecoder.getInstance().decode("BQYyFQMHAgNfSxcPCg=="), StringCodec.StringDecoder.getInstance().decode("EwAPV0wZCQg="), 0.0f);
            // Splits the group's scaled width evenly, so three messages get tabs a third as wide.
            tabGroup.setTabInfo(0.0f, 0.0f, false, tabGroup.getContentSize().a * GameController.screenScale / num);

            p.a.h.h_2 frontPanel = tabGroup.getFrontPanel();
            p.a.f.b_2 panel;
            p.a.d.a.b_2 scrollView;
            RichTextLabel msgLabel;

            int i;
            for (i = 0; i < num; i++) {
                panel = p.a.f.b_2.node_2();
                panel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
                panel.setPosition(p.a.m.c_2.ccp(0, 0));
                panel.setContentSize(frontPanel.getContentSize());

                msgLabel = new RichTextLabel(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(255, 255, 255), 15, panel.getContentSize().a, 10000.0f, 20);
                msgLabel.setEmoParse(true);
                msgLabel.setText(messages[i]);
                panel.addChild(msgLabel);

                // Grows the page when the label plus 7 units of padding above and below, scaled by
                // uiScale, is taller: a 300-unit label with uiScale 1 turns a 200-unit page into
                // 314.
                if (panel.getContentSize().b < msgLabel.getContentSize().b + 7 * 2 * GameController.uiScale) {
                    panel.setContentSize(p.a.m.f_2.make(panel.getContentSize().a, msgLabel.getContentSize().b + 7 * 2 * GameController.uiScale));
                }

                msgLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
                // Puts the label 10 units below the page's scaled top; with screenScale 1 and the
                // 314 page, its bottom lands at 4.
                msgLabel.setPosition(p.a.m.c_2.ccp(0.0f,
                        panel.getContentSize().b * GameController.screenScale - 10.0f - msgLabel.getContentSize().b * GameController.screenScale));

                // The view keeps the front panel's size while the page may be taller, which lets
                // long text scroll.
                scrollView = CryptoUtils.createScrollViewForNode(panel,
                        p.a.m.f_2.make(frontPanel.getContentSize().a,
                                frontPanel.getContentSize().b));

                tabGroup.addTab(titles[i], scrollView, i + 1);
            }

            tabGroup.onActivate();

            tabGroup.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            // Centered horizontally, 7 units above the bottom edge.
            tabGroup.setPosition(p.a.m.c_2.ccp((this.getContentSize().a - tabGroup.getContentSize().a * GameController.screenScale) / 2, 7.0f));
            tabGroup.setTag(16384272);
            addChild(tabGroup);
        } else if (num == 1) {
            p.a.h.j_2 bgSprite = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("DwQBFT0ZBgELCUkRAwI="));
            bgSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
            bgSprite.setPosition(p.a.m.c_2.ccp((getContentSize().a - bgSprite.getContentSize().a * GameController.screenScale) / 2, (getContentSize().b - bgSprite.getContentSize().b * GameController.screenScale) / 2));
            addChild(bgSprite);

            bgSprite.setTag(16384273);

            p.a.f.b_2 panel;
            p.a.d.a.b_2 scrollView;
            RichTextLabel msgLabel;

            panel = p.a.f.b_2.node_2();
            panel.setContentSize(bgSprite.getContentSize());

            // Taken before the page grows, so the scroll view keeps the box's size and any extra
            // height scrolls.
            p.a.m.f_2 viewSize = p.a.m.f_2.make(panel.getContentSize().a, panel.getContentSize().b);

            panel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
            panel.setPosition(p.a.m.c_2.ccp((getContentSize().a - panel.getContentSize().a * GameController.screenScale) / 2,
                    (getContentSize().b - panel.getContentSize().b * GameController.screenScale) / 2));

            // Passes 50000 where tab pages pass 10000.
            msgLabel = new RichTextLabel(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(255, 255, 255), 15, panel.getContentSize().a, 50000.0f, 20);
            msgLabel.setEmoParse(true);
            msgLabel.setText(messages[0]);
            panel.addChild(msgLabel);

            if (panel.getContentSize().b < msgLabel.getContentSize().b + 7 * 2 * GameController.uiScale) {
                panel.setContentSize(p.a.m.f_2.make(panel.getContentSize().a, msgLabel.getContentSize().b + 7 * 2 * GameController.uiScale));
            }

            msgLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            msgLabel.setPosition(p.a.m.c_2.ccp(0.0f,
                    panel.getContentSize().b * GameController.screenScale - 10.0f - msgLabel.getContentSize().b * GameController.screenScale));


            scrollView = CryptoUtils.createScrollViewForNode(panel, viewSize);

            // The view is added to the tagged box, not to this screen, so removing the box by tag
            // at the start of setText takes the view with it.
            scrollView.setTag(16384273);
            bgSprite.addChild(scrollView);
        }
    }
}
