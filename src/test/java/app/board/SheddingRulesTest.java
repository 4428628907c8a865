package app.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.ServerConnection;

/**
 * The card rules of the shedding boards (ids 4, 5, 19, 20) on a board made without the app: the player selects cards
 * and taps play; the board's own rules (sortCards, getCardGroup, isValidTurn) decide what is sent and what is refused.
 * One hand for all boards (card value = rank * 4 + suit; rank 0 is the three, 12 the two): a run of one suit
 * 35 39 43, the pairs 4 5 and 24 25. The rival's run 39 43 47 beats mine (refused: the refusal shows and nothing is
 * sent); in the next round its run 23 27 31 is beaten by mine; its pair 8 9 beats 4 5 and is beaten by 24 25.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SheddingRulesTest {
	static final int[] HAND = { 4, 5, 22, 24, 25, 35, 39, 43, 46 };

	/** The connection as the board uses it: keeps the moves it is asked to send. */
	static class Sent extends ServerConnection {
		final List<byte[]> moves = new ArrayList<byte[]>();

		@Override
		public void sendTurnPos(int status, byte[] data, int index) {
			moves.add(data);
		}
	}

	final Sent sent = new Sent();
	BoardScreen board;
	PlayerSeatView me;

	/** Board 4 sends its group word: bits 0-3 kind, 4-7 count, 8-11 lowest rank, 12-15 suits. */
	@Test
	public void board4RunPairsAndRefusal() {
		check(4, "lastCardGroup", EncodedStrings.textInvalidTurn, new byte[] { 0x34, (byte) 0xF8 }, new byte[] { 0x34, (byte) 0xF9 },
				new byte[] { 0x34, (byte) 0xF5 }, new byte[] { 0x21, 0x42 }, new byte[] { 0x21, 0x46 });
	}

	@Test
	public void board5RunPairsAndRefusal() {
		check(5, "lastPlayType", EncodedStrings.decodedText379, new byte[] { 4, 35, 39, 43 }, new byte[] { 4, 39, 43, 47 },
				new byte[] { 4, 23, 27, 31 }, new byte[] { 1, 8, 9 }, new byte[] { 1, 24, 25 });
	}

	@Test
	public void board19RunPairsAndRefusal() {
		check(19, "currentGroupType", EncodedStrings.decodedText379, new byte[] { 4, 35, 39, 43 }, new byte[] { 4, 39, 43, 47 },
				new byte[] { 4, 23, 27, 31 }, new byte[] { 1, 8, 9 }, new byte[] { 1, 24, 25 });
	}

	@Test
	public void board20RunPairsAndRefusal() {
		check(20, "turnType", EncodedStrings.decodedText379, new byte[] { 4, 35, 39, 43 }, new byte[] { 4, 39, 43, 47 },
				new byte[] { 4, 23, 27, 31 }, new byte[] { 1, 8, 9 }, new byte[] { 1, 24, 25 });
	}

	/** Seats the player with HAND and a rival on the board of that game, in play; the round is open (lastPlay field -1). */
	void check(int gameId, String lastPlay, String refusal, byte[] run, byte[] rivalHigherRun, byte[] rivalLowerRun, byte[] rivalPair,
			byte[] higherPair) {
		GameController.lastSelectedIndex = gameId;
		BoardScreen b = board = BoardScreen.getCurrentBoard();
		GameController.connection = sent;
		BoardScreen.viewingGameId = -1;
		Vector players = new Vector();
		players.add(me = b.initPlayer(1, "me", (byte) 0, (byte) 0, 1000, 0, (byte) 0, true));
		players.add(b.initPlayer(2, "rival", (byte) 0, (byte) 0, 1000, 0, (byte) 0, false));
		b.setPlayerList(players);
		for (Object p : players) {
			((PlayerSeatView) p).index = 2;
			((PlayerSeatView) p).renderPlayer(b, 1, 1);
		}
		call(me, "initCardList", (Object) HAND);
		set("boardState", 1);
		set("currentPlayerIndex", 0);
		set(lastPlay, -1);

		call(board, "getTurnPosPlayingCards", 2, rivalHigherRun);
		assertEquals(null, play(35, 39, 43));
		assertTrue(messages().contains(refusal));
		set(lastPlay, -1);
		call(board, "getTurnPosPlayingCards", 2, rivalLowerRun);
		assertArrayEquals(run, play(35, 39, 43));

		call(board, "getTurnPosPlayingCards", 2, rivalPair);
		assertEquals(null, play(4, 5));
		assertArrayEquals(higherPair, play(24, 25));
	}

	/** Selects these cards of the hand, taps play; returns the move sent, or null when nothing was sent. */
	byte[] play(int... values) {
		board.waiting = false;
		for (Object o : me.getCardList()) {
			Card c = (Card) o;
			boolean chosen = false;
			for (int v : values) {
				chosen |= c.getValue() == v;
			}
			c.setSelected(chosen);
		}
		int before = sent.moves.size();
		call(board, "onClickPlay", (Object) null);
		return sent.moves.size() == before ? null : sent.moves.get(before);
	}

	List<String> messages() {
		List<String> out = new ArrayList<String>();
		for (p.a.h.h_2 n : me.messageBox.getChildren()) {
			if (n instanceof MessageNode) {
				out.add(((MessageNode) n).text);
			}
		}
		return out;
	}

	void set(String name, int value) {
		try {
			for (Class<?> c = board.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						f.setInt(board, value);
						return;
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no field " + name);
	}

	static void call(Object target, String name, Object... args) {
		try {
			for (Method m : target.getClass().getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					m.invoke(target, args);
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no method " + name);
	}
}
