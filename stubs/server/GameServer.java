// Stand-in for the game server, which is not rebuilt: a small loopback server that speaks the client's packet format.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Speaks first with the validation code (4156), then answers each request with the reply the client's
 * big.net.handler.PacketHandler reads (the layouts are written in that class's comments), from the request's own data
 * and a small in-memory state. Request: int length, short command, byte 0, int sequence, int validation code,
 * short crc, payload. Reply: int length, short command, byte msgType, int messageId, int server sequence, body.
 * It enforces no game rules and never closes a live client's socket.
 */
public class GameServer implements Runnable {
	final ServerSocket socket;
	final List<Client> clients = new ArrayList<Client>();
	final Random random = new Random();

	public GameServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** Starts a server on the given loopback port (0 picks a free one) in a daemon thread. */
	public static GameServer start(int port) throws IOException {
		GameServer server = new GameServer(port);
		Thread t = new Thread(server, "game-server");
		t.setDaemon(true);
		t.start();
		return server;
	}

	/** An account as registering makes it. */
	public synchronized void addAccount(String name, String password) {
		Account a = new Account();
		a.id = nextId++;
		a.name = name;
		a.password = password;
		accounts.put(name.toLowerCase(), a);
	}

	public synchronized boolean knows(String name, String password) {
		Account a = accounts.get(name.toLowerCase());
		return a != null && a.password.equals(password);
	}

	/** Sets an account's flags as its 4098 reply carries them (0x20: may change server). */
	public synchronized void setFlags(String name, int flags) {
		accounts.get(name.toLowerCase()).flags = flags;
	}

	/** The account's flags (4: activated). */
	public synchronized int flags(String name) {
		return accounts.get(name.toLowerCase()).flags;
	}

	public synchronized String device(String name) {
		return accounts.get(name.toLowerCase()).device;
	}

	/** The newest client version (52 answers with it when newer than the client's), where to get it, and whether it must be had. */
	int newestVersion = 39;
	String downloadUrl = "";
	boolean updateMandatory;

	public synchronized void setNewestVersion(int version, String url, boolean mandatory) {
		newestVersion = version;
		downloadUrl = url;
		updateMandatory = mandatory;
	}

	/** The activation code the phone got by SMS (761), as the user reads it. */
	public synchronized String codeSentTo(String phone) {
		for (Account a : accounts.values()) {
			if (phone.equals(a.phone)) {
				return a.activeCode;
			}
		}
		return null;
	}

	/** Closes every client's socket, as a dropped connection does (each account keeps its code and sequence). */
	public void dropClients() throws IOException {
		synchronized (clients) {
			for (Client c : clients) {
				if (c.account != null) { // kept before the close too: a reconnect can come before the client's thread sees it
					c.account.code = c.code;
					c.account.serverSeq = c.serverSeq;
				}
				c.sock.close();
			}
		}
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				Client c = new Client(socket.accept());
				synchronized (clients) {
					clients.add(c);
				}
				Thread t = new Thread(c, "game-server-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("game server stand-in on port " + server.getPort());
		server.run();
	}

	/** One connected client: reads its requests and answers them. */
	class Client implements Runnable {
		final Socket sock;
		final OutputStream out;
		short code;
		int serverSeq;
		Account account;
		Table table;
		int game;
		int roomId;

		Client(Socket sock) throws IOException {
			this.sock = sock;
			this.out = sock.getOutputStream();
		}

		public void run() {
			try {
				code = (short) (1 + random.nextInt(9999));
				send(4156, 1, 0, new Body().writeShort(code));
				InputStream in = sock.getInputStream();
				DataInputStream din = new DataInputStream(in);
				while (true) {
					int length = din.readInt();
					byte[] rest = new byte[length - 4];
					din.readFully(rest);
					DataInputStream req = new DataInputStream(new java.io.ByteArrayInputStream(rest));
					short cmd = req.readShort();
					req.readByte();
					int seq = req.readInt();
					req.readInt();
					req.readShort();
					handle(this, cmd, seq, req);
				}
			} catch (IOException e) {
				if (account != null) { // the session outlives its socket, however it ends, for a reconnect (87)
					account.code = code;
					account.serverSeq = serverSeq;
				}
				synchronized (clients) {
					clients.remove(this);
				}
				synchronized (GameServer.this) {
					if (table != null && !TableArea.keep(this)) {
						try {
							leave(this, table);
						} catch (IOException ignored) {
						}
					}
				}
			}
		}

		/** A reply to request seq: msgType 0, messageId = seq. */
		void reply(int seq, int cmd, Body body) throws IOException {
			send(cmd, 0, seq, body);
		}

		/** A push the client did not ask for: msgType 1, messageId -1. */
		void push(int cmd, Body body) throws IOException {
			send(cmd, 1, -1, body);
		}

		synchronized void send(int cmd, int msgType, int messageId, Body body) throws IOException {
			if (sock.isClosed()) {
				return;
			}
			byte[] b = body.bytes.toByteArray();
			DataOutputStream d = new DataOutputStream(out);
			d.writeInt(15 + b.length);
			d.writeShort(cmd);
			d.writeByte(msgType);
			d.writeInt(messageId);
			d.writeInt(cmd == 4156 ? 0 : ++serverSeq);
			d.write(b);
			d.flush();
		}

		/** Passwords come as each char ^ validation code ^ 0x1d. */
		String password(String s) {
			return password(s, code);
		}

		/** The same with the code of an earlier socket (a reconnect's 87 comes before this socket's 4156). */
		String password(String s, short code) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				b.append((char) (s.charAt(i) ^ code ^ 0x1d));
			}
			return b.toString();
		}
	}

	/** An account the server keeps in memory. */
	static class Account {
		int id;
		String name;
		String password;
		int balance = 100000;
		int photo;
		/** Account flags as the 4098 reply carries them (4: activated). */
		int flags;
		/** Hands played to their end (35 -> 4120), by game id. */
		final java.util.Map<Integer, Integer> hands = new java.util.HashMap<Integer, Integer>();
		/** The device description its last login sent (with the channel the install referrer gave). */
		String device;
		/** The phone to activate the account by (761) and the code sent to it, which 762 must bring back. */
		String phone, activeCode;
		/** Rights as the 4162 push carries them (0x4000: may create a group, 0x40000000: may delete groups). */
		int authority = 0x4000;
		/** The validation code and server sequence of its last ended connection, for a reconnect (87). */
		short code;
		int serverSeq;
	}

	/** A table: its seats in joining order; the first seat is the host. */
	static class Table {
		int id;
		int game;
		int roomId;
		int bet;
		String password;
		int maxPlayers;
		int turnCounter;
		byte state;
		final List<Client> seats = new ArrayList<Client>();
		final List<Client> ready = new ArrayList<Client>();
		final List<Client> watchers = new ArrayList<Client>();
	}

	final java.util.Map<String, Account> accounts = new java.util.HashMap<String, Account>();
	final List<Table> tables = new ArrayList<Table>();
	int nextId = 1;

	/** Cards dealt to each player at the start, by game id; the other games deal 13. */
	static int handSize(int game) {
		switch (game) {
		case 6:
			return 9;
		case 7:
		case 9:
			return 3;
		case 8:
		case 10:
		case 17:
			return 2;
		case 20:
			return 10;
		case 12:
		case 22:
			return 19;
		default:
			return 13;
		}
	}

	synchronized void handle(Client c, short cmd, int seq, DataInputStream req) throws IOException {
		Table t = c.table;
		switch (cmd) {
		case 1:
		case 747:
		case 2048:
			login(c, seq, cmd, req);
			break;
		case 88:
			c.reply(seq, 4155, new Body());
			break;
		case 52: // update check: byte the client's version
			if (req.readByte() < newestVersion) {
				c.reply(seq, 4126, new Body().writeUTF("Version " + newestVersion + " is out.").writeUTF(downloadUrl).writeByte(updateMandatory ? 1 : 0));
			} else {
				c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Your game is up to date."));
			}
			break;
		case 125:
			Account forgot = accounts.get(req.readUTF().toLowerCase());
			c.reply(seq, 4170, new Body().writeUTF(forgot == null ? "No such account." : "The password was sent to you."));
			break;
		case 124:
		case 2053:
		case 2054:
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Terms of use."));
			break;
		case 157:
			c.account.password = c.password(req.readUTF());
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Password changed."));
			break;
		case 127:
			c.reply(seq, 8192, new Body().writeByte(0).writeUTF(""));
			break;
		case 761:
			c.account.phone = req.readUTF();
			c.account.activeCode = String.valueOf(100000 + new java.util.Random().nextInt(900000));
			c.reply(seq, 8193, new Body().writeByte(1).writeUTF(c.account.phone));
			break;
		case 762:
			boolean codeRight = c.account.activeCode != null && c.account.activeCode.equals(req.readUTF());
			if (codeRight) {
				c.account.flags |= 4;
			}
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF(codeRight ? "Account activated." : "Wrong activation code."));
			break;
		case 87:
			Account back = null;
			int id = req.readInt();
			String pass = req.readUTF();
			for (Account a : accounts.values()) {
				if (a.id == id && a.password.equals(c.password(pass, a.code))) {
					back = a;
				}
			}
			c.account = back;
			if (back != null) {
				c.serverSeq = back.serverSeq;
			}
			c.reply(seq, 4154, new Body().writeByte(back == null ? 0 : 1).writeUTF(back == null ? "Please log in again." : ""));
			break;
		case 2:
			c.game = req.readByte();
			Body rooms = new Body().writeByte(3);
			for (int i = 1; i <= 3; i++) {
				rooms.writeInt(c.game * 10 + i).writeShort(i).writeByte(i);
			}
			c.roomId = c.game * 10 + 1;
			c.reply(seq, 4100, tableList(c, rooms));
			break;
		case 3:
			if (t != null) {
				leave(c, t);
			} else {
				c.roomId = req.readShort();
			}
			c.reply(seq, 4105, tableList(c, new Body()));
			break;
		case 11:
			c.reply(seq, 4105, tableList(c, new Body()));
			break;
		case 12:
		case 41:
			join(c, seq, find(req.readInt()), cmd == 12 ? req.readUTF() : null);
			break;
		case 10:
			Table open = null;
			for (Table o : tables) {
				if (o.game == c.game && o.state == 0 && o.password.length() == 0 && o.seats.size() < o.maxPlayers) {
					open = o;
				}
			}
			if (open == null) {
				open = create(c, 1000, "", 4);
			}
			join(c, seq, open, "");
			break;
		case 16:
			Table made = create(c, req.readInt(), req.readUTF(), req.readByte());
			made.seats.add(c);
			c.table = made;
			c.reply(seq, 4109, boardInfo(c, made));
			break;
		case 13:
			if (t != null && !t.ready.contains(c)) {
				t.ready.add(c);
				toTable(t, c, seq, 4106, new Body().writeInt(c.account.id));
				if (t.ready.size() == t.seats.size() && t.seats.size() >= 2) {
					start(t);
				}
			}
			break;
		case 34:
			if (t != null) {
				byte action = req.readByte();
				byte[] data = new byte[req.readByte() & 0xFF];
				req.readFully(data);
				t.turnCounter = req.readInt() + 1;
				data = ChessArea.move(t, c, data);
				data = BetArea.move(t, c, action, data);
				if (!CardsArea.draw(t, c, seq, action) && !CardsArea.report(t, c, seq, action, data) && !UArea.answer(this, t, c, seq, action, data))
				toTable(t, c, seq, 4121, new Body().writeInt(c.account.id).writeByte(BetArea.action(t, action)).writeByte(data.length).write(data).writeInt(t.turnCounter));
				BetArea.next(this, t, action);
			}
			break;
		case 35:
			if (ChessArea.end(this, c, seq, req)) {
				break;
			}
			if (t != null) {
				req.readByte();
				byte flag = req.readByte();
				byte[] data = new byte[req.readByte() & 0xFF];
				req.readFully(data);
				Body end = new Body().writeByte(flag).writeShort(data.length).write(data).writeByte(t.seats.size());
				for (Client p : t.seats) {
					end.writeInt(p.account.id).writeInt(p.account.balance).writeShort(0);
					if (t.state != 0) {
						p.account.hands.put(t.game, p.account.hands.containsKey(t.game) ? p.account.hands.get(t.game) + 1 : 1);
					}
				}
				t.state = 0;
				t.ready.clear();
				toTable(t, c, seq, 4120, end);
			}
			break;
		case 15:
			if (t != null) {
				TableArea.chat(this, c, req.readUTF());
			}
			break;
		case 56:
			if (t != null) {
				leave(c, t);
			}
			c.reply(seq, 4123, new Body());
			break;
		case 135:
			c.reply(seq, 4180, new Body().writeByte(1).writeInt(1).writeUTF("Local").writeUTF(sock().getHostAddress()).writeShort(getPort()));
			break;
		case 46:
			c.reply(seq, 4138, new Body().writeByte(1).writeUTF("Rules").writeUTF("Game " + req.readByte() + " rules."));
			break;
		default:
			for (Area area : AREAS) {
				if (area.handle(this, c, cmd, seq, req)) {
					break;
				}
			}
			break;
		}
	}

	/** The requests of one area of the game (social pages, shop...), each in its own file beside this one. */
	interface Area {
		/** Answers the request and returns true when it is one of this area's. */
		boolean handle(GameServer server, Client c, short cmd, int seq, DataInputStream req) throws IOException;
	}

	static final Area[] AREAS = { new ChessArea(), new ShopArea(), new GroupArea(), new SocialArea(), new NewsArea(), new Lobby(), new TableArea() };

	InetAddress sock() {
		return socket.getInetAddress();
	}

	/**
	 * Init: byte loginType (0 log in, 2 register), byte appType, short version, int uid, UTF name,
	 * UTF password, UTF deviceId, short width, short height, UTF deviceInfo, UTF deviceOs, int pos.
	 */
	void login(Client c, int seq, short cmd, DataInputStream req) throws IOException {
		byte type = req.readByte();
		req.readByte();
		req.readShort();
		req.readInt();
		String name = req.readUTF();
		String pass = c.password(req.readUTF());
		String device = null;
		if (cmd != 2048 && req.available() > 0) {
			// email, display width and height, platform, then the device description
			req.readUTF();
			req.readShort();
			req.readShort();
			req.readUTF();
			device = req.readUTF();
		}
		Account a = accounts.get(name.toLowerCase());
		String error = null;
		if (name.length() == 0) {
			error = "Please enter a name.";
		} else if (type == 2 && a != null) {
			error = "The name is taken.";
		} else if (a == null && (type == 2 || cmd != 1)) {
			addAccount(name, pass);
			a = accounts.get(name.toLowerCase());
		} else if (a == null || !a.password.equals(pass)) {
			error = "Wrong name or password.";
		}
		if (error != null) {
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF(error));
			return;
		}
		c.account = a;
		a.device = device;
		c.push(4114, new Body().writeByte(4).writeInt(100).writeByte(0).writeInt(1000).writeByte(1).writeInt(10000).writeByte(2).writeInt(Integer.MAX_VALUE).writeByte(3));
		c.push(4162, new Body().writeInt(1).writeInt(0).writeInt(a.authority)); // rights: may upload pictures, the account's authority
		c.reply(seq, 4098, new Body().writeInt(a.id).writeUTF(a.name).writeInt(a.balance).writeInt(a.photo).writeByte(1).writeInt(a.flags).writeInt(0).writeInt(0).writeByte(0));
		TableArea.offerResume(c);
	}

	/** 4105: int roomId, short roomNumber, short n, n x (int tableId, byte players, int bet, byte seated, bool password). */
	Body tableList(Client c, Body b) throws IOException {
		List<Table> in = new ArrayList<Table>();
		for (Table t : tables) {
			if (t.roomId == c.roomId) {
				in.add(t);
			}
		}
		b.writeInt(c.roomId).writeShort(c.roomId % 10).writeShort(in.size());
		for (Table t : in) {
			b.writeInt(t.id).writeByte(t.maxPlayers).writeInt(t.bet).writeByte(t.seats.size()).writeByte(t.password.length() > 0 ? 1 : 0);
		}
		return b;
	}

	Table find(int id) {
		for (Table t : tables) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	Table create(Client c, int bet, String password, int maxPlayers) {
		Table t = new Table();
		t.id = nextId++;
		t.game = c.game;
		t.roomId = c.roomId;
		t.bet = bet;
		t.password = password;
		t.maxPlayers = maxPlayers;
		tables.add(t);
		return t;
	}

	void join(Client c, int seq, Table t, String password) throws IOException {
		if (t == null || password != null && !t.password.equals(password) || t.seats.size() >= t.maxPlayers) {
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF(t == null ? "The table is gone." : "You can't join this table."));
			return;
		}
		if (password != null) {
			for (Client p : t.seats) {
				p.push(4132, player(new Body(), c, t));
			}
			t.seats.add(c);
		} else {
			t.watchers.add(c);
		}
		c.table = t;
		c.reply(seq, 4131, boardInfo(c, t));
	}

	void leave(Client c, Table t) throws IOException {
		t.seats.remove(c);
		t.watchers.remove(c);
		t.ready.remove(c);
		c.table = null;
		if (t.seats.isEmpty()) {
			tables.remove(t);
		}
		for (Client p : t.seats) {
			p.push(4108, new Body().writeInt(c.account.id).writeInt(t.seats.get(0).account.id).writeShort(0));
		}
	}

	/** 4131: byte game, byte state, int host, int bet, int turnUser, int turnCounter, short 0, byte n, n x PLAYER, the reader first. */
	Body boardInfo(Client c, Table t) throws IOException {
		Body b = new Body().writeByte(t.game).writeByte(t.state).writeInt(t.seats.isEmpty() ? 0 : t.seats.get(0).account.id).writeInt(t.bet).writeInt(0).writeInt(t.turnCounter).write(ChessArea.blob(c, t, BetArea.blob(t)));
		List<Client> order = new ArrayList<Client>(t.seats);
		if (order.remove(c)) {
			order.add(0, c);
		}
		b.writeByte(order.size());
		for (Client p : order) {
			player(b, p, t);
		}
		return b;
	}

	/** PLAYER: int id, UTF nick, byte avatar, byte rank, int balance, int photo, byte seat, byte status, short 0. */
	Body player(Body b, Client p, Table t) throws IOException {
		int seat = t.seats.indexOf(p);
		return b.writeInt(p.account.id).writeUTF(p.account.name).writeByte(0).writeByte(1).writeInt(p.account.balance).writeInt(p.account.photo)
				.writeByte(seat < 0 ? t.seats.size() : seat).writeByte(t.ready.contains(p) ? 1 : 0).writeShort(0);
	}

	/** Deals a shuffled deck and sends 4133 to each seat with its own cards. */
	void start(Table t) throws IOException {
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++) {
			deck.add(i);
		}
		BetArea.deck(t, deck);
		java.util.Collections.shuffle(deck, random);
		t.state = 1;
		t.turnCounter = 0;
		ChessArea.start(this, t);
		int n = handSize(t.game);
		byte[][] hands = new byte[t.seats.size()][n];
		for (int i = 0; i < hands.length; i++) {
			for (int k = 0; k < n; k++) {
				hands[i][k] = (byte) (int) deck.remove(0);
			}
		}
		BetArea.start(t, hands, deck);
		CardsArea.start(t, hands, deck);
		for (Client p : t.seats) {
			Body b = new Body().writeInt(t.seats.get(0).account.id).writeInt(0).writeShort(0).writeByte(t.seats.size());
			for (int i = 0; i < hands.length; i++) {
				Client q = t.seats.get(i);
				byte[] data = q == p ? hands[i] : new byte[] { (byte) n };
				data = BetArea.seatData(t, q, data);
				b.writeInt(q.account.id).writeShort(data.length).write(data);
			}
			p.push(4133, b);
		}
		TableArea.started(t);
	}

	/** The sender gets the reply to its request, every other seat the same body as a push. */
	void toTable(Table t, Client from, int seq, int cmd, Body b) throws IOException {
		for (Client p : t.seats) {
			if (p == from) {
				p.reply(seq, cmd, b);
			} else {
				p.push(cmd, b);
			}
		}
		for (Client p : t.watchers) {
			p.push(cmd, b);
		}
	}

	/** A reply body written with the client's DataReader types. */
	public static class Body {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(bytes);

		public Body writeByte(int v) throws IOException {
			d.writeByte(v);
			return this;
		}

		public Body writeShort(int v) throws IOException {
			d.writeShort(v);
			return this;
		}

		public Body writeInt(int v) throws IOException {
			d.writeInt(v);
			return this;
		}

		public Body writeUTF(String v) throws IOException {
			d.writeUTF(v);
			return this;
		}

		public Body write(byte[] v) throws IOException {
			d.write(v);
			return this;
		}
	}
}
