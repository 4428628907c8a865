package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import util.StringDecoder;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.EditBox;
import widget.OptionMenu;

public class MessageComposeScreen extends BaseGroupScreen {

    private static MessageComposeScreen instance = null;
    private CCLabel receiverLabel;
    private EditBox subjectBox;
    private EditBox contentBox;
    private ContextMenu contextMenu;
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
        CCSprite background = CCSprite.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float width = getWidth();
        float height = getHeight();
        background.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        background.setPosition(CGPoint.ccp(width / 2.0f, height / 2.0f));
        addChild(background);
        CCSprite panelSprite = CCSprite.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
        panelSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        panelSprite.setPosition(CGPoint.ccp(0.0f, 0.0f));
        CCNode panel = CCNode.node();
        panel.setContentSize(CGSize.make(panelSprite.getContentSize().width, panelSprite.getContentSize().height));
        panel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        panel.setPosition(CGPoint.ccp((getContentSize().width - panel.getContentSize().width * GameController.screenScale) / 2.0f, 7.0f));
        panel.addChild(panelSprite);
        addChild(panel);
        CCLabel sendLabel = CCLabel.makeLabel(EncodedStrings.textSend, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        sendLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        sendLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        sendLabel.setPosition(CGPoint.ccp(10.0f, panel.getContentSize().height * GameController.screenScale - sendLabel.getContentSize().height * GameController.screenScale - 10.0f));
        panel.addChild(sendLabel);
        this.receiverLabel = CCLabel.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        this.receiverLabel.setColor(ccColor3B.ccc3(255, 255, 0));
        this.receiverLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.receiverLabel.setPosition(CGPoint.ccp(sendLabel.getPosition().x + sendLabel.getContentSize().width * GameController.screenScale + 7.0f, sendLabel.getPosition().y));
        panel.addChild(this.receiverLabel);
        CCLabel subjectLabel = CCLabel.makeLabel(EncodedStrings.textSubject, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        subjectLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        subjectLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        subjectLabel.setPosition(CGPoint.ccp(10.0f, sendLabel.getPosition().y - 26.0f));
        panel.addChild(subjectLabel);
        this.subjectBox = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0f);
        this.subjectBox.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.subjectBox.setPosition(CGPoint.ccp(80.0f, subjectLabel.getContentSize().height * GameController.screenScale + subjectLabel.getPosition().y - this.subjectBox.getContentSize().height * GameController.screenScale));
        panel.addChild(this.subjectBox);
        CCLabel contentLabel = CCLabel.makeLabel(EncodedStrings.textContent, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        contentLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        contentLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        contentLabel.setPosition(CGPoint.ccp(10.0f, this.subjectBox.getPosition().y - 28.0f));
        panel.addChild(contentLabel);
        this.contentBox = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0f);
        this.contentBox.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.contentBox.setPosition(CGPoint.ccp(80.0f, contentLabel.getContentSize().height * GameController.screenScale + contentLabel.getPosition().y - this.contentBox.getContentSize().height * GameController.screenScale));
        panel.addChild(this.contentBox);
        ButtonSprite buttonSprite = new ButtonSprite(StringDecoder.getInstance().decode("BRVDFQwO"), 1);
        buttonSprite.setTitle(EncodedStrings.textSend);
        buttonSprite.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETEMCQstCQ4CBgAG"));
        buttonSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        buttonSprite.setPosition(CGPoint.ccp(10.0f, this.contentBox.getPosition().y - 44.0f));
        panel.addChild(buttonSprite);
        this.contextMenu = new ContextMenu();
        this.contextMenu.addItem(0, EncodedStrings.textBlogHome);
        this.contextMenu.onActivate();
        addChild(this.contextMenu, 95);
        this.contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        setTitleU(EncodedStrings.textWriteMessage);
    }

    @Override
    public void onMenuButtonClicked(Object obj) {
        this.contextMenu.onToggleMenu(obj);
    }

    public void onContextMenuClick(Object obj) {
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
        return new Object[]{Integer.valueOf(this.screenId), this.receiverName, this.subject, Byte.valueOf(this.messageType)};
    }

    @Override
    public void loadingScreen(Object[] objArr) {
        GroupMenuConfig.debugMode = true;
        int intValue = ((Integer) objArr[0]).intValue();
        String str = (String) objArr[1];
        String str2 = (String) objArr[2];
        getInstance().setNewScreen(intValue, str, str2, ((Byte) objArr[3]).byteValue());
    }

    public void setNewScreen(int screenId, String receiverName, String subject, byte messageType) {
        this.screenId = screenId;
        this.receiverName = receiverName;
        this.receiverLabel.setString(receiverName);
        this.subject = subject;
        this.messageType = messageType;
        // A reply gets the "Re:" prefix once
        if (this.messageType == (byte) 0 && !subject.equals("") && !subject.startsWith("Re:")) {
            subject = "Re:" + this.subject;
        }
        this.subjectBox.setText(subject);
        this.contentBox.setText(" ");
    }

    public void onBtSendClicked(Object obj) {
        String subjectText = this.subjectBox.getText().trim();
        String trim = this.contentBox.getText().trim();
        if (trim.equals("")) {
            GameController.showCNotifyMessage(-1, EncodedStrings.textContentEmpty, this);
            return;
        }
        backToPreviousScreen();
        if (this.messageType == (byte) 2) {
            GameController.c_request(this, 121, true, new Object[]{Integer.valueOf(this.screenId), subjectText, trim});
        } else {
            GameController.c_request(this, 84, true, new Object[]{Integer.valueOf(this.screenId), subjectText, trim});
        }
    }
}
