package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ServerListTest {
	@Test
	public void theServerListShowsTheServersAndPickingOneLogsInThere() throws Exception {
		App app = App.start();
		App.server.addAccount("traveller", "secret");
		App.server.setFlags("traveller", 0x20);
		app.logIn("traveller", "secret");
		app.menu(17);
		widget.OptionMenu list = app.waitForNode(widget.OptionMenu.class);
		app.tick(1500);
		assertNotNull(list);
		assertTrue(App.texts().contains("Local"));
		ServerConnection old = GameController.connection;
		app.tap(list.getItem(1));
		app.tick(5000);
		assertTrue(GameController.connection != null && GameController.connection != old);
		assertTrue(GameController.currentScreen instanceof GroupScreen);
		app.tap(GameController.titlePanel.getChildByTag(12578822));
		assertTrue(app.waitFor(GroupMemberScreen.class)); // the ranking: nothing covers the lobby
		app.tick(30000);
		assertNull(App.find(GameController.rootLayer, NotifyBox.class, 0)); // no error box, even once the wait ran out
	}
}
