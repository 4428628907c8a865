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
public class LeaveTableTest {
	@Test
	public void leavingTheTableGoesBackToTheRoomAndTellsTheOthers() throws Exception {
		App app = App.start();
		BoardScreen board = AtTable.host(app, "host");
		Seat guest = AtTable.join(app, "guest");
		app.tap(board.settingsButton);
		assertTrue(app.waitFor(app.game.group.RoomSelectScreen.class));
		assertEquals(GameController.userData.userId, AtTable.read(guest.await(4108)).readInt());
	}
}
