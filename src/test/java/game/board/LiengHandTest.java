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
	public void raiseReraiseCallAndShowdown() throws Exception {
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
		// the own hand's score shows once dealt
		assertTrue(App.texts().contains(lieng(board.getMyseft().getCardList())));
		// the host raises 2000 over the 1000 each has put in
		rival.move(1, CryptoUtils.toByte(2000));
		app.tick(1000);
		assertTrue(App.texts().contains(EncodedStrings.toLabel + ": 2000$"));
		// the player raises: a tap high on the bet slider's track (where its art would reach), then "to"; its chips go in
		app.tapAt(App.find(board.betSlider, p.a.h.j_2.class, 0), 0.5f, 1.3f);
		int raise = (int) board.betSlider.getValue();
		assertTrue(raise > 2000);
		app.tapAt(App.shownItem(board, CardGameBoard.class, "onClickTo"), 0.9f, 0.1f);
		rival.read(4121);
		app.tick(1000);
		assertTrue(App.texts().contains(EncodedStrings.toLabel + ": " + raise + "$"));
		assertTrue(!board.getMyseft().getChipPlayer().getChipImages().isEmpty());
		// the host calls: the bets are even, the hand ends in a showdown
		rival.move(1, CryptoUtils.toByte(raise - 2000));
		rival.read(4120);
		app.tick(1000);
		String texts = App.texts();
		assertTrue(texts.contains(EncodedStrings.followLabel + ": " + (raise - 2000) + "$"));
		// both hands' scores show, and the pot (each put in 1000 and the raise) went to one of them
		assertTrue(texts.matches("(?s).*(tripleScoreText|straightScoreText|faceCardsScoreText|pointsSuffixText).*"));
		int won = 1000 + raise;
		assertTrue(texts.contains(String.format("%d.%03d$", (100000 + won) / 1000, (100000 + won) % 1000)));
		assertTrue(texts.contains(String.format("%d.%03d$", (100000 - won) / 1000, (100000 - won) % 1000)));
	}

	/** Lieng: three alike, a run (A-2-3 and Q-K-A too), three faces, else the points' last digit (A 1, 2 2, 3-9 their own, tens and faces 0). */
	static String lieng(java.util.Vector cards) {
		int[] v = new int[3];
		int sum = 0;
		for (int i = 0; i < 3; i++) {
			v[i] = ((app.board.Card) cards.get(i)).getValue() / 4;
			sum += v[i] < 7 ? v[i] + 3 : v[i] == 11 ? 1 : v[i] == 12 ? 2 : 0;
		}
		java.util.Arrays.sort(v);
		boolean run = v[0] + 1 == v[1] && v[1] + 1 == v[2] && v[2] < 12 || v[0] == 0 && v[2] == 12 && (v[1] == 1 || v[1] == 11);
		return v[0] == v[2] ? EncodedStrings.tripleScoreText : run ? EncodedStrings.straightScoreText
				: v[0] >= 8 && v[2] <= 10 ? EncodedStrings.faceCardsScoreText : sum % 10 + " " + EncodedStrings.pointsSuffixText;
	}
}
