package app.chess;

// One step diagonally, inside its palace.
public class Advisor extends ChessPiece {
	public Advisor(int color) {
		super(color);
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public boolean canMoveTo(Board board, int to) {
		int step = Math.abs(to - location);
		return canLand(board, to) && (step == 15 || step == 17) && inPalace(to);
	}
}
