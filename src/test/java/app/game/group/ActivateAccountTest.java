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
	public void theLobbyMenuOpensThePhoneActivationBox() throws Exception {
		App app = App.start();
		App.server.addAccount("activist", "secret");
		app.logIn("activist", "secret");
		app.menu(15);
		ActiveAccountBox box = app.waitForNode(ActiveAccountBox.class);
		assertNotNull(box);
	}
}
