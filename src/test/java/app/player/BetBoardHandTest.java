package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.CryptoUtils;
import app.game.group.GameController;
import app.game.group.Strings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BetBoardHandTest {
	@Test
	public void raiseCallDealMoreCheckFoldAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 10);
		Opponent.joinFromLobby(app, 10, BetBoard.class);
		BetBoard board = (BetBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, BetBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(3000);
		// the host bets first: it raises 2000 over the 1000 each has put in
		rival.move(1, CryptoUtils.toByte(2000));
		app.tick(1000);
		assertTrue(App.texts().contains(Strings.decodedText421 + ": 2000$"));
		// the player's turn: "to" with the slider at its least calls; the round is even, a third card each
		app.tap(App.shownItem(board, BetBoard.class, "onClickTo"));
		rival.read(4121);
		app.tick(3000);
		assertTrue(App.texts().contains(Strings.decodedText423 + ": 2000$"));
		// the bets' chips went to the pot: 6000 on the board
		app.board.ChipStack pot = App.find(board, app.board.ChipStack.class, 0);
		assertTrue(pot.getVisible() && App.find(pot, p.a.h.j_2.class, 0) != null);
		assertEquals("6000/", App.find(pot, app.board.ScoreLabel.class, 0).label.getString());
		assertEquals(3, board.getMyseft().getCardList().size());
		// the host checks, the player folds: the host takes the player's 3000
		rival.move(1, CryptoUtils.toByte(0));
		app.tick(1000);
		app.tap(App.shownItem(board, BetBoard.class, "onClickUpBo"));
		rival.read(4121);
		rival.read(4120);
		app.tick(3000);
		assertTrue(App.texts().contains(Strings.decodedText424));
		assertTrue(App.texts().contains("103.000$"));
		assertTrue(App.texts().contains("97.000$"));
	}
}
