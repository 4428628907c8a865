package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.board.BoardScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameChoiceTest {
	@Test
	public void theLobbyListsTheGamesAndChoosingOneShowsItsRooms() throws Exception {
		App app = App.start();
		App.server.addAccount("chooser", "secret");
		app.logIn("chooser", "secret");
		assertNotNull(App.find(GroupScreen.getInstance(), GameTitleNode.class, 13));
		assertNull(App.find(GroupScreen.getInstance(), GameTitleNode.class, 14));
		assertTrue(App.texts().contains(BoardScreen.getGameTitleAgg(6)));
		app.tap(App.find(GroupScreen.getInstance(), GameTitleNode.class, 1));
		assertTrue(app.waitFor(RoomSelectScreen.class));
		assertEquals(6, GameController.lastSelectedIndex);
		assertTrue(App.texts().contains("decodedText235 1"));
		assertTrue(App.texts().contains("decodedText235 3"));
	}
}
