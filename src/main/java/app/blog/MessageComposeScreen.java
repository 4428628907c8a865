/*
 * Runs a single shared screen for writing a message. The constructor lays out a sender row, a
 * subject box, a content box, a send button and a context menu. Before the screen is shown,
 * setNewScreen loads the receiver, the subject and the message type. onBtSendClicked checks the
 * content, returns to the previous screen and sends request 121 or 84 with the screen id, subject
 * and content. getParentParams and loadingScreen pass the same four values out and back in, so the
 * shared instance can be refilled when the user navigates back to it.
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
import widget.EditBox;
import widget.OptionMenu;
import codec.Selector;

public class MessageComposeScreen extends BaseGroupScreen {

    /**
     * One instance is shared by all callers; after clearInstance, the next getInstance call builds
     * a new screen with a fresh layout.
     */
    private static MessageComposeScreen instance = null;
    private d_2 receiverLabel;
    private EditBox subjectBox;
    private EditBox contentBox;
    private ContextMenu contextMenu;
    /**
     * A value of 0 adds the reply prefix in setNewScreen, and 2 selects request 121 when sending;
     * any other value sends request 84.
     */
    private byte messageType;
    private String receiverName;
    private String subject;

    public static MessageComposeScreen getInstance() {
        if (instance == null) {
            instance = new MessageComposeScreen();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public MessageComposeScreen() {
        this.messageType = (byte) 0;
        this.screenType = (byte) 22;
        j_2 background = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float width = getWidth();
        float height = getHeight();
        background.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        background.setPosition(c_2.ccp(width / 2.0f, height / 2.0f));
        addChild(background);
        j_2 panelSprite = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        panelSprite.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        panelSprite.setPosition(c_2.ccp(0.0f, 0.0f));
        h_2 panel = h_2.node();
        panel.setContentSize(f_2.make(panelSprite.getContentSize().a, panelSprite.getContentSize().b));
        panel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Centres the panel horizontally using its scaled width and places it 7 units above the
        // screen's bottom edge.
        panel.setPosition(c_2.ccp((getContentSize().a - panel.getContentSize().a * GameController.screenScale) / 2.0f, 7.0f));
        panel.addChild(panelSprite);
        addChild(panel);
        d_2 sendLabel = d_2.makeLabel(EncodedStrings.textSend, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        sendLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        sendLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Places the label 10 units in from the panel's top-left corner, with both heights scaled
        // by the screen scale.
        sendLabel.setPosition(c_2.ccp(10.0f, panel.getContentSize().b * GameController.screenScale - sendLabel.getContentSize().b * GameController.screenScale - 10.0f));
        panel.addChild(sendLabel);
        this.receiverLabel = d_2.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        this.receiverLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
        this.receiverLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Starts the receiver text 7 units to the right of the send label's scaled width, on the
        // same baseline.
        this.receiverLabel.setPosition(c_2.ccp(sendLabel.getPosition().a + sendLabel.getContentSize().a * GameController.screenScale + 7.0f, sendLabel.getPosition().b));
        panel.addChild(this.receiverLabel);
        d_2 subjectLabel = d_2.makeLabel(EncodedStrings.textSubject, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        subjectLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        subjectLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        subjectLabel.setPosition(c_2.ccp(10.0f, sendLabel.getPosition().b - 26.0f));
        panel.addChild(subjectLabel);
        this.subjectBox = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0f);
        this.subjectBox.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Aligns the top edge of the subject box with the top edge of its label, because the box's
        // scaled height is subtracted from the label's top.
        this.subjectBox.setPosition(c_2.ccp(80.0f, subjectLabel.getContentSize().b * GameController.screenScale + subjectLabel.getPosition().b - this.subjectBox.getContentSize().b * GameController.screenScale));
        panel.addChild(this.subjectBox);
        d_2 contentLabel = d_2.makeLabel(EncodedStrings.textContent, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        contentLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        contentLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        contentLabel.setPosition(c_2.ccp(10.0f, this.subjectBox.getPosition().b - 28.0f));
        panel.addChild(contentLabel);
        this.contentBox = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0f);
        this.contentBox.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.contentBox.setPosition(c_2.ccp(80.0f, contentLabel.getContentSize().b * GameController.screenScale + contentLabel.getPosition().b - this.contentBox.getContentSize().b * GameController.screenScale));
        panel.addChild(this.contentBox);
        ButtonSprite buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("BRVDFQwO"), 1);
        buttonSprite.setTitle(EncodedStrings.textSend);
        // The selector string matches the annotation on onBtSendClicked, so a press on this button
        // calls that method.
        buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETEMCQstCQ4CBgAG"));
        buttonSprite.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        buttonSprite.setPosition(c_2.ccp(10.0f, this.contentBox.getPosition().b - 44.0f));
        panel.addChild(buttonSprite);
        this.contextMenu = new ContextMenu();
        this.contextMenu.addItem(0, EncodedStrings.textBlogHome);
        this.contextMenu.onActivate();
        // Z order 95 draws the menu above the panel and background.
        addChild(this.contextMenu, 95);
        // The same string is on onContextMenuClick, which receives the menu's selections.
        this.contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        setTitleU(EncodedStrings.textWriteMessage);
    }

    @Override
    public void onMenuButtonClicked(Object obj) {
        this.contextMenu.onToggleMenu(obj);
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object obj) {
        // Only item id 0 has an action; any other id is ignored.
        switch (((OptionMenu) obj).selectedId) {
            case 0:
                BlogMainMenu.getInstance().goToBlogMainMenu(2);
                break;
            default:
                break;
        }
    }

    @Override
    public Object[] getParentParams() {
        // The order must match what loadingScreen reads: index 0 is the screen id, 1 the receiver,
        // 2 the subject and 3 the type as a Byte.
        return new Object[]{Integer.valueOf(this.screenId), this.receiverName, this.subject, Byte.valueOf(this.messageType)};
    }

    @Override
    public void loadingScreen(Object[] objArr) {
        GroupMenuConfig.goingBack = true;
        int intValue = ((Integer) objArr[0]).intValue();
        String str = (String) objArr[1];
        String str2 = (String) objArr[2];
        // Applies the values to the shared instance rather than to this object, so the restored
        // state lands on the screen that getInstance returns.
        getInstance().setNewScreen(intValue, str, str2, ((Byte) objArr[3]).byteValue());
    }

    public void setNewScreen(int screenId, String receiverName, String subject, byte messageType) {
        this.screenId = screenId;
        this.receiverName = receiverName;
        this.receiverLabel.setString(receiverName);
        // The stored subject stays unprefixed; only the text shown in the box gets "Re:", so
        // getParentParams restores the original subject.
        this.subject = subject;
        this.messageType = messageType;
        // A reply gets the "Re:" prefix once
        if (this.messageType == (byte) 0 && !subject.equals("") && !subject.startsWith("Re:")) {
            // For example, "Hello" becomes "Re:Hello", while "Re:Hello" and an empty subject are
            // left unchanged.
            subject = "Re:" + this.subject;
        }
        this.subjectBox.setText(subject);
        // A single space resets the content box; because the text is trimmed on send, unedited
        // content still counts as empty.
        this.contentBox.setText(" ");
    }

    @Selector("CA8vETEMCQstCQ4CBgAG")
    public void onBtSendClicked(Object obj) {
        String subjectText = this.subjectBox.getText().trim();
        String trim = this.contentBox.getText().trim();
        // Only the content must be non-empty; an empty subject is sent as it is.
        if (trim.equals("")) {
            GameController.showCNotifyMessage(-1, EncodedStrings.textContentEmpty, this);
            return;
        }
        // The screen returns to the previous one before the request goes out, so the response is
        // handled after the compose screen has been left.
        backToPreviousScreen();
        if (this.messageType == (byte) 2) {
            GameController.c_request(this, 121, true, new Object[]{Integer.valueOf(this.screenId), subjectText, trim});
        } else {
            GameController.c_request(this, 84, true, new Object[]{Integer.valueOf(this.screenId), subjectText, trim});
        }
    }
}
