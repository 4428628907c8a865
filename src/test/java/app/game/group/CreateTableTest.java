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
public class CreateTableTest {
	@Test
	public void creatingATableOpensThatGamesBoardWithItsSeat() throws Exception {
		App app = App.start();
		app.openGame("creator", 7);
		app.tapAt(App.button(RoomSelectScreen.getInstance(), "decodedText333"), 0.5f, 0.2f);
		app.tick(1000);
		for (p.a.h.h_2 child : App.children(CreateBoardPanel.getInstance())) {
			if (child instanceof widget.ButtonSprite) {
				app.tap(child);
			}
		}
		assertTrue(app.waitFor(BoardScreen.class));
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		assertTrue(board == BoardScreen.getBoardScreen(7) && board instanceof app.garbenor.GarbeNorBoard);
		app.board.PlayerSeatView me = board.getGamePlayerById(GameController.userData.userId);
		assertNotNull(me);
		assertTrue(((p.a.h.j_2) App.field(me, "chuongIcon")).getVisible()); // the creator banks
	}
}
