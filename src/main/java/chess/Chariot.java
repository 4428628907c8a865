package chess;

import app.board.BoardScreen;
import app.game.group.EncodedStrings;

// Slides along its rank or file until blocked; takes the first enemy piece in its way.
public class Chariot extends Piece {
    public Chariot(int p_side, boolean p_promoted) {
        super(p_side, p_promoted);

        initView(1, 4, 3, 3);
        location = 0;
        captured = false;
    }

    @Override
    public String getPieceName() {
        return index != -1 ? super.getPieceName() : EncodedStrings.chariotPieceName;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public boolean canMoveTo(XiangqiBoard board, int to) {
        if (BoardScreen.isViewing()) {
            return isViewing();
        }

        if (!inBoard(to) || to == location) {
            return false;
        }

        Piece pieceAtTo = board.getPieceAt(to);
        if (pieceAtTo != null && pieceAtTo.getColor() == color) {
            return false;
        }

        int delta;
        if (BoardUtils.POS_X(to) == BoardUtils.POS_X(location)) {
            delta = 16;
        } else if (BoardUtils.POS_Y(to) == BoardUtils.POS_Y(location)) {
            delta = 1;
        } else {
            return false;
        }

        for (int i = Math.min(location, to) + delta; i < Math.max(location, to); i = i + delta) {
            if (board.getPieceAt(i) != null) {
                return false;
            }
        }

        return true;
    }
}
