package app.board;

import static org.junit.Assert.assertTrue;

import app.game.group.App;
import app.game.group.CreateBoardPanel;
import app.game.group.GameController;
import app.game.group.RoomSelectScreen;
import app.game.group.Seat;
import app.game.group.SeatView;

import java.io.DataInputStream;

/** The table jobs' shared steps: a table of TalaBoard (game 6) opened from the start, a second seat joining it. */
public class AtTable {
	static final int GAME = 6;

	/**
	 * Logs in, picks the game and joins, from the room's table list, the table a raw socket client opened; that
	 * client then leaves (3), so the user is the host (4108 names the new host). The board, with the user alone.
	 */
	static BoardScreen host(App app, String name) throws Exception {
		Seat opener = new Seat(name + "-opener");
		opener.openTable(GAME);
		GameController.userData.tutorialDone = true; // seen on an earlier visit: its pages lie off the screen in the stand-in
		app.openGame(name, GAME);
		app.tap(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
		app.tap(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
		assertTrue(app.waitFor(BoardScreen.class));
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		opener.await(4132);
		opener.send(3, (short) 0);
		for (int i = 0; i < 100 && board.getGamePlayerById(opener.userId) != null; i++) {
			app.tick(50);
		}
		assertTrue(board.getMyseft().isActive);
		return board;
	}

	/** A raw socket client logs in, picks the game and joins the room's first table (12); the board shows it. */
	static Seat join(App app, String name) throws Exception {
		Seat seat = new Seat(name);
		joinTable(seat);
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		for (int i = 0; i < 100 && board.getGamePlayerById(seat.userId) == null; i++) {
			app.tick(50);
		}
		return seat;
	}

	/** The raw client picks the game and joins the room's first table (12). */
	static void joinTable(Seat seat) throws Exception {
		seat.send(2, (byte) GAME);
		DataInputStream d = read(seat.await(4100));
		d.skipBytes(d.readByte() * 7 + 8);
		seat.send(12, d.readInt(), "");
		seat.await(4131);
	}

	/** A reply body to read. */
	static DataInputStream read(byte[] body) {
		return new DataInputStream(new java.io.ByteArrayInputStream(body));
	}

	/** The first visible node of that class under the root whose image (its first sprite's) has that name. */
	static <T extends p.a.h.h_2> T image(p.a.h.h_2 root, Class<T> type, String name) {
		for (int i = 0; App.find(root, type, i) != null; i++) {
			T node = App.find(root, type, i);
			p.a.h.j_2 sprite = node instanceof p.a.h.j_2 ? (p.a.h.j_2) node : App.find(node, p.a.h.j_2.class, 0);
			if (sprite != null && name.equals(sprite.getImageName())) {
				return node;
			}
		}
		return null;
	}
}
