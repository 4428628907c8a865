package app.hand2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Card;
import app.board.Opponent;
import app.game.group.App;
import app.game.group.GameController;
import app.game.group.GameTitleNode;
import app.game.group.GroupScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CardBoardPlayTest {
	@Test
	public void dealPassPlayAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 20);
		Opponent.joinFromLobby(app, 20, CardBoard.class);
		CardBoard board = (CardBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, CardBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(3000);
		java.util.Vector<Card> mine = board.getMyseft().getCardList();
		assertEquals(10, mine.size());
		// the reporting phase: both decline, the server names the first player
		app.tap(Opponent.itemCalling(board, CardBoard.class, "onClickCancelXamReport"));
		rival.move(8, (byte) 0);
		app.tick(1000);
		// the rival leads its lowest card: a single (group 0, then the card)
		byte[] rivals = rival.hand.clone();
		java.util.Arrays.sort(rivals);
		rival.move(0, single(rivals[0]));
		app.tick(1500);
		assertEquals(9, board.getGamePlayerById(rival.userId).data[0]);
		app.tap(Opponent.itemCalling(board, CardBoard.class, "onClickPassTurn"));
		DataInputStream pass = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, pass.readInt());
		assertEquals(1, pass.readByte());
		rival.move(0, single(rivals[1]));
		app.tick(1500);
		Card top = mine.get(0);
		for (Card c : mine) {
			top = c.value > top.value ? c : top;
		}
		Opponent.tapCard(app, top, mine);
		app.tap(Opponent.itemCalling(board, CardBoard.class, "onClickPlay"));
		DataInputStream play = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, play.readInt());
		play.readByte();
		assertEquals(2, play.readByte());
		assertEquals(0, play.readByte());
		assertEquals(top.value, play.readByte());
		app.tick(1500);
		assertEquals(9, mine.size());
		rival.endGame(20, 3);
		app.tick(2000);
		// the end shows each player's money
		assertTrue(App.texts().contains("100.000$"));
	}

	/** The board's bytes for one card: group 0 (a single), the card. */
	static byte[] single(byte card) {
		return new byte[] { 0, card };
	}
}
