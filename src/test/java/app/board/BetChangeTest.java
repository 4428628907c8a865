package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.App;
import app.game.group.CreateBoardPanel;
import app.game.group.GameController;
import app.game.group.RoomSelectScreen;
import app.game.group.Seat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BetChangeTest {
	@Test
	public void hostChangesTheBet() throws Exception {
		App app = App.start();
		GameController.userData.tutorialDone = true;
		app.openGame("host", AtTable.GAME);
		app.tapAt(App.button(RoomSelectScreen.getInstance(), "decodedText333"), 0.5f, 0.2f);
		app.tick(1000);
		app.tap(App.button(CreateBoardPanel.getInstance(), "createButtonText"));
		assertTrue(app.waitFor(BoardScreen.class));
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		Seat guest = new Seat("guest");
		AtTable.joinTable(guest);
		app.tick(500);
		// a bet typed into the field, then OK
		app.tap(board.startButton);
		BetChangeDialog dialog = app.waitForNode(BetChangeDialog.class);
		app.type(dialog.betInput, "2000");
		app.tapAt(App.button(dialog, "okButtonText"), 0.9f, 0.5f); // the close button's blank art covers the rest
		assertEquals(2000, AtTable.read(guest.await(4157)).readInt());
		app.tick(1000);
		assertTrue(App.texts().contains("2.000$"));
		// a preset bet
		app.tap(board.startButton);
		dialog = app.waitForNode(BetChangeDialog.class);
		app.tap(App.button(dialog, "onClickButtonBet", 5000));
		assertEquals(5000, AtTable.read(guest.await(4157)).readInt());
		app.tick(1000);
		assertTrue(App.texts().contains("5.000$"));
		// the options menu's line for the bet: the amount goes in through the input dialog
		app.tap(board.functionButton);
		app.tick(700);
		app.tap(board.playMenu.getItem(2));
		app.tick(700);
		app.tap(board.optionMenu.getItem(1));
		app.ok("3000");
		assertEquals(3000, AtTable.read(guest.await(4157)).readInt());
	}
}
