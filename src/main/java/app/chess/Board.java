/*
 * Holds a board position as 32 pieces plus a 256-entry square table that maps each square to a
 * piece index, or -1 for an empty square, and answers legality questions about it. isValidMove
 * changes the table for a trial, checks that the two generals do not face each other, that the
 * piece can reach the square and that its own general is then not attacked via isCheckMate, and
 * puts the table back each time. isEnd runs that test over every move of one color. doMove commits
 * a move and keeps it along with the move before it, and turnBack uses both to undo one or two
 * moves.
 */
package app.chess;

import app.board.BoardScreen;
import chess.BoardUtils;

public class Board {
	public int side;        // color whose pieces can be selected
	public ChessPiece[] pieces;    // pieces
	protected int[] positionIndex;  // the index of piece in "pieces" at some
									// position when it is -1, it means no piece
									// is here
	private int prevFrom;
	/**
	 * The prev fields hold the move before the latest one; doMove copies the latest-move fields
	 * into them before overwriting those fields.
	 */
	private int prevFromPiece;
	private int prevTo;
	private int prevToPiece;
	/**
	 * from, to, captured and toPiece describe the latest move: captured is the index that stood on
	 * from, which is the mover, and toPiece is the index that stood on to, or -1 if that square
	 * was empty.
	 */
	private int from;
	private int captured;
	private int to;
	private int toPiece;

	public Board() {
		prevFrom = -1;
		prevFromPiece = -1;
		prevTo = -1;
		prevToPiece = -1;
		from = -1;
		captured = -1;
		to = -1;
		toPiece = -1;
		initPieces();
	}

	/**
	 * True only for an occupied square whose piece has the color held in side.
	 */
	public boolean canSelect(int posX, int posY) {
		ChessPiece piece = getPieceAt(posX, posY);
		if (piece == null || piece.getColor() != side) {
			return false;
		}
		return true;
	}

	/**
	 * make a move from a position to another; a piece standing at the
	 * destination is marked dead
	 */
	protected void doMove(int from, int to) {
		// History the move
		prevFrom = this.from;
		// Only the last two moves are ever kept, because the older history is overwritten here.
		prevFromPiece = this.captured;
		prevTo = this.to;
		prevToPiece = this.toPiece;

		this.from = from;
		this.to = to;
		// Both indices are read before the table changes below; reading them afterwards would
		// record -1 for the mover.
		captured = positionIndex[from];
		toPiece = positionIndex[to];

		// Update the position
		ChessPiece deadPiece = null;
		if (getPieceAt(to) != null) {
			deadPiece = getPieceAt(to);
			deadPiece.dead = true;
		}
		ChessPiece animePiece = getPieceAt(from);
		// The mover is reordered to 100 among its parent's children, then moveToSquare gets the
		// dead piece, if there is one.
		animePiece.getParent().reorderChild(animePiece, 100);
		animePiece.moveToSquare(this, to, deadPiece);

		// The table is updated only after moveToSquare is called: to takes the mover's index and
		// from becomes -1.
		positionIndex[to] = positionIndex[from];
		positionIndex[from] = -1;

	}

	/**
	 * Returns the first piece with checking set. isCheckMate clears every flag and then marks the
	 * attacker it finds, and isValidMove and isEnd also call isCheckMate, so read this right after
	 * the isCheckMate call you care about.
	 */
	public ChessPiece getCheckingMatePiece() {
		for (int i = 0; i < pieces.length; i++) {
			if (pieces[i].checking)
				return pieces[i];
		}
		return null;
	}

	public ChessPiece getPieceAt(int pos) {
		// Squares outside the table, and entries outside 0..31, including -1, give null.
		if (pos < 0 || pos >= positionIndex.length)
			return null;
		if (positionIndex[pos] < 0 || positionIndex[pos] >= 32)
			return null;
		return pieces[positionIndex[pos]];
	}

	public ChessPiece getPieceAt(int posX, int posY) {
		int pos = BoardUtils.TO_SQ(posX, posY);
		return getPieceAt(pos);
	}

	/**
	 * True when pieces 16 and 0 share a POS_X and every square strictly between them is empty.
	 * Example: on 55 and 199 the loop checks 71, 87, ..., 183, stepping 16 from min+16 and
	 * stopping before max.
	 */
	public boolean hoMatTuong() {
		boolean matTuong = true;

		ChessPiece KR = pieces[16];
		ChessPiece KB = pieces[0];

		int posR = KR.getLocation();
		int posB = KB.getLocation();

		if (BoardUtils.POS_X(posR) == BoardUtils.POS_X(posB)) {
			matTuong = true;
			for (int i = Math.min(posB, posR) + 16; i < Math.max(posB, posR); i += 16) {
				if (positionIndex[i] != -1)
					matTuong = false;
			}
			if (matTuong == true) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Indices 0-15 are color 0 and 16-31 are color 1, with a General at 0 and 16, which hoMatTuong
	 * and isCheckMate read directly. The new square table is all zeros; only resetBoard or
	 * setBoard fill it with -1 and real indices.
	 */
	public void initPieces() {
		positionIndex = new int[256];
		pieces = new ChessPiece[32];
		pieces[0] = new General(0);
		pieces[1] = new Advisor(0);
		pieces[2] = new Advisor(0);
		pieces[3] = new Elephant(0);
		pieces[4] = new Elephant(0);
		pieces[5] = new Horse(0);
		pieces[6] = new Horse(0);
		pieces[7] = new Chariot(0);
		pieces[8] = new Chariot(0);
		pieces[9] = new Cannon(0);
		pieces[10] = new Cannon(0);
		for (int i = 0; i < 5; i++) {
			pieces[11 + i] = new Soldier(0);
		}
		pieces[16] = new General(1);
		pieces[17] = new Advisor(1);
		pieces[18] = new Advisor(1);
		pieces[19] = new Elephant(1);
		pieces[20] = new Elephant(1);
		pieces[21] = new Horse(1);
		pieces[22] = new Horse(1);
		pieces[23] = new Chariot(1);
		pieces[24] = new Chariot(1);
		pieces[25] = new Cannon(1);
		pieces[26] = new Cannon(1);
		for (int i = 0; i < 5; i++) {
			pieces[27 + i] = new Soldier(1);
		}
	}

	/**
	 * True when a living piece not of matColor has the matColor general's square in its
	 * getAvailableMove path and canMoveTo passes for that square. Always false while
	 * BoardScreen.isViewing().
	 */
	public boolean isCheckMate(int matColor) {
		boolean result = false;
		if (BoardScreen.isViewing())
			return result;

		ChessPiece general = null;

		// If slot 0 lacks matColor, slot 16 is used without checking its color.
		if (pieces[0].getColor() == matColor)
			general = pieces[0];
		else
			general = pieces[16];
		// Flags are cleared first so that only the attacker found in this call is marked.
		for (int i = 0; i < pieces.length; i++) {
			pieces[i].checking = false;
		}

		for (int index = 0; index < pieces.length; index++) {
			if (pieces[index].dead)
				continue;
			if (pieces[index].getColor() != matColor) {
				int[] path = pieces[index].getAvailableMove(this);
				for (int k = 0; k < path.length; k++) {
					if (path[k] == general.getLocation()) {
						if (pieces[index].canMoveTo(this, path[k])) {
							pieces[index].checking = true;

							// The first attacker found ends the search, and any later ones stay
							// unmarked.
							return true;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * True when no living piece of color has a path square, skipping -1 entries, that passes
	 * isValidMove; false as soon as one does, and always false while viewing.
	 */
	public boolean isEnd(int color) {
		boolean result = false;
		if (BoardScreen.isViewing())
			return result;

		for (int index = 0; index < pieces.length; index++) {
			if (pieces[index].dead)
				continue;

			if (pieces[index].getColor() == color) {
				int[] path = pieces[index].getAvailableMove(this);
				for (int j = 0; j < path.length; j++) {
					if (path[j] != -1) {
						if (isValidMove(pieces[index].getLocation(), path[j])) {
							return result;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Leaves the table and the piece locations as it found them, since every trial change is
	 * undone before returning. False for an empty from square or a same-color target.
	 */
	public boolean isValidMove(int from, int to) {
		boolean result = false;
		ChessPiece movingPiece = getPieceAt(from);
		if (movingPiece == null)
			return result;
		if (movingPiece.getColor() != side && movingPiece.getColor() == side)
			return result;
		ChessPiece toPiece = getPieceAt(to);
		if (toPiece != null && movingPiece.getColor() == toPiece.getColor())
			return result;

		// First trial: the mover sits on to and from is empty for the generals test, then
		// everything is put back before canMoveTo sees the real position.
		int fromPO = positionIndex[from];
		int toPO = positionIndex[to];
		movingPiece.setLocation(to);
		positionIndex[from] = -1;
		positionIndex[to] = fromPO;

		if (hoMatTuong()) {
			positionIndex[from] = fromPO;
			positionIndex[to] = toPO;

			movingPiece.setLocation(from);
			return result;
		}

		positionIndex[from] = fromPO;
		positionIndex[to] = toPO;
		movingPiece.setLocation(from);

		// Second trial: the mover is placed on to, any piece there is flagged dead so it is
		// skipped as an attacker, and isCheckMate tests the mover's own color.
		if (movingPiece.canMoveTo(this, to)) {
			movingPiece.setLocation(to);

			if (getPieceAt(to) != null) {
				getPieceAt(to).dead = true;
			}
			// toPO is read again because the first trial restored the table; it is needed to put
			// the target back.
			toPO = positionIndex[to];
			positionIndex[to] = positionIndex[from];
			positionIndex[from] = -1;

			boolean checkMate = isCheckMate(movingPiece.getColor());

			positionIndex[from] = positionIndex[to];
			positionIndex[to] = toPO;

			movingPiece.setLocation(from);
			// Once the table is restored, to holds the original target again, so its dead flag is
			// cleared.
			if (getPieceAt(to) != null)
				getPieceAt(to).dead = false;

			if (!checkMate) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Clears the history and the table and then lays out the opening. When side is 0, pieces 0-15
	 * take squares 195-203, 164, 170 and 147-155 and pieces 16-31 take 51-59, 84, 90 and 99-107;
	 * otherwise the two groups swap.
	 */
	public void resetBoard() {
		prevFrom = -1;
		prevFromPiece = -1;
		prevTo = -1;
		prevToPiece = -1;
		from = -1;
		captured = -1;
		to = -1;
		toPiece = -1;

		for (int i = 0; i < positionIndex.length; i++) {
			positionIndex[i] = -1;
		}

		int blackOff = 0;
		int redOff;

		redOff = 16;

		if (side == 0)
		{
			positionIndex[199] = blackOff;
			pieces[blackOff].setLocation(199);
			positionIndex[198] = blackOff + 1; // advisor
			pieces[blackOff + 1].setLocation(198);
			positionIndex[200] = blackOff + 2; // advisor
			pieces[blackOff + 2].setLocation(200);
			positionIndex[197] = blackOff + 3; // elephants
			pieces[blackOff + 3].setLocation(197);
			positionIndex[201] = blackOff + 4;
			pieces[blackOff + 4].setLocation(201);
			// By index, pieces 5 and 6 go to 196 and 202, 7 and 8 to 195 and 203, and 9 and 10 to
			// 164 and 170.
			positionIndex[196] = blackOff + 5; // chariots
			pieces[blackOff + 5].setLocation(196);
			positionIndex[202] = blackOff + 6;
			pieces[blackOff + 6].setLocation(202);
			positionIndex[195] = blackOff + 7; // cannons
			pieces[blackOff + 7].setLocation(195);
			positionIndex[203] = blackOff + 8;
			pieces[blackOff + 8].setLocation(203);
			positionIndex[164] = blackOff + 9; // horses
			pieces[blackOff + 9].setLocation(164);
			positionIndex[170] = blackOff + 10;
			pieces[blackOff + 10].setLocation(170);
			int c = blackOff + 11;
			// soldiers (five of them)
			for (int i = 0; i < 5; i++) {
				// The soldiers take every second square: 147, 149, 151, 153, 155.
				positionIndex[147 + i * 2] = c;
				pieces[c++].setLocation(147 + i * 2);
			}
			positionIndex[55] = redOff;
			pieces[redOff].setLocation(55);
			positionIndex[54] = redOff + 1; // advisor
			pieces[redOff + 1].setLocation(54);
			positionIndex[56] = redOff + 2; // advisor
			pieces[redOff + 2].setLocation(56);
			positionIndex[53] = redOff + 3; // elephants
			pieces[redOff + 3].setLocation(53);
			positionIndex[57] = redOff + 4;
			pieces[redOff + 4].setLocation(57);
			positionIndex[52] = redOff + 5; // chariots
			pieces[redOff + 5].setLocation(52);
			positionIndex[58] = redOff + 6;
			pieces[redOff + 6].setLocation(58);
			positionIndex[51] = redOff + 7; // cannons
			pieces[redOff + 7].setLocation(51);
			positionIndex[59] = redOff + 8;
			pieces[redOff + 8].setLocation(59);
			positionIndex[84] = redOff + 9; // horses
			pieces[redOff + 9].setLocation(84);
			positionIndex[90] = redOff + 10;
			pieces[redOff + 10].setLocation(90);
			c = redOff + 11;
			// soldiers (five of them)
			for (int i = 0; i < 5; i++) {
				// The soldiers here take 99, 101, 103, 105, 107.
				positionIndex[99 + i * 2] = c;
				pieces[c++].setLocation(99 + i * 2);
			}

			// The group placed on the 195-203 row gets setSide(1) and the other group setSide(0),
			// and the else branch does the same for its groups.
			for (int i = 0; i < 16; i++) {
				pieces[i].setSide(1);
				pieces[i + 16].setSide(0);
			}
		} else {
			positionIndex[199] = redOff;
			pieces[redOff].setLocation(199);
			positionIndex[198] = redOff + 1; // advisor
			pieces[redOff + 1].setLocation(198);
			positionIndex[200] = redOff + 2; // advisor
			pieces[redOff + 2].setLocation(200);
			positionIndex[197] = redOff + 3; // elephants
			pieces[redOff + 3].setLocation(197);
			positionIndex[201] = redOff + 4;
			pieces[redOff + 4].setLocation(201);
			positionIndex[196] = redOff + 5; // chariots
			pieces[redOff + 5].setLocation(196);
			positionIndex[202] = redOff + 6;
			pieces[redOff + 6].setLocation(202);
			positionIndex[195] = redOff + 7; // cannons
			pieces[redOff + 7].setLocation(195);
			positionIndex[203] = redOff + 8;
			pieces[redOff + 8].setLocation(203);
			positionIndex[164] = redOff + 9; // horses
			pieces[redOff + 9].setLocation(164);
			positionIndex[170] = redOff + 10;
			pieces[redOff + 10].setLocation(170);
			int c = redOff + 11;
			// soldiers (five of them)
			for (int i = 0; i < 5; i++) {
				positionIndex[147 + i * 2] = c;
				pieces[c++].setLocation(147 + i * 2);
			}
			positionIndex[55] = blackOff;
			pieces[blackOff].setLocation(55);
			positionIndex[54] = blackOff + 1; // advisor
			pieces[blackOff + 1].setLocation(54);
			positionIndex[56] = blackOff + 2; // advisor
			pieces[blackOff + 2].setLocation(56);
			positionIndex[53] = blackOff + 3; // elephants
			pieces[blackOff + 3].setLocation(53);
			positionIndex[57] = blackOff + 4;
			pieces[blackOff + 4].setLocation(57);
			positionIndex[52] = blackOff + 5; // chariots
			pieces[blackOff + 5].setLocation(52);
			positionIndex[58] = blackOff + 6;
			pieces[blackOff + 6].setLocation(58);
			positionIndex[51] = blackOff + 7; // cannons
			pieces[blackOff + 7].setLocation(51);
			positionIndex[59] = blackOff + 8;
			pieces[blackOff + 8].setLocation(59);
			positionIndex[84] = blackOff + 9; // horses
			pieces[blackOff + 9].setLocation(84);
			positionIndex[90] = blackOff + 10;
			pieces[blackOff + 10].setLocation(90);
			c = blackOff + 11;
			// soldiers (five of them)
			for (int i = 0; i < 5; i++) {
				positionIndex[99 + i * 2] = c;
				pieces[c++].setLocation(99 + i * 2);
			}

			for (int i = 0; i < 16; i++) {
				pieces[i].setSide(0);
				pieces[i + 16].setSide(1);
			}
		}

		// Revives every piece, undoing captures from the previous game.
		for (int i = 0; i < pieces.length; i++) {
			pieces[i].dead = false;
		}
	}

	/**
	 * Snapshot layout: bytes 0, 2, 4 and 6 are the squares from, to, prevFrom and prevTo; bytes 1,
	 * 3, 5 and 7 are the matching piece indices; from byte 8 on, byte 8+i is the piece on square
	 * i, or -1. With flipPos every square goes through BoardUtils.ROTATE.
	 */
	public void setBoard(byte[] positions, boolean flipPos) {
		for (int i = 0; i < pieces.length; i++) {
			// Every piece starts dead and only those found in the snapshot are revived, so absent
			// pieces stay captured.
			pieces[i].dead = true;
		}
		for (int i = 0; i < positionIndex.length; i++) {
			positionIndex[i] = -1;
		}

		int[] pos = new int[] {-1, -1, -1, -1};
		for (int i = 0; i < pos.length; i++) {
			// Squares above 127 arrive as negative bytes and are lifted by 256, so -56 becomes
			// 200.
			pos[i] = (positions[i * 2] >= 0) ? positions[i * 2] : positions[i
					* 2] + 256;
			if (flipPos)
				pos[i] = BoardUtils.ROTATE(pos[i]);
		}

		from = pos[0];
		captured = positions[1];
		to = pos[1];
		toPiece = positions[3];

		prevFrom = pos[2];
		prevFromPiece = positions[5];
		prevTo = pos[3];
		prevToPiece = positions[7];

		// Square i reads byte i+8, so a 264-byte snapshot covers all 256 squares.
		for (int i = 0; i < positions.length - 8; i++) {
			if (positions[i + 8] != -1) {
				if (flipPos) {
					int pos2 = BoardUtils.ROTATE(i);
					positionIndex[pos2] = positions[i + 8];
					pieces[positionIndex[pos2]].setLocation(pos2);
					/* pieces are alive */
					pieces[positionIndex[pos2]].dead = false;
				} else {
					positionIndex[i] = positions[i + 8];
					pieces[positionIndex[i]].setLocation(i);
					/* pieces are alive */
					pieces[positionIndex[i]].dead = false;
				}
			}
		}
	}

	/**
	 * Only tests legality and leaves the board unchanged; doMove plays the move.
	 */
	public boolean tryMove(int from, int to) {
		return isValidMove(from, to);
	}

	/**
	 * Undo the last move, or the last two moves when steps is not 1
	 * 
	 * @param steps
	 *            The steps to go back
	 */
	protected void turnBack(int steps) {
		// Puts the mover's index back on from and the taken index, or -1, back on to, and restores
		// and relocates both pieces. Any steps value other than 1 also undoes the prev move. The
		// history fields themselves stay unchanged.
		if (steps == 1) {
			positionIndex[to] = toPiece;
			positionIndex[from] = captured;
			if (toPiece != -1) // if the latest position has a dead piece
			{
				pieces[toPiece].restore();

				pieces[toPiece].setLocation(to); // Change the location values of
													// the piece
			}
			if (captured != -1) {
				pieces[captured].restore();

				pieces[captured].setLocation(from); // Change the location values
													// of the piece
			}
		} else {
			positionIndex[to] = toPiece;
			positionIndex[from] = captured;
			if (toPiece != -1) // if the latest position has a dead piece
			{
				pieces[toPiece].restore();

				pieces[toPiece].setLocation(to); // Change the location values of
													// the piece
			}
			if (captured != -1) {
				pieces[captured].restore();

				pieces[captured].setLocation(from); // Change the location values
													// of the piece
			}
			// The earlier move is undone last, so squares touched by both moves end with their
			// earlier contents.
			positionIndex[prevTo] = prevToPiece;
			positionIndex[prevFrom] = prevFromPiece;
			if (prevToPiece != -1) // if the latest position has a dead piece
			{
				pieces[prevToPiece].restore();

				pieces[prevToPiece].setLocation(prevTo); // Change the location
															// values of the
															// piece
			}
			if (prevFromPiece != -1) {
				pieces[prevFromPiece].restore();

				pieces[prevFromPiece].setLocation(prevFrom); // Change the
																// location
																// values of the
																// piece
			}
		}
	}
}
