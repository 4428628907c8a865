// Stand-in for the game server's social pages: profiles, friends, contacts, search, feed, comments, albums, photos, messages, notifications.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.GameServer.Account;
import server.GameServer.Body;
import server.GameServer.Client;

/**
 * Answers the social requests (protocol-and-jobs.md §2 D1-D18) from an in-memory state: what was posted, commented,
 * liked, befriended, uploaded and sent. Reply layouts are those in the comments of big.net.handler.PacketHandler.
 */
public class SocialArea implements GameServer.Area {
	static final int PAGE = 10;

	/** A post on a wall, a comment on an object, a private message: one record each. */
	static class Item {
		int id;
		int owner;
		int author;
		int photo = -1;
		String subject = "";
		String text;
		int likes;
		boolean read;
	}

	final List<Item> posts = new ArrayList<Item>();
	final List<Item> comments = new ArrayList<Item>();
	final List<Item> messages = new ArrayList<Item>();
	final List<Item> albums = new ArrayList<Item>();
	/** Friendship and contact pairs, friend requests (owner = asked, author = asker), as items. */
	final List<Item> friends = new ArrayList<Item>();
	final List<Item> requests = new ArrayList<Item>();
	final List<Item> contacts = new ArrayList<Item>();
	/** Uploaded images by photo id, with the album they went into. */
	public final Map<Integer, byte[]> photos = new HashMap<Integer, byte[]>();
	final Map<Integer, Integer> photoAlbum = new HashMap<Integer, Integer>();
	final Map<Integer, Integer> profileLikes = new HashMap<Integer, Integer>();
	final Map<Integer, Integer> photoLikes = new HashMap<Integer, Integer>();
	/** Where players were when they last searched nearby (or as a test set them): latitude, longitude. */
	final Map<Integer, double[]> places = new HashMap<Integer, double[]>();
	static final double NEAR = 0.1;
	/** Permission levels set with 101, by "type:target" (1 album, 2 post on wall, 3 view wall, 4 private messages). */
	final Map<String, Integer> permissions = new HashMap<String, Integer>();
	int nextId = 1000;

	public boolean handle(GameServer s, Client c, short cmd, int seq, DataInputStream req) throws IOException {
		int me = c.account == null ? 0 : c.account.id;
		switch (cmd) {
		case 70:
			req.readInt();
			c.reply(seq, 4147, new Body().writeShort(count(messages, me, false)).writeShort(count(requests, me, true)).writeShort(0));
			return true;
		case 69: {
			int uid = req.readInt();
			Account a = account(s, uid);
			c.reply(seq, 4146, new Body().writeInt(uid).writeUTF(name(a)).writeInt(a == null ? 0 : a.photo).writeUTF("").writeByte(pair(friends, me, uid) != null ? 1 : 0).writeUTF(""));
			return true;
		}
		case 71:
			friendList(s, c, seq, req.readInt(), req.readInt());
			return true;
		case 76: {
			int owner = req.readInt();
			Item f = pair(friends, owner, req.readInt());
			friends.remove(f);
			return true;
		}
		case 73:
			requestList(s, c, seq, req.readInt(), req.readInt());
			return true;
		case 74:
		case 75: {
			int owner = req.readInt();
			int asker = req.readInt();
			for (Item r : new ArrayList<Item>(requests)) {
				if (r.owner == owner && r.author == asker) {
					requests.remove(r);
					if (cmd == 74) {
						friends.add(item(owner, asker, ""));
					}
				}
			}
			requestList(s, c, seq, owner, 0);
			return true;
		}
		case 72: {
			int from = req.readInt();
			int to = req.readInt();
			if (pair(friends, from, to) == null) {
				requests.add(item(to, from, ""));
			}
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Friend request sent to " + name(account(s, to)) + "."));
			return true;
		}
		case 27: {
			req.readInt();
			List<Account> mine = new ArrayList<Account>();
			for (Item p : contacts) {
				if (p.owner == me && account(s, p.author) != null) {
					mine.add(account(s, p.author));
				}
			}
			c.reply(seq, 4101, players(mine));
			return true;
		}
		case 30:
		case 31: {
			int uid = req.readInt();
			for (Item p : new ArrayList<Item>(contacts)) {
				if (p.owner == me && p.author == uid) {
					contacts.remove(p);
				}
			}
			if (cmd == 30) {
				contacts.add(item(me, uid, ""));
			}
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF(name(account(s, uid)) + (cmd == 30 ? " added to contacts." : " removed from contacts.")));
			return true;
		}
		case 28:
		case 750: {
			String name = req.readUTF().toLowerCase();
			if (cmd == 750) {
				// nearby: the searcher's place (latitude, longitude after the filters) is kept; players within NEAR of it are found
				req.skipBytes(9);
				places.put(me, new double[] { Double.parseDouble(req.readUTF()), Double.parseDouble(req.readUTF()) });
			}
			List<Account> found = new ArrayList<Account>();
			synchronized (s) {
				for (Account a : s.accounts.values()) {
					if (a.id != me && a.name.toLowerCase().contains(name) && (cmd == 28 || near(me, a.id))) {
						found.add(a);
					}
				}
			}
			c.reply(seq, 4101, players(found));
			return true;
		}
		case 137: {
			int uid = req.readInt();
			boolean like = req.readByte() == 1;
			int n = profileLikes.containsKey(uid) ? profileLikes.get(uid) : 0;
			profileLikes.put(uid, n + (like ? 1 : -1));
			c.reply(seq, 4177, new Body().writeInt(1));
			return true;
		}
		case 100:
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Report on " + name(account(s, req.readInt())) + " received."));
			return true;
		case 58: {
			Account to = account(s, req.readInt());
			int amount = req.readInt();
			if (to == null || amount <= 0 || amount > c.account.balance) {
				c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("The transfer was refused."));
			} else {
				c.account.balance -= amount;
				to.balance += amount;
				c.push(28678, new Body().writeInt(c.account.balance));
				c.reply(seq, 4097, new Body().writeByte(-1).writeUTF(amount + " sent to " + to.name + "."));
			}
			return true;
		}
		case 61:
			feed(s, c, seq, req.readInt(), req.readInt(), req.readByte());
			return true;
		case 62: {
			Item p = item(req.readInt(), req.readInt(), "");
			byte type = req.readByte();
			p.text = req.readUTF();
			byte[] image = new byte[req.readInt()];
			req.readFully(image);
			byte sort = req.readByte();
			if (type == 2) {
				p.photo = nextId++;
				photos.put(p.photo, image);
			}
			posts.add(p);
			feed(s, c, seq, p.owner, 0, sort);
			return true;
		}
		case 68: {
			int id = req.readInt();
			req.readInt();
			byte kind = req.readByte();
			if (kind == 2) {
				photos.remove(id);
				photoAlbum.remove(id);
			} else {
				List<Item> from = kind == 1 ? posts : kind == 4 ? messages : kind == 5 ? albums : comments;
				from.remove(find(from, id));
			}
			return true;
		}
		case 64:
			comments(s, c, seq, req.readInt(), req.readInt(), req.readByte());
			return true;
		case 65: {
			int obj = req.readInt();
			req.readInt();
			comments.add(item(obj, me, req.readUTF()));
			comments(s, c, seq, obj, 0, req.readByte());
			return true;
		}
		case 67: {
			int obj = req.readInt();
			Item p = find(posts, obj);
			if (p != null) {
				p.likes++;
			}
			req.readInt();
			int owner = req.readInt();
			byte sort = req.readByte();
			int page = req.readInt();
			byte kind = req.readByte();
			if (kind == 2) {
				photoLikes.put(obj, photoLikes.containsKey(obj) ? photoLikes.get(obj) + 1 : 1);
			}
			if (kind == 1 && p != null) {
				feed(s, c, seq, owner, page, sort);
			} else {
				c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Liked."));
			}
			return true;
		}
		case 79:
			albumList(c, seq, req.readInt(), req.readInt(), req.readUTF());
			return true;
		case 80: {
			Item a = item(me, me, req.readUTF());
			albums.add(a);
			album(c, seq, a.id);
			return true;
		}
		case 81: {
			Item a = find(albums, req.readInt());
			String title = req.readUTF();
			if (a != null) {
				a.text = title;
			}
			albumList(c, seq, me, 0, "");
			return true;
		}
		case 77:
			req.readInt();
			album(c, seq, req.readInt());
			return true;
		case 78: {
			int album = req.readInt();
			byte[] image = new byte[req.readInt()];
			req.readFully(image);
			int id = nextId++;
			photos.put(id, image);
			photoAlbum.put(id, album);
			album(c, seq, album);
			return true;
		}
		case 63: {
			int id = req.readInt();
			byte type = req.readByte();
			short w = req.readShort();
			short h = req.readShort();
			byte[] image = photos.containsKey(id) ? photos.get(id) : new byte[0];
			c.reply(seq, 4143, new Body().writeInt(id).writeByte(type).writeShort(w).writeShort(h).writeInt(image.length).write(image));
			return true;
		}
		case 93: {
			int id = req.readInt();
			c.account.photo = id;
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Avatar changed."));
			return true;
		}
		case 99:
			req.readInt();
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Report on photo " + req.readInt() + " received."));
			return true;
		case 82:
			messageList(s, c, seq, req.readInt(), req.readInt());
			return true;
		case 83: {
			Item m = find(messages, req.readInt());
			if (m == null) {
				c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("The message is gone."));
			} else {
				m.read = true;
				c.reply(seq, 4153, new Body().writeInt(m.id).writeUTF(name(account(s, m.author))).writeUTF(m.subject).writeUTF(m.text));
			}
			return true;
		}
		case 84: {
			Item m = item(req.readInt(), me, "");
			m.subject = req.readUTF();
			m.text = req.readUTF();
			messages.add(m);
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Message sent to " + name(account(s, m.owner)) + "."));
			return true;
		}
		case 103: {
			req.readInt();
			int page = req.readInt();
			Body b = new Body();
			List<Item> mine = new ArrayList<Item>();
			for (Item r : requests) {
				if (r.owner == me) {
					mine.add(r);
				}
			}
			List<Item> shown = page(mine, page);
			b.writeShort(shown.size());
			for (Item r : shown) {
				b.writeUTF(name(account(s, r.author))).writeByte(1).writeInt(r.author).writeByte(1).writeByte(0).writeInt(r.author).writeByte(0).writeUTF("");
			}
			c.reply(seq, 4164, b.writeShort(shown.size()).writeInt(pages(mine)).writeInt(page));
			return true;
		}
		case 104:
			return true;
		case 101: {
			int target = req.readInt();
			byte level = req.readByte();
			permissions.put(req.readByte() + ":" + target, (int) level);
			c.reply(seq, 4097, new Body().writeByte(-1).writeUTF("Permission saved."));
			return true;
		}
		case 122: {
			// the universal request: short category, int length, bytes; category 3 sets an album on top of its owner's list
			req.mark(6);
			if (req.readShort() != 3) {
				req.reset();
				return false;
			}
			req.readInt();
			Item a = find(albums, req.readInt());
			if (a != null) {
				albums.remove(a);
				albums.add(0, a);
			}
			albumList(c, seq, me, 0, "");
			return true;
		}
		default:
			return false;
		}
	}

	/** The social area of the server's areas. */
	public static SocialArea of(GameServer s) {
		for (GameServer.Area a : GameServer.AREAS) {
			if (a instanceof SocialArea) {
				return (SocialArea) a;
			}
		}
		return null;
	}

	static Account named(GameServer s, String name) {
		synchronized (s) {
			return s.accounts.get(name.toLowerCase());
		}
	}

	/** The account as the activation job leaves it (flag 4), for the jobs that need an activated account. */
	public void activate(GameServer s, String name) {
		synchronized (s) {
			named(s, name).flags |= 4;
		}
	}

	/** Two players who became friends earlier (a request asked and accepted). */
	public void befriend(GameServer s, String a, String b) {
		synchronized (s) {
			friends.add(item(named(s, a).id, named(s, b).id, ""));
		}
	}

	/** What another player does from a client of their own: sends a private message. */
	public void message(GameServer s, String from, String to, String subject, String text) {
		synchronized (s) {
			Item m = item(named(s, to).id, named(s, from).id, text);
			m.subject = subject;
			messages.add(m);
		}
	}

	/** What another player does from a client of their own: asks to be friends. */
	public void friendRequest(GameServer s, String from, String to) {
		synchronized (s) {
			requests.add(item(named(s, to).id, named(s, from).id, ""));
		}
	}

	/** The player's inbox, one "author: subject: text" a line. */
	public List<String> inbox(GameServer s, String to) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (Item m : messages) {
				if (m.owner == named(s, to).id) {
					out.add(name(account(s, m.author)) + ": " + m.subject + ": " + m.text);
				}
			}
			return out;
		}
	}

	/** The names of the players whose friend requests to the player are pending. */
	public List<String> requestsTo(GameServer s, String name) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (Item r : requests) {
				if (r.owner == named(s, name).id) {
					out.add(name(account(s, r.author)));
				}
			}
			return out;
		}
	}

	/** The names on the player's contact list. */
	public List<String> contactsOf(GameServer s, String name) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (Item p : contacts) {
				if (p.owner == named(s, name).id) {
					out.add(name(account(s, p.author)));
				}
			}
			return out;
		}
	}

	/** The names of the player's friends. */
	public List<String> friendsOf(GameServer s, String name) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			int id = named(s, name).id;
			for (Item f : friends) {
				if (f.owner == id || f.author == id) {
					out.add(name(account(s, f.owner == id ? f.author : f.owner)));
				}
			}
			return out;
		}
	}

	/** The texts posted on the player's wall. */
	public List<String> wall(GameServer s, String name) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (Item p : posts) {
				if (p.owner == named(s, name).id) {
					out.add(p.text);
				}
			}
			return out;
		}
	}

	/** An album the player made earlier, by its title. */
	public void album(GameServer s, String owner, String title) {
		synchronized (s) {
			albums.add(item(named(s, owner).id, named(s, owner).id, title));
		}
	}

	/** The titles of the player's albums. */
	public List<String> albums(GameServer s, String name) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (Item a : albums) {
				if (a.owner == named(s, name).id) {
					out.add(a.text);
				}
			}
			return out;
		}
	}

	/** A photo the player uploaded earlier into their album of that title; its id. */
	public int photo(GameServer s, String owner, String album, byte[] image) {
		synchronized (s) {
			for (Item a : albums) {
				if (a.owner == named(s, owner).id && a.text.equals(album)) {
					photos.put(nextId, image);
					photoAlbum.put(nextId, a.id);
				}
			}
			return nextId++;
		}
	}

	/** The photo id the player's avatar shows. */
	public int avatar(GameServer s, String name) {
		synchronized (s) {
			return named(s, name).photo;
		}
	}

	/** What a player does from a client of their own: posts the text on the owner's wall. */
	public void post(GameServer s, String owner, String author, String text) {
		synchronized (s) {
			posts.add(item(named(s, owner).id, named(s, author).id, text));
		}
	}

	/** What a player does from a client of their own: posts the text with a picture on the owner's wall; the picture's id. */
	public int post(GameServer s, String owner, String author, String text, byte[] image) {
		synchronized (s) {
			Item p = item(named(s, owner).id, named(s, author).id, text);
			p.photo = nextId++;
			photos.put(p.photo, image);
			posts.add(p);
			return p.photo;
		}
	}

	/** The permission level of the player's album of that title (0 when never set). */
	public int albumPermission(GameServer s, String owner, String title) {
		synchronized (s) {
			for (Item a : albums) {
				if (a.owner == named(s, owner).id && a.text.equals(title)) {
					return permission(1, a.id);
				}
			}
			return -1;
		}
	}

	int permission(int type, int target) {
		Integer level = permissions.get(type + ":" + target);
		return level == null ? 0 : level;
	}

	/** Where the player is, as their own client reported it. */
	public void locate(GameServer s, String name, double latitude, double longitude) {
		synchronized (s) {
			places.put(named(s, name).id, new double[] { latitude, longitude });
		}
	}

	boolean near(int a, int b) {
		double[] p = places.get(a), q = places.get(b);
		return p != null && q != null && Math.abs(p[0] - q[0]) < NEAR && Math.abs(p[1] - q[1]) < NEAR;
	}

	/** The likes of a photo. */
	public int photoLikes(GameServer s, int photo) {
		synchronized (s) {
			return photoLikes.containsKey(photo) ? photoLikes.get(photo) : 0;
		}
	}

	/** The comments on an object (post, photo...), one "author: text" a line. */
	public List<String> commentsOn(GameServer s, int id) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (Item k : comments) {
				if (k.owner == id) {
					out.add(name(account(s, k.author)) + ": " + k.text);
				}
			}
			return out;
		}
	}

	/** What a player does from a client of their own: comments on the post of that text. */
	public void comment(GameServer s, String author, String post, String text) {
		synchronized (s) {
			for (Item p : new ArrayList<Item>(posts)) {
				if (p.text.equals(post)) {
					comments.add(item(p.id, named(s, author).id, text));
				}
			}
		}
	}

	/** The likes of each post on the player's wall, in posting order. */
	public List<Integer> likes(GameServer s, String name) {
		synchronized (s) {
			List<Integer> out = new ArrayList<Integer>();
			for (Item p : posts) {
				if (p.owner == named(s, name).id) {
					out.add(p.likes);
				}
			}
			return out;
		}
	}

	/** The comments on the player's wall posts, one "author: text" a line. */
	public List<String> comments(GameServer s, String name) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (Item k : comments) {
				Item p = find(posts, k.owner);
				if (p != null && p.owner == named(s, name).id) {
					out.add(name(account(s, k.author)) + ": " + k.text);
				}
			}
			return out;
		}
	}

	Item item(int owner, int author, String text) {
		Item i = new Item();
		i.id = nextId++;
		i.owner = owner;
		i.author = author;
		i.text = text;
		return i;
	}

	static Item find(List<Item> list, int id) {
		for (Item i : list) {
			if (i.id == id) {
				return i;
			}
		}
		return null;
	}

	static Item pair(List<Item> list, int a, int b) {
		for (Item i : list) {
			if (i.owner == a && i.author == b || i.owner == b && i.author == a) {
				return i;
			}
		}
		return null;
	}

	static int count(List<Item> list, int owner, boolean all) {
		int n = 0;
		for (Item i : list) {
			if (i.owner == owner && (all || !i.read)) {
				n++;
			}
		}
		return n;
	}

	static Account account(GameServer s, int id) {
		synchronized (s) {
			for (Account a : s.accounts.values()) {
				if (a.id == id) {
					return a;
				}
			}
		}
		return null;
	}

	static String name(Account a) {
		return a == null ? "" : a.name;
	}

	static int pages(List<?> list) {
		return (list.size() + PAGE - 1) / PAGE;
	}

	static <T> List<T> page(List<T> list, int page) {
		int from = Math.min(list.size(), Math.max(0, page) * PAGE);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + PAGE)));
	}

	/** 4101: ItemRecord fields per player, then bool flag. */
	static Body players(List<Account> list) throws IOException {
		Body b = new Body().writeShort(list.size());
		for (Account a : list) {
			b.writeInt(a.id).writeUTF(a.name).writeByte(0).writeByte(0).writeByte(0).writeInt(0).writeInt(a.balance).writeUTF("").writeByte(0).writeByte(0);
		}
		return b.writeByte(0);
	}

	void friendList(GameServer s, Client c, int seq, int owner, int page) throws IOException {
		List<Item> mine = new ArrayList<Item>();
		for (Item f : friends) {
			if (f.owner == owner || f.author == owner) {
				mine.add(f);
			}
		}
		List<Item> shown = page(mine, page);
		Body b = new Body().writeInt(owner).writeUTF(name(account(s, owner))).writeShort(shown.size());
		for (Item f : shown) {
			Account a = account(s, f.owner == owner ? f.author : f.owner);
			b.writeInt(a.id).writeUTF(a.name).writeInt(a.photo).writeByte(1).writeByte(1).writeByte(0);
		}
		c.reply(seq, 4148, b.writeInt(pages(mine)).writeInt(page));
	}

	void requestList(GameServer s, Client c, int seq, int owner, int page) throws IOException {
		List<Item> mine = new ArrayList<Item>();
		for (Item r : requests) {
			if (r.owner == owner) {
				mine.add(r);
			}
		}
		List<Item> shown = page(mine, page);
		Body b = new Body().writeInt(mine.size()).writeShort(shown.size());
		for (Item r : shown) {
			Account a = account(s, r.author);
			b.writeInt(r.author).writeInt(0).writeUTF(name(a)).writeInt(a == null ? 0 : a.photo);
		}
		c.reply(seq, 4149, b.writeInt(pages(mine)).writeInt(page));
	}

	void feed(GameServer s, Client c, int seq, int owner, int page, byte sort) throws IOException {
		List<Item> wall = new ArrayList<Item>();
		for (Item p : posts) {
			if (p.owner == owner) {
				wall.add(0, p);
			}
		}
		List<Item> shown = page(wall, page);
		Body b = new Body().writeInt(owner).writeUTF(name(account(s, owner))).writeInt(pages(wall)).writeInt(page).writeShort(shown.size());
		for (Item p : shown) {
			Account a = account(s, p.author);
			int n = 0;
			for (Item k : comments) {
				if (k.owner == p.id) {
					n++;
				}
			}
			b.writeInt(p.id).writeInt(p.owner).writeInt(p.author).writeUTF(name(a)).writeUTF(p.text).writeInt(p.photo).writeShort(n).writeShort(p.likes)
					.writeInt(a == null ? 0 : a.photo).writeUTF(p.text).writeInt(-1).writeByte(pair(friends, c.account.id, p.author) != null ? 1 : 0);
		}
		c.reply(seq, 4142, b.writeByte(sort).writeByte(0).writeByte(0));
	}

	void comments(GameServer s, Client c, int seq, int obj, int page, byte kind) throws IOException {
		List<Item> on = new ArrayList<Item>();
		for (Item k : comments) {
			if (k.owner == obj) {
				on.add(k);
			}
		}
		List<Item> shown = page(on, page);
		Body b = new Body().writeInt(obj).writeInt(pages(on)).writeInt(page).writeShort(shown.size());
		for (Item k : shown) {
			Account a = account(s, k.author);
			b.writeInt(k.id).writeInt(k.author).writeUTF(name(a)).writeUTF(k.text).writeInt(0).writeInt(a == null ? 0 : a.photo).writeByte(0);
		}
		c.reply(seq, 4144, b.writeByte(kind));
	}

	void albumList(Client c, int seq, int owner, int page, String search) throws IOException {
		List<Item> list = new ArrayList<Item>();
		for (Item a : albums) {
			if ((owner < 0 || a.owner == owner) && a.text.toLowerCase().contains(search.trim().toLowerCase())) {
				list.add(a);
			}
		}
		List<Item> shown = page(list, page);
		Body b = new Body().writeInt(owner).writeShort(shown.size());
		for (Item a : shown) {
			List<Integer> in = photosOf(a.id);
			b.writeInt(a.id).writeUTF(a.text).writeShort(in.size()).writeInt(in.isEmpty() ? -1 : in.get(0)).writeByte(permission(1, a.id));
		}
		c.reply(seq, 4151, b.writeInt(pages(list)).writeInt(page));
	}

	List<Integer> photosOf(int album) {
		List<Integer> in = new ArrayList<Integer>();
		for (Map.Entry<Integer, Integer> e : photoAlbum.entrySet()) {
			if (e.getValue() == album && photos.containsKey(e.getKey())) {
				in.add(e.getKey());
			}
		}
		java.util.Collections.sort(in);
		return in;
	}

	/** 4150: int owner (the albumId field of setAlbum), int album (its screenId), UTF title, short n, n x int photo, int count. */
	void album(Client c, int seq, int album) throws IOException {
		Item a = find(albums, album);
		List<Integer> in = photosOf(album);
		Body b = new Body().writeInt(a == null ? c.account.id : a.owner).writeInt(album).writeUTF(a == null ? "" : a.text).writeShort(in.size());
		for (int id : in) {
			b.writeInt(id);
		}
		c.reply(seq, 4150, b.writeInt(in.size()));
	}

	void messageList(GameServer s, Client c, int seq, int owner, int page) throws IOException {
		List<Item> in = new ArrayList<Item>();
		for (Item m : messages) {
			if (m.owner == owner) {
				in.add(0, m);
			}
		}
		List<Item> shown = page(in, page);
		Body b = new Body().writeShort(shown.size());
		for (Item m : shown) {
			Account a = account(s, m.author);
			b.writeInt(m.id).writeInt(m.author).writeUTF(name(a)).writeUTF(m.subject).writeInt(a == null ? 0 : a.photo).writeUTF(m.subject).writeByte(m.read ? 1 : 0);
		}
		c.reply(seq, 4152, b.writeShort(count(messages, owner, false)).writeInt(pages(in)).writeInt(page).writeByte(0));
	}
}
