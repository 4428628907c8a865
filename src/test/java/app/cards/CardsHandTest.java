package app.cards;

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
public class CardsHandTest {
	@Test
	public void dealDrawTurnOverAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 12);
		Opponent.joinFromLobby(app, 12, CardGameBoard.class);
		CardGameBoard board = (CardGameBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(3000);
		assertTrue(App.texts().contains("23\n"));
		rival.move(1, rival.hand[11]);
		app.tick(1000);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickTakePack"));
		rival.read(4121);
		app.tick(1000);
		PlayerCardView me = (PlayerCardView) board.getMyseft();
		// the card drawn from the pile lies in front of the player, and the pile counts one less
		assertEquals(1, me.getPlayingCard().size());
		assertTrue(App.texts().contains("22\n"));
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickNext"));
		rival.read(4121);
		// the rival declares a win: int winner, byte score, byte 0 extra cards, padding to 26, UTF text
		byte[] win = new byte[28];
		java.nio.ByteBuffer.wrap(win).putInt(rival.userId).put((byte) 3);
		rival.endGame(12, 1, win);
		app.tick(3000);
		assertTrue(App.texts().contains("rival " + EncodedStrings.winNotice));
	}
}
