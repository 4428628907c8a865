package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
public class PlayerJoinLeaveTest {
	@Test
	public void anotherPlayerSeatsAndLeavesOnTheBoard() throws Exception {
		App app = App.start();
		BoardScreen board = AtTable.host(app, "host");
		Seat guest = AtTable.join(app, "guest");
		assertNotNull(board.getGamePlayerById(guest.userId));
		assertTrue(App.texts().contains("guest"));
		guest.send(3, (short) 0);
		for (int i = 0; i < 40 && board.getGamePlayerById(guest.userId) != null; i++) {
			app.tick(50);
		}
		assertNull(board.getGamePlayerById(guest.userId));
		assertEquals(1, board.players.size());
	}
}
