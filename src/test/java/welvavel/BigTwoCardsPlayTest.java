package welvavel;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.GameTitleNode;
import app.game.group.GroupScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BigTwoCardsPlayTest {
	@Test
	public void dealPassPlayAndEnd() throws Exception {
		App app = App.start();
		Opponent rival = Opponent.deal(app, 5, BigTwoBoard.class, 13);
		// the rival leads its lowest card: a single (group 0, then the card)
		Opponent.leadAndAnswer(app, rival, 12, BigTwoCardsPlayTest::single);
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
