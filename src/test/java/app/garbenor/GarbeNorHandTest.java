package app.garbenor;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.GameController;
import app.game.group.Strings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GarbeNorHandTest {
	@Test
	public void betDealShowAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 7);
		Opponent.joinFromLobby(app, 7, GarbeNorBoard.class);
		GarbeNorBoard board = (GarbeNorBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, GarbeNorBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(2000);
		app.tap(Opponent.itemCalling(board, GarbeNorBoard.class, "onClickBet"));
		rival.read(4121);
		rival.read(4121);
		app.tick(3000);
		assertTrue(App.texts().contains(Strings.betMessageText + ": 1000$"));
		// the bet's chips moved from the player to its stake on the board
		java.util.Vector chips = board.getMyseft().getChipPlayer().getChipImages();
		p.a.m.c_2 stake = board.getMyseft().getPlayerChipPosOnBoard();
		assertTrue(!chips.isEmpty() && ((p.a.h.h_2) chips.get(0)).getPosition().a == stake.a);
		// opening the own cards shows their score (points of the three cards, last digit)
		String score = "(?s).*(scoreTenText|scoreOneText|scoreTwoText|scoreFiveText|\\d " + Strings.pointsSuffix + ").*";
		assertTrue(!App.texts().matches(score));
		app.tap(Opponent.itemCalling(board, GarbeNorBoard.class, "onClickOpenCard"));
		assertTrue(App.texts().matches(score));
		app.tap(Opponent.itemCalling(board, GarbeNorBoard.class, "onClickTurnCard"));
		rival.move(2);
		rival.read(4120);
		app.tick(3000);
		// each seat's points from its cards, and the bet won or lost by the player who is not the banker
		assertTrue(App.texts().contains(Strings.pointsSuffix));
		assertTrue(App.texts().contains("101.000$") || App.texts().contains("99.000$"));
	}
}
