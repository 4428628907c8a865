// Stand-in for the game server's lobby lists: the ranking (54), a game's top players (45), free players to invite (55) and invitations (7, 9).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Answers from the server's accounts and connected clients; an invitation waits until the invited player answers. */
class Lobby implements GameServer.Area {
	/** Invitations not yet answered: id, inviter, its request sequence, bet, game, seats. */
	static final List<Object[]> invites = new ArrayList<Object[]>();
	static int nextInvite = 1;

	public boolean handle(GameServer server, GameServer.Client c, short cmd, int seq, DataInputStream req) throws IOException {
		switch (cmd) {
		case 54:
			List<GameServer.Account> all = new ArrayList<GameServer.Account>(server.accounts.values());
			Collections.sort(all, new Comparator<GameServer.Account>() {
				public int compare(GameServer.Account a, GameServer.Account b) {
					return b.balance - a.balance;
				}
			});
			c.push(4181, new GameServer.Body().writeByte(1).writeShort(0).writeUTF("Balance"));
			c.reply(seq, 4101, players(all, true));
			return true;
		case 45:
			// a game's top players (byte game, int offset, byte filter): the accounts by balance from the offset
			req.readByte();
			int offset = req.readInt();
			List<GameServer.Account> top = new ArrayList<GameServer.Account>(server.accounts.values());
			Collections.sort(top, new Comparator<GameServer.Account>() {
				public int compare(GameServer.Account a, GameServer.Account b) {
					return b.balance - a.balance;
				}
			});
			c.reply(seq, 4101, players(top.subList(Math.min(offset, top.size()), top.size()), false));
			return true;
		case 55:
			List<GameServer.Account> free = new ArrayList<GameServer.Account>();
			synchronized (server.clients) {
				for (GameServer.Client o : server.clients) {
					if (o != c && o.account != null && o.table == null) {
						free.add(o.account);
					}
				}
			}
			c.reply(seq, 4101, players(free, false));
			return true;
		case 7:
			GameServer.Client to = client(server, req.readInt());
			int bet = req.readInt();
			int game = req.readByte();
			int seats = req.readByte();
			if (to == null) {
				c.reply(seq, 4097, new GameServer.Body().writeByte(-1).writeUTF("The player is gone."));
				return true;
			}
			int id = nextInvite++;
			invites.add(new Object[] { id, c, seq, bet, game, seats });
			to.push(4104, new GameServer.Body().writeInt(id).writeByte(game).writeUTF(c.account.name + " invites you to play."));
			return true;
		case 9:
			int answered = req.readInt();
			boolean yes = req.readByte() != 0;
			for (Object[] inv : invites) {
				if ((Integer) inv[0] == answered) {
					invites.remove(inv);
					GameServer.Client from = (GameServer.Client) inv[1];
					if (!yes) {
						from.reply((Integer) inv[2], 4097, new GameServer.Body().writeByte(-1).writeUTF(c.account.name + " said no."));
						return true;
					}
					from.game = c.game = (Integer) inv[4];
					GameServer.Table t = server.create(from, (Integer) inv[3], "", (Integer) inv[5]);
					t.seats.add(from);
					t.seats.add(c);
					from.table = c.table = t;
					from.reply((Integer) inv[2], 4131, server.boardInfo(from, t));
					c.reply(seq, 4131, server.boardInfo(c, t));
					return true;
				}
			}
			c.reply(seq, 4097, new GameServer.Body().writeByte(-1).writeUTF("The invitation is over."));
			return true;
		default:
			return false;
		}
	}

	static GameServer.Client client(GameServer server, int userId) {
		synchronized (server.clients) {
			for (GameServer.Client o : server.clients) {
				if (o.account != null && o.account.id == userId) {
					return o;
				}
			}
		}
		return null;
	}

	/** 4101: short n, n x (int id, UTF name, byte typeCode, byte flagA, byte flagB, int count, int value, UTF text, byte flagC, byte flagD), bool flag. */
	static GameServer.Body players(List<GameServer.Account> list, boolean flag) throws IOException {
		GameServer.Body b = new GameServer.Body().writeShort(list.size());
		for (GameServer.Account a : list) {
			b.writeInt(a.id).writeUTF(a.name).writeByte(0).writeByte(0).writeByte(0).writeInt(a.balance).writeInt(a.photo).writeUTF("").writeByte(0).writeByte(0);
		}
		return b.writeByte(flag ? 1 : 0);
	}
}
