package app.blog;

import app.game.group.GameController;
import widget.ListItem2;

// A row of the news list (reply 4176).
public class NewsItem extends ListItem2 {

	public int id;
	public byte type;
	public byte flag;

	public NewsItem() {
		setContentSize(GameController.getWidth() * GameController.uiScale, 30 * GameController.uiScale);
	}
}
