/*
 * Decides and lists Horse moves: eight L-shaped jumps taken from HORSE_MOVES. Each jump is blocked
 * when its matching HORSE_LEGS square next to the horse is occupied. getAvailableMove tests each
 * jump through canMoveTo and packs the passing squares into an array padded with -1.
 */
package chess;

public class Horse extends Piece {
    /**
     * Rows are 16 squares apart, so -18 is one row up and two columns left, and -33 is two rows up
     * and one column left.
     */
    private static int[] HORSE_MOVES = {
            -16 - 2, -(1 << 5) - 1, -(1 << 5) + 1, -16 + 2, (16) + 2, (1 << 5) + 1, (1 << 5) - 1, 16 - 2
    };

    // blocking square for each entry of HORSE_MOVES
    private static int[] HORSE_LEGS = {
            -1, -16, -16, 1, 1, 16, 16, -1
    };

    public Horse(int p_side, boolean p_promoted) {
        super(p_side, p_promoted);

        initView(2, 2, 4, 1);
        location = 0;
        captured = false;
    }

    @Override
    public String getPieceName() {
        return index != -1 ? super.getPieceName() : "Mã";
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean canMoveTo(XiangqiBoard board, int to) {
        if (!inBoard(to)) {
            return false;
        }

        Piece pieceAtTo = board.getPieceAt(to);
        if (pieceAtTo != null && pieceAtTo.getColor() == color) {
            return false;
        }

        for (int i = 0; i < HORSE_MOVES.length; i++) {
            // The leg is the square one step from the horse toward the long side of the L. For
            // example, move +33 (two rows down, one column right) has leg +16, so a piece there
            // blocks the move. Only the first matching offset decides the result.
            if (location + HORSE_MOVES[i] == to) {
                if (board.getPieceAt(location + HORSE_LEGS[i]) != null) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int[] getAvailableMove(XiangqiBoard board) {
        // There are eight slots, one per jump, and unused ones stay -1.
        int[] availableMoves = new int[8];
        for (int i = 0; i < availableMoves.length; i++) {
            availableMoves[i] = -1;
        }

        int countMoves = 0;

        for (int i = 0; i < HORSE_MOVES.length; i++) {
            if (canMoveTo(board, location + HORSE_MOVES[i])) {
                availableMoves[countMoves] = location + HORSE_MOVES[i];
                countMoves++;
            }
        }

        return availableMoves;
    }
}
