package chess;

// Square geometry of the xiangqi boards: the 9x10 board sits in a 16x16 square array from file 3, rank 3,
// so square = (rank + 3) * 16 + file + 3 and a step is -16/+16 (rank) or -1/+1 (file).
public class BoardUtils {

	public static int POS_X(int sq) {
		return (sq & 15) - 3;
	}

	public static int POS_Y(int sq) {
		return (sq >> 4) - 3;
	}

	public static int TO_SQ(int x, int y) {
		return ((y + 3) << 4) + x + 3;
	}

	// the same square seen from the other side of the board
	public static int ROTATE(int sq) {
		return 254 - sq;
	}
}
