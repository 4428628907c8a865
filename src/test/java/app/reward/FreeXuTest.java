package app.reward;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.Social;
import app.game.group.App;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import server.ShopArea;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FreeXuTest {
	@Test
	public void aFreeXuOfferPickedFromTheLobbyIsAnsweredToTheServer() throws Exception {
		App app = App.start();
		App.server.addAccount("freebie", "secret");
		app.logIn("freebie", "secret");
		app.tap(App.button(GroupScreen.getInstance(), "freeXuClicked", null));
		assertTrue(app.waitFor(FreeXuPopup.class));
		for (int i = 0; i < 100 && GameController.currentScreen.clickLocked; i++) {
			app.tick(50);
		}
		assertTrue(App.texts().contains("decodedText788"));
		// the list's frame art is missing (0 px high): the row is picked as the list's tap picks it
		for (int i = 0; App.find(GameController.currentScreen, FreeXuItem.class, i) != null; i++) {
			if (App.find(GameController.currentScreen, FreeXuItem.class, i).index == 2) {
				Social.pick(app, App.find(GameController.currentScreen, FreeXuItem.class, i));
			}
		}
		app.tick(1000);
		assertTrue(ShopArea.log(App.server, "freebie").contains("128 2000171 1"));
		assertTrue(App.texts().contains("Thank you."));
	}
}
