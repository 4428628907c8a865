package app.chess;

// Two steps diagonally, not over its blocked middle square, never across the river.
public class Elephant extends ChessPiece {
	public Elephant(int color) {
		super(color);
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public boolean canMoveTo(Board board, int to) {
		int step = Math.abs(to - location);
		return canLand(board, to) && (step == 30 || step == 34) && onOwnHalf(to)
				&& board.getPieceAt((location + to) / 2) == null;
	}
}
