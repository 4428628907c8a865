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
 * ends (4120: int bankerId; per player byte points, its cards). Scoring (8): see nextScoring. The betting boards (9,
 * 10, 17): the host deals and acts first; see seatData, bet and endBets. MauBinh (11) and the cards boards (12, 22):
 * see seatData, endMauBinh, deck and move.
 */
class BetArea {
	/** One hand at a table: the cards dealt, the bets and the shows so far. */
	static class Hand {
		final Map<Client, byte[]> cards = new HashMap<Client, byte[]>();
		final Map<Client, Integer> bets = new HashMap<Client, Integer>();
		final List<Client> shown = new ArrayList<Client>();
		final List<Integer> pile = new ArrayList<Integer>();
		/** The betting boards (9, 10, 17): who folded, who acted this round, the board's cards (17), the echo's action flags, the hand over. */
		final List<Client> folded = new ArrayList<Client>();
		final List<Client> acted = new ArrayList<Client>();
		final List<Byte> board = new ArrayList<Byte>();
		int action;
		boolean over;
		/** Scoring (8): 1 bets, 2 the players draw, 3 the banker draws. */
		int phase = 1;
	}

	static boolean betting(Table t) {
		return t.game == 9 || t.game == 10 || t.game == 17;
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
		if (t.game == 17) {
			// game.seat.PokerBoard: int the dealer (the host), the board's cards
			b.writeInt(t.seats.isEmpty() ? 0 : t.seats.get(0).account.id);
			for (byte card : HANDS.containsKey(t) ? HANDS.get(t).board : new ArrayList<Byte>()) {
				b.writeByte(card);
			}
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
			if (betting(t)) {
				// each seat antes the table's bet
				h.bets.put(t.seats.get(i), t.bet);
			}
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
		if (betting(t)) {
			// int bet, byte 1 (in the hand), int 0, then 9: the three cards; 10: byte n, the cards; 17: byte dealer, the two
			// cards. Another seat's cards face down (-1); at 10 all but its first show.
			byte[] mine = HANDS.get(t).cards.get(q).clone();
			for (int i = 0; cards.length == 1 && i < (t.game == 10 ? 1 : mine.length); i++) {
				mine[i] = -1;
			}
			Body b = new Body().writeInt(t.bet).writeByte(1).writeInt(0);
			if (t.game != 9) {
				b.writeByte(t.game == 10 ? mine.length : q == t.seats.get(0) ? 1 : 0);
			}
			return b.write(mine).bytes.toByteArray();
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
		Body b = new Body().writeInt(0).writeByte(q == t.seats.get(0) ? 1 : 0);
		if (t.game == 8) {
			// app.scoring reads two bytes more and byte n before the cards
			b.writeShort(0).writeByte(shown.length);
		}
		return b.write(shown).bytes.toByteArray();
	}

	/** The data a move (34) is echoed with: a GarbeNor show carries the shower's cards; a bet is noted. */
	static byte[] move(Table t, Client c, int action, byte[] data) throws IOException {
		Hand h = HANDS.get(t);
		if (h != null && (t.game == 12 || t.game == 22) && (action & 15) == 3 && !h.pile.isEmpty()) {
			// a draw from the pile: the card drawn
			return new byte[] { (byte) (int) h.pile.remove(0) };
		}
		if (h != null && t.game == 11 && action == 1 && data.length == 13) {
			h.bets.put(c, 0);
			h.cards.put(c, data);
		}
		if (h != null && betting(t) && (action == 1 && data.length == 4 || action == 2)) {
			return bet(t, h, c, action, data);
		}
		if (h != null && t.game == 8 && action == 8 && !h.pile.isEmpty()) {
			// a card drawn: the card
			byte card = (byte) (int) h.pile.remove(0);
			byte[] mine = java.util.Arrays.copyOf(h.cards.get(c), h.cards.get(c).length + 1);
			mine[mine.length - 1] = card;
			h.cards.put(c, mine);
			return new byte[] { card };
		}
		if (h != null && t.game == 8 && action == 16 && !h.shown.contains(c)) {
			h.shown.add(c);
		}
		if (h == null || t.game != 7 && t.game != 8) {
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

	/** The action a move is echoed with: at the betting boards the flags bet() set, else the mover's. */
	static int action(Table t, int action) {
		Hand h = HANDS.get(t);
		return h != null && betting(t) && h.action != 0 ? h.action : action;
	}

	/**
	 * A bet (1: int chips put in; 0x20 when it only calls) or a fold (2) at the betting boards. The echo's data: (a bet)
	 * int chips, then int the next seat's id (-1: the hand is over), then (0x40) once every seat in the hand has acted
	 * and the bets are even, the cards of the next round: 10 one for each seat in the hand from the next seat on, 17
	 * the board's (three, then one, then one). 9 deals none: its one round ends the hand, as does a last fold.
	 */
	static byte[] bet(Table t, Hand h, Client c, int action, byte[] data) throws IOException {
		int put = action == 1 ? java.nio.ByteBuffer.wrap(data).getInt() : 0;
		h.action = action == 1 && h.bets.get(c) + put == java.util.Collections.max(h.bets.values()) ? 0x21 : action;
		if (action == 1) {
			h.bets.put(c, h.bets.get(c) + put);
		} else {
			h.folded.add(c);
		}
		h.acted.add(c);
		List<Client> in = new ArrayList<Client>(t.seats);
		in.removeAll(h.folded);
		boolean even = h.acted.containsAll(in);
		for (Client p : in) {
			even &= h.bets.get(p).equals(h.bets.get(in.get(0)));
		}
		Body b = new Body();
		if (action == 1) {
			b.writeInt(put);
		}
		Client next = null;
		for (int k = 1; !even && k <= t.seats.size() && next == null; k++) {
			next = in.contains(t.seats.get((t.seats.indexOf(c) + k) % t.seats.size())) ? t.seats.get((t.seats.indexOf(c) + k) % t.seats.size()) : null;
		}
		boolean more = in.size() > 1 && (t.game == 10 ? h.cards.get(in.get(0)).length < 5 : t.game == 17 && h.board.size() < 5);
		if (even && more) {
			next = in.get(0);
			h.action |= 0x40;
			h.acted.clear();
		}
		h.over = next == null || in.size() < 2;
		b.writeInt(h.over ? -1 : next.account.id);
		for (int k = 0; even && more && t.game == 10 && k < t.seats.size(); k++) {
			Client p = t.seats.get((t.seats.indexOf(next) + k) % t.seats.size());
			if (in.contains(p)) {
				byte card = (byte) (int) h.pile.remove(0);
				byte[] mine = java.util.Arrays.copyOf(h.cards.get(p), h.cards.get(p).length + 1);
				mine[mine.length - 1] = card;
				h.cards.put(p, mine);
				b.writeByte(card);
			}
		}
		for (int k = h.board.isEmpty() ? 3 : 1; even && more && t.game == 17 && k > 0; k--) {
			h.board.add((byte) (int) h.pile.remove(0));
			b.writeByte(h.board.get(h.board.size() - 1));
		}
		return b.bytes.toByteArray();
	}

	/**
	 * The end of a betting hand: the best hand still in (or the last one in) takes every bet. 4120: end data (17: the
	 * winner's best five cards once the board has five, else none); per player byte its score (-1 folded; 9 Lieng
	 * points, 10 and 17 the type of hand 0-8), then 10: byte n, its cards; 9 and 17: its cards.
	 */
	static void endBets(Table t, Hand h) throws IOException {
		Client winner = null;
		for (Client p : t.seats) {
			if (!h.folded.contains(p) && (winner == null || score(t, h, p) > score(t, h, winner))) {
				winner = p;
			}
		}
		for (Client p : t.seats) {
			if (p != winner) {
				p.account.balance -= h.bets.get(p);
				winner.account.balance += h.bets.get(p);
			}
		}
		byte[] five = t.game == 17 && h.board.size() == 5 && h.folded.isEmpty() ? best(all(h, winner)) : new byte[0];
		Body end = new Body().writeByte(1).writeShort(five.length).write(five).writeByte(t.seats.size());
		for (Client p : t.seats) {
			byte[] mine = h.cards.get(p);
			long score = score(t, h, p);
			Body data = new Body().writeByte(h.folded.contains(p) ? -1 : t.game == 9 ? (int) score : (int) (score >> 20));
			if (t.game == 10) {
				data.writeByte(mine.length);
			}
			byte[] d = data.write(mine).bytes.toByteArray();
			end.writeInt(p.account.id).writeInt(p.account.balance).writeShort(d.length).write(d);
		}
		t.state = 0;
		t.ready.clear();
		HANDS.remove(t);
		for (Client p : t.seats) {
			p.push(4120, end);
		}
	}

	/** A seat's cards, with the board's at 17. */
	static byte[] all(Hand h, Client p) {
		byte[] mine = java.util.Arrays.copyOf(h.cards.get(p), h.cards.get(p).length + h.board.size());
		for (int i = 0; i < h.board.size(); i++) {
			mine[h.cards.get(p).length + i] = h.board.get(i);
		}
		return mine;
	}

	/** A seat's score: Lieng points at 9, else the poker strength of its cards (and the board's). */
	static long score(Table t, Hand h, Client p) {
		return t.game == 9 ? lieng(h.cards.get(p)) : strength(best(all(h, p)));
	}

	/** The strongest five of more cards (card = rank * 4 + suit; ranks 0-10 are 3-K, 11 aces, 12 twos). */
	static byte[] best(byte[] cards) {
		byte[] best = cards;
		for (int mask = 0; cards.length > 5 && mask < 1 << cards.length; mask++) {
			if (Integer.bitCount(mask) == 5) {
				byte[] five = new byte[5];
				for (int i = 0, k = 0; i < cards.length; i++) {
					if ((mask & 1 << i) != 0) {
						five[k++] = cards[i];
					}
				}
				best = best.length > 5 || strength(five) > strength(best) ? five : best;
			}
		}
		return best;
	}

	/** A hand of up to five cards: its type (0 high card, 1 pair, 2 two pairs, 3 three, 4 straight, 5 flush, 6 full house, 7 four, 8 straight flush) times 2^20, plus its ranks by count. */
	static long strength(byte[] cards) {
		int[] count = new int[13];
		boolean flush = cards.length == 5;
		for (byte c : cards) {
			count[(c / 4 + 1) % 13]++;
			flush &= c % 4 == cards[0] % 4;
		}
		int pairs = 0, threes = 0, fours = 0, run = 0, high = 0;
		long ranks = 0;
		for (int n = 4; n > 0; n--) {
			for (int r = 12; r >= 0; r--) {
				if (count[r] == n) {
					ranks = ranks * 16 + r;
				}
			}
		}
		for (int r = 0; r < 13; r++) {
			pairs += count[r] == 2 ? 1 : 0;
			threes += count[r] == 3 ? 1 : 0;
			fours += count[r] == 4 ? 1 : 0;
			run = count[r] == 1 ? run + 1 : 0;
			high = Math.max(high, run);
		}
		boolean straight = high == 5 || count[12] == 1 && count[0] == 1 && count[1] == 1 && count[2] == 1 && count[3] == 1;
		int type = straight && flush ? 8 : fours > 0 ? 7 : threes > 0 && pairs > 0 ? 6 : flush ? 5 : straight ? 4 : threes > 0 ? 3 : pairs == 2 ? 2 : pairs;
		return ((long) type << 20) + ranks;
	}

	/** Lieng points of three cards, as game.board.CardGameBoard counts them: 100-112 three alike, 50-63 a run, 20 three faces, else the points. */
	static int lieng(byte[] cards) {
		int[] v = { cards[0] / 4, cards[1] / 4, cards[2] / 4 };
		java.util.Arrays.sort(v);
		if (v[0] == v[2]) {
			return 100 + (v[0] == 12 ? 0 : v[0] + 1);
		}
		if (v[0] + 1 == v[1] && v[1] + 1 == v[2] && v[2] < 12) {
			return 52 + v[0];
		}
		if (v[0] == 0 && v[2] == 12 && (v[1] == 11 || v[1] == 1)) {
			return v[1] == 11 ? 50 : 51;
		}
		return v[0] >= 8 && v[2] <= 10 ? 20 : points(cards);
	}

	/** After a move's echo: the GarbeNor deal once all bets are in, the end once all have shown. */
	static void next(GameServer server, Table t, int action) throws IOException {
		Hand h = HANDS.get(t);
		if (h != null && betting(t) && h.over) {
			endBets(t, h);
			return;
		}
		if (h != null && t.game == 11 && h.bets.size() == t.seats.size()) {
			endMauBinh(t, h);
			return;
		}
		if (h != null && t.game == 8 && !t.seats.isEmpty()) {
			nextScoring(t, h, action);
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
	 * Scoring (8), the banker the host: once every player has bet, action 2 [1] starts the draw (two aces or an ace
	 * with a ten stand at once); once every player stood (16), action 2 [2, n, the banker's cards] the banker's draw;
	 * once the banker stood, the end. 4120: int bankerId; per player byte its points (as CardScorer scores them),
	 * byte n, its cards; against the banker a player wins (or loses) its bet, equal points draw.
	 */
	static void nextScoring(Table t, Hand h, int action) throws IOException {
		Client banker = t.seats.get(0);
		if (h.phase == 1 && action == 1 && h.bets.size() == t.seats.size() - 1) {
			h.phase = 2;
			for (Client p : t.seats) {
				p.push(4121, new Body().writeInt(banker.account.id).writeByte(2).writeByte(1).writeByte(1).writeInt(t.turnCounter));
				if (p != banker && xiDach(h.cards.get(p)) >= 99 && !h.shown.contains(p)) {
					h.shown.add(p);
				}
			}
		}
		List<Client> stood = new ArrayList<Client>(h.shown);
		stood.remove(banker);
		if (h.phase == 2 && stood.size() == t.seats.size() - 1) {
			h.phase = 3;
			byte[] bank = h.cards.get(banker);
			for (Client p : t.seats) {
				p.push(4121, new Body().writeInt(banker.account.id).writeByte(2).writeByte(2 + bank.length).writeByte(2).writeByte(bank.length).write(bank).writeInt(t.turnCounter));
			}
		}
		if (h.phase != 3 || !h.shown.contains(banker)) {
			return;
		}
		int bank = rank(xiDach(h.cards.get(banker)));
		Body end = new Body().writeByte(1).writeShort(4).writeInt(banker.account.id).writeByte(t.seats.size());
		for (Client p : t.seats) {
			int bet = p == banker || !h.bets.containsKey(p) ? 0 : h.bets.get(p);
			int won = Integer.signum(rank(xiDach(h.cards.get(p))) - bank) * bet;
			p.account.balance += won;
			banker.account.balance -= won;
		}
		for (Client p : t.seats) {
			byte[] mine = h.cards.get(p);
			end.writeInt(p.account.id).writeInt(p.account.balance).writeShort(2 + mine.length).writeByte(xiDach(mine)).writeByte(mine.length).write(mine);
		}
		t.state = 0;
		t.ready.clear();
		HANDS.remove(t);
		for (Client p : t.seats) {
			p.push(4120, end);
		}
	}

	/** Points after app.scoring.CardScorer (aces count 1, or 11 in up to three cards): 100 two aces, 99 an ace and a ten, 1 over 21, 98 - sum five cards, 0 under 16, else 16-21. */
	static int xiDach(byte[] cards) {
		int sum = 0, aces = 0, tens = 0;
		for (byte c : cards) {
			aces += c >= 44 && c <= 47 ? 1 : 0;
			tens += c >= 28 && c <= 43 ? 1 : 0;
			sum += c <= 27 ? c / 4 + 3 : c <= 43 ? 10 : c >= 48 ? 2 : 1;
		}
		if (cards.length == 2 && aces + tens == 2 && aces > 0) {
			return aces == 2 ? 100 : 99;
		}
		if (sum > 21 || cards.length == 5) {
			return sum > 21 ? 1 : 98 - sum;
		}
		sum += aces > 0 && cards.length <= 3 && sum + 10 <= 21 ? 10 : 0;
		return sum < 16 ? 0 : sum;
	}

	/** The order of points: over 21 below all, then under 16, then 16-21, five cards, an ace and a ten, two aces. */
	static int rank(int points) {
		return points == 1 ? -1 : points;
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
