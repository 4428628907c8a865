// Stand-in for the game server's chess tables (ids 2, 21, 23, 24): take-backs, draw offers, resigning, the end, and what the face-down pieces of 21/24 are and who took what.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server only relays moves and turns; the rules are the boards' own. For the face-down boards it keeps what each
 * face-down piece is (shuffled at the start) and where it stands, seen from the host's side (the first seat); the other
 * seat sees the board turned (square 254 - s). A move of 21/24 goes back as [from, to, what the moving piece is,
 * what the taken piece is] (-1 for a face-up piece or none), which the board reads in onOpponentTurnPos. Every chess
 * table keeps its board from the moves it relays, for the 4131 of a game in play (resume, watch).
 */
class ChessArea implements GameServer.Area {
	/** Squares of a side's face-down pieces, seen from that side, and what they would be face-up (Piece.getType). */
	static final int[] SQUARES = { 198, 200, 197, 201, 196, 202, 195, 203, 164, 170, 147, 149, 151, 153, 155 };
	static final int[] TYPES = { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6 };

	/** Per face-down table: square (host's view) -> type of the face-down piece there, -1 if none. */
	static final Map<GameServer.Table, int[]> hidden = new HashMap<GameServer.Table, int[]>();
	/** Per face-down table: square (host's view) -> type of any piece there, face-up or not, -1 if none. */
	static final Map<GameServer.Table, int[]> kinds = new HashMap<GameServer.Table, int[]>();
	/** Per player of a face-down game: the types of the pieces it has taken. */
	static final Map<GameServer.Account, List<Integer>> taken = new HashMap<GameServer.Account, List<Integer>>();
	static final String[] NAMES = { "general", "advisor", "elephant", "horse", "chariot", "cannon", "soldier" };
	/** Where the pieces start, by the piece index of app.chess.Board and chess.XiangqiBoard (0-15 the reader's own side, at the bottom). */
	static final int[] START = { 199, 198, 200, 197, 201, 196, 202, 195, 203, 164, 170, 147, 149, 151, 153, 155,
			55, 54, 56, 53, 57, 52, 58, 51, 59, 84, 90, 99, 101, 103, 105, 107 };
	/** The type of the piece that starts on START[i % 16] (what a face-down piece there moves as). */
	static final int[] KINDS = { 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6 };
	/**
	 * Per chess table in play, in the host's view: [0-255] square -> start square of the piece there (-1 empty);
	 * [256-259] the last move (from, to, start of the mover, start of the taken piece), [260-263] the one before.
	 */
	static final Map<GameServer.Table, int[]> boards = new HashMap<GameServer.Table, int[]>();
	/** Per chess table: who made the last move and the one before. */
	static final Map<GameServer.Table, GameServer.Account[]> movers = new HashMap<GameServer.Table, GameServer.Account[]>();
	/** Per table: who asked to take a move back. */
	static final Map<GameServer.Table, GameServer.Client> turnBack = new HashMap<GameServer.Table, GameServer.Client>();

	static boolean isChess(int game) {
		return game == 2 || game == 21 || game == 23 || game == 24;
	}

	/** At the start: the board every chess table keeps; for a face-down game each side's pieces shuffled over its face-down squares. */
	static void start(GameServer server, GameServer.Table t) {
		if (isChess(t.game)) {
			int[] b = new int[264];
			java.util.Arrays.fill(b, -1);
			for (int s : START) {
				b[s] = s;
			}
			boards.put(t, b);
			movers.put(t, new GameServer.Account[2]);
		}
		if (t.game != 21 && t.game != 24) {
			return;
		}
		int[] h = new int[256];
		java.util.Arrays.fill(h, -1);
		for (int side = 0; side < 2; side++) {
			List<Integer> types = new ArrayList<Integer>();
			for (int type : TYPES) {
				types.add(type);
			}
			Collections.shuffle(types, server.random);
			for (int i = 0; i < SQUARES.length; i++) {
				h[side == 0 ? SQUARES[i] : 254 - SQUARES[i]] = types.get(i);
			}
		}
		hidden.put(t, h);
		int[] k = h.clone();
		k[199] = 0;
		k[55] = 0;
		kinds.put(t, k);
		for (GameServer.Client p : t.seats) {
			taken.put(p.account, new ArrayList<Integer>());
		}
	}

	/**
	 * A move goes on the table's board; a move of a face-down board gets what the moving and the taken pieces are (the
	 * mover is face-up from then on).
	 */
	static byte[] move(GameServer.Table t, GameServer.Client c, byte[] data) {
		int[] b = boards.get(t);
		if (b != null && data.length >= 2) {
			int from = data[0] & 0xFF, to = data[1] & 0xFF;
			if (t.seats.indexOf(c) != 0) {
				from = 254 - from;
				to = 254 - to;
			}
			System.arraycopy(b, 256, b, 260, 4);
			b[256] = from;
			b[257] = to;
			b[258] = b[from];
			b[259] = b[to];
			b[to] = b[from];
			b[from] = -1;
			movers.get(t)[1] = movers.get(t)[0];
			movers.get(t)[0] = c.account;
		}
		int[] h = hidden.get(t);
		if (h == null || data.length < 2) {
			return data;
		}
		int from = data[0] & 0xFF;
		int to = data[1] & 0xFF;
		if (t.seats.indexOf(c) != 0) {
			from = 254 - from;
			to = 254 - to;
		}
		byte[] out = { data[0], data[1], (byte) h[from], (byte) h[to] };
		int[] k = kinds.get(t);
		if (k[to] >= 0 && taken.containsKey(c.account)) {
			taken.get(c.account).add(k[to]);
		}
		k[to] = k[from];
		k[from] = -1;
		h[to] = -1;
		h[from] = -1;
		return out;
	}

	public boolean handle(GameServer server, GameServer.Client c, short cmd, int seq, DataInputStream req) throws IOException {
		GameServer.Table t = c.table;
		if (t == null || !isChess(t.game)) {
			return false;
		}
		switch (cmd) {
		case 43:
			// take a move back: 4135 (int userId, UTF text) to the other seat
			turnBack.put(t, c);
			others(t, c, 4135, new GameServer.Body().writeInt(c.account.id).writeUTF(c.account.name + " asks to take a move back."));
			return true;
		case 44:
			// the answer: 4139 (int userId, byte accepted) to the one who asked
			GameServer.Client asker = turnBack.remove(t);
			byte ok = req.readByte();
			if (asker != null && ok == 1 && boards.containsKey(t)) {
				takeBack(t, asker);
			}
			if (asker != null) {
				asker.push(4139, new GameServer.Body().writeInt(c.account.id).writeByte(ok));
			}
			return true;
		case 38:
			if (req.readByte() == 0) {
				// resigns: the other seat wins
				end(server, t, c, seq, opponent(t, c));
			} else {
				// offers a draw: 4125 (UTF text, byte gameId) to the other seat
				others(t, c, 4125, new GameServer.Body().writeUTF(c.account.name + " offers a draw.").writeByte(t.game));
			}
			return true;
		case 176:
			// what each side of a face-down game has taken: 4137 (int userId, UTF text), shown over the asker's seat
			if (kinds.containsKey(t)) {
				StringBuilder s = new StringBuilder();
				for (GameServer.Client p : t.seats) {
					s.append(p.account.name).append(" took:");
					for (int type : taken.get(p.account)) {
						s.append(' ').append(NAMES[type]);
					}
					s.append(". ");
				}
				c.reply(seq, 4137, new GameServer.Body().writeInt(c.account.id).writeUTF(s.toString().trim()));
			}
			return true;
		case 39:
			// the draw is accepted
			end(server, t, c, seq, null);
			return true;
		default:
			return false;
		}
	}

	/** 35 at a chess table: byte 1 = the sender has won (the other side can't move), 0 = the sender has lost (time). */
	static boolean end(GameServer server, GameServer.Client c, int seq, DataInputStream req) throws IOException {
		GameServer.Table t = c.table;
		if (t == null || !isChess(t.game)) {
			return false;
		}
		byte won = req.readByte();
		if (t.state != 1) {
			return true; // a late end (the clock's last second sends one each tick): the game is over already
		}
		end(server, t, c, seq, won == 1 ? c : opponent(t, c));
		return true;
	}

	/**
	 * 4120 to every seat: byte flag 1, short 4, int winnerId (0 for a draw), byte n, n x (int userId, int balance
	 * after the game, short 0); the bet goes from the loser to the winner.
	 */
	static void end(GameServer server, GameServer.Table t, GameServer.Client from, int seq, GameServer.Client winner) throws IOException {
		if (winner != null) {
			for (GameServer.Client p : t.seats) {
				p.account.balance += p == winner ? t.bet : -t.bet;
			}
		}
		GameServer.Body end = new GameServer.Body().writeByte(1).writeShort(4).writeInt(winner == null ? 0 : winner.account.id).writeByte(t.seats.size());
		for (GameServer.Client p : t.seats) {
			end.writeInt(p.account.id).writeInt(p.account.balance).writeShort(0);
		}
		t.state = 0;
		t.ready.clear();
		hidden.remove(t);
		kinds.remove(t);
		boards.remove(t);
		turnBack.remove(t);
		server.toTable(t, from, seq, 4120, end);
	}

	/** An accepted take-back of 2/23: the asker's last move goes back, and the other's reply after it if there is one. */
	static void takeBack(GameServer.Table t, GameServer.Client asker) {
		int[] b = boards.get(t);
		GameServer.Account[] m = movers.get(t);
		for (int steps = m[0] == asker.account ? 1 : 2; steps > 0 && b[256] >= 0; steps--) {
			b[b[256]] = b[258];
			b[b[257]] = b[259];
			System.arraycopy(b, 260, b, 256, 4);
			java.util.Arrays.fill(b, 260, 264, -1);
			m[0] = m[1];
			m[1] = null;
		}
	}

	/**
	 * The 4131 board blob (short len, bytes) of a chess table in play, as app.chess.Board.setBoard and
	 * chess.XiangqiBoard.setBoard read it, seen from the reader's seat (a watcher sees the host's): [from, mover, to,
	 * taken] of the last move and of the one before (-1 none); for 21/24 then per piece index 0 face-down / 1 face-up
	 * (32 bytes) and its type (32 bytes, getType: a face-down piece moves as its square's, KINDS; 6 for a piece
	 * taken); then per square (0-255) the index of the piece
	 * there or -1. Else the given blob.
	 */
	static byte[] blob(GameServer.Client c, GameServer.Table t, byte[] other) throws IOException {
		int[] b = boards.get(t);
		if (b == null || t.state != 1) {
			return other;
		}
		boolean turned = t.seats.indexOf(c) > 0;
		int[] h = hidden.get(t), k = kinds.get(t);
		int head = h == null ? 8 : 72;
		byte[] out = new byte[head + 256];
		if (h != null) {
			java.util.Arrays.fill(out, 8, 40, (byte) 1);
			java.util.Arrays.fill(out, 40, 72, (byte) 6);
		}
		for (int i = 0; i < 8; i++) {
			int v = b[256 + (i / 4) * 4 + (i % 2 == 0 ? i % 4 / 2 : 2 + i % 4 / 2)];
			out[i] = (byte) (v < 0 ? -1 : i % 2 == 0 ? (turned ? 254 - v : v) : index(turned ? 254 - v : v));
		}
		for (int s = 0; s < 256; s++) {
			int at = turned ? (254 - s) & 0xFF : s;
			int i = b[at] < 0 ? -1 : index(turned ? 254 - b[at] : b[at]);
			out[head + s] = (byte) i;
			if (i >= 0 && h != null) {
				out[8 + i] = (byte) (h[at] >= 0 ? 0 : 1);
				out[40 + i] = (byte) (h[at] >= 0 ? KINDS[i % 16] : k[at]);
			}
		}
		return new GameServer.Body().writeShort(out.length).write(out).bytes.toByteArray();
	}

	/** Board's index of the piece that starts on the square (in the reader's view). */
	static int index(int start) {
		for (int i = 0; i < START.length; i++) {
			if (START[i] == start) {
				return i;
			}
		}
		return -1;
	}

	static GameServer.Client opponent(GameServer.Table t, GameServer.Client c) {
		for (GameServer.Client p : t.seats) {
			if (p != c) {
				return p;
			}
		}
		return null;
	}

	static void others(GameServer.Table t, GameServer.Client c, int cmd, GameServer.Body b) throws IOException {
		for (GameServer.Client p : t.seats) {
			if (p != c) {
				p.push(cmd, b);
			}
		}
	}
}
