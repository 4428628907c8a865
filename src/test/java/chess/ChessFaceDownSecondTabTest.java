package chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chess.ChessPlayTest;
import app.chess.ChessSecondTabTest;
import app.game.group.App;
import app.game.group.Seat;

/** Board 24 (chess.ChessBoardLayer): reached from face-down chess (21) by the room screen's second tab; a game from the start, the clocks, a draw agreed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChessFaceDownSecondTabTest {
	@Test
	public void secondTabOfFaceDownChessOpensBoard24AndPlays() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Seat rival = new Seat("rival");
		rival.openTable(24);
		ChessBoardLayer board = ChessSecondTabTest.sitDownByTab(app, 21, ChessBoardLayer.class);
		rival.send(13);
		app.tap(ChessPlayTest.item(board, "onClickReady"));
		rival.read(4133);
		app.tick(500);
		assertEquals(32, ChessFaceDownTest.pieces(board).size());

		// the rival's face-down piece steps forward and turns up; mine on that square moves as a soldier and turns up
		rival.move(0, new byte[] { (byte) 147, (byte) 131 });
		rival.read(4121);
		app.tick(800);
		assertFalse(ChessFaceDownTest.at(board, 123).limited);
		app.tap(ChessFaceDownTest.at(board, 147));
		assertEquals(java.util.Arrays.asList(131), ChessFaceDownTest.hints(board));
		app.tap(ChessFaceDownTest.hint(board, 131));
		DataInputStream mine = rival.read(4121);
		mine.skipBytes(7);
		assertEquals(131, mine.readUnsignedByte());
		app.tick(800);
		assertFalse(ChessFaceDownTest.at(board, 131).limited);

		// the rival's general steps up; on my turn the move's countdown and the clock at my side (y 108) run down
		rival.move(0, new byte[] { (byte) 199, (byte) 183 });
		rival.read(4121);
		ChessSecondTabTest.clocksRunOnMyTurn(app, ChessBoardLayer.class, board, "timerLabel", "oppClockLabel");

		// I offer a draw, the rival takes it: the game ends drawn, no money moves
		app.tap(ChessPlayTest.item(board, "onClickCauHoa"));
		rival.read(4125);
		rival.send(39, (byte) 24);
		rival.read(4120);
		app.tick(500);
		// the icon's row: 4 won, 5 lost, 6 drawn (PlayerSeatView.updateWinOrder)
		assertEquals(6, ((p.a.h.h_2) ChessPlayTest.field(app.board.PlayerSeatView.class, board.getMyseft(), "winOrderIcon")).getUserData());
		assertEquals(100000, board.getMyseft().balance);
	}
}
