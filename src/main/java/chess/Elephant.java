/*
 * Decides and lists Elephant moves: two diagonal steps along one offset. The move is blocked when
 * the square after the first step is occupied and, when limited is set, it must stay on its own
 * half of the board. getAvailableMove tries the four doubled offsets through canMoveTo and packs
 * the passing squares into an array padded with -1.
 */
package chess;

import app.game.group.EncodedStrings;
import app.board.BoardScreen;

public class Elephant extends Piece {
    /**
     * Each offset is one diagonal step, where ±16 changes the row and ±1 the column, so -17 is one
     * row up and one column left.
     */
    private static int[] ELEPHANT_OFFSETS = {
            -17, -15, 17, 15
    };

    public Elephant(int p_side, boolean p_promoted) {
        super(p_side, p_promoted);

        initView(1, 3, 3, 2);
        location = 0;
        captured = false;
    }

    @Override
    public String getPieceName() {
        return index != -1 ? super.getPieceName() : EncodedStrings.elephantPieceName;
    }

    @Override
    public int getType() {
        return 2;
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
        if (pieceAtTo != null && pieceAtTo.getColor() == color) {
            return false;
        }

        for (int i = 0; i < ELEPHANT_OFFSETS.length; i++) {
            // The target must be exactly two steps of one offset away, and the square one step
            // along that offset is the eye. For example, from 100 the target 66 uses -17, so a
            // piece on eye square 83 blocks the move.
            if (location + 2 * ELEPHANT_OFFSETS[i] == to) {
                if (board.getPieceAt(location + ELEPHANT_OFFSETS[i]) != null) {
                    return false;
                } else {
                    // limited keeps the piece on its own half: side 1 needs y of 5 or more, and
                    // side 0 needs y of 4 or less.
                    if (limited) {
                        if (side == 1) {
                            // side 1 at bottom
                            if (BoardUtils.POS_Y(to) < 5) {
                                return false;
                            }
                        } else {
                            // side 0 at top
                            if (BoardUtils.POS_Y(to) > 4) {
                                return false;
                            }
                        }
                    }

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int[] getAvailableMove(XiangqiBoard board) {
        // There are four slots, one per diagonal, and unused ones stay -1.
        int[] availableMoves = new int[4];
        for (int i = 0; i < availableMoves.length; i++) {
            availableMoves[i] = -1;
        }

        int countMoves = 0;

        for (int i = 0; i < ELEPHANT_OFFSETS.length; i++) {
            if (canMoveTo(board, location + 2 * ELEPHANT_OFFSETS[i])) {
                availableMoves[countMoves] = location + 2 * ELEPHANT_OFFSETS[i];
                countMoves++;
            }
        }

        return availableMoves;
    }
}
