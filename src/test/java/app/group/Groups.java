package app.group;

import static org.junit.Assert.assertTrue;

import java.util.Map;

import app.blog.Social;
import app.game.group.App;
import app.game.group.GameController;
import server.GroupArea;

/** Shared steps of the group tests: the group list from the social home, a card's and a member's option menu. */
class Groups {
	static Map<String, Object> state(String group) {
		return GroupArea.of(App.server).state(App.server, group);
	}

	/** Logs in (password "secret") and opens the social home's groups: the player's own groups. */
	static void open(App app, String name) {
		Social.openBlogHome(app, name);
		Social.tapHome(app, 4);
		assertTrue(app.waitFor(GroupListScreen.class));
		app.tick(500);
	}

	/** Picks the list's row that shows the text (a group card, a member) and taps its option menu's item of that id. */
	static void option(App app, Class<? extends widget.ListItem2> rows, String text, int id) {
		widget.ListItem2 row = null;
		for (int i = 0; row == null && App.find(GameController.rootLayer, rows, i) != null; i++) {
			widget.ListItem2 r = App.find(GameController.rootLayer, rows, i);
			row = texts(r).contains(text) ? r : null;
		}
		assertTrue(text + " not listed\n" + App.dump(), row != null);
		Social.pick(app, row);
		item(app, id);
	}

	/** Taps the open option menu's item of that id. */
	static void item(App app, int id) {
		for (int i = 0; App.find(GameController.rootLayer, widget.MenuItem.class, i) != null; i++) {
			widget.MenuItem item = App.find(GameController.rootLayer, widget.MenuItem.class, i);
			if (item.getId() == id) {
				app.tap(item);
				app.tick(500);
				return;
			}
		}
		throw new AssertionError("no option " + id + "\n" + App.dump());
	}

	static String texts(p.a.h.h_2 node) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; App.find(node, widget.RichTextLabel.class, i) != null; i++) {
			out.append(App.find(node, widget.RichTextLabel.class, i).getText()).append('\n');
		}
		for (int i = 0; App.find(node, p.a.h.d_2.class, i) != null; i++) {
			out.append(App.find(node, p.a.h.d_2.class, i).getString()).append('\n');
		}
		return out.toString();
	}
}
