// Stand-in for the game server's profile, group and chat requests: in-memory profiles, groups, members, posts, chat rooms.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Own profile (18, 19, 20, 40, 59, 92, 95-98), groups (113-121, 123, 126, 68 kind 15) and chat (26, 47-50). Each answer comes
 * from the request's data and what earlier requests stored here. Layouts: big.net.handler.PacketHandler's comments.
 */
public class GroupArea implements GameServer.Area {
	/** Profile fields an account saves with 19. */
	static class Profile {
		String description = "";
		byte gender = -1;
	}

	/** A group: roles by member id (1 member, 2 vice leader, 3 applicant, 5 admin), posts, fund. */
	static class Group {
		int id;
		int ownerId;
		String name;
		String slogan;
		String shortName;
		byte option;
		int logo;
		int fund;
		final Map<Integer, Integer> roles = new LinkedHashMap<Integer, Integer>();
		final List<String[]> posts = new ArrayList<String[]>();
	}

	static final int PAGE = 10;
	final Map<Integer, Profile> profiles = new HashMap<Integer, Profile>();
	final List<Group> groups = new ArrayList<Group>();
	/** Uploaded pictures by photo id (avatars and group logos). */
	final Map<Integer, byte[]> photos = new HashMap<Integer, byte[]>();
	/** Lines said in the chat room, as {userId, nickname, text}. */
	final List<Object[]> roomChat = new ArrayList<Object[]>();
	final List<GameServer.Client> inRoom = new ArrayList<GameServer.Client>();
	int nextId = 1000;

	Profile profile(int id) {
		Profile p = profiles.get(id);
		if (p == null) {
			profiles.put(id, p = new Profile());
		}
		return p;
	}

	static GameServer.Account account(GameServer server, int id) {
		for (GameServer.Account a : server.accounts.values()) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	Group group(int id) {
		for (Group g : groups) {
			if (g.id == id) {
				return g;
			}
		}
		return null;
	}

	/** A push to another client; false when its socket is gone (that must not fail the sender's request). */
	static boolean push(GameServer.Client o, int cmd, GameServer.Body b) {
		try {
			o.push(cmd, b);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static GameServer.Body message(String text) throws IOException {
		return new GameServer.Body().writeByte(-1).writeUTF(text);
	}

	public boolean handle(GameServer server, GameServer.Client c, short cmd, int seq, DataInputStream req) throws IOException {
		GameServer.Account me = c.account;
		switch (cmd) {
		case 63: {
			req.mark(16);
			int id = req.readInt();
			if (!photos.containsKey(id)) {
				req.reset();
				return false;
			}
			GameServer.Body b = new GameServer.Body().writeInt(id).writeByte(req.readByte()).writeShort(req.readShort()).writeShort(req.readShort());
			c.reply(seq, 4143, b.writeInt(photos.get(id).length).write(photos.get(id)));
			return true;
		}
		case 18:
			profileData(server, c, seq, req.readInt());
			return true;
		case 19:
			req.readUTF();
			req.readUTF();
			byte gender = req.readByte();
			req.readUTF();
			req.skipBytes(3);
			for (int i = 0; i < 4; i++) {
				req.readUTF();
			}
			profile(me.id).gender = gender;
			profile(me.id).description = req.readUTF();
			c.reply(seq, 4097, message("Profile saved."));
			return true;
		case 20:
			me.photo = req.readInt();
			c.reply(seq, 4097, message("Avatar changed."));
			return true;
		case 59:
			req.readByte();
			byte[] image = new byte[req.readInt()];
			req.readFully(image);
			me.photo = ++nextId;
			photos.put(me.photo, image);
			c.reply(seq, 4097, message("Avatar uploaded."));
			return true;
		case 95:
		case 96:
			int owner = req.readInt();
			c.reply(seq, cmd == 95 ? 4112 : 4113, new GameServer.Body().writeInt(owner).writeShort(0));
			return true;
		case 97:
		case 98:
			c.reply(seq, 4097, message("Nothing to delete."));
			return true;
		case 40:
			String phone = req.readUTF();
			c.reply(seq, 4127, new GameServer.Body().writeByte(35).writeUTF("Send the invitation to " + phone + "?").writeUTF(phone)
					.writeUTF(me.name + " invites you to play."));
			return true;
		case 26:
			int to = req.readInt();
			String line = req.readUTF();
			boolean sent = false;
			synchronized (server.clients) {
				for (GameServer.Client o : server.clients) {
					if (o.account != null && o.account.id == to) {
						sent = push(o, 4116, new GameServer.Body().writeInt(me.id).writeUTF(me.name).writeUTF(line));
					}
				}
			}
			if (!sent) {
				c.reply(seq, 4097, message("The player is offline."));
			}
			return true;
		case 47:
		case 50:
			if (!inRoom.contains(c)) {
				inRoom.add(c);
			}
			c.send(4129, 1, seq, new GameServer.Body().writeByte(1).writeInt(1).writeUTF("Lobby"));
			GameServer.Body history = new GameServer.Body().writeByte(roomChat.size());
			for (Object[] l : roomChat) {
				history.writeInt((Integer) l[0]).writeUTF((String) l[1]).writeUTF((String) l[2]);
			}
			c.reply(seq, 4128, history);
			return true;
		case 48:
			Object[] said = { me.id, me.name, req.readUTF() };
			roomChat.add(said);
			for (GameServer.Client o : inRoom) {
				GameServer.Body b = new GameServer.Body().writeInt(me.id).writeUTF(me.name).writeUTF((String) said[2]);
				if (o == c) {
					o.reply(seq, 4130, b);
				} else {
					push(o, 4130, b);
				}
			}
			return true;
		case 92:
			order(server, c, seq, req.readByte(), req.readInt());
			return true;
		case 113:
			createOrUpdate(c, seq, req);
			return true;
		case 114:
			Group edit = group(req.readInt());
			if (edit == null) {
				c.reply(seq, 4097, message("No such group."));
			} else {
				c.reply(seq, 4165, new GameServer.Body().writeInt(edit.id).writeUTF(edit.name).writeUTF(edit.slogan).writeInt(edit.roles.size())
						.writeByte(edit.option).writeUTF(edit.shortName));
			}
			return true;
		case 115:
			listGroups(server, c, seq, req);
			return true;
		case 117:
			join(c, seq, req.readInt(), group(req.readInt()), req.readByte());
			return true;
		case 118:
			posts(server, c, seq, group(req.readInt()), req.readInt());
			return true;
		case 119:
			Group to119 = group(req.readInt());
			String text = req.readUTF();
			if (to119 == null || !to119.roles.containsKey(me.id) || to119.roles.get(me.id) == 3) {
				c.reply(seq, 4097, message("Only members can post."));
			} else {
				to119.posts.add(0, new String[] { String.valueOf(++nextId), String.valueOf(me.id), me.name, text });
				posts(server, c, seq, to119, 0);
			}
			return true;
		case 68:
			// kind 15: a group post, deleted by its author or the group's owner; other kinds are the social pages' (SocialArea)
			req.mark(9);
			int postId = req.readInt();
			Group postOf = group(req.readInt());
			if (req.readByte() != 15) {
				req.reset();
				return false;
			}
			for (String[] p : postOf == null ? new ArrayList<String[]>() : new ArrayList<String[]>(postOf.posts)) {
				if (p[0].equals(String.valueOf(postId)) && (p[1].equals(String.valueOf(me.id)) || postOf.ownerId == me.id)) {
					postOf.posts.remove(p);
				}
			}
			return true;
		case 120:
			members(server, c, seq, group(req.readInt()), req.readInt(), req.readByte());
			return true;
		case 121:
			Group all = group(req.readInt());
			String subject = req.readUTF();
			String body = req.readUTF();
			int n = 0;
			// into each member's mailbox, as a message sent with 84 goes
			SocialArea mail = SocialArea.of(server);
			for (Map.Entry<Integer, Integer> e : all == null ? new HashMap<Integer, Integer>().entrySet() : all.roles.entrySet()) {
				if (e.getKey() != me.id && e.getValue() != 3) {
					SocialArea.Item m = mail.item(e.getKey(), me.id, body);
					m.subject = subject;
					mail.messages.add(m);
					n++;
				}
			}
			c.reply(seq, 4097, message("Sent to " + n + " members."));
			return true;
		case 123:
			Group gone = group(req.readInt());
			if (gone != null && gone.ownerId == me.id) {
				groups.remove(gone);
				c.reply(seq, 4097, message("The group is deleted."));
			} else {
				c.reply(seq, 4097, message("Only the owner can delete the group."));
			}
			return true;
		case 126:
			// type 0: from the player's balance into the fund; type 1 (the owner's, from the member list): out of the fund
			Group fundOf = group(req.readInt());
			int amount = req.readInt();
			boolean out = req.readByte() == 1;
			if (fundOf == null || amount <= 0 || (out ? fundOf.ownerId != me.id || amount > fundOf.fund : amount > me.balance)) {
				c.reply(seq, 4097, message("The transfer is refused."));
			} else {
				me.balance -= out ? -amount : amount;
				fundOf.fund += out ? -amount : amount;
				c.push(28678, new GameServer.Body().writeInt(me.balance));
				c.reply(seq, 4097, message((out ? "Took " + amount + " from" : "Transferred " + amount + " to") + " the group fund."));
			}
			return true;
		default:
			return false;
		}
	}

	/** 18: 4110 the profile, 4111 the games it played (medals 0: none kept; its hands, its place), then 4119 as the final reply. */
	void profileData(GameServer server, GameServer.Client c, int seq, int id) throws IOException {
		GameServer.Account a = account(server, id);
		if (a == null) {
			c.reply(seq, 4097, message("No such player."));
			return;
		}
		Profile p = profile(id);
		c.send(4110, 1, seq, new GameServer.Body().writeInt(a.id).writeUTF(a.name).writeUTF(p.description).writeByte(p.gender).writeInt(a.photo)
				.writeInt(1).writeInt(0).writeInt(0).writeInt(a.balance).writeInt(0).writeUTF("").writeInt(0).writeInt(0).writeInt(0)
				.writeUTF("").writeUTF("").writeUTF("").writeUTF("").writeInt(0).writeInt(0).writeInt(0));
		GameServer.Body rates = new GameServer.Body().writeByte(a.hands.size());
		for (int game : a.hands.keySet()) {
			rates.writeByte(game).writeInt(0).writeInt(a.hands.get(game)).writeByte(ranked(server, (byte) game).indexOf(a) + 1);
		}
		c.send(4111, 1, seq, rates);
		c.reply(seq, 4119, new GameServer.Body());
	}

	/**
	 * 92 (byte key, int userId): the page of ten around the player in the order of key -1 balance, a game id its hands
	 * played; -2 gold, which this server keeps none of (all 0, in account order). 4101 with each row's place as flagA,
	 * online as flagB, the value as count, the photo as value.
	 */
	void order(GameServer server, GameServer.Client c, int seq, final byte key, int userId) throws IOException {
		List<GameServer.Account> all = ranked(server, key);
		int from = 0;
		for (int i = 0; i < all.size(); i++) {
			from = all.get(i).id == userId ? i / PAGE * PAGE : from;
		}
		List<GameServer.Account> shown = all.subList(from, Math.min(all.size(), from + PAGE));
		GameServer.Body b = new GameServer.Body().writeShort(shown.size());
		for (GameServer.Account a : shown) {
			b.writeInt(a.id).writeUTF(a.name).writeByte(0).writeByte(all.indexOf(a) + 1).writeByte(Lobby.client(server, a.id) == null ? 0 : 1)
					.writeInt(value(a, key)).writeInt(a.photo).writeUTF("").writeByte(0).writeByte(0);
		}
		c.reply(seq, 4101, b.writeByte(1));
	}

	/** The value ranked by key: -1 the balance, a game id the hands played to their end, -2 gold (0). */
	static int value(GameServer.Account a, byte key) {
		return key == -1 ? a.balance : key >= 0 && a.hands.containsKey((int) key) ? a.hands.get((int) key) : 0;
	}

	/** All accounts, the highest value first, ties in account order. */
	static List<GameServer.Account> ranked(GameServer server, final byte key) {
		List<GameServer.Account> all = new ArrayList<GameServer.Account>(server.accounts.values());
		Collections.sort(all, new Comparator<GameServer.Account>() {
			public int compare(GameServer.Account a, GameServer.Account b) {
				return value(a, key) != value(b, key) ? value(b, key) - value(a, key) : a.id - b.id;
			}
		});
		return all;
	}

	/** 113: int id (-1 new), UTF name, UTF slogan, byte option, int logoLength, logo, int 0, int length + short name. */
	void createOrUpdate(GameServer.Client c, int seq, DataInputStream req) throws IOException {
		int id = req.readInt();
		String name = req.readUTF();
		String slogan = req.readUTF();
		byte option = req.readByte();
		byte[] logo = new byte[req.readInt()];
		req.readFully(logo);
		req.readInt();
		byte[] shortName = new byte[req.readInt()];
		req.readFully(shortName);
		Group g = id == -1 ? new Group() : group(id);
		if (g == null || id != -1 && g.ownerId != c.account.id) {
			c.reply(seq, 4097, message("You can't edit this group."));
			return;
		}
		if (id == -1) {
			if (name.length() == 0) {
				c.reply(seq, 4097, message("The group needs a name."));
				return;
			}
			g.id = ++nextId;
			g.ownerId = c.account.id;
			g.roles.put(c.account.id, 1);
			groups.add(g);
		}
		if (name.length() > 0) {
			g.name = name;
		}
		if (slogan.length() > 0 || id == -1) {
			g.slogan = slogan;
		}
		if (shortName.length > 0 || id == -1) {
			g.shortName = new String(shortName, "UTF-8");
		}
		g.option = option;
		if (logo.length > 0) {
			g.logo = ++nextId;
			photos.put(g.logo, logo);
		}
		c.reply(seq, 4097, message(id == -1 ? "The group is created." : "The group is saved."));
	}

	/** 115: int page, byte sort (0 id, 1 name, 2 members, 3 fund), byte order, byte mode (0 search, 1 mine, 2 all), UTF search, int. */
	void listGroups(GameServer server, GameServer.Client c, int seq, DataInputStream req) throws IOException {
		int page = req.readInt();
		final byte sort = req.readByte();
		final byte order = req.readByte();
		byte mode = req.readByte();
		String search = req.readUTF().trim().toLowerCase();
		List<Group> in = new ArrayList<Group>();
		for (Group g : groups) {
			if (mode == 2 || mode == 1 && g.roles.containsKey(c.account.id) || mode == 0 && g.name.toLowerCase().contains(search)) {
				in.add(g);
			}
		}
		Collections.sort(in, new Comparator<Group>() {
			public int compare(Group a, Group b) {
				int r = sort == 1 ? a.name.compareToIgnoreCase(b.name) : sort == 2 ? a.roles.size() - b.roles.size() : sort == 3 ? a.fund - b.fund : a.id - b.id;
				return order < 0 ? -r : r;
			}
		});
		int pages = (in.size() + PAGE - 1) / PAGE;
		page = Math.max(0, Math.min(page, pages - 1));
		List<Group> shown = in.subList(Math.min(in.size(), page * PAGE), Math.min(in.size(), page * PAGE + PAGE));
		GameServer.Body b = new GameServer.Body().writeByte(sort).writeByte(order).writeByte(mode).writeInt(pages).writeInt(page).writeShort(shown.size());
		for (Group g : shown) {
			GameServer.Account owner = account(server, g.ownerId);
			Integer role = g.roles.get(c.account.id);
			b.writeInt(g.id).writeUTF(g.name).writeUTF(g.slogan).writeInt(g.ownerId).writeInt(g.logo).writeInt(g.roles.size()).writeInt(0)
					.writeByte(g.option).writeUTF(g.shortName).writeUTF(owner == null ? "" : owner.name).writeByte(role == null ? 0 : 1)
					.writeInt(0).writeInt(g.fund).writeInt(0).writeShort(1).writeShort(0).writeInt(g.fund);
		}
		c.reply(seq, 4166, b);
	}

	/** 117: int userId, int groupId, byte op (0 apply, 1 leave, 2/3/4/9/10 set a role, 5 remove). */
	void join(GameServer.Client c, int seq, int userId, Group g, byte op) throws IOException {
		if (g == null) {
			c.reply(seq, 4097, message("No such group."));
			return;
		}
		boolean self = userId == c.account.id;
		Integer myRole = g.roles.get(c.account.id);
		boolean admin = g.ownerId == c.account.id || myRole != null && (myRole == 2 || myRole == 5);
		if (op == 0 && self) {
			if (!g.roles.containsKey(userId)) {
				g.roles.put(userId, 3);
			}
			c.reply(seq, 4097, message("Your application is sent."));
		} else if (op == 1 && self && g.ownerId != userId) {
			g.roles.remove(userId);
			c.reply(seq, 4097, message("You left the group."));
		} else if (admin && g.roles.containsKey(userId) && userId != g.ownerId && (op == 2 || op == 3 || op == 4 || op == 5 || op == 9 || op == 10)) {
			if (op == 5) {
				g.roles.remove(userId);
			} else {
				g.roles.put(userId, op == 2 ? 2 : op == 9 ? 5 : 1);
			}
			c.reply(seq, 4097, message("Done."));
		} else {
			c.reply(seq, 4097, message("Not allowed."));
		}
	}

	/** 4168: the group's posts, newest first, ten a page. */
	void posts(GameServer server, GameServer.Client c, int seq, Group g, int page) throws IOException {
		if (g == null) {
			c.reply(seq, 4097, message("No such group."));
			return;
		}
		int pages = Math.max(1, (g.posts.size() + PAGE - 1) / PAGE);
		page = Math.max(0, Math.min(page, pages - 1));
		List<String[]> shown = g.posts.subList(Math.min(g.posts.size(), page * PAGE), Math.min(g.posts.size(), page * PAGE + PAGE));
		GameServer.Body b = new GameServer.Body().writeInt(g.id).writeUTF(g.name).writeInt(g.ownerId).writeInt(pages).writeInt(page).writeShort(shown.size());
		for (String[] p : shown) {
			int author = Integer.parseInt(p[1]);
			b.writeInt(Integer.parseInt(p[0])).writeInt(author).writeUTF(p[2]).writeUTF(p[3]).writeShort(author == c.account.id ? 1 : 0).writeShort(0)
					.writeInt(0).writeUTF(p[3]);
		}
		Integer role = g.roles.get(c.account.id);
		c.reply(seq, 4168, b.writeByte(role == null ? 0 : role));
	}

	/** 4169: list type 1 all members, 2 applicants, 3 vice leaders and admins, 4 online. */
	void members(GameServer server, GameServer.Client c, int seq, Group g, int page, byte type) throws IOException {
		if (g == null) {
			c.reply(seq, 4097, message("No such group."));
			return;
		}
		List<Integer> online = new ArrayList<Integer>();
		synchronized (server.clients) {
			for (GameServer.Client o : server.clients) {
				if (o.account != null) {
					online.add(o.account.id);
				}
			}
		}
		List<Integer> in = new ArrayList<Integer>();
		for (Map.Entry<Integer, Integer> e : g.roles.entrySet()) {
			int role = e.getValue();
			if (type == 2 ? role == 3 : type == 3 ? role == 2 || role == 5 : type == 4 ? online.contains(e.getKey()) && role != 3 : role != 3) {
				in.add(e.getKey());
			}
		}
		int pages = Math.max(1, (in.size() + PAGE - 1) / PAGE);
		page = Math.max(0, Math.min(page, pages - 1));
		List<Integer> shown = in.subList(Math.min(in.size(), page * PAGE), Math.min(in.size(), page * PAGE + PAGE));
		Integer myRole = g.roles.get(c.account.id);
		GameServer.Body b = new GameServer.Body().writeInt(g.ownerId).writeInt(g.id).writeUTF(g.name).writeByte(myRole == null ? 0 : myRole)
				.writeByte(g.option).writeShort(shown.size());
		for (int id : shown) {
			GameServer.Account a = account(server, id);
			b.writeInt(id).writeUTF(a == null ? "" : a.name).writeInt(a == null ? 0 : a.photo).writeByte(g.roles.get(id)).writeInt(0)
					.writeByte(online.contains(id) ? 1 : 0).writeByte(1);
		}
		c.reply(seq, 4169, b.writeByte(type).writeInt(pages).writeInt(page));
	}

	/** This server's group area. */
	public static GroupArea of(GameServer s) {
		for (GameServer.Area a : GameServer.AREAS) {
			if (a instanceof GroupArea) {
				return (GroupArea) a;
			}
		}
		return null;
	}

	/** The operator gives the account rights on top of its own (pushed with 4162 at its next login). */
	public void grant(GameServer s, String name, int rights) {
		synchronized (s) {
			s.accounts.get(name.toLowerCase()).authority |= rights;
		}
	}

	/** The account's balance as the server holds it (what its games, top-ups and transfers left). */
	public void balance(GameServer s, String name, int balance) {
		synchronized (s) {
			s.accounts.get(name.toLowerCase()).balance = balance;
		}
	}

	/** The names of the players in the chat room (joined with 47 or 50). */
	public List<String> roomMembers(GameServer s) {
		synchronized (s) {
			List<String> out = new ArrayList<String>();
			for (GameServer.Client c : inRoom) {
				out.add(c.account.name);
			}
			return out;
		}
	}

	/** What another player did from a client of their own: made a group (113), others hold the roles given as name, role, name, role... */
	public void addGroup(GameServer s, String owner, String name, Object... roles) {
		synchronized (s) {
			Group g = new Group();
			g.id = ++nextId;
			g.ownerId = s.accounts.get(owner.toLowerCase()).id;
			g.name = name;
			g.slogan = "";
			g.shortName = name.substring(0, Math.min(3, name.length())).toUpperCase();
			g.option = 1;
			g.roles.put(g.ownerId, 1);
			for (int i = 0; i < roles.length; i += 2) {
				g.roles.put(s.accounts.get(((String) roles[i]).toLowerCase()).id, (Integer) roles[i + 1]);
			}
			groups.add(g);
		}
	}

	/** What a member did from a client of their own: wrote a post (119) on the group's page. */
	public void addPost(GameServer s, String group, String author, String text) {
		synchronized (s) {
			for (Group g : groups) {
				if (g.name.equals(group)) {
					GameServer.Account a = s.accounts.get(author.toLowerCase());
					g.posts.add(0, new String[] { String.valueOf(++nextId), String.valueOf(a.id), a.name, text });
				}
			}
		}
	}

	/** The group of that name: its members' roles by name, "posts" as "author: text" lines, "fund"; null when there is none. */
	public Map<String, Object> state(GameServer s, String name) {
		synchronized (s) {
			for (Group g : groups) {
				if (g.name.equals(name)) {
					Map<String, Object> out = new LinkedHashMap<String, Object>();
					for (Map.Entry<Integer, Integer> e : g.roles.entrySet()) {
						out.put(account(s, e.getKey()).name, e.getValue());
					}
					List<String> posts = new ArrayList<String>();
					for (String[] p : g.posts) {
						posts.add(p[2] + ": " + p[3]);
					}
					out.put("posts", posts);
					out.put("fund", g.fund);
					out.put("logo", g.logo);
					out.put("logoBytes", photos.get(g.logo));
					return out;
				}
			}
			return null;
		}
	}
}
