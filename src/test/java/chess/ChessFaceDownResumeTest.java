package chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chess.ChessResumeTest;
import app.game.group.App;
import app.game.group.GameController;

/** Board 21: a face-down game left in play is resumed as it stands; the pieces still face-down keep their roles and sides. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChessFaceDownResumeTest {
	@Test
	public void loggingInAgainResumesTheFaceDownGameAsItStands() throws Exception {
		App app = App.start();
		DataInputStream move = ChessResumeTest.leaveGameInPlay(21);
		move.skipBytes(8);
		int type = move.readByte();
		app.logIn("player", "secret");
		assertTrue(app.waitFor(ChessBoardLayer2.class));
		ChessBoardLayer2 board = (ChessBoardLayer2) GameController.currentScreen;
		app.tick(500);
		assertEquals(31, ChessFaceDownTest.pieces(board).size());
		// my piece that moved is face-up as the server named it; the rest still face-down, the generals face-up
		assertNull(ChessFaceDownTest.at(board, 164));
		assertFalse(ChessFaceDownTest.at(board, 52).limited);
		assertEquals(type, ChessFaceDownTest.at(board, 52).getType());
		assertFalse(ChessFaceDownTest.at(board, 123).limited);
		assertTrue(ChessFaceDownTest.at(board, 149).limited && !ChessFaceDownTest.at(board, 199).limited);
		// a face-down piece on a soldier square of mine moves as my soldier: one square up the screen
		app.tap(ChessFaceDownTest.at(board, 149));
		assertEquals(java.util.Arrays.asList(133), ChessFaceDownTest.hints(board));
	}
}
