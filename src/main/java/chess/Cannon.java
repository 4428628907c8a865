/*
 * Decides and lists Cannon moves on the board that XiangqiBoard stores with 16 squares per row.
 * canMoveTo checks one target square. A quiet move needs an empty target and a clear straight
 * line, while a capture needs an enemy target with exactly one piece in between. getAvailableMove
 * calls canMoveTo for every square of the cannon's row and column and collects the squares that
 * pass. While the board screen is in viewing mode, canMoveTo returns whatever isViewing() gives,
 * without looking at the board.
 */
package chess;

import app.game.group.EncodedStrings;
import app.board.BoardScreen;

public class Cannon extends Piece {
    public Cannon(int p_side, boolean p_promoted) {
        super(p_side, p_promoted);

        initView(2, 1, 3, 4);
        location = 0;
        captured = false;
    }

    @Override
    public String getPieceName() {
        return index != -1 ? super.getPieceName() : EncodedStrings.cannonPieceName;
    }

    @Override
    public int getType() {
        return 5;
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
        // A target counts as an enemy only if both its colour and its side differ. Any other
        // occupied target, or one not in line with the cannon, falls through to the final false.
        if (pieceAtTo != null) {
            // capturing needs exactly one piece in between
            if (pieceAtTo.getColor() != color && pieceAtTo.side != side) {
                // Same x means same column, so the scan steps by 16 (one row) from the lower
                // square to the higher and counts the occupied squares strictly between them. For
                // example, from 20 to 68 it checks squares 36 and 52: one screen piece allows the
                // capture, and zero or two do not.
                if (BoardUtils.POS_X(to) == BoardUtils.POS_X(location)) {
                    int min = Math.min(location, to);
                    int max = Math.max(location, to);
                    int delta = (1) << 4;
                    int countHu = 0;
                    for (int i = min + delta; i < max; i = i + delta) {
                        Piece middlePiece = board.getPieceAt(i);
                        if (middlePiece != null) {
                            countHu++;
                        }
                    }
                    if (countHu == 1) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (BoardUtils.POS_Y(to) == BoardUtils.POS_Y(location)) {
                    int min = Math.min(location, to);
                    int max = Math.max(location, to);
                    int delta = 1;
                    int countHu = 0;
                    for (int i = min + delta; i < max; i = i + delta) {
                        Piece middlePiece = board.getPieceAt(i);
                        if (middlePiece != null) {
                            countHu++;
                        }
                    }
                    if (countHu == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            // The target is empty here, so any piece strictly between the two squares on the
            // shared column blocks the move.
            if (BoardUtils.POS_X(to) == BoardUtils.POS_X(location)) {
                int min = Math.min(location, to);
                int max = Math.max(location, to);
                int delta = (1) << 4;

                for (int i = min + delta; i < max; i = i + delta) {
                    Piece middlePiece = board.getPieceAt(i);
                    if (middlePiece != null) {
                        return false;
                    }
                }
                return true;
            } else if (BoardUtils.POS_Y(to) == BoardUtils.POS_Y(location)) {
                int min = Math.min(location, to);
                int max = Math.max(location, to);
                int delta = 1;
                for (int i = min + delta; i < max; i = i + delta) {
                    Piece middlePiece = board.getPieceAt(i);

                    if (middlePiece != null) {
                        return false;
                    }
                }

                return true;
            }
        }

        // Diagonal or knight-like targets, and occupied targets that are not enemies, end here.
        return false;
    }

    @Override
    public int[] getAvailableMove(XiangqiBoard board) {
        // There is room for 20 squares. A row gives at most 8 targets and a column at most 9, not
        // counting the cannon's own square, so 17 always fits. Unused slots stay -1, and
        // XiangqiBoard.isEnd skips them.
        int[] availableMoves = new int[20];
        for (int i = 0; i < availableMoves.length; i++) {
            availableMoves[i] = -1;
        }

        int countMoves = 0;

        // x runs over the 9 files of the cannon's rank, then y over the 10 ranks of its file. The
        // cannon's own square is rejected by canMoveTo because it holds a piece of the same
        // colour.
        for (int i = 0; i < 9; i++) {
            if (canMoveTo(board, BoardUtils.TO_SQ(i, BoardUtils.POS_Y(location)))) {
                availableMoves[countMoves] = BoardUtils.TO_SQ(i, BoardUtils.POS_Y(location));
                countMoves++;
            }
        }

        for (int i = 0; i < 10; i++) {
            if (canMoveTo(board, BoardUtils.TO_SQ(BoardUtils.POS_X(location), i))) {
                availableMoves[countMoves] = BoardUtils.TO_SQ(BoardUtils.POS_X(location), i);
                countMoves++;
            }
        }

        return availableMoves;
    }
}
