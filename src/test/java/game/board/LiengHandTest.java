package game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LiengHandTest {
	@Test
	public void raiseCallAndShowdown() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 9);
		Opponent.joinFromLobby(app, 9, CardGameBoard.class);
		CardGameBoard board = (CardGameBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(3000);
		assertEquals(3, board.getMyseft().getCardList().size());
		// the host raises 2000 over the 1000 each has put in
		rival.move(1, CryptoUtils.toByte(2000));
		app.tick(1000);
		assertTrue(App.texts().contains(EncodedStrings.toLabel + ": 2000$"));
		// the player calls with the slider at its least: the bets are even, the hand ends in a showdown
		app.tap(App.shownItem(board, CardGameBoard.class, "onClickTo"));
		rival.read(4121);
		rival.read(4120);
		app.tick(1000);
		String texts = App.texts();
		assertTrue(texts.contains(EncodedStrings.followLabel + ": 2000$"));
		// both hands' scores show, and the pot of 6000 went to one of them
		assertTrue(texts.matches("(?s).*(tripleScoreText|straightScoreText|faceCardsScoreText|pointsSuffixText).*"));
		assertTrue(texts.contains("103.000$") && texts.contains("97.000$"));
	}
}
