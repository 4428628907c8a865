// Stand-in for the game server's table jobs beside the game itself: chat, mutes, kick, bet, player info, resume, time treasure.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The requests every board shares; the game server relays moves, this area answers the rest at the table. */
public class TableArea implements GameServer.Area {
	/** Seconds a time treasure takes to fill while its owner plays, and the bonus it holds. */
	public static int treasureSeconds = 600;
	public static int treasureBonus = 500;

	/** Clients that turned the table's messages off (53 with 0). */
	static final Set<GameServer.Client> messagesOff = new HashSet<GameServer.Client>();
	/** Per table, the ids of the players the host muted (14 with 0). */
	static final Map<GameServer.Table, Set<Integer>> muted = new HashMap<GameServer.Table, Set<Integer>>();
	/** Seats kept for players whose socket dropped during a game, until they resume it (42). */
	static final List<GameServer.Client> away = new ArrayList<GameServer.Client>();
	/** Per account id, when its time treasure is full (host milliseconds). */
	static final Map<Integer, Long> treasureDue = new HashMap<Integer, Long>();

	public boolean handle(GameServer server, GameServer.Client c, short cmd, int seq, DataInputStream req) throws IOException {
		GameServer.Table t = c.table;
		boolean host = t != null && !t.seats.isEmpty() && t.seats.get(0) == c;
		switch (cmd) {
		case 53:
			if (req.readByte() == 0) {
				messagesOff.add(c);
			} else {
				messagesOff.remove(c);
			}
			return true;
		case 14: {
			byte on = req.readByte();
			int id = req.readInt();
			if (host) {
				if (!muted.containsKey(t)) {
					muted.put(t, new HashSet<Integer>());
				}
				if (on == 0) {
					muted.get(t).add(id);
				} else {
					muted.get(t).remove(id);
				}
			}
			return true;
		}
		case 90: {
			GameServer.Client p = seat(t, req.readInt());
			if (host && p != null && p != c) {
				server.leave(p, t);
				p.push(4097, new GameServer.Body().writeByte(-1).writeUTF("The host asked you to leave the table."));
				p.push(4105, server.tableList(p, new GameServer.Body()));
			}
			return true;
		}
		case 89: {
			int bet = req.readInt();
			if (host && t.state != 1) {
				t.bet = bet;
				t.ready.clear();
				server.toTable(t, c, seq, 4157, new GameServer.Body().writeInt(bet));
			}
			return true;
		}
		case 37: {
			int id = req.readInt();
			req.readByte();
			for (GameServer.Area area : GameServer.AREAS) {
				if (area instanceof GroupArea) {
					((GroupArea) area).profileData(server, c, seq, id);
				}
			}
			return true;
		}
		case 42:
			req.readByte();
			for (GameServer.Client old : new ArrayList<GameServer.Client>(away)) {
				if (old.account == c.account && old.table != null) {
					GameServer.Table at = old.table;
					at.seats.set(at.seats.indexOf(old), c);
					if (at.ready.remove(old)) {
						at.ready.add(c);
					}
					away.remove(old);
					c.table = at;
					c.game = at.game;
					c.roomId = at.roomId;
					c.reply(seq, 4131, resumeInfo(server, c, at));
					return true;
				}
			}
			c.reply(seq, 4097, new GameServer.Body().writeByte(-1).writeUTF("The game is over."));
			return true;
		case 2052: {
			Long due = treasureDue.get(c.account.id);
			if (due == null || System.currentTimeMillis() < due) {
				c.reply(seq, 4097, new GameServer.Body().writeByte(-1).writeUTF("The treasure is not full yet."));
				return true;
			}
			c.account.balance += treasureBonus;
			treasureDue.remove(c.account.id);
			fill(c);
			c.reply(seq, 28679, new GameServer.Body().writeInt(treasureBonus).writeInt(treasureBonus).writeInt(treasureSeconds));
			return true;
		}
		default:
			return false;
		}
	}

	static GameServer.Client seat(GameServer.Table t, int id) {
		if (t != null) {
			for (GameServer.Client p : t.seats) {
				if (p.account.id == id) {
					return p;
				}
			}
		}
		return null;
	}

	/** 15: the line goes (4107: int userId, UTF text) to the other seats that have messages on, unless the host muted its sender. */
	static void chat(GameServer server, GameServer.Client c, String text) throws IOException {
		GameServer.Table t = c.table;
		if (t == null || muted.containsKey(t) && muted.get(t).contains(c.account.id)) {
			return;
		}
		java.util.List<GameServer.Client> to = new java.util.ArrayList<GameServer.Client>(t.seats);
		to.addAll(t.watchers);
		for (GameServer.Client p : to) {
			if (p != c && !messagesOff.contains(p) && !away.contains(p)) {
				p.push(4107, new GameServer.Body().writeInt(c.account.id).writeUTF(text));
			}
		}
	}

	/** A socket dropped: during a game its seat is kept for a resume (true); otherwise the player leaves (false). */
	static synchronized boolean keep(GameServer.Client c) {
		if (c.table == null || c.table.state != 1) {
			return false;
		}
		away.add(c);
		try {
			c.sock.close();
		} catch (IOException e) {
		}
		return true;
	}

	/**
	 * After a log-in: 4134 (byte gameId) when the account has a game waiting, a second later, once the lobby is
	 * on the screen (the client drops requests made while one screen slides into another).
	 */
	static void offerResume(final GameServer.Client c) throws IOException {
		for (GameServer.Client old : away) {
			if (old.account == c.account && old.table != null) {
				final int game = old.table.game;
				Thread later = new Thread() {
					public void run() {
						try {
							Thread.sleep(1000);
							c.push(4134, new GameServer.Body().writeByte(game));
						} catch (Exception e) {
						}
					}
				};
				later.setDaemon(true);
				later.start();
				return;
			}
		}
	}

	/**
	 * 4131 for a resumed game: GameServer.boardInfo's, but with the turn at the first player of the deal (the
	 * stand-in keeps no later turns, nor the played cards: each seat's data stays empty).
	 */
	static GameServer.Body resumeInfo(GameServer server, GameServer.Client c, GameServer.Table t) throws IOException {
		byte[] b = server.boardInfo(c, t).bytes.toByteArray();
		int first = t.seats.get(0).account.id;
		b[10] = (byte) (first >> 24);
		b[11] = (byte) (first >> 16);
		b[12] = (byte) (first >> 8);
		b[13] = (byte) first;
		return new GameServer.Body().write(b);
	}

	/** A game starts: each seat's time treasure starts filling (28673: int treasure, int seconds, bool full). */
	static void started(GameServer.Table t) throws IOException {
		for (GameServer.Client p : t.seats) {
			if (!treasureDue.containsKey(p.account.id)) {
				fill(p);
			}
		}
	}

	/** Starts the client's treasure filling; when it is full, 28674 (int treasure, int seconds) tells the client. */
	static void fill(final GameServer.Client p) throws IOException {
		final long due = System.currentTimeMillis() + treasureSeconds * 1000L;
		treasureDue.put(p.account.id, due);
		p.push(28673, new GameServer.Body().writeInt(treasureBonus).writeInt(treasureSeconds).writeByte(0));
		Thread timer = new Thread() {
			public void run() {
				try {
					Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
					p.push(28674, new GameServer.Body().writeInt(treasureBonus).writeInt(treasureSeconds));
				} catch (Exception e) {
				}
			}
		};
		timer.setDaemon(true);
		timer.start();
	}
}
