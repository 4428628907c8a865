package board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Card;
import app.board.Opponent;
import app.game.group.App;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TalaPlayTest {
	@Test
	public void drawArrangePlayAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 6);
		Opponent.joinFromLobby(app, 6, TalaBoard.class);
		TalaBoard board = (TalaBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(4000);
		java.util.Vector<Card> mine = board.getMyseft().getCardList();
		assertEquals(9, mine.size());
		// the rival, first to play with ten cards, plays one
		rival.move(1, rival.hand[0]);
		app.tick(1500);
		// the app draws from the pack: the server hands it the next card
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickGetCardPack"));
		app.tick(1500);
		assertEquals(10, mine.size());
		// the rival sees the draw, without the card
		DataInputStream draw = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, draw.readInt());
		assertEquals(2, draw.readByte());
		assertEquals(0, draw.readByte());
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickArrange"));
		app.tick(1000);
		mine = board.getMyseft().getCardList();
		Card last = mine.get(0);
		for (Card c : mine) {
			last = c.convertToWorldSpace(0, 0).a > last.convertToWorldSpace(0, 0).a ? c : last;
		}
		Opponent.tapEdge(app, last);
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickPlay"));
		DataInputStream play = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, play.readInt());
		assertEquals(1, play.readByte() & 1);
		assertEquals(1, play.readByte());
		assertEquals(last.value, play.readByte());
		app.tick(1500);
		assertEquals(9, board.getMyseft().getCardList().size());
		assertEquals(1, board.getMyseft().getPlayingCard().size());
		// the rival draws and plays; the app sees both
		rival.move(2);
		rival.move(1, rival.hand[1]);
		app.tick(1500);
		assertEquals(2, ((PlayerView) board.getGamePlayerById(rival.userId)).getPlayingCard().size());
		rival.endGame(6, 3);
		app.tick(2000);
		assertTrue(App.texts().contains("100.000$"));
	}
}
