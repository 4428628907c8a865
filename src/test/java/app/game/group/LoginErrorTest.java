package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.ButtonSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LoginErrorTest {
	@Test
	public void anEmptyNameIsRefusedAtOnceAndAWrongPasswordByTheServer() throws Exception {
		App app = App.start();
		assertTrue(app.waitFor(LoginScene.class));
		LoginScene login = LoginScene.getInstance();
		app.type(login.passwordField, "secret");
		app.tap(App.find(login.loginPanel, ButtonSprite.class, 0));
		assertTrue(App.texts().contains("emptyAccountMessage"));
		assertEquals(null, GameController.connection);
		assertEquals("", login.passwordField.getText());

		App.server.addAccount("player", "secret");
		app.type(login.accountField, "player");
		app.type(login.passwordField, "wrong");
		app.tap(App.find(login.loginPanel, ButtonSprite.class, 0));
		app.tick(500);
		assertNotNull(app.waitForNode(NotifyBox.class));
		assertFalse(GameController.currentScreen instanceof GroupScreen);
	}
}
