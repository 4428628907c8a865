package app.chess;

// One step forward; once across the river also one step sideways; never back.
public class Soldier extends ChessPiece {
	public Soldier(int color) {
		super(color);
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public boolean canMoveTo(Board board, int to) {
		if (!canLand(board, to)) {
			return false;
		}
		// side 1 plays up the screen, side 0 down
		if (to == location + (side == 1 ? -16 : 16)) {
			return true;
		}
		return !onOwnHalf(location) && (to == location - 1 || to == location + 1);
	}
}
