package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PrivateChatTest {
	@Test
	public void aPrivateLineShowsAndTheAnswerReachesTheOtherPlayer() throws Exception {
		App app = App.start();
		App.server.addAccount("anna", "secret");
		app.logIn("anna", "secret");
		Seat bob = new Seat("bob");
		bob.send(26, GameController.userData.userId, "hi anna");
		NotifyBox box = app.waitForNode(NotifyBox.class);
		app.tick(500);
		assertTrue(App.texts().contains("bob: hi anna"));
		app.tap(box.middleButton);
		app.ok("hello bob");
		app.tick(400);
		DataInputStream line = new DataInputStream(new java.io.ByteArrayInputStream(bob.await(4116)));
		assertEquals(GameController.userData.userId, line.readInt());
		assertEquals("anna", line.readUTF());
		assertEquals("hello bob", line.readUTF());
	}
}
