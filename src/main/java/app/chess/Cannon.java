package app.chess;

// Slides along its rank or file like the chariot; takes only by jumping exactly one piece.
public class Cannon extends ChessPiece {
	public Cannon(int color) {
		super(color);
	}

	@Override
	public int getType() {
		return 5;
	}

	@Override
	public boolean canMoveTo(Board board, int to) {
		return canLand(board, to) && countBetween(board, location, to) == (board.getPieceAt(to) == null ? 0 : 1);
	}
}
