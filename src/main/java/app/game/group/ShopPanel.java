/*
 * Singleton shop popup built as a TabGroup of topup, gift, in-app purchase and avatar tabs, each
 * holding a ScrollListMenu that setShopData and setShopInappPurchaseData fill. Avatar entries are
 * kept only when their id passes a fixed whitelist. Choosing a topup item shows an SMS notice,
 * builds a card-entry form in cardInputArea from the item's ShortStringRecord, or starts a
 * Facebook invite. In the form, the pipe-separated title and description of the record define the
 * fields. The form's OK button reaches onCardInputOKClick, which finds each field by name,
 * validates it and sends the values through GameController.connection.
 */
package app.game.group;

import big.packet.model.ShortStringRecord;
import codec.StringDecoder;
import java.util.Iterator;
import java.util.Vector;
import app.model.LabeledCount;
import widget.ButtonSprite;
import widget.ListItem;
import widget.PopupBox;
import widget.RichTextLabel;
import widget.ScrollListMenu;
import widget.TabGroup;
import widget.TextInputSprite;
import utils.FacebookHelper;
import codec.Selector;

public class ShopPanel extends p.a.h.h_2 {

	/**
	 * Created lazily by getInstance; after clearInstance the next getInstance builds a new panel
	 * with fresh tabs and lists.
	 */
	private static ShopPanel instance;

	// ids of the game items that are listed in the avatar tab
	private boolean isValidGameItem(int nID) {
		boolean flag = false;
		// Eleven ids pass: 76, 78 and 80 through 88; every other id, including 77 and 79, gives
		// false.
		switch (nID) {
		case 76:
		case 78:
		case 80:
		case 81:
		case 82:
		case 83:
		case 84:
		case 85:
		case 86:
		case 87:
		case 88:
			flag = true;
			break;
		}
		return flag;
	}

	/**
	 * Shows the text between braces in s as a scrollable rich-text label inside cardInputPanel;
	 * cardInputPanel is only assigned in onLVTopupItemSelected, so a card item must have been
	 * selected first.
	 */
	public void addDescriptCard(String s) {
		int lineBreak = -1;
		String description = "";
		try {
			// For "ab{xyz}c" the braces are at 2 and 6, giving "xyz"; with no '{' the text before
			// '}' is used, and with no '}' or a '}' before the '{' substring throws and the
			// description stays empty.
			lineBreak = s.indexOf("{");
			int lineEnd = s.indexOf("}");
			s.trim();
			description = s.substring(lineBreak + 1, lineEnd);
		} catch (Exception ex) {

		}
		final float lblHeightPadding = 10 * GameController.uiScale;
		float lblHeight = cardInputPanel.getContentSize().b - lblHeightPadding * 2;
		// The label width leaves 5 scaled units of margin on each side of the panel.
		float lblWidth = (cardInputPanel.getContentSize().a - (5 * 2 * GameController.uiScale));
		p.a.m.j_2 color = p.a.m.j_2.ccc3(0, 0, 0);
		final RichTextLabel chatlbl = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), color,
				12, lblWidth, 50, 3);
		chatlbl.setMargin(0, 0);
		chatlbl.setEmoParse(true);
		chatlbl.setText(description);
		p.a.f.b_2 srcBgLayer = p.a.f.b_2.node_2();
		// The content layer is exactly as tall as the label, so a long description makes it taller
		// than the scroll view.
		srcBgLayer.setContentSize(p.a.m.f_2.make(cardInputPanel.getContentSize().a - (5 * 2 * GameController.uiScale),
				chatlbl.getContentSize().b));
		chatlbl.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		
		// The visible area is the panel's width less margins and its height less 27 scaled units.
		p.a.m.f_2 scrollSize = p.a.m.f_2.make(cardInputPanel.getContentSize().a - (5 * 2 * GameController.uiScale),
				cardInputPanel.getContentSize().b - GameController.uiScale * 27);
		// With the layer as tall as the label, the y offset works out to zero; x centres the label
		// in screen-scaled units, less 4 pixels.
		chatlbl.setPosition(p.a.m.c_2.ccp(
				(srcBgLayer.getContentSize().a * GameController.screenScale
						- chatlbl.getContentSize().a * GameController.screenScale - 2 * 2)
						* .5f,
				(srcBgLayer.getContentSize().b * GameController.screenScale
						- chatlbl.getContentSize().b * GameController.screenScale)));
		srcBgLayer.addChild(chatlbl);
		p.a.d.a.b_2 scrView = p.a.d.a.b_2.view(scrollSize);

		srcBgLayer.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		srcBgLayer.setPosition(p.a.m.c_2.ccp(0, 0));
		scrView.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		scrView.setPosition(p.a.m.c_2.ccp(5, 5));
		scrView.l = 2;
		// An offset of view height minus content height shows the top of the text first: a view
		// 100 high over content 160 high starts at -60, scaled by screenScale.
		scrView.setContentOffset(p.a.m.c_2.ccp(0,
				(scrollSize.b - srcBgLayer.getContentSize().b) * GameController.screenScale));
		scrView.setViewSize(scrollSize);
		scrView.setContentSize(srcBgLayer.getContentSize());
		scrView.addChild(srcBgLayer);
		cardInputPanel.addChild(scrView);
	}

	/**
	 * The cast requires that the panel's parent be a PopupBox.
	 */
	public void closePanel() {
		((PopupBox) getParent()).hidePopup();
	}

	/**
	 * Looks only at direct children of parent, returning the first whose class is clazz or a
	 * subclass and whose user data is a String equal to name; null when none matches. Card fields
	 * get their field name as user data, which is how onCardInputOKClick finds them here.
	 */
	public p.a.h.h_2 getControlByName(p.a.h.h_2 parent, Class<?> clazz, String name) {
		Iterator iter = parent.getChildren().iterator();
		p.a.h.h_2 node = null;
		while (iter.hasNext()) {
			p.a.h.h_2 child = (p.a.h.h_2) iter.next();
			if (child.getUserData() != null && clazz.isAssignableFrom(child.getClass())) {
				Object obj = child.getUserData();
				if (obj instanceof String) {
					if (name.compareTo((String) obj) == 0) {
						return child;
					}
				}
			}
		}
		return node;
	}

	TabGroup tabView = null;
	p.a.h.h_2 topupTab;
	ScrollListMenu topupList;

	/**
	 * Holds the card form for the chosen topup item; its user data is the ShortStringRecord that
	 * onCardInputOKClick reads back.
	 */
	p.a.h.h_2 cardInputArea;

	p.a.h.h_2 giftTab;
	ScrollListMenu giftList;

	p.a.h.h_2 avatarTab;
	ScrollListMenu avatarList;

	p.a.h.h_2 purchaseTab;
	ScrollListMenu purchaseList;

	public void onAvatarSeeMoreBtnClick(Object sender) {
		GameController.c_request(null, 91, true,
				new Object[] { Integer.valueOf(2) });
	}

	/**
	 * Sends the same request 91 as the avatar handler, with argument 1 instead of 2.
	 */
	public void onGiftSeeMoreBtnClick(Object sender) {
		GameController.c_request(null, 91, true,
				new Object[] { Integer.valueOf(1) });
	}

	@Selector("CA8uBBANLgEeEBMuJiYOAAQE")
	public void onCardInputOKClick(Object sender) {
		// The record is the one onLVTopupItemSelected stored, so this works only after a type 1
		// topup item was chosen.
		ShortStringRecord shortRecord = (ShortStringRecord) cardInputArea.getUserData();
		// Field names and per-field format specs share indexes, e.g. title "A|B" yields two fields
		// whose specs are the two parts of the description.
		String fncs[] = CryptoUtils.split(shortRecord.title, "|");
		String fncsDetail[] = CryptoUtils.split(shortRecord.description, "|");
		int fnlen = fncs.length;
		String infos[] = new String[fnlen];
		boolean isAllValid = true;
		for (int i = 0; i < fnlen; i++) {
			// Every field named in the title must exist in cardInputArea, because the result is
			// used without a null check.
			TextInputSprite textField = (TextInputSprite) getControlByName(cardInputArea, TextInputSprite.class,
					fncs[i]);
			String txt = textField.getText().trim();
			infos[i] = txt;
			// Checking stops at the first empty or invalid field and shows a message naming it;
			// nothing is sent unless every field passes.
			if (txt == null || txt.trim().equals("")) {
				GameController.showCNotifyMessage(-1, EncodedStrings.emptyFieldMessage + fncs[i],
						null);
				isAllValid = false;
				break;
			} else {
				// Format checks apply only when the record's level is 0; at any other level any
				// non-empty text is accepted.
				if (shortRecord.level == 0) {
					String desc = fncsDetail[i];
					if (!CryptoUtils.isValidCardTextInput(desc, infos[i])) {
						GameController.showCNotifyMessage(-1, EncodedStrings.invalidFieldMessage + fncs[i],
								null);
						isAllValid = false;
						break;
					}
				}
			}
		}
		if (isAllValid) {
			// Sends the record id with the trimmed values in the same order as the title's field
			// names.
			GameController.connection.sendCardInput(shortRecord.id, infos);
			GameController.showCNotifyMessage(-1, EncodedStrings.cardSentMessage, null);
		}
	}

	/**
	 * Set when a card form is requested; nothing in this class clears it.
	 */
	public static boolean topupPending = false;

	@Selector("CA8hMzEkNCYaAAoyCAkHChMKCg==")
	public void onLVSMSItemSelected(Object sender) {
		// Bound to giftList's selection in the constructor; the card area is cleared for any item,
		// and only type 0 items show the SMS notice.
		TopupItem item = (TopupItem) giftList.selectedItem;
		cardInputArea.removeAllChildren(true);
		if (item.getTopupType() == 0) {
			String sms = item.getMsisdn();
			// Notice type 62 receives the item's MSISDN as its data.
			GameController.showCNotifyMessage(62, EncodedStrings.smsTopupMessage, null).setData(new Object[] { sms });
		}
	}

	public void showAvatarCategory(LabeledCount items[]) {
	}

	@Selector("CA8hMzYGFxoeLBMEADYHBQIMGgAD")
	public void onLVTopupItemSelected(Object sender) {
		// Type 0 shows the SMS notice, type 1 builds a card form, type 3 opens a Facebook invite
		// and closes the shop; any other type only clears the card area.
		TopupItem item = (TopupItem) topupList.selectedItem;
		cardInputArea.removeAllChildren(true);
		if (item.getTopupType() == 0) {
			String sms = item.getMsisdn();
			GameController.showCNotifyMessage(62, EncodedStrings.smsTopupMessage, null).setData(new Object[] { sms });
		} else if (item.getTopupType() == 1) {
			ShortStringRecord shortRecord = (ShortStringRecord) item.getUserData();
			// Stored so onCardInputOKClick later reads the same field definitions that built this
			// form.
			cardInputArea.setUserData(shortRecord);
			String fncs[] = CryptoUtils.split(shortRecord.title, "|");
			String fncsDetail[] = CryptoUtils.split(shortRecord.description, "|");
			int fnlen = fncs.length;
			// A new panel replaces the earlier one, which was already removed along with the rest
			// of cardInputArea's children.
			cardInputPanel = null;
			cardInputPanel = p.a.h.h_2.node();
			final p.a.h.j_2 bg = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("FAkCFT0ZBgELCUkRAwI="));
			bg.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
			bg.setPosition(p.a.m.c_2.ccp(0, 0));
			cardInputPanel.setContentSize(bg.getContentSize());
			cardInputPanel.addChild(bg);
			cardInputPanel.setPosition(p.a.m.c_2.ccp(7, 10));
			cardInputArea.addChild(cardInputPanel);
			// Rows go downward from y 85, 36 apart: three fields put labels at 85, 49 and 13,
			// leave initY at -23 and place the OK button at -28.
			int initY = 85;
			int space = 36;
			int leftPadding = 60;
			String name = shortRecord.name;
			// Stays empty when the name has no '(', leaving the header label blank.
			String titleLab = "";
			
			// the title is the card name up to the first '('
			if (name.contains("(")) {
				char[] ab = name.toCharArray();
				for (int i = 0; i < ab.length; i++) {
					if (ab[i] == '(') {
						titleLab = name.substring(0, i);
						break;
					}
				}
			}
			p.a.h.d_2 lab = p.a.h.d_2.makeLabel(titleLab, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0f);
			lab.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 1.0f));
			lab.setPosition(p.a.m.c_2.ccp(bg.getContentSize().a * GameController.screenScale / 2,
					bg.getContentSize().b * GameController.screenScale - 5));
			lab.setColor(p.a.m.j_2.ccc3(255, 255, 255));
			bg.addChild(lab);
			float posLeftLZ = 0;
			for (int i = 0; i < fnlen; i++) {
				p.a.h.d_2 x = p.a.h.d_2.makeLabel(fncs[i] + ":", StringDecoder.getInstance().decode("JhMEBA4kMw=="),
						14.0f);
						
				x.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
				// Labels start 60 units to the right of the scaled background width, and each
				// input sits another 60 units right and 3 units lower.
				x.setPosition(p.a.m.c_2.ccp(bg.getContentSize().a * GameController.screenScale + leftPadding, initY));
				x.setColor(p.a.m.j_2.ccc3(0, 0, 0));
				cardInputArea.addChild(x);
				String desc = fncsDetail[i];
				// A spec starts with a numeric input type before its first ';'; a missing or
				// non-numeric value leaves the type at -1.
				String[] arrDesc = desc.split(";");
				int inputType = -1;
				try {
					inputType = Integer.parseInt(arrDesc[0]);
				} catch (Exception e) {
				}
				TextInputSprite fld = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="),
						StringDecoder.getInstance().decode("FAkCFT0dBUEeCwA="));
				fld.setHintText(EncodedStrings.cardInputHint);
				fld.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
				fld.setPosition(p.a.m.c_2.ccp(x.getPosition().a + leftPadding, x.getPosition().b - 3));
				fld.setTextType(inputType);
				// This field name is the user data getControlByName matches when the form is
				// submitted.
				fld.setUserData(fncs[i]);
				cardInputArea.addChild(fld);
				// Keeps the last field's x so the OK button lines up with the inputs.
				posLeftLZ = fld.getPosition().a;
				initY -= space;
			}
			ButtonSprite btnOK = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOhAAAAcaSxcPCg=="), 1);
			btnOK.setTitle(EncodedStrings.okButtonTitle);
			// The selector string equals the @Selector on onCardInputOKClick, so pressing OK runs
			// that method.
			btnOK.setClickTarget(this, StringDecoder.getInstance().decode("CA8uBBANLgEeEBMuJiYOAAQE"));
			btnOK.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
			btnOK.setPosition(p.a.m.c_2.ccp(posLeftLZ, initY - 5));
			cardInputArea.addChild(btnOK);

			// Request 106 carries the topup type as a byte and the record id as a short.
			topupPending = true;
			GameController.c_request(null, 106, true,
					new Object[] { Byte.valueOf((byte) item.getTopupType()), Short.valueOf(shortRecord.id) });
		} else if (item.getTopupType() == 3) {
			FacebookHelper.getInstance().inviteFriendNoLogin();
			closePanel();
		}
	}

	@Selector("CA8hMzIcFQwGBBQEJBEHBDQKAgAEFQgB")
	public void onLVPurchaseItemSelected(Object sender) {
		// Requests the purchase by the selected HelpItem's name.
		HelpItem item = (HelpItem) purchaseList.selectedItem;
		AppDelegate.getInstance().requestPurchase(item.name);
	}

	/**
	 * Rebuilt on each card selection in onLVTopupItemSelected; addDescriptCard draws into it.
	 */
	p.a.h.h_2 cardInputPanel;

	public void setActiveTab(int tabIndex) {
		tabView.setActiveTab(tabIndex);
	}

	private ShopPanel() {
		tabView = new TabGroup(StringDecoder.getInstance().decode("Fw4dEBI2Ew4MOgUGQxUMDg=="),
				StringDecoder.getInstance().decode("EwAPVEwZCQg="), 14.0f);
		tabView.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		tabView.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
		p.a.m.f_2 size = null;
		// Row height is 120 for the topup, gift and purchase lists and 28 for the avatar list,
		// then set back to 120 for the purchase list.
		float rowHeight = 120.0f;

		topupTab = p.a.h.h_2.node();
		topupTab.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		topupTab.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
		size = tabView.getFrontPanel().getContentSize();
		topupTab.setContentSize(size);

		topupList = new ScrollListMenu(topupTab, 5, rowHeight, 0, 5);
		topupList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8hMzYGFxoeLBMEADYHBQIMGgAD"));

		cardInputArea = p.a.h.h_2.node();
		// The card area spans the tab group's width and 88 scaled units of height.
		p.a.m.f_2 popupSize = p.a.m.f_2.make(tabView.getContentSize().a, GameController.uiScale * 88);
		cardInputArea.setContentSize(popupSize);
		cardInputArea.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		topupTab.addChild(topupList);
		topupTab.addChild(cardInputArea);

		giftTab = p.a.h.h_2.node();
		giftTab.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		giftTab.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
		size = tabView.getFrontPanel().getContentSize();
		giftTab.setContentSize(size);

		giftList = new ScrollListMenu(topupTab, 5, rowHeight, 0, 5);
		giftList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8hMzEkNCYaAAoyCAkHChMKCg=="));
		giftTab.addChild(giftList);
		
		avatarTab = p.a.h.h_2.node();
		avatarTab.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		rowHeight = 28.0f;
		size = tabView.getFrontPanel().getContentSize();
		avatarTab.setContentSize(size);
		// The avatar list gets no selection target, so selecting in it calls no handler here.
		avatarList = new ScrollListMenu(avatarTab, 6, rowHeight, 0, 8);
		avatarTab.addChild(avatarList);
		rowHeight = 120.0f;
		purchaseTab = p.a.h.h_2.node();
		purchaseTab.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		size = tabView.getFrontPanel().getContentSize();
		purchaseTab.setContentSize(size);
		purchaseList = new ScrollListMenu(purchaseTab, 5, rowHeight, 0, 5);
		purchaseList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8hMzIcFQwGBBQEJBEHBDQKAgAEFQgB"));

		purchaseTab.addChild(purchaseList);
		// with feature bit 0x80 set only the in-app purchase tab is shown
		if ((GameController.userData.flags & 0x80) == 0) {

			tabView.addTab(EncodedStrings.topupTabTitle, topupTab, 1);
			tabView.addTab(EncodedStrings.giftTabTitle, giftTab, 2);
			tabView.addTab(EncodedStrings.purchaseTabTitle, purchaseTab, 3);
			tabView.addTab(EncodedStrings.avatarTabTitle, avatarTab, 4);
		} else {
			// With the flag set only the purchase tab is added, though every tab and list is still
			// built.
			tabView.addTab(EncodedStrings.purchaseTabTitle, purchaseTab, 3);
		}
		tabView.onActivate();

		setContentSize(tabView.getContentSize());
		addChild(tabView);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Re-activates the tab group and topup list each time the panel enters the scene, not just
		// when it is first built.
		tabView.onActivate();
		topupList.onActivate();
	}

	public void setShopGameItemData(ListItem lst) {
	}

	public void updateGameItemAvailable() {
	}

	/**
	 * avatarData must hold ItemCell entries; only those whose id passes isValidGameItem reach the
	 * avatar list.
	 */
	public void setShopData(Vector uDataTopup, Vector uDataGift, ListItem[] avatarData, ShortStringRecord[] card) {
		Vector vtAvatarData = new Vector();
		// For ids 76, 77 and 88, only 76 and 88 are kept.
		for (int i = 0; i < avatarData.length; i++) {
			ItemCell cs = (ItemCell) avatarData[i];
			if (isValidGameItem(cs.getId())) {
				vtAvatarData.add(avatarData[i]);
			}
		}
		topupList.setList(uDataTopup, topupTab);
		giftList.setList(uDataGift, giftTab);
		avatarList.setList(vtAvatarData, avatarTab);
	}

	public void setShopAvatarData(Vector uDataAvatar) {
	}

	public void setShopGiftData(Vector uDataGift) {
	}

	public void setShopInappPurchaseData(Vector uDataSMS) {
		purchaseList.setList(uDataSMS, purchaseTab);
	}

	public void onOptionMenuCategory(Object sender) {
	}

	/**
	 * The constructor reads GameController.userData.flags, so user data must be set before the
	 * first call.
	 */
	public static ShopPanel getInstance() {
		if (instance == null) {
			instance = new ShopPanel();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
