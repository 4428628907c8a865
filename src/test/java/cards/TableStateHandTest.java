package cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.cards.Card;
import app.cards.PlayerSeat;
import app.game.group.App;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TableStateHandTest {
	@Test
	public void dealPickTakePlayDrawAndDeclaredWin() throws Exception {
		App app = App.start();
		Opponent rival = deal(app);
		TableState board = (TableState) GameController.currentScreen;
		PlayerSeat me = (PlayerSeat) board.getMyseft();
		assertEquals(19, me.getCCardList().size());
		// the rival (first, twenty cards) discards a card identical to one of mine: I take it with mine
		Card mine = (Card) me.getCCardList().lastElement();
		rival.move(1, (byte) mine.getValue());
		app.tick(1500);
		select(app, me.getCCardList(), mine);
		app.tap(Opponent.itemCalling(board, TableState.class, "onClickTake"));
		rival.read(4121);
		app.tick(1500);
		assertEquals(2, me.getChanCaCards().size());
		// then I play another card
		Card play = (Card) me.getCCardList().firstElement();
		for (int i = 1; play.getValue() == mine.getValue(); i++) {
			play = (Card) me.getCCardList().get(i); // not a third of the pair just made
		}
		select(app, me.getCCardList(), play);
		app.tap(Opponent.itemCalling(board, TableState.class, "onClickPlay"));
		rival.read(4121);
		app.tick(1500);
		assertEquals(17, me.getCCardList().size());
		assertEquals(play.getValue(), ((Card) me.getPlayingCard().lastElement()).getValue());
		// the rival discards again; I draw from the pile
		rival.move(1, rival.hand[11]);
		app.tick(1500);
		assertTrue(("\n" + App.texts()).contains("\n23\n")); // the pile
		app.tap(Opponent.itemCalling(board, TableState.class, "onClickTakePack"));
		rival.read(4121);
		app.tick(1500);
		assertTrue(("\n" + App.texts()).contains("\n22\n"));
		// the rival declares a win: int winner, byte type, 4 bytes, byte points, byte 0, UTF text
		byte[] win = new byte[13];
		java.nio.ByteBuffer.wrap(win).putInt(rival.userId).put((byte) 2);
		rival.endGame(22, 1, win);
		app.tick(3000);
		assertTrue(App.texts().contains("rival " + EncodedStrings.msgDeclaredU));
	}

	/** A tap on the card where no card after it in the hand (drawn over it) covers it. */
	public static void select(App app, java.util.Vector cards, Card card) {
		for (int x = 0; x < 800; x += 4) {
			for (int y = 0; y < 480; y += 4) {
				p.a.m.c_2 at = utils.MenuFactory.convertToRealCoor(x, y);
				boolean shows = card.containsPoint(at);
				for (int i = cards.indexOf(card) + 1; shows && i < cards.size(); i++) {
					shows = !((Card) cards.get(i)).containsPoint(at);
				}
				if (shows) {
					long now = android.os.SystemClock.uptimeMillis();
					app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
					app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
					app.tick(1000);
					assertTrue((card.status & 1) != 0);
					return;
				}
			}
		}
		fail("card not in reach");
	}

	/** The player and a rival at a table of board 22, both ready, the hands dealt. */
	static Opponent deal(App app) throws Exception {
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 22);
		Opponent.joinFromLobby(app, 22, TableState.class);
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling((TableState) GameController.currentScreen, TableState.class, "onClickReady"));
		rival.read(4133);
		// five piles go out; the first player picks one (bocCai, action 0x80: int the pile's player), then the hands
		app.tick(4000);
		rival.move(-128, java.nio.ByteBuffer.allocate(4).putInt(rival.userId).array());
		app.tick(5000);
		return rival;
	}
}
