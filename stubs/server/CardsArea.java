// Stand-in for the game server's pack in the shedding games and Tala: the cards left after the deal, drawn in Tala.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Deals and relays only: Tala's first seat gets one card more, and a draw from the pack (action 2) hands its card to the drawer. */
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
}
