package app.hand2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
		Opponent rival = Opponent.deal(app, 20, CardBoard.class, 10);
		CardBoard board = (CardBoard) GameController.currentScreen;
		// the reporting phase: both decline, the server names the first player
		app.tap(Opponent.itemCalling(board, CardBoard.class, "onClickCancelXamReport"));
		rival.move(8, (byte) 0);
		app.tick(1000);
		// the rival leads its lowest card: a single (group 0, then the card)
		Opponent.leadAndAnswer(app, rival, 9, CardBoardPlayTest::single);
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
