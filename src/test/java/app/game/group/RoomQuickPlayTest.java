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
public class RoomQuickPlayTest {
	@Test
	public void quickPlayFromTheRoomSeatsThePlayerAtAnOpenTable() throws Exception {
		App app = App.start();
		Seat host = new Seat("host");
		host.openTable(6);
		app.openGame("quick", 6);
		p.a.h.h_2 bar = App.button(RoomSelectScreen.getInstance(), "decodedText333").getParent();
		for (p.a.h.h_2 child : App.children(bar)) {
			if (child instanceof widget.ButtonSprite && App.find(child, p.a.h.d_2.class, 0) == null) {
				app.tapAt(child, 0.5f, 0.2f);
			}
		}
		assertTrue(app.waitFor(BoardScreen.class));
		host.await(4132);
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		assertNotNull(board.getGamePlayerById(host.userId));
		assertNotNull(board.getGamePlayerById(GameController.userData.userId));
	}
}
