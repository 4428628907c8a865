package game.seat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Card;
import app.board.Opponent;
import app.game.group.App;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PokerHandTest {
	@Test
	public void raiseCallBoardCardsAndShowdown() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 17);
		Opponent.joinFromLobby(app, 17, PokerBoard.class);
		PokerBoard board = (PokerBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, PokerBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(3000);
		assertEquals(2, board.getMyseft().getCardList().size());
		// the dealer (the host) raises 2000; the player calls with the slider at its least: the flop
		rival.move(1, CryptoUtils.toByte(2000));
		app.tick(1000);
		assertTrue(App.texts().contains(EncodedStrings.decodedText421 + ": 2000$"));
		for (int round = 0; round < 4; round++) {
			if (round > 0) {
				// both check: the turn, then the river, then the showdown
				rival.move(1, CryptoUtils.toByte(0));
				app.tick(1000);
			}
			app.tap(App.shownItem(board, PokerBoard.class, "onClickTo"));
			rival.read(4121);
			app.tick(round < 3 ? 3000 : 1000);
			assertTrue(round > 0 || App.texts().contains(EncodedStrings.decodedText423 + ": 2000$"));
			// the call's chips moved from the player to the pot
			java.util.Vector chips = App.find(board.getMyseft(), app.board.ChipStack2.class, 0).getChipImages();
			assertTrue(round > 0 || !chips.isEmpty() && ((p.a.h.h_2) chips.get(0)).getPosition().a == PokerBoard.chipPosition.a);
			if (round < 3) {
				// the card layer holds both hands' two cards and the board's: three, four, five
				assertTrue(App.find(board.cardLayer, Card.class, 6 + round) != null && App.find(board.cardLayer, Card.class, 7 + round) == null);
			}
		}
		rival.read(4120);
		app.tick(500);
		// each hand's type shows, and the pot of 6000 went to one of them
		String texts = App.texts();
		assertTrue(texts.matches("(?s).*decodedText(40[89]|41[0-6]).*"));
		assertTrue(texts.contains("103.000$") && texts.contains("97.000$"));
	}
}
