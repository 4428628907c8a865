package chess;

import app.board.SoundManager;
import codec.StringDecoder;
import utils.MenuFactory;
import widget.ScaledSpriteSheet;

// A piece of the face-down xiangqi boards (ids 21, 24): a node of the piece layer standing on one square of
// XiangqiBoard (BoardUtils). A face-down (limited) piece moves as the piece of its starting square and keeps to
// its palace / half; when the server names what it is (index = its type, 0 general .. 6 soldier, see getType),
// its first move turns it face-up as that piece, free of those limits.
public class Piece extends p.a.h.h_2 {
	public int location;
	public boolean captured;
	public boolean checking;
	public p.a.h.j_2 sprite;
	// -1 until the server tells what this face-down piece is (XiangqiBoard.doMove)
	public int index = -1;
	protected boolean limited;
	protected int color;
	// 1: the bottom half of the screen, 0: the top half
	protected int side;
	private Piece victim;

	public Piece() {
	}

	public Piece(int p_color, boolean p_faceDown) {
		color = p_color;
		limited = p_faceDown;
	}

	// a piece of the given type (getType), face-down or not
	public static Piece createUPiece(int color, boolean faceDown, int type) {
		switch (type) {
		case 0:
			return new General(color, faceDown);
		case 1:
			return new Advisor(color, faceDown);
		case 2:
			return new Elephant(color, faceDown);
		case 3:
			return new Horse(color, faceDown);
		case 4:
			return new Chariot(color, faceDown);
		case 5:
			return new Cannon(color, faceDown);
		default:
			return new Soldier(color, faceDown);
		}
	}

	// cells of the piece sheet for colour 0 and colour 1; a face-down piece shows the back of its colour
	protected void initView(int col0, int row0, int col1, int row1) {
		sprite = MenuFactory.createSpriteFromAtlas(new ScaledSpriteSheet(StringDecoder.getInstance().decode("BA4YFT0ZDgoNADgAAQQRRxcBCQ=="), 64.0f, 64.0f),
				limited ? 4 : color == 0 ? col0 : col1, limited ? 3 + color : color == 0 ? row0 : row1);
		sprite.setScale(0.5f);
		sprite.setAnchorPoint(0.0f, 0.0f);
		setContentSize(p.a.m.f_2.make(sprite.getContentSize().a / 2, sprite.getContentSize().b / 2));
		addChild(sprite);
		setAnchorPoint(0.5f, 0.5f);
	}

	// the name of what a face-down piece turned out to be
	public String getPieceName() {
		return index >= 0 ? createUPiece(color, false, index).getPieceName() : null;
	}

	public int getType() {
		return -1;
	}

	public boolean canMoveTo(XiangqiBoard board, int to) {
		return false;
	}

	// every square the piece may go to by its own rule, then -1s
	public int[] getAvailableMove(XiangqiBoard board) {
		int[] availableMoves = new int[20];
		int countMoves = 0;
		for (int i = 0; i < availableMoves.length; i++) {
			availableMoves[i] = -1;
		}
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 9 && countMoves < availableMoves.length; x++) {
				if (canMoveTo(board, BoardUtils.TO_SQ(x, y))) {
					availableMoves[countMoves++] = BoardUtils.TO_SQ(x, y);
				}
			}
		}
		return availableMoves;
	}

	public boolean inBoard(int sq) {
		return sq >= 0 && sq < 256 && BoardUtils.POS_X(sq) >= 0 && BoardUtils.POS_X(sq) < 9
				&& BoardUtils.POS_Y(sq) >= 0 && BoardUtils.POS_Y(sq) < 10;
	}

	// a watcher moves no piece
	public boolean isViewing() {
		return false;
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

	public void restore() {
		stopAllActions();
		setVisible(!captured);
	}

	// the move's legal squares on the hint markers, the other markers hidden
	public void showAvailableMove(XiangqiBoard board, SpritePiece[] hints) {
		int[] moves = getAvailableMove(board);
		int count = 0;
		for (int i = 0; i < moves.length && count < hints.length; i++) {
			if (moves[i] != -1 && board.isValidMove(location, moves[i])) {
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
	public void moveToSquare(XiangqiBoard board, int to, Piece taken) {
		Piece mover = limited && index >= 0 ? turnUp(board) : this;
		mover.location = to;
		mover.victim = taken;
		if (taken != null) {
			taken.captured = true;
		}
		mover.stopAllActions();
		mover.runAction(p.a.a.d.l_2.actions(p.a.a.d.h_2.action(0.3f, mover.getBoardCoordinate()),
				p.a.a.c.a_2.action(mover, "onArrive")));
	}

	public void onArrive() {
		if (victim != null) {
			victim.setVisible(false);
			p.a.h.h_2 screen = getParent() != null ? getParent().getParent() : null;
			if (screen instanceof ChessBoardLayer) {
				((ChessBoardLayer) screen).explodeAt(victim);
			} else if (screen instanceof ChessBoardLayer2) {
				((ChessBoardLayer2) screen).explodeAt(victim);
			}
			victim = null;
			SoundManager.playSound(24);
		} else {
			SoundManager.playSound(23);
		}
	}

	// puts the face-up piece the server named in this one's place, on the board and on screen
	private Piece turnUp(XiangqiBoard board) {
		Piece up = createUPiece(color, false, index);
		up.side = side;
		up.location = location;
		up.setPosition(p.a.m.c_2.ccp(getPosition().a, getPosition().b));
		up.setTag(2010);
		for (int i = 0; i < board.pieces.length; i++) {
			if (board.pieces[i] == this) {
				board.pieces[i] = up;
			}
		}
		if (getParent() != null) {
			getParent().addChild(up, 100);
			removeFromParentAndCleanup(true);
		}
		return up;
	}
}
