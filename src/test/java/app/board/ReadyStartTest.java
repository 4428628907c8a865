package app.board;

import static org.junit.Assert.assertEquals;

import app.game.group.App;
import app.game.group.Seat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ReadyStartTest {
	@Test
	public void bothReadyStartsTheGame() throws Exception {
		App app = App.start();
		BoardScreen board = AtTable.host(app, "host");
		Seat guest = AtTable.join(app, "guest");
		guest.ready();
		app.tick(500);
		assertEquals(1, board.getGamePlayerById(guest.userId).index);
		app.tap(AtTable.image(board, p.a.g.f_2.class, "FQQMARs2VkEeCwA="));
		guest.await(4106);
		guest.await(4133);
		app.tick(500);
		assertEquals(1, board.boardState);
		assertEquals(2, board.getMyseft().index);
	}
}
