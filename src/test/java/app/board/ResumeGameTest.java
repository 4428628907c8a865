package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.group.App;
import app.game.group.GameController;
import app.game.group.Seat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ResumeGameTest {
	@Test
	public void loggingInAgainResumesTheUnfinishedGame() throws Exception {
		App app = App.start();
		// an earlier session of the account: it opened a table, a guest joined, the game began, the connection dropped
		Seat earlier = new Seat("player");
		earlier.openTable(AtTable.GAME);
		Seat guest = new Seat("guest");
		AtTable.joinTable(guest);
		earlier.ready();
		guest.ready();
		earlier.await(4133);
		java.lang.reflect.Field sock = Seat.class.getDeclaredField("sock");
		sock.setAccessible(true);
		((java.net.Socket) sock.get(earlier)).close();
		Thread.sleep(300);
		app.logIn("player", "secret");
		assertTrue(app.waitFor(BoardScreen.class));
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		assertEquals(1, board.boardState);
		assertEquals(earlier.userId, board.getMyseft().userId);
		assertNotNull(board.getGamePlayerById(guest.userId));
	}
}
