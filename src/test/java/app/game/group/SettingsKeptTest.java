package app.game.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsKeptTest {
	@Test
	public void theSettingsToggledAreSentAndKeptAcrossALogoutAndTheStoreReadAtStart() throws Exception {
		App app = App.start();
		App.server.addAccount("tuner", "secret");
		app.logIn("tuner", "secret");
		boolean sound = SoundManager.getInstance().soundEnabled;
		SettingsPanel settings = open(app);
		// placeholder art: the checks and the popup's close button overlap each other and the lobby's games (tapped between two)
		app.tapAt(settings.soundCheck, 0.46f, 0.75f);
		app.tapAt(settings.option8Check, 0.58f, 0.5f);
		app.tapAt(settings.option16Check, 0.55f, 0.5f);
		app.tapAt(App.find(settings.getParent(), widget.ButtonSprite.class, 0), 0.03f, 0.85f);
		app.tick(1500);
		int[] sent = server.ShopArea.settings(App.server, "tuner");
		assertArrayEquals(new int[] { 0, GameController.userData.gameMask, 1, 1 }, sent);
		assertTrue(App.texts().contains("Settings saved."));
		app.tap(App.find(GameController.rootLayer, NotifyBox.class, 0).middleButton);
		app.tick(500);
		// a restart starts with nothing in memory: the sound comes back from the store the login screen reads
		SoundManager.getInstance().soundEnabled = sound;
		for (int i = 0; i < 20 && App.find(GameController.rootLayer, NotifyBox.class, 0) == null; i++) {
			app.tap(GameController.titlePanel.getChildByTag(12578819));
			app.tick(700);
		}
		app.tick(1500);
		app.tapAt(App.find(GameController.rootLayer, NotifyBox.class, 0).leftButton, 0.9f, 0.5f);
		assertTrue(app.waitFor(LoginScene.class));
		app.logIn("tuner", "secret");
		settings = open(app);
		assertEquals(!sound, settings.soundCheck.isChecked());
		assertTrue(settings.option8Check.isChecked());
		assertTrue(settings.option16Check.isChecked());
	}

	static SettingsPanel open(App app) {
		SettingsPanel settings = SettingsPanel.getInstance();
		for (int i = 0; i < 20 && settings.getParent() == null; i++) {
			app.tap(GameController.titlePanel.getChildByTag(12578823));
			app.tick(700);
		}
		app.tick(1500);
		return settings;
	}
}
