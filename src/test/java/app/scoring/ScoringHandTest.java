package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.NotifyBox;
import app.game.group.Seat;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScoringHandTest {
	@Test
	public void betDrawStandAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		// the game is not in the lobby's list: a banker invites the player to a table of it (bet 1000, five seats)
		Seat banker = new Seat("banker");
		banker.send(7, GameController.userData.userId, 1000, (byte) 8, (byte) 5);
		app.waitForNode(NotifyBox.class);
		app.tick(1000);
		app.tapAt(App.button(app.waitForNode(NotifyBox.class), "doLeft", null), 0.95f, 0.95f); // the close button's blank art covers the rest
		assertTrue(app.waitFor(CardGameBoard.class));
		CardGameBoard board = (CardGameBoard) GameController.currentScreen;
		banker.await(4131);
		// the stand-in's shuffle, seeded so that the hand ends the same way each run
		java.lang.reflect.Field shuffle = App.server.getClass().getDeclaredField("random");
		shuffle.setAccessible(true);
		((java.util.Random) shuffle.get(App.server)).setSeed(1);
		banker.ready();
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickReady"));
		banker.await(4133);
		app.tick(2000);
		// the first tap shows the slider at its lowest, the table's bet (1000-5000), the second bets it; then the deal
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickBet"));
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickBet"));
		DataInputStream bet = new DataInputStream(new java.io.ByteArrayInputStream(banker.await(4121)));
		bet.skipBytes(6);
		assertEquals(1000, bet.readInt());
		app.tick(3000);
		assertTrue(App.texts().contains(EncodedStrings.decodedText371 + ": 1000$"));
		assertEquals(2, board.getMyseft().getCardList().size());
		// draw while the points allow no stand, then stand (two aces or an ace and a ten stand at once)
		for (int i = 0; i < 4 && App.shownItem(board, CardGameBoard.class, "onClickDang") == null && App.shownItem(board, CardGameBoard.class, "onClickTake") != null; i++) {
			app.tap(App.shownItem(board, CardGameBoard.class, "onClickTake"));
			app.tick(2000);
			assertEquals(3 + i, board.getMyseft().getCardList().size());
		}
		if (App.shownItem(board, CardGameBoard.class, "onClickDang") != null) {
			app.tap(App.shownItem(board, CardGameBoard.class, "onClickDang"));
		}
		app.tick(1000);
		// the banker's cards show; it stands and the hand ends: the points and the bet won, lost or drawn
		assertEquals(2, board.getGamePlayerById(banker.userId).getCardList().size());
		for (Object card : board.getGamePlayerById(banker.userId).getCardList()) {
			assertTrue(((app.board.Card) card).getValue() != 100);
		}
		banker.move(16, new byte[0]);
		DataInputStream end = new DataInputStream(new java.io.ByteArrayInputStream(banker.await(4120)));
		app.tick(500);
		end.skipBytes(7 + 1);
		int sum = 0;
		for (int i = 0; i < 2; i++) {
			end.readInt();
			int balance = end.readInt();
			sum += balance;
			assertTrue(App.texts().contains(CryptoUtils.getDisplayAmount(balance, '.') + "$"));
			end.skipBytes(end.readShort());
		}
		assertEquals(200000, sum);
		assertTrue(App.texts().matches("(?s).*(overLimitText|aceTenText|doubleAceText|fiveCardText|pointUnitText).*"));
	}
}
