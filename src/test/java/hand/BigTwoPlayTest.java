package hand;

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
public class BigTwoPlayTest {
	@Test
	public void dealPassPlayAndEnd() throws Exception {
		App app = App.start();
		Opponent rival = Opponent.deal(app, 4, BigTwoBoard.class, 13);
		// the rival leads its lowest card: a single (group 0, size 1, rank, suit)
		Opponent.leadAndAnswer(app, rival, 12, BigTwoPlayTest::single);
		rival.endGame(4, 3);
		app.tick(2000);
		// the end shows each player's money
		assertTrue(App.texts().contains("100.000$"));
	}

	/** The board's two bytes for one card: group 0, size 1, rank in bits 8-11, suit in bits 12-13. */
	static byte[] single(byte card) {
		int group = 1 << 4 | card / 4 << 8 | card % 4 << 12;
		return new byte[] { (byte) group, (byte) (group >> 8) };
	}
}
