package welvavel;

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
public class BigTwoCardsPlayTest {
	@Test
	public void dealPassPlayAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 5);
		Opponent.joinFromLobby(app, 5, BigTwoBoard.class);
		BigTwoBoard board = (BigTwoBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, BigTwoBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(3000);
		java.util.Vector<Card> mine = board.getMyseft().getCardList();
		assertEquals(13, mine.size());
		// the rival leads its lowest card: a single (group 0, then the card)
		byte[] rivals = rival.hand.clone();
		java.util.Arrays.sort(rivals);
		rival.move(0, single(rivals[0]));
		app.tick(1500);
		assertEquals(12, board.getGamePlayerById(rival.userId).data[0]);
		app.tap(Opponent.itemCalling(board, BigTwoBoard.class, "onClickPassTurn"));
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
		app.tap(Opponent.itemCalling(board, BigTwoBoard.class, "onClickPlay"));
		DataInputStream play = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, play.readInt());
		play.readByte();
		assertEquals(2, play.readByte());
		assertEquals(0, play.readByte());
		assertEquals(top.value, play.readByte());
		app.tick(1500);
		assertEquals(12, mine.size());
		rival.endGame(5, 3);
		app.tick(2000);
		// the end shows each player's money
		assertTrue(App.texts().contains("100.000$"));
	}

	/** The board's bytes for one card: group 0 (a single), the card. */
	static byte[] single(byte card) {
		return new byte[] { 0, card };
	}
}
