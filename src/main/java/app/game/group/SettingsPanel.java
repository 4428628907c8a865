/*
 * Builds a two-tab settings panel that is kept as a lazily created shared instance. The first tab
 * holds a sound checkbox, two option checkboxes, password-change fields and action buttons; the
 * second holds a scrollable list with one checkbox per game index 1 to 24. Each enabled checkbox
 * reports changes through the selector annotated on onModifySettings, which only marks
 * settingsChanged. onEnter reloads the checkboxes from stored state, and onPopupPanelClosed writes
 * them back through saveSettings only when something was marked. Bit i of userData.gameMask stands
 * for game i + 1, and bits 0x8 and 0x10 of optionFlags back the two option boxes.
 */
package app.game.group;

import java.util.List;
import java.util.Vector;

import app.board.BoardScreen;
import codec.StringDecoder;
import p.a.f.b_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.m.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.PopupBox;
import codec.Selector;

public class SettingsPanel extends h_2 {
	
	/**
	 * Shared instance from getInstance; clearInstance drops it so the next call rebuilds the panel
	 * from current data.
	 */
	private static SettingsPanel instance = null;
	
	widget.TabGroup tabs;
	widget.CheckBox soundCheck;
	widget.CheckBox option8Check;
	widget.CheckBox option16Check;
	widget.TextInputSprite passwordField;
	widget.TextInputSprite confirmPasswordField;
	
	/**
	 * Set by onModifySettings and reset by onEnter; it gates saving in onPopupPanelClosed.
	 */
	boolean settingsChanged;
	
	/**
	 * Holds all 24 game checkboxes in index order, hidden ones included, so entry i always maps to
	 * gameMask bit i.
	 */
	Vector gameChecks;
	
	public SettingsPanel()
	{
		tabs = new widget.TabGroup(StringDecoder.getInstance().decode("Fw4dEBI2Ew4MOgUGQxUMDg=="), StringDecoder.getInstance().decode("EwAPVEwZCQg="), 14);
		tabs.setAnchorPoint(c_2.ccp(0, 0));
		tabs.setPosition(c_2.ccp(0, 0));
		
		h_2 settingPanel = h_2.node();
		settingPanel.setAnchorPoint(c_2.ccp(0, 0));
		settingPanel.setPosition(c_2.ccp(0, 0));
		h_2 frontPanel = tabs.getFrontPanel();
		settingPanel.setContentSize(frontPanel.getContentSize());
		
		widget.ButtonSprite extraButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);		
		extraButton.setTitle(Strings.extraButtonTitle);
		// Matches the Selector on onLogoutFacebook.
		extraButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8hCgUGEhsoBAQEDwoNAg=="));
		extraButton.setAnchorPoint(c_2.ccp(0, 0));
		// Top-right of the settings tab: tab width minus button width minus 20, and tab height
		// minus button height minus 8, all scaled by screenScale.
		extraButton.setPosition(c_2.ccp(settingPanel.getContentSize().a * GameController.screenScale - extraButton.getContentSize().a * GameController.screenScale - 20, 
				settingPanel.getContentSize().b * GameController.screenScale - extraButton.getContentSize().b * GameController.screenScale - 8));		
		if (!GameController.userData.showExtraButton) {
			extraButton.setVisible(false);
		}	
		settingPanel.addChild(extraButton);
		
		soundCheck = new widget.CheckBox(Strings.soundOptionTitle, j_2.ccc3(0, 0, 0), app.board.SoundManager.getInstance().soundEnabled);
		// Same string as the Selector on onModifySettings, shared by every enabled checkbox in
		// this panel.
		soundCheck.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
		soundCheck.setAnchorPoint(c_2.ccp(0, 0));
		soundCheck.setPosition(c_2.ccp(15, settingPanel.getContentSize().b * GameController.screenScale - soundCheck.getContentSize().b * GameController.screenScale - 8));
		settingPanel.addChild(soundCheck);
		
		// Checked when bit 0x8 of optionFlags is set; for example, flags 12 (binary 1100) checks
		// it.
		option8Check = new widget.CheckBox(Strings.option8Title, j_2.ccc3(0, 0, 0), (GameController.userData.optionFlags & 8) == 8);
		option8Check.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
		option8Check.setAnchorPoint(c_2.ccp(0, 0));
		// Rows stack downward: each box sits 8 units below the previous one's y, minus its own
		// scaled height.
		option8Check.setPosition(c_2.ccp(15, soundCheck.getPosition().b - 8 - option8Check.getContentSize().b * GameController.screenScale));
		settingPanel.addChild(option8Check);

		// Backed by bit 0x10 (16) of optionFlags; flags 12 leaves this box unchecked.
		option16Check = new widget.CheckBox(Strings.option16Title, j_2.ccc3(0, 0, 0), (GameController.userData.optionFlags & 0x10) == 16);
		option16Check.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
		option16Check.setAnchorPoint(c_2.ccp(0, 0));
		option16Check.setPosition(c_2.ccp(15, option8Check.getPosition().b - 8 - option16Check.getContentSize().b * GameController.screenScale));
		settingPanel.addChild(option16Check);
		
		tabs.addTab(Strings.settingsTabTitle, settingPanel, 1);
		
		d_2 changePasswordLabel = d_2.makeLabel(Strings.passwordLabelText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		
		changePasswordLabel.setAnchorPoint(c_2.ccp(0, 0));
		changePasswordLabel.setPosition(c_2.ccp(15, option16Check.getPosition().b - 26));
		changePasswordLabel.setColor(j_2.ccc3(0, 0, 0));
		settingPanel.addChild(changePasswordLabel);

		passwordField = new widget.TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="));
		passwordField.setTextType(65536);
		passwordField.setLimit(50);
		passwordField.setAnchorPoint(c_2.ccp(0, 0));
		passwordField.setPosition(c_2.ccp(15, changePasswordLabel.getPosition().b - passwordField.getContentSize().b * GameController.screenScale - 2));
		settingPanel.addChild(passwordField);

		d_2 confirmPasswordLabel = d_2.makeLabel(Strings.confirmPasswordLabelText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		
		confirmPasswordLabel.setAnchorPoint(c_2.ccp(0, 0));
		// The confirm column starts 12 units right of the password field and aligns with the first
		// label's y.
		confirmPasswordLabel.setPosition(c_2.ccp(passwordField.getPosition().a + passwordField.getContentSize().a * GameController.screenScale + 12,changePasswordLabel.getPosition().b));
		confirmPasswordLabel.setColor(j_2.ccc3(0, 0, 0));
		settingPanel.addChild(confirmPasswordLabel);
		
		confirmPasswordField = new widget.TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="));
		confirmPasswordField.setTextType(65536);
		confirmPasswordField.setLimit(50);
		confirmPasswordField.setAnchorPoint(c_2.ccp(0, 0));
		confirmPasswordField.setPosition(c_2.ccp(confirmPasswordLabel.getPosition().a, confirmPasswordLabel.getPosition().b - confirmPasswordField.getContentSize().b * GameController.screenScale - 2));
		settingPanel.addChild(confirmPasswordField);

		widget.ButtonSprite btChangePassword = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
		
		btChangePassword.setTitle(Strings.changePasswordTitle);
		// Matches the Selector on onChangePassword.
		btChangePassword.setClickTarget(this, StringDecoder.getInstance().decode("CA8uDQMHAAo+BBQSGgoQDQ=="));
		btChangePassword.setAnchorPoint(c_2.ccp(0, 0));
		btChangePassword.setPosition(c_2.ccp(confirmPasswordField.getPosition().a + confirmPasswordField.getContentSize().a * GameController.screenScale + 10, confirmPasswordField.getPosition().b - 3));

		settingPanel.addChild(btChangePassword);
		
		widget.ButtonSprite lowerButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);		
		lowerButton.setTitle(Strings.lowerButtonTitle);
		// Matches the Selector on onClearData.
		lowerButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQcIFSsPEQY="));
		lowerButton.setAnchorPoint(c_2.ccp(0, 0));
		lowerButton.setPosition(c_2.ccp(15, 
				passwordField.getPosition().b - 6 - lowerButton.getContentSize().b * GameController.screenScale));
		settingPanel.addChild(lowerButton);

		b_2 listPanel = b_2.node_2();
		
		listPanel.setAnchorPoint(c_2.ccp(0, 0));
		listPanel.setPosition(c_2.ccp(0, 0));
		listPanel.setContentSize(tabs.getFrontPanel().getContentSize());
		
		d_2 listViewLabel = d_2.makeLabel(Strings.gameListLabelText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		listViewLabel.setColor(j_2.ccc3(0, 0, 0));
		listViewLabel.setAnchorPoint(c_2.ccp(0, 0));
		listViewLabel.setPosition(c_2.ccp(14, listPanel.getContentSize().b * GameController.screenScale - 10 - listViewLabel.getContentSize().b * GameController.screenScale));
		listPanel.addChild(listViewLabel);
		
		float currentY = listViewLabel.getPosition().b;
		
		gameChecks = new Vector();
		
		// Game rows start one scaled label height plus 10 below the list label.
		currentY -= listViewLabel.getContentSize().b * GameController.screenScale + 10;
		
		int itemHeight = 26;
		int displayIndex = 0; 
		// Every game index gets a checkbox. Unsupported ones stay hidden and get no change target,
		// so they never set settingsChanged.
		for (int i = 0; i < 24; i++) {
			// Checked when bit i of gameMask is set; mask 5 (binary 101) checks games 1 and 3.
			widget.CheckBox gameCheck = new widget.CheckBox(app.board.BoardScreen.getGameTitle(i+1), j_2.ccc3(0, 0, 0), (GameController.userData.gameMask & 1 << i) > 0);
			
			if (!BoardScreen.isGameSupported(i + 1)) {
				gameCheck.setVisible(false);
			} else {			
				gameCheck.setCheckChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARY9ABMVBAsFGg=="));
			}
			
			gameChecks.add(gameCheck);
			
			gameCheck.setAnchorPoint(c_2.ccp(0, 0));
			// displayIndex advances only for supported games, so visible rows stay 26 apart with
			// no gaps, and a hidden row shares the slot of the next visible one. With games 1, 2
			// and 4 supported, games 3 and 4 both use slot 2.
			gameCheck.setPosition(c_2.ccp(15, currentY - (displayIndex)*itemHeight));
			listPanel.addChild(gameCheck);
			
			if (BoardScreen.isGameSupported(i + 1)) {
				displayIndex++;
			}
		}
		
		// Target height for the list content: 420, plus the scaled label height, plus 18.
		float currentMaxH = 420 + listViewLabel.getContentSize().b * GameController.screenScale + 3*6;
		
		// grow the list panel to fit every game row and shift its children up by the added height
		float extraHeight = currentMaxH - listPanel.getContentSize().b * GameController.screenScale;
		
		listPanel.setContentSize(f_2.make(listPanel.getContentSize().a , listPanel.getContentSize().b + extraHeight * GameController.uiScale));
	
		for (h_2 node : (List<h_2>) listPanel.getChildren()) {
			node.setPosition(c_2.ccp(node.getPosition().a , node.getPosition().b + extraHeight));			
		}
	
		// Wraps the list in a scroll view 15 × uiScale shorter than the front panel and raised by
		// 15.
		p.a.d.a.b_2 scrollView = CryptoUtils.createScrollViewForNode(listPanel, f_2.make(frontPanel.getContentSize().a, frontPanel.getContentSize().b - 15 * GameController.uiScale));
		scrollView.setPosition(c_2.ccp(0, 15));
		
		tabs.addTab(Strings.gameListTabTitle, scrollView, 2);
		
		tabs.onActivate();
		
		this.setContentSize(tabs.getContentSize());
		this.addChild(tabs);
	}
	
	public static void clearInstance() {
		instance = null;	
	}

	/**
	 * Creates the panel on first use; later calls return the same object, whose checkboxes onEnter
	 * refreshes.
	 */
	public static SettingsPanel getInstance() {
		if (instance == null) {
			instance = new SettingsPanel();
		}
		return instance;
	}
	
	/**
	 * Asks the parent to hide, and does nothing when the panel is unattached. The parent must be a
	 * PopupBox, or the cast throws.
	 */
	public void closePanel() {
		if (this.getParent() != null) {
			((PopupBox) this.getParent()).hidePopup();
		}
	}

	/**
	 * Checks run in order: under 4 characters, then an empty confirmation, then a mismatch. For
	 * example, abcd with an empty confirmation reports the missing confirmation, and abcd with
	 * abce reports the mismatch. On success, request 157 carries the first field's text and both
	 * fields are cleared.
	 */
	@Selector("CA8uDQMHAAo+BBQSGgoQDQ==")
	public void onChangePassword(Object obj) {
		String password1 = passwordField.getText();
		String password2 = confirmPasswordField.getText();
		
		if (password1.length() < 4) {
			GameController.showCNotifyMessage(-1, Strings.passwordTooShortMessage, null);
		} else if (password1.length() > 0 && password2.length() == 0) {
			GameController.showCNotifyMessage(-1, Strings.confirmPasswordMissingMessage, null);
		} else if (password1.length() > 0 && !password1.equals(password2)) {
			GameController.showCNotifyMessage(-1, Strings.passwordMismatchMessage, null);
		} else {
			GameController.c_request(null, 157, true, new Object[] { passwordField.getText() });		
		
			passwordField.setText("");
			confirmPasswordField.setText("");
		}
	}
	
	/**
	 * Clears info data, cache and news, then shows a notice; stored settings are left as they are.
	 */
	@Selector("CA8uCQcIFSsPEQY=")
	public void onClearData(Object obj) {
		GameController.clearInfoData();
		GameController.clearCache();
		GameController.clearNews();
		
		GameController.showCNotifyMessage(-1, Strings.dataClearedMessage, null);
	}
	
	/**
	 * Runs each time the panel is shown. It discards unsaved toggles by reloading every checkbox
	 * from stored state, clears settingsChanged and switches to the first tab.
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		
		this.settingsChanged = false;
		
		soundCheck.setChecked(app.board.SoundManager.getInstance().soundEnabled);
		option8Check.setChecked((GameController.userData.optionFlags & 8) == 8);
		option16Check.setChecked((GameController.userData.optionFlags & 0x10) == 16);

		for (int i = 0; i < 24; i++) {
			widget.CheckBox gameCheck = (widget.CheckBox) gameChecks.get(i);		
			gameCheck.setChecked((GameController.userData.gameMask & 1 << i) > 0);
		}
		
		tabs.setActiveTab(0);
	}
	
	/**
	 * Shows only notification 68 with the logout message.
	 */
	@Selector("CA8hCgUGEhsoBAQEDwoNAg==")
	public void onLogoutFacebook(Object object) {
		GameController.showCNotifyMessage(68, Strings.logoutFacebookMessage, null);
	}
	
	@Selector("CA8gCgYAARY9ABMVBAsFGg==")
	public void onModifySettings(Object object) {
		this.settingsChanged = true;
	}
	
	/**
	 * Saves only when a checkbox changed since the last onEnter.
	 */
	@Selector("CA89ChIcFz8PCwINLgkNGgIL")
	public void onPopupPanelClosed(Object object) {
		if (this.settingsChanged) {
			saveSettings();
		}
	}
	
	public void saveSettings() {
		// Applies sound first: enabling it loads all sound resources, and disabling it removes the
		// players.
		app.board.SoundManager soundMgr = app.board.SoundManager.getInstance();
		soundMgr.soundEnabled = soundCheck.isChecked();
		if (soundMgr.soundEnabled) {
			soundMgr.loadAllSoundResource();
		} else {
			soundMgr.removeSoundPlayers();
		}

		// The mask starts at -1 (all bits set), and only bits 0 to 23 are then set or cleared, so
		// bits 24 to 31 stay set. With only game 1 checked, the result is 0xFF000001.
		GameController.userData.gameMask = -1;
		for (int i = 0; i < 24; i++) {
			widget.CheckBox gameCheck = (widget.CheckBox) gameChecks.get(i);		
			if (gameCheck.isChecked()) {
				GameController.userData.gameMask |= (1<<i);
			} else {
				GameController.userData.gameMask &= ~(1<<i);
			}
		}

		// Each option box sets or clears only its own bit and leaves the other optionFlags bits as
		// they were.
		if (option8Check.isChecked()) {
			GameController.userData.optionFlags |= 0x8;
		} else {
			GameController.userData.optionFlags &= ~0x8;
		}

		if (option16Check.isChecked()) {
			GameController.userData.optionFlags |= 0x10;
		} else {
			GameController.userData.optionFlags &= ~0x10;
		}
		
		// Saves the user data store before sending request 32 with false, the new gameMask and
		// both option states.
		GameController.saveUserDataStore();
		GameController.c_request(null, 32, true, new Object[] { false, GameController.userData.gameMask, option8Check.isChecked(), option16Check.isChecked() });
	}
	
}
