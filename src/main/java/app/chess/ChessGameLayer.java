/*
 * Runs one chess table screen: it builds the board node, piece sprites, a pool of move-hint
 * markers, effect animations, the three clock labels and the play menu, and reacts to touches and
 * to server callbacks inherited from BoardScreen. A local move is a two-step gesture:
 * ccTouchesBegan records the touched piece or hint, ccTouchesEnded either shows hints for the
 * piece or calls handleMove, which checks the move with Board.tryMove and lets doMove send it
 * through GameController.connection. Moves arriving from the server go through onOpponentTurnPos,
 * which converts the two position bytes to 0..255, rotates them when they come from the opponent,
 * applies them to the board and shows check effects. Shared state ties these together:
 * selectedPiece and selectedTarget carry the gesture between touch events, pendingEvent holds the
 * local side's colour, and currentPlayerIndex decides whose turn the screen acts on.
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

import text.StringDecoder;

import widget.ButtonSprite;
import widget.ScaledSpriteSheet;
import utils.MenuFactory;
import codec.Selector;

/**
 * Single shared screen: getInstance creates it lazily and clearInstance drops it so the next
 * getInstance builds a fresh layer with new sprites.
 */
public class ChessGameLayer extends BoardScreen {
   private static ChessGameLayer instance;
	/**
	 * True while hint markers are shown; it makes the next touch test the hints before the pieces.
	 */
	private boolean hintsVisible = false;
	public ScaledSpriteSheet spriteSheet;
	/**
	 * Parent of the pieces, the hint markers and every effect sprite, so all of them share board
	 * coordinates.
	 */
	private p.a.h.h_2 boardNode;
	/**
	 * Set on touch begin and kept across a second tap, so a later tap on a hint pairs with the
	 * piece picked earlier; cleared after each move attempt, incoming move and takeback.
	 */
	private ChessPiece selectedPiece;
	private Board board;
	/**
	 * Hint under the latest touch, or null when that touch should select a piece instead of
	 * finishing a move.
	 */
	private MoveHint selectedTarget;
	/**
	 * Fixed pool of 20 markers built once and reused; showAvailableMove fills it for the chosen
	 * piece.
	 */
	private MoveHint[] moveHints;
	private p.a.h.j_2 explodeSprite;
	private p.a.a.d.a_2 explodeAction;
	private ButtonSprite chatButton;

	private p.a.h.j_2 clickSprite;
	private p.a.a.a.c_2 clickAction;
	private p.a.h.g_2 countdownLabel;
	private p.a.h.g_2 myClockLabel;
	private p.a.h.g_2 opponentClockLabel;

	private p.a.h.j_2 boardBackground;
	/**
	 * Counts clock ticks; each time it reaches 0 it restarts at 120 and one second is taken from a
	 * side's clock.
	 */
	private int turnTicks;
	/**
	 * The four clock fields start at 10:00 via resetAllClock and are overwritten from time
	 * messages in addBoardMessage.
	 */
	private int opponentMinutes;
	private int opponentSeconds;
	private int myMinutes;
	private int mySeconds;
	private p.a.h.j_2 checkmateSprite;
	private p.a.a.a.c_2 checkmateAction;
	private p.a.h.j_2 avatarBlinkSprite;
	private p.a.a.a.c_2 avatarBlinkAction;

	private p.a.g.f_2 drawMenuItem;
	private p.a.g.f_2 takebackMenuItem;
	private p.a.g.f_2 resignMenuItem;

	/**
	 * Used as the position of the board background, not as its size.
	 */
	public static final p.a.m.c_2 boardSize = p.a.m.c_2.make(160.0F, 160.0F);

	public ChessGameLayer() {
		super();
		// The board background is added before boardNode, which is added at z 3, so pieces and
		// effects draw above it.
		renderBoardBackground();
		// boardNode must exist before the hint pool and the effects are built, because those
		// methods add their sprites to it.
		boardNode = p.a.f.b_2.node_2();
        
		addChild(boardNode, 3);
		spriteSheet = new ScaledSpriteSheet(StringDecoder.getInstance().decode("BAIFABEaOB8HAAQEMgQOCBRBHgsA"), 64, 64);
		board = new Board();
		renderAvailablPoints();
		renderPlayMenu();
		renderExplodeEffect();
		
        // Each renderEffect call returns {sprite, action}; the casts depend on that element order.
        Object[] checkEffect = renderEffect(StringDecoder.getInstance().decode("BAkIBgk2Cg4aADgAGQkDGkkfAAI="), 4, 32, 32,1, 1.5f);
        checkmateSprite = (p.a.h.j_2) checkEffect[0];
        checkmateAction = (p.a.a.a.c_2) checkEffect[1];
        
        Object[] clickEffect = renderEffect(StringDecoder.getInstance().decode("BAIFABEaOA0CDAkKMgQWBQYcQBUJBg=="), 3, 38, 38,1, 1.5f);
        clickSprite = (p.a.h.j_2) clickEffect[0];
        clickAction = (p.a.a.a.c_2) clickEffect[1];
        
        Object[] avatarBlinkEffect = renderEffect(StringDecoder.getInstance().decode("BhcMEQM2BQMHCwxPHQsF"), 2, 55, 75, 1, 2.0f);
        avatarBlinkSprite = (p.a.h.j_2) avatarBlinkEffect[0];
        avatarBlinkAction = (p.a.a.a.c_2) avatarBlinkEffect[1];
        
        // The three labels sit at x 437: the countdown in the middle, the local clock above it and
        // the opponent clock below.
        countdownLabel = renderClock(437, 169, "00");
        myClockLabel = renderClock(437, 236, StringDecoder.getInstance().decode("V1FCVVI="));
        opponentClockLabel = renderClock(437, 108, StringDecoder.getInstance().decode("V1FCVVI="));
	}
	
	public static void clearInstance() {
      instance = null;
   }
	
	/**
	 * Pads values below 10 with a leading zero, so 5 gives "05" and 12 gives "12"; used for
	 * minutes and seconds alike.
	 */
	private String formatTime(int minutes) {
      String str;
      if (minutes < 10) {
         str = "0";
         int newVar = minutes;
         str += newVar;
         return str;
      }

	   return String.valueOf(minutes);
   }

	public static ChessGameLayer getInstance() {
      if (instance == null) {
            instance = new ChessGameLayer();
        }
      return instance;
   }

	// moves the selected piece to the chosen hint if the move is legal
	private void handleMove(ChessPiece peice, MoveHint targetSymbol) {
		// Only pieces of the local colour may move; pendingEvent is set to that colour in
		// onStartPlay.
		if (peice.getColor() == pendingEvent) {
			int targetPosistion = targetSymbol.getLocation();
			boolean valid = false;
			if (selectedPiece != null) {
				// The board is read and changed under this lock, the same one doMove and
				// onOpponentTurnPos hold around Board.isEnd.
				synchronized (this) { 
					int currentPosition = selectedPiece.getLocation();
					valid = board.tryMove(currentPosition, targetPosistion);
				}
			}

			if (valid) {
				// On a shared board the turn passes to player 1 at once; otherwise input is
				// blocked until the server echoes the move back.
				if (jointBoard) {
					currentPlayerIndex = 1;
				} else {
					waiting = true;
					boardAccepting = false;
				}
				// doMove reads selectedPiece and selectedTarget, so the caller must not clear them
				// before this returns.
				doMove();
			}
		}
	}

	/**
	 * Hides every marker in the pool and clears hintsVisible, whether or not the marker was in
	 * use.
	 */
	private void invisibleAllPoints() {
		hintsVisible = false;
		for (int i = 0; i < moveHints.length; i++) {
			MoveHint symbol = moveHints[i];
			symbol.setVisible(false);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// While hints are shown a touch is first tested against them; a touch that misses every
		// hint hides them and falls back to picking a piece.
		if (hintsVisible) {
			selectedTarget = (MoveHint) pieceForTouch(event, moveHints);
			if (selectedTarget == null) {
				invisibleAllPoints();
				selectedPiece = pieceForTouch(event, board.pieces);
			}
		} else {
			selectedPiece = pieceForTouch(event, board.pieces);
		}
		// Always returns true, so the later touch events of this gesture are delivered to this
		// layer.
		return true;
	}

	// returns the first visible, not captured node under the touch point, or null
	private ChessPiece pieceForTouch(MotionEvent ev, ChessPiece[] regions) {
		ChessPiece peice;
		p.a.m.a.c_2 director = p.a.m.a.c_2.getInstance();
		p.a.n.c.c_2 pointStore = director.getCGPointPool();
		p.a.n.c.c_2 rectStore = director.getCGRectPool();

		p.a.m.c_2 glp1 = (p.a.m.c_2) pointStore.get();
		p.a.m.c_2 glp = (p.a.m.c_2) pointStore.get();
		p.a.m.d_2 rect = (p.a.m.d_2) rectStore.get();
		float ry = ev.getX();
		float rx = ev.getY();
		// The touch is converted to GL coordinates once, then into each candidate's own node space
		// inside the loop.
		p.a.h.c_2.sharedDirector().convertToGL(ry, rx, glp1);

		peice = null;
		// The first match in array order wins, so with overlapping nodes the lower index is
		// returned; hidden and captured entries are skipped.
		for (int ii = 0; ii < regions.length; ii++) {
			ChessPiece region = regions[ii];
			if (region.getVisible() && region.captured == false) {
				region.convertToNodeSpace(glp1.a, glp1.b, glp);
				region.rect(rect);
				// Zeroing the rectangle origin makes it cover the node's own bounds in its local
				// space, matching the converted point.
				p.a.m.a.b_2.zero(rect.a);
				if (p.a.m.d_2.containsPoint(rect, glp)) {
					// The selection sound plays for pieces only, not for hint markers.
					if(!(region instanceof MoveHint)) {
					   SoundManager.playSound(21);
					}
					peice = region;
					break;
				}
			}
		}

		// The two pooled points and the rectangle go back to their pools on every path, because
		// the loop exits by break rather than return.
		pointStore.free(glp1);
		pointStore.free(glp);
		rectStore.free(rect);
		return peice;
	}

	private void renderAvailablPoints() {
		// At most 20 destinations can be shown at once; z 200 draws the markers above the pieces.
		moveHints = new MoveHint[20];
		for (int i = 0; i < 20; i++) {
			MoveHint symbol = new MoveHint();
			symbol.setVisible(false);
			boardNode.addChild(symbol, 200);
			moveHints[i] = symbol;
		}
	}

	/**
	 * Puts every uncaptured piece at the screen position of its square; captured pieces are left
	 * as they are.
	 */
	private void renderBoardPeices() {
		for (int i = 0; i < board.pieces.length; i++) {
			ChessPiece child = board.pieces[i];
			if (!child.captured) {
				child.setPosition(child.getBoardCoordinate());
				// Adding only parentless pieces lets this run again on each new game or board
				// refresh without adding a piece twice.
				if (child.getParent() == null) {
					boardNode.addChild(child);
				}

				child.restore();
			}
		}
	}

	/**
	 * Loads res_count frames from row 1 of a sprite sheet, stores each in the shared frame cache
	 * under res_name plus its index, and returns a hidden sprite with a repeating animation action
	 * of the given duration.
	 */
	private Object[] renderEffect(String res_name, int res_count, float height, float width, float scale, float duration) {
      ArrayList frames = new ArrayList();
		ScaledSpriteSheet sheet = new ScaledSpriteSheet(res_name, height, width);
		for (int i = 1; i <= res_count; i++) {
			p.a.h.j_2 s = MenuFactory.createSpriteFromAtlas(sheet,1,i);
			p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(p.a.h.l_2.frame(s.getTexture(), s.getTextureRect(), p.a.m.c_2.zero()), res_name+i);
         frames.add(p.a.h.m_2.sharedSpriteFrameCache().getSpriteFrame(res_name+i));
		}
		p.a.h.j_2 anim = p.a.h.j_2.sprite((p.a.h.l_2) frames.get(0));
		anim.setScale(scale);
		anim.setVisible(false);
		boardNode.addChild(anim);
		return new Object[] {anim, p.a.a.a.c_2.action(p.a.a.d.a_2.action(duration,
				p.a.h.a_2.animation(res_name, frames), true))};
	}
	
	private void renderExplodeEffect() {
      ArrayList frames = new ArrayList();
		String res_name = StringDecoder.getInstance().decode("AhkdCQ0NAjALAwEEDhE=");
		ScaledSpriteSheet sheet = new ScaledSpriteSheet(StringDecoder.getInstance().decode("AhkdCQ0NAjALAwEEDhFMGQkI"), 105, 90);
		// Reads a 3 by 4 grid, 12 frames in all, row by row; cache keys append row then column, so
		// row 2 column 3 gets suffix "23".
		for (int i = 1; i <= 3; i++) {
			for (int j = 1; j <= 4; j++) {
				p.a.h.j_2 s = MenuFactory.createSpriteFromAtlas(sheet,i,j);
				p.a.h.m_2.sharedSpriteFrameCache().addSpriteFrame(p.a.h.l_2.frame(s.getTexture(), s.getTextureRect(), p.a.m.c_2.zero()), res_name+i+j);
            frames.add(p.a.h.m_2.sharedSpriteFrameCache().getSpriteFrame(res_name+i+j));
			}
		}
		// The sprite starts from a 10x10 ALPHA_8 bitmap; its visible frames come from
		// explodeAction when it runs.
		explodeSprite = p.a.h.j_2.sprite(Bitmap.createBitmap(10, 10, Bitmap.Config.ALPHA_8));
		explodeSprite.setScale(1.5f);
		boardNode.addChild(explodeSprite);
		explodeAction = p.a.a.d.a_2.action(0.7f, p.a.h.a_2.animation(
				res_name, frames), true);
	}

	public p.a.h.g_2 renderClock(float posX, float posY, String value) {
		p.a.h.g_2 clockLabel = p.a.h.g_2.label(
				StringDecoder.getInstance().decode("SFBfVlZcUVhWXA=="), StringDecoder.getInstance().decode("BAIFABEaOAEbCAUEH0sSBwA="), 9, 15, '/');
		// Centred anchor, so posX and posY give the centre of the label.
		clockLabel.setAnchorPoint(0.5f, 0.5f);
		clockLabel.setPosition(posX, posY);
		clockLabel.setString(value);
		addChild(clockLabel);
		return clockLabel;
	}

	private void resetAllClock() {
		myMinutes = 10;
		mySeconds = 0;
		opponentMinutes = 10;
		opponentSeconds = 0;
		// With turnTicks at 0 the next tick restarts the 120-tick count straight away.
		turnTicks = 0;
		countdownLabel.setString("00");
		myClockLabel.setString(StringDecoder.getInstance().decode("V1FCVVI="));
		opponentClockLabel.setString(StringDecoder.getInstance().decode("V1FCVVI="));
	}

	private void resetMenuState() {
		drawMenuItem.setIsEnabled(true);
		resignMenuItem.setIsEnabled(true);
		// Takeback stays disabled until doMove sends a move and the takeback limits allow it.
		takebackMenuItem.setIsEnabled(false);
	}

	private void runAction(p.a.h.h_2 node, p.a.a.a.a_2 action) {
		node.setVisible(true);
		// Stopping first means rerunning the same action restarts it instead of stacking runs.
		node.stopAllActions();
		node.runAction(action);
	}

	private void showCheckMate(ChessPiece checkMatedPeice, ChessPiece checkingPiece) {
		checkmateSprite.setScale(1.5f);
		// The effect is placed on the square of the piece passed as checked, which callers take as
		// pieces[0] or pieces[16].
		checkmateSprite.setPosition(checkMatedPeice.getBoardCoordinate());
		runAction(checkmateSprite, checkmateAction);
		SoundManager.playSound(20);
	}

	/**
	 * Stops every running action on view and hides it.
	 */
	private void stopAction(p.a.h.h_2 view, p.a.a.a.a_2 action) {
		view.stopAllActions();
		view.setVisible(false);
	}

	private void updateAvataBlink() {
		if (avatarBlinkSprite != null) {
			// The blink follows the avatar of the player at currentPlayerIndex, so it must run
			// after that index is updated.
			avatarBlinkSprite.setPosition(((PlayerSeatView) players
					.get(currentPlayerIndex)).getAvatarPos());
			runAction(avatarBlinkSprite, avatarBlinkAction);
		}
	}

	@Override
	public void addBoardMessage(int id, String str) {
		// time messages carry the remaining minutes and seconds of a player
		if (str.contains(EncodedStrings.timeMessageTag)) {
			try {
				// The text after the first 18 characters holds the time: minutes run from index 1
				// up to the first 'p', seconds from two past the first 'h' up to the first 's'.
				// For a remainder "a7pxhy30s" that gives minute "7" and second "30".
				String newVar = str.substring(18);
				int index = newVar.indexOf('p');
				int iix = newVar.indexOf('h');
				int iixx = newVar.indexOf('s');
				String minute = newVar.substring(1, index);
				String second = newVar.substring(iix + 2, iixx);
				// A player whose timerIndex is 1 drives the opponent clock; any other player
				// drives the local clock.
				if (getGamePlayerById(id).timerIndex == 1) {
					opponentMinutes = Integer.valueOf(minute).intValue();
					opponentSeconds = Integer.valueOf(second).intValue();
				} else {
					myMinutes = Integer.valueOf(minute).intValue();
					mySeconds = Integer.valueOf(second).intValue();
				}
			} catch (Exception e) {
			}
		}
		// Every message, time message or not, still goes to the base class for display.
		super.addBoardMessage(id, str);
	}

	@Override
	public void addHostPlayerToList() {
		// The local user is built from GameController.userData with status 1 and the host flag
		// set, then drawn into the player layer.
		PlayerView myPlayer = new PlayerView(GameController.userData.userId,
				GameController.userData.accountName, GameController.userData.sex, (byte) GameController.userData.avatarId,
				GameController.userData.seat, GameController.userData.level, (byte) 1, true);
		players.addElement(myPlayer);
		myPlayer.renderPlayer(this, playerLayer, tagPlayerView);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent touch) {
		boolean valid = false;
		// Input counts only when playing rather than watching (viewingGameId -1) and when
		// currentPlayerIndex is 0; the return value is true only then.
		if (viewingGameId == -1) {
			if (currentPlayerIndex == 0) {
				valid = true;
				if (selectedPiece != null) {
					setClickVisibleAt(selectedPiece);
					// No hint touched: show the moves of the selected piece, of either colour.
					if (selectedTarget == null) {
						hintsVisible = true;
						selectedPiece.showAvailableMove(board, moveHints);
					} else {
						invisibleAllPoints();
						if (selectedPiece.getColor() == pendingEvent) {
							// Raised to z 200 so the moving piece draws above the other pieces and
							// level with the markers.
							boardNode.reorderChild(selectedPiece, 200);
							
							handleMove(selectedPiece, selectedTarget);
						}else{
						   // Touching a hint for a piece of the other colour only plays a sound.
						   SoundManager.playSound(19);
						}
						// Clearing both after the attempt means the next tap starts a new
						// selection.
						selectedPiece = null;
						selectedTarget = null;
					}
				} else {
					invisibleAllPoints();
				}
			}
		}
		return valid;
	}

	@Override
	public void cleanupBoard() {
		// Hides every piece, captured or not, and stops all four effects so nothing carries into
		// the next game.
		for (int i = 0; i < board.pieces.length; i++) {
			board.pieces[i].setVisible(false);
		}
		
		stopAction(clickSprite, clickAction);
		stopAction(explodeSprite, explodeAction);
		stopAction(checkmateSprite, checkmateAction);
		stopAction(avatarBlinkSprite, avatarBlinkAction);
		invisibleAllPoints();
	}

	public void doMove() {
      byte data[] = new byte[2];
      boolean isEnd = false;
		boolean isChekMate = false;
		synchronized (this) {  
			// Checks the side opposite to pendingEvent, the side that has to answer the move just
			// made.
			isEnd = board.isEnd(1 - pendingEvent);
		}
		if (isEnd) {
			waiting = true;
		} else {
			isChekMate = board.isCheckMate(1 - pendingEvent);
		}

		// The move is sent with state 2 when it gives check and 0 otherwise, including when the
		// game has ended.
		int matedState = (isChekMate) ? 2 : 0;
		// Locations are packed into signed bytes; values above 127 turn negative and the receiver
		// adds 256, so 200 is sent as -56 and read back as 200.
		data[0] = (byte) selectedPiece.getLocation();
		data[1] = (byte) selectedTarget.getLocation();
		// lastWinnerIndex holds the turn count last stored by onOpponentTurnPos and goes back with
		// the move.
		GameController.connection.sendTurnPos(matedState, data, lastWinnerIndex);
		// backRequestState counts down by one per own move; takeback becomes available only when
		// it is 0 and fewer than 3 takebacks have been used.
		if (backRequestState > 0)
			backRequestState--;
		
		if(turnBackCount < 3 && backRequestState == 0) {
			if (!jointBoard) {
				takebackMenuItem.setIsEnabled(true);
			} else {
				takebackMenuItem.setIsEnabled(true);
			}
		}
	}

	@Override
	public void doWhenTimeOut() {
      byte data[];
		// Only the local player whose turn it is sends the end-game message, after switching into
		// waiting.
		if (viewingGameId == -1) {
			if (currentPlayerIndex == 0) {
				changeWaitingState(true);
				data = new byte[0];
                GameController.connection.sendEndGame(0, 0, data);
			}
		}
	}

	/**
	 * Plays the repeating explosion effect on the square of the given piece.
	 */
	public void explodeAt(ChessPiece peice) {
		explodeSprite.setPosition(peice.getBoardCoordinate());
		runAction(explodeSprite, explodeAction);
	}

	@Override
	public float getAvatarHolderScale() {
		return 0.85f;
	}

	@Override
	public int getBoardGameId() {
		return 23;
	}

	@Override
	public PlayerView initPlayer(int userID, String userName,
		byte sex, byte avatar, int seat, int level, byte status,
		boolean isHost) {
		PlayerView player = new PlayerView(userID, userName, sex, avatar,
			seat, level, status, isHost);
		return player;
	}

	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		if (viewingGameId != -1) {
			if (boardState == 1) {
				// Spectators joining a game in progress get the turn marker and avatar blink for
				// the current player.
				showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
				aboveMenuOpen = true;
				onTongleAboveMenu(null);
				updateAvataBlink();
			}
		}

		// Chat is offered to players only, not spectators.
		if (viewingGameId == -1) {
			chatButton.setVisible(true);
		} else {
			chatButton.setVisible(false);
		}

		// All three buttons start disabled here; onStartPlay enables draw and resign for players.
		drawMenuItem.setIsEnabled(false);
		resignMenuItem.setIsEnabled(false);
		takebackMenuItem.setIsEnabled(false);
		// boardState 1 marks a game in progress, so the pieces are drawn at once.
		if (boardState == 1) {
			renderBoardPeices();
		}
	}

	/**
	 * The same encoded selector string is passed by onEndGame to makeDelayCallback, so this runs 3
	 * seconds after a game ends.
	 */
	@Selector("CA8uCQcICRoeJwgAHwEnBwMoDwgC")
	public void onCleanupBoardEndGame(Object sender) {
		// Skipped when canEndGame is already true again by the time the delayed call runs.
		if (!canEndGame) {
			cleanupBoard();
		}
	}

	/**
	 * Same encoded string as the draw button's callback in renderPlayMenu; sends end-game request
	 * 2 and counts it.
	 */
	@Selector("CA8uCQsKDCwPEC8ODA==")
	public void onClickCauHoa(Object o) {
		if ((viewingGameId == -1) && canEndGame) {
			GameController.connection.sendEndGameRequest(2);
			endRequestCount++;
			// The third request, when the count goes from 2 to 3, disables the draw button.
			if (endRequestCount > 2) {
				drawMenuItem.setIsEnabled(false);
			}
		}
	}

	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object o) {
		String title = EncodedStrings.chatTitle + ":";

		showMessageInput(0, title, 1, 40, true);
	}

	/**
	 * Same encoded string as the takeback button's callback; input waits while the request is
	 * pending, and the count feeds the under-3 limit in doMove.
	 */
	@Selector("CA8uCQsKDCsHKQYI")
	public void onClickDiLai(Object o) {
		if ((viewingGameId == -1) && canEndGame) {
			waiting = true;
			GameController.connection.sendTurnBackReq();
			turnBackCount++;
		}
	}

	/**
	 * Accepting a takeback undoes the moves locally, with player 1 as requester, before the
	 * acceptance is sent.
	 */
	public void onClickDongYDiLai(Object o) {
		int requesterId = ((PlayerSeatView) players.get(1)).userId;
		turnBackReq(requesterId);

		GameController.connection.sendTurnBackAcceptCnf(true);
	}

	public void onClickKhongDongYDiLai(Object o) {
		GameController.connection.sendTurnBackAcceptCnf(false);
	}

	/**
	 * Same encoded string as the resign button's callback; it only shows confirmation message 101
	 * with this layer as receiver and sends nothing itself.
	 */
	@Selector("CA8uCQsKDDcHCzMJGAQ=")
	public void onClickXinThua(Object o) {
		if ((viewingGameId == -1) && canEndGame) {
			GameController.showCNotifyMessage(101,
					EncodedStrings.resignConfirmMessage, this);
		}
	}

	public void onClockTick(int leftTime) {
		// A clock at :00 wraps to :59 and loses a minute, so 10:00 shows "09/59" after the first
		// tick; at 0 minutes the minutes stay 0.
		if (mySeconds == 0) {
			mySeconds = 59;
			if (myMinutes > 0) {
				myMinutes--;
			}
		}
		if (opponentSeconds == 0) {
			opponentSeconds = 59;
			if (opponentMinutes > 0) {
				opponentMinutes--;
			}
		}
		// Every 120th call takes one second from a side's clock, chosen by currentPlayerIndex, and
		// only while canEndGame is set.
		if (turnTicks == 0) {
			turnTicks = 120;
			if (canEndGame) {
				if (currentPlayerIndex == 0) {
					opponentSeconds--;
				} else {
					mySeconds--;
				}
			}
		}

		turnTicks--;
		myClockLabel.setString(formatTime(myMinutes) + "/"
				+ formatTime(mySeconds));
		opponentClockLabel.setString(formatTime(opponentMinutes) + "/"
				+ formatTime(opponentSeconds));

		// leftTime is the turn countdown given by the caller; reaching 0 on the local player's
		// turn while playing triggers doWhenTimeOut.
		countdownLabel.setString(String.valueOf(leftTime));

		if (viewingGameId == -1)
		{
			if (currentPlayerIndex == 0) {
				if (leftTime == 0) {
					doWhenTimeOut();
				}
			}
		}
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		// Effects left over from the previous game are hidden and chat is shown for the new board.
		clickSprite.setVisible(false);
		explodeSprite.setVisible(false);
		checkmateSprite.setVisible(false);
		avatarBlinkSprite.setVisible(false);
		chatButton.setVisible(true);
	}

	@Override
	public void onEndGame() {
      drawMenuItem.setIsEnabled(false);
      resignMenuItem.setIsEnabled(false);
      takebackMenuItem.setIsEnabled(false);
      // Plays sound 12 when winOrderState is 1 and sound 22 otherwise.
      if(getMyseft().winOrderState == 1) {
        SoundManager.playSound(12);
      } else {
        SoundManager.playSound(22);
      }
      // Clocks are reset before the base class ends the game; board cleanup is delayed 3 seconds
      // through the onCleanupBoardEndGame selector.
      resetAllClock();
      super.onEndGame();
      makeDelayCallback(3.0f, StringDecoder.getInstance().decode("CA8uCQcICRoeJwgAHwEnBwMoDwgC"));
      return;
	}

	@Override
	public void onExit() {
		// Board, player views and clocks are cleared before the base class exits the screen.
		cleanupBoard();
		cleanupAllPlayerView();
		resetAllClock();
		super.onExit();
	}

	@Override
	public void onOpponentExitBoard(int outStatus, int timeLeft, byte[] data) {
		// With the opponent gone, game-ending requests are blocked and the turn returns to the
		// local player.
		canEndGame = false;
		currentPlayerIndex = 0;
		stopAction(avatarBlinkSprite, avatarBlinkAction);
		super.onOpponentExitBoard(outStatus, timeLeft, data);
	}

	@Override
	public void onOpponentTurnPos(int fromID, int winnerIndex, byte[] postData,
			int turnCount) {
		// Empty or missing move data is ignored and the base class is not called.
		if (postData == null || postData.length == 0) {
			return;
		}
		// Stores the turn count so doMove can send it back with the next local move.
		lastWinnerIndex = turnCount;
		ChessPiece checkingMatePiece;
		ChessPiece checkMatedPiece;

		if (fromID == GameController.userData.userId) { // playmode or turnback mode
												
			// The server echoed the local move: input unblocks and the turn passes to player 1.
			waiting = false;
			currentPlayerIndex = 1;
			boolean isChekMate = false;
			// The opposite of pendingEvent, the colour that has to answer the move just made.
			int selfSide = 1 - pendingEvent;
			int fromPosition = 0;
			int toPosition = 0;

			// Adding 256 to a negative byte recovers 128..255, so -56 gives 200.
			if (postData[0] >= 0) {
				fromPosition = postData[0];
			} else {
				fromPosition = postData[0] + 256;
			}

			if (postData[1] >= 0) {
				toPosition = postData[1];
			} else {
				toPosition = postData[1] + 256;
			}

			board.doMove(fromPosition, toPosition);

			boolean isEnd = board.isEnd(selfSide);
			// A finished game is reported with end-game arguments 1, 1.
			if (isEnd) {
				waiting = true;
				GameController.connection.sendEndGame(1,
						1, new byte[0]);
			}
			isChekMate = board.isCheckMate(selfSide);
			if (isChekMate) {
				checkingMatePiece = board.getCheckingMatePiece();
				// The check marker goes on pieces[0] when its colour is the checked side,
				// otherwise on pieces[16].
				if(board.pieces[0].getColor() == selfSide) {
               checkMatedPiece = board.pieces[0];
            } else {
               checkMatedPiece = board.pieces[16];
            }
				
				showCheckMate(checkMatedPiece, checkingMatePiece);
				addBoardMessage(GameController.userData.userId, EncodedStrings.checkMessage);
			} else {
				stopAction(checkmateSprite, checkmateAction);
			}
		} else {
			int _fromPosition = postData[0] < 0 ? postData[0] + 256
					: postData[0];
			int _toPosition = postData[1] < 0 ? postData[1] + 256
					: postData[1];
			boolean isChekMate = false;

			// A spectator watching the mover gets coordinates unrotated and the turn moves to
			// player 1.
			if (fromID == viewingGameId && fromID != -1) {
				currentPlayerIndex = 1;
			} else {
				// Any other sender's move is rotated into the local board orientation and the turn
				// passes to the local player.
				int __fromPosition = BoardUtils.ROTATE(_fromPosition);
				int __toPosition = BoardUtils.ROTATE(_toPosition);
				_fromPosition = __fromPosition;
				_toPosition = __toPosition;
				currentPlayerIndex = 0;
				// Receipt is confirmed only while playing and when bit 4 of winnerIndex is clear.
				if (viewingGameId == -1
						&& (winnerIndex & 4) != 4)
				{
					GameController.connection.sendTurnPosReceivedConfirm(turnCount);
				}
			}

			board.doMove(_fromPosition, _toPosition);
			isChekMate = board.isCheckMate(pendingEvent);

			if (isChekMate) {
				checkingMatePiece = board.getCheckingMatePiece();
				
				if(board.pieces[0].getColor() == pendingEvent) {
               checkMatedPiece = board.pieces[0];
            } else {
               checkMatedPiece = board.pieces[16];
            }
				
				showCheckMate(checkMatedPiece, checkingMatePiece);
				addBoardMessage(GameController.userData.userId, EncodedStrings.checkMessage);
			} else {
				stopAction(checkmateSprite, checkmateAction);
			}
            
            // Clearing the selection keeps a tap from before the move from pairing with a hint
            // afterwards.
            selectedPiece = null;
            selectedTarget = null;

			// On a shared board the local device also checks whether the side to move has lost and
			// reports it with arguments 0, 1.
			if (jointBoard) {
				boolean isEnd = false;
				synchronized (this) { 
					isEnd = board.isEnd(pendingEvent);
				}
				if (isEnd) {
					remainingSeconds = 0;
					waiting = true;
					GameController.connection.sendEndGame(0,
							1, new byte[0]);

				} else {
					if (board.isCheckMate(pendingEvent)) {
						checkingMatePiece = board.getCheckingMatePiece();
						if(board.pieces[0].getColor() == pendingEvent) {
                     checkMatedPiece = board.pieces[0];
                  } else {
   	               checkMatedPiece = board.pieces[16];
                  }
						
						showCheckMate(checkMatedPiece, checkingMatePiece);
						// This check message is credited to player 1 instead of the local user.
						addBoardMessage((PlayerSeatView) players
                                   .elementAt(1), EncodedStrings.checkMessage);
					}
				}
			}
		}

		super.onOpponentTurnPos(fromID, winnerIndex, postData, turnCount);
		showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
		updateAvataBlink();
	}

	@Override
	public void onParseData(boolean reset) {
		super.parseDataS();
		for (int i = 0, n = players.size(); i < n; i++) {
			PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
			// Keeps only the low 4 bits of each player index, so 0x23 becomes 0x3.
			player.index &= 0xF;
		}
		if (boardState == 1) {
			// The local side moves first unless tableTurnIndex is 1.
			boolean is_self_first = tableTurnIndex != 1;
			board.setBoard(boardData, is_self_first);
		}
		if (reset) {
			// resetBoard runs after setBoard, so a reset replaces any parsed position.
			board.resetBoard();
		}
	}

	@Override
	public void onResetBoard() {
		super.resetBoardS();
		selectedPiece = null;
		selectedTarget = null;
		// Selection, clocks and pieces go back to the start state before a new game.
		resetAllClock();
		board.resetBoard();
	}

	@Override
	public void onStartPlay() {
		cleanupBoard();
		showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
		if (viewingGameId == -1) {
			resetMenuState();
			updateAvataBlink();
		} else {
			drawMenuItem.setIsEnabled(false);
			resignMenuItem.setIsEnabled(false);
			takebackMenuItem.setIsEnabled(false);
		}
		
		// tableTurnIndex 1 gives the local player colour 0, anything else colour 1; this must be
		// set before the pieces are drawn and before any touch is handled.
		if (tableTurnIndex == 1) {
			pendingEvent = 0;
			board.side = 0;
		} else {
			pendingEvent = 1;
			board.side = 1;
		}

		super.onStartPlay();

		renderBoardPeices();

		aboveMenuOpen = true;
		onTongleAboveMenu(null);

		if (viewingGameId == -1) {
			if (!jointBoard) {
			}
		}
	}

	@Override
	protected void onTurnBackRsp(int winnerIndex) {
      // board.turnBack gets 2 when currentPlayerIndex is 0 and 1 otherwise.
      int myTurn = 1;

		if (viewingGameId == -1) { // playmode
			if (currentPlayerIndex == 0) {
				myTurn = 2;
			}
			board.turnBack(myTurn);
			currentPlayerIndex = 0;

		} else {
			// When the watched player made the request the mapping is reversed: index 0 gives 1,
			// index 1 gives 2, and the turn goes to player 1.
			if (viewingGameId == winnerIndex) {
				if (currentPlayerIndex == 0) {
					myTurn = 1;
				} else {
					myTurn = 2;
				}
				board.turnBack(myTurn);
				currentPlayerIndex = 1;
			} else {
				if (currentPlayerIndex == 0) {
					myTurn = 2;
				}
				board.turnBack(myTurn);
				currentPlayerIndex = 0;
			}
		}

		selectedPiece = null;
		super.onTurnBackRsp(winnerIndex);
		// After the undo, sprites are moved to their pieces' new squares.
		reposBoard();
		showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
		updateAvataBlink();
	}

	@Override
	protected void renderBackground() {
		p.a.h.j_2 background = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BAIFABEaOAIPDAk+DwJMAxcI"));
		background.setPosition(p.a.m.c_2.make(getWidth() / 2.0F,
				getHeight() / 2.0F));
		addChild(background);
	}

	protected void renderBoardBackground() {
		boardBackground = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BAIFABEaOA0BBBUFQxUMDg=="));
		boardBackground.setPosition(boardSize);
		addChild(boardBackground);
	}

	@Override
	public void renderGameDescImage() {
	}

	public void renderPlayMenu() {
		// Each button uses one sheet row, with columns 1 to 3 as its states; each callback string
		// matches one @Selector annotation.
		ScaledSpriteSheet buttons = new ScaledSpriteSheet(StringDecoder.getInstance().decode("BAIFABEaOA0bERMOA0sSBwA="), 60, 30);

		drawMenuItem = MenuFactory.createMenuItem(buttons, 3,1,3,2,3,3, this,
            StringDecoder.getInstance().decode("CA8uCQsKDCwPEC8ODA=="), 451, 22);
		takebackMenuItem = MenuFactory.createMenuItem(buttons, 2,1,2,2,2,3, this,
            StringDecoder.getInstance().decode("CA8uCQsKDCsHKQYI"), 394, 22);
		resignMenuItem = MenuFactory.createMenuItem(buttons, 1,1,1,2,1,3, this,
            StringDecoder.getInstance().decode("CA8uCQsKDDcHCzMJGAQ="), 338, 22);
		drawMenuItem.setIsEnabled(false);
		takebackMenuItem.setIsEnabled(false);
		resignMenuItem.setIsEnabled(false);

		chatButton = new ButtonSprite(StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
		chatButton.setTouchMargin(8, 1);
		chatButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		chatButton.setPosition(p.a.m.c_2.ccp(390, 48));
		chatButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));

		playingLabel = p.a.g.a_2.menu(drawMenuItem, takebackMenuItem,
				resignMenuItem);
		playingLabel.setPosition(p.a.m.c_2.make(0, 0));
		invisibleMenu();

		addChild(chatButton);
		// Chat stays hidden until onCreateBoard or onBoardInfo shows it.
		chatButton.setVisible(false);
		addChild(playingLabel, topLayer, stateEnded);
	}

	/**
	 * Moves every piece sprite, captured ones included, to the square its piece now holds and
	 * hides the click marker.
	 */
	public void reposBoard() {
		clickSprite.setVisible(false);
		for (int i = 0; i < board.pieces.length; i++) {
			board.pieces[i].setPosition(board.pieces[i].getBoardCoordinate());
		}
	}

	@Override
	public void setBoardInfoPanelPosition() {
		boardInfoPanel.setAnchorPoint(p.a.m.c_2.ccp(0, 0.5f));
      boardInfoPanel.setPosition(p.a.m.c_2.ccp(325, getContentSize().b/2f + 23));		
	}

	public void setClickVisibleAt(ChessPiece peice) {
		if (peice != null) {
			clickSprite.setPosition(peice.getPositionRef());
			runAction(clickSprite, clickAction);
		}
	}

	@Override
	public void setFunctionButtonPostion() {
      settingsButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// Right-aligns the settings button: x is the layer width minus the button's scaled width.
		settingsButton.setPosition(p.a.m.c_2.ccp(getContentSize().a - settingsButton.getContentSize().a*GameController.screenScale, getContentSize().b));
		settingsButton.setAnchorPointScale(p.a.m.c_2.ccp(1,0.5f));
		functionButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
      functionButton.setPosition(p.a.m.c_2.ccp(305, getHeight() - functionButton.getContentSize().b*GameController.screenScale));
	}

	@Override
	public void setSharePositon() {
      shareButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		shareButton.setPosition(p.a.m.c_2.ccp(360, getHeight() - shareButton.getContentSize().b*GameController.screenScale));
	}

	@Override
	public void setTimeTreasurePosition() {
      timeTreasureButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		timeTreasureButton.setPosition(p.a.m.c_2.ccp(GameController.getWidth() - 32,50));
		
		timeTreasureLabel.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
		// The label's right edge lines up with the right edge of the treasure button, 11 units
		// below it; the sprite sits 105 units to its left.
		timeTreasureLabel.setPosition(p.a.m.c_2.ccp(timeTreasureButton.getPosition().a + timeTreasureButton.getContentSize().a*GameController.screenScale, timeTreasureButton.getPosition().b - 11));
		
		timeTreasureSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		timeTreasureSprite.setPosition(p.a.m.c_2.ccp(timeTreasureButton.getPosition().a - 105, timeTreasureButton.getPosition().b));
	}

	@Override
	protected void showReadyTime() {
		PlayerSeatView player = getMainPlayer();
		// The ready countdown appears only for a main player who is not yet active.
		if (player != null && !player.isActive) {
			countdownTimer = new CountdownBar(this, readyTimerKey);
			MenuFactory.setPos(countdownTimer, 0, 0);
			countdownTimer.initView();
      	// The tag check keeps a second countdown node from being added, but start runs each time.
      	if (getChildByTag(tagReadyTime) == null) {
      		addChild(countdownTimer, 0, tagReadyTime);
      	}
      	countdownTimer.start();
		}
	}

	@Override
	public void turnBackReq(int fromID) {
		int myTurn = 1;
		// Same undo rule as onTurnBackRsp's play branch, but the turn passes to player 1
		// afterwards.
		if (currentPlayerIndex == 0) {
			myTurn = 2;
		}
		board.turnBack(myTurn);
		currentPlayerIndex = 1;
		selectedPiece = null;
		super.turnBackReq(fromID);
		reposBoard();
		showTimeLineFor(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
		updateAvataBlink();
	}
}
