package app.game.group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopArea;
import widget.EventButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EventBannerTest {
	@Test
	public void theEventTheServerAnnouncesShowsInTheLobbyAndItsBannerOpensTheShop() throws Exception {
		App app = App.start();
		App.server.addAccount("eventful", "secret");
		app.logIn("eventful", "secret");
		ShopArea.announceEvent(App.server, 7, 1, "Double xu today");
		EventButton banner = app.waitForNode(EventButton.class);
		assertNotNull(banner);
		assertTrue(App.texts().contains("Double xu today"));
		app.tick(500);
		app.tap(banner);
		assertNotNull(app.waitForNode(ShopPanel.class));
		assertTrue(ShopArea.log(App.server, "eventful").contains("5"));
	}
}
