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
public class ActivateAccountTest {
	@Test
	public void theLobbyMenuActivatesTheAccountByPhone() throws Exception {
		App app = App.start();
		App.server.addAccount("activist", "secret");
		app.logIn("activist", "secret");
		app.menu(15);
		ActiveAccountBox box = app.waitForNode(ActiveAccountBox.class);
		assertNotNull(box);
		app.type(box.inputField, "0912345678");
		app.tap(App.button(box, "sendButtonTitle"));
		app.tick(1000);
		box = app.waitForNode(ActiveAccountBox.class);
		assertNotNull(box);
		assertTrue(App.texts().contains("0912345678"));
		app.type(box.inputField, "123456");
		app.tap(App.button(box, "sendButtonTitle"));
		app.tick(2000);
		assertTrue(App.texts().contains("Account activated."));
	}
}
