// Stand-in for the game server's card handling past the deal: the Tala pack (draws) and the reporting phase of game 20.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Deals and relays only: Tala's first seat gets one card more, a Tala draw (action 2) hands the next card to the drawer, and game 20's reporting phase closes once every seat answered. */
class CardsArea implements GameServer.Area {
	/** The pack of each playing table, what the deal left. */
	static final Map<GameServer.Table, List<Integer>> packs = new WeakHashMap<GameServer.Table, List<Integer>>();

	public boolean handle(GameServer server, GameServer.Client c, short cmd, int seq, DataInputStream req) {
		return false;
	}

	/** After the deal: in Tala (game 6) the first seat, who plays first, takes a tenth card; the rest is the pack. */
	static void start(GameServer.Table t, byte[][] hands, List<Integer> deck) {
		if (t.game == 6 && hands.length > 0) {
			hands[0] = java.util.Arrays.copyOf(hands[0], hands[0].length + 1);
			hands[0][hands[0].length - 1] = (byte) (int) deck.remove(0);
		}
		packs.put(t, deck);
	}

	/**
	 * A Tala draw from the pack (action 2): the drawer's echo carries the card with flag 8 added, the others see
	 * action 2 with no card (TalaBoard.onOpponentTurnPos). Returns false for every other move.
	 */
	static boolean draw(GameServer.Table t, GameServer.Client c, int seq, byte action) throws IOException {
		List<Integer> pack = packs.get(t);
		if (t.game != 6 || action != 2 || pack == null || pack.isEmpty()) {
			return false;
		}
		byte card = (byte) (int) pack.remove(0);
		for (GameServer.Client p : t.seats) {
			GameServer.Body b = new GameServer.Body().writeInt(c.account.id);
			if (p == c) {
				p.reply(seq, 4121, b.writeByte(action | 8).writeByte(1).writeByte(card).writeInt(t.turnCounter));
			} else {
				p.push(4121, b.writeByte(action).writeByte(0).writeInt(t.turnCounter));
			}
		}
		return true;
	}

	/** The answers of each table's seats in the reporting phase of game 20 (1 reports, 0 declines). */
	static final Map<GameServer.Table, Map<GameServer.Client, Byte>> answers = new WeakHashMap<GameServer.Table, Map<GameServer.Client, Byte>>();

	/**
	 * Game 20 opens with a phase where each seat reports or declines (action 8, one byte). Once every seat has
	 * answered, all get action 8 with int reporter (-1 none), int first player: the reporter, else the first seat
	 * (app.hand2.CardBoard.onOpponentTurnPos). Returns false for every other move.
	 */
	static boolean report(GameServer.Table t, GameServer.Client c, int seq, byte action, byte[] data) throws IOException {
		if (t.game != 20 || (action & 8) == 0 || data.length != 1) {
			return false;
		}
		Map<GameServer.Client, Byte> given = answers.get(t);
		if (given == null) {
			given = new java.util.HashMap<GameServer.Client, Byte>();
			answers.put(t, given);
		}
		given.put(c, data[0]);
		if (given.size() < t.seats.size()) {
			return true;
		}
		answers.remove(t);
		GameServer.Client reporter = null;
		for (GameServer.Client p : t.seats) {
			if (reporter == null && given.get(p) != null && given.get(p) == 1) {
				reporter = p;
			}
		}
		int first = (reporter != null ? reporter : t.seats.get(0)).account.id;
		for (GameServer.Client p : t.seats) {
			GameServer.Body b = new GameServer.Body().writeInt(c.account.id).writeByte(8).writeByte(8)
					.writeInt(reporter == null ? -1 : reporter.account.id).writeInt(first).writeInt(t.turnCounter);
			if (p == c) {
				p.reply(seq, 4121, b);
			} else {
				p.push(4121, b);
			}
		}
		return true;
	}
}
