package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.BoardScreen;
import app.game.group.App;
import app.game.group.Seat;
import app.game.group.GameController;
import app.game.group.GameTitleNode;
import app.game.group.NotifyBox;
import app.game.group.RoomSelectScreen;
import app.game.group.SeatView;
import widget.ButtonSprite;

/** Board 2 (app.chess, as 23): two seats, a game from the start by touch, a take-back each way, a draw agreed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChessPlayTest {
	App app;

	@Test
	public void playsByTouchTakesBackAndAgreesADraw() throws Exception {
		app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Seat rival = new Seat("rival");
		rival.openTable(2);
		ChessBoardLayer board = sitDown(app, 2, ChessBoardLayer.class);
		rival.send(13);
		app.tap(item(board, "onClickReady"));
		rival.read(4133);
		app.tick(500);
		// the pieces in place, mine at the bottom
		assertEquals(32, pieces(board).size());
		assertTrue(at(board, 199) instanceof General && at(board, 55) instanceof General);

		// the host moves first: my pieces don't answer yet; its soldier comes down on my screen
		app.tap(at(board, 164));
		assertTrue(hints(board).isEmpty());
		rival.move(0, new byte[] { (byte) 147, (byte) 131 });
		rival.read(4121);
		app.tick(800);
		assertTrue(at(board, 123) instanceof Soldier);

		// my cannon: its squares shown, taking the horse over the screen but not the bare cannon
		app.tap(at(board, 164));
		assertTrue(hints(board).contains(52));
		assertFalse(hints(board).contains(84));
		app.tap(at(board, 84));
		app.tap(at(board, 164));
		app.tap(hint(board, 52));
		app.tick(800);
		DataInputStream move = rival.read(4121);
		move.readInt();
		move.readByte();
		assertEquals(2, move.readByte());
		assertEquals(164, move.readUnsignedByte());
		assertEquals(52, move.readUnsignedByte());
		assertTrue(at(board, 52) instanceof Cannon);
		assertEquals(31, pieces(board).size());
		// now it is the rival's turn again
		app.tap(at(board, 199));
		assertTrue(hints(board).isEmpty());

		// I take the move back, the rival agrees: the horse is back
		app.tap(item(board, "onClickDiLai"));
		rival.read(4135);
		rival.send(44, (byte) 1);
		app.tick(800);
		assertTrue(at(board, 164) instanceof Cannon && at(board, 52) instanceof Horse);
		assertEquals(32, pieces(board).size());

		// the rival asks to take back too; I refuse
		rival.send(43);
		NotifyBox box = app.waitForNode(NotifyBox.class);
		assertNotNull(box);
		app.tick(1000);
		app.tap(App.find(box, ButtonSprite.class, 2));
		DataInputStream answer = rival.read(4139);
		answer.readInt();
		assertEquals(0, answer.readByte());

		// I offer a draw, the rival takes it: the game ends drawn
		app.tap(item(board, "onClickCauHoa"));
		rival.read(4125);
		rival.send(39, (byte) 2);
		rival.read(4120);
		app.tick(500);
		assertTrue(board.getMyseft().isWinOrderIconShow());
		// the icon's row: 4 won, 5 lost, 6 drawn (PlayerSeatView.updateWinOrder)
		assertEquals(6, ((p.a.h.h_2) field(app.board.PlayerSeatView.class, board.getMyseft(), "winOrderIcon")).getUserData());
	}

	/** Picks the game in the lobby and the rival's table in the room; waits for the board. */
	public static <T> T sitDown(App app, int game, Class<T> boardClass) {
		GameController.userData.tutorialDone = true; // the room's tutorial seen on an earlier visit: it would cover the tables
		for (int i = 0; App.find(GameController.rootLayer, GameTitleNode.class, i) != null; i++) {
			GameTitleNode item = App.find(GameController.rootLayer, GameTitleNode.class, i);
			if (item.getId() == game) {
				app.tap(item);
			}
		}
		assertTrue(app.waitFor(RoomSelectScreen.class));
		app.tap(app.waitForNode(SeatView.class));
		if (!boardClass.isInstance(GameController.currentScreen)) {
			app.tap(app.waitForNode(SeatView.class));
		}
		assertTrue(App.dump(), app.waitFor(boardClass));
		app.tick(500);
		return boardClass.cast(GameController.currentScreen);
	}

	/** The visible menu item of the board that calls the given method (through the method's @Selector). */
	public static p.a.g.c_2 item(BoardScreen board, String method) throws Exception {
		String[] names = board.getClass().getMethod(method, Object.class).getAnnotation(codec.Selector.class).value();
		for (int i = 0; App.find(board, p.a.g.c_2.class, i) != null; i++) {
			if (java.util.Arrays.asList(names).contains(field(p.a.g.c_2.class, App.find(board, p.a.g.c_2.class, i), "selector"))) {
				return App.find(board, p.a.g.c_2.class, i);
			}
		}
		return null;
	}

	/** A tap on a node at a point of its own (missing art is a 64x64 blank: a box's buttons overlap, so tap a part only this one covers). */
	public static void tapAt(App app, p.a.h.h_2 node, float x, float y) {
		p.a.m.c_2 world = node.convertToWorldSpace(x, y);
		float sy = p.a.h.c_2.sharedDirector().winSize().b - world.b;
		long now = android.os.SystemClock.uptimeMillis();
		app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, world.a, sy, 0));
		app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, world.a, sy, 0));
		app.tick(100);
	}

	/** A field the test reads off a node. */
	public static <T> T field(Class<?> owner, Object board, String name) throws Exception {
		java.lang.reflect.Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(board);
	}

	static List<ChessPiece> pieces(BoardScreen board) {
		List<ChessPiece> out = new ArrayList<ChessPiece>();
		for (int i = 0; App.find(board, ChessPiece.class, i) != null; i++) {
			ChessPiece p = App.find(board, ChessPiece.class, i);
			if (!(p instanceof MoveHint)) {
				out.add(p);
			}
		}
		return out;
	}

	static ChessPiece at(BoardScreen board, int square) {
		for (ChessPiece p : pieces(board)) {
			if (p.getLocation() == square) {
				return p;
			}
		}
		return null;
	}

	static List<Integer> hints(BoardScreen board) {
		List<Integer> out = new ArrayList<Integer>();
		for (int i = 0; App.find(board, MoveHint.class, i) != null; i++) {
			out.add(App.find(board, MoveHint.class, i).getLocation());
		}
		return out;
	}

	static MoveHint hint(BoardScreen board, int square) {
		for (int i = 0; App.find(board, MoveHint.class, i) != null; i++) {
			if (App.find(board, MoveHint.class, i).getLocation() == square) {
				return App.find(board, MoveHint.class, i);
			}
		}
		return null;
	}
}
