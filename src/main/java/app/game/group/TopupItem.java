/*
 * Builds a list row for a top-up choice in one of three layouts, chosen by the constructor. The
 * first takes its icon and label text from the msisdn string. The second shows a fixed icon with a
 * numeric value beside a divider. The third picks its icon from the price and shows the amount.
 * All three share the background, the content size taken from it and the selection tinting. The id
 * and topupType set here are later read by onBtnTopHelpClick, which sends request 106 through
 * GameController.
 */
package app.game.group;

import big.packet.model.ShortStringRecord;
import codec.StringDecoder;
import widget.ListItem;

public class TopupItem extends ListItem {
	private p.a.h.j_2 background;
	private String msisdn;
	public int id;
	/**
	 * Given by the first constructor, fixed to 3 by the second and left at Java's default 0 by the
	 * third. It decides how onBtnTopHelpClick picks the id to send.
	 */
	public int topupType;

	public TopupItem(int inId, int inType, String msisdn) {
		this.id = inId;
		this.topupType = inType;
		this.msisdn = msisdn;

		// Background
		background = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Dw4fOhIICQoCOhQJAhVMGQkI"));
		background.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		background.setPosition(p.a.m.c_2.ccp(3, 0));
		addChild(background);
		setContentSize(background.getContentSize());

		// Icon

		int iconIndex = 0;
		// Matching runs on an uppercased copy, and the first key found wins. If the string
		// contains several keys, the order of these checks decides the icon.
		String display = msisdn.toUpperCase();
		if (display.contains(StringDecoder.getInstance().decode("Ki4vLCQmKSo="))) {
			iconIndex = 3;
		} else if (display.contains(StringDecoder.getInstance().decode("MSgoMTYsKw=="))) {
			iconIndex = 4;
		} else if (display.contains(StringDecoder.getInstance().decode("MSgjJDIhKCEr"))) {
			iconIndex = 5;
		} else if (display.contains(StringDecoder.getInstance().decode("MSIiLCw="))) {
			iconIndex = 6;
		} else if (display.contains(StringDecoder.getInstance().decode("ITE5RSUoMyo="))) {
			iconIndex = 7;
		} else if (display.contains(StringDecoder.getInstance().decode("KiQqJA=="))) {
			iconIndex = 8;
		}
		p.a.h.j_2 icon;
		// An iconIndex of 0 means no key matched, so a generic icon is used. Values 3 to 8 select
		// one cell of the icon sheet.
		if (iconIndex == 0) {
			icon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Ew4dEBI2AwoIBBINGUsSBwA="));
		} else {
			icon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Ew4dEBI2Fx0BEw4FCBcRRxcBCQ=="));

			// The sheet is cut into 4 cells along a and 2 along b. Column is (iconIndex-1)%4 and
			// row is (iconIndex-1)/4, so iconIndex 3 gives cell (2,0) and iconIndex 6 gives cell
			// (1,1).
			float imgWidth = icon.getContentSize().a / 4;
			float imgheight = icon.getContentSize().b / 2;
			int index = (iconIndex - 1) % 4;
			int liNum = (iconIndex - 1) / 4;

			icon.setTextureRect(p.a.m.d_2.make(index * imgWidth, liNum * imgheight,
					imgWidth, imgheight));
		}

		icon.setAnchorPoint(p.a.m.c_2.ccp(.5f, 1));
		icon.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale / 2, getContentSize().b * GameController.screenScale - 2));
		addChild(icon);

		// text between the last '(' and the last ')'
		int idx = 0, idx2 = 0;
		if (msisdn.contains("(") && msisdn.contains(")")) {
			char buffer[] = msisdn.toCharArray();
			// The scan overwrites on every match, so it keeps the last '(' and the last ')'.
			for (int i = 0; i < buffer.length; i++) {
				if (buffer[i] == '(')
					idx = i;
				if (buffer[i] == ')')
					idx2 = i;
			}
		}
		// For "Card (10k)", '(' sits at 5 and ')' at 9, so the label is "10k". When the last ')'
		// does not come after the last '(', the label is empty.
		String labelPrice = idx < idx2 ? msisdn.substring(idx + 1, idx2) : "";

		p.a.h.d_2 label = p.a.h.d_2.makeLabel(labelPrice,
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		label.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		// This layout has no divider, so the label sits 7 units in from the scaled right extent.
		label.setPosition(p.a.m.c_2
				.ccp(getContentSize().a * GameController.screenScale
						- 7, 7));
		label.setColor(p.a.m.j_2.ccc3(55, 30, 250));
		addChild(label);
	}
	/**
	 * The msisdn is never set here, so getMsisdn returns null for rows built this way. The icon
	 * hangs 10 units below the top instead of 2.
	 */
	public TopupItem(int inId, int topup) {
		this.id = inId;
		this.topupType = 3;

		// Background
		background = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Dw4fOhIICQoCOhQJAhVMGQkI"));
		background.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		background.setPosition(p.a.m.c_2.ccp(3, 0));
		addChild(background);
		setContentSize(p.a.m.f_2.make(background.getContentSize().a, background
				.getContentSize().b));

		p.a.h.j_2 icon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("AQMyDAwfDhsLSxcPCg=="));
		icon.setAnchorPoint(p.a.m.c_2.ccp(.5f, 1));
		icon.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale / 2, getContentSize().b * GameController.screenScale - 10));
		addChild(icon);

		// line
		p.a.h.j_2 line = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
		line.setTextureRect(p.a.m.d_2.make(line.getContentSize().a / 2, 0,
				line.getContentSize().a / 2, line.getContentSize().b));
		line.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		line.setPosition(p.a.m.c_2.ccp(getContentSize().a
				* GameController.screenScale - 4, 10));
		addChild(line);
		
		p.a.h.d_2 label = p.a.h.d_2.makeLabel(topup + "",
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		label.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		label.setPosition(p.a.m.c_2
				.ccp(getContentSize().a * GameController.screenScale
						- line.getContentSize().a
						* GameController.screenScale - 7, 7));
		label.setColor(p.a.m.j_2.ccc3(55, 30, 250));
		addChild(label);
	}

	/**
	 * topupType is not assigned here and stays 0, so a click sends the plain id.
	 */
	public TopupItem(int id2, int price, int amount, String hotline) {
		this.id = id2;
		this.msisdn = hotline;

		// Background
		background = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Dw4fOhIICQoCOhQJAhVMGQkI"));
		background.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		background.setPosition(p.a.m.c_2.ccp(3, 0));
		addChild(background);
		setContentSize(p.a.m.f_2.make(background.getContentSize().a, background
				.getContentSize().b));

		// A price of 15 maps to cell (0,0) and 10 maps to cell (1,0). Any other price falls back
		// to the generic icon.
		int iconIndex = (price == 15) ? 1 : (price == 10 ? 2 : 0);

		p.a.h.j_2 icon;
		if (iconIndex == 0) {
			icon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Ew4dEBI2AwoIBBINGUsSBwA="));
		} else {
			icon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Ew4dEBI2Fx0BEw4FCBcRRxcBCQ=="));

			float imgWidth = icon.getContentSize().a / 4;
			float imgheight = icon.getContentSize().b / 2;
			int index = (iconIndex - 1) % 4;
			int liNum = (iconIndex - 1) / 4;

			icon.setTextureRect(p.a.m.d_2.make(index * imgWidth, liNum * imgheight,
					imgWidth, imgheight));
		}

		icon.setAnchorPoint(p.a.m.c_2.ccp(.5f, 1));
		icon.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale / 2, getContentSize().b * GameController.screenScale - 2));
		addChild(icon);

		// line
		p.a.h.j_2 line = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
		line.setTextureRect(p.a.m.d_2.make(line.getContentSize().a / 2, 0,
				line.getContentSize().a / 2, line.getContentSize().b));
		line.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		line.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale - 4, 10));
		addChild(line);

		p.a.h.d_2 label = p.a.h.d_2.makeLabel(amount + "",
				StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		label.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		label.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale - line
				.getContentSize().a
				* GameController.screenScale - 7, 7));
		label.setColor(p.a.m.j_2.ccc3(55, 30, 250));
		addChild(label);

	}

	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		background.setColor(p.a.m.j_2.ccc3(190, 255, 190));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}

	@Override
	public void resetState() {
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	}
	

	public void onBtnTopHelpClick(Object obs){
		// topupType is narrowed to a byte, so only its low 8 bits are sent.
		byte type = (byte)this.topupType;
		// For type 1 the id comes from the row's user data, which must be a ShortStringRecord or
		// the cast throws ClassCastException. Other types narrow the id field to a short.
		short topupType = this.topupType == 0 ? (short)id : (this.topupType == 1 ? ((ShortStringRecord)this.getUserData()).id : (short)id);
		// Request 106 carries the pair [type, id], in that order.
		GameController.c_request(null, 106, true, new Object[]{type, topupType});
	}

	public int getTopupType() {
		return topupType;
	}

	public void setTopupType(int topupType) {
		// Changes only what a later click sends. The icon and label built by the constructor stay
		// as they were.
		this.topupType = topupType;
	}

	public int getId() {
		return id;
	}

	public String getMsisdn() {
		return msisdn;
	}
}
