package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CardsHandTest {
	@Test
	public void dealTakeDrawChiuAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 12);
		Opponent.joinFromLobby(app, 12, CardGameBoard.class);
		CardGameBoard board = (CardGameBoard) GameController.currentScreen;
		// the stand-in's shuffle, seeded so that my hand holds three of a card
		java.lang.reflect.Field shuffle = App.server.getClass().getDeclaredField("random");
		shuffle.setAccessible(true);
		((java.util.Random) shuffle.get(App.server)).setSeed(2);
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(3000);
		assertTrue(App.texts().contains("23\n"));
		PlayerCardView me = (PlayerCardView) board.getMyseft();
		int three = -1;
		for (Object v : me.getCardValues()) {
			three = java.util.Collections.frequency(me.getCardValues(), v) == 3 ? (Integer) v : three;
		}
		assertTrue(three >= 0);
		// the rival discards a card identical to one of mine: I take it with mine, then discard another
		Card mine = (Card) me.getCCardList().lastElement();
		for (int i = 2; mine.getValue() == three; i++) {
			mine = (Card) me.getCCardList().get(me.getCCardList().size() - i);
		}
		rival.move(1, (byte) mine.getValue());
		app.tick(1000);
		cards.TableStateHandTest.select(app, me.getCCardList(), mine);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickTake"));
		rival.read(4121);
		app.tick(1000);
		assertEquals(2, me.getChanCaCards().size());
		Card play = (Card) me.getCCardList().firstElement();
		for (int i = 1; play.getValue() == mine.getValue() || play.getValue() == three; i++) {
			play = (Card) me.getCCardList().get(i);
		}
		cards.TableStateHandTest.select(app, me.getCCardList(), play);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickPlay"));
		rival.read(4121);
		app.tick(1000);
		assertEquals(17, me.getCCardList().size());
		assertEquals(play.getValue(), ((Card) me.getPlayingCard().lastElement()).getValue());
		rival.move(1, rival.hand[11]);
		app.tick(1000);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickTakePack"));
		rival.read(4121);
		app.tick(1000);
		// the card drawn from the pile lies in front of the player, after the one played, and the pile counts one less
		assertEquals(2, me.getPlayingCard().size());
		int drawn = ((Card) me.getPlayingCard().lastElement()).getValue();
		assertTrue(App.texts().contains("22\n"));
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickNext"));
		rival.read(4121);
		// the rival discards the card I hold three of, open to chiu (flag 0x10): I chiu it out of turn, then discard
		rival.move(0x11, (byte) three);
		app.tick(1000);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickChiu"));
		rival.read(4121);
		app.tick(1000);
		assertEquals(6, me.getChanCaCards().size());
		assertEquals(14, me.getCCardList().size());
		Card next = null; // not one I played, passed on or drew (the board's own rule)
		for (Object c : me.getCCardList()) {
			int v = ((Card) c).getValue();
			next = v != play.getValue() && v != rival.hand[11] && v != drawn ? (Card) c : next;
		}
		cards.TableStateHandTest.select(app, me.getCCardList(), next);
		app.tap(Opponent.itemCalling(board, CardGameBoard.class, "onClickPlay"));
		rival.read(4121);
		app.tick(1000);
		assertEquals(13, me.getCCardList().size());
		// the rival declares a win: int winner, byte score, byte 0 extra cards, padding to 26, UTF text
		byte[] win = new byte[28];
		java.nio.ByteBuffer.wrap(win).putInt(rival.userId).put((byte) 3);
		rival.endGame(12, 1, win);
		app.tick(3000);
		assertTrue(App.texts().contains("rival " + EncodedStrings.winNotice));
	}
}
