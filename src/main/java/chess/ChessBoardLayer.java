/*
 * Runs the on-screen board for a two-side piece game on top of BoardScreen. The constructor builds
 * the board background, a piece layer, 20 hidden move-hint markers, looping effect animations, the
 * action buttons and three clock labels. A touch-begin picks a piece or hint marker through
 * pieceForTouch. The matching touch-end either shows hints through showAvailableMove or calls
 * handleMove, which validates with XiangqiBoard.tryMove and sends the move in doMove. Server
 * callbacks such as onOpponentTurnPos apply moves to gameLogic, detect end and check, and move the
 * turn marker. onClockTick drives the clocks, and getInstance keeps one shared instance until
 * clearInstance drops it.
 */
package chess;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.board.BoardScreen;
import app.board.CountdownBar;
import app.board.PlayerSeatView;
import app.board.SoundManager;
import codec.StringDecoder;

import java.util.ArrayList;

import widget.ButtonSprite;
import widget.ScaledSpriteSheet;
import utils.MenuFactory;
import utils.NodeUtils;
import codec.Selector;

public class ChessBoardLayer extends BoardScreen {

	/**
	 * Lazily created shared instance returned by getInstance; clearInstance sets it back to null
	 * so the next getInstance builds a fresh layer.
	 */
	private static ChessBoardLayer dewElement;
	/**
	 * Fixed point where renderBoardBackground places the board sprite.
	 */
	public static final p.a.m.c_2 boardOrigin = p.a.m.c_2.make(160.0F, 160.0F);
	/**
	 * Fixed pool of 20 hidden markers created once; showAvailableMove fills them, and touch
	 * handling tests them as move targets while hintsVisible is true.
	 */
	private SpritePiece[] moveHintPieces;
	private p.a.g.f_2 btnDraw;
	private p.a.g.f_2 btnRequestPieces;
	private p.a.g.f_2 btnSurrender;
	/**
	 * Clock state: resetAllClock sets each side to 10 minutes 0 seconds, addBoardMessage
	 * overwrites it from server clock messages, and onClockTick counts it down; turnTicks counts
	 * ticks between one-second decrements.
	 */
	private int myMinutes;
	private int mySeconds;
	private int oppMinutes;
	private int oppSeconds;
	private int turnTicks;
	private ButtonSprite readyButton;
	private p.a.h.j_2 boardSprite;
	private p.a.h.j_2 clickMarkerSprite;
	private p.a.a.a.c_2 clickMarkerAction;
	/**
	 * Piece picked on touch-begin; targetPiece is the hint marker picked while hints are shown,
	 * and both are cleared after a move attempt or an incoming opponent move.
	 */
	private Piece selectedPiece;
	private SpritePiece targetPiece;
	private XiangqiBoard gameLogic;
	private p.a.h.j_2 explosionSprite;
	private p.a.a.d.a_2 explosionAction;
	/**
	 * Decides whether ccTouchesBegan first looks for a hint marker before looking for a board
	 * piece.
	 */
	private boolean hintsVisible = false;
	private p.a.h.h_2 pieceLayer;
	public ScaledSpriteSheet pieceSheet;
	private p.a.h.j_2 checkMateSprite;
	private p.a.a.a.c_2 checkMateAction;
	private p.a.h.j_2 avatarBlinkSprite;
	private p.a.a.a.c_2 avatarBlinkAction;
	private p.a.h.g_2 timerLabel;
	private p.a.h.g_2 myClockLabel;
	private p.a.h.g_2 oppClockLabel;

	/**
	 * Order matters: pieceLayer must exist before renderAvailablPoints, renderExplodeEffect and
	 * renderEffect add their sprites to it, and the clock labels must exist before resetAllClock
	 * can write to them.
	 */
	public ChessBoardLayer() {
		renderBoardBackground();

		pieceLayer = p.a.f.b_2.node_2();
		addChild(pieceLayer, 3);

		pieceSheet = new ScaledSpriteSheet(
				StringDecoder
						.getInstance()
						.decode("BA4YFT0ZDgoNADgAAQQRRxcBCQ=="),
				64.0f, 64.0f);
		gameLogic = new XiangqiBoard();
		renderAvailablPoints();
		renderPlayMenu();
		renderExplodeEffect();
		// Each renderEffect call returns a two-element array of a hidden sprite and its looping
		// action, unpacked by the casts below.
		Object[] objs = renderEffect(StringDecoder.getInstance().decode(
				"BAkIBgk2Cg4aADgAGQkDGkkfAAI="), 4, 32.0f, 32.0f, 1.0f, 1.5f);
		checkMateSprite = (p.a.h.j_2) objs[0];
		checkMateAction = (p.a.a.a.c_2) objs[1];
		objs = renderEffect(StringDecoder.getInstance().decode(
				"BAIFABEaOA0CDAkKMgQWBQYcQBUJBg=="), 3, 38, 38, 1, 1.5f);
		clickMarkerSprite = (p.a.h.j_2) objs[0];
		clickMarkerAction = (p.a.a.a.c_2) objs[1];
		objs = renderEffect(StringDecoder.getInstance().decode(
				"BhcMEQM2BQMHCwxPHQsF"), 2, 55, 75, 1, 2.0F);
		avatarBlinkSprite = (p.a.h.j_2) objs[0];
		avatarBlinkAction = (p.a.a.a.c_2) objs[1];

		timerLabel = renderClock(437, 169, "00");
		myClockLabel = renderClock(437, 236,
				StringDecoder.getInstance().decode("V1FCVVI="));
		oppClockLabel = renderClock(437, 108,
				StringDecoder.getInstance().decode("V1FCVVI="));
	}

	public static void clearInstance() {
		dewElement = null;
	}

	/**
	 * Pads to two digits for the clock labels: 7 becomes "07", while 42 stays "42".
	 */
	private String formatTime(int seconds) {
		return (seconds < 10 ? ("0" + seconds) : String.valueOf(seconds));
	}

	public static ChessBoardLayer getInstance() {
		if (dewElement == null) {
			dewElement = new ChessBoardLayer();
		}

		return dewElement;
	}

	/**
	 * Acts only when the moved piece has the local colour held in pendingEvent. tryMove runs under
	 * the same monitor that doMove and onOpponentTurnPos use for isEnd. On a valid move, a joint
	 * board hands the turn to index 1 at once. Otherwise input is blocked (waiting,
	 * boardAccepting) until the server echoes the move back through onOpponentTurnPos. doMove then
	 * sends the move.
	 */
	private void handleMove(Piece startPiece, SpritePiece target) {
		if (startPiece.getColor() == pendingEvent) {
			boolean isValid = false;

			if (selectedPiece != null) {
				synchronized (this) {
					isValid = gameLogic.tryMove(selectedPiece.getLocation(),
							target.getLocation());
				}
			}

			if (isValid) {
				if (jointBoard) {
					currentPlayerIndex = (byte) 1;
				} else {
					waiting = true;
					boardAccepting = false;
				}

				doMove();
			}
		}
	}

	private void invisibleAllPoints() {
		hintsVisible = false;

		for (int i = 0; i < moveHintPieces.length; i++) {
			moveHintPieces[i].setVisible(false);
		}

	}

	/**
	 * Converts the touch to GL coordinates once, then into each visible, uncaptured piece's own
	 * node space. The first hit in array order is returned, or null when nothing is hit. The
	 * pooled point and rect objects are freed on both paths before returning.
	 */
	private Piece pieceForTouch(MotionEvent event, Piece[] peices) {
		p.a.m.a.c_2 poolHolder = p.a.m.a.c_2.getInstance();
		p.a.n.c.c_2 pointPool = poolHolder.getCGPointPool();
		p.a.n.c.c_2 rectPool = poolHolder.getCGRectPool();
		p.a.m.c_2 touchPoint = (p.a.m.c_2) pointPool.get();
		p.a.m.c_2 localPoint = (p.a.m.c_2) pointPool.get();
		p.a.m.d_2 rect = (p.a.m.d_2) rectPool.get();
		Piece chessPiece;
		p.a.h.c_2.sharedDirector().convertToGL(event.getX(), event.getY(), touchPoint);

		int i = 0;

		for (;; i++) {
			if (i >= peices.length) {
				chessPiece = null;
				break;
			}
			chessPiece = peices[i];
			if (chessPiece.getVisible() && !chessPiece.captured) {
				chessPiece.convertToNodeSpace(touchPoint.a, touchPoint.b, localPoint);
				chessPiece.rect(rect);
				// Zeroing the rect origin makes the test compare the local point against the
				// piece's size measured from its own origin.
				p.a.m.a.b_2.zero(rect.a);
				if (p.a.m.d_2.containsPoint(rect, localPoint)) {
					// Real pieces play sound 21 on a hit; hint markers stay silent.
					if (!(chessPiece instanceof SpritePiece)) {
						SoundManager.playSound(21);
					}
					break;
				}
			}
		}

		pointPool.free(touchPoint);
		pointPool.free(localPoint);
		rectPool.free(rect);
		return chessPiece;
	}

	/**
	 * Markers are added at z-order 200 so they draw above the pieces.
	 */
	private void renderAvailablPoints() {
		moveHintPieces = new SpritePiece[20];
		for (int i = 0; i < 20; i++) {
			SpritePiece spritePiece = new SpritePiece();
			spritePiece.setVisible(false);
			pieceLayer.addChild(spritePiece, 200);
			moveHintPieces[i] = spritePiece;
		}
	}

	/**
	 * Pieces from an earlier render are found by tag 2010 and removed first. Then every uncaptured
	 * piece is re-added at its board coordinate with the same tag, which cleanupBoard also relies
	 * on.
	 */
	private void renderBoardPeices() {
		NodeUtils.removeAllChildByTag(pieceLayer, 2010, true);
		Piece chessPiece = null;

		for (int i = 0; i < gameLogic.pieces.length; i++) {

			chessPiece = gameLogic.pieces[i];

			if (!chessPiece.captured) {
				chessPiece.setPosition(chessPiece.getBoardCoordinate());
				chessPiece.setTag(2010);
				pieceLayer.addChild(chessPiece);
				chessPiece.restore();
			}
		}
	}

	/**
	 * Takes frames 1..frameCount from the first row of the sheet and caches each one under
	 * fileName plus its number (fileName+"1", fileName+"2", and so on). The sprite starts hidden
	 * on the first frame. The animation, lasting duration seconds, is wrapped in the action type
	 * that the constructor casts result[1] to.
	 */
	private Object[] renderEffect(String fileName, int frameCount, float frameWidth,
			float frameHeight, float scale, float duration) {
		ArrayList<p.a.h.l_2> spriteFrameList = new ArrayList<p.a.h.l_2>();
		ScaledSpriteSheet spriteSheet = new ScaledSpriteSheet(fileName, frameWidth,
				frameHeight);
		for (int i = 1; i <= frameCount; i++) {
			p.a.h.j_2 sprite = MenuFactory.createSpriteFromAtlas(spriteSheet, 1,
					i);
			p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(
					p.a.h.l_2.frame(sprite.getTexture(), sprite.getTextureRect(),
							p.a.m.c_2.zero()), fileName + i);
			spriteFrameList.add(p.a.h.m_2.sharedSpriteFrameCache()
					.getSpriteFrame(fileName + i));
		}

		p.a.h.j_2 sprite_2 = p.a.h.j_2.sprite((p.a.h.l_2) spriteFrameList.get(0));
		sprite_2.setScale(scale);
		sprite_2.setVisible(false);
		pieceLayer.addChild(sprite_2);
		Object[] result = new Object[2];
		result[0] = sprite_2;
		result[1] = p.a.a.a.c_2
				.action(p.a.a.d.a_2.action(duration,
						p.a.h.a_2.animation(fileName, spriteFrameList), true));
		return result;
	}

	/**
	 * Builds 12 frames from a 3-by-4 grid of the sheet. Each frame is cached under the decoded
	 * prefix plus i and j concatenated; for example, i=1, j=2 gives suffix "12". All 12 frames
	 * play in 0.7 seconds.
	 */
	private void renderExplodeEffect() {
		ArrayList<p.a.h.l_2> spriteFrameList = new ArrayList<p.a.h.l_2>();

		ScaledSpriteSheet spriteSheet = new ScaledSpriteSheet(
				StringDecoder
						.getInstance()
						.decode("AhkdCQ0NAjALAwEEDhFMGQkI"),
				105.0f, 90.0f);

		for (int i = 1; i <= 3; i++) {

			for (int j = 1; j <= 4; j++) {
				p.a.h.j_2 sprite = MenuFactory.createSpriteFromAtlas(spriteSheet,
						i, j);
				p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(
						p.a.h.l_2.frame(sprite.getTexture(),
								sprite.getTextureRect(), p.a.m.c_2.zero()),
						StringDecoder.getInstance().decode(
								"AhkdCQ0NAjALAwEEDhE=")
								+ i + j);
				spriteFrameList.add(p.a.h.m_2.sharedSpriteFrameCache()
						.getSpriteFrame(
								StringDecoder.getInstance().decode(
										"AhkdCQ0NAjALAwEEDhE=")
										+ i + j));
			}
		}

		// The sprite starts as a blank 10x10 ALPHA_8 bitmap; its visible frames come from
		// explosionAction when explodeAt runs it.
		explosionSprite = p.a.h.j_2.sprite(Bitmap.createBitmap(10, 10,
				Bitmap.Config.ALPHA_8));
		explosionSprite.setScale(1.5F);
		pieceLayer.addChild(explosionSprite);
		explosionAction = p.a.a.d.a_2.action(0.7F, p.a.h.a_2.animation(
				StringDecoder.getInstance().decode("AhkdCQ0NAjALAwEEDhE="),
				spriteFrameList), true);
	}

	private void resetAllClock() {
		myMinutes = 10;
		mySeconds = 0;
		oppMinutes = 10;
		oppSeconds = 0;
		turnTicks = 0;
		timerLabel.setString("00");
		myClockLabel.setString(StringDecoder.getInstance().decode("V1FCVVI="));
		oppClockLabel
				.setString(StringDecoder.getInstance().decode("V1FCVVI="));
	}

	private void resetMenuState() {
		btnDraw.setIsEnabled(true);
		btnSurrender.setIsEnabled(true);
	}

	/**
	 * Stopping earlier actions before running the new one restarts the effect from its first frame
	 * instead of stacking a second copy.
	 */
	private void runAction(p.a.h.h_2 node, p.a.a.a.a_2 action) {
		node.setVisible(true);
		node.stopAllActions();
		node.runAction(action);
	}

	/**
	 * The effect is centred on the threatened piece's board coordinate, scaled by 1.5, with sound
	 * 20.
	 */
	private void showCheckMate(Piece mate, Piece checkingPiece) {
		checkMateSprite.setScale(1.5F);
		checkMateSprite.setPosition(mate.getBoardCoordinate());
		runAction(checkMateSprite, checkMateAction);
		SoundManager.playSound(20);
	}

	/**
	 * Stops every action on the node and hides it, whatever action is passed.
	 */
	private void stopAction(p.a.h.h_2 node, p.a.a.a.a_2 action) {
		node.stopAllActions();
		node.setVisible(false);
	}

	/**
	 * Moves the blink effect onto the avatar of the player at currentPlayerIndex and restarts it.
	 */
	private void updateAvataBlink() {
		if (avatarBlinkSprite != null) {
			avatarBlinkSprite.setPosition(((PlayerSeatView) players
					.get(currentPlayerIndex)).getAvatarPos());
			runAction(avatarBlinkSprite, avatarBlinkAction);
		}
	}

	/**
	 * Clock messages carry remaining time, which updates the opponent clock when the sender's
	 * timerIndex is 1 and the local clock otherwise. Any parse failure (short text, missing
	 * letters, non-numeric digits) is swallowed, and the message is still passed to super.
	 */
	@Override
	public void addBoardMessage(int playerId, String message) {
		if (message.contains(EncodedStrings.clockMessageKey))
			try {
				// the message carries the remaining clock time as minutes and seconds
				String clockText = message.substring(18);
				// Minutes run from index 1 to the first 'p', and seconds from two past the first
				// 'h' to the first 's'. For a clockText of "a5ph 30s", this gives "5" and "30".
				String minutesText = clockText.substring(1,
						clockText.indexOf('p'));
				String secondsText = clockText.substring(
						clockText.indexOf('h') + 2,
						clockText.indexOf('s'));
				PlayerSeatView player = this.getGamePlayerById(playerId);
				if (player.timerIndex == 1) {
					this.oppMinutes = Integer.valueOf(minutesText).intValue();
					this.oppSeconds = Integer.valueOf(secondsText).intValue();
				} else {
					this.myMinutes = Integer.valueOf(minutesText).intValue();
					this.mySeconds = Integer.valueOf(secondsText).intValue();
				}
			} catch (Exception ignored) {
			}
		super.addBoardMessage(playerId, message);
	}

	@Override
	public void addHostPlayerToList() {
		// The local user's slot is built from the stored user data with order 1 and isLocal true,
		// then rendered.
		PlayerSeatView mPlayerSlot = new PlayerSlot(
				GameController.userData.userId, GameController.userData.accountName,
				GameController.userData.outTime,
				(byte) GameController.userData.index, GameController.userData.type,
				GameController.userData.money, (byte) 1, true);
		players.addElement(mPlayerSlot);
		mPlayerSlot.renderPlayer(this, renderStyle, tagPlayerView);
	}

	/**
	 * Always consumes the touch. With hints shown, a marker hit keeps the earlier selectedPiece
	 * and stores the marker as target; a miss hides the hints and picks a board piece instead.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (hintsVisible) {
			Piece touched = this.pieceForTouch(event, this.moveHintPieces);
			this.targetPiece = ((SpritePiece) touched);
			if (this.targetPiece == null) {
				invisibleAllPoints();
				selectedPiece = this.pieceForTouch(event, gameLogic.pieces);
				return true;
			}

		} else {
			this.selectedPiece = this.pieceForTouch(event, this.gameLogic.pieces);
			return true;
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean result = true;
		// Only a seated player (viewingGameId == -1) on the local turn (index 0) may act;
		// otherwise the touch is not consumed.
		if ((viewingGameId == -1) && (currentPlayerIndex == ((byte) 0))) {
			if (this.selectedPiece != null) {
				setClickVisibleAt(selectedPiece);

				// With no target, this touch only selects, so the legal destinations are shown as
				// hints.
				if (targetPiece == null) {
					hintsVisible = true;
					selectedPiece.showAvailableMove(gameLogic, moveHintPieces);
				} else {

					invisibleAllPoints();
					if (selectedPiece.getColor() == pendingEvent) {
						// Raising the piece to z-order 200 keeps it drawn above the other pieces
						// while it moves.
						pieceLayer.reorderChild(selectedPiece, 200);
						handleMove(selectedPiece, targetPiece);
					} else {
						// A piece of the other colour plays sound 19 and is not moved.
						SoundManager.playSound(19);
					}

					selectedPiece = null;
					targetPiece = null;
				}

			} else {
				invisibleAllPoints();
			}
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public void cleanupBoard() {
		NodeUtils.removeAllChildByTag(pieceLayer, 2010, true);
		stopAction(clickMarkerSprite, clickMarkerAction);
		stopAction(explosionSprite, explosionAction);
		stopAction(checkMateSprite, checkMateAction);
		stopAction(avatarBlinkSprite, avatarBlinkAction);
		invisibleAllPoints();
	}

	/**
	 * End and check are tested for the opponent's colour (1 - pendingEvent); a pendingEvent of 0
	 * tests colour 1. Type 2 marks a checking move, and a finishing move also sets waiting. It
	 * needs both selectedPiece and targetPiece set.
	 */
	public void doMove() {
		boolean isEnd;

		synchronized (this) {
			isEnd = gameLogic.isEnd(1 - pendingEvent);
		}

		int specialMoveType;
		if (isEnd) {
			waiting = true;
			specialMoveType = 0;
		} else if (gameLogic.isCheckMate(1 - pendingEvent)) {
			specialMoveType = 2;
		} else {
			specialMoveType = 0;
		}

		GameController.connection
				.sendTurnPos(
						specialMoveType,
						new byte[] {
								(byte) selectedPiece.getLocation(),
								(byte) targetPiece.getLocation() }, lastWinnerIndex);
	}

	@Override
	public void doWhenTimeOut() {
		// Only a seated player whose own turn timed out reports the game end.
		if ((viewingGameId == -1) && (currentPlayerIndex == ((byte) 0))) {
			changeWaitingState(true);
			GameController.connection.sendEndGame(0, 0, new byte[0]);
		}
	}

	public void explodeAt(Piece piece) {
		explosionSprite.setPosition(piece.getBoardCoordinate());
		runAction(explosionSprite, explosionAction);
	}

	@Override
	public float getAvatarHolderScale() {
		return 0.85F;
	}

	@Override
	public int getBoardGameId() {
		return 24;
	}

	/**
	 * Compares by reference and returns -1 when the piece is not in gameLogic.pieces.
	 */
	public int getPieceIndex(Piece chessPiece) {
		for (int i = 0; i < gameLogic.pieces.length; i++) {
			if (gameLogic.pieces[i] == chessPiece)
				return i;
		}

		return -1;
	}

	@Override
	public PlayerSlot initPlayer(int uid, String name, byte outTime, byte index,
			int type, int money, byte order, boolean isLocal) {
		return new PlayerSlot(uid, name,
				outTime, index, type,
				money, order, isLocal);
	}

	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		PlayerSeatView localPlayer;
		// A spectator joining a running board (boardState 1) sees the current player's timeline
		// and blink.
		if (this.viewingGameId != -1 && this.boardState == 1) {
			localPlayer = (PlayerSeatView) this.players
					.get(this.currentPlayerIndex);
			showTimeLineFor(localPlayer.userId);
			aboveMenuOpen = true;
			onTongleAboveMenu(null);
			updateAvataBlink();
		}

		if (viewingGameId == -1) {
			readyButton.setVisible(true);
		} else {
			readyButton.setVisible(false);
		}

		// Draw and surrender stay disabled until onStartPlay or resetMenuState turns them on.
		btnDraw.setIsEnabled(false);
		btnSurrender.setIsEnabled(false);

		if (this.boardState == 1) {
			renderBoardPeices();
		}
	}

	/**
	 * Scheduled by onEndGame through the same selector string. Cleanup is skipped once canEndGame
	 * is true again, so a board already in a new game keeps its pieces.
	 */
	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public void onCleanupBoardEndGame(Object sender) {
		if (!this.canEndGame) {
			cleanupBoard();
		}
	}

	/**
	 * Each draw request increments endRequestCount; the button disables once the count exceeds 2,
	 * so at most three requests can be sent from a count of zero.
	 */
	@Selector("CA8uCQsKDCwPEC8ODA==")
	public void onClickCauHoa(Object sender) {
		if (this.viewingGameId == -1 && this.canEndGame) {
			GameController.connection.sendEndGameRequest(2);
			this.endRequestCount = (1 + this.endRequestCount);
			if (this.endRequestCount > 2) {
				this.btnDraw.setIsEnabled(false);
			}
		}
	}

	/**
	 * The Selector value equals the click target string that renderPlayMenu gives readyButton.
	 */
	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object sender) {
		StringBuilder chatPrompt = new StringBuilder()
				.append(EncodedStrings.chatLabel)
				.append(":");
		showMessageInput(0, chatPrompt.toString(), 1, 40, true);
	}

	public void onClickDongYDiLai(Object sender) {
	}

	public void onClickKhongDongYDiLai(Object sender) {
	}

	@Selector("CA8uCQsKDD0LFBIEHhEyAAIMCxYmDw==")
	public void onClickRequestPiecesAn(Object sender) {
		if ((this.viewingGameId == -1)
				&& (this.canEndGame)) {
			GameController.connection.sendCoupAllTakePiecesReq();
		}
	}

	@Selector("CA8uCQsKDDcHCzMJGAQ=")
	public void onClickXinThua(Object sender) {
		// Surrender asks for confirmation first, through notification id 101 handled by this
		// layer.
		if (this.viewingGameId == -1 && this.canEndGame) {
			GameController.showCNotifyMessage(101, EncodedStrings.surrenderConfirmMessage,
					this);
		}
	}

	/**
	 * When a side's seconds reach 0, they wrap to 59 and one minute is taken, with minutes never
	 * going below 0. Every 120 ticks, one extra second is taken from one side while canEndGame is
	 * true. From a fresh reset: the first tick turns 10:00 into 09:59 for both sides, turnTicks
	 * becomes 120, and one side drops to 09:58. Labels show "MM/SS".
	 */
	public void onClockTick(int timeLeft) {
		if (this.mySeconds == 0) {
			this.mySeconds = 59;
			if (this.myMinutes > 0) {
				this.myMinutes = (-1 + this.myMinutes);
			}
		}
		if (this.oppSeconds == 0) {
			this.oppSeconds = 59;
			if (this.oppMinutes > 0) {
				this.oppMinutes = (-1 + this.oppMinutes);
			}
		}

		if (this.turnTicks == 0) {
			this.turnTicks = 120;
			if (this.canEndGame) {
				if (this.currentPlayerIndex == 0)
					this.oppSeconds = (-1 + this.oppSeconds);
				else
					this.mySeconds = (-1 + this.mySeconds);
			}

		}

		this.turnTicks = (-1 + this.turnTicks);

		this.myClockLabel.setString(formatTime(this.myMinutes) + "/"
				+ formatTime(this.mySeconds));
		this.oppClockLabel.setString(formatTime(this.oppMinutes) + "/"
				+ formatTime(this.oppSeconds));

		this.timerLabel.setString(String.valueOf(timeLeft));

		// The local time-out fires only for a seated player on the local turn when the reported
		// timeLeft reaches 0.
		if (this.viewingGameId == -1) {
			if (this.currentPlayerIndex == 0) {
				if (timeLeft == 0) {
					doWhenTimeOut();
				}

			}

		}
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		clickMarkerSprite.setVisible(false);
		explosionSprite.setVisible(false);
		checkMateSprite.setVisible(false);
		avatarBlinkSprite.setVisible(false);

		readyButton.setVisible(true);
	}

	@Override
	public void onEndGame() {
		this.btnDraw.setIsEnabled(false);
		this.btnSurrender.setIsEnabled(false);
		// Sound 12 plays for winOrderState 1 and sound 22 otherwise. Board cleanup waits 3 seconds
		// through the delayed onCleanupBoardEndGame call.
		if (getMyseft().winOrderState == 1) {
			SoundManager.playSound(12);

		} else {
			SoundManager.playSound(22);
		}
		resetAllClock();
		super.onEndGame();
		makeDelayCallback(3.0F, StringDecoder
				.getInstance().decode("CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
	}

	@Override
	public void onExit() {
		cleanupBoard();
		cleanupAllPlayerView();
		resetAllClock();
		super.onExit();
	}

	@Override
	public void onOpponentExitBoard(int playerId, int type,
			byte[] data) {
		// With the opponent gone, the game can no longer be ended from the menu, the turn returns
		// to the local seat, and the blink stops.
		this.canEndGame = false;
		this.currentPlayerIndex = (byte) 0;
		stopAction(this.avatarBlinkSprite, this.avatarBlinkAction);
		super.onOpponentExitBoard(playerId, type, data);
	}

	@Override
	public void onOpponentTurnPos(int uid, int specialMoveType,
			byte[] moveData, int gameCount) {

		// Empty or null data is ignored. Otherwise, four bytes are read: two locations and two
		// values passed to gameLogic.doMove.
		if ((moveData != null) && (moveData.length != 0)) {
			this.lastWinnerIndex = gameCount;

			// The server echoes the local player's own move here, so the board applies it only now
			// and then hands the turn to index 1.
			if (uid == GameController.userData.userId) {
				// own move confirmed by the server
				waiting = false;
				currentPlayerIndex = 1;
				int opponentColor = 1 - pendingEvent;
				// locations are sent as unsigned bytes
				int fromLocation = moveData[0] >= 0 ? (int) moveData[0] : moveData[0] + 256;
				int toLocation = moveData[1] >= 0 ? (int) moveData[1] : moveData[1] + 256;

				this.gameLogic.doMove(fromLocation, toLocation, moveData[2],
						moveData[3]);
				// After the local move, end and check are tested for the opponent's colour; an
				// ended game is reported as end type 1.
				if (this.gameLogic.isEnd(opponentColor)) {
					waiting = true;
					GameController.connection.sendEndGame(1, 1, new byte[0]);
				}
				if (gameLogic.isCheckMate(opponentColor)) {
					// The threatened piece is pieces[0] or pieces[16], whichever carries the
					// tested colour.
					showCheckMate(gameLogic.pieces[0].getColor() == opponentColor ? gameLogic.pieces[0]
							: gameLogic.pieces[16],
							gameLogic.getCheckingMatePiece());
					addBoardMessage(GameController.userData.userId,
							EncodedStrings.checkMessage);
				} else {
					stopAction(checkMateSprite, checkMateAction);
				}

			} else {

				int fromLocation;
				int toLocation;

				if (moveData[0] >= 0) {
					fromLocation = moveData[0];
				} else {
					fromLocation = moveData[0] + 256;
				}

				if (moveData[1] >= 0) {
					toLocation = moveData[1];
				} else {
					toLocation = moveData[1] + 256;
				}

				// A spectator watching this uid keeps the coordinates as sent. Otherwise, the move
				// is rotated into the local board's orientation and the turn comes to the local
				// seat, with a receipt sent only by a seated player and only when bit 0x4 of the
				// type is clear.
				if ((uid == viewingGameId)
						&& (uid != -1)) {
					currentPlayerIndex = 1;
				} else {
					fromLocation = BoardUtils.ROTATE(fromLocation);
					toLocation = BoardUtils.ROTATE(toLocation);
					currentPlayerIndex = 0;

					if ((viewingGameId == -1) && ((specialMoveType & 0x4) != 4)) {
						GameController.connection.sendTurnPosReceivedConfirm(gameCount);
					}
				}

				this.gameLogic.doMove(fromLocation, toLocation, moveData[2],
						moveData[3]);

				if (this.gameLogic.isCheckMate(pendingEvent)) {
					showCheckMate(this.gameLogic.pieces[0].getColor() == pendingEvent ? this.gameLogic.pieces[0]
							: gameLogic.pieces[16],
							gameLogic.getCheckingMatePiece());
					addBoardMessage(GameController.userData.userId,
							EncodedStrings.checkMessage);
				} else {
					stopAction(checkMateSprite, checkMateAction);
				}

				selectedPiece = null;
				targetPiece = null;
				// On a joint board, the local side is evaluated right after the opponent's move;
				// an ended game zeroes remainingSeconds and reports end type 0.
				if (jointBoard) {
					boolean isEnd;
					synchronized (this) {
						isEnd = this.gameLogic.isEnd(pendingEvent);
					}
					if (isEnd) {
						remainingSeconds = 0;
						waiting = true;
						GameController.connection.sendEndGame(0, 1, new byte[0]);
					} else if (gameLogic.isCheckMate(pendingEvent)) {
						showCheckMate(gameLogic.pieces[0].getColor() == pendingEvent ? gameLogic.pieces[0]
								: gameLogic.pieces[16],
								gameLogic.getCheckingMatePiece());
						addBoardMessage((PlayerSeatView) players.elementAt(1),
								EncodedStrings.checkMessage);
					}

				}

			}

			super.onOpponentTurnPos(uid, specialMoveType, moveData, gameCount);
			// The timeline and blink follow whichever seat now holds the turn.
			showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
			updateAvataBlink();
		}

	}

	@Override
	public void onParseData(boolean needInitNewLine) {
		super.parseDataS();
		int i = 0;
		int playerCount = players.size();

		while (i < playerCount) {
			((PlayerSeatView) players.elementAt(i)).index &= 0xF;
			i++;
		}
		// A running board is restored from boardData, oriented by whether tableTurnIndex differs
		// from 1. needInitNewLine then resets it to the start position.
		if (boardState == 1)
			gameLogic.setBoard(boardData, tableTurnIndex != 1);

		if (needInitNewLine) {
			gameLogic.resetBoard();
		}

	}

	@Override
	public void onResetBoard() {
		super.resetBoardS();
		selectedPiece = null;
		targetPiece = null;
		resetAllClock();
		gameLogic.resetBoard();
	}

	@Override
	public void onStartPlay() {
		cleanupBoard();
		showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);

		if (viewingGameId == -1) {
			resetMenuState();
			updateAvataBlink();
		} else {
			btnDraw.setIsEnabled(false);
			btnSurrender.setIsEnabled(false);
		}

		// Table turn 1 plays colour 0 and any other value plays colour 1. Both the layer and
		// gameLogic record it before super.onStartPlay and renderBoardPeices run.
		if (tableTurnIndex == 1) {
			pendingEvent = 0;
			gameLogic.playerSide = 0;
		} else {
			pendingEvent = 1;
			gameLogic.playerSide = 1;
		}
		super.onStartPlay();

		renderBoardPeices();
		aboveMenuOpen = true;
		onTongleAboveMenu(null);

		if (viewingGameId == -1) {
			if (jointBoard) {
			}
		}

		return;
	}

	@Override
	protected void onTurnBackRsp(int responseType) {
		super.onTurnBackRsp(responseType);
	}

	@Override
	protected void renderBackground() {
		p.a.h.j_2 sprite = p.a.h.j_2
				.sprite(StringDecoder
						.getInstance().decode("BAIFABEaOAIPDAk+DwJMAxcI"));
		// The background is centred on the layer.
		sprite.setPosition(p.a.m.c_2.make(getWidth() / 2.0f, getHeight() / 2.0f));
		addChild(sprite);
	}

	protected void renderBoardBackground() {
		boardSprite = p.a.h.j_2
				.sprite(StringDecoder
						.getInstance().decode("BA4YFT0LCA4cAUkRAwI="));
		boardSprite.setPosition(boardOrigin);
		addChild(boardSprite);
	}

	/**
	 * Creates a centred label at the given point, adds it to the layer, and returns it so the
	 * caller can keep it for later setString calls.
	 */
	public p.a.h.g_2 renderClock(float x_pos,
			float y_pos, String initData) {
		p.a.h.g_2 clock = p.a.h.g_2
				.label(StringDecoder
						.getInstance().decode("SFBfVlZcUVhWXA=="), StringDecoder.getInstance().decode("BAIFABEaOAEbCAUEH0sSBwA="),
						9, 15, '/');
		clock.setAnchorPoint(0.5f, 0.5f);
		clock.setPosition(x_pos, y_pos);
		clock.setString(initData);
		addChild(clock);

		return clock;
	}

	@Override
	public void renderGameDescImage() {
	}

	public void renderPlayMenu() {
		ScaledSpriteSheet spriteSheet = new ScaledSpriteSheet(StringDecoder
				.getInstance().decode("BA4YFT0LEhsaCglPHQsF"),
				60.0f, 30.0f);
		// The three buttons take three cells each from a 60x30 sheet, with first indices 3, 2 and
		// 1. They sit at x 451, 394 and 338 on y 22, and each is bound by its encoded selector to
		// the matching onClick method.
		btnDraw = MenuFactory.createMenuItem(spriteSheet, 3, 1, 3, 2, 3, 3,
				this,
				StringDecoder.getInstance().decode("CA8uCQsKDCwPEC8ODA=="),
				451.0f, 22.0f);
		btnRequestPieces = MenuFactory.createMenuItem(spriteSheet, 2, 1, 2, 2,
				2,
				3, this, StringDecoder.getInstance().decode(
						"CA8uCQsKDD0LFBIEHhEyAAIMCxYmDw=="
								),
				394, 22.0f);
		btnSurrender = MenuFactory.createMenuItem(spriteSheet,
				1, 1, 1, 2, 1, 3, this, StringDecoder.getInstance().decode("CA8uCQsKDDcHCzMJGAQ="),
				338.0f, 22.0f);
		// Only the piece-request button starts enabled; draw and surrender wait for the game to
		// start.
		btnDraw.setIsEnabled(false);
		btnRequestPieces.setIsEnabled(true);
		btnSurrender.setIsEnabled(false);

		readyButton = new ButtonSprite(
				StringDecoder
						.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
		readyButton.setTouchMargin(8.0f, 1.0f);
		readyButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		readyButton.setPosition(p.a.m.c_2.ccp(390.0f, 48.0f));
		readyButton.setClickTarget(this, StringDecoder.getInstance().decode(
				"CA8uCQsKDCwGBBM="));

		playingLabel = p.a.g.a_2.menu(btnDraw, btnRequestPieces,
				btnSurrender);

		playingLabel.setPosition(p.a.m.c_2.make(0.0F, 0.0F));
		invisibleMenu();
		addChild(readyButton);
		// The ready button starts hidden; onBoardInfo and onCreateBoard decide when it shows.
		readyButton.setVisible(false);
		addChild(this.playingLabel, topLayer, stateEnded);
	}

	/**
	 * Snaps every piece in gameLogic.pieces, captured ones included, back to its board coordinate
	 * and hides the click marker.
	 */
	public void reposBoard() {
		int i = 0;
		this.clickMarkerSprite.setVisible(false);
		while (i < this.gameLogic.pieces.length) {
			this.gameLogic.pieces[i].setPosition(this.gameLogic.pieces[i]
					.getBoardCoordinate());
			i++;
		}
	}

	@Override
	public void setBoardInfoPanelPosition() {
		// The info panel is left-anchored at x 325, 23 points above the vertical centre.
		boardInfoPanel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.5f));
		boardInfoPanel.setPosition(p.a.m.c_2.ccp(325.0f,
				getContentSize().b / 2.0f + 23.0f));
	}

	/**
	 * A null piece leaves the marker untouched; otherwise, the marker restarts on the piece's
	 * current position.
	 */
	public void setClickVisibleAt(Piece pos) {
		if (pos != null) {
			clickMarkerSprite.setPosition(pos.getPositionRef());
			runAction(clickMarkerSprite, clickMarkerAction);
		}
	}

	@Override
	public void setFunctionButtonPostion() {
		settingsButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		// The settings button's position and anchor scale are set from the layer size and
		// GameController.screenScale; x is the layer width minus the button's scaled width.
		settingsButton.setPosition(p.a.m.c_2.ccp(this.getContentSize().a
				- settingsButton.getContentSize().a * GameController.screenScale,
				getContentSize().b));
		settingsButton.setAnchorPointScale(p.a.m.c_2.ccp(1.0f, 0.5f));

		functionButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		functionButton
				.setPosition(p.a.m.c_2.ccp(
						305.0f,
						getHeight()
								- functionButton.getContentSize().b
								* GameController.screenScale));
	}

	/**
	 * Indexes outside gameLogic.pieces are ignored without error.
	 */
	public void setPieceAtIndex(int index, Piece piece) {
		if ((index >= 0) && (index < gameLogic.pieces.length)) {
			gameLogic.pieces[index] = piece;
		}
	}

	@Override
	public void setSharePositon() {
		shareButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		// The share button sits at x 360, its scaled height below the top edge.
		shareButton.setPosition(p.a.m.c_2.ccp(
				360,
				getHeight()
						- shareButton.getContentSize().b
						* GameController.screenScale));
	}

	@Override
	public void setTimeTreasurePosition() {
		timeTreasureButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		// The treasure label is right-anchored at the button's scaled right edge, 11 points lower,
		// and the sprite sits 105 points to its left.
		timeTreasureButton.setPosition(p.a.m.c_2
				.ccp(GameController.getWidth() - 32.0F, 50.0f));
		timeTreasureLabel.setAnchorPoint(p.a.m.c_2.ccp(1.0f, 0.0f));
		timeTreasureLabel.setPosition(p.a.m.c_2.ccp(
				timeTreasureButton.getPosition().a
						+ timeTreasureButton.getContentSize().a
						* GameController.screenScale,
				timeTreasureButton.getPosition().b - 11.0f));
		timeTreasureSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
		timeTreasureSprite.setPosition(p.a.m.c_2
				.ccp((timeTreasureButton.getPosition().a - 105.0f),
						(timeTreasureButton.getPosition().b)));
	}

	@Override
	protected void showReadyTime() {
		PlayerSeatView localPlayer = getMainPlayer();

		// The countdown runs only when a local player exists and is not active. It is added under
		// tagReadyTime only if no child already has that tag.
		if ((localPlayer != null) && (!localPlayer.isActive)) {
			countdownTimer = new CountdownBar(this, readyTimerKey);
			MenuFactory.setPos(countdownTimer, 0, 0);
			countdownTimer.initView();
			if (getChildByTag(tagReadyTime) == null)
				addChild(countdownTimer, 0, tagReadyTime);
			countdownTimer.start();
		}

		return;
	}

	@Override
	public void turnBackReq(int requestType) {
		super.turnBackReq(requestType);
	}
}
