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
public class ChangePasswordTest {
	@Test
	public void theSettingsChangeThePasswordOnTheServer() throws Exception {
		App app = App.start();
		App.server.addAccount("changer", "secret");
		app.logIn("changer", "secret");
		app.tap(GameController.titlePanel.getChildByTag(12578823));
		app.tick(1000);
		SettingsPanel settings = SettingsPanel.getInstance();
		app.type(settings.passwordField, "newsecret");
		app.type(settings.confirmPasswordField, "newsecret");
		app.tap(App.button(settings, "changePasswordTitle"));
		app.tick(2000);
		assertTrue(App.texts().contains("Password changed."));
		assertTrue(App.server.knows("changer", "newsecret"));
	}
}
