package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UpdateCheckTest {
	@Test
	public void theUpdateCheckSaysUpToDateElseOffersTheNewerClientsDownload() throws Exception {
		App app = App.start();
		App.server.addAccount("updater", "secret");
		app.logIn("updater", "secret");
		app.menu(13);
		NotifyBox box = app.waitForNode(NotifyBox.class);
		app.tick(500);
		assertTrue(App.texts().contains("Your game is up to date."));
		app.tap(box.middleButton);
		app.tick(500);
		App.server.setNewestVersion(40, "http://localhost/danhbai-40.apk", false);
		app.menu(13);
		for (int i = 0; i < 40 && (App.find(GameController.rootLayer, NotifyBox.class, 0) == null
				|| App.find(GameController.rootLayer, NotifyBox.class, 0).getType() != 14); i++) {
			app.tick(250);
		}
		NotifyBox download = App.find(GameController.rootLayer, NotifyBox.class, 0);
		assertEquals(14, download.getType());
		assertTrue(App.texts().contains("Version 40 is out."));
		app.tapAt(download.leftButton, 0.9f, 0.5f);
		app.tick(500);
		assertEquals("http://localhost/danhbai-40.apk", shadowOf(app.activity).getNextStartedActivity().getDataString());
	}
}
