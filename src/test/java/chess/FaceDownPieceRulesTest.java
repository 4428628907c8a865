package chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules of the pieces of the face-down boards 21 and 24 (XiangqiBoard): my side at the bottom. */
public class FaceDownPieceRulesTest {
	/** A seated player, not a watcher (BoardScreen.isViewing). */
	@org.junit.Before
	public void seated() {
		app.board.BoardScreen.viewingGameId = -1;
	}

	static int sq(int x, int y) {
		return BoardUtils.TO_SQ(x, y);
	}

	static List<Integer> moves(XiangqiBoard b, int from) {
		List<Integer> out = new ArrayList<Integer>();
		for (int to : b.getPieceAt(from).getAvailableMove(b)) {
			if (to != -1 && b.isValidMove(from, to)) {
				out.add(to);
			}
		}
		java.util.Collections.sort(out);
		return out;
	}

	/** A board with only the given pieces (index, square, ...) of the start's set. */
	static XiangqiBoard position(int... pieceAndSquare) {
		XiangqiBoard b = new XiangqiBoard();
		b.resetBoard();
		Arrays.fill(b.pieceIndexBySquare, -1);
		for (Piece p : b.pieces) {
			p.captured = true;
		}
		for (int i = 0; i < pieceAndSquare.length; i += 2) {
			put(b, pieceAndSquare[i], pieceAndSquare[i + 1]);
		}
		return b;
	}

	static void put(XiangqiBoard b, int index, int square) {
		b.pieceIndexBySquare[square] = index;
		b.pieces[index].setLocation(square);
		b.pieces[index].captured = false;
	}

	@Test
	public void faceDownPiecesMoveAsTheirStartingSquares() {
		XiangqiBoard b = new XiangqiBoard();
		b.resetBoard();
		for (int i = 0; i < 32; i++) {
			assertEquals(i != 0 && i != 16, b.pieces[i].limited);
		}
		assertEquals(Arrays.asList(sq(0, 7), sq(0, 8)), moves(b, sq(0, 9)));
		assertEquals(Arrays.asList(sq(0, 7), sq(2, 7)), moves(b, sq(1, 9)));
		assertEquals(Arrays.asList(sq(0, 7), sq(4, 7)), moves(b, sq(2, 9)));
		assertEquals(Arrays.asList(sq(4, 8)), moves(b, sq(3, 9)));
		assertEquals(Arrays.asList(sq(4, 8)), moves(b, sq(4, 9)));
		assertEquals(Arrays.asList(sq(0, 5)), moves(b, sq(0, 6)));
		assertTrue(moves(b, sq(1, 7)).contains(sq(1, 0)));
		assertFalse(moves(b, sq(1, 7)).contains(sq(1, 2)));
	}

	@Test
	public void aFaceDownPieceKeepsToItsHalfAndPalaceAFaceUpOneNot() {
		XiangqiBoard b = position(0, sq(4, 9), 16, sq(3, 0), 3, sq(2, 5), 1, sq(4, 8), 5, sq(6, 5), 11, sq(6, 4));
		assertEquals(Arrays.asList(sq(0, 7), sq(4, 7)), moves(b, sq(2, 5)));
		assertEquals(Arrays.asList(sq(3, 7), sq(5, 7), sq(3, 9), sq(5, 9)), moves(b, sq(4, 8)));
		// the horse's leg is blocked upwards by the soldier
		assertEquals(Arrays.asList(sq(4, 4), sq(8, 4), sq(4, 6), sq(8, 6), sq(5, 7), sq(7, 7)), moves(b, sq(6, 5)));
		b.pieces[3] = Piece.createUPiece(0, false, 2);
		b.pieces[3].setSide(1);
		b.pieces[3].setLocation(sq(2, 5));
		b.pieces[1] = Piece.createUPiece(0, false, 1);
		b.pieces[1].setSide(1);
		b.pieces[1].setLocation(sq(4, 8));
		assertEquals(Arrays.asList(sq(0, 3), sq(4, 3), sq(0, 7), sq(4, 7)), moves(b, sq(2, 5)));
		assertEquals(Arrays.asList(sq(3, 7), sq(5, 7), sq(3, 9), sq(5, 9)), moves(b, sq(4, 8)));
		b.pieces[1].setLocation(sq(3, 7));
		b.pieceIndexBySquare[sq(4, 8)] = -1;
		b.pieceIndexBySquare[sq(3, 7)] = 1;
		assertTrue(moves(b, sq(3, 7)).contains(sq(2, 6)));
	}

	@Test
	public void theGeneralsCheckAndMayNotFaceEachOther() {
		XiangqiBoard b = position(0, sq(4, 9), 16, sq(4, 0), 7, sq(4, 5));
		b.pieces[7] = Piece.createUPiece(0, false, 4);
		b.pieces[7].setSide(1);
		b.pieces[7].setLocation(sq(4, 5));
		assertTrue(b.isValidMove(sq(4, 5), sq(4, 3)));
		assertFalse(b.isValidMove(sq(4, 5), sq(3, 5)));
		b = position(0, sq(4, 9), 16, sq(3, 0), 23, sq(4, 5));
		b.pieces[23] = Piece.createUPiece(1, false, 4);
		b.pieces[23].setSide(0);
		b.pieces[23].setLocation(sq(4, 5));
		assertTrue(b.isCheckMate(0));
		assertFalse(b.isCheckMate(1));
		assertEquals(Arrays.asList(sq(5, 9)), moves(b, sq(4, 9)));
		// the game ends when the side to move has no move: the rival's general in check from my chariot 7 stays in check
		// along the file and faces my general off it; with my general a file over, it steps out
		for (int general : new int[] { 4, 5 }) {
			b = position(0, sq(general, 9), 16, sq(3, 0), 7, sq(3, 5));
			b.pieces[7] = Piece.createUPiece(0, false, 4);
			b.pieces[7].setSide(1);
			b.pieces[7].setLocation(sq(3, 5));
			assertEquals(general == 4, b.isEnd(1));
			assertFalse(b.isEnd(0));
		}
	}
}
