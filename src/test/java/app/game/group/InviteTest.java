package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.BoardScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class InviteTest {
	@Test
	public void anInvitedFreePlayerWhoAcceptsSitsAtTheNewTable() throws Exception {
		App app = App.start();
		Seat friend = new Seat("friend");
		app.openGame("inviter", 6);
		app.menu(3);
		widget.OptionMenu list = app.waitForNode(widget.OptionMenu.class);
		assertNotNull(list);
		assertTrue(App.texts().contains("friend"));
		app.tick(1500);
		app.tap(list.getItem(friend.userId));
		app.tick(2500);
		for (p.a.h.h_2 child : App.children(CreateBoardPanel.getInstance())) {
			if (child instanceof widget.ButtonSprite) {
				app.tap(child);
			}
		}
		int invite = new java.io.DataInputStream(new java.io.ByteArrayInputStream(friend.await(4104))).readInt();
		friend.send(9, invite, (byte) 1);
		assertTrue(app.waitFor(BoardScreen.class));
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		assertNotNull(board.getGamePlayerById(friend.userId));
		assertNotNull(board.getGamePlayerById(GameController.userData.userId));
	}
}
