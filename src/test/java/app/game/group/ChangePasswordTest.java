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
		SettingsPanel settings = SettingsPanel.getInstance();
		for (int i = 0; i < 20 && settings.getParent() == null; i++) {
			app.tap(GameController.titlePanel.getChildByTag(12578823));
			app.tick(700);
		}
		app.tick(1500);
		// placeholder art squeezes the panel onto the lobby's bottom bar: tap the edges that bar leaves free
		type(app, settings.passwordField, "newsecret");
		type(app, settings.confirmPasswordField, "newsecret");
		app.tapAt(App.button(settings, "changePasswordTitle"), 0.5f, 0.02f);
		assertNotNull(app.waitForNode(NotifyBox.class));
		assertTrue(App.texts().contains("Password changed."));
		assertTrue(App.server.knows("changer", "newsecret"));
	}

	static void type(App app, widget.TextInputSprite field, String text) {
		app.typeAt(field, 0.996f, text);
	}
}
