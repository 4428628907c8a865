// Stand-in for the game server's news pages: news (-4), entertainment (-1), events (-3), a player's page (-2).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.GameServer.Body;
import server.GameServer.Client;

/** Answers 132 (list news) with 4176, from the items of each kind held in memory, a page at a time, filtered by the search text. */
public class NewsArea implements GameServer.Area {
	static final int PAGE = 5;

	/** An item: its id and title. */
	static class Item {
		int id;
		String title;
	}

	/** The items of each kind (the page id the client asks for), in the order they were added. */
	final Map<Integer, List<Item>> news = new HashMap<Integer, List<Item>>();
	int nextId = 500;

	/** Adds an item of the kind (-4 news, -1 entertainment, -3 events) to the server's news; returns its id. */
	public static int add(GameServer s, int kind, String title) {
		for (GameServer.Area a : GameServer.AREAS) {
			if (a instanceof NewsArea) {
				NewsArea n = (NewsArea) a;
				synchronized (s) {
					if (!n.news.containsKey(kind)) {
						n.news.put(kind, new ArrayList<Item>());
					}
					Item i = new Item();
					i.id = n.nextId++;
					i.title = title;
					n.news.get(kind).add(i);
					return i.id;
				}
			}
		}
		return -1;
	}

	/** 132: int id, int page, byte keep (1 keeps the search), UTF search, int boardId, byte sub. */
	public boolean handle(GameServer s, Client c, short cmd, int seq, DataInputStream req) throws IOException {
		if (cmd != 132) {
			return false;
		}
		int kind = req.readInt();
		int page = req.readInt();
		byte keep = req.readByte();
		String search = req.readUTF();
		int board = req.readInt();
		byte sub = req.readByte();
		List<Item> found = new ArrayList<Item>();
		synchronized (s) {
			List<Item> all = news.get(kind);
			if (all != null) {
				for (Item t : all) {
					if (t.title.toLowerCase().contains(search.trim().toLowerCase())) {
						found.add(t);
					}
				}
			}
		}
		int pages = (found.size() + PAGE - 1) / PAGE;
		page = Math.max(0, Math.min(page, pages - 1));
		List<Item> shown = found.subList(Math.min(page * PAGE, found.size()), Math.min(page * PAGE + PAGE, found.size()));
		Body b = new Body().writeInt(kind).writeShort(shown.size());
		for (Item t : shown) {
			b.writeInt(t.id).writeByte(0).writeByte(0).writeUTF(t.title);
		}
		c.reply(seq, 4176, b.writeInt(pages).writeInt(page).writeByte(keep).writeUTF("").writeUTF(search).writeInt(0).writeInt(board).writeByte(0).writeByte(sub));
		return true;
	}
}
