package app.board2;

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
		Opponent rival = Opponent.deal(app, 19, CardBoard.class, 13);
		CardBoard board = (CardBoard) GameController.currentScreen;
		java.util.Vector<Card> mine = board.getMyseft().getCardList();
		// a pair of the hand is kept for later; the app plays its highest other card
		Card[] pair = null;
		for (Card c : mine) for (Card d : mine) {
			pair = c.value < d.value && c.getRank() == d.getRank() ? new Card[] { c, d } : pair;
		}
		// the rival leads its lowest card: a single (group 0, then the card)
		Opponent.leadAndAnswer(app, rival, 12, CardBoardPlayTest::single, pair);
		// the rival passes: the round is the app's, which leads the pair (group 1, the two cards)
		rival.move(1);
		app.tick(1500);
		Opponent.tapCard(app, pair[0], mine);
		Opponent.tapCard(app, pair[1], mine);
		app.tap(Opponent.itemCalling(board, CardBoard.class, "onClickPlay"));
		DataInputStream two = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, two.readInt());
		two.readByte();
		assertEquals(3, two.readByte());
		assertEquals(1, two.readByte());
		assertEquals(pair[0].value, two.readByte());
		assertEquals(pair[1].value, two.readByte());
		app.tick(1500);
		assertEquals(10, mine.size());
		rival.endGame(19, 3);
		app.tick(2000);
		// the end shows each player's money
		assertTrue(App.texts().contains("100.000$"));
	}

	/** The board's bytes for one card: group 0 (a single), the card. */
	static byte[] single(byte card) {
		return new byte[] { 0, card };
	}
}
