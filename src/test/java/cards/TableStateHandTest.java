package cards;

import static org.junit.Assert.assertEquals;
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
	public void dealDrawAndDeclaredWin() throws Exception {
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
		app.tick(3000);
		rival.move(1, rival.hand[11]);
		app.tick(1000);
		app.tap(Opponent.itemCalling(board, TableState.class, "onClickTakePack"));
		// the draw comes back with the card from the pile
		byte[] drawn = rival.read(4121);
		assertEquals(3, drawn[4]);
		assertEquals(1, drawn[5]);
		app.tick(1000);
		System.out.println("TEXTS1\n" + App.texts());
		// the rival declares a win: int winner, byte type, 4 bytes, byte points, byte 0, UTF text
		byte[] win = new byte[13];
		java.nio.ByteBuffer.wrap(win).putInt(rival.userId).put((byte) 2);
		rival.endGame(22, 1, win);
		app.tick(3000);
		System.out.println("TEXTS2\n" + App.texts());
		assertTrue(App.texts().contains("rival " + EncodedStrings.msgDeclaredU));
	}
}
