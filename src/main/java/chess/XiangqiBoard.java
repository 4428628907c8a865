/*
 * Holds a Xiangqi position as 32 Piece objects plus a 256-entry map from square to piece index,
 * and remembers the latest two moves. resetBoard or setBoard must fill both before any query,
 * because initPieces leaves the pieces array empty. Move legality runs through isValidMove, which
 * briefly plays the move on the shared map and then undoes it. While the move is in place, it asks
 * hoMatTuong whether the generals face each other and isCheckMate whether the mover's general is
 * attacked. isEnd and tryMove build on isValidMove, and doMove applies an accepted move to the
 * map, the history and the piece's display.
 */
package chess;

import app.board.BoardScreen;
import p.a.h.h_2;

public class XiangqiBoard {
    /**
     * Slots 0 to 15 hold colour 0 and slots 16 to 31 hold colour 1. Slots 0 and 16 are the
     * generals, which hoMatTuong and isCheckMate look up by index.
     */
    public Piece[] pieces;

    // matrix with pieces
    protected int[] pieceIndexBySquare;

    /**
     * The square and piece index of the move before the current one, where -1 means none. doMove
     * shifts the current move into these fields.
     */
    private int lastFromSquare;

    private int lastFromIndex;

    private int lastToSquare;

    private int lastToIndex;

    /**
     * The square and piece index of the latest move. toIndex holds whatever stood on the target:
     * the captured piece's index, or -1.
     */
    private int fromSquare;

    private int fromIndex;

    private int toSquare;

    private int toIndex;

    // side player is playing
    public int playerSide;

    /**
     * The history starts at -1, meaning no move, and the position stays empty until resetBoard or
     * setBoard runs.
     */
    public XiangqiBoard() {
        // init last move
        lastFromSquare = -1;
        lastFromIndex = -1;
        lastToSquare = -1;
        lastToIndex = -1;
        // current move
        fromSquare = -1;
        fromIndex = -1;
        toSquare = -1;
        toIndex = -1;

        initPieces();
    }

    protected void turnBack(int passiveIndex) {
    }

    /**
     * Applies a move the caller has already checked. idNewHuPos becomes the moving piece's index
     * value and idCaptured the captured piece's. The current move is copied into the last-move
     * fields first, so the fields hold the two latest moves.
     */
    protected void doMove(int fromSq, int toSq, int idNewHuPos, int idCaptured) {
        lastFromSquare = fromSquare;
        lastFromIndex = fromIndex;

        lastToSquare = toSquare;
        lastToIndex = toIndex;

        fromSquare = fromSq;
        toSquare = toSq;
        // Both indexes are read before the map changes, so toIndex records the captured piece, or
        // -1 for an empty target.
        fromIndex = pieceIndexBySquare[fromSq];
        toIndex = pieceIndexBySquare[toSq];

        Piece captured = null;

        if (getPieceAt(toSq) != null) {
            captured = getPieceAt(toSq);
            captured.captured = true;
        }
        Piece piece = getPieceAt(fromSq);

        h_2 parent = piece.getParent();
        piece.index = idNewHuPos;
        // Raises the moving piece to z order 100 so it draws above the other children.
        parent.reorderChild(piece, 100);

        if (captured != null) {
            captured.index = idCaptured;
        }

        // moveToSquare runs before the map update, so while it runs the map still shows the
        // captured piece on the target square.
        piece.moveToSquare(this, toSq, captured);
        pieceIndexBySquare[toSq] = pieceIndexBySquare[fromSq];
        pieceIndexBySquare[fromSq] = -1;
    }

    /**
     * Returns the first piece whose checking flag isCheckMate set, or null. The flags reflect only
     * the most recent isCheckMate call.
     */
    public Piece getCheckingMatePiece() {
        Piece checkingPiece = null;
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i].checking) {
                checkingPiece = pieces[i];
                break;
            }
        }

        return checkingPiece;
    }

    public Piece getPieceAt(int sq) {
        // Squares outside 0 to 255, and map entries outside 0 to 31 such as -1, give null rather
        // than an exception.
        return sq >= 0 && sq < pieceIndexBySquare.length && pieceIndexBySquare[sq] >= 0 && pieceIndexBySquare[sq] < 32 ? pieces[pieceIndexBySquare[sq]] : null;
    }

    public Piece getPieceAt(int posX, int posY) {
        return getPieceAt(BoardUtils.TO_SQ(posX, posY));
    }

    /**
     * Returns true only when both generals (slots 0 and 16) share a column with every square
     * between them empty. The loop steps 16 at a time from the lower square, so generals on 55 and
     * 199 check squares 71, 87 and so on up to 183.
     */
    public boolean hoMatTuong() {
        boolean ho = true;
        Piece tuongX = pieces[16];  // tuong ben trai
        Piece tuongT = pieces[0];   // tuong ben phai

        int locationX = tuongX.getLocation();
        int locationT = tuongT.getLocation();

        if (BoardUtils.POS_X(locationX) == BoardUtils.POS_X(locationT)) {
            boolean hoDoiMat = true;
            for (int i = Math.min(locationX, locationT) + (1 << 4); i < Math.max(locationX, locationT); i += (1 << 4)) {
                if (pieceIndexBySquare[i] != -1) {
                    hoDoiMat = false;
                }
            }

            if (hoDoiMat) {
                return ho;
            }
        }

        return false;
    }

    public void initPieces() {
        // 256 entries make a 16 by 16 grid. Java starts them at 0, not -1, so the map is usable
        // only after resetBoard or setBoard fills it.
        pieceIndexBySquare = new int[16 * 16];

        pieces = new Piece[32];
    }

    /**
     * Tells whether the general of colour side is attacked by any uncaptured piece of the other
     * colour, and marks the first attacker it finds with checking. It picks the general by
     * comparing slot 0's colour with side, so slots 0 and 16 must hold the generals.
     */
    public boolean isCheckMate(int side) {
        if (BoardScreen.isViewing()) {
            return false;
        }

        Piece tuong = null;

        if (pieces[0].getColor() == side)
            tuong = pieces[0];
        else
            tuong = pieces[16];

        // 0: tuong trai
        // 1: sy trai        16: tuong phai
        // 2: sy phai        17: sy trai
        // 3: tuong1 trai    18: sy phai
        // 4: tuong1 phai    19: tuong1 trai
        // 5: ma1 trai       20: tuong1 phai
        // 6: ma1 phai       21: ma1 trai
        // 7: xe1 trai       22: ma1 phai
        // 8: xe1 phai       23: xe1 trai
        // 9: phao1 trai     24: xe1 phai
        // 10: phao1 phai    25: phao1 trai
        // 11: tot1          26: phao1 phai
        // 12: tot2          27: tot1
        // 13: tot3          28: tot2
        // 14: tot4          29: tot3
        // 15: tot5          30: tot4
        // 31: tot5

        // diem va duong chieu
        for (int i = 0; i < pieces.length; i++) {
            // Every flag is cleared first, so at most one piece is marked after the call.
            pieces[i].checking = false;
        }

        for (int i = 0; i < pieces.length; i++) {
            // Captured pieces are skipped, and isValidMove relies on this by marking a trial
            // capture as captured.
            if (pieces[i].captured)
                continue;

            if (pieces[i].getColor() != side) {
                int[] availableMoves = pieces[i].getAvailableMove(this);
                for (int j = 0; j < availableMoves.length; j++) {
                    if (availableMoves[j] == tuong.getLocation()) {
                        if (pieces[i].canMoveTo(this, availableMoves[j])) {
                            pieces[i].checking = true;
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns true when colour side has no legal move. Every candidate square of each uncaptured
     * piece goes through isValidMove, and the first legal move returns false. Whether the side is
     * also in check is left to isCheckMate.
     */
    public boolean isEnd(int side) {
        if (BoardScreen.isViewing()) {
            return false;
        }

        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i].captured)
                continue;
            if (pieces[i].getColor() == side) {
                int[] availableMoves = pieces[i].getAvailableMove(this);
                for (int j = 0; j < availableMoves.length; j++) {
                    if (availableMoves[j] != -1) {
                        if (isValidMove(pieces[i].getLocation(), availableMoves[j])) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks a move by playing it on the shared map and restoring the map before every return, so
     * the board is unchanged afterward. The checks run in order: the target is empty or holds the
     * other colour, the generals must not end up facing, the piece's own rule must allow the move
     * from its original square, and afterward the mover's own general must not be attacked.
     */
    public boolean isValidMove(int fromLoc, int toLoc) {
        Piece piece = getPieceAt(fromLoc);

        if (piece == null)
            return false;

        if (piece.getColor() == playerSide || piece.getColor() != playerSide) {

            Piece captured = getPieceAt(toLoc);

            // can go
            if (captured == null || (piece.getColor() != captured.getColor())) {

                int idFrom = pieceIndexBySquare[fromLoc];
                int idTo = pieceIndexBySquare[toLoc];

                // changes matrix
                piece.setLocation(toLoc);
                pieceIndexBySquare[fromLoc] = -1;
                pieceIndexBySquare[toLoc] = idFrom;

                // Facing generals make the move illegal: the map is restored and the method ends
                // at the final return false.
                if (hoMatTuong()) {
                    // restore matrix
                    pieceIndexBySquare[fromLoc] = idFrom;
                    pieceIndexBySquare[toLoc] = idTo;
                    piece.setLocation(fromLoc);
                } else {
                    // restore matrix
                    pieceIndexBySquare[fromLoc] = idFrom;
                    pieceIndexBySquare[toLoc] = idTo;
                    piece.setLocation(fromLoc);

                    // canMoveTo runs on the restored map, so the piece's rule is judged from
                    // fromLoc.
                    if (piece.canMoveTo(this, toLoc)) {
                        // changes matrix
                        piece.setLocation(toLoc);
                        // The target piece is flagged captured during the trial so that
                        // isCheckMate skips it; otherwise a piece just taken could still seem to
                        // give check.
                        if (getPieceAt(toLoc) != null)
                            getPieceAt(toLoc).captured = true;
                        int idCap = pieceIndexBySquare[toLoc];
                        pieceIndexBySquare[toLoc] = pieceIndexBySquare[fromLoc];
                        pieceIndexBySquare[fromLoc] = -1;

                        // Checks the mover's own colour after the move. For example, moving a
                        // piece that shields the general from a chariot makes this true, and the
                        // move is then illegal.
                        boolean checkmate = isCheckMate(piece.getColor());

                        // restore matrix
                        pieceIndexBySquare[fromLoc] = pieceIndexBySquare[toLoc];
                        pieceIndexBySquare[toLoc] = idCap;
                        piece.setLocation(fromLoc);
                        // idCap is back on the target here, so this clears the trial captured
                        // flag. For an empty target idCap is -1, getPieceAt gives null and nothing
                        // is cleared.
                        if (getPieceAt(toLoc) != null)
                            getPieceAt(toLoc).captured = false;

                        // khong bi chieu luc di qua o
                        if (!checkmate) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sets up the opening position. The history and map are cleared and 32 new pieces are built.
     * The player's colour goes on the bottom squares 195 to 203 and the other colour on 51 to 59,
     * so playerSide must be set before this call.
     */
    public void resetBoard() {
        this.lastFromSquare = -1;
        this.lastFromIndex = -1;
        this.lastToSquare = -1;
        this.lastToIndex = -1;
        this.fromSquare = -1;
        this.fromIndex = -1;
        this.toSquare = -1;
        this.toIndex = -1;

        for (int i = 0; i < pieceIndexBySquare.length; i++) {
            pieceIndexBySquare[i] = -1;
        }

        // 0: tuong trai
        // 1: sy trai        16: tuong phai
        // 2: sy phai        17: sy trai
        // 3: tuong1 trai    18: sy phai
        // 4: tuong1 phai    19: tuong1 trai
        // 5: ma1 trai       20: tuong1 phai
        // 6: ma1 phai       21: ma1 trai
        // 7: xe1 trai       22: ma1 phai
        // 8: xe1 phai       23: xe1 trai
        // 9: phao1 trai     24: xe1 phai
        // 10: phao1 phai    25: phao1 trai
        // 11: tot1          26: phao1 phai
        // 12: tot2          27: tot1
        // 13: tot3          28: tot2
        // 14: tot4          29: tot3
        // 15: tot5          30: tot4

        // color 0 pieces
        pieces[0] = new General(0, false);

        // Both colours follow the same slot order: general, two advisors, two elephants, two
        // horses, two chariots, two cannons and five soldiers. Only the generals are built with
        // promoted false.
        pieces[1] = new Advisor(0, true);

        pieces[2] = new Advisor(0, true);

        pieces[3] = new Elephant(0, true);

        pieces[4] = new Elephant(0, true);

        pieces[5] = new Horse(0, true);

        pieces[6] = new Horse(0, true);

        pieces[7] = new Chariot(0, true);

        pieces[8] = new Chariot(0, true);

        pieces[9] = new Cannon(0, true);

        pieces[10] = new Cannon(0, true);

        for (int i = 0; i < 5; i++) {
            pieces[i + 11] = new Soldier(0, true);
        }

        // color 1 pieces
        pieces[16] = new General(1, false);

        pieces[17] = new Advisor(1, true);

        pieces[18] = new Advisor(1, true);

        pieces[19] = new Elephant(1, true);

        pieces[20] = new Elephant(1, true);

        pieces[21] = new Horse(1, true);

        pieces[22] = new Horse(1, true);

        pieces[23] = new Chariot(1, true);

        pieces[24] = new Chariot(1, true);

        pieces[25] = new Cannon(1, true);

        pieces[26] = new Cannon(1, true);

        for (int i = 0; i < 5; i++) {
            pieces[i + 27] = new Soldier(1, true);
        }

        // When the player has colour 0, slots 0 to 15 take the bottom squares. Every map entry is
        // matched by a setLocation so the pieces and the map agree. The generals on 199 and 55 are
        // 144 apart, which is nine rows of 16.
        if (playerSide == 0) {
            pieceIndexBySquare[199] = 0;
            pieces[0].setLocation(199);
            pieceIndexBySquare[198] = 1;
            pieces[1].setLocation(198);
            pieceIndexBySquare[200] = 2;
            pieces[2].setLocation(200);
            pieceIndexBySquare[197] = 3;
            pieces[3].setLocation(197);
            pieceIndexBySquare[201] = 4;
            pieces[4].setLocation(201);
            pieceIndexBySquare[196] = 5;
            pieces[5].setLocation(196);
            pieceIndexBySquare[202] = 6;
            pieces[6].setLocation(202);
            pieceIndexBySquare[195] = 7;
            pieces[7].setLocation(195);
            pieceIndexBySquare[203] = 8;
            pieces[8].setLocation(203);
            pieceIndexBySquare[164] = 9;
            pieces[9].setLocation(164);
            pieceIndexBySquare[170] = 10;
            pieces[10].setLocation(170);
            // Soldiers go on every second square: i from 0 to 4 gives 147, 149, 151, 153 and 155.
            // The other colour uses 99 to 107 the same way.
            for (int i = 0; i < 5; i++) {
                pieceIndexBySquare[i * 2 + 147] = i + 11;
                pieces[i + 11].setLocation(i * 2 + 147);
            }

            pieceIndexBySquare[55] = 16;
            pieces[16].setLocation(55);
            pieceIndexBySquare[54] = 17;
            pieces[17].setLocation(54);
            pieceIndexBySquare[56] = 18;
            pieces[18].setLocation(56);
            pieceIndexBySquare[53] = 19;
            pieces[19].setLocation(53);
            pieceIndexBySquare[57] = 20;
            pieces[20].setLocation(57);
            pieceIndexBySquare[52] = 21;
            pieces[21].setLocation(52);
            pieceIndexBySquare[58] = 22;
            pieces[22].setLocation(58);
            pieceIndexBySquare[51] = 23;
            pieces[23].setLocation(51);
            pieceIndexBySquare[59] = 24;
            pieces[24].setLocation(59);
            pieceIndexBySquare[84] = 25;
            pieces[25].setLocation(84);
            pieceIndexBySquare[90] = 26;
            pieces[26].setLocation(90);
            for (int i = 0; i < 5; i++) {
                pieceIndexBySquare[i * 2 + 99] = i + 16 + 11;
                pieces[i + 27].setLocation(i * 2 + 99);
            }

            // The player's pieces get side 1 and the opponent's side 0, which the piece move rules
            // treat as bottom and top.
            for (int i = 0; i < 16; i++) {
                pieces[i].setSide(1);
                pieces[i + 16].setSide(0);
            }
        } else {
            // When the player has colour 1, the same squares are used with the two colour blocks
            // swapped.
            pieceIndexBySquare[199] = 16;
            pieces[16].setLocation(199);
            pieceIndexBySquare[198] = 17;
            pieces[17].setLocation(198);
            pieceIndexBySquare[200] = 18;
            pieces[18].setLocation(200);
            pieceIndexBySquare[197] = 19;
            pieces[19].setLocation(197);
            pieceIndexBySquare[201] = 20;
            pieces[20].setLocation(201);
            pieceIndexBySquare[196] = 21;
            pieces[21].setLocation(196);
            pieceIndexBySquare[202] = 22;
            pieces[22].setLocation(202);
            pieceIndexBySquare[195] = 23;
            pieces[23].setLocation(195);
            pieceIndexBySquare[203] = 24;
            pieces[24].setLocation(203);
            pieceIndexBySquare[164] = 25;
            pieces[25].setLocation(164);
            pieceIndexBySquare[170] = 26;
            pieces[26].setLocation(170);
            for (int i = 0; i < 5; i++) {
                pieceIndexBySquare[i * 2 + 147] = i + 16 + 11;
                pieces[i + 16 + 11].setLocation(i * 2 + 147);
            }

            pieceIndexBySquare[55] = 0;
            pieces[0].setLocation(55);
            pieceIndexBySquare[54] = 1;
            pieces[1].setLocation(54);
            pieceIndexBySquare[56] = 2;
            pieces[2].setLocation(56);
            pieceIndexBySquare[53] = 3;
            pieces[3].setLocation(53);
            pieceIndexBySquare[57] = 4;
            pieces[4].setLocation(57);
            pieceIndexBySquare[52] = 5;
            pieces[5].setLocation(52);
            pieceIndexBySquare[58] = 6;
            pieces[6].setLocation(58);
            pieceIndexBySquare[51] = 7;
            pieces[7].setLocation(51);
            pieceIndexBySquare[59] = 8;
            pieces[8].setLocation(59);
            pieceIndexBySquare[84] = 9;
            pieces[9].setLocation(84);
            pieceIndexBySquare[90] = 10;
            pieces[10].setLocation(90);
            for (int i = 0; i < 5; i++) {
                pieceIndexBySquare[i * 2 + 99] = i + 11;
                pieces[i + 11].setLocation(i * 2 + 99);
            }

            for (int i = 0; i < 16; i++) {
                pieces[i].setSide(0);
                pieces[i + 16].setSide(1);
            }

        }

        // All 32 pieces start on the board.
        for (int i = 0; i < pieces.length; i++) {
            pieces[i].captured = false;
        }
    }

    /**
     * Loads a position from a byte array. Bytes 0 to 7 are four pairs of square and piece index,
     * for the current move and then the last move. Bytes 8 to 39 give each piece's up flag (0
     * means up) and bytes 40 to 71 its type. From byte 72 on, one byte per square holds a piece
     * index or -1. When IS_VERTICAL_ROTATE is set, every square goes through BoardUtils.ROTATE.
     */
    public void setBoard(byte[] matrix, boolean IS_VERTICAL_ROTATE) {
        int[] squares = {-1, -1, -1, -1};
        for (int i = 0; i < 4; i++) {
            // Squares are stored as unsigned bytes, so a negative byte is read back by adding 256;
            // for example, -57 becomes 199.
            squares[i] = matrix[i * 2] >= 0 ? matrix[i * 2] : 256 + matrix[i * 2];

            if (IS_VERTICAL_ROTATE) {
                squares[i] = BoardUtils.ROTATE(squares[i]);
            }
        }

        fromSquare = squares[0];
        // Piece indexes are read as signed bytes, without that correction.
        fromIndex = matrix[1];

        toSquare = squares[1];
        toIndex = matrix[3];

        lastFromSquare = squares[2];
        lastFromIndex = matrix[5];

        lastToSquare = squares[3];
        lastToIndex = matrix[7];

        // set pieces
        for (int i = 0; i < 32; i++) {
            int co = i < 16 ? 0 : 1;
            boolean isUp = matrix[i + 8] == 0;
            byte type = matrix[i + 40];

            pieces[i] = Piece.createUPiece(co, isUp, type);
            // A piece's side is 1 when its colour is the player's, which matches resetBoard.
            pieces[i].setSide(co == playerSide ? 1 : 0);
        }

        for (int i = 0; i < pieces.length; i++) {
            // Every piece starts as captured, and only pieces found in the square section below
            // are put back. A piece missing from that section stays off the board.
            pieces[i].captured = true;
        }

        // set pieceIndexBySquare
        for (int j = 0; j < pieceIndexBySquare.length; j++) {
            pieceIndexBySquare[j] = -1;
        }

        // The square section must not be longer than the 256-entry map, and each entry other than
        // -1 must be a piece index from 0 to 31.
        for (int i = 0; i < matrix.length - 72; i++) {
            if (matrix[i + 72] != -1) {
                if (IS_VERTICAL_ROTATE) {
                    // With rotation, the byte for square i is stored at ROTATE(i), and the piece's
                    // location follows it.
                    int rotate = BoardUtils.ROTATE(i);
                    pieceIndexBySquare[rotate] = matrix[i + 72];
                    pieces[pieceIndexBySquare[rotate]].setLocation(rotate);
                    pieces[pieceIndexBySquare[rotate]].captured = false;
                } else {
                    pieceIndexBySquare[i] = matrix[i + 72];
                    pieces[pieceIndexBySquare[i]].setLocation(i);
                    pieces[pieceIndexBySquare[i]].captured = false;
                }
            }
        }
    }

    /**
     * Checks whether a move between two squares is legal
     *
     * @param fromLoc From square
     * @param toLoc   To square
     * @return true if the move is legal, false otherwise
     */
    public boolean tryMove(int fromLoc, int toLoc) {
        return isValidMove(fromLoc, toLoc);
    }

    /**
     * A square can be picked only when it holds a piece of playerSide's colour. Empty or off-map
     * squares give null from getPieceAt, and so false.
     */
    public boolean canSelect(int posX, int posY) {
        Piece piece = getPieceAt(posX, posY);

        if (piece != null && piece.getColor() == playerSide) {
            return true;
        }

        return false;
    }

}
