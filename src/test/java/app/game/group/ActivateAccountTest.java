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
	public void theUserActivatesTheAccountWithTheCodeSentToThePhone() throws Exception {
		App app = App.start();
		App.server.addAccount("activist", "secret");
		app.logIn("activist", "secret");
		app.menu(15);
		ActiveAccountBox box = app.waitForNode(ActiveAccountBox.class);
		assertNotNull(box);
		app.tick(500);
		app.typeAt(box.inputField, 0.95f, "0912345678");
		app.tapAt(App.find(box, widget.ButtonSprite.class, 1), 0.5f, 0.05f);
		for (int i = 0; i < 50 && App.server.codeSentTo("0912345678") == null; i++) {
			app.tick(100);
		}
		String code = App.server.codeSentTo("0912345678");
		assertNotNull(code);
		for (int i = 0; i < 50 && (App.find(GameController.rootLayer, ActiveAccountBox.class, 0) == null
			|| !App.find(GameController.rootLayer, ActiveAccountBox.class, 0).codeMode); i++) {
			app.tick(100);
		}
		box = App.find(GameController.rootLayer, ActiveAccountBox.class, 0);
		assertTrue(box.codeMode);
		app.tick(500);
		app.typeAt(box.inputField, 0.95f, code);
		app.tapAt(App.find(box, widget.ButtonSprite.class, 1), 0.5f, 0.05f);
		for (int i = 0; i < 50 && !App.texts().contains("Account activated."); i++) {
			app.tick(100);
		}
		assertEquals(4, App.server.flags("activist") & 4);
		assertTrue(App.texts().contains("Account activated."));
	}
}
