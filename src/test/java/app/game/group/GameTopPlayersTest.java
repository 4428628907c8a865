package app.game.group;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTopPlayersTest {
	@Test
	public void theRoomMenuShowsTheTopPlayersOfTheGame() throws Exception {
		App app = App.start();
		App.server.addAccount("champion", "secret");
		app.openGame("follower", 6);
		app.menu(4);
		assertTrue(app.waitFor(PlayerListScreen.class));
		app.tick(1500);
		String texts = App.texts();
		assertTrue(texts.contains("champion"));
		assertTrue(texts.contains("follower"));
	}
}
