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
public class ReconnectTest {
	@Test
	public void aDroppedSocketIsReconnectedAndTheLobbyKeepsWorking() throws Exception {
		App app = App.start();
		App.server.addAccount("steady", "secret");
		app.logIn("steady", "secret");
		ServerConnection old = GameController.connection;
		App.server.dropClients();
		for (int i = 0; i < 100 && GameController.connection == old; i++) {
			app.tick(100);
		}
		assertTrue(GameController.connection != old);
		app.tick(1000);
		app.tap(App.find(GroupScreen.getInstance(), GameTitleNode.class, 1));
		assertTrue(app.waitFor(RoomSelectScreen.class));
	}
}
