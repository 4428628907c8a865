package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat room, reached only from the lobby's button grid of an account with flag 0x40. Such an account sees no notify
 * box but the logout one (GameController.showCNotifyMessage), and the tree has no chat-room screen, so the room's list,
 * history and lines reach the app without showing: the test reads the join off the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChatRoomTest {
	@Test
	public void theLobbyChatButtonJoinsTheRoomAndTheAppTakesItsListAndLines() throws Exception {
		App app = App.start();
		App.server.addAccount("anna", "secret");
		App.server.setFlags("anna", 0x40);
		Seat bob = new Seat("bob");
		bob.send(47, (byte) -1, -1);
		bob.await(4128);
		bob.send(48, "hello room");
		bob.await(4130);
		app.logIn("anna", "secret");
		app.tap(App.button(GroupScreen.getInstance(), "chooseExecute", 1));
		app.tick(1000);
		// the waiting box closes once the app has read the final reply (the room's lines, 4128)
		assertNull(App.find(GameController.rootLayer, WaitingBox.class, 0));
		server.GroupArea room = server.GroupArea.of(App.server);
		assertEquals(Arrays.asList("bob", "anna"), room.roomMembers(App.server));
	}
}
