// Stand-in for the game server's shop, top-up, rewards and settings requests (part of the GameServer stand-in).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Balances, purchases with xu, daily tasks and reward, the lucky wheel, settings, feedback and push ids, kept in
 * memory per account. Payments it cannot check (SMS, scratch card, in-app purchase) are answered and never credited.
 */
public class ShopArea implements GameServer.Area {
	/** Game items sold for xu: id -> price (the ids the shop's avatar tab lists). */
	static final int[][] ITEMS = { { 76, 5000 }, { 78, 8000 } };
	/** The wheel's twelve prizes in the order the client draws them. */
	public static final int[] WHEEL = { 1000, 100, 200, 100, 500, 2000, 100, 200, 1000, 200, 500, 100 };
	static final int[] DAILY = { 500, 1000, 1500, 2000, 3000 };
	static final int TICKET_PRICE = 1000;

	/** What each account bought, claimed and set, by account id. */
	static class State {
		final Set<Integer> items = new HashSet<Integer>();
		final Set<Integer> tasksClaimed = new HashSet<Integer>();
		int dailyDays;
		boolean dailyClaimed;
		int tickets;
		boolean freeTicketTaken;
		int[] settings;
		final List<String> log = new ArrayList<String>();
	}

	public static final List<String> feedback = new ArrayList<String>();
	public static final Map<String, String> pushIds = new HashMap<String, String>();
	static final Map<Integer, State> states = new HashMap<Integer, State>();

	static State state(GameServer.Client c) {
		State s = states.get(c.account.id);
		if (s == null) {
			s = new State();
			states.put(c.account.id, s);
		}
		return s;
	}

	/** The balance the server keeps for the account of that name. */
	public static int balance(GameServer server, String name) {
		synchronized (server) {
			return server.accounts.get(name.toLowerCase()).balance;
		}
	}

	/** The requests (by command) and payments the account made, in order: "5", "112 card 1", "749 refused"... */
	public static List<String> log(GameServer server, String name) {
		synchronized (server) {
			Integer id = server.accounts.get(name.toLowerCase()).id;
			State s = states.get(id);
			return s == null ? new ArrayList<String>() : new ArrayList<String>(s.log);
		}
	}

	/** The settings the account last sent (32): sound, game mask, invitations, chat; null before. */
	public static int[] settings(GameServer server, String name) {
		synchronized (server) {
			State s = states.get(server.accounts.get(name.toLowerCase()).id);
			return s == null ? null : s.settings;
		}
	}

	/** The daily login reward offered to every logged-in client (28682): coins per day, days claimed. */
	public static void offerDailyReward(GameServer server) throws IOException {
		synchronized (server) {
			for (GameServer.Client c : clients(server)) {
				GameServer.Body b = new GameServer.Body().writeByte(DAILY.length);
				for (int coins : DAILY) {
					b.writeInt(coins);
				}
				c.push(28682, b.writeByte(state(c).dailyDays));
			}
		}
	}

	/** An event announced to every logged-in client (28683): id, image, action, text, link. */
	public static void announceEvent(GameServer server, int id, int action, String text) throws IOException {
		synchronized (server) {
			for (GameServer.Client c : clients(server)) {
				c.push(28683, new GameServer.Body().writeInt(id).writeUTF("event" + id).writeInt(action).writeUTF(text).writeUTF(""));
			}
		}
	}

	/** A notice (4097) or a yes/no question (4171) to every logged-in client. */
	public static void notice(GameServer server, String text, int questionId) throws IOException {
		synchronized (server) {
			for (GameServer.Client c : clients(server)) {
				if (questionId < 0) {
					c.push(4097, new GameServer.Body().writeByte(-1).writeUTF(text));
				} else {
					c.push(4171, new GameServer.Body().writeUTF(text).writeInt(questionId));
				}
			}
		}
	}

	/** A multiple-choice question (4172) to every logged-in client: text, question id, the choices. */
	public static void ask(GameServer server, String text, int questionId, String... choices) throws IOException {
		synchronized (server) {
			for (GameServer.Client c : clients(server)) {
				GameServer.Body b = new GameServer.Body().writeUTF(text).writeInt(questionId).writeByte(choices.length);
				for (String choice : choices) {
					b.writeUTF(choice);
				}
				c.push(4172, b);
			}
		}
	}

	static List<GameServer.Client> clients(GameServer server) {
		List<GameServer.Client> in = new ArrayList<GameServer.Client>();
		synchronized (server.clients) {
			for (GameServer.Client c : server.clients) {
				if (c.account != null) {
					in.add(c);
				}
			}
		}
		return in;
	}

	static void message(GameServer.Client c, int seq, String text) throws IOException {
		c.reply(seq, 4097, new GameServer.Body().writeByte(-1).writeUTF(text));
	}

	static void balance(GameServer.Client c) throws IOException {
		c.push(28678, new GameServer.Body().writeInt(c.account.balance));
	}

	static int price(int item) {
		for (int[] i : ITEMS) {
			if (i[0] == item) {
				return i[1];
			}
		}
		return -1;
	}

	/** A purchase with xu: refused when the item is unknown, owned or too dear, else paid from the balance. */
	static void buy(GameServer.Client c, int seq, int item, int kind) throws IOException {
		State s = state(c);
		int price = kind == 94 ? price(item) : 1000 + item % 10 * 500;
		if (price < 0 || kind == 94 && s.items.contains(item)) {
			message(c, seq, "You can't buy this item.");
		} else if (c.account.balance < price) {
			message(c, seq, "Not enough xu.");
		} else {
			c.account.balance -= price;
			s.items.add(item);
			s.log.add(kind + " bought " + item);
			balance(c);
			message(c, seq, "Bought for " + price + " xu.");
		}
	}

	public boolean handle(GameServer server, GameServer.Client c, short cmd, int seq, DataInputStream req) throws IOException {
		if (c.account == null) {
			return false;
		}
		State s = state(c);
		switch (cmd) {
		case 5: {
			s.log.add("5");
			// in-app products: productId, description, msisdn, price, amount
			c.push(11785, new GameServer.Body().writeByte(1).writeUTF("xu_10000").writeUTF("10000 xu").writeUTF("").writeInt(1).writeInt(10000));
			GameServer.Body b = new GameServer.Body();
			// top-up ways: a scratch card (1) and an SMS (0)
			b.writeByte(2).writeInt(1).writeByte(1).writeUTF("Card (10000)").writeInt(2).writeByte(0).writeUTF("8088 NAP (15000)");
			b.writeByte(1).writeInt(3).writeInt(15).writeInt(15000).writeUTF("8088 NAP");
			b.writeShort(ITEMS.length);
			for (int[] i : ITEMS) {
				b.writeInt(i[0]).writeUTF("Item " + i[0]).writeUTF("A game item").writeInt(1).writeInt(i[1]).writeByte(i[0] % 32);
			}
			b.writeByte(1).writeShort(1).writeUTF("Card (10000)").writeUTF("Serial|PIN").writeUTF("0;1|0;1").writeShort(1);
			c.reply(seq, 4102, b);
			return true;
		}
		case 106: {
			byte type = req.readByte();
			short id = req.readShort();
			s.log.add("106 " + type + " " + id);
			message(c, seq, "Card " + id + ": {Type the serial and the PIN printed on the card.}");
			return true;
		}
		case 112: {
			short id = req.readShort();
			int n = req.readShort();
			StringBuilder fields = new StringBuilder();
			for (int i = 0; i < n; i++) {
				fields.append(' ').append(req.readUTF());
			}
			// no card can be checked here: the card is refused and nothing credited
			s.log.add("112 card " + id + fields);
			message(c, seq, "The card could not be checked.");
			return true;
		}
		case 102:
			s.log.add("102 sms " + req.readUTF());
			message(c, seq, "Your SMS top-up is being checked.");
			return true;
		case 749:
			// no receipt can be verified here: nothing is credited
			s.log.add("749 refused");
			message(c, seq, "The purchase could not be verified.");
			return true;
		case 94:
			buy(c, seq, req.readInt(), 94);
			return true;
		case 23: {
			req.readInt();
			int gift = req.readInt();
			req.readUTF();
			buy(c, seq, gift, 23);
			return true;
		}
		case 24: {
			req.readInt();
			buy(c, seq, req.readInt(), 24);
			return true;
		}
		case 91: {
			int cat = req.readInt();
			c.push(4159, new GameServer.Body().writeByte(1).writeUTF("Category " + cat).writeInt(ITEMS.length));
			GameServer.Body b = new GameServer.Body().writeShort(ITEMS.length);
			for (int[] i : ITEMS) {
				b.writeInt(i[0]).writeUTF("Item " + i[0]).writeUTF("A game item").writeInt(1).writeInt(i[1]).writeByte(i[0] % 32);
			}
			c.reply(seq, cat == 1 ? 4160 : 4161, b);
			return true;
		}
		case 2057:
			s.log.add("2057");
			c.reply(seq, 28681, tasks(s));
			return true;
		case 2058: {
			int task = req.readInt();
			// task 1 (log in today) is done once logged in; task 2 (play three games) is not done here
			if (task == 1 && s.tasksClaimed.add(task)) {
				c.account.balance += 500;
				s.log.add("2058 claimed " + task);
				balance(c);
			}
			c.reply(seq, 28681, tasks(s));
			return true;
		}
		case 2059:
			if (!s.dailyClaimed) {
				s.dailyClaimed = true;
				c.account.balance += DAILY[Math.min(s.dailyDays, DAILY.length - 1)];
				s.dailyDays++;
				s.log.add("2059 claimed");
				balance(c);
			}
			message(c, seq, "Daily reward received.");
			return true;
		case 2050:
			if (!s.freeTicketTaken) {
				s.freeTicketTaken = true;
				s.tickets++;
			}
			c.reply(seq, 28675, new GameServer.Body().writeInt(s.tickets));
			return true;
		case 2049:
			if (c.account.balance >= TICKET_PRICE) {
				c.account.balance -= TICKET_PRICE;
				s.tickets++;
				balance(c);
			}
			c.reply(seq, 28677, new GameServer.Body().writeInt(s.tickets));
			return true;
		case 2051: {
			int prize = -1;
			if (s.tickets > 0) {
				s.tickets--;
				prize = server.random.nextInt(WHEEL.length);
				c.account.balance += WHEEL[prize];
				s.log.add("2051 prize " + prize);
				balance(c);
			}
			c.reply(seq, 28676, new GameServer.Body().writeInt(s.tickets).writeInt(prize));
			return true;
		}
		case 128: {
			int question = req.readInt();
			s.log.add("128 " + question + " " + req.readByte());
			message(c, seq, "Thank you.");
			return true;
		}
		case 129: {
			// question id, the chosen index (-1 when skipped), milliseconds taken
			int question = req.readInt();
			s.log.add("129 " + question + " " + req.readByte());
			req.readInt();
			message(c, seq, "Thank you.");
			return true;
		}
		case 32:
			s.settings = new int[] { req.readByte(), req.readInt(), req.readByte(), req.readByte() };
			s.log.add("32");
			message(c, seq, "Settings saved.");
			return true;
		case 25:
			feedback.add(c.account.name + ": " + req.readUTF());
			message(c, seq, "Thank you for your feedback.");
			return true;
		case 751:
			pushIds.put(c.account.name, req.readUTF());
			return true;
		default:
			return false;
		}
	}

	/** 28681: byte n, n x (int id, UTF title, UTF description, UTF reward, int status 0 not done/1 to claim/2 claimed). */
	static GameServer.Body tasks(State s) throws IOException {
		return new GameServer.Body().writeByte(2)
				.writeInt(1).writeUTF("Log in").writeUTF("Log in today").writeUTF("500").writeInt(s.tasksClaimed.contains(1) ? 2 : 1)
				.writeInt(2).writeUTF("Play").writeUTF("Play three games").writeUTF("1000").writeInt(0);
	}
}
