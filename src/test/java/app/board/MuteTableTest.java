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
public class MuteTableTest {
	@Test
	public void turningTheTablesMessagesOffStopsTheOthersLines() throws Exception {
		App app = App.start();
		BoardScreen board = AtTable.host(app, "host");
		Seat guest = AtTable.join(app, "guest");
		guest.send(15, "before muting");
		app.tick(500);
		assertTrue(App.texts().contains("before muting"));
		app.tap(board.functionButton);
		app.tick(700);
		app.tap(board.playMenu.getItem(2));
		app.tick(700);
		app.tap(board.optionMenu.getItem(7));
		app.tick(300);
		guest.send(15, "after muting");
		app.tick(1000);
		assertFalse(App.texts().contains("after muting"));
	}
}
