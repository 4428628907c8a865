package app.board;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import app.game.group.App;
import app.game.group.GameController;

/** A second seat for the board tests: a raw socket client speaking the packet format to the server stand-in. */
public class Opponent {
	final Socket sock;
	final DataInputStream in;
	final short code;
	int seq;
	public int userId;
	/** The cards the last 4133 dealt to this seat, and the last turn counter seen. */
	public byte[] hand = new byte[0];
	public int turnCounter;

	public Opponent(int port) throws IOException {
		sock = new Socket("localhost", port);
		in = new DataInputStream(sock.getInputStream());
		code = new DataInputStream(new java.io.ByteArrayInputStream(read(4156))).readShort();
	}

	/** Logs in (registering the name), picks the game and opens a table for two; returns the table's id. */
	public static Opponent hostTable(int port, String name, int game) throws IOException {
		Opponent o = new Opponent(port);
		DataOutputStream d = o.request();
		d.writeByte(2);
		d.writeByte(0);
		d.writeShort(1);
		d.writeInt(0);
		d.writeUTF(name);
		StringBuilder pw = new StringBuilder();
		for (char c : "pw".toCharArray()) {
			pw.append((char) (c ^ o.code ^ 0x1d));
		}
		d.writeUTF(pw.toString());
		o.send(1);
		o.userId = new DataInputStream(new java.io.ByteArrayInputStream(o.read(4098))).readInt();
		o.request().writeByte(game);
		o.send(2);
		o.read(4100);
		d = o.request();
		d.writeInt(1000);
		d.writeUTF("");
		d.writeByte(2);
		o.send(16);
		o.read(4109);
		return o;
	}

	ByteArrayOutputStream payload;

	public DataOutputStream request() {
		payload = new ByteArrayOutputStream();
		return new DataOutputStream(payload);
	}

	public void send(int cmd) throws IOException {
		byte[] p = payload.toByteArray();
		DataOutputStream d = new DataOutputStream(sock.getOutputStream());
		d.writeInt(17 + p.length);
		d.writeShort(cmd);
		d.writeByte(0);
		d.writeInt(++seq);
		d.writeInt(code);
		d.writeShort(0);
		d.write(p);
		d.flush();
	}

	/** Reads packets until one of the given command arrives; returns its body. Keeps the dealt hand of 4133. */
	public byte[] read(int cmd) throws IOException {
		sock.setSoTimeout(20000);
		while (true) {
			int length = in.readInt();
			byte[] rest = new byte[length - 4];
			in.readFully(rest);
			DataInputStream r = new DataInputStream(new java.io.ByteArrayInputStream(rest));
			int got = r.readShort();
			r.skipBytes(9);
			byte[] body = new byte[rest.length - 11];
			r.readFully(body);
			if (got == 4133) {
				DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
				b.readInt();
				turnCounter = b.readInt();
				b.skipBytes(b.readShort());
				for (int n = b.readByte(); n > 0; n--) {
					int id = b.readInt();
					byte[] data = new byte[b.readShort()];
					b.readFully(data);
					if (id == userId) {
						hand = data;
					}
				}
			}
			if (got == 4121) {
				turnCounter = java.nio.ByteBuffer.wrap(body, body.length - 4, 4).getInt();
			}
			if (got == cmd) {
				return body;
			}
		}
	}

	/** Ready (13); returns once the deal (4133) came. */
	public void readyAndWaitForDeal() throws IOException {
		request();
		send(13);
		read(4133);
	}

	/** A move (34): action, data, the turn counter; waits for its echo. */
	public void move(int action, byte... data) throws IOException {
		DataOutputStream d = request();
		d.writeByte(action);
		d.writeByte(data.length);
		d.write(data);
		d.writeInt(turnCounter);
		send(34);
		read(4121);
	}

	/** The end of the game (35): game, flag, data; waits for 4120. */
	public void endGame(int game, int flag, byte... data) throws IOException {
		DataOutputStream d = request();
		d.writeByte(game);
		d.writeByte(flag);
		d.writeByte(data.length);
		d.write(data);
		send(35);
		read(4120);
	}

	/** The menu item on the node that calls the given method of its target (found through the method's @Selector). */
	public static p.a.g.c_2 itemCalling(p.a.h.h_2 root, Class<?> target, String method) throws Exception {
		String[] names = target.getMethod(method, Object.class).getAnnotation(codec.Selector.class).value();
		java.lang.reflect.Field f = p.a.g.c_2.class.getDeclaredField("selector");
		f.setAccessible(true);
		for (int i = 0;; i++) {
			p.a.g.c_2 item = app.game.group.App.find(root, p.a.g.c_2.class, i);
			if (item == null || java.util.Arrays.asList(names).contains(f.get(item))) {
				return item;
			}
		}
	}

	/**
	 * The start of a shedding game: the app logs in, joins the table the rival opens for the game and both get ready;
	 * the app then holds the dealt cards. Returns the rival; the board is GameController.currentScreen.
	 */
	public static Opponent deal(App user, int game, Class<? extends BoardScreen> type, int dealt) throws Exception {
		App.server.addAccount("player", "secret");
		user.logIn("player", "secret");
		Opponent rival = hostTable(App.server.getPort(), "rival", game);
		joinFromLobby(user, game, type);
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		rival.request();
		rival.send(13);
		user.tap(itemCalling(board, type, "onClickReady"));
		rival.read(4133);
		user.tick(3000);
		assertEquals(dealt, board.getMyseft().getCardList().size());
		return rival;
	}

	/**
	 * The rival leads its two lowest cards as singles (the game's two bytes from single): the app passes the first and
	 * answers the second with its highest card but the kept ones. Each side then holds left cards.
	 */
	public static void leadAndAnswer(App user, Opponent rival, int left, java.util.function.Function<Byte, byte[]> single, Card... kept) throws Exception {
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		java.util.Vector<Card> mine = board.getMyseft().getCardList();
		byte[] rivals = rival.hand.clone();
		java.util.Arrays.sort(rivals);
		rival.move(0, single.apply(rivals[0]));
		user.tick(1500);
		assertEquals(left, board.getGamePlayerById(rival.userId).data[0]);
		user.tap(itemCalling(board, board.getClass(), "onClickPassTurn"));
		DataInputStream pass = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, pass.readInt());
		assertEquals(1, pass.readByte());
		rival.move(0, single.apply(rivals[1]));
		user.tick(3000);
		// the highest card that beats the lead under the strictest board's rule (board 4: a two, or the lead's suit)
		Card top = null;
		for (Card c : mine) {
			boolean beats = c.value > rivals[1] && (c.value / 4 == 12 || c.value % 4 == rivals[1] % 4);
			top = !java.util.Arrays.asList(kept).contains(c) && beats && (top == null || c.value > top.value) ? c : top;
		}
		for (Card c : mine) {
			top = top == null && !java.util.Arrays.asList(kept).contains(c) && c.value > rivals[1] ? c : top;
		}
		tapCard(user, top, mine);
		user.tap(itemCalling(board, board.getClass(), "onClickPlay"));
		DataInputStream play = new DataInputStream(new ByteArrayInputStream(rival.read(4121)));
		assertEquals(GameController.userData.userId, play.readInt());
		play.readByte();
		assertEquals(2, play.readByte());
		assertEquals(single.apply((byte) top.value)[0], play.readByte());
		assertEquals(single.apply((byte) top.value)[1], play.readByte());
		user.tick(1500);
		assertEquals(left, mine.size());
	}

	/** From the lobby: taps the game, then the opponent's table in the room list, and waits for the board. */
	public static void joinFromLobby(app.game.group.App user, int game, Class<?> board) {
		for (int i = 0;; i++) {
			app.game.group.GameTitleNode item = app.game.group.App.find(app.game.group.GameController.rootLayer, app.game.group.GameTitleNode.class, i);
			if (item == null) {
				// the game lies further along the list: a swipe to the left brings it in
				swipe(user, 700, 150, 100);
				i = -1;
			} else if (item.getId() == game) {
				if (item.convertToWorldSpace(item.getContentSize().a, 0).a > 780) {
					swipe(user, 700, 150, 300);
				}
				// near its corner: the lobby's news control lies over the middle of the first icon
				tapAt(user, item, 10, 10);
				break;
			}
		}
		org.junit.Assert.assertTrue(user.waitFor(app.game.group.RoomSelectScreen.class));
		user.tap(user.waitForNode(app.game.group.SeatView.class));
		if (!board.isInstance(app.game.group.GameController.currentScreen)) {
			user.tap(user.waitForNode(app.game.group.SeatView.class));
		}
		org.junit.Assert.assertTrue(user.waitFor(board));
	}

	/** A horizontal swipe on the game view (screen pixels, origin top-left). */
	public static void swipe(app.game.group.App user, float fromX, float y, float toX) {
		long now = android.os.SystemClock.uptimeMillis();
		user.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int k = 1; k <= 10; k++) {
			user.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * k / 10, y, 0));
		}
		user.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, toX, y, 0));
		user.tick(300);
	}

	/**
	 * A tap on a card of a fanned hand where no other card of the hand lies: the boards toggle every card whose
	 * bounding box holds the touch, so a tap where two cards overlap would toggle both.
	 */
	public static void tapCard(app.game.group.App user, p.a.h.h_2 card, java.util.List<? extends p.a.h.h_2> hand) {
		float w = card.getContentSize().a, left = card.convertToWorldSpace(0, 0).a, right = card.convertToWorldSpace(w, 0).a;
		float from = left, to = right;
		for (p.a.h.h_2 other : hand) {
			float l = other.convertToWorldSpace(0, 0).a, r = other.convertToWorldSpace(other.getContentSize().a, 0).a;
			if (other == card || r <= left || l >= right) {
				continue;
			}
			if (l > left) {
				to = Math.min(to, l);
			} else {
				from = Math.max(from, r);
			}
		}
		tapAt(user, card, ((from + to) / 2 - left) / (right - left) * w, card.getContentSize().b / 2);
	}

	/** A tap at a point of the node (node space). */
	public static void tapAt(app.game.group.App user, p.a.h.h_2 node, float x, float y) {
		p.a.m.c_2 world = node.convertToWorldSpace(x, y);
		float screenY = p.a.h.c_2.sharedDirector().winSize().b - world.b;
		long now = android.os.SystemClock.uptimeMillis();
		user.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, world.a, screenY, 0));
		user.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, world.a, screenY, 0));
		user.tick(300);
	}
}
