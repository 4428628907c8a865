package app.game.group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.BoardScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class InvitationAcceptTest {
	@Test
	public void anInvitationAcceptedInTheLobbySeatsMeWithTheInviter() throws Exception {
		App app = App.start();
		App.server.addAccount("guest", "secret");
		app.logIn("guest", "secret");
		Seat host = new Seat("host");
		host.send(7, GameController.userData.userId, 1000, (byte) 6, (byte) 4);
		NotifyBox box = app.waitForNode(NotifyBox.class);
		app.tick(1500);
		assertTrue(App.texts().contains("host invites you to play."));
		app.tapAt(box.leftButton, 0.9f, 0.5f);
		assertTrue(app.waitFor(BoardScreen.class));
		host.await(4131);
		BoardScreen board = (BoardScreen) GameController.currentScreen;
		assertNotNull(board.getGamePlayerById(host.userId));
		assertNotNull(board.getGamePlayerById(GameController.userData.userId));
	}
}
