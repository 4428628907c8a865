package app.game.group;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FeedbackTest {
	@Test
	public void aLineSentFromTheLobbyMenuReachesTheOperator() throws Exception {
		App app = App.start();
		App.server.addAccount("critic", "secret");
		app.logIn("critic", "secret");
		app.menu(12);
		app.tick(500);
		android.app.Dialog dialog = GameController.activeDialog;
		assertTrue(dialog.isShowing());
		app.ok("more tables please");
		app.waitForNode(NotifyBox.class);
		app.tick(1000);
		assertTrue(App.texts().contains("Thank you for your feedback."));
		assertTrue(server.ShopArea.feedback.contains("critic: more tables please"));
	}
}
