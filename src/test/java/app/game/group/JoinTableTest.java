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
public class JoinTableTest {
	@Test
	public void joiningATableSeatsThePlayerBesideItsHost() throws Exception {
		App app = App.start();
		Seat host = new Seat("host");
		host.openTable(6);
		app.openGame("joiner", 6);
		app.tap(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
		app.tap(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
		assertTrue(app.waitFor(BoardScreen.class));
		host.await(4132);
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		assertNotNull(board.getGamePlayerById(host.userId));
		assertNotNull(board.getGamePlayerById(GameController.userData.userId));
	}
}
