package app.blog;

import app.game.group.GameController;
import widget.ListItem2;

// A row of the news list (reply 4176).
public class NewsItem extends ListItem2 {

	public int id;
	public byte type;
	public byte flag;
	public String title;

	public NewsItem() {
		setContentSize(GameController.getWidth() * GameController.uiScale, 30 * GameController.uiScale);
	}

	/** The row's title, shown as a label at its left. */
	public void setTitle(String text) {
		title = text;
		p.a.h.d_2 label = p.a.h.d_2.makeLabel(text, codec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		label.setAnchorPoint(p.a.m.c_2.ccp(0, 0.5f));
		label.setPosition(p.a.m.c_2.ccp(5, 15 * GameController.uiScale));
		addChild(label);
	}
}
