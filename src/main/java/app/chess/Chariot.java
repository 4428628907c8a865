package app.chess;

// Slides along its rank or file until blocked; takes the first enemy piece in its way.
public class Chariot extends ChessPiece {
	public Chariot(int color) {
		super(color);
	}

	@Override
	public int getType() {
		return 4;
	}

	@Override
	public boolean canMoveTo(Board board, int to) {
		return canLand(board, to) && countBetween(board, location, to) == 0;
	}
}
