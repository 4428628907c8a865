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
public class TimeTreasureTest {
	@Test
	public void aFullTreasureGivesItsBonus() throws Exception {
		App app = App.start();
		BoardScreen board = AtTable.host(app, "host");
		server.TableArea.treasureSeconds = 1;
		Seat guest = AtTable.join(app, "guest");
		guest.ready();
		app.tap(AtTable.image(board, p.a.g.f_2.class, "FQQMARs2VkEeCwA="));
		for (int i = 0; i < 100 && !Integer.valueOf(1).equals(board.timeTreasureButton.getUserData()); i++) {
			app.tick(50);
		}
		int balance = board.getMyseft().balance;
		app.tap(board.timeTreasureButton);
		for (int i = 0; i < 40 && board.getMyseft().balance == balance; i++) {
			app.tick(50);
		}
		assertEquals(balance + server.TableArea.treasureBonus, board.getMyseft().balance);
	}
}
