package app.game.group;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;

import server.GameServer;

/** The app in its Android host, with the game server stand-in on a loopback port: starts it, ticks it, taps it, prints it. */
public class App {
	public static GameServer server;
	public AppDelegate activity;

	public static App start() throws Exception {
		// the client keeps the port in a short: a free one below 32768
		for (int port = 23456; server == null; port++) {
			try {
				server = GameServer.start(port);
			} catch (java.net.BindException e) {
			}
		}
		System.setProperty("game.server.host", "localhost");
		System.setProperty("game.server.port", String.valueOf(server.getPort()));
		App app = new App();
		app.activity = Robolectric.buildActivity(AppDelegate.class).setup().get();
		return app;
	}

	/**
	 * Runs the main looper (the director's ticks) for the given milliseconds of host time. The connection thread takes
	 * GameController.netLock before it matches a reply to the request waited for, and uiLock to handle it: the looper
	 * runs under both, so a reply is never matched before the request that sent it has noted what it waits for, as on
	 * a device, where no reply comes back that fast.
	 */
	public void tick(long millis) {
		for (long t = 0; t < millis; t += 50) {
			try {
				settle();
				locked(new Runnable() {
					public void run() {
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					}
				});
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Runs the app's code on the main thread under the connection thread's two locks, as the looper runs (see tick). */
	public static void locked(Runnable code) {
		synchronized (GameController.uiLock == null ? App.class : GameController.uiLock) {
			synchronized (GameController.netLock == null ? App.class : GameController.netLock) {
				code.run();
			}
		}
	}

	/** A down and an up MotionEvent on the game view at that point of the screen, once the network is quiet. */
	void touch(final float x, final float y) {
		final long now = SystemClock.uptimeMillis();
		try {
			settle();
		} catch (InterruptedException e) {
		}
		locked(new Runnable() {
			public void run() {
				activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			}
		});
		tick(100);
	}

	/**
	 * Waits in real time (at most ten seconds) until the server stand-in and the connection thread have read and
	 * handled all that is in flight, so that host time only goes on as it would on a fast machine.
	 */
	static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; Thread.sleep(1)) {
			quiet = busy() ? 0 : quiet + 1;
		}
	}

	/** A network thread of the app or of the server stand-in is running (not waiting in a socket read), or bytes wait unread. */
	static boolean busy() {
		try {
			if (GameController.connection != null && readable(GameController.connection, "input")) {
				return true;
			}
			for (Object client : server == null ? java.util.Collections.emptyList() : new java.util.ArrayList<Object>(field(server, "clients"))) {
				if (((java.net.Socket) field(client, "sock")).getInputStream().available() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			boolean net = false;
			for (StackTraceElement f : stack) {
				net |= f.getMethodName().equals("run") && (f.getClassName().equals(ServerConnection.class.getName()) || f.getClassName().equals("server.GameServer$Client"));
			}
			if (net && !(stack[0].isNativeMethod() && stack[0].getClassName().startsWith("sun.nio.ch."))) {
				return true;
			}
		}
		return false;
	}

	static boolean readable(Object owner, String name) throws Exception {
		java.io.InputStream in = field(owner, name);
		return in != null && in.available() > 0;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** Ticks until the screen is of the given class, at most twenty seconds of host time. */
	public boolean waitFor(Class<?> screen) {
		for (int i = 0; i < 400 && !screen.isInstance(GameController.currentScreen); i++) {
			tick(50);
		}
		return screen.isInstance(GameController.currentScreen);
	}

	/** Ticks until a node of the given class shows, at most twenty seconds of host time. */
	public <T> T waitForNode(Class<T> type) {
		for (int i = 0; i < 400 && find(GameController.rootLayer, type, 0) == null; i++) {
			tick(50);
		}
		return find(GameController.rootLayer, type, 0);
	}

	/** A tap as the user makes it: a down and an up MotionEvent on the game view at the node's centre. */
	public void tap(p.a.h.h_2 node) {
		p.a.m.c_2 world = node.convertToWorldSpace(node.getContentSize().a / 2, node.getContentSize().b / 2);
		touch(world.a, p.a.h.c_2.sharedDirector().winSize().b - world.b);
	}

	/**
	 * A tap on a popup's node at the point of it farthest from every node of the class under it (lobby game items):
	 * with placeholder art a popup is small and some of its nodes take a touch without swallowing it, so a list under a
	 * popup would take the tap as well.
	 */
	public void tapAbove(p.a.h.h_2 node, Class<?> under) {
		java.util.List<Object> below = new java.util.ArrayList<Object>();
		collect(GameController.rootLayer, (Class<Object>) under, below);
		p.a.m.c_2 best = null;
		float bestGap = -1;
		for (int i = 1; i < 10; i++) {
			for (int k = 1; k < 10; k++) {
				p.a.m.c_2 w = node.convertToWorldSpace(node.getContentSize().a * i / 10, node.getContentSize().b * k / 10);
				float gap = Float.MAX_VALUE;
				for (Object o : below) {
					p.a.h.h_2 b = (p.a.h.h_2) o;
					p.a.m.c_2 lo = b.convertToWorldSpace(0, 0), hi = b.convertToWorldSpace(b.getContentSize().a, b.getContentSize().b);
					gap = Math.min(gap, Math.max(Math.max(lo.a - w.a, w.a - hi.a), Math.max(lo.b - w.b, w.b - hi.b)));
				}
				if (gap > bestGap) {
					bestGap = gap;
					best = w;
				}
			}
		}
		touch(best.a, p.a.h.c_2.sharedDirector().winSize().b - best.b);
	}

	/** A tap at a fraction of the node's width and height (placeholder art makes some buttons overlap). */
	public void tapAt(p.a.h.h_2 node, float fx, float fy) {
		p.a.m.c_2 w = node.convertToWorldSpace(node.getContentSize().a * fx, node.getContentSize().b * fy);
		touch(w.a, p.a.h.c_2.sharedDirector().winSize().b - w.b);
	}

	static java.util.List<p.a.h.h_2> children(p.a.h.h_2 node) {
		return node.getChildren() == null ? java.util.Collections.<p.a.h.h_2>emptyList() : node.getChildren();
	}

	/** Text typed as the user types it: a tap on the field opens the input dialog, the text goes in, OK closes it. */
	public void type(p.a.h.h_2 field, String text) {
		tap(field);
		ok(text);
	}

	/** The text into the open input dialog, then its OK. */
	public void ok(String text) {
		final android.app.Dialog dialog = GameController.activeDialog;
		((android.widget.EditText) dialog.findViewById(com.os.danhbai.R.id.textidit)).setText(text);
		locked(new Runnable() {
			public void run() {
				dialog.findViewById(com.os.danhbai.R.id.btn_ok).performClick();
			}
		});
		tick(100);
	}

	/** Text typed into a field tapped at a fraction of its height, where nothing covers it (placeholder art). */
	public void typeAt(p.a.h.h_2 field, float fy, String text) {
		tapAt(field, 0.5f, fy);
		ok(text);
	}

	/** The n-th visible node of the given class under the node, in drawing order. */
	public static <T> T find(p.a.h.h_2 node, Class<T> type, int n) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		collect(node, type, found);
		return n < found.size() ? found.get(n) : null;
	}

	static <T> void collect(p.a.h.h_2 node, Class<T> type, java.util.List<T> found) {
		if (!node.getVisible()) {
			return;
		}
		if (type.isInstance(node)) {
			found.add(type.cast(node));
		}
		for (p.a.h.h_2 child : children(node)) {
			collect(child, type, found);
		}
	}

	/** The labels' and rich texts' texts on the screen, one a line. */
	public static String texts() {
		StringBuilder out = new StringBuilder();
		java.util.List<widget.RichTextLabel> rich = new java.util.ArrayList<widget.RichTextLabel>();
		collect(GameController.rootLayer, widget.RichTextLabel.class, rich);
		for (widget.RichTextLabel label : rich) {
			out.append(label.getText()).append('\n');
		}
		java.util.List<p.a.h.d_2> labels = new java.util.ArrayList<p.a.h.d_2>();
		collect(GameController.rootLayer, p.a.h.d_2.class, labels);
		for (p.a.h.d_2 label : labels) {
			out.append(label.getString()).append('\n');
		}
		return out.toString();
	}

	/** Logs in from the login screen with an account the server knows, as the user does; waits for the lobby. */
	public void logIn(String name, String password) {
		org.junit.Assert.assertTrue(waitFor(LoginScene.class));
		LoginScene login = LoginScene.getInstance();
		type(login.accountField, name);
		type(login.passwordField, password);
		tap(find(login.loginPanel, widget.ButtonSprite.class, 0));
		org.junit.Assert.assertTrue(waitFor(GroupScreen.class));
	}

	/** Opens the screen's context menu with the title bar's menu button and taps the item of that id. */
	public void menu(int id) {
		for (int i = 0; i < 20 && find(GameController.currentScreen, widget.ContextMenu.class, 0) == null; i++) {
			tap(GameController.titlePanel.getChildByTag(12578824));
			tick(700);
		}
		tap(find(GameController.currentScreen, widget.ContextMenu.class, 0).getItem(id));
	}

	/** The visible button under the node whose title (a label inside it) reads the text. */
	public static widget.ButtonSprite button(p.a.h.h_2 root, String title) {
		for (int i = 0; find(root, widget.ButtonSprite.class, i) != null; i++) {
			widget.ButtonSprite b = find(root, widget.ButtonSprite.class, i);
			for (int k = 0; find(b, p.a.h.d_2.class, k) != null; k++) {
				if (title.equals(find(b, p.a.h.d_2.class, k).getString())) {
					return b;
				}
			}
		}
		return null;
	}

	/** Logs in a new account and picks the game in the lobby's list; waits for its rooms and tables. */
	public void openGame(String name, int gameId) {
		server.addAccount(name, "secret");
		logIn(name, "secret");
		for (int i = 0; find(GroupScreen.getInstance(), GameTitleNode.class, i) != null; i++) {
			if (find(GroupScreen.getInstance(), GameTitleNode.class, i).getId() == gameId) {
				tap(find(GroupScreen.getInstance(), GameTitleNode.class, i));
			}
		}
		org.junit.Assert.assertTrue(waitFor(RoomSelectScreen.class));
	}

	/** The first visible button under the node whose click calls the method of that name (with that user data, unless null). */
	public static widget.ButtonSprite button(p.a.h.h_2 root, String method, Object userData) throws Exception {
		java.lang.reflect.Field f = widget.ButtonSprite.class.getDeclaredField("clickMethod");
		f.setAccessible(true);
		for (int i = 0; find(root, widget.ButtonSprite.class, i) != null; i++) {
			widget.ButtonSprite b = find(root, widget.ButtonSprite.class, i);
			java.lang.reflect.Method m = (java.lang.reflect.Method) f.get(b);
			if (m != null && m.getName().equals(method) && (userData == null || userData.equals(b.getUserData()))) {
				return b;
			}
		}
		return null;
	}

	/** What the screen holds: the running scene's visible nodes, with each label's text and sprite's image name. */
	/** The shown menu item under the node that calls the target's method (found through its @Selector), or null. */
	public static p.a.g.c_2 shownItem(p.a.h.h_2 root, Class<?> target, String method) throws Exception {
		java.util.List<String> names = java.util.Arrays.asList(target.getMethod(method, Object.class).getAnnotation(codec.Selector.class).value());
		java.lang.reflect.Field f = p.a.g.c_2.class.getDeclaredField("selector");
		f.setAccessible(true);
		for (int i = 0; find(root, p.a.g.c_2.class, i) != null; i++) {
			if (names.contains(f.get(find(root, p.a.g.c_2.class, i)))) {
				return find(root, p.a.g.c_2.class, i);
			}
		}
		return null;
	}

	public static String dump() {
		StringBuilder out = new StringBuilder();
		dump(GameController.rootLayer, "", out);
		return out.toString();
	}

	static void dump(p.a.h.h_2 node, String indent, StringBuilder out) {
		if (!node.getVisible()) {
			return;
		}
		out.append(indent).append(node.getClass().getSimpleName());
		if (node instanceof p.a.h.d_2) {
			out.append(" \"").append(((p.a.h.d_2) node).getString()).append('"');
		} else if (node instanceof p.a.h.j_2 && ((p.a.h.j_2) node).getImageName() != null) {
			out.append(" [").append(((p.a.h.j_2) node).getImageName()).append(']');
		}
		out.append('\n');
		for (p.a.h.h_2 child : children(node)) {
			dump(child, indent + "  ", out);
		}
	}
}
