package app.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.blog.BlogMainMenu;
import app.game.group.App;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.NotifyBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.EditBox;
import widget.TextInputSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupCreateTest {
	@Test
	public void aCreatedGroupShowsInTheListWithItsOwnerAsMember() throws Exception {
		App app = App.start();
		App.server.addAccount("anna", "secret");
		app.logIn("anna", "secret");
		app.tap(App.button(GroupScreen.getInstance(), "mangXHClicked", null));
		assertTrue(app.waitFor(BlogMainMenu.class));
		app.tap(BlogMainMenu.getInstance().getChildByTag(BlogMainMenu.buttonTagBase + 4));
		assertTrue(app.waitFor(GroupListScreen.class));
		menu(app, widget.SelectableItem.class, 4);
		GroupCreateDialog dialog = app.waitForNode(GroupCreateDialog.class);
		app.tick(1000);
		app.tap(App.button(dialog, "onBtPostCliked", null));
		assertTrue(App.texts().contains("emptyFieldMessage"));
		close(app);
		app.type(App.find(dialog, TextInputSprite.class, 0), "Card Lovers");
		app.type(App.find(dialog, EditBox.class, 0), "We play every night");
		app.type(App.find(dialog, TextInputSprite.class, 1), "CL");
		app.tap(App.button(dialog, "onBtPostCliked", null));
		app.tick(1000);
		close(app);
		assertFalse(App.texts().contains("Card Lovers"));
		menu(app, widget.SelectableItem.class, 2);
		app.tick(1000);
		assertTrue(App.texts().contains("Card Lovers"));
		// with the 64x64 blank art the list view is 0 high, so no tap can hit a card: select it as the list does on a tap
		widget.ListView list = App.find(GameController.rootLayer, widget.ListView.class, 0);
		list.selectedItem = App.find(list, FundCard.class, 0);
		App.locked(list::onSelect);
		app.tick(500);
		menu(app, widget.MenuItem.class, 4);
		assertTrue(app.waitFor(MemberListScreen.class));
		assertTrue(App.texts().contains("anna"));
	}

	/** Opens the screen's menu (unless an option menu is open) and taps the item with that id. */
	static void menu(App app, Class<? extends p.a.h.h_2> kind, int id) throws Exception {
		if (kind == widget.SelectableItem.class) {
			app.tap(App.button(GameController.rootLayer, "onMenuButtonClicked", null));
			app.tick(500);
		}
		for (int i = 0; App.find(GameController.rootLayer, kind, i) != null; i++) {
			p.a.h.h_2 item = App.find(GameController.rootLayer, kind, i);
			if ((item instanceof widget.MenuItem ? ((widget.MenuItem) item).getId() : ((widget.SelectableItem) item).getId()) == id) {
				app.tap(item);
				app.tick(500);
				return;
			}
		}
		throw new AssertionError("no menu item " + id + "\n" + App.dump());
	}

	/** Closes the notify box that shows. */
	static void close(App app) {
		NotifyBox box = App.find(GameController.rootLayer, NotifyBox.class, 0);
		if (box != null) {
			app.tap(App.find(box, widget.ButtonSprite.class, 0));
			app.tick(500);
		}
	}
}
