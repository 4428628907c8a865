package app.game.group;

import java.util.List;
import java.util.Vector;

import app.board.BoardScreen;
import codec.StringDecoder;
import engine.core.layers.CardLayer;
import engine.core.nodes.Label;
import engine.core.nodes.Node;
import engine.core.types.Color;
import engine.core.types.Point;
import engine.core.types.Size;
import engine.core.widgets.scroll.ScrollContainer;
import widget.PopupBox;

public class SettingsPanel extends Node {
	
	private static SettingsPanel instance = null;
	
	widget.TabGroup tabs;
	widget.CheckBox soundCheck;
	widget.CheckBox option8Check;
	widget.CheckBox option16Check;
	widget.TextInputSprite passwordField;
	widget.TextInputSprite confirmPasswordField;
	
	boolean settingsChanged;
	
	Vector gameChecks;
	
	public SettingsPanel()
	{
		tabs = new widget.TabGroup(StringDecoder.getInstance().decode("Fw4dEBI2Ew4MOgUGQxUMDg=="), StringDecoder.getInstance().decode("EwAPVEwZCQg="), 14);
		tabs.setAnchorPoint(Point.ccp(0, 0));
		tabs.setPosition(Point.ccp(0, 0));
		
		Node settingPanel = Node.node();
		settingPanel.setAnchorPoint(Point.ccp(0, 0));
		settingPanel.setPosition(Point.ccp(0, 0));
		Node frontPanel = tabs.getFrontPanel();
		settingPanel.setContentSize(frontPanel.getContentSize());
		
		widget.ButtonSprite extraButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);		
		extraButton.setTitle(Strings.extraButtonTitle);
		extraButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8hCgUGEhsoBAQEDwoNAg=="));
		extraButton.setAnchorPoint(Point.ccp(0, 0));
		extraButton.setPosition(Point.ccp(settingPanel.getContentSize().width * Game.screenScale - extraButton.getContentSize().width * Game.screenScale - 20, 
				settingPanel.getContentSize().height * Game.screenScale - extraButton.getContentSize().height * Game.screenScale - 8));		
		if (!Game.userData.showExtraButton) {
			extraButton.setVisible(false);
		}	
		settingPanel.addChild(extraButton);
		
		soundCheck = new widget.CheckBox(Strings.soundOptionTitle, Color.ccc3(0, 0, 0), app.board.SoundManager.getInstance().soundEnabled);
		soundCheck.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
		soundCheck.setAnchorPoint(Point.ccp(0, 0));
		soundCheck.setPosition(Point.ccp(15, settingPanel.getContentSize().height * Game.screenScale - soundCheck.getContentSize().height * Game.screenScale - 8));
		settingPanel.addChild(soundCheck);
		
		option8Check = new widget.CheckBox(Strings.option8Title, Color.ccc3(0, 0, 0), (Game.userData.optionFlags & 8) == 8);
		option8Check.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
		option8Check.setAnchorPoint(Point.ccp(0, 0));
		option8Check.setPosition(Point.ccp(15, soundCheck.getPosition().y - 8 - option8Check.getContentSize().height * Game.screenScale));
		settingPanel.addChild(option8Check);

		option16Check = new widget.CheckBox(Strings.option16Title, Color.ccc3(0, 0, 0), (Game.userData.optionFlags & 0x10) == 16);
		option16Check.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
		option16Check.setAnchorPoint(Point.ccp(0, 0));
		option16Check.setPosition(Point.ccp(15, option8Check.getPosition().y - 8 - option16Check.getContentSize().height * Game.screenScale));
		settingPanel.addChild(option16Check);
		
		tabs.addTab(Strings.settingsTabTitle, settingPanel, 1);
		
		Label changePasswordLabel = Label.makeLabel(Strings.passwordLabelText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		
		changePasswordLabel.setAnchorPoint(Point.ccp(0, 0));
		changePasswordLabel.setPosition(Point.ccp(15, option16Check.getPosition().y - 26));
		changePasswordLabel.setColor(Color.ccc3(0, 0, 0));
		settingPanel.addChild(changePasswordLabel);

		passwordField = new widget.TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="));
		passwordField.setTextType(65536);
		passwordField.setLimit(50);
		passwordField.setAnchorPoint(Point.ccp(0, 0));
		passwordField.setPosition(Point.ccp(15, changePasswordLabel.getPosition().y - passwordField.getContentSize().height * Game.screenScale - 2));
		settingPanel.addChild(passwordField);

		Label confirmPasswordLabel = Label.makeLabel(Strings.confirmPasswordLabelText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		
		confirmPasswordLabel.setAnchorPoint(Point.ccp(0, 0));
		confirmPasswordLabel.setPosition(Point.ccp(passwordField.getPosition().x + passwordField.getContentSize().width * Game.screenScale + 12,changePasswordLabel.getPosition().y));
		confirmPasswordLabel.setColor(Color.ccc3(0, 0, 0));
		settingPanel.addChild(confirmPasswordLabel);
		
		confirmPasswordField = new widget.TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="));
		confirmPasswordField.setTextType(65536);
		confirmPasswordField.setLimit(50);
		confirmPasswordField.setAnchorPoint(Point.ccp(0, 0));
		confirmPasswordField.setPosition(Point.ccp(confirmPasswordLabel.getPosition().x, confirmPasswordLabel.getPosition().y - confirmPasswordField.getContentSize().height * Game.screenScale - 2));
		settingPanel.addChild(confirmPasswordField);

		widget.ButtonSprite btChangePassword = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
		
		btChangePassword.setTitle(Strings.changePasswordTitle);
		btChangePassword.setClickTarget(this, StringDecoder.getInstance().decode("CA8uDQMHAAo+BBQSGgoQDQ=="));
		btChangePassword.setAnchorPoint(Point.ccp(0, 0));
		btChangePassword.setPosition(Point.ccp(confirmPasswordField.getPosition().x + confirmPasswordField.getContentSize().width * Game.screenScale + 10, confirmPasswordField.getPosition().y - 3));

		settingPanel.addChild(btChangePassword);
		
		widget.ButtonSprite lowerButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);		
		lowerButton.setTitle(Strings.lowerButtonTitle);
		lowerButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQcIFSsPEQY="));
		lowerButton.setAnchorPoint(Point.ccp(0, 0));
		lowerButton.setPosition(Point.ccp(15, 
				passwordField.getPosition().y - 6 - lowerButton.getContentSize().height * Game.screenScale));
		settingPanel.addChild(lowerButton);

		CardLayer listPanel = CardLayer.create();
		
		listPanel.setAnchorPoint(Point.ccp(0, 0));
		listPanel.setPosition(Point.ccp(0, 0));
		listPanel.setContentSize(tabs.getFrontPanel().getContentSize());
		
		Label listViewLabel = Label.makeLabel(Strings.gameListLabelText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		listViewLabel.setColor(Color.ccc3(0, 0, 0));
		listViewLabel.setAnchorPoint(Point.ccp(0, 0));
		listViewLabel.setPosition(Point.ccp(14, listPanel.getContentSize().height * Game.screenScale - 10 - listViewLabel.getContentSize().height * Game.screenScale));
		listPanel.addChild(listViewLabel);
		
		float currentY = listViewLabel.getPosition().y;
		
		gameChecks = new Vector();
		
		currentY -= listViewLabel.getContentSize().height * Game.screenScale + 10;
		
		int itemHeight = 26;
		int displayIndex = 0; 
		for (int i = 0; i < 24; i++) {
			widget.CheckBox gameCheck = new widget.CheckBox(app.board.BoardScreen.getGameTitle(i+1), Color.ccc3(0, 0, 0), (Game.userData.gameMask & 1 << i) > 0);
			
			if (!BoardScreen.isGameSupported(i + 1)) {
				gameCheck.setVisible(false);
			} else {			
				gameCheck.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
			}
			
			gameChecks.add(gameCheck);
			
			gameCheck.setAnchorPoint(Point.ccp(0, 0));
			gameCheck.setPosition(Point.ccp(15, currentY - (displayIndex)*itemHeight));
			listPanel.addChild(gameCheck);
			
			if (BoardScreen.isGameSupported(i + 1)) {
				displayIndex++;
			}
		}
		
		float currentMaxH = 420 + listViewLabel.getContentSize().height * Game.screenScale + 3*6;
		
		// grow the list panel to fit every game row and shift its children up by the added height
		float extraHeight = currentMaxH - listPanel.getContentSize().height * Game.screenScale;
		
		listPanel.setContentSize(Size.make(listPanel.getContentSize().width , listPanel.getContentSize().height + extraHeight * Game.uiScale));
	
		for (Node node : (List<Node>) listPanel.getChildren()) {
			node.setPosition(Point.ccp(node.getPosition().x , node.getPosition().y + extraHeight));			
		}
	
		ScrollContainer scrollView = AccountUtils.createScrollViewForNode(listPanel, Size.make(frontPanel.getContentSize().width, frontPanel.getContentSize().height - 15 * Game.uiScale));
		scrollView.setPosition(Point.ccp(0, 15));
		
		tabs.addTab(Strings.gameListTabTitle, scrollView, 2);
		
		tabs.onActivate();
		
		this.setContentSize(tabs.getContentSize());
		this.addChild(tabs);
	}
	
	public static void clearInstance() {
		instance = null;	
	}

	public static SettingsPanel getInstance() {
		if (instance == null) {
			instance = new SettingsPanel();
		}
		return instance;
	}
	
	public void closePanel() {
		if (this.getParent() != null) {
			((PopupBox) this.getParent()).hidePopup();
		}
	}

	public void onChangePassword(Object obj) {
		String password1 = passwordField.getText();
		String password2 = confirmPasswordField.getText();
		
		if (password1.length() < 4) {
			Game.showCNotifyMessage(-1, Strings.passwordTooShortMessage, null);
		} else if (password1.length() > 0 && password2.length() == 0) {
			Game.showCNotifyMessage(-1, Strings.confirmPasswordMissingMessage, null);
		} else if (password1.length() > 0 && !password1.equals(password2)) {
			Game.showCNotifyMessage(-1, Strings.passwordMismatchMessage, null);
		} else {
			Game.c_request(null, 157, true, new Object[] { passwordField.getText() });		
		
			passwordField.setText("");
			confirmPasswordField.setText("");
		}
	}
	
	public void onClearData(Object obj) {
		Game.clearInfoData();
		Game.clearCache();
		Game.clearNews();
		
		Game.showCNotifyMessage(-1, Strings.dataClearedMessage, null);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		this.settingsChanged = false;
		
		soundCheck.setChecked(app.board.SoundManager.getInstance().soundEnabled);
		option8Check.setChecked((Game.userData.optionFlags & 8) == 8);
		option16Check.setChecked((Game.userData.optionFlags & 0x10) == 16);

		for (int i = 0; i < 24; i++) {
			widget.CheckBox gameCheck = (widget.CheckBox) gameChecks.get(i);		
			gameCheck.setChecked((Game.userData.gameMask & 1 << i) > 0);
		}
		
		tabs.setActiveTab(0);
	}
	
	public void onLogoutFacebook(Object object) {
		Game.showCNotifyMessage(68, Strings.logoutFacebookMessage, null);
	}
	
	public void onModifySettings(Object object) {
		this.settingsChanged = true;
	}
	
	public void onPopupPanelClosed(Object object) {
		if (this.settingsChanged) {
			saveSettings();
		}
	}
	
	public void saveSettings() {
		app.board.SoundManager soundMgr = app.board.SoundManager.getInstance();
		soundMgr.soundEnabled = soundCheck.isChecked();
		if (soundMgr.soundEnabled) {
			soundMgr.loadAllSoundResource();
		} else {
			soundMgr.removeSoundPlayers();
		}

		Game.userData.gameMask = -1;
		for (int i = 0; i < 24; i++) {
			widget.CheckBox gameCheck = (widget.CheckBox) gameChecks.get(i);		
			if (gameCheck.isChecked()) {
				Game.userData.gameMask |= (1<<i);
			} else {
				Game.userData.gameMask &= ~(1<<i);
			}
		}

		if (option8Check.isChecked()) {
			Game.userData.optionFlags |= 0x8;
		} else {
			Game.userData.optionFlags &= ~0x8;
		}

		if (option16Check.isChecked()) {
			Game.userData.optionFlags |= 0x10;
		} else {
			Game.userData.optionFlags &= ~0x10;
		}
		
		Game.saveUserDataStore();
		Game.c_request(null, 32, true, new Object[] { false, Game.userData.gameMask, option8Check.isChecked(), option16Check.isChecked() });
	}
	
}
