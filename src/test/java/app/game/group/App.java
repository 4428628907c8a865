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
		if (server == null) {
			server = GameServer.start(0);
		}
		System.setProperty("game.server.host", "localhost");
		System.setProperty("game.server.port", String.valueOf(server.getPort()));
		App app = new App();
		app.activity = Robolectric.buildActivity(AppDelegate.class).setup().get();
		return app;
	}

	/** Runs the main looper (the director's ticks) for the given milliseconds of host time. */
	public void tick(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Ticks until the screen is of the given class, at most ten seconds of host time. */
	public boolean waitFor(Class<?> screen) {
		for (int i = 0; i < 200 && !screen.isInstance(GameController.currentScreen); i++) {
			tick(50);
		}
		return screen.isInstance(GameController.currentScreen);
	}

	/** A tap as the user makes it: a down and an up MotionEvent on the game view at the node's centre. */
	public void tap(p.a.h.h_2 node) {
		p.a.m.c_2 world = node.convertToWorldSpace(node.getContentSize().a / 2, node.getContentSize().b / 2);
		float x = world.a;
		float y = p.a.h.c_2.sharedDirector().winSize().b - world.b;
		long now = SystemClock.uptimeMillis();
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		tick(100);
	}

	/** What the screen holds: the running scene's visible nodes, with each label's text and sprite's image name. */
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
		for (p.a.h.h_2 child : node.getChildren()) {
			dump(child, indent + "  ", out);
		}
	}
}
