// Stand-in for the game server's chess tables (ids 2, 21, 23, 24): take-backs, draw offers, resigning, the end, and what the face-down pieces of 21/24 are.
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
 * what the taken piece is] (-1 for a face-up piece or none), which the board reads in onOpponentTurnPos.
 */
class ChessArea implements GameServer.Area {
	/** Squares of a side's face-down pieces, seen from that side, and what they would be face-up (Piece.getType). */
	static final int[] SQUARES = { 198, 200, 197, 201, 196, 202, 195, 203, 164, 170, 147, 149, 151, 153, 155 };
	static final int[] TYPES = { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6 };

	/** Per face-down table: square (host's view) -> type of the face-down piece there, -1 if none. */
	static final Map<GameServer.Table, int[]> hidden = new HashMap<GameServer.Table, int[]>();
	/** Per table: who asked to take a move back. */
	static final Map<GameServer.Table, GameServer.Client> turnBack = new HashMap<GameServer.Table, GameServer.Client>();

	static boolean isChess(int game) {
		return game == 2 || game == 21 || game == 23 || game == 24;
	}

	/** At the start of a face-down game: each side's pieces shuffled over its face-down squares. */
	static void start(GameServer server, GameServer.Table t) {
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
	}

	/** A move of a face-down board gets what the moving and the taken pieces are; the mover is face-up from then on. */
	static byte[] move(GameServer.Table t, GameServer.Client c, byte[] data) {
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
		turnBack.remove(t);
		server.toTable(t, from, seq, 4120, end);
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
