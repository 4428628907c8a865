/*
 * Decides and lists General moves: one orthogonal step to an empty or enemy square inside the
 * palace. The palace is x 3 to 5, and y 7 and above for side 1 or 2 and below for side 0.
 * getAvailableMove tries each of the four steps through canMoveTo. Generals facing each other
 * across a column are checked separately by XiangqiBoard.hoMatTuong.
 */
package chess;

import app.game.group.EncodedStrings;
import app.board.BoardScreen;

public class General extends Piece {
    /**
     * -1 and 1 move along the row, and -16 and 16 move one row up or down.
     */
    private static int[] GENERAL_OFFSETS = {
            -1, -16, 1, 16
    };

    public General(int p_side, boolean p_promoted) {
        super(p_side, p_promoted);

        initView(1, 1, 2, 4);
        location = 0;
        captured = false;
    }

    @Override
    public String getPieceName() {
        return index != -1 ? super.getPieceName() : EncodedStrings.generalPieceName;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean canMoveTo(XiangqiBoard board, int to) {
        if (BoardScreen.isViewing()) {
            return isViewing();
        }

        if (!inBoard(to)) {
            return false;
        }

        Piece pieceAtTo = board.getPieceAt(to);
        // Targets of the piece's own colour are refused before the step itself is checked.
        if (pieceAtTo != null && pieceAtTo.getColor() == color) {
            return false;
        }

        for (int i = 0; i < GENERAL_OFFSETS.length; i++) {
            if (location + GENERAL_OFFSETS[i] == to) {
                int toX = BoardUtils.POS_X(to);
                int toY = BoardUtils.POS_Y(to);

                // A step that leaves the palace is refused even when the square is on the board;
                // for example, x 5 plus 1 gives 6.
                if (toX < 3 || toX > 5)
                    return false;
                if (side == 1) {
                    // side 1 at bottom
                    if (toY < 7) { // y > 6
                        return false;
                    }
                } else {
                    // side 0 at top
                    if (toY > 2) { // y < 3
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public int[] getAvailableMove(XiangqiBoard board) {
        // There are four slots, one per step, and unused ones stay -1.
        int[] availableMoves = new int[4];
        for (int i = 0; i < availableMoves.length; i++) {
            availableMoves[i] = -1;
        }

        int countMoves = 0;
        for (int i = 0; i < GENERAL_OFFSETS.length; i++) {
            if (canMoveTo(board, location + GENERAL_OFFSETS[i])) {
                availableMoves[countMoves] = location + GENERAL_OFFSETS[i];
                countMoves++;
            }
        }

        return availableMoves;
    }
}
