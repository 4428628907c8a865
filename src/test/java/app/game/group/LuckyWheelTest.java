package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.Social;
import app.reward.FreeXuItem;
import app.reward.FreeXuPopup;
import server.ShopArea;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LuckyWheelTest {
	@Test
	public void theFreeTicketSpinsTheWheelToThePrizeTheServerDrawsAndCreditsIt() throws Exception {
		App app = App.start();
		App.server.addAccount("spinner", "secret");
		app.logIn("spinner", "secret");
		int before = ShopArea.balance(App.server, "spinner");
		app.tap(App.button(GroupScreen.getInstance(), "freeXuClicked", null));
		assertTrue(app.waitFor(FreeXuPopup.class));
		for (int i = 0; i < 100 && GameController.currentScreen.clickLocked; i++) {
			app.tick(50);
		}
		FreeXuItem wheel = null;
		for (int i = 0; App.find(GameController.currentScreen, FreeXuItem.class, i) != null; i++) {
			if (App.find(GameController.currentScreen, FreeXuItem.class, i).index == 4) {
				wheel = App.find(GameController.currentScreen, FreeXuItem.class, i);
			}
		}
		Social.pick(app, wheel);
		LuckyWheelLayer layer = app.waitForNode(LuckyWheelLayer.class);
		app.tick(500);
		assertTrue(App.texts().contains("1 ticketUnit"));
		p.a.h.j_2 centre = null;
		for (int i = 0; App.find(layer, p.a.h.j_2.class, i) != null; i++) {
			if ("ERAACD0bCAMCOgVPHQsF".equals(App.find(layer, p.a.h.j_2.class, i).getImageName())) {
				centre = App.find(layer, p.a.h.j_2.class, i);
			}
		}
		app.tap(centre);
		for (int i = 0; i < 300 && !App.texts().contains("winText"); i++) {
			app.tick(100);
		}
		String spin = ShopArea.log(App.server, "spinner").get(ShopArea.log(App.server, "spinner").size() - 1);
		int prize = ShopArea.WHEEL[Integer.parseInt(spin.substring("2051 prize ".length()))];
		assertEquals(before + prize, ShopArea.balance(App.server, "spinner"));
		assertEquals(before + prize, GameController.userData.money);
		assertTrue(App.texts().contains("prizeText " + prize + "xu"));
		assertTrue(App.texts().contains("0 ticketUnit"));
	}
}
