// Stands in for the game server's part in the betting games (ids 7, 8, 9, 10, 17), MauBinh (11) and the cards boards (12, 22).
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import server.GameServer.Body;
import server.GameServer.Client;
import server.GameServer.Table;

/**
 * The boards' blob in 4131 (GarbeNor 7 and scoring 8: int bankerId, byte phase), the hands dealt at the start, and for
 * GarbeNor the server's steps of a hand: once every player but the banker has bet (action 1), each seat gets its own
 * three cards (action 8); a show (action 2) is echoed with the shower's cards; once every seat has shown, the hand
 * ends (4120: int bankerId; per player byte points, its cards). MauBinh (11) and the cards boards (12, 22): see
 * seatData, endMauBinh, deck and move.
 */
class BetArea {
	/** One hand at a table: the cards dealt, the bets and the shows so far. */
	static class Hand {
		final Map<Client, byte[]> cards = new HashMap<Client, byte[]>();
		final Map<Client, Integer> bets = new HashMap<Client, Integer>();
		final List<Client> shown = new ArrayList<Client>();
		final List<Integer> pile = new ArrayList<Integer>();
	}

	static final Map<Table, Hand> HANDS = new WeakHashMap<Table, Hand>();

	/** The 4131 blob, short length first; ids 7/8 and 22 have one. */
	static byte[] blob(Table t) throws IOException {
		Body b = new Body();
		if (t.game == 7 || t.game == 8) {
			b.writeInt(t.seats.isEmpty() ? 0 : t.seats.get(0).account.id).writeByte(t.state == 0 ? 0 : 1);
		}
		if (t.game == 22) {
			// cards.TableState: int the player to move (the host), int bocCai 0
			b.writeInt(t.seats.isEmpty() ? 0 : t.seats.get(0).account.id).writeInt(0);
		}
		byte[] data = b.bytes.toByteArray();
		return new Body().writeShort(data.length).write(data).bytes.toByteArray();
	}

	/** The cards boards (12, 22) play with four of each of 25 cards (value = rank * 3 + suit, 24 the odd one). */
	static void deck(Table t, List<Integer> deck) {
		if (t.game == 12 || t.game == 22) {
			deck.clear();
			for (int i = 0; i < 100; i++) {
				deck.add(i % 25);
			}
		}
	}

	/** Keeps the hands dealt, by seat, and the pile left. */
	static void start(Table t, byte[][] hands, List<Integer> pile) {
		Hand h = new Hand();
		h.pile.addAll(pile);
		for (int i = 0; i < hands.length; i++) {
			h.cards.put(t.seats.get(i), hands[i]);
		}
		HANDS.put(t, h);
	}

	/** A seat's data in 4133: GarbeNor and scoring (7, 8) as their boards read it: int bet, byte banker (1), the cards (100: face down). */
	static byte[] seatData(Table t, Client q, byte[] cards) throws IOException {
		if ((t.game == 12 || t.game == 22) && cards.length > 1) {
			// app.cards.CardGameBoard and cards.TableState read their own cards after ten bytes: byte n, n cards
			return new Body().write(new byte[10]).writeByte(cards.length).write(cards).bytes.toByteArray();
		}
		if (t.game == 11) {
			// MauBinh: byte done, the own thirteen cards, byte special hand (-1 none)
			return cards.length == 1 ? new byte[1] : new Body().writeByte(0).write(cards).writeByte(-1).bytes.toByteArray();
		}
		if (t.game != 7 && t.game != 8) {
			return cards;
		}
		byte[] shown = cards;
		if (cards.length != GameServer.handSize(t.game)) {
			// another seat's cards, face down
			shown = new byte[GameServer.handSize(t.game)];
			java.util.Arrays.fill(shown, (byte) 100);
		}
		return new Body().writeInt(0).writeByte(q == t.seats.get(0) ? 1 : 0).write(shown).bytes.toByteArray();
	}

	/** The data a move (34) is echoed with: a GarbeNor show carries the shower's cards; a bet is noted. */
	static byte[] move(Table t, Client c, int action, byte[] data) {
		Hand h = HANDS.get(t);
		if (h != null && (t.game == 12 || t.game == 22) && (action & 15) == 3 && !h.pile.isEmpty()) {
			// a draw from the pile: the card drawn
			return new byte[] { (byte) (int) h.pile.remove(0) };
		}
		if (h != null && t.game == 11 && action == 1 && data.length == 13) {
			h.bets.put(c, 0);
			h.cards.put(c, data);
		}
		if (h == null || t.game != 7) {
			return data;
		}
		if (action == 1 && data.length == 4) {
			h.bets.put(c, java.nio.ByteBuffer.wrap(data).getInt());
		} else if (action == 2 && h.cards.containsKey(c)) {
			if (!h.shown.contains(c)) {
				h.shown.add(c);
			}
			return h.cards.get(c);
		}
		return data;
	}

	/** After a move's echo: the GarbeNor deal once all bets are in, the end once all have shown. */
	static void next(GameServer server, Table t, int action) throws IOException {
		Hand h = HANDS.get(t);
		if (h != null && t.game == 11 && h.bets.size() == t.seats.size()) {
			endMauBinh(t, h);
			return;
		}
		if (h == null || t.game != 7 || t.seats.isEmpty()) {
			return;
		}
		Client banker = t.seats.get(0);
		if (action == 1 && h.bets.size() == t.seats.size() - 1) {
			for (Client p : t.seats) {
				byte[] mine = h.cards.get(p);
				p.push(4121, new Body().writeInt(banker.account.id).writeByte(8).writeByte(mine.length).write(mine).writeInt(t.turnCounter));
			}
		}
		if (action == 2 && h.shown.size() == t.seats.size()) {
			Body end = new Body().writeByte(1).writeShort(4).writeInt(banker.account.id).writeByte(t.seats.size());
			int bankerPoints = points(h.cards.get(banker));
			for (Client p : t.seats) {
				byte[] mine = h.cards.get(p);
				int bet = h.bets.containsKey(p) ? h.bets.get(p) : 0;
				int won = points(mine) > bankerPoints ? bet : -bet;
				p.account.balance += won;
				banker.account.balance -= won;
			}
			for (Client p : t.seats) {
				byte[] mine = h.cards.get(p);
				end.writeInt(p.account.id).writeInt(p.account.balance).writeShort(1 + mine.length).writeByte(points(mine)).write(mine);
			}
			t.state = 0;
			t.ready.clear();
			HANDS.remove(t);
			for (Client p : t.seats) {
				p.push(4120, end);
			}
		}
	}

	/**
	 * MauBinh's end once every seat has declared its three rows (cards 0-2, 3-7, 8-12), compared with the board's own
	 * board.maubinh.CardComparator: 4120 with no end data; per player byte result of each row (1 won, -1 lost against
	 * most others), byte type of each row (-1 a wrong arrangement), its thirteen cards, byte 0, byte 0, byte 0.
	 */
	static void endMauBinh(Table t, Hand h) throws IOException {
		board.maubinh.CardComparator comparator = board.maubinh.CardComparator.getInstance();
		Body end = new Body().writeByte(1).writeShort(0).writeByte(t.seats.size());
		for (Client p : t.seats) {
			byte[][] mine = rows(h.cards.get(p));
			boolean right = comparator.compareCardPoint(mine[0], mine[1]) == 1 && comparator.compareCardPoint(mine[1], mine[2]) == 1;
			byte[] data = new byte[22];
			for (int row = 0; row < 3; row++) {
				int score = 0;
				for (Client q : t.seats) {
					if (q != p) {
						score += right && comparator.compareCardPoint(mine[row], rows(h.cards.get(q))[row]) == 0 ? 1 : -1;
					}
				}
				data[row] = (byte) Integer.signum(score);
				data[row + 3] = (byte) (right ? comparator.getCardsType(mine[row])[0] : -1);
				p.account.balance += data[row] * t.bet;
			}
			System.arraycopy(h.cards.get(p), 0, data, 6, 13);
			end.writeInt(p.account.id).writeInt(p.account.balance).writeShort(data.length).write(data);
		}
		t.state = 0;
		t.ready.clear();
		HANDS.remove(t);
		for (Client p : t.seats) {
			p.push(4120, end);
		}
	}

	/** The three rows of a MauBinh hand, each sorted as the board sorts them. */
	static byte[][] rows(byte[] cards) {
		byte[][] rows = { java.util.Arrays.copyOfRange(cards, 0, 3), java.util.Arrays.copyOfRange(cards, 3, 8), java.util.Arrays.copyOfRange(cards, 8, 13) };
		for (byte[] row : rows) {
			board.maubinh.CardComparator.getInstance().sortCards(row);
		}
		return rows;
	}

	/** Three cards' points (card = rank * 4 + suit; ranks 0-6 are 3-9, 7-10 the tens, 11 aces, 12 twos): their sum's last digit. */
	static int points(byte[] cards) {
		int sum = 0;
		for (byte c : cards) {
			int rank = c / 4;
			sum += rank <= 6 ? rank + 3 : rank == 11 ? 1 : rank == 12 ? 2 : 0;
		}
		return sum % 10;
	}
}
