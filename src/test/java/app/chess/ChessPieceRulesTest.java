package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import chess.BoardUtils;

/** The rules of the pieces of boards 2 and 23 (app.chess.Board): my side at the bottom, squares as BoardUtils. */
public class ChessPieceRulesTest {
	/** A seated player, not a watcher (BoardScreen.isViewing). */
	@org.junit.Before
	public void seated() {
		app.board.BoardScreen.viewingGameId = -1;
	}

	static int sq(int x, int y) {
		return BoardUtils.TO_SQ(x, y);
	}

	/** The squares the piece on a square may legally go to, in order. */
	static List<Integer> moves(Board b, int from) {
		List<Integer> out = new ArrayList<Integer>();
		for (int to : b.getPieceAt(from).getAvailableMove(b)) {
			if (to != -1 && b.isValidMove(from, to)) {
				out.add(to);
			}
		}
		java.util.Collections.sort(out);
		return out;
	}

	/** A board with only the given pieces (index, square, ...), read as the 4131 blob is (Board.setBoard). */
	static Board position(int... pieceAndSquare) {
		Board b = new Board();
		b.resetBoard();
		byte[] blob = new byte[8 + 256];
		Arrays.fill(blob, (byte) -1);
		for (int i = 0; i < pieceAndSquare.length; i += 2) {
			blob[8 + pieceAndSquare[i + 1]] = (byte) pieceAndSquare[i];
		}
		b.setBoard(blob, false);
		return b;
	}

	@Test
	public void eachKindMovesByItsRuleFromTheStart() {
		Board b = new Board();
		b.resetBoard();
		assertEquals(Arrays.asList(sq(0, 7), sq(0, 8)), moves(b, sq(0, 9)));
		assertEquals(Arrays.asList(sq(0, 7), sq(2, 7)), moves(b, sq(1, 9)));
		assertEquals(Arrays.asList(sq(0, 7), sq(4, 7)), moves(b, sq(2, 9)));
		assertEquals(Arrays.asList(sq(4, 8)), moves(b, sq(3, 9)));
		assertEquals(Arrays.asList(sq(4, 8)), moves(b, sq(4, 9)));
		assertEquals(Arrays.asList(sq(4, 5)), moves(b, sq(4, 6)));
		// the cannon takes only over a screen: the horse behind the cannon, not the bare cannon
		List<Integer> cannon = moves(b, sq(1, 7));
		assertTrue(cannon.contains(sq(1, 0)));
		assertFalse(cannon.contains(sq(1, 2)));
		assertTrue(cannon.contains(sq(1, 3)));
	}

	@Test
	public void blockedMoves() {
		// generals 0 and 16 apart; my horse 5 with its leg blocked by my soldier 11; my chariot 7 behind my soldier 12
		Board b = position(0, sq(3, 9), 16, sq(5, 0), 5, sq(4, 5), 11, sq(4, 4), 7, sq(0, 9), 12, sq(0, 6), 27, sq(0, 3));
		assertEquals(Arrays.asList(sq(2, 4), sq(6, 4), sq(2, 6), sq(6, 6), sq(3, 7), sq(5, 7)), moves(b, sq(4, 5)));
		assertEquals(Arrays.asList(sq(0, 7), sq(0, 8), sq(1, 9), sq(2, 9)), moves(b, sq(0, 9)));
		// across the river a soldier also steps sideways, never back
		assertEquals(Arrays.asList(sq(4, 3), sq(3, 4), sq(5, 4)), moves(b, sq(4, 4)));
		assertEquals(Arrays.asList(sq(0, 5)), moves(b, sq(0, 6)));
	}

	@Test
	public void theGeneralsCheckAndMayNotFaceEachOther() {
		// my chariot 7 stands between the generals: it may move along the file but not off it
		Board b = position(0, sq(4, 9), 16, sq(4, 0), 7, sq(4, 5));
		assertTrue(b.isValidMove(sq(4, 5), sq(4, 3)));
		assertFalse(b.isValidMove(sq(4, 5), sq(3, 5)));
		// the rival's chariot 23 on my general's file gives check; the general leaves the file
		b = position(0, sq(4, 9), 16, sq(3, 0), 23, sq(4, 5));
		assertTrue(b.isCheckMate(0));
		assertFalse(b.isCheckMate(1));
		assertEquals(Arrays.asList(sq(5, 9)), moves(b, sq(4, 9)));
		// the game ends when the side to move has no move: the rival's general in check from my chariot 7 stays in check
		// along the file and faces my general off it; with my general a file over, it steps out
		b = position(0, sq(4, 9), 16, sq(3, 0), 7, sq(3, 5));
		assertTrue(b.isEnd(1));
		assertFalse(b.isEnd(0));
		assertFalse(position(0, sq(5, 9), 16, sq(3, 0), 7, sq(3, 5)).isEnd(1));
	}
}
