package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.GameController;
import app.game.group.Seat;

/** Board 2: a game left in play is resumed at logging in again, its pieces where the moves the server relayed left them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChessResumeTest {
	@Test
	public void loggingInAgainResumesTheChessGameAsItStands() throws Exception {
		App app = App.start();
		leaveGameInPlay(2);
		app.logIn("player", "secret");
		assertTrue(app.waitFor(ChessBoardLayer.class));
		ChessBoardLayer board = (ChessBoardLayer) GameController.currentScreen;
		app.tick(500);
		assertEquals(31, ChessPlayTest.pieces(board).size());
		assertTrue(ChessPlayTest.at(board, 52) instanceof Cannon);
		assertNull(ChessPlayTest.at(board, 164));
		assertTrue(ChessPlayTest.at(board, 123) instanceof Soldier);
		assertNull(ChessPlayTest.at(board, 107));
	}

	/**
	 * An earlier session of the account "player" hosts a game of the board with "guest": its piece on 164 takes the
	 * guest's on 52 (the cannon over the screen), the guest's on 147 steps forward; then its connection drops.
	 * Returns the body of the host's move as the server relayed it.
	 */
	public static DataInputStream leaveGameInPlay(int game) throws Exception {
		Seat earlier = new Seat("player");
		earlier.openTable(game);
		Seat guest = new Seat("guest");
		guest.send(2, (byte) game);
		DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(guest.await(4100)));
		d.skipBytes(d.readByte() * 7 + 8);
		guest.send(12, d.readInt(), "");
		guest.await(4131);
		earlier.ready();
		guest.ready();
		earlier.await(4133);
		earlier.move(0, new byte[] { (byte) 164, 52 });
		byte[] move = earlier.await(4121);
		guest.move(0, new byte[] { (byte) 147, (byte) 131 });
		earlier.await(4121);
		java.lang.reflect.Field sock = Seat.class.getDeclaredField("sock");
		sock.setAccessible(true);
		((java.net.Socket) sock.get(earlier)).close();
		Thread.sleep(300);
		return new DataInputStream(new java.io.ByteArrayInputStream(move));
	}
}
