package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LogoutTest {
	@Test
	public void confirmingTheExitInTheLobbyLogsOut() throws Exception {
		App app = App.start();
		App.server.addAccount("leaver", "secret");
		app.logIn("leaver", "secret");
		app.tap(GameController.titlePanel.getChildByTag(12578819));
		NotifyBox box = app.waitForNode(NotifyBox.class);
		assertTrue(App.texts().contains("exitConfirmText"));
		app.tap(box.leftButton);
		assertTrue(app.waitFor(LoginScene.class));
		assertNull(GameController.connection);
		assertEquals(-1, GameController.lastSelectedIndex);
	}
}
