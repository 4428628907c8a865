package board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Card;
import app.board.Opponent;
import app.game.group.App;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TalaPlayTest {
	@Test
	public void drawTakeLayDownSendAndEnd() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 6);
		Opponent.joinFromLobby(app, 6, TalaBoard.class);
		TalaBoard board = (TalaBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(4000);
		java.util.Vector<Card> mine = board.getMyseft().getCardList();
		assertEquals(9, mine.size());
		// the rival, first to play with ten cards, plays one
		rival.move(1, rival.hand[0]);
		app.tick(1500);
		// the app draws from the pack: the server hands it the next card
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickGetCardPack"));
		app.tick(1500);
		assertEquals(10, mine.size());
		// the rival sees the draw, without the card
		DataInputStream draw = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, draw.readInt());
		assertEquals(2, draw.readByte());
		assertEquals(0, draw.readByte());
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickArrange"));
		app.tick(1000);
		// three rounds: the app plays a card it can spare (see plan); the rival draws and plays in between
		for (int round = 1; round <= 3; round++) {
			if (round > 1) {
				rival.move(2);
				rival.move(1, rival.hand[round - 1]);
				app.tick(1500);
				assertEquals(round, ((PlayerView) board.getGamePlayerById(rival.userId)).getPlayingCard().size());
				app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickGetCardPack"));
				app.tick(1500);
				rival.read(4121);
			}
			java.util.List<Integer> hand = values(board.getMyseft().getCardList()), used = used(board, rival, round);
			int card = hand.get(0);
			for (int v : hand) {
				java.util.List<Integer> rest = new java.util.ArrayList<Integer>(hand);
				rest.remove((Integer) v);
				if (plan(rest, used) != null) {
					card = v;
					break;
				}
			}
			select(app, board, card);
			app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickPlay"));
			DataInputStream play = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
			assertEquals(GameController.userData.userId, play.readInt());
			assertEquals(1, play.readByte() & 1);
			assertEquals(1, play.readByte());
			assertEquals(card, play.readByte());
			app.tick(1500);
			assertEquals(9, board.getMyseft().getCardList().size());
			assertEquals(round, board.getMyseft().getPlayingCard().size());
		}
		// the rival's fourth card completes a set with two of the app's cards; the rival lays down a set that one
		// more of the app's cards joins, sends nothing, and the turn is the app's
		java.util.List<Integer> hand = values(board.getMyseft().getCardList());
		int[] plan = plan(hand, used(board, rival, 3));
		assertTrue("a plan for " + hand, plan != null);
		rival.move(2);
		rival.move(1, (byte) plan[2]);
		rival.move(80, (byte) 1, (byte) 3, (byte) plan[4], (byte) plan[5], (byte) plan[6]);
		rival.move(96);
		app.tick(1500);
		assertEquals(1, ((PlayerView) board.getGamePlayerById(rival.userId)).getFoms().size());
		// the app takes the card with its two
		select(app, board, plan[0]);
		select(app, board, plan[1]);
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickGetCard"));
		DataInputStream take = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, take.readInt());
		assertEquals(4 << 4, take.readByte());
		assertEquals(1, take.readByte());
		assertEquals(plan[2], take.readByte());
		app.tick(1500);
		assertTrue(values(board.getMyseft().getCardList()).contains(plan[2]));
		// plays its fourth card, then lays down the set (the board selects it)
		for (int v : hand) {
			if (v != plan[0] && v != plan[1] && v != plan[3]) {
				select(app, board, v);
				break;
			}
		}
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickPlay"));
		rival.read(4121);
		app.tick(1500);
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickTurnFom"));
		DataInputStream lay = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, lay.readInt());
		assertEquals(80, lay.readByte());
		byte[] sets = new byte[lay.readByte()];
		lay.readFully(sets);
		assertTrue(values(sets).contains(plan[2]));
		app.tick(1500);
		assertEquals(sets[0], board.getMyseft().getFoms().size());
		// and sends the card that joins the rival's set (the board selects it, with any other card that joins): value, owner, a card of the set
		app.tap(Opponent.itemCalling(board, TalaBoard.class, "onClickSendCard"));
		DataInputStream send = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, send.readInt());
		assertEquals(96, send.readByte());
		byte[] sent = new byte[send.readByte()];
		send.readFully(sent);
		java.util.List<java.util.List<Integer>> sends = new java.util.ArrayList<java.util.List<Integer>>();
		for (int i = 0; i < sent.length; i += 6) {
			sends.add(java.util.Arrays.asList((int) sent[i], java.nio.ByteBuffer.wrap(sent, i + 1, 4).getInt()));
		}
		assertTrue(sends + " " + java.util.Arrays.toString(plan), sends.contains(java.util.Arrays.asList(plan[3], rival.userId)));
		app.tick(1500);
		assertTrue(values((java.util.Vector<?>) ((PlayerView) board.getGamePlayerById(rival.userId)).getFoms().get(0)).contains(plan[3]));
		rival.endGame(6, 3);
		app.tick(2000);
		assertTrue(App.texts().contains("100.000$"));
	}

	static java.util.List<Integer> values(java.util.List<?> cards) {
		java.util.List<Integer> v = new java.util.ArrayList<Integer>();
		for (Object c : cards) {
			v.add(((Card) c).value);
		}
		return v;
	}

	static java.util.List<Integer> values(byte[] sets) {
		java.util.List<Integer> v = new java.util.ArrayList<Integer>();
		for (int i = 1, n = 0; i < sets.length; i += n + 1) {
			n = sets[i];
			for (int k = 1; k <= n; k++) {
				v.add((int) sets[i + k]);
			}
		}
		return v;
	}

	/** The cards the app sees: its hand, both played piles. */
	static java.util.List<Integer> used(TalaBoard board, Opponent rival, int rivalPlayed) {
		java.util.List<Integer> used = values(board.getMyseft().getCardList());
		used.addAll(values(board.getMyseft().getPlayingCard()));
		for (int i = 0; i < rivalPlayed; i++) {
			used.add((int) rival.hand[i]);
		}
		return used;
	}

	/** A tap on the app's card of that value. */
	static void select(App app, TalaBoard board, int value) {
		java.util.Vector<Card> cards = board.getMyseft().getCardList();
		for (Card c : cards) {
			if (c.value == value) {
				Opponent.tapCard(app, c, cards);
				return;
			}
		}
	}

	/** The place of a card in a run: ace low, then two up to king. */
	static int place(int card) {
		return (card / 4 + 2) % 13;
	}

	/** Whether three cards make a set: one rank, or three in a row of one suit. */
	static boolean set(int a, int b, int c) {
		if (a / 4 == b / 4 && b / 4 == c / 4) {
			return true;
		}
		int[] p = { place(a), place(b), place(c) };
		java.util.Arrays.sort(p);
		return a % 4 == b % 4 && b % 4 == c % 4 && p[1] == p[0] + 1 && p[2] == p[1] + 1;
	}

	/** How many sets the card makes with two other cards of the list. */
	static int sets(int card, java.util.List<Integer> cards) {
		int n = 0;
		for (int c : cards) for (int d : cards) {
			n += card != c && card != d && c < d && set(card, c, d) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Two cards of the hand and a free card that makes no other set with the hand; a card of the hand in no set, and
	 * a free set of three it joins: { two, two, taken, sent, set, set, set }, or null.
	 */
	static int[] plan(java.util.List<Integer> hand, java.util.List<Integer> used) {
		for (int a : hand) for (int b : hand) for (int x = 0; x < 52; x++) {
			java.util.List<Integer> after = new java.util.ArrayList<Integer>(hand);
			after.add(x);
			if (a >= b || used.contains(x) || !set(a, b, x) || sets(x, after) != 1) {
				continue;
			}
			for (int s : hand) {
				int[][] joins = { { s ^ 1, s ^ 2, s ^ 3 }, { s + 4, s + 8, s + 12 }, { s - 4, s - 8, s - 12 } };
				for (int[] f : joins) {
					boolean free = s != a && s != b && sets(s, after) == 0;
					for (int v : f) {
						free &= v >= 0 && v < 52 && v != x && !used.contains(v);
					}
					if (free && (f[0] == (s ^ 1) || set(f[0], f[1], f[2]) && Math.abs(place(f[0]) - place(s)) == 1)) {
						java.util.Arrays.sort(f);
						return new int[] { a, b, x, s, f[0], f[1], f[2] };
					}
				}
			}
		}
		return null;
	}
}
