/*
 * Runs the chess table screen on top of BoardScreen. The constructor builds every node once: the
 * board background, a pool of move hints, the effect animations, the three clock labels and the
 * play menu. A touch first picks a piece, and a second touch on a hint calls handleMove and
 * doMove, which try the move on Board and send it through the connection. Moves arriving in
 * onOpponentTurnPos are replayed on Board and can show the check effect. selectedPiece and
 * targetPoint are shared across the touch handlers and doMove, and local input is taken only while
 * viewingGameId is -1 and currentPlayerIndex is 0.
 */
package app.chess;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.board.BoardScreen;
import app.board.CountdownBar;
import app.board.PlayerSeatView;
import app.board.SoundManager;
import chess.BoardUtils;

import java.util.ArrayList;

import widget.ButtonSprite;
import widget.ScaledSpriteSheet;
import utils.MenuFactory;
import codec.Selector;

public class ChessBoardLayer extends BoardScreen {
	/**
	 * Fixed pool of 20 hints created in renderAvailablPoints; showAvailableMove fills them and
	 * invisibleAllPoints hides every one of them.
	 */
	private MoveHint[] pointMarkers;
	private p.a.h.j_2 clickMarker;
	private p.a.a.a.c_2 clickMarkerAction;
	private p.a.h.j_2 explosionSprite;
	private p.a.a.d.a_2 explosionAction;
	/**
	 * True while hints are on screen; ccTouchesBegan then tests the hints before the pieces.
	 */
	private boolean pointsVisible = false;
	/**
	 * Minute and second pairs for the A and B clocks; onClockTick counts them down and
	 * resetAllClock puts both back to 20:00.
	 */
	private int timeMinutesA;
	private int timeSecondsA;
	private int timeMinutesB;
	private int timeSecondsB;
	/**
	 * Counts onClockTick calls down from 120; a player's second is taken off only when it reaches
	 * 0.
	 */
	private int tickCounter;
	private ButtonSprite chatButton;
	private p.a.h.g_2 clockLabelA;
	private p.a.h.g_2 clockLabelB;

	/**
	 * Lazily created by getInstance; after clearInstance the next getInstance builds a fresh
	 * layer.
	 */
	private static ChessBoardLayer instance;

	private p.a.g.f_2 drawMenuItem;
	private p.a.g.f_2 undoMenuItem;
	private p.a.g.f_2 resignMenuItem;
	private p.a.h.j_2 turnBlinkSprite;
	private p.a.a.a.c_2 turnBlinkAction;

	public static final p.a.m.c_2 boardOrigin = p.a.m.c_2.make(160.0f, 160.0f);
	public ScaledSpriteSheet portrait;
	private Board board;
	/**
	 * Set by ccTouchesBegan and read by ccTouchesEnded, handleMove and doMove; cleared after a
	 * move attempt, a turn-back or an incoming move.
	 */
	private ChessPiece selectedPiece;
	/**
	 * Hint chosen by the current touch, or null when the touch missed every hint; doMove reads its
	 * location as the move target.
	 */
	private MoveHint targetPoint;
	private p.a.h.j_2 boardBackground;
	private p.a.h.g_2 tickLabel;
	private p.a.h.j_2 checkMateSprite;
	private p.a.a.a.c_2 checkMateAction;

	/**
	 * Added at z 3, so pieces, hints and effects placed here draw above the background sprites
	 * added straight to this layer.
	 */
	private p.a.h.h_2 boardLayer;

	/**
	 * Order matters: boardLayer must exist before renderAvailablPoints, renderExplodeEffect and
	 * renderEffect, because they all add children to it.
	 */
	public ChessBoardLayer() {
		renderBoardBackground();
		this.boardLayer = p.a.f.b_2.node_2();
		addChild(this.boardLayer, 3);
		this.portrait = new ScaledSpriteSheet(StringCodec.StringDecoder.getInstance().decode("BAIFABEaOB8HAAQEMgQOCBRBHgsA"), 64.0f, 64.0f);
		this.board = new Board();
		renderAvailablPoints();
		renderPlayMenu();
		renderExplodeEffect();
		// Each renderEffect call returns a two-slot array: the node at index 0 and its action at
		// index 1.
		Object[] checkMateEffect = renderEffect(StringCodec.StringDecoder.getInstance().decode("BAkIBgk2Cg4aADgAGQkDGkkfAAI="), 4, 32.0f, 32.0f, 1.0f, 1.5f);
		this.checkMateSprite = (p.a.h.j_2) checkMateEffect[0];
		this.checkMateAction = (p.a.a.a.c_2) checkMateEffect[1];
		Object[] clickEffect = renderEffect(StringCodec.StringDecoder.getInstance().decode("BAIFABEaOA0CDAkKMgQWBQYcQBUJBg=="), 3, 38.0f, 38.0f, 1.0f, 1.5f);
		this.clickMarker = (p.a.h.j_2) clickEffect[0];
		this.clickMarkerAction = (p.a.a.a.c_2) clickEffect[1];
		Object[] blinkEffect = renderEffect(StringCodec.StringDecoder.getInstance().decode("BhcMEQM2BQMHCwxPHQsF"), 2, 55.0f, 75.0f, 1.0f, 2.0f);
		this.turnBlinkSprite = (p.a.h.j_2) blinkEffect[0];
		this.turnBlinkAction = (p.a.a.a.c_2) blinkEffect[1];
		this.clockLabelA = renderClock(437.0f, 169.0f, "00");
		this.clockLabelB = renderClock(437.0f, 236.0f, StringCodec.StringDecoder.getInstance().decode("V1FCVVI="));
		this.tickLabel = renderClock(437.0f, 108.0f, StringCodec.StringDecoder.getInstance().decode("V1FCVVI="));
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Pads to two digits, so 7 gives "07" and 12 gives "12".
	 */
	private String formatTime(int time) {
		return time < 10 ? ("0" + time) : String.valueOf((time));
	}

	public static ChessBoardLayer getInstance() {
		if (null == instance) {
			instance = new ChessBoardLayer();
		}
		return instance;
	}

	/**
	 * Acts only when the piece's color equals pendingEvent, the color the local side moves. With
	 * no selected piece, moveSuc stays false and nothing is sent.
	 */
	private void handleMove(ChessPiece piece, MoveHint hint) {
		if (piece.getColor() == this.pendingEvent) {
			boolean moveSuc = false;
			if (this.selectedPiece != null) {
				// lock the board while trying the move
				synchronized (this) {
					moveSuc = this.board.tryMove(
							this.selectedPiece.getLocation(),
							hint.getLocation());
				}
			}

			if (moveSuc) {
				// On a joint board the turn passes to seat 1 at once; otherwise input is blocked
				// until the server echoes the move.
				if (this.jointBoard) {
					this.currentPlayerIndex = 1;
				} else {
					this.waiting = true;
					this.boardAccepting = false;
				}
				doMove();
			}
		}
	}

	private void invisibleAllPoints() {
		this.pointsVisible = false;
		for (int i = 0; i < this.pointMarkers.length; i++) {
			this.pointMarkers[i].setVisible(false);
		}
	}

	/**
	 * Converts the touch into GL coordinates, then into each candidate's own node space, and tests
	 * it against the candidate's rect. The first visible, uncaptured hit in array order wins. The
	 * pooled point and rect objects go back to their pools on both the hit and the miss path.
	 * MoveHint[] is passed here as ChessPiece[], so a hint is a ChessPiece too.
	 */
	private ChessPiece pieceForTouch(MotionEvent event,
			ChessPiece[] pieces) {
		p.a.m.a.c_2 poolHolder = p.a.m.a.c_2.getInstance();
		p.a.n.c.c_2 pointPool = poolHolder
				.getCGPointPool();
		p.a.n.c.c_2 rectPool = poolHolder
				.getCGRectPool();

		p.a.m.c_2 touchPoint = (p.a.m.c_2) pointPool.get();
		p.a.m.c_2 localPoint = (p.a.m.c_2) pointPool.get();
		p.a.m.d_2 pieceRect = (p.a.m.d_2) rectPool.get();

		p.a.h.c_2.sharedDirector().convertToGL(event.getX(),
				event.getY(), touchPoint);
		ChessPiece piece = null;
		for (int i = 0; i < pieces.length; i++) {
			ChessPiece candidate = pieces[i];

			if (candidate.getVisible() && !candidate.captured) {
				candidate.convertToNodeSpace(touchPoint.a, touchPoint.b, localPoint);
				candidate.rect(pieceRect);
				p.a.m.a.b_2.zero(pieceRect.a);
				if (p.a.m.d_2.containsPoint(pieceRect, localPoint)) {
					// Hints are picked silently; only real pieces play sound 21.
					if (!(candidate instanceof MoveHint)) {
						SoundManager.playSound(21);
					}
					piece = candidate;
					break;
				}
			}
		}

		pointPool.free(touchPoint);
		pointPool.free(localPoint);
		rectPool.free(pieceRect);
		return piece;
	}

	/**
	 * All 20 hints start hidden at z 200, above pieces added at the default z.
	 */
	private void renderAvailablPoints() {
		this.pointMarkers = new MoveHint[20];
		for (int i = 0; i < 20; i++) {
			MoveHint hint = new MoveHint();
			hint.setVisible(false);
			this.boardLayer.addChild(hint, 200);

			this.pointMarkers[i] = hint;
		}
	}

	/**
	 * Places each uncaptured piece at its board coordinate and leaves captured ones as they are. A
	 * piece is added to boardLayer only if it has no parent yet, so calling this again does not
	 * add it twice.
	 */
	private void renderBoardPeices() {
		for (int i = 0; i < this.board.pieces.length; i++) {
			ChessPiece piece = this.board.pieces[i];
			if (!piece.captured) {
				piece.setPosition(piece.getBoardCoordinate());
				if (piece.getParent() == null) {
					this.boardLayer.addChild(piece);
				}
				piece.restore();
			}
		}
	}

	/**
	 * Takes frames 1..count from row 1 of the sheet and registers each in the shared frame cache
	 * under name plus index. For count 3 the keys are name+"1", name+"2" and name+"3". Each frame
	 * is read back from the cache. The node starts on the first frame, hidden, and the animation
	 * is built with the given delay.
	 */
	private Object[] renderEffect(String name, int count, float scaleX, float scaleY, float scale, float delay) {
		ArrayList frames = new ArrayList();
		p.a.h.j_2 tempSprite = null;
		ScaledSpriteSheet sheet = new ScaledSpriteSheet(name, scaleX, scaleY);
		for (int frameIndex = 1; frameIndex <= count; ++frameIndex) {
			tempSprite = MenuFactory.createSpriteFromAtlas(sheet, 1, frameIndex);
			p.a.h.l_2 framePrefixFilename = p.a.h.l_2.frame(tempSprite.getTexture(), tempSprite.getTextureRect(), p.a.m.c_2.zero());
			p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(framePrefixFilename, name + frameIndex);
			framePrefixFilename = p.a.h.m_2.sharedSpriteFrameCache().getSpriteFrame(name + frameIndex);
			frames.add(framePrefixFilename);
		}

		p.a.h.j_2 clickSprite = p.a.h.j_2.sprite((p.a.h.l_2) frames.get(0));
		clickSprite.setScale(scale);
		clickSprite.setVisible(false);

		this.boardLayer.addChild(clickSprite);
		p.a.a.a.c_2 actionNow = p.a.a.a.c_2.action(p.a.a.d.a_2.action(delay, p.a.h.a_2.animation(name, frames), true));

		return new Object[] { clickSprite, actionNow };

	}

	/**
	 * Builds 12 frames from 3 rows by 4 columns. Each key is the prefix plus row and column, so
	 * row 2, column 3 gives prefix+"23".
	 */
	private void renderExplodeEffect() {
		ArrayList explodeAnimFrames = new ArrayList();
		ScaledSpriteSheet explodeSheet = new ScaledSpriteSheet(
				StringCodec.StringDecoder.getInstance().decode(
						"AhkdCQ0NAjALAwEEDhFMGQkI"), 105.0f, 90.0f);

		p.a.h.j_2 tempSprite = null;
		int rowIndex = 1;
		while (rowIndex <= 3) {
			for (int colIndex = 1; colIndex <= 4; ++colIndex) {
				tempSprite = MenuFactory.createSpriteFromAtlas(explodeSheet, rowIndex, colIndex);
				p.a.h.l_2 framePrefixFilename = p.a.h.l_2.frame(tempSprite.getTexture(), tempSprite.getTextureRect(), p.a.m.c_2.zero());
				p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(framePrefixFilename, StringCodec.StringDecoder.getInstance().decode("AhkdCQ0NAjALAwEEDhE=") + rowIndex + colIndex);
				framePrefixFilename = p.a.h.m_2.sharedSpriteFrameCache().getSpriteFrame(StringCodec.StringDecoder.getInstance().decode("AhkdCQ0NAjALAwEEDhE=") + rowIndex + colIndex);
				explodeAnimFrames.add(framePrefixFilename);
			}
			++rowIndex;
		}

		// A blank 10x10 ALPHA_8 bitmap only creates the node; what it shows comes from the
		// animation frames when explodeAt runs the action.
		this.explosionSprite = p.a.h.j_2.sprite(Bitmap.createBitmap(10, 10,
				Bitmap.Config.ALPHA_8));
		this.explosionSprite.setScale(1.5f);
		this.boardLayer.addChild(this.explosionSprite);
		this.explosionAction = p.a.a.d.a_2.action(0.7f, p.a.h.a_2.animation(StringCodec.StringDecoder.getInstance().decode("AhkdCQ0NAjALAwEEDhE=" ), explodeAnimFrames), true);
	}

	/**
	 * Resets both pairs to 20:00, and sets tickCounter to 0 so the next onClockTick takes a second
	 * off at once.
	 */
	private void resetAllClock() {
		this.timeMinutesA = 20;
		this.timeSecondsA = 0;
		this.timeMinutesB = 20;
		this.timeSecondsB = 0;
		this.tickCounter = 0;
		this.clockLabelA.setString("00");
		this.clockLabelB.setString(StringCodec.StringDecoder.getInstance().decode("V1FCVVI="));
		this.tickLabel.setString(StringCodec.StringDecoder.getInstance().decode("V1FCVVI="));
	}

	/**
	 * Undo stays disabled until doMove enables it after a move.
	 */
	private void resetMenuState() {
		this.drawMenuItem.setIsEnabled(true);
		this.resignMenuItem.setIsEnabled(true);
		this.undoMenuItem.setIsEnabled(false);
	}

	/**
	 * All actions are stopped before the given one runs, so reusing the same action object
	 * restarts it from the start.
	 */
	private void runAction(p.a.h.h_2 sprite, p.a.a.a.a_2 action) {
		sprite.setVisible(true);
		sprite.stopAllActions();
		sprite.runAction(action);
	}

	/**
	 * Scale is set on every call, so each check shows at 1.5 whatever state the node was left in.
	 */
	private void showCheckMate(ChessPiece kingPiece, ChessPiece attacker) {
		this.checkMateSprite.setScale(1.5f);
		this.checkMateSprite.setPosition(kingPiece.getBoardCoordinate());
		runAction(this.checkMateSprite, this.checkMateAction);

		SoundManager.playSound(20);
	}

	private void stopAction(p.a.h.h_2 sprite, p.a.a.a.a_2 action) {
		sprite.stopAllActions();
		sprite.setVisible(false);
	}

	/**
	 * Moves the blink to the avatar of the seat at currentPlayerIndex, so that index must be set
	 * before this is called.
	 */
	private void updateAvataBlink() {
		if (this.turnBlinkSprite != null) {
			this.turnBlinkSprite.setPosition(((PlayerSeatView) this.players.get(this.currentPlayerIndex)).getAvatarPos());
			runAction(this.turnBlinkSprite, this.turnBlinkAction);
		}
	}

	@Override
	public void addBoardMessage(int userId, String message) {
		// substring(18) drops a fixed-length prefix. Minutes lie between index 1 and the first
		// occurrence of one character code; seconds run from two past a second code up to a third.
		// A missing code or non-numeric text throws; the exception is swallowed, and the message
		// still reaches super.
		if (message.contains(EncodedStrings.timeInfoText)) {
			// read the remaining minutes and seconds carried by the message
			try {
				String timeText = message.substring(18);
				String mText = timeText.substring(1, timeText.indexOf(112));
				String sText = timeText.substring(timeText.indexOf(104) + 2, timeText.indexOf(115));
				// Timer index 1 writes the B pair; any other index writes the A pair.
				if (getGamePlayerById(userId).timerIndex == 1) {
					this.timeMinutesB = Integer.valueOf(mText).intValue();
					this.timeSecondsB = Integer.valueOf(sText).intValue();
				} else {
					this.timeMinutesA = Integer.valueOf(mText).intValue();
					this.timeSecondsA = Integer.valueOf(sText).intValue();
				}
			} catch (Exception ignored) {
			}
		}
		super.addBoardMessage(userId, message);
	}

	@Override
	public void addHostPlayerToList() {
		// Built from GameController.userData, with timer byte 1 and the final flag true.
		PlayerSeatView hostPlayerView = new PlayerView(GameController.userData.userId, GameController.userData.accountName, 
				GameController.userData.level, (byte) GameController.userData.winStreak, GameController.userData.score, 
				GameController.userData.avatarId, (byte) 1, true);
		this.players.addElement(hostPlayerView);
		hostPlayerView.renderPlayer(this, this.renderStyle, tagPlayerView);
	}

	@Override
	public PlayerView initPlayer(int id, String name, byte level, byte winStreak, int score, int avatarId, byte timer, boolean isMale) {
		return new PlayerView(id, name, level, winStreak, score, avatarId, timer, isMale);
	}

	/**
	 * While hints show, a hit on a hint keeps the earlier selectedPiece as the piece to move. A
	 * miss hides the hints and selects again from the pieces. The touch is always claimed.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (this.pointsVisible) {
			this.targetPoint = (MoveHint) pieceForTouch(event, this.pointMarkers);
			if (this.targetPoint == null) {
				invisibleAllPoints();
				this.selectedPiece = pieceForTouch(event, this.board.pieces);
			}
		} else {
			this.selectedPiece = pieceForTouch(event, this.board.pieces);
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean handled = true;
		// Spectators, and players whose turn it is not, get false here and nothing changes.
		if ((this.viewingGameId != -1) || (this.currentPlayerIndex != 0)) {
			handled = false;
		} else {
			if (this.selectedPiece != null) {
				setClickVisibleAt(this.selectedPiece);
				// A first tap on a piece only shows its hints; a tap on a hint then tries the
				// move.
				if (this.targetPoint == null) {
					this.pointsVisible = true;
					this.selectedPiece.showAvailableMove(this.board, this.pointMarkers);
				} else {
					invisibleAllPoints();
					if (this.selectedPiece.getColor() == this.pendingEvent) {
						// Raised to z 200 so the moving piece draws above the others while it
						// moves.
						this.boardLayer.reorderChild(this.selectedPiece, 200);
						handleMove(this.selectedPiece, this.targetPoint);
					} else {
						SoundManager.playSound(19);
					}

					// Cleared whether or not the move ran, so the next touch starts a new
					// selection.
					this.selectedPiece = null;
					this.targetPoint = null;
				}
			} else
				invisibleAllPoints();
		}
		return handled;
	}

	/**
	 * Pieces are only hidden, not removed; renderBoardPeices can show them again.
	 */
	@Override
	public void cleanupBoard() {
		for (int i = 0; i < this.board.pieces.length; i++) {
			this.board.pieces[i].setVisible(false);
		}
		stopAction(this.clickMarker, this.clickMarkerAction);
		stopAction(this.explosionSprite, this.explosionAction);
		stopAction(this.checkMateSprite, this.checkMateAction);
		stopAction(this.turnBlinkSprite, this.turnBlinkAction);
		invisibleAllPoints();
	}

	/**
	 * Needs selectedPiece and targetPoint to be non-null, as set by ccTouchesEnded. Both locations
	 * are cast to bytes, so 200 is sent as -56; onOpponentTurnPos adds 256 back to get 200.
	 */
	public void doMove() {
		boolean isEnd = false;
		int winner = 0;
		synchronized (this) {
			// Colors are 0 and 1, so 1 - pendingEvent is the opponent's color.
			isEnd = this.board.isEnd(1 - this.pendingEvent);
		}

		if (isEnd) {
			this.waiting = true;
			winner = 0;
		} else if (this.board.isCheckMate(1 - this.pendingEvent)) {
			winner = 1;
		}

		byte[] data = new byte[2];
		data[0] = (byte) this.selectedPiece.getLocation();
		data[1] = (byte) this.targetPoint.getLocation();

		// Sends flag 2 only when winner is nonzero.
		int flags = winner != 0 ? 2 : 0;
		GameController.connection.sendTurnPos(flags, data, this.lastWinnerIndex);

		// backRequestState counts down to 0. Undo becomes enabled once it is 0 and fewer than 3
		// turn-backs have been requested.
		if (this.backRequestState > 0) {
			this.backRequestState -= 1;
		}
		if ((this.turnBackCount < 3) && (this.backRequestState == 0)) {
			if (!this.jointBoard) {
				this.undoMenuItem.setIsEnabled(true);
			} else {
				this.undoMenuItem.setIsEnabled(true);
			}
		}
	}

	@Override
	public void doWhenTimeOut() {
		// Only the seated player whose turn ran out reports the end.
		if ((this.viewingGameId == -1) && (this.currentPlayerIndex == 0)) {
			changeWaitingState(true);
			GameController.connection.sendEndGame(0, 0, new byte[0]);
		}
	}

	public void explodeAt(ChessPiece piece) {
		this.explosionSprite.setPosition(piece.getBoardCoordinate());

		runAction(this.explosionSprite, this.explosionAction);
	}

	@Override
	public float getAvatarHolderScale() {
		return 0.85f;
	}

	@Override
	public int getBoardGameId() {
		return 2;
	}

	/**
	 * A spectator joining a running board (boardState 1) gets the timeline and turn blink for the
	 * seat to move. All three menu items are disabled here; onStartPlay enables them for players.
	 */
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		if ((this.viewingGameId != -1) && (this.boardState == 1)) {
			showTimeLineFor(((PlayerSeatView) this.players
					.get(this.currentPlayerIndex)).userId);

			// Set to true right before the toggle call, so the toggle always starts from the same
			// state.
			this.aboveMenuOpen = true;
			onTongleAboveMenu(null);
			updateAvataBlink();
		}
		if (this.viewingGameId == -1) {
			this.chatButton.setVisible(true);
		} else {
			this.chatButton.setVisible(false);
		}
		this.drawMenuItem.setIsEnabled(false);
		this.resignMenuItem.setIsEnabled(false);
		this.undoMenuItem.setIsEnabled(false);

		if (this.boardState == 1) {
			renderBoardPeices();
		}
	}

	/**
	 * onEndGame passes the same encoded string to makeDelayCallback, so this runs after that
	 * delay. The board is cleaned only when canEndGame is false.
	 */
	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public void onCleanupBoardEndGame(Object obj) {
		if (!this.canEndGame) {
			cleanupBoard();
		}
	}

	/**
	 * Bound to drawMenuItem through the matching string in renderPlayMenu. The count goes 1 and 2
	 * with the item still enabled; the third request disables it.
	 */
	@Selector("CA8uCQsKDCwPEC8ODA==")
	public void onClickCauHoa(Object sender) {
		if ((this.viewingGameId == -1) && (this.canEndGame)) {
			GameController.connection.sendEndGameRequest(2);
			this.endRequestCount += 1;
			if (this.endRequestCount > 2) {
				this.drawMenuItem.setIsEnabled(false);
			}
		}
	}

	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object sender) {
		showMessageInput(0, EncodedStrings.chatLabelText + ":", 1, 40, true);
	}

	/**
	 * Increments turnBackCount, which doMove compares with 3 before enabling undo again.
	 */
	@Selector("CA8uCQsKDCsHKQYI")
	public void onClickDiLai(Object sender) {
		if ((this.viewingGameId == -1) && (this.canEndGame)) {
			this.waiting = true;
			GameController.connection.sendTurnBackReq();
			this.turnBackCount += 1;
		}
	}

	/**
	 * Undoes through turnBackReq for the user in seat 1, then confirms acceptance to the server.
	 */
	public void onClickDongYDiLai(Object sender) {
		turnBackReq(((PlayerSeatView) this.players.get(1)).userId);
		GameController.connection.sendTurnBackAcceptCnf(true);
	}

	public void onClickKhongDongYDiLai(Object sender) {
		GameController.connection.sendTurnBackAcceptCnf(false);
	}

	/**
	 * Opens a confirm dialog with id 101 and this as its listener.
	 */
	@Selector("CA8uCQsKDDcHCzMJGAQ=")
	public void onClickXinThua(Object sender) {
		if ((this.viewingGameId == -1) && (this.canEndGame))
			GameController.showCNotifyMessage(101, EncodedStrings.resignConfirmText, this);
	}

	/**
	 * seconds is shown as-is on clockLabelA and drives the timeout. The A and B pairs wrap from 0
	 * to 59 and borrow a minute, and minutes never go below 0. Example: B at 20:00 with
	 * tickCounter 0, canEndGame set and index 0 becomes 19:59 and then 19:58.
	 */
	public void onClockTick(int seconds) {
		if (this.timeSecondsA == 0) {
			this.timeSecondsA = 59;
			if (this.timeMinutesA > 0) {
				this.timeMinutesA -= 1;
			}
		}

		if (this.timeSecondsB == 0) {
			this.timeSecondsB = 59;
			if (this.timeMinutesB > 0) {
				this.timeMinutesB -= 1;
			}
		}

		// The per-player decrement runs once every 120 calls; index 0 charges the B pair and any
		// other index the A pair.
		if (this.tickCounter == 0) {
			this.tickCounter = 120;
			if (this.canEndGame) {
				if (this.currentPlayerIndex == 0) {
					this.timeSecondsB -= 1;
				} else {
					this.timeSecondsA -= 1;
				}
			}
		}

		this.tickCounter -= 1;
		// clockLabelB shows the A pair and tickLabel shows the B pair, as "mm/ss".
		this.clockLabelB.setString(formatTime(this.timeMinutesA) + "/" + formatTime(this.timeSecondsA));
		this.tickLabel.setString(formatTime(this.timeMinutesB) + "/" + formatTime(this.timeSecondsB));
		this.clockLabelA.setString(String.valueOf(seconds));

		if ((this.viewingGameId == -1) && (this.currentPlayerIndex == 0) && (seconds == 0)) {
			doWhenTimeOut();
		}
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		this.clickMarker.setVisible(false);
		this.explosionSprite.setVisible(false);
		this.checkMateSprite.setVisible(false);
		this.turnBlinkSprite.setVisible(false);
		this.chatButton.setVisible(true);
	}

	/**
	 * Sound 12 plays when winOrderState is 1, otherwise sound 22. The clocks are reset before
	 * super, and the cleanup callback is scheduled last.
	 */
	@Override
	public void onEndGame() {
		this.drawMenuItem.setIsEnabled(false);
		this.resignMenuItem.setIsEnabled(false);
		this.undoMenuItem.setIsEnabled(false);

		if (getMyseft().winOrderState == 1) {
			SoundManager.playSound(12);
		} else {
			SoundManager.playSound(22);
		}

		resetAllClock();
		super.onEndGame();
		makeDelayCallback(3.0f, StringCodec.StringDecoder.getInstance().decode("CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
	}

	@Override
	public void onExit() {
		// Board and player views are cleared and clocks reset before super, while this layer's
		// state is still in place.
		cleanupBoard();
		cleanupAllPlayerView();
		resetAllClock();
		super.onExit();
	}

	@Override
	public void onOpponentExitBoard(int userId, int index, byte[] data) {
		// Blocks the end-game actions and hands the turn to seat 0 before super processes the
		// exit.
		this.canEndGame = false;
		this.currentPlayerIndex = 0;
		stopAction(this.turnBlinkSprite, this.turnBlinkAction);
		super.onOpponentExitBoard(userId, index, data);
	}

	@Override
	public void onOpponentTurnPos(int userId, int flags, byte[] data, int winner) {
		// Null or empty data skips everything here, including the super call.
		if ((data != null) && (data.length != 0)) {
			this.lastWinnerIndex = winner;
			// This is the server echo of the local player's own move: coordinates are not rotated,
			// the moving color is 1 - pendingEvent, and the turn passes to seat 1.
			if (userId == GameController.userData.userId) {
				this.waiting = false;
				this.currentPlayerIndex = 1;
				int moveColor = 1 - this.pendingEvent;
				// positions travel as unsigned bytes
				int fromPos = data[0] >= 0 ? data[0] : data[0] + 256;
				int toPos = data[1] >= 0 ? data[1] : data[1] + 256;

				this.board.doMove(fromPos, toPos);
				if (this.board.isEnd(moveColor)) {
					this.waiting = true;
					GameController.connection.sendEndGame(1, 1, new byte[0]);
				}
				if (this.board.isCheckMate(moveColor)) {
					ChessPiece kingPiece = null;
					// The king is taken from slot 0 if that piece has the moving color, otherwise
					// from slot 16.
					if (this.board.pieces[0].getColor() == moveColor) {
						kingPiece = this.board.pieces[0];
					} else {
						kingPiece = this.board.pieces[16];
					}

					ChessPiece attacker = this.board.getCheckingMatePiece();
					showCheckMate(kingPiece, attacker);
					addBoardMessage(GameController.userData.userId, EncodedStrings.checkText);
				} else {
					stopAction(this.checkMateSprite, this.checkMateAction);
				}
			} else {
				int fromPos = 0;
				int toPos = 0;
				if (data[0] >= 0)
					fromPos = data[0];
				else {
					fromPos = data[0] + 256;
				}

				if (data[1] >= 0)
					toPos = data[1];
				else {
					toPos = data[1] + 256;
				}

				// When watching this user as a spectator, the coordinates are already in view
				// orientation. Otherwise they are rotated into the local side's orientation and
				// the turn returns to seat 0.
				if ((userId == this.viewingGameId) && (userId != -1)) {
					this.currentPlayerIndex = 1;
				} else {
					fromPos = BoardUtils.ROTATE(fromPos);
					toPos = BoardUtils.ROTATE(toPos);
					this.currentPlayerIndex = 0;
					// Receipt is confirmed only by a seated player, and only when flag bit 4 is
					// clear.
					if ((this.viewingGameId == -1) && ((flags & 0x4) != 4)) {
						GameController.connection.sendTurnPosReceivedConfirm(winner);
					}
				}

				this.board.doMove(fromPos, toPos);
				if (this.board.isCheckMate(this.pendingEvent)) {
					ChessPiece kingPiece = null;
					if (this.board.pieces[0].getColor() == this.pendingEvent) {
						kingPiece = this.board.pieces[0];
					} else {
						kingPiece = this.board.pieces[16];
					}

					ChessPiece attacker = this.board.getCheckingMatePiece();
					showCheckMate(kingPiece, attacker);
					addBoardMessage(GameController.userData.userId, EncodedStrings.checkText);
				} else {
					stopAction(this.checkMateSprite, this.checkMateAction);
				}
				this.selectedPiece = null;
				this.targetPoint = null;

				// On a joint board the side that just received the move is also checked for game
				// end, which is reported with sendEndGame(0, 1), and for check.
				if (this.jointBoard) {
					int currentMoveColor = this.pendingEvent;
					boolean isEnd = false;
					synchronized (this) {
						isEnd = this.board.isEnd(currentMoveColor);
					}
					if (isEnd) {
						this.remainingSeconds = 0;
						this.waiting = true;
						GameController.connection.sendEndGame(0, 1, new byte[0]);
					} else if (this.board.isCheckMate(currentMoveColor)) {
						ChessPiece kingPiece = null;
						if (this.board.pieces[0].getColor() == currentMoveColor) {
							kingPiece = this.board.pieces[0];
						} else {
							kingPiece = this.board.pieces[16];
						}

						ChessPiece attacker = this.board.getCheckingMatePiece();
						showCheckMate(kingPiece, attacker);
						addBoardMessage(
								(PlayerSeatView) this.players.elementAt(1),
								EncodedStrings.checkText);
					}
				}
			}

			super.onOpponentTurnPos(userId, flags, data, winner);
			showTimeLineFor(((PlayerSeatView) this.players.get(this.currentPlayerIndex)).userId);
			updateAvataBlink();
		}
	}

	/**
	 * After super parses the data, each seat index keeps only its low four bits, so 0x21 becomes
	 * 1. A full reset runs after setBoard and so overrides the parsed layout.
	 */
	@Override
	public void onParseData(boolean fullReset) {
		super.parseDataS();
		int size = this.players.size();
		for (int i = 0; i < size; i++) {
			PlayerSeatView player = (PlayerSeatView) this.players.elementAt(i);
			player.index &= 0xF;
		}

		if (this.boardState == 1) {
			// Flips the board unless tableTurnIndex is 1.
			this.board.setBoard(this.boardData, this.tableTurnIndex != 1);
		}

		if (fullReset)
			this.board.resetBoard();
	}

	@Override
	public void onResetBoard() {
		super.resetBoardS();
		this.selectedPiece = null;
		this.targetPoint = null;
		resetAllClock();
		this.board.resetBoard();
	}

	/**
	 * Spectators get all menu items disabled. tableTurnIndex 1 makes the local color and board
	 * side 0; any other value makes both 1. Pieces are hidden by cleanupBoard first and placed
	 * again after super.onStartPlay.
	 */
	@Override
	public void onStartPlay() {
		cleanupBoard();
		showTimeLineFor(((PlayerSeatView) this.players
				.get(this.currentPlayerIndex)).userId);
		if (this.viewingGameId == -1) {
			resetMenuState();
			updateAvataBlink();
		} else {
			this.drawMenuItem.setIsEnabled(false);
			this.resignMenuItem.setIsEnabled(false);
			this.undoMenuItem.setIsEnabled(false);
		}

		if (this.tableTurnIndex == 1) {
			this.pendingEvent = 0;
			this.board.side = 0;
		} else {
			this.pendingEvent = 1;
			this.board.side = 1;
		}

		super.onStartPlay();
		renderBoardPeices();
		this.aboveMenuOpen = true;
		onTongleAboveMenu(null);
		if ((this.viewingGameId == -1) && (this.jointBoard))
			;
	}

	/**
	 * The number of half-moves undone depends on whose turn it is. For a seated player, index 0
	 * means the opponent has just moved, so 2 moves are undone (theirs and ours); otherwise 1. The
	 * turn then returns to the asker's side.
	 */
	@Override
	protected void onTurnBackRsp(int userId) {
		if (this.viewingGameId == -1) {
			if (this.currentPlayerIndex == 0) {
				this.board.turnBack(2);
			} else {
				this.board.turnBack(1);
			}
			this.currentPlayerIndex = 0;
		} else {
			// A spectator of the requesting user mirrors the seated case, with seats swapped.
			if (this.viewingGameId == userId) {
				if (this.currentPlayerIndex == 0) {
					this.board.turnBack(1);
				} else {
					this.board.turnBack(2);
				}
				this.currentPlayerIndex = 1;
			} else {
				if (this.currentPlayerIndex == 0) {
					this.board.turnBack(2);
				} else {
					this.board.turnBack(1);
				}
				this.currentPlayerIndex = 0;
			}
		}

		this.selectedPiece = null;
		super.onTurnBackRsp(userId);
		reposBoard();
		showTimeLineFor(((PlayerSeatView) this.players
				.get(this.currentPlayerIndex)).userId);
		updateAvataBlink();
	}

	@Override
	protected void renderBackground() {
		p.a.h.j_2 background = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BAIFABEaOAIPDAk+DwJMAxcI"));

		// Centered on this layer's width and height.
		background.setPosition(p.a.m.c_2.make(getWidth() / 2.0f, getHeight() / 2.0f));

		this.addChild(background);
	}

	protected void renderBoardBackground() {
		this.boardBackground = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BAIFABEaOA0BBBUFQxUMDg=="));
		this.boardBackground.setPosition(boardOrigin);
		this.addChild(this.boardBackground);
	}

	public p.a.h.g_2 renderClock(float x, float y, String displayText) {
		p.a.h.g_2 clockLabel = p.a.h.g_2.label( StringCodec.StringDecoder.getInstance().decode("SFBfVlZcUVhWXA=="), 
				StringCodec.StringDecoder.getInstance().decode("BAIFABEaOAEbCAUEH0sSBwA="), 9, 15, '/');
		// Centered on the given point; the label is added straight to this layer, not to
		// boardLayer.
		clockLabel.setAnchorPoint(0.5f, 0.5f);
		clockLabel.setPosition(x, y);
		clockLabel.setString(displayText);
		this.addChild(clockLabel);

		return clockLabel;
	}

	@Override
	public void renderGameDescImage() {
	}

	/**
	 * Snaps every piece back to its board coordinate after a turn-back, without touching parents
	 * or captured flags.
	 */
	public void reposBoard() {
		this.clickMarker.setVisible(false);
		for (int i = 0; i < this.board.pieces.length; i += 1)
			this.board.pieces[i].setPosition(this.board.pieces[i].getBoardCoordinate());
	}

	@Override
	public void setBoardInfoPanelPosition() {
		this.boardInfoPanel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.5f));
		// x is fixed at 325; y is half the content height plus 23.
		this.boardInfoPanel.setPosition(p.a.m.c_2.ccp(325.0f, getContentSize().b / 2.0f + 23.0f));
	}

	/**
	 * A null piece is ignored. getPositionRef is the piece's current position, not its board
	 * coordinate.
	 */
	public void setClickVisibleAt(ChessPiece piece) {
		if (piece != null) {
			this.clickMarker.setPosition(piece.getPositionRef());
			runAction(this.clickMarker, this.clickMarkerAction);
		}
	}

	@Override
	public void setFunctionButtonPostion() {
		this.settingsButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		// The right edge is found by subtracting the button width scaled by screenScale from the
		// content width.
		this.settingsButton.setPosition(p.a.m.c_2.ccp(getContentSize().a - this.settingsButton.getContentSize().a * GameController.screenScale, getContentSize().b));
		this.settingsButton.setAnchorPointScale(p.a.m.c_2.ccp(1.0f, 0.5f));
		this.functionButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		this.functionButton.setPosition(p.a.m.c_2.ccp(305.0f,
				getHeight() - this.functionButton.getContentSize().b * GameController.screenScale));
	}

	@Override
	public void setSharePositon() {
		this.shareButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		this.shareButton.setPosition(p.a.m.c_2.ccp(360.0f, getHeight() - this.shareButton.getContentSize().b * GameController.screenScale));
	}

	@Override
	public void setTimeTreasurePosition() {
		this.timeTreasureButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		this.timeTreasureButton.setPosition(p.a.m.c_2.ccp(GameController.getWidth() - 32.0f, 50.0f));

		this.timeTreasureLabel.setAnchorPoint(p.a.m.c_2.ccp(1.0f, 0.0f));
		// The label is anchored at its bottom-right and placed at the button's scaled right edge,
		// 11 points lower.
		this.timeTreasureLabel.setPosition(p.a.m.c_2.ccp(this.timeTreasureButton
				.getPosition().a
				+ this.timeTreasureButton.getContentSize().a
				* GameController.screenScale, this.timeTreasureButton
				.getPosition().b - 11.0f));
		this.timeTreasureSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		this.timeTreasureSprite.setPosition(p.a.m.c_2.ccp(this.timeTreasureButton
				.getPosition().a - 105.0f, this.timeTreasureButton
				.getPosition().b));
	}

	@Override
	protected void showReadyTime() {
		PlayerSeatView myself = getMainPlayer();
		// Runs only for a main player that is not yet active. The countdown is added only when no
		// child with tagReadyTime exists, but start is called every time.
		if ((myself != null) && (!myself.isActive)) {
			this.countdownTimer = new CountdownBar(this, this.readyTimerKey);
			MenuFactory.setPos(this.countdownTimer, 0.0f, 0.0f);
			this.countdownTimer.initView();
			if (getChildByTag(tagReadyTime) == null)
				addChild(this.countdownTimer, 0, tagReadyTime);
			this.countdownTimer.start();
		}
	}

	/**
	 * Index 0 undoes 1 half-move and any other index undoes 2; then seat 1 is to move.
	 */
	@Override
	public void turnBackReq(int userId) {
		if (this.currentPlayerIndex == 0) {
			this.board.turnBack(1);
		} else {
			this.board.turnBack(2);
		}
		this.currentPlayerIndex = 1;
		this.selectedPiece = null;
		super.turnBackReq(userId);
		reposBoard();
		showTimeLineFor(((PlayerSeatView) this.players
				.get(this.currentPlayerIndex)).userId);
		updateAvataBlink();
	}

	public void renderPlayMenu() {
		// Each item takes its three column cells from one row of the sheet: row 3 for draw, row 2
		// for undo and row 1 for resign. The selector strings match the @Selector handlers above.
		// All three items start disabled until onStartPlay enables them.
		ScaledSpriteSheet menuSheet = new ScaledSpriteSheet(StringCodec.StringDecoder.getInstance().decode("BAIFABEaOA0bERMOA0sSBwA="), 60.0F, 30.0F);
		this.drawMenuItem = MenuFactory.createMenuItem(menuSheet, 3, 1, 3, 2, 3, 3, this, StringCodec.StringDecoder.getInstance().decode("CA8uCQsKDCwPEC8ODA=="), 451.0F, 22.0F);
		this.undoMenuItem = MenuFactory.createMenuItem(menuSheet, 2, 1, 2, 2, 2, 3, this, StringCodec.StringDecoder.getInstance().decode("CA8uCQsKDCsHKQYI"), 394.0F, 22.0F);
		this.resignMenuItem = MenuFactory.createMenuItem(menuSheet, 1, 1, 1, 2, 1, 3, this, StringCodec.StringDecoder.getInstance().decode("CA8uCQsKDDcHCzMJGAQ="), 338.0F, 22.0F);
		this.drawMenuItem.setIsEnabled(false);
		this.undoMenuItem.setIsEnabled(false);
		this.resignMenuItem.setIsEnabled(false);
		this.chatButton = new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
		this.chatButton.setTouchMargin(8.0F, 1.0F);
		this.chatButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		this.chatButton.setPosition(p.a.m.c_2.ccp(390.0F, 48.0F));
		this.chatButton.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));
		this.playingLabel = p.a.g.a_2.menu(this.drawMenuItem, this.undoMenuItem, this.resignMenuItem);
		this.playingLabel.setPosition(p.a.m.c_2.make(0.0F, 0.0F));
		invisibleMenu();
		addChild(this.chatButton);
		// Hidden until onCreateBoard or onBoardInfo shows it for a seated player.
		this.chatButton.setVisible(false);
		addChild(this.playingLabel, this.topLayer, this.stateEnded);
	}
}
