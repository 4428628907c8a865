package app.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupListPagingTest {
	@Test
	public void allGroupsShowTenAPageInTheOrderPicked() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		for (char c = 'L'; c >= 'A'; c--) {
			server.GroupArea.of(App.server).addGroup(App.server, "olga", "Club " + c);
		}
		Groups.open(app, "olga");
		app.menu(2);
		app.tick(1000);
		assertTrue(App.texts().contains("Club L"));
		assertFalse(App.texts().contains("Club A"));
		app.tap(App.button(GroupListScreen.getInstance(), "2"));
		app.tick(1000);
		assertTrue(App.texts().contains("Club A"));
		assertFalse(App.texts().contains("Club L"));
		app.menu(3);
		app.tick(500);
		Groups.item(app, 2);
		app.tick(1000);
		assertTrue(App.texts().contains("Club L"));
		assertFalse(App.texts().contains("Club A"));
	}
}
