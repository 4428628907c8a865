package board.maubinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.Opponent;
import app.game.group.App;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.NotifyBox;
import widget.ButtonSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MauBinhHandTest {
	@Test
	public void dealCheckDeclareAndCompare() throws Exception {
		App app = App.start();
		App.server.addAccount("player", "secret");
		app.logIn("player", "secret");
		Opponent rival = Opponent.hostTable(App.server.getPort(), "rival", 11);
		Opponent.joinFromLobby(app, 11, MauBinhBoard.class);
		MauBinhBoard board = (MauBinhBoard) GameController.currentScreen;
		rival.request();
		rival.send(13);
		app.tap(Opponent.itemCalling(board, MauBinhBoard.class, "onClickReady"));
		rival.read(4133);
		app.tick(4000);
		assertEquals(13, board.getMyCardList().size());
		// a tap on a card of the first row, then one on a card of the last row, swaps them
		app.board.Card first = (app.board.Card) board.getMyCardList().get(0), last = (app.board.Card) board.getMyCardList().get(12);
		p.a.m.c_2 lastAt = last.getPosition();
		tapCard(app, board, first);
		tapCard(app, board, last);
		app.tick(1000);
		assertEquals(last, board.getMyCardList().get(0));
		assertEquals(first, board.getMyCardList().get(12));
		assertEquals(lastAt.b, first.getPosition().b, 0.5f);
		app.tap(Opponent.itemCalling(board, MauBinhBoard.class, "onClickCheck"));
		// the board's own comparator names the three rows' hands, or finds them wrongly arranged
		assertTrue(App.texts().contains("groupTypeText") || App.texts().contains(EncodedStrings.wrongArrangeText));
		app.tap(Opponent.itemCalling(board, MauBinhBoard.class, "onClickDone"));
		tapCorner(app, App.find(app.waitForNode(NotifyBox.class), ButtonSprite.class, 1));
		rival.read(4121);
		rival.move(1, Arrays.copyOfRange(rival.hand, 1, 14));
		rival.read(4120);
		app.tick(2000);
		// the first rows compared: one seat wins them, or both lose them when wrongly arranged
		assertTrue(App.texts().contains(EncodedStrings.chiLoseText));
		app.tap(Opponent.itemCalling(board, MauBinhBoard.class, "onClickNext"));
		assertTrue(App.texts().contains(EncodedStrings.chiLoseText));
	}

	/** A tap on a point of the card that no card drawn over it covers. */
	static void tapCard(App app, MauBinhBoard board, app.board.Card card) {
		p.a.m.d_2 box = card.getBoundingBox();
		for (float fx = 0.05f; fx < 1; fx += 0.1f) {
			for (float fy = 0.05f; fy < 1; fy += 0.1f) {
				p.a.m.c_2 at = p.a.m.c_2.make(box.a.a + box.b.a * fx, box.a.b + box.b.b * fy);
				boolean shows = true;
				for (Object o : board.getMyCardList()) {
					app.board.Card c = (app.board.Card) o;
					shows &= c == card || c.getZOrder() < card.getZOrder() || !p.a.m.d_2.containsPoint(c.getBoundingBox(), at);
				}
				if (shows) {
					p.a.m.c_2 world = card.getParent().convertToWorldSpace(at.a, at.b);
					float y = p.a.h.c_2.sharedDirector().winSize().b - world.b;
					long now = android.os.SystemClock.uptimeMillis();
					app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, world.a, y, 0));
					app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, world.a, y, 0));
					app.tick(300);
					return;
				}
			}
		}
		org.junit.Assert.fail("card covered");
	}

	/** A tap near the top right corner of a button (the close button's blank art covers the rest of the yes button). */
	static void tapCorner(App app, p.a.h.h_2 node) {
		p.a.m.c_2 world = node.convertToWorldSpace(node.getContentSize().a * 0.9f, node.getContentSize().b * 0.9f);
		float y = p.a.h.c_2.sharedDirector().winSize().b - world.b;
		long now = android.os.SystemClock.uptimeMillis();
		app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, world.a, y, 0));
		app.activity.gameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, world.a, y, 0));
		app.tick(100);
	}
}
