package chess;

import app.board.BoardScreen;
import app.game.group.EncodedStrings;

// One step forward; once across the river also one step sideways; never back.
public class Soldier extends Piece {
    public Soldier(int p_side, boolean p_promoted) {
        super(p_side, p_promoted);

        initView(2, 3, 4, 2);
        location = 0;
        captured = false;
    }

    @Override
    public String getPieceName() {
        return index != -1 ? super.getPieceName() : EncodedStrings.soldierPieceName;
    }

    @Override
    public int getType() {
        return 6;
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

        // side 1 plays up the screen, side 0 down
        if (to == location + (side == 1 ? -16 : 16)) {
            return true;
        }

        boolean acrossRiver = side == 1 ? BoardUtils.POS_Y(location) < 5 : BoardUtils.POS_Y(location) > 4;
        return acrossRiver && (to == location - 1 || to == location + 1);
    }
}
