/*
 * Keeps a list of MessageNode entries and shows their texts, one per line, in one RichTextLabel
 * over a nine-patch background placed against a stored point. addMessage, clearMessages,
 * removeMessage and clearAll change the list and then call updateMessage. updateMessage rebuilds
 * the text, resizes the board, places it from the align bits, and hides it when the list is empty.
 * Nodes are also added as children with tag 219856, so clearAll can remove them by tag.
 */
package app.board;

import app.util.StringDecoder;

import app.game.group.GameController;

import java.util.Vector;

import utils.NodeUtils;

import widget.NinePatchSprite;
import widget.RichTextLabel;

public class MessageBoard extends p.a.h.h_2 {
	p.a.m.c_2 position; // 位置
	int align; // 位标志：1 左，2 右，8 下，16 上
	NinePatchSprite background;
	p.a.h.j_2 backgroundSprite;

	RichTextLabel textLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="),
			p.a.m.j_2.ccc3(0x00, 0x00, 0x00), 13, 100, 1000, 0);

	Vector messages;
	int state;

	public MessageBoard(p.a.m.c_2 pos, int align, int index) {
		this.textLabel.setEmoParse(true);
		this.position = pos;
		this.align = align;
		this.state = 0;
		this.messages = new Vector();
		this.textLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		this.textLabel.setPosition(p.a.m.c_2.ccp(0, 0));

		// With index -1, the right bit (2) selects the same image as index 1 and up; otherwise the
		// one index 0 uses.
		if (index == -1) {
			// default panel
			if ((align & 2) == 2)
			this.background = new NinePatchSprite(StringDecoder.getInstance().decode(
					"Fw4dEBI2BAcPETgTBAIKHUkfAAI="), 12, 12, 210, 34);
			else this.background = new NinePatchSprite(StringDecoder.getInstance().decode(
					"Fw4dEBI2BAcPETgNCAMWRxcBCQ=="), 26, 12, 210, 34);
		}
		else if (index == 0) {
			this.background = new NinePatchSprite(StringDecoder.getInstance().decode(
					"Fw4dEBI2BAcPETgNCAMWRxcBCQ=="), 26, 12, 210, 34);
		}
		else {
			this.background = new NinePatchSprite(StringDecoder.getInstance().decode(
					"Fw4dEBI2BAcPETgTBAIKHUkfAAI="), 12, 12, 210, 34);
		}

		this.backgroundSprite = this.background.getFinalSprite(p.a.m.f_2.make(10, 10));
		this.backgroundSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		this.backgroundSprite.setPosition(p.a.m.c_2.ccp(0, 0));
		this.addChild(this.backgroundSprite);
		this.backgroundSprite.addChild(this.textLabel);

		this.setContentSize(p.a.m.f_2.make(this.textLabel.getContentSize().a + 10 + 3,
				this.textLabel.getContentSize().b + 12));
	}

	public void addMessage(String msg, int delay) {
		// Drops the oldest once 16 are held, so the list never exceeds 16.
		if (this.messages.size() > 15) this.messages.removeElementAt(0);

		MessageNode node = new MessageNode(this, msg, delay);
		this.messages.add(node);
		this.addChild(node);

		node.setTag(219856);
		node.schedule(StringDecoder.getInstance().decode("CA8gABEaBggLIAkFPg0NHg=="), 4);

		this.updateMessage();
	}

	public void clearAll() {
		this.messages.clear();
		this.updateMessage();
		NodeUtils.removeAllChildByTag(this, 219856, true);
	}

	public void clearMessages(int delay) {
		// i advances only when nothing was removed, because removal shifts the next entry into
		// slot i; e.g. delays 3, 3, 5 cleared for 3 leave just 5.
		for (int i = 0; i < this.messages.size();) {
			MessageNode node = (MessageNode) this.messages.get(i);
			if (node.delay == delay) {
				this.messages.remove(node);
			}
			else i += 1;
		}

		this.updateMessage();
	}

	public boolean isShow() {
		return messages.size() > 0;
	}

	public void removeMessage(MessageNode node) {
		this.messages.remove(node);
		this.updateMessage();
		node.removeFromParentAndCleanup(true);
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public void setPos(p.a.m.c_2 pos) {
		this.position = pos;
	}

	public void updateMessage() {
		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < this.messages.size(); i++) {
			MessageNode m = null;
			m = (MessageNode) this.messages.get(i);
			sb.append(m.text);
			sb.append("\n");
		}
		String text = sb.toString();
		this.textLabel.setWidth(100 * GameController.uiScale);
		this.textLabel.setText(text);
		this.textLabel.setPosition(p.a.m.c_2.ccp(5, 13));

		float minW = 45 * GameController.uiScale;

		// Width is the text width plus 13 but at least 45, and height is the text height plus 12,
		// all scaled by uiScale. At scale 1, text 80 x 30 gives 93 x 42, and text 20 wide gives
		// width 45.
		this.setContentSize(p.a.m.f_2.make(minW < (this.textLabel.getContentSize().a + 13
				* GameController.uiScale) ? (this.textLabel.getContentSize().a + 13
				* GameController.uiScale) : minW, this.textLabel.getContentSize().b + 12
				* GameController.uiScale));

		this.backgroundSprite = this.background.getFinalSprite(getContentSize());
		this.backgroundSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		this.backgroundSprite.addChild(this.textLabel);

		this.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// Vertical first, keeping x: bit 8 makes the board span position.b minus its height up to
		// position.b, bit 16 starts it at position.b, and neither centers it. Bit 8 wins if both
		// are set.
		if ((this.align & 8) == 8) {
			this.setPosition(p.a.m.c_2.ccp(this.getPosition().a, this.position.b
					- this.getContentSize().b * GameController.screenScale));
		}
		else if ((this.align & 0x10) == 16) {
			this.setPosition(p.a.m.c_2.ccp(this.getPosition().a, this.position.b));
		}
		else {
			this.setPosition(p.a.m.c_2.ccp(
					this.getPosition().a,
					this.position.b - this.getContentSize().b * GameController.screenScale / 2));
		}
		// left,center,right
		if ((this.align & 1) == 1)
			this.setPosition(p.a.m.c_2.ccp(this.position.a, this.getPosition().b));
		else if ((this.align & 2) == 2) {
			this.setPosition(p.a.m.c_2.ccp(this.position.a - this.getContentSize().a
					* GameController.screenScale, this.getPosition().b));
		}
		else {
			this.setPosition(p.a.m.c_2.ccp(this.position.a - this.getContentSize().a
					* GameController.screenScale / 2, this.getPosition().b));
		}

		if (this.messages.size() > 0) this.setVisible(true);
		else this.setVisible(false);
	}

}
