package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.Seat;
import app.game.group.GameController;
import app.game.group.GameTitleNode;
import app.game.group.RoomSelectScreen;
import app.game.group.SeatView;

/** Board 23 (ChessGameLayer): reached from chess (2) in the lobby by the room screen's second tab; a game from the start, the clocks and the end by time out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChessSecondTabTest {
	@Test
	public void secondTabOfChessOpensBoard23AndPlays() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Seat rival = new Seat("rival");
		rival.openTable(23);
		ChessGameLayer board = sitDownByTab(app, 2, ChessGameLayer.class);
		rival.send(13);
		app.tap(ChessPlayTest.item(board, "onClickReady"));
		rival.read(4133);
		app.tick(500);
		assertEquals(32, ChessPlayTest.pieces(board).size());

		// the host's soldier comes down; my cannon takes the horse over the screen by touch
		rival.move(0, new byte[] { (byte) 147, (byte) 131 });
		rival.read(4121);
		app.tick(800);
		assertTrue(ChessPlayTest.at(board, 123) instanceof Soldier);
		app.tap(ChessPlayTest.at(board, 164));
		app.tap(ChessPlayTest.hint(board, 52));
		app.tick(800);
		DataInputStream move = rival.read(4121);
		move.skipBytes(6);
		assertEquals(164, move.readUnsignedByte());
		assertEquals(52, move.readUnsignedByte());
		assertTrue(ChessPlayTest.at(board, 52) instanceof Cannon);
		assertEquals(31, ChessPlayTest.pieces(board).size());

		// the rival steps on; on my turn the move's countdown and the clock at my side (y 108) run down, the other's stays
		rival.move(0, new byte[] { (byte) 131, (byte) 115 });
		rival.read(4121);
		clocksRunOnMyTurn(app, ChessGameLayer.class, board, "countdownLabel", "opponentClockLabel");

		// I make no move: when the minute is out the board sends the end (35, I lost); the game ends lost
		app.tick(52000);
		rival.read(4120);
		app.tick(500);
		assertTrue(board.getMyseft().isWinOrderIconShow());
		// the icon's row: 4 won, 5 lost, 6 drawn (PlayerSeatView.updateWinOrder)
		assertEquals(5, ((p.a.h.h_2) ChessPlayTest.field(app.board.PlayerSeatView.class, board.getMyseft(), "winOrderIcon")).getUserData());
		assertEquals(99000, board.getMyseft().balance);
	}

	/** Picks the game (2 or 21) in the lobby, the room screen's second tab (23 or 24) and the table there; waits for the board. */
	public static <T> T sitDownByTab(App app, int game, Class<T> boardClass) throws Exception {
		GameController.userData.tutorialDone = true; // the room's tutorial seen on an earlier visit: it would cover the tables
		for (int i = 0; App.find(GameController.rootLayer, GameTitleNode.class, i) != null; i++) {
			if (App.find(GameController.rootLayer, GameTitleNode.class, i).getId() == game) {
				app.tap(App.find(GameController.rootLayer, GameTitleNode.class, i));
			}
		}
		assertTrue(app.waitFor(RoomSelectScreen.class));
		app.tick(1000);
		app.tap(ChessPlayTest.<widget.TabButton>field(RoomSelectScreen.class, GameController.currentScreen, "secondTab"));
		// a first tap selects the table, the next joins it (a tap while the tab's waiting box goes may be lost)
		for (int i = 0; i < 6 && !boardClass.isInstance(GameController.currentScreen); i++) {
			app.tap(app.waitForNode(SeatView.class));
			for (int k = 0; k < 20 && !boardClass.isInstance(GameController.currentScreen); k++) {
				app.tick(100);
			}
		}
		assertTrue(App.dump(), app.waitFor(boardClass));
		app.tick(500);
		return boardClass.cast(GameController.currentScreen);
	}

	/** On my turn the move's countdown and the clock at my side (the field named) run down, the other's (myClockLabel) stays. */
	public static void clocksRunOnMyTurn(App app, Class<?> layer, Object board, String countdownName, String mineName) throws Exception {
		app.tick(3000);
		p.a.h.g_2 countdown = ChessPlayTest.field(layer, board, countdownName);
		p.a.h.g_2 mine = ChessPlayTest.field(layer, board, mineName);
		p.a.h.g_2 his = ChessPlayTest.field(layer, board, "myClockLabel");
		int left = Integer.parseInt(countdown.getString());
		assertTrue(countdown.getString(), left > 50 && left < 59);
		String mineBefore = mine.getString(), hisBefore = his.getString();
		app.tick(7000);
		assertTrue(Integer.parseInt(countdown.getString()) <= left - 6);
		assertTrue(mine.getString().compareTo(mineBefore) < 0);
		assertEquals(hisBefore, his.getString());
	}
}
