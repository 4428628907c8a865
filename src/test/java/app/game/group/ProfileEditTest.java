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
public class ProfileEditTest {
	@Test
	public void signatureAndGenderSavedComeBackWhenTheProfileOpensAgain() throws Exception {
		App app = App.start();
		App.server.addAccount("anna", "secret");
		app.logIn("anna", "secret");
		UserProfilePanel panel = open(app);
		assertTrue(App.texts().contains("anna"));
		app.type(panel.signatureInput, "Hello all");
		app.tap(App.find(panel.genderPicker, p.a.h.j_2.class, 2));
		app.tap(App.find(panel.getParent(), widget.ButtonSprite.class, 0));
		app.tick(1000);
		dismiss(app, NotifyBox.class);
		dismiss(app, widget.OptionMenu.class);
		assertNull(App.find(GameController.rootLayer, UserProfilePanel.class, 0));
		UserProfilePanel again = open(app);
		assertEquals("Hello all", again.signatureInput.getText());
		assertEquals(0, again.genderPicker.getCurrentValue());
	}

	/** Closes the boxes of this kind with their close button. */
	static void dismiss(App app, Class<? extends p.a.h.h_2> box) {
		for (int i = 0; i < 5 && App.find(GameController.rootLayer, box, 0) != null; i++) {
			app.tap(App.find(App.find(GameController.rootLayer, box, 0), widget.ButtonSprite.class, 0));
			app.tick(500);
		}
	}

	/** Taps my photo in the lobby and waits for the profile panel. */
	static UserProfilePanel open(App app) {
		app.tap(App.find(GameController.currentScreen, PhotoSlot.class, 0).getParent());
		UserProfilePanel panel = null;
		for (int i = 0; i < 200 && panel == null; i++) {
			app.tick(50);
			panel = App.find(GameController.rootLayer, UserProfilePanel.class, 0);
		}
		assertNotNull(panel);
		app.tick(1000);
		return panel;
	}
}
