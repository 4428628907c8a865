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
public class ForgotPasswordTest {
	@Test
	public void theMenuSendsTheAccountNameAndShowsTheServersAnswer() throws Exception {
		App app = App.start();
		App.server.addAccount("forgetful", "secret");
		assertTrue(app.waitFor(LoginScene.class));
		app.menu(0);
		app.ok("forgetful");
		app.tick(1900);
		assertNotNull(app.waitForNode(NotifyBox.class));
		assertTrue(App.texts().contains("The password was sent to you."));
	}
}
