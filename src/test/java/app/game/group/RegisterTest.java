package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.ButtonSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RegisterTest {
	@Test
	public void registeringOpensTheLobbyAsTheNewAccount() throws Exception {
		App app = App.start();
		assertTrue(app.waitFor(LoginScene.class));
		LoginScene login = LoginScene.getInstance();
		app.tap(App.find(login.loginPanel, ButtonSprite.class, 1));
		app.tick(500);
		app.type(login.registerAccountField, "tester1");
		app.type(login.registerPasswordField, "secret");
		app.type(login.confirmPasswordField, "secret");
		app.tap(App.find(login.registerPanel, ButtonSprite.class, 0));
		assertTrue(app.waitFor(GroupScreen.class));
		assertEquals("tester1", GameController.userData.accountName);
	}
}
