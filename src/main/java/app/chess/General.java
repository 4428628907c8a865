package app.chess;

// One step along a rank or file, inside its palace.
public class General extends ChessPiece {
	public General(int color) {
		super(color);
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public boolean canMoveTo(Board board, int to) {
		int step = Math.abs(to - location);
		return canLand(board, to) && (step == 1 || step == 16) && inPalace(to);
	}
}
