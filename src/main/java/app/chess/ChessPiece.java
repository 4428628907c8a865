package app.chess;

import app.board.SoundManager;
import chess.BoardUtils;
import codec.StringDecoder;
import utils.MenuFactory;
import widget.ScaledSpriteSheet;

// A xiangqi piece of the boards 2 and 23: a node of the board layer standing on one square of Board (BoardUtils),
// with its moves, its capture and its place on screen. Board marks a piece off the board as dead, the layers
// draw and touch only pieces not captured: restore() brings the two together.
public class ChessPiece extends p.a.h.h_2 {
	// the piece sheet's cell of each type (getType) for colour 0; colour 1 follows 7 cells on
	private static final int[] CELLS = { 0, 1, 2, 5, 3, 4, 6 };
	public int location;
	public boolean captured;
	public boolean dead;
	public boolean checking;
	public p.a.h.j_2 sprite;
	protected int color;
	// 1: the bottom half of the screen, 0: the top half
	protected int side;
	private Board board;
	private ChessPiece victim;

	public ChessPiece() {
	}

	public ChessPiece(int p_color) {
		color = p_color;
		int cell = CELLS[getType()] + 7 * color;
		initView(new ScaledSpriteSheet(StringDecoder.getInstance().decode("BA4YFT0ZDgoNADgAAQQRRxcBCQ=="), 64.0f, 64.0f), cell / 4 + 1, cell % 4 + 1, 0.5f);
	}

	protected void initView(ScaledSpriteSheet sheet, int col, int row, float scale) {
		sprite = MenuFactory.createSpriteFromAtlas(sheet, col, row);
		sprite.setScale(scale);
		sprite.setAnchorPoint(0.0f, 0.0f);
		setContentSize(p.a.m.f_2.make(sprite.getContentSize().a * scale, sprite.getContentSize().b * scale));
		addChild(sprite);
		setAnchorPoint(0.5f, 0.5f);
	}

	public int getType() {
		return 0;
	}

	public boolean canMoveTo(Board board, int to) {
		return false;
	}

	// every square the piece may go to by its own rule, then -1s
	public int[] getAvailableMove(Board board) {
		int[] moves = new int[20];
		int count = 0;
		for (int i = 0; i < moves.length; i++) {
			moves[i] = -1;
		}
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 9 && count < moves.length; x++) {
				if (canMoveTo(board, BoardUtils.TO_SQ(x, y))) {
					moves[count++] = BoardUtils.TO_SQ(x, y);
				}
			}
		}
		return moves;
	}

	// on the board and not on a piece of the same colour
	protected boolean canLand(Board board, int to) {
		if (to < 0 || to > 255 || to == location || BoardUtils.POS_X(to) < 0 || BoardUtils.POS_X(to) > 8
				|| BoardUtils.POS_Y(to) < 0 || BoardUtils.POS_Y(to) > 9) {
			return false;
		}
		ChessPiece other = board.getPieceAt(to);
		return other == null || other.getColor() != color;
	}

	protected boolean inPalace(int sq) {
		int y = BoardUtils.POS_Y(sq);
		return BoardUtils.POS_X(sq) >= 3 && BoardUtils.POS_X(sq) <= 5 && (side == 1 ? y >= 7 : y <= 2);
	}

	protected boolean onOwnHalf(int sq) {
		return side == 1 ? BoardUtils.POS_Y(sq) >= 5 : BoardUtils.POS_Y(sq) <= 4;
	}

	// pieces strictly between two squares of one rank or file, -1 if they share neither
	protected int countBetween(Board board, int from, int to) {
		int delta;
		if (BoardUtils.POS_X(from) == BoardUtils.POS_X(to)) {
			delta = 16;
		} else if (BoardUtils.POS_Y(from) == BoardUtils.POS_Y(to)) {
			delta = 1;
		} else {
			return -1;
		}
		int count = 0;
		for (int i = Math.min(from, to) + delta; i < Math.max(from, to); i += delta) {
			if (board.getPieceAt(i) != null) {
				count++;
			}
		}
		return count;
	}

	public int getColor() {
		return color;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int sq) {
		location = sq;
	}

	public void setSide(int p_side) {
		side = p_side;
	}

	// the centre of the piece's square on the board drawn at (160, 160), 32 points a square, bottom side below
	public p.a.m.c_2 getBoardCoordinate() {
		return p.a.m.c_2.ccp(32 + 32 * BoardUtils.POS_X(location), 16 + 32 * (9 - BoardUtils.POS_Y(location)));
	}

	public void rect(p.a.m.d_2 rect) {
		rect.set(0, 0, getContentSize().a, getContentSize().b);
	}

	// shown again if the board holds it on its square (after an undo), hidden while dead
	public void restore() {
		if (board != null && board.getPieceAt(location) == this) {
			dead = false;
		}
		captured = dead;
		stopAllActions();
		setVisible(!dead);
	}

	// the move's legal squares on the hint markers, the other markers hidden
	public void showAvailableMove(Board b, MoveHint[] hints) {
		board = b;
		int[] moves = getAvailableMove(b);
		int count = 0;
		for (int i = 0; i < moves.length && count < hints.length; i++) {
			if (moves[i] != -1 && b.isValidMove(location, moves[i])) {
				hints[count].setLocation(moves[i]);
				hints[count].setPosition(hints[count].getBoardCoordinate());
				hints[count++].setVisible(true);
			}
		}
		while (count < hints.length) {
			hints[count++].setVisible(false);
		}
	}

	// slides the piece to its new square; the taken piece goes when it arrives
	public void moveToSquare(Board b, int to, ChessPiece taken) {
		board = b;
		location = to;
		victim = taken;
		if (taken != null) {
			taken.board = b;
			taken.captured = true;
		}
		stopAllActions();
		runAction(p.a.a.d.l_2.actions(p.a.a.d.h_2.action(0.3f, getBoardCoordinate()), p.a.a.c.a_2.action(this, "onArrive")));
	}

	public void onArrive() {
		if (victim != null) {
			victim.setVisible(false);
			p.a.h.h_2 screen = getParent() != null ? getParent().getParent() : null;
			if (screen instanceof ChessBoardLayer) {
				((ChessBoardLayer) screen).explodeAt(victim);
			} else if (screen instanceof ChessGameLayer) {
				((ChessGameLayer) screen).explodeAt(victim);
			}
			victim = null;
			SoundManager.playSound(24);
		} else {
			SoundManager.playSound(23);
		}
	}
}
