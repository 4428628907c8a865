package app.chess;

import chess.BoardUtils;

// One step along a rank or file, then one diagonally outward; blocked by a piece on the first step.
public class Horse extends ChessPiece {
	public Horse(int color) {
		super(color);
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	public boolean canMoveTo(Board board, int to) {
		int dx = BoardUtils.POS_X(to) - BoardUtils.POS_X(location);
		int dy = BoardUtils.POS_Y(to) - BoardUtils.POS_Y(location);
		if (!canLand(board, to) || Math.abs(dx * dy) != 2) {
			return false;
		}
		// the leg: the orthogonal neighbour on the long side of the move
		int leg = Math.abs(dx) == 2 ? location + dx / 2 : location + 16 * (dy / 2);
		return board.getPieceAt(leg) == null;
	}
}
