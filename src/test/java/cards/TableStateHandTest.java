package cards;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TableStateHandTest {
	@Test
	public void dealPickAndDeclaredWin() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 22);
		Opponent.joinFromLobby(app, 22, TableState.class);
		TableState board = (TableState) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, TableState.class, "onClickReady"));
		rival.read(4133);
		// five piles go out; the first player picks one (bocCai, action 0x80: int the pile's player), then the hands
		app.tick(4000);
		rival.move(-128, java.nio.ByteBuffer.allocate(4).putInt(rival.userId).array());
		app.tick(5000);
		// the rival declares a win: int winner, byte type, 4 bytes, byte points, byte 0, UTF text
		byte[] win = new byte[13];
		java.nio.ByteBuffer.wrap(win).putInt(rival.userId).put((byte) 2);
		rival.endGame(22, 1, win);
		app.tick(3000);
		assertTrue(App.texts().contains("rival " + EncodedStrings.msgDeclaredU));
	}
}
