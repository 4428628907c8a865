package app.blog;

import static org.junit.Assert.assertTrue;

import app.game.group.App;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.NotifyBox;
import server.SocialArea;

/** Shared steps of the social-page tests: the social home from the lobby, its buttons. */
public class Social {
	public static SocialArea area() {
		return SocialArea.of(App.server);
	}

	/** Logs in an account the server knows (password "secret") and opens the social home with the lobby's button for it. */
	public static void openBlogHome(App app, String name) {
		app.logIn(name, "secret");
		for (int i = 0; App.find(GroupScreen.getInstance(), widget.ButtonSprite.class, i) != null; i++) {
			widget.ButtonSprite b = App.find(GroupScreen.getInstance(), widget.ButtonSprite.class, i);
			p.a.h.j_2 image = App.find(b, p.a.h.j_2.class, 0);
			if (image != null && "BRUDOgQbAgoWEEkRAwI=".equals(image.getImageName())) {
				app.tap(b);
			}
		}
		assertTrue(app.waitFor(BlogMainMenu.class));
		app.tick(300);
	}

	/** Taps the social home's button of that id (0 feed, 1 notifications, 2 messages, 3 requests, 5 profile, 6 friends, 7 albums...). */
	public static void tapHome(App app, int id) {
		app.tap(BlogMainMenu.getInstance().getChildByTag(BlogMainMenu.buttonTagBase + id));
	}

	/**
	 * Picks a row of a list as a tap on it does past the list's hit test: with the frame art missing the list's
	 * view is 0 points high, so no tap position falls inside it.
	 */
	public static void pick(App app, widget.ListItem2 row) {
		p.a.h.h_2 list = row;
		while (!(list instanceof widget.ListView)) {
			list = list.getParent();
		}
		((widget.ListView) list).selectedItem = row;
		App.locked(((widget.ListView) list)::onSelect);
		app.tick(300);
	}

	/** Taps the item of that id on the option menu the screen opened, once the menu has grown from scale 0. */
	public static void option(App app, int id) {
		widget.OptionMenu menu = app.waitForNode(widget.OptionMenu.class);
		for (int i = 0; i < 40 && menu.getScale() < 1; i++) {
			app.tick(50);
		}
		app.tap(menu.getItem(id));
		app.tick(300);
	}

	/** Closes the notify box on the screen with its button and lets it go. */
	public static void closeBox(App app) {
		app.tap(App.find(app.waitForNode(NotifyBox.class), widget.ButtonSprite.class, 0));
		app.tick(500);
	}

	/** Answers the app's open input dialog (a message input) as the user does: the text, then OK. */
	public static void answer(App app, String text) {
		app.tick(300);
		app.ok(text);
		app.tick(200);
	}

	/** Answers yes on the confirmation box the screen shows: the box's left button, where the right and close buttons' blanks don't cover it. */
	public static void confirm(App app) {
		for (int i = 0; i < 50; i++) {
			app.tick(200);
			for (p.a.h.h_2 node : new java.util.ArrayList<p.a.h.h_2>(GameController.rootLayer.getChildren())) {
				if (node.getClass() == NotifyBox.class && node.getVisible()) {
					app.tapAt(App.find(node, widget.ButtonSprite.class, 1), 0.9f, 0.5f);
					app.tick(500);
					return;
				}
			}
		}
	}
}
