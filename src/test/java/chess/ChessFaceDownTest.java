package chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.BoardScreen;
import app.chess.ChessPlayTest;
import app.game.group.Seat;
import app.game.group.App;
import app.game.group.NotifyBox;
import widget.ButtonSprite;

/** Board 21 (chess, as 24): the face-down pieces turn up as they first move, each seat learning what they are; a resignation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChessFaceDownTest {
	@Test
	public void faceDownPiecesTurnUpAsTheyMoveAndResigningLoses() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Seat rival = new Seat("rival");
		rival.openTable(21);
		ChessBoardLayer2 board = ChessPlayTest.sitDown(app, 21, ChessBoardLayer2.class);
		rival.send(13);
		app.tap(ChessPlayTest.item(board, "onClickReady"));
		rival.read(4133);
		app.tick(500);
		// 32 pieces in place, all face-down but the generals
		assertEquals(32, pieces(board).size());
		for (Piece p : pieces(board)) {
			assertEquals(p instanceof General, !p.limited);
		}

		// the rival's face-down piece on its soldier square steps forward and shows what it is
		rival.move(0, new byte[] { (byte) 147, (byte) 131 });
		DataInputStream echo = rival.read(4121);
		echo.skipBytes(7);
		assertEquals(131, echo.readUnsignedByte());
		int type = echo.readByte();
		assertTrue(type >= 1 && type <= 6);
		app.tick(800);
		assertFalse(at(board, 123).limited);
		assertEquals(type, at(board, 123).getType());

		// mine on that square moves as a soldier: one square forward only
		app.tap(at(board, 147));
		assertEquals(java.util.Arrays.asList(131), hints(board));
		app.tap(hint(board, 131));
		DataInputStream mine = rival.read(4121);
		mine.skipBytes(7);
		assertEquals(131, mine.readUnsignedByte());
		type = mine.readByte();
		app.tick(800);
		assertFalse(at(board, 131).limited);
		assertEquals(type, at(board, 131).getType());

		// the rival's cannon takes my horse-square piece over the screen; asked, the server tells over my seat what it was
		rival.move(0, new byte[] { (byte) 164, (byte) 52 });
		DataInputStream take = rival.read(4121);
		take.skipBytes(9);
		int lost = take.readByte();
		app.tick(800);
		assertEquals(31, pieces(board).size());
		app.tap(ChessPlayTest.item(board, "onClickRequestPiecesAn"));
		app.tick(500);
		java.util.Vector<?> said = ChessPlayTest.field(app.board.MessageBoard.class, board.getMyseft().messageBox, "messages");
		String[] names = { "general", "advisor", "elephant", "horse", "chariot", "cannon", "soldier" };
		assertTrue(((app.board.MessageNode) said.lastElement()).text.startsWith("rival took: " + names[lost] + "."));

		// I resign: the rival wins
		app.tap(ChessPlayTest.item(board, "onClickXinThua"));
		NotifyBox box = app.waitForNode(NotifyBox.class);
		assertNotNull(box);
		app.tick(1000);
		ChessPlayTest.tapAt(app, App.find(box, ButtonSprite.class, 1), 60, 60);
		rival.read(4120);
		app.tick(500);
		assertTrue(board.getMyseft().isWinOrderIconShow());
		// the icon's row: 4 won, 5 lost, 6 drawn (PlayerSeatView.updateWinOrder)
		assertEquals(5, ((p.a.h.h_2) ChessPlayTest.field(app.board.PlayerSeatView.class, board.getMyseft(), "winOrderIcon")).getUserData());
		assertEquals(99000, board.getMyseft().balance);
	}

	static List<Piece> pieces(BoardScreen board) {
		List<Piece> out = new ArrayList<Piece>();
		for (int i = 0; App.find(board, Piece.class, i) != null; i++) {
			Piece p = App.find(board, Piece.class, i);
			if (!(p instanceof SpritePiece)) {
				out.add(p);
			}
		}
		return out;
	}

	static Piece at(BoardScreen board, int square) {
		for (Piece p : pieces(board)) {
			if (p.getLocation() == square) {
				return p;
			}
		}
		return null;
	}

	static List<Integer> hints(BoardScreen board) {
		List<Integer> out = new ArrayList<Integer>();
		for (int i = 0; App.find(board, SpritePiece.class, i) != null; i++) {
			out.add(App.find(board, SpritePiece.class, i).getLocation());
		}
		return out;
	}

	static SpritePiece hint(BoardScreen board, int square) {
		for (int i = 0; App.find(board, SpritePiece.class, i) != null; i++) {
			if (App.find(board, SpritePiece.class, i).getLocation() == square) {
				return App.find(board, SpritePiece.class, i);
			}
		}
		return null;
	}
}
