/*
 * Builds and runs the sign-in screen: a login panel and a registration panel that swap with an
 * animation, plus buttons for a third-party login helper, a device-based quick login and a dial
 * action, and a context menu. getInstance builds one shared instance lazily, and its constructor
 * reads the saved user data to prefill fields. Each handler checks input locally, writes
 * credentials and a login mode into GameController.userData, and then calls
 * GameController.c_request with a numeric request code. Buttons and the menu are wired by passing
 * setClickTarget a string equal to the @Selector annotation on the handler it should reach.
 */
package app.game.group;

import android.content.Intent;
import android.net.Uri;
import big.net.handler.PacketWriter;
import strings.StringDecoder;
import widget.ButtonSprite;
import widget.CheckBox;
import widget.ContextMenu;
import widget.TextInputSprite;
import utils.FacebookHelper;
import utils.NodeUtils;
import codec.Selector;

/**
 * Relies on BaseGroupScreen for screenType, messageBoxType, showMessageInput and the onActivate,
 * onEnter and onMenuButtonClicked hooks it overrides below.
 */
public class LoginScene extends BaseGroupScreen {
    /**
     * Stays null until the first getInstance call and again after clearInstance.
     */
    private static LoginScene instance = null;
    /**
     * Starts empty, so the constructor's check always takes the branch that builds the session-key
     * text.
     */
    String contactText = "";
    public final int menuIndexFirst;
    public final int menuIndexSecond;
    public final int menuIndexThird;
    public final int menuIndexFourth;
    public final int menuIndexFifth;
    public final int menuIndexSixth;
    /**
     * Both panels are hidden at creation; onEnter reveals loginPanel, and the register and back
     * buttons swap which panel is shown.
     */
    p.a.h.h_2 loginPanel;
    TextInputSprite accountField;
    TextInputSprite passwordField;
    CheckBox rememberCheckBox;
    p.a.h.h_2 registerPanel;
    TextInputSprite registerAccountField;
    TextInputSprite registerPasswordField;
    TextInputSprite confirmPasswordField;
    ContextMenu menu;

    public LoginScene() {
        this.menuIndexFirst = 0;
        this.menuIndexSecond = 1;
        this.menuIndexThird = 2;
        this.menuIndexFourth = 3;
        this.menuIndexFifth = 4;
        this.menuIndexSixth = 5;
        this.screenType = 6;
        // Must run before any read of GameController.userData below, because the account, password
        // and checkbox take their starting values from it.
        GameController.loadUserDataStore();
        p.a.h.j_2 centerSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAASsOCgwMRw0fCQ=="));
        float wwidth = getWidth();
        float wheight = getHeight();
        centerSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        // Anchored at its middle and placed at half the width and height, so it sits centred
        // whatever the screen size.
        centerSprite.setPosition(p.a.m.c_2.ccp(wwidth / 2.0f, wheight / 2.0f));
        addChild(centerSprite);
        this.loginPanel = p.a.h.h_2.node();
        this.loginPanel.setVisible(false);
        // The size scales with uiScale: with a uiScale of 2 the panel is 660 by 520.
        this.loginPanel.setContentSize(p.a.m.f_2.make(GameController.uiScale * 330, GameController.uiScale * 260));
        this.loginPanel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        this.loginPanel.setPosition(p.a.m.c_2.ccp(wwidth / 2.0f, wheight / 2.0f));
        addChild(this.loginPanel);
        this.accountField = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="), StringDecoder.getInstance().decode("Cw1BQPa3MpsJABtM"));
        this.accountField.setLimit(20);
        this.accountField.setHintText(Texts.accountHint);
        // Saved credentials are shown only for a plain account login; after either alternate login
        // the field keeps just its hint.
        if (!(GameController.userData.isFacebookLogin || GameController.userData.isQuickPlay)) {
            this.accountField.setText(GameController.userData.accountName);
        }
        this.accountField.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.accountField.setPosition(p.a.m.c_2.ccp(40.0f, 190.0f));
        this.loginPanel.addChild(this.accountField);
        this.passwordField = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="), StringDecoder.getInstance().decode("Cw1BQPa3MpsJABtM"));
        this.passwordField.setLimit(50);
        // The password, registration password and confirmation fields all use this same text type.
        this.passwordField.setTextType(0x00010000);
        if (!(GameController.userData.isFacebookLogin || GameController.userData.isQuickPlay)) {
            this.passwordField.setText(GameController.userData.password);
        }
        this.passwordField.setHintText(Texts.passwordHint);
        this.passwordField.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.passwordField.setPosition(p.a.m.c_2.ccp(40.0f, 150.0f));
        this.loginPanel.addChild(this.passwordField);
        // Starts checked only when a saved password exists; if bit 0 of stateFlags is clear it is
        // forced checked anyway.
        this.rememberCheckBox = new CheckBox(Texts.rememberPasswordLabel, GameController.userData.password.length() > 0);
        if ((GameController.stateFlags & 1) == 0) {
            this.rememberCheckBox.setChecked(true);
        }
        this.rememberCheckBox.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.rememberCheckBox.setPosition(p.a.m.c_2.ccp(40.0f, 124.0f));
        this.loginPanel.addChild(this.rememberCheckBox);
        ButtonSprite leftButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUyCQ0ODgExAQlPHQsF"), 1);
        leftButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        leftButton.setPosition(p.a.m.c_2.ccp(40.0f, 80.0f));
        // This target string matches the selector on onBtLoginClick.
        leftButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vES4GAAYAJgsIDg4="));
        this.loginPanel.addChild(leftButton);
        ButtonSprite rightButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUyCQ0ODgExAQxPHQsF"), 1);
        rightButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        rightButton.setPosition(p.a.m.c_2.ccp(155.0f, 80.0f));
        // Routes to onBtRegisterClick, which swaps in the registration panel.
        rightButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETAMAAYdEQITLgkLCgw="));
        this.loginPanel.addChild(rightButton);
        ButtonSprite lowerButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUyCQ0ODgExAwVPHQsF"), 1);
        lowerButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        lowerButton.setPosition(p.a.m.c_2.ccp(40.0f, 35.0f));
        // Routes to onBtLoginFacebookClick.
        lowerButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vES4GAAYAIwYCCAcNBgwsAgwECg=="));
        this.loginPanel.addChild(lowerButton);
        this.registerPanel = p.a.h.h_2.node();
        this.registerPanel.setVisible(false);
        // Uses the same size, anchor and centre as loginPanel, so the two panels occupy the same
        // spot and only one should be visible.
        this.registerPanel.setContentSize(p.a.m.f_2.make(GameController.uiScale * 330, GameController.uiScale * 260));
        this.registerPanel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        this.registerPanel.setPosition(p.a.m.c_2.ccp(wwidth / 2.0f, wheight / 2.0f));
        addChild(this.registerPanel);
        this.registerAccountField = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="), StringDecoder.getInstance().decode("Cw1BQPa3MpsJABtM"));
        this.registerAccountField.setLimit(20);
        this.registerAccountField.setHintText(Texts.accountHint);
        this.registerAccountField.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.registerAccountField.setPosition(p.a.m.c_2.ccp(40.0f, 190.0f));
        this.registerPanel.addChild(this.registerAccountField);
        this.registerPasswordField = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="), StringDecoder.getInstance().decode("Cw1BQPa3MpsJABtM"));
        this.registerPasswordField.setLimit(50);
        this.registerPasswordField.setTextType(0x00010000);
        this.registerPasswordField.setHintText(Texts.passwordHint);
        this.registerPasswordField.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.registerPasswordField.setPosition(p.a.m.c_2.ccp(40.0f, 150.0f));
        this.registerPanel.addChild(this.registerPasswordField);
        this.confirmPasswordField = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="), StringDecoder.getInstance().decode("Cw1BQPa3MpsJABtM"));
        this.confirmPasswordField.setLimit(50);
        this.confirmPasswordField.setTextType(0x00010000);
        this.confirmPasswordField.setHintText(Texts.confirmPasswordHint);
        this.confirmPasswordField.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // Placed at y 110, below the password field at 150.
        this.confirmPasswordField.setPosition(p.a.m.c_2.ccp(40.0f, 110.0f));
        this.registerPanel.addChild(this.confirmPasswordField);
        ButtonSprite registerRightButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUyCQ0ODgExAQxPHQsF"), 1);
        registerRightButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        registerRightButton.setPosition(155.0f, 60.0f);
        // Reuses the right-button image but targets onBtRegisterClickReg, which submits the
        // registration.
        registerRightButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETAMAAYdEQITLgkLCgw9CwI="));
        this.registerPanel.addChild(registerRightButton);
        ButtonSprite registerLeftButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUyCQ0ODgExERFPHQsF"), 1);
        registerLeftButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        registerLeftButton.setPosition(p.a.m.c_2.ccp(40.0f, 60.0f));
        // Targets onBtLoginClickReg, which returns to the login panel.
        registerLeftButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vES4GAAYAJgsIDg4wDAA="));
        this.registerPanel.addChild(registerLeftButton);
        ButtonSprite bottomRightButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUyFBcABAQxFQsAFEsSBwA="), 1);
        bottomRightButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // Puts the right edge 5 px from the screen edge: with wwidth 800, a content width of 100
        // and screenScale 1.5, x is 800 - 150 - 5 = 645.
        bottomRightButton.setPosition(p.a.m.c_2.ccp((wwidth - (bottomRightButton.getContentSize().a * GameController.screenScale)) - 5.0f, 5.0f));
        bottomRightButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vETMcDgwFNQsAFCYOAAQE"));
        p.a.h.d_2 bottomLabel = p.a.h.d_2.makeLabel(Texts.bottomButtonLabel, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 16.0f);
        bottomLabel.setAnchorPoint(p.a.m.c_2.ccp(1.0f, 0.0f));
        // Right-anchored in the button's own coordinates, so the label ends 40 px left of the
        // button's scaled width.
        bottomLabel.setPosition(p.a.m.c_2.ccp((bottomRightButton.getContentSize().a * GameController.screenScale) - 40.0f, 10.0f));
        bottomLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        bottomRightButton.addChild(bottomLabel);
        addChild(bottomRightButton);
        if (this.contactText.length() == 0) {
            // The session key after a fixed prefix; the same key is dialed by onCallClicked and by
            // menu item 4.
            this.contactText = StringDecoder.getInstance().decode("Lw4ZCQsHAlU=") + GameController.sessionKey;
        } else {
            this.contactText = "";
        }
        ButtonSprite cornerButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOgEICwNAFQkG"), 1);
        cornerButton.setTouchMargin(2.0f, 2.0f);
        cornerButton.setPosition(p.a.m.c_2.ccp(3.0f, 2.0f));
        // Routes to onCallClicked.
        cornerButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uBA4FJAMHBgwECQ=="));
        addChild(cornerButton);
        p.a.h.d_2 contactLabel = p.a.h.d_2.makeLabel(this.contactText, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 10.0f);
        contactLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        contactLabel.setPosition(p.a.m.c_2.ccp(50.0f, 10.0f));
        contactLabel.setColor(p.a.m.j_2.ccc3(200, 200, 200));
        addChild(contactLabel);
        p.a.h.d_2 versionLabel = p.a.h.d_2.makeLabel(StringDecoder.getInstance().decode("MQQfFgsGCVU=") + "2.0", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 10.0f);
        versionLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // Placed below the top edge by the contact label's scaled height plus 40 px: with wheight
        // 480, a label height of 12 and screenScale 1, y is 428.
        versionLabel.setPosition(p.a.m.c_2.ccp(3.0f, wheight - contactLabel.getContentSize().b * GameController.screenScale - 38.0f - 2.0f));
        versionLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        addChild(versionLabel);
        this.menu = new ContextMenu();
        // Ids 0, 1, 2, 4 and 5 are registered, with no 3; each registered id has a case in
        // onContextMenuClick.
        this.menu.addItem(0, Texts.accountInputMenuItem);
        this.menu.addItem(1, Texts.serverRequestMenuItem);
        this.menu.addItem(2, Texts.clearDataMenuItem);
        this.menu.addItem(4, Texts.callMenuItem);
        this.menu.addItem(5, Texts.extraRequestMenuItem);
        this.menu.onActivate();
        addChild(this.menu, 0x5f);
        // Routes menu selections to onContextMenuClick, which reads the menu's selectedId.
        this.menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
    }

    public static void clearInstance() {
        // The next getInstance call then builds a new scene, which again reads the saved user
        // data.
        instance = null;
    }

    public static LoginScene getInstance() {
        // Created on first use and reused after that.
        if (instance == null) {
            instance = new LoginScene();
        }
        return instance;
    }

    @Override
    public void messageBoxInputExecute(String s) {
        // Only input type 22 is handled; that type is opened by menu item 0 in onContextMenuClick.
        if (this.messageBoxType == 22) {
            // Trimmed first, so input of only spaces counts as empty.
            String name = s.trim();
            if (name.length() == 0) {
                GameController.showCNotifyMessage(-1, Texts.emptyAccountMessage, this);
            } else if (CryptoUtils.isValidAccountName(name)) {
                GameController.userData.accountName = name;
                // Request 125 is sent with the new account name as its only argument.
                GameController.c_request(this, 125, true, new Object[]{GameController.userData.accountName});
            } else {
                GameController.showCNotifyMessage(-1, Texts.invalidAccountMessage, this);
            }
        }
    }

    @Override
    public void onActivate() {
        // Clears queued messages and resets the action, packet sequence and table id so a new
        // session starts from zero.
        GameController.pendingMessages.removeAllElements();
        GameController.currentAction = 0;
        PacketWriter.sequence = 0;
        GameController.currentTableId = -1;
        GameController.connectTimeout = 20000;
        GameController.reconnectInterval = 10000;
        GameController.pingCountdown = 200000;
        GameController.titleButtonsShown = false;
        if (GameController.connection != null) {
            // The connection is closed and then nulled, so nothing later can use the closed one.
            GameController.connection.closeConnection(-1);
            GameController.connection = null;
        }
        ServerConnection.closeAllPendingConnection();
        // The node with this tag may be absent, so it is null-checked before being hidden.
        p.a.h.h_2 rightPanel = GameController.rootLayer.getChildByTag(16773125);
        if (rightPanel != null) {
            rightPanel.setVisible(false);
        }
        // Removes every child with either tag from the root layer, not only the first match.
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 12779951, true);
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 12942071, true);
        GameController.rootLayer.removeChildByTag(16773127, true);
        GameController.clearGameInstances();
        GameController.updateTitlePanelButtonVisible();
        // Called last, after all game state is cleared.
        super.onActivate();
    }

    @Selector("CA8vES4GAAYAJgsIDg4=")
    public void onBtLoginClick(Object sender) {
        String accountName = this.accountField.getText();
        // Checks run in order: empty account, then a valid account name, then an empty password.
        if (accountName.length() == 0) {
            GameController.showCNotifyMessage(-1, Texts.emptyAccountMessage, this);
            // Empty or invalid account names also wipe the password field; an empty password
            // leaves the account text in place.
            this.passwordField.clearText();
        } else if (CryptoUtils.isValidAccountName(accountName)) {
            if (this.passwordField.getText().length() == 0) {
                GameController.showCNotifyMessage(-1, Texts.emptyPasswordMessage, this);
                return;
            }
            GameController.userData.accountName = this.accountField.getText();
            GameController.userData.password = this.passwordField.getText();
            // Login type 0 with both alternate-login flags off marks this as a plain account
            // login.
            GameController.userData.loginType = 0;
            GameController.userData.isFacebookLogin = false;
            GameController.userData.isQuickPlay = false;
            // The remember checkbox is stored in the ready flag for the request to use.
            GameController.userData.ready = this.rememberCheckBox.isChecked();
            // Request 1 carries no arguments; the credentials travel through
            // GameController.userData.
            GameController.c_request(this, 1, true, null);
        } else {
            GameController.showCNotifyMessage(-1, Texts.invalidAccountMessage, this);
            this.passwordField.clearText();
        }
    }

    @Selector("CA8vES4GAAYAJgsIDg4wDAA=")
    public void onBtLoginClickReg(Object sender) {
        // Assumes the sender is a ButtonSprite; any other sender would fail the cast.
        ButtonSprite button = (ButtonSprite) sender;
        // Resets the button's scale and stops its actions so the button is not left mid-animation.
        button.setScale(1.0f);
        button.stopAllActions();
        rightPanelAppear(this.loginPanel);
        rightPanelDisappear(this.registerPanel);
    }

    @Selector("CA8vES4GAAYAIwYCCAcNBgwsAgwECg==")
    public void onBtLoginFacebookClick(Object sender) {
        // All work happens in the helper; this scene does not change userData here.
        FacebookHelper.getInstance().login();
    }

    @Selector("CA8vETMcDgwFNQsAFCYOAAQE")
    public void onBtQuickPlayClick(Object sender) {
        String deviceId = CryptoUtils.getSystemAccountName(AppDelegate.getInstance());
        String systemId = CryptoUtils.getSysId(AppDelegate.getInstance());
        // Quick login needs a device id of 1 to 100 characters and a system id longer than 10: a
        // 10-character system id falls back to the normal login.
        if (deviceId.length() <= 0 || deviceId.length() > 100 || systemId.length() <= 10) {
            // The fallback uses the typed account and password; a null sender is fine because
            // onBtLoginClick never reads it.
            onBtLoginClick(null);
            return;
        }
        GameController.userData.accountName = deviceId;
        GameController.userData.password = systemId;
        GameController.userData.loginType = 0;
        GameController.userData.isFacebookLogin = false;
        GameController.userData.isQuickPlay = true;
        GameController.userData.ready = true;
        // Uses request 2048 rather than the login request 1, with ready always true for this mode.
        GameController.c_request(this, 2048, true, null);
    }

    @Selector("CA8vETAMAAYdEQITLgkLCgw=")
    public void onBtRegisterClick(Object sender) {
        ButtonSprite button = (ButtonSprite) sender;
        button.setScale(1.0f);
        button.stopAllActions();
        rightPanelAppear(this.registerPanel);
        rightPanelDisappear(this.loginPanel);
    }

    @Selector("CA8vETAMAAYdEQITLgkLCgw9CwI=")
    public void onBtRegisterClickReg(Object sender) {
        String accountName = this.registerAccountField.getText();
        String password = this.registerPasswordField.getText();
        String confirmPassword = this.confirmPasswordField.getText();
        // Checks run in order: valid account name, password of at least 4 characters, non-empty
        // confirmation, and then a match.
        if (!CryptoUtils.isValidAccountName(accountName)) {
            GameController.showCNotifyMessage(-1, Texts.invalidAccountMessage, this);
        } else if (password.length() < 4) {
            GameController.showCNotifyMessage(-1, Texts.shortPasswordMessage, this);
        } else if (confirmPassword.length() == 0) {
            GameController.showCNotifyMessage(-1, Texts.emptyConfirmPasswordMessage, this);
        } else if (password.equals(confirmPassword)) {
            GameController.userData.accountName = accountName;
            GameController.userData.password = password;
            // Login type 2 is how this request 1 differs from a plain login; the ready flag is
            // left as it was.
            GameController.userData.loginType = 2;
            GameController.userData.isFacebookLogin = false;
            GameController.userData.isQuickPlay = false;
            GameController.c_request(this, 1, true, null);
        } else {
            GameController.showCNotifyMessage(-1, Texts.passwordMismatchMessage, this);
        }
    }

    @Selector("CA8uBA4FJAMHBgwECQ==")
    public void onCallClicked(Object sender) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            // Builds a dial intent for the session key behind a fixed prefix; the phone app is
            // opened, not a call placed.
            intent.setData(Uri.parse(StringDecoder.getInstance().decode("EwQBXw==") + GameController.sessionKey));
            // Any exception while starting the activity is ignored, so the tap then does nothing.
            AppDelegate.getInstance().startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object sender) {
        ContextMenu menu = (ContextMenu) sender;
        // Ids match those registered in the constructor; any other id returns without action.
        switch (menu.selectedId) {
            case 0:
                ChatInputBar chatbar = GameController.chatTextEditor;
                // Prefills the shared chat editor with the current account name and raises its
                // limit to 100 characters before reusing it as the input box.
                chatbar.setText(GameController.userData.accountName);
                chatbar.setMaxLength(100);
                // Opens input type 22, which messageBoxInputExecute checks before reading the
                // entered name.
                showMessageInput(0, Texts.accountInputTitle, 22);
                return;
            case 1:
                // Request 124 takes no arguments.
                GameController.c_request(this, 124, true, null);
                return;
            case 2:
                // Clears three stores and then shows one confirmation message.
                GameController.clearInfoData();
                GameController.clearCache();
                GameController.clearNews();
                GameController.showCNotifyMessage(-1, Texts.dataClearedMessage, this);
                return;
            default:
                return;
            case 4:
                // Does the same dial as onCallClicked, likewise ignoring exceptions.
                try {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse(StringDecoder.getInstance().decode("EwQBXw==") + GameController.sessionKey));
                    AppDelegate.getInstance().startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 5:
                // Request 2053 takes no arguments.
                GameController.c_request(this, 2053, true, null);
                return;
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Runs after the base class enters so the login panel is animated in each time the scene
        // is shown.
        rightPanelAppear(this.loginPanel);
    }

    @Override
    public void onMenuButtonClicked(Object sender) {
        super.onMenuButtonClicked(sender);
        // The base handler runs first, then the context menu toggles.
        this.menu.onToggleMenu(sender);
    }

    public void rightPanelAppear(p.a.h.h_2 sender) {
        // Hidden before the action sequence runs; the sequence starts with a step lasting 0.7 / 2
        // = 0.35 seconds.
        sender.setVisible(false);
        p.a.a.d.l_2 appearAction = p.a.a.d.l_2.actions(p.a.a.d.c_2.action_3(0.7f / 2.0f), p.a.a.c.f_2.action_2(), p.a.a.d.k_2.action(0.7f / 2.0f, 1.0f));
        // Starts at half scale; the last step of the sequence takes 1.0 as its target over 0.35
        // seconds.
        sender.setScale(0.5f);
        sender.runAction(appearAction);
    }

    public void rightPanelDisappear(p.a.h.h_2 sender) {
        // Runs three actions in order; the first takes 0.1 as its target over 0.35 seconds and the
        // last also lasts 0.35 seconds, matching rightPanelAppear's timing.
        sender.runAction(p.a.a.d.l_2.actions(p.a.a.d.k_2.action(0.7f / 2.0f, 0.1f), p.a.a.c.d_2.action_2(), p.a.a.d.c_2.action_3(0.7f / 2.0f)));
    }

    public void setAccountText(String s) {
        // Overwrites the account field only; the password field and userData are left unchanged.
        this.accountField.setText(s);
    }
}
