package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsSoundTest {
	@Test
	public void theSoundSettingIsStoredAndSentWhenThePopupCloses() throws Exception {
		App app = App.start();
		App.server.addAccount("listener", "secret");
		app.logIn("listener", "secret");
		boolean before = SoundManager.getInstance().soundEnabled;
		SettingsPanel settings = SettingsPanel.getInstance();
		for (int i = 0; i < 20 && settings.getParent() == null; i++) {
			app.tap(GameController.titlePanel.getChildByTag(12578823));
			app.tick(700);
		}
		app.tick(1500);
		// placeholder art: the check and the popup's close button overlap each other and the lobby's games
		app.tapAt(settings.soundCheck, 0.46f, 0.75f);
		app.tapAt(App.find(settings.getParent(), widget.ButtonSprite.class, 0), 0.03f, 0.85f);
		app.tick(1500);
		assertNotNull(server.ShopArea.settings(App.server, "listener"));
		SoundManager.getInstance().soundEnabled = before;
		GameController.loadUserDataStore();
		assertEquals(!before, SoundManager.getInstance().soundEnabled);
	}
}
