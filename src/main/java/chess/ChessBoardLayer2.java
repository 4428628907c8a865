/*
 * Runs the board screen for a two-player piece game: it draws the board, pieces, move markers,
 * effect animations and two countdown clocks, and turns touches into moves sent through
 * GameController.connection. A move is two taps: ccTouchesBegan picks a piece or a marker,
 * ccTouchesEnded either shows the legal markers or calls handleMove, which tries the move on the
 * XiangqiBoard and then calls doMove to send it. Moves arriving from the server reach
 * onOpponentTurnPos, which applies them to the same board and updates check marks and turn state.
 * pendingEvent holds the local side's colour, set in onStartPlay and compared with
 * Piece.getColor() throughout. The selection fields carry state from one touch event to the next.
 */
package chess;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.board.BoardScreen;
import app.board.CountdownBar;
import app.board.PlayerSeatView;
import app.board.SoundManager;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import java.util.ArrayList;

import utils.MenuFactory;
import utils.NodeUtils;

import widget.ButtonSprite;
import widget.ScaledSpriteSheet;
import codec.Selector;

/**
 * Lazily created single screen shared through getInstance; the inherited fields such as players,
 * currentPlayerIndex, viewingGameId, waiting and canEndGame come from BoardScreen.
 */
public class ChessBoardLayer2 extends BoardScreen {
	/**
	 * Created on the first getInstance call and dropped by clearInstance, so the next call builds
	 * a new screen.
	 */
	private static ChessBoardLayer2 instance;
	/**
	 * Position where the board sprite is centred.
	 */
	public static final p.a.m.c_2 boardCenter = p.a.m.c_2
			.make(160, 160);


	private p.a.g.f_2 drawMenuItem;
	private p.a.g.f_2 resignMenuItem;
	private p.a.g.f_2 takePiecesMenuItem;

	private p.a.h.j_2 boardSprite;
	private ButtonSprite chatButton;
	public ScaledSpriteSheet boardAtlas;
	/**
	 * Fixed set of 20 marker sprites that showAvailableMove can reveal; it is hidden again through
	 * invisibleAllPoints.
	 */
	private SpritePiece[] availablePoints;
	/**
	 * Piece picked by the last touch; it survives into the next touch so a later tap on a marker
	 * can complete the move.
	 */
	private Piece selectedPiece;
	/**
	 * Marker hit while moves were showing; null means the touch should select a piece instead of
	 * moving one.
	 */
	private SpritePiece selectedTarget;

	private p.a.h.h_2 pieceLayer;
	/**
	 * True while markers are on screen, which makes ccTouchesBegan test the markers before the
	 * pieces.
	 */
	private boolean showingMoves = false;
	private XiangqiBoard board;

	private p.a.h.g_2 topClockLabel;
	private p.a.h.g_2 bottomClockLabel;
	private p.a.h.g_2 timerLabel;
	/**
	 * Clock values shown as minutes/seconds, top label for player 1 and bottom for player 2, reset
	 * to 20:00 by resetAllClock.
	 */
	private int player1Minutes;
	private int player1Seconds;
	private int player2Minutes;
	private int player2Seconds;
	/**
	 * Counts onClockTick calls down from 120; a second is taken off the active clock only when it
	 * reaches zero.
	 */
	private int tickCounter;

	private p.a.h.j_2 clickMarkSprite;

	private p.a.a.a.c_2 clickMarkAction;

	private p.a.h.j_2 checkMateSprite;

	private p.a.a.a.c_2 checkMateAction;

	private p.a.h.j_2 explodeSprite;

	private p.a.a.d.a_2 explodeAction;

	private p.a.h.j_2 turnAvatarSprite;

	private p.a.a.a.c_2 turnAvatarAction;

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * pieceLayer must exist before the marker, effect and explode builders run, since each adds
	 * its sprites to it.
	 */
	public ChessBoardLayer2() {
		renderBoardBackground();
		pieceLayer = p.a.f.b_2.node_2();

		addChild(pieceLayer, 3);

		boardAtlas = new ScaledSpriteSheet(StringCodec.StringDecoder
				.getInstance().decode("BA4YFT0ZDgoNADgAAQQRRxcBCQ=="),
				64, 64);

		board = new XiangqiBoard();

		renderAvailablPoints();
		renderPlayMenu();
		renderExplodeEffect();

		Object[] effectArray = renderEffect(StringCodec.StringDecoder
				.getInstance().decode("BAkIBgk2Cg4aADgAGQkDGkkfAAI="), 4,
				32, 32, 1, 1.5f);
		checkMateSprite = (p.a.h.j_2) effectArray[0];
		checkMateAction = (p.a.a.a.c_2) effectArray[1];

		effectArray = renderEffect(StringCodec.StringDecoder.getInstance()
				.decode("BAIFABEaOA0CDAkKMgQWBQYcQBUJBg=="), 3, 38, 38,
				1, 1.5f);
		clickMarkSprite = (p.a.h.j_2) effectArray[0];
		clickMarkAction = (p.a.a.a.c_2) effectArray[1];

		effectArray = renderEffect(StringCodec.StringDecoder.getInstance()
				.decode("BhcMEQM2BQMHCwxPHQsF"), 2, 55, 75, 1, 2f);
		turnAvatarSprite = (p.a.h.j_2) effectArray[0];
		turnAvatarAction = (p.a.a.a.c_2) effectArray[1];


		// Turn timer in the middle, with player 1's clock above and player 2's below on the same
		// x.
		timerLabel = renderClock(437, 169, "00");
		topClockLabel = renderClock(437, 236, StringCodec.StringDecoder
				.getInstance().decode("V1FCVVI="));
		bottomClockLabel = renderClock(437, 108, StringCodec.StringDecoder
				.getInstance().decode("V1FCVVI="));
	}

	/**
	 * Pads single digits to two characters so the clock reads as fixed width: 7 gives "07", 12
	 * gives "12".
	 */
	private String formatTime(int time) {
		String times = "";
		if (time < 10) {
			times += "0";
		}
		times += time;
		return times;
	}

	/**
	 * Not synchronized, so it relies on being called from one thread.
	 */
	public static ChessBoardLayer2 getInstance() {
		if (instance == null) {
			instance = new ChessBoardLayer2();
		}
		return instance;
	}

	/**
	 * Returns the first visible, uncaptured entry whose bounds contain the touch, or null if none
	 * does. The touch is converted once to GL coordinates, then into each piece's own node space.
	 */
	private Piece pieceForTouch(MotionEvent event, Piece[] pieces) {
		p.a.m.a.c_2 poolHolder = p.a.m.a.c_2.getInstance();
		p.a.n.c.c_2 pointPool = poolHolder.getCGPointPool();
		p.a.n.c.c_2 rectPool = poolHolder.getCGRectPool();
		// Borrowed from the shared pools and returned before the method exits on every path,
		// because the loop leaves with break rather than return.
		p.a.m.c_2 touchPoint = (p.a.m.c_2) pointPool.get();
		p.a.m.c_2 localPoint = (p.a.m.c_2) pointPool.get();
		p.a.m.d_2 pieceRect = (p.a.m.d_2) rectPool.get();
		p.a.h.c_2.sharedDirector().convertToGL(event.getX(), event.getY(),
				touchPoint);
		Piece found = null;
		for (int i = 0; i < pieces.length; i++) {
			Piece piece = pieces[i];
			if (piece.getVisible() && !piece.captured) {
				piece.convertToNodeSpace(touchPoint.a, touchPoint.b, localPoint);
				piece.rect(pieceRect);
				// test in the piece's local space, so the rect starts at the origin
				p.a.m.a.b_2.zero(pieceRect.a);
				if (p.a.m.d_2.containsPoint(pieceRect, localPoint)) {
					// Only real pieces play the selection sound; hits on marker sprites are
					// silent.
					if (!(piece instanceof SpritePiece)) {
						SoundManager.playSound(21);
					}
					found = piece;
					break;
				}
			}
		}
		pointPool.free(touchPoint);
		pointPool.free(localPoint);
		rectPool.free(pieceRect);
		return found;
	}

	/**
	 * Markers are made once and reused, stacked at z 200 so they draw above the pieces.
	 */
	private void renderAvailablPoints() {
		availablePoints = new SpritePiece[20];
		for (int i = 0; i < 20; i++) {
			SpritePiece point = new SpritePiece();
			point.setVisible(false);
			pieceLayer.addChild(point, 200);
			availablePoints[i] = point;
		}
	}

	/**
	 * Removes every child tagged 2010 and re-adds each uncaptured piece under the same tag, so
	 * repeated calls never duplicate pieces; cleanupBoard removes by that tag too.
	 */
	private void renderBoardPeices() {
		NodeUtils.removeAllChildByTag(pieceLayer, 2010, true);
		for (int i = 0; i < board.pieces.length; i++) {
			Piece piece = board.pieces[i];
			if (!piece.captured) {
				piece.setPosition(piece.getBoardCoordinate());
				piece.setTag(2010);
				pieceLayer.addChild(piece);
				piece.restore();
			}
		}
	}

	// returns { hidden sprite showing the first frame, repeating animation action }
	private Object[] renderEffect(String atlasName, int frameCount,
			float frameWidth, float frameHeight, float scale, float duration) {
		// Each frame is cached under the atlas name plus its 1-based index, for example the name
		// followed by 3 for the third frame, and then read back from the cache in order.
		ArrayList frames = new ArrayList();
		ScaledSpriteSheet sheet = new ScaledSpriteSheet(atlasName, frameWidth,
				frameHeight);
		for (int i = 1; i <= frameCount; i++) {
			p.a.h.j_2 frameSprite = MenuFactory.createSpriteFromAtlas(sheet, 1, i);
			p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(
					p.a.h.l_2.frame(frameSprite.getTexture(),
							frameSprite.getTextureRect(), p.a.m.c_2.zero()),
					atlasName + i);
			frames.add(p.a.h.m_2.sharedSpriteFrameCache().getSpriteFrame(
					atlasName + i));
		}
		// The sprite starts on frame 1, scaled and hidden; callers cast element 0 to the sprite
		// and element 1 to the action.
		p.a.h.j_2 effectSprite = p.a.h.j_2.sprite((p.a.h.l_2) frames.get(0));
		effectSprite.setScale(scale);
		effectSprite.setVisible(false);
		pieceLayer.addChild(effectSprite);
		return new Object[] {
				effectSprite,
				p.a.a.a.c_2.action(p.a.a.d.a_2.action(duration,
						p.a.h.a_2.animation(atlasName, frames), true)) };
	}

	/**
	 * Builds 12 frames from a 3 by 4 grid, caching each under a key with row then column appended,
	 * so row 2, column 3 ends in "23". The frames are added row by row, which sets the play order.
	 */
	private void renderExplodeEffect() {
		ArrayList frames = new ArrayList();
		ScaledSpriteSheet sheet = new ScaledSpriteSheet(
				StringCodec.StringDecoder.getInstance().decode(
						"AhkdCQ0NAjALAwEEDhFMGQkI"), 105, 90);
		for (int row = 1; row <= 3; row++) {
			for (int col = 1; col <= 4; col++) {
				p.a.h.j_2 frameSprite = MenuFactory.createSpriteFromAtlas(sheet,
						row, col);
				p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(
						p.a.h.l_2.frame(frameSprite.getTexture(),
								frameSprite.getTextureRect(), p.a.m.c_2.zero()),
						StringCodec.StringDecoder.getInstance().decode(
								"AhkdCQ0NAjALAwEEDhE=") + row + col);
				frames.add(p.a.h.m_2.sharedSpriteFrameCache().getSpriteFrame(
						StringCodec.StringDecoder.getInstance().decode(
								"AhkdCQ0NAjALAwEEDhE=") + row + col));
			}
		}
		// The sprite is made from a blank 10 by 10 ALPHA_8 bitmap; what it shows comes from the
		// animation once explodeAt runs it.
		explodeSprite = p.a.h.j_2.sprite(Bitmap.createBitmap(10, 10,
				Bitmap.Config.ALPHA_8));
		explodeSprite.setScale(1.5f);
		pieceLayer.addChild(explodeSprite);
		explodeAction = p.a.a.d.a_2.action(0.7f, p.a.h.a_2.animation(
				StringCodec.StringDecoder.getInstance().decode(
						"AhkdCQ0NAjALAwEEDhE="), frames), true);
	}

	/**
	 * Puts both clocks back to 20:00 and tickCounter to 0, so the next onClockTick starts a fresh
	 * 120-call second.
	 */
	private void resetAllClock() {
		player1Minutes = 20;
		player1Seconds = 0;
		player2Minutes = 20;
		player2Seconds = 0;
		tickCounter = 0;
		timerLabel.setString("00");
		topClockLabel.setString(StringCodec.StringDecoder.getInstance()
				.decode("V1FCVVI="));
		bottomClockLabel.setString(StringCodec.StringDecoder.getInstance()
				.decode("V1FCVVI="));
	}

	private void resetMenuState() {
		drawMenuItem.setIsEnabled(true);
		takePiecesMenuItem.setIsEnabled(true);
	}

	/**
	 * Stopping first means calling again restarts the effect instead of stacking a second copy of
	 * the action.
	 */
	private void runAction(p.a.h.h_2 node, p.a.a.a.a_2 action) {
		node.setVisible(true);
		node.stopAllActions();
		node.runAction(action);
	}

	/**
	 * Both the mark and the sound play even when the mark is already running, because runAction
	 * restarts it.
	 */
	private void showCheckMate(Piece king, Piece attacker) {
		checkMateSprite.setScale(1.5f);
		checkMateSprite.setPosition(king.getBoardCoordinate());
		runAction(checkMateSprite, checkMateAction);
		SoundManager.playSound(20);
	}

	/**
	 * Hides the node and stops everything running on it; the action argument is not used.
	 */
	private void stopAction(p.a.h.h_2 node, p.a.a.a.a_2 action) {
		node.stopAllActions();
		node.setVisible(false);
	}

	/**
	 * Moves the blinking marker onto the avatar of the player whose turn it is; the null check
	 * covers calls made before the constructor has built it.
	 */
	private void updateAvataBlink() {
		if (turnAvatarSprite != null) {
			turnAvatarSprite.setPosition(players.get(currentPlayerIndex)
					.getAvatarPos());
			runAction(turnAvatarSprite, turnAvatarAction);
		}
	}

	@Override
	public void addBoardMessage(int playerId, String orgMsg) {

		// Clock-info messages update the sender's stored clock; any other message passes straight
		// to the base class.
		String msg = new String(orgMsg);

		if (msg.contains(EncodedStrings.clockInfoTag)) {
			try {
				// minutes run up to 'p', seconds from two past 'h' up to 's'
				msg = msg.substring(18);

				String minute = msg.substring(1, msg.indexOf('p'));
				String second = msg.substring(msg.indexOf('h') + 2, msg
						.indexOf('s'));

				// A player whose timerIndex is 1 owns the player 2 fields; every other player owns
				// the player 1 fields.
				if (getGamePlayerById(playerId).timerIndex == 1) {
					player2Minutes = Integer.valueOf(minute);
					player2Seconds = Integer.valueOf(second);
				} else {

					player1Minutes = Integer.valueOf(minute);
					player1Seconds = Integer.valueOf(second);
				}
			} catch (Exception e) {
			}

		}
		super.addBoardMessage(playerId, orgMsg);
	}

	@Override
	public void addHostPlayerToList() {
		// The local user always takes slot 1 and is marked ready.
		PlayerSeatView pv = new PlayerSlot(GameController.userData.userId,
				GameController.userData.accountName,
				(byte) GameController.userData.avatarId,
				(byte) GameController.userData.level,
				GameController.userData.resource, GameController.userData.coin,
				(byte) 1, true);
		players.addElement(pv);
		pv.renderPlayer(this, renderStyle, tagPlayerView);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent touch) {
		// With markers showing, a hit marker becomes the target and the earlier selectedPiece is
		// kept; a miss hides the markers and treats the touch as a new piece selection.
		if (showingMoves) {
			selectedTarget = (SpritePiece) pieceForTouch(touch,
					availablePoints);
			if (selectedTarget == null) {
				invisibleAllPoints();
				selectedPiece = pieceForTouch(touch, board.pieces);
			}
		} else {
			selectedPiece = pieceForTouch(touch, board.pieces);
		}

		// Returns true whatever was hit, including nothing.
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent touch) {
		// Acts only in the user's own game, not while watching one, and only on the local player's
		// turn; otherwise the touch is refused.
		if (viewingGameId == -1 && currentPlayerIndex == 0) {
			if (selectedPiece != null) {
				setClickVisibleAt(selectedPiece);
				// No target means this tap only picks a piece, so its legal markers are shown and
				// the selection is kept for the next tap.
				if (selectedTarget == null) {
					showingMoves = true;
					selectedPiece.showAvailableMove(board, availablePoints);
				} else {
					invisibleAllPoints();
					// The piece must be the local side's colour; a tap that ends on a marker for
					// an opposing piece plays sound 19 instead of moving.
					if (selectedPiece.getColor() == pendingEvent) {


						// Raises the moving piece to z 200 so it draws above the other pieces.
						pieceLayer.reorderChild(selectedPiece, 200);

						handleMove(selectedPiece, selectedTarget);

					} else {
						SoundManager.playSound(19);
					}
					// Cleared only after handleMove, because doMove reads both fields to build the
					// outgoing move.
					selectedPiece = null;
					selectedTarget = null;

				}
			} else {
				invisibleAllPoints();
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void cleanupBoard() {
		NodeUtils.removeAllChildByTag(pieceLayer, 2010, true);
		stopAction(clickMarkSprite, clickMarkAction);
		stopAction(explodeSprite, explodeAction);
		stopAction(checkMateSprite, checkMateAction);
		stopAction(turnAvatarSprite, turnAvatarAction);

		invisibleAllPoints();

	}

	/**
	 * The board move runs under the screen's lock, the same one used around the end checks in
	 * doMove and onOpponentTurnPos.
	 */
	private void handleMove(Piece src, SpritePiece desc) {
		boolean isMoved = false;
		if (src.getColor() == pendingEvent) {
			if (selectedPiece != null) {
				synchronized (this) {
					isMoved = board.tryMove(selectedPiece.getLocation(), desc
							.getLocation());
				}
			}

			if (isMoved) {
				// On a joint board the turn passes locally at once; otherwise input stops until
				// the server echoes the move back.
				if (jointBoard) {
					currentPlayerIndex = 1;
				} else {
					waiting = true;
					boardAccepting = false;
				}
				doMove();
			}
		}
	}

	/**
	 * Reads selectedPiece and selectedTarget, so it must run while both are still set. The
	 * opponent's side is 1 - pendingEvent.
	 */
	public void doMove() {
		boolean isEndGame = false;
		boolean isCheckmate = false;
		synchronized (this) {
			isEndGame = board.isEnd((1 - pendingEvent));
		}
		// A finished game skips the check test, so the move is sent as a plain state 0.
		if (isEndGame) {
			waiting = true;
		} else {
			isCheckmate = board.isCheckMate((1 - pendingEvent));
		}

		// The two locations are narrowed to bytes; values above 127 turn negative and are restored
		// by adding 256 on receipt, for example 200 is sent as -56 and read back as 200.
		GameController.connection.sendTurnPos((isCheckmate) ? 2 : 0,
				new byte[] { (byte) selectedPiece.getLocation(),
						(byte) selectedTarget.getLocation() }, lastWinnerIndex);

	}

	@Override
	public void doWhenTimeOut() {
		// Same own-game, own-turn condition as ccTouchesEnded; the local player gives up the game
		// when time runs out.
		if (viewingGameId == -1 && currentPlayerIndex == 0) {
			changeWaitingState(true);
			GameController.connection.sendEndGame(0, 0, new byte[0]);
		}
	}

	public void explodeAt(Piece piece) {
		explodeSprite.setPosition(piece.getBoardCoordinate());
		runAction(explodeSprite, explodeAction);
	}

	@Override
	public float getAvatarHolderScale() {
		return 0.85f;
	}

	@Override
	public int getBoardGameId() {
		return 21;
	}

	/**
	 * Matches by identity rather than equals, and returns -1 when the piece is not on the board.
	 */
	public int getPieceIndex(Piece piece) {
		for (int i = 0; i < board.pieces.length; i++) {
			if (board.pieces[i] == piece)
				return i;
		}
		return -1;
	}

	@Override
	public PlayerSlot initPlayer(int userId, String userName, byte avatarId,
			byte level, int resource, int coin, byte slotId, boolean isReady) {
		return new PlayerSlot(userId, userName, avatarId, level, resource,
				coin, slotId, isReady);
	}

	@Override
	public void onBoardInfo() {
		super.onBoardInfo();

		// A watcher who joins a game in progress gets the turn timeline, the above menu and the
		// turn marker set up at once.
		if (viewingGameId != -1 && boardState == 1) {
			showTimeLineFor(players.get(currentPlayerIndex).userId);
			aboveMenuOpen = true;
			onTongleAboveMenu(null);
			updateAvataBlink();
		}
		if (viewingGameId == -1)
			chatButton.setVisible(true);
		else
			chatButton.setVisible(false);
		// Draw and take-pieces stay disabled until resetMenuState runs in onStartPlay.
		drawMenuItem.setIsEnabled(false);
		takePiecesMenuItem.setIsEnabled(false);
		if (boardState == 1) {
			renderBoardPeices();

		}

	}

	/**
	 * The same selector string is passed to makeDelayCallback in onEndGame, which calls this about
	 * 3 seconds after a game ends.
	 */
	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public void onCleanupBoardEndGame(Object sender) {
		// Skipped if canEndGame has been set again by then, so a game that has already restarted
		// keeps its pieces.
		if (!canEndGame) {
			cleanupBoard();
		}
	}

	/**
	 * This selector matches the draw menu item built in renderPlayMenu.
	 */
	@Selector("CA8uCQsKDCwPEC8ODA==")
	public void onClickCauHoa(Object sender) {
		if (viewingGameId != -1) {
			return;
		}
		// Each press sends request 2 and counts it; once the count passes 2, starting from 0 that
		// is on the third press, the draw item is disabled.
		if (canEndGame) {
			GameController.connection.sendEndGameRequest(2);
			endRequestCount++;
			if (endRequestCount > 2) {
				drawMenuItem.setIsEnabled(false);
			}
		}
	}

	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object sender) {
		showMessageInput(0, EncodedStrings.chatLabel + ":", 1, 40, true);
	}

	public void onClickDongYDiLai(Object sender) {
	}

	public void onClickKhongDongYDiLai(Object sender) {
	}

	/**
	 * This selector matches resignMenuItem in renderPlayMenu, so that item sends the
	 * take-all-pieces request.
	 */
	@Selector("CA8uCQsKDD0LFBIEHhEyAAIMCxYmDw==")
	public void onClickRequestPiecesAn(Object sender) {
		if (viewingGameId != -1) {
			return;
		}
		if (canEndGame) {
			GameController.connection.sendCoupAllTakePiecesReq();
		}
	}

	/**
	 * This selector matches takePiecesMenuItem in renderPlayMenu, which opens confirmation dialog
	 * 101 with the resign message.
	 */
	@Selector("CA8uCQsKDDcHCzMJGAQ=")
	public void onClickXinThua(Object sender) {
		if (viewingGameId != -1) {
			return;
		}
		if (canEndGame) {
			GameController.showCNotifyMessage(101,
					EncodedStrings.resignConfirmMessage, this);
		}
	}

	/**
	 * A clock at :00 first wraps to 59 and loses a minute, never going below 0 minutes; then every
	 * 120 calls the side that is not to move under currentPlayerIndex loses a second. From 20:00
	 * with canEndGame set and currentPlayerIndex 0, the first call shows player 1 at 19/59 and
	 * player 2 at 19/58.
	 */
	public void onClockTick(int timeTick) {
		if (player1Seconds == 0) {
			player1Seconds = 59;
			if (player1Minutes > 0) {
				player1Minutes--;
			}
		}
		if (player2Seconds == 0) {
			player2Seconds = 59;
			if (player2Minutes > 0) {
				player2Minutes--;
			}
		}
		if (tickCounter == 0) {
			tickCounter = 120;

			if (canEndGame) {
				if (currentPlayerIndex == 0) {
					player2Seconds--;
				} else {
					player1Seconds--;
				}
			}
		}

		tickCounter--;

		topClockLabel.setString(new StringBuilder().append(
				formatTime(player1Minutes)).append("/").append(
				formatTime(player1Seconds)).toString());
		bottomClockLabel.setString(new StringBuilder().append(
				formatTime(player2Minutes)).append("/").append(
				formatTime(player2Seconds)).toString());
		// timeTick is the turn countdown itself and is shown unpadded.
		timerLabel.setString(String.valueOf(timeTick));

		// Time-out is checked on every tick, but doWhenTimeOut acts only on the local player's
		// turn in their own game.
		if (viewingGameId == -1 && currentPlayerIndex == 0 && timeTick == 0) {
			doWhenTimeOut();
		}
	}



	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		// Every effect starts hidden on a new board; the chat button shows until onBoardInfo hides
		// it for watchers.
		clickMarkSprite.setVisible(false);
		explodeSprite.setVisible(false);
		checkMateSprite.setVisible(false);
		turnAvatarSprite.setVisible(false);
		chatButton.setVisible(true);
	}

	@Override
	public void onEndGame() {
		drawMenuItem.setIsEnabled(false);
		takePiecesMenuItem.setIsEnabled(false);
		// winOrderState 1 plays sound 12 and any other value plays sound 22.
		if (getMyseft().winOrderState == 1) {
			SoundManager.playSound(12);
		} else {
			SoundManager.playSound(22);
		}
		// The clocks are reset before the base class finishes the game, and cleanup of the pieces
		// waits for the delayed callback.
		resetAllClock();
		super.onEndGame();
		makeDelayCallback(3.0f, StringCodec.StringDecoder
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
	public void onOpponentExitBoard(int playerId, int mePos, byte[] data) {
		// Clearing canEndGame stops the clocks from counting and blocks the end-game menu actions.
		canEndGame = false;
		currentPlayerIndex = 0;
		stopAction(turnAvatarSprite, turnAvatarAction);
		super.onOpponentExitBoard(playerId, mePos, data);
	}

	@Override
	public void onOpponentTurnPos(int playerId, int turnState, byte[] posData,
			int winnerId) {

		// An empty or missing payload changes nothing, not even the turn. A payload that is used
		// must hold at least four bytes, since indexes 2 and 3 are passed to board.doMove.
		if ((posData == null) || (posData.length == 0)) {
			return;
		}

		lastWinnerIndex = winnerId;

		int srcIndex;
		int descIndex;


		// The local user's own move coming back from the server: it is applied unrotated, the wait
		// ends and the turn goes to the opponent.
		if (playerId == GameController.userData.userId) {
			waiting = false;

			currentPlayerIndex = 1;

			int side = 1 - pendingEvent;
			srcIndex = (posData[0] >= 0) ? posData[0] : posData[0] + 256;
			descIndex = (posData[1] >= 0) ? posData[1] : posData[1] + 256;

			board.doMove(srcIndex, descIndex, posData[2], posData[3]);

			boolean isEndGame = board.isEnd(side);
			if (isEndGame) {
				waiting = true;
				// Reports the game as over with arguments 1, 1, separate from the joint-board end
				// report below.
				GameController.connection.sendEndGame(1, 1, new byte[0]);
			}

			if (board.isCheckMate(side)) {
				// Whichever of pieces 0 and 16 has the checked side's colour is passed as the
				// king; the move's checking piece comes from the board.
				showCheckMate(
						(board.pieces[0].getColor() == side) ? board.pieces[0]
								: board.pieces[16], board
								.getCheckingMatePiece());
				addBoardMessage(GameController.userData.userId,
						EncodedStrings.checkMessage);
			} else {
				stopAction(checkMateSprite, checkMateAction);

			}
		} else {
			srcIndex = (posData[0] >= 0) ? posData[0] : posData[0] + 256;
			descIndex = (posData[1] >= 0) ? posData[1] : posData[1] + 256;

			// A watcher following this player sees the moves unrotated; any other sender's squares
			// are rotated into the local view, and the turn comes back to the local player.
			if ((playerId == viewingGameId) && (playerId != -1)) {
				currentPlayerIndex = 1;
			} else {
				srcIndex = BoardUtils.ROTATE(srcIndex);
				descIndex = BoardUtils.ROTATE(descIndex);
				currentPlayerIndex = 0;
				// Receipt is confirmed only in the user's own game and only when bit value 4 of
				// turnState is clear: a state of 6 sends nothing, a state of 2 sends the
				// confirmation.
				if ((viewingGameId == -1)
						&& (((turnState & 4) == 4) == false)) {
					GameController.connection
							.sendTurnPosReceivedConfirm(winnerId);
				}
			}
			board.doMove(srcIndex, descIndex, posData[2], posData[3]);

			if (board.isCheckMate(pendingEvent)) {
				showCheckMate(
						(board.pieces[0].getColor() == pendingEvent ? board.pieces[0]
								: board.pieces[16]), board
								.getCheckingMatePiece());
				addBoardMessage(GameController.userData.userId,
						EncodedStrings.checkMessage);
			} else {
				stopAction(checkMateSprite, checkMateAction);

			}

			selectedPiece = null;
			selectedTarget = null;
			// On a joint board the local side is tested for game end first; a finished game zeroes
			// the remaining time and reports arguments 0, 1.
			if (jointBoard) {
				boolean isEndGame = false;
				synchronized (this) {
					isEndGame = board.isEnd(pendingEvent);
				}
				if (isEndGame) {
					remainingSeconds = 0;
					waiting = true;
					GameController.connection.sendEndGame(0, 1, new byte[0]);
				} else if (board.isCheckMate(pendingEvent)) {
					showCheckMate(
							(board.pieces[0].getColor() == pendingEvent ? board.pieces[0]
									: board.pieces[16]), board
									.getCheckingMatePiece());
					addBoardMessage((PlayerSeatView) players.elementAt(1),
							EncodedStrings.checkMessage);
				}
			}
		}
		super.onOpponentTurnPos(playerId, turnState, posData, winnerId);
		// Runs after the base class so the timeline and turn marker use the turn index set above.
		showTimeLineFor(players.get(currentPlayerIndex).userId);
		updateAvataBlink();
	}

	@Override
	public void onParseData(boolean beginGame) {
		super.parseDataS();

		for (int i = 0, len = players.size(); i < len; i++) {
			// Keeps only the low four bits of each player's index, so 35 becomes 3.
			players.elementAt(i).index = players.elementAt(i).index & 15;
		}

		if (boardState == 1) {
			// The flag is false only when tableTurnIndex is 1.
			board.setBoard(boardData, (tableTurnIndex == 1) ? false : true);
		}

		if (beginGame) {
			// At the start of a game a fresh board replaces whatever setBoard just loaded.
			board.resetBoard();
		}

	}

	@Override
	public void onResetBoard() {
		super.resetBoardS();
		selectedPiece = null;
		selectedTarget = null;

		resetAllClock();
		board.resetBoard();
	}


	@Override
	public void onStartPlay() {

		// Clears the previous game's pieces and effects before the sides are chosen.
		cleanupBoard();
		showTimeLineFor(players.get(currentPlayerIndex).userId);
		if (viewingGameId == -1) {
			resetMenuState();
			updateAvataBlink();
		} else {
			drawMenuItem.setIsEnabled(false);
			takePiecesMenuItem.setIsEnabled(false);
		}
		// Turn index 1 makes the local side colour 0 and any other value makes it colour 1; the
		// board's playerSide is kept equal to pendingEvent.
		if (tableTurnIndex == 1) {
			pendingEvent = 0;
			board.playerSide = 0;
		} else {
			pendingEvent = 1;
			board.playerSide = 1;
		}
		super.onStartPlay();
		// Pieces are placed after the base class start so that they reflect the board state
		// current at that point.
		renderBoardPeices();

		aboveMenuOpen = true;
		onTongleAboveMenu(null);

		if (viewingGameId == -1 && jointBoard) {
		}

	}

	@Override
	protected void onTurnBackRsp(int accepted) {
		super.onTurnBackRsp(accepted);
	}

	@Override
	protected void renderBackground() {
		p.a.h.j_2 background = p.a.h.j_2
				.sprite(StringCodec.StringDecoder
						.getInstance()
						.decode("BAIFABEaOAIPDAk+DwJMAxcI"));
		background.setPosition(p.a.m.c_2.make(getWidth() / 2.0f,
				getHeight() / 2.0f));

		addChild(background);
	}

	protected void renderBoardBackground() {
		boardSprite = p.a.h.j_2
				.sprite(StringCodec.StringDecoder.getInstance().decode(
						"BA4YFT0LCA4cAUkRAwI="));

		boardSprite.setPosition(boardCenter);

		addChild(boardSprite);
	}

	/**
	 * Builds a digit label from a character atlas of 9 by 15 glyphs starting at '/', which is the
	 * separator used in the clock text, just before '0' in ASCII.
	 */
	public p.a.h.g_2 renderClock(float x, float y, String initValue) {
		p.a.h.g_2 clockLb = p.a.h.g_2.label(StringCodec.StringDecoder.getInstance()
				.decode("SFBfVlZcUVhWXA=="), StringCodec.StringDecoder
				.getInstance().decode("BAIFABEaOAEbCAUEH0sSBwA="), 9, 15,
				'/');
		clockLb.setAnchorPoint(0.5f, 0.5f);
		clockLb.setPosition(x, y);
		clockLb.setString(initValue);
		addChild(clockLb);
		return clockLb;
	}

	@Override
	public void renderGameDescImage() {
	}


	public void renderPlayMenu() {
		ScaledSpriteSheet menuAtlas = new ScaledSpriteSheet(
				StringCodec.StringDecoder.getInstance().decode(
						"BA4YFT0LEhsaCglPHQsF"), 60, 30);

		// Each item takes three atlas cells from one row; the selector strings tie draw to
		// onClickCauHoa, resign to onClickRequestPiecesAn and take-pieces to onClickXinThua.
		drawMenuItem = MenuFactory.createMenuItem(menuAtlas, 3, 1, 3, 2, 3, 3,
				this, StringCodec.StringDecoder.getInstance().decode(
						"CA8uCQsKDCwPEC8ODA=="), 451, 22);
		resignMenuItem = MenuFactory.createMenuItem(menuAtlas, 2, 1, 2, 2, 2,
				3, this, StringCodec.StringDecoder.getInstance().decode(
						"CA8uCQsKDD0LFBIEHhEyAAIMCxYmDw=="), 394, 22);
		takePiecesMenuItem = MenuFactory.createMenuItem(menuAtlas, 1, 1, 1, 2,
				1, 3, this, StringCodec.StringDecoder.getInstance().decode(
						"CA8uCQsKDDcHCzMJGAQ="), 338, 22);
		// Only the resign item starts enabled; resetMenuState enables the other two once play
		// starts in the user's own game.
		drawMenuItem.setIsEnabled(false);
		resignMenuItem.setIsEnabled(true);
		takePiecesMenuItem.setIsEnabled(false);

		chatButton = new ButtonSprite(StringCodec.StringDecoder.getInstance()
				.decode("BAkMET0LEhsaCglPHQsF"), 1);


		chatButton.setTouchMargin(8, 1);
		chatButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		chatButton.setPosition(p.a.m.c_2.ccp(390, 48));
		// Routes taps to onClickChat, whose selector carries the same string.
		chatButton.setClickTarget(this, StringCodec.StringDecoder.getInstance()
				.decode("CA8uCQsKDCwGBBM="));

		playingLabel = p.a.g.a_2.menu(drawMenuItem, resignMenuItem,
				takePiecesMenuItem);
		playingLabel.setPosition(p.a.m.c_2.make(0, 0));

		invisibleMenu();

		addChild(chatButton);
		chatButton.setVisible(false);
		// The chat button stays hidden until onCreateBoard or onBoardInfo shows it.
		addChild(playingLabel, topLayer, stateEnded);
	}


	/**
	 * Also clears showingMoves, so the next touch goes back to selecting pieces.
	 */
	private void invisibleAllPoints() {
		showingMoves = false;
		for (int i = 0; i < availablePoints.length; i++) {
			availablePoints[i].setVisible(false);
		}
	}
	/**
	 * Snaps every piece back to the spot its board square maps to and hides the selection mark.
	 */
	public void reposBoard() {
		clickMarkSprite.setVisible(false);
		for (int i = 0; i < board.pieces.length; i++) {
			board.pieces[i].setPosition(board.pieces[i].getBoardCoordinate());

		}
	}

	@Override
	public void setBoardInfoPanelPosition() {


		boardInfoPanel.setAnchorPoint(p.a.m.c_2.ccp(0.f, 0.5f));
		boardInfoPanel.setPosition(p.a.m.c_2.ccp(325,
				(getContentSize().b / 2) + 23));


	}

	public void setClickVisibleAt(Piece pieceItem) {
		if (pieceItem != null) {
			// Follows the sprite's current position rather than its board square, so the mark
			// lands where the piece is drawn.
			clickMarkSprite.setPosition(pieceItem.getPositionRef());
			runAction(clickMarkSprite, clickMarkAction);
		}
	}

	@Override
	public void setFunctionButtonPostion() {
		settingsButton.setAnchorPoint(p.a.m.c_2.ccp(0f, 0));
		// Places the button against the right edge of the screen, using its content width times
		// the screen scale.
		settingsButton.setPosition(p.a.m.c_2.ccp(getContentSize().a
				- settingsButton.getContentSize().a * GameController.screenScale,
				getContentSize().b));
		settingsButton.setAnchorPointScale(p.a.m.c_2.ccp(1f, 0.5f));

		functionButton.setAnchorPoint(p.a.m.c_2.ccp(0f, 0));
		functionButton.setPosition(p.a.m.c_2.ccp(305, getHeight()
				- functionButton.getContentSize().b * GameController.screenScale));

	}

	public void setPieceAtIndex(int index, Piece piece) {
		// Indexes outside the pieces array are ignored.
		if (index >= 0 && index < board.pieces.length)
			board.pieces[index] = piece;
	}


	@Override
	public void setSharePositon() {
		shareButton.setAnchorPoint(p.a.m.c_2.ccp(0f, 0));
		shareButton.setPosition(p.a.m.c_2.ccp(360, getHeight()
				- shareButton.getContentSize().b * GameController.screenScale));
	}

	@Override
	public void setTimeTreasurePosition() {
		timeTreasureButton.setAnchorPoint(p.a.m.c_2.ccp(0f, 0));
		timeTreasureButton.setPosition(p.a.m.c_2.ccp(GameController.getWidth() - 32, 50));

		timeTreasureLabel.setAnchorPoint(p.a.m.c_2.ccp(1f, 0f));
		// The label's right edge lines up with the button's scaled right edge, 11 units lower; the
		// sprite sits 105 units to the left of the button.
		timeTreasureLabel.setPosition(p.a.m.c_2.ccp(timeTreasureButton.getPosition().a
				+ timeTreasureButton.getContentSize().a * GameController.screenScale,
				timeTreasureButton.getPosition().b - 11));

		timeTreasureSprite.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		timeTreasureSprite.setPosition(p.a.m.c_2.ccp(timeTreasureButton.getPosition().a - 105,
				timeTreasureButton.getPosition().b));

	}

	@Override
	protected void showReadyTime() {
		PlayerSeatView mainPlayer = getMainPlayer();
		// A countdown runs only for a main player who is not yet active; it is added under
		// tagReadyTime only when no child with that tag exists, and it is started in either case.
		if (mainPlayer != null && !mainPlayer.isActive) {
			countdownTimer = new CountdownBar(this,
					readyTimerKey);
			MenuFactory.setPos(countdownTimer, 0, 0);
			countdownTimer.initView();
			if (this.getChildByTag(tagReadyTime) == null)
				this.addChild(countdownTimer, 0, tagReadyTime);
			countdownTimer.start();
		}
	}

	@Override
	public void turnBackReq(int key) {
		super.turnBackReq(key);
	}
}
