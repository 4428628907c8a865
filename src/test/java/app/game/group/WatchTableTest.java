package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.BoardScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class WatchTableTest {
	@Test
	public void watchingATableShowsItsBoardWithoutTakingASeat() throws Exception {
		App app = App.start();
		Seat host = new Seat("host");
		host.openTable(6);
		app.openGame("watcher", 6);
		app.tap(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
		app.tapAt(App.button(RoomSelectScreen.getInstance(), "decodedText331"), 0.5f, 0.2f);
		assertTrue(app.waitFor(BoardScreen.class));
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		assertNotNull(board.getGamePlayerById(host.userId));
		assertNull(board.getGamePlayerById(GameController.userData.userId));
		assertTrue(BoardScreen.viewingGameId != -1);
		host.send(15, "hello watchers");
		for (int i = 0; i < 50 && !App.texts().contains("hello watchers"); i++) {
			app.tick(200);
		}
		assertTrue(App.texts().contains("hello watchers"));
	}
}
