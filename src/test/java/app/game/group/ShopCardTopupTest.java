package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopArea;
import widget.ButtonSprite;
import widget.TextInputSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopCardTopupTest {
	@Test
	public void anEmptyCardIsRefusedAtOnceAndAFilledOneAnsweredByTheServerWithNothingCredited() throws Exception {
		App app = App.start();
		App.server.addAccount("carder", "secret");
		app.logIn("carder", "secret");
		int before = ShopArea.balance(App.server, "carder");
		app.tap(GroupScreen.getInstance().topUpButton);
		ShopPanel shop = app.waitForNode(ShopPanel.class);
		app.tick(500);
		ShopSmsTopupTest.select(shop.topupList, App.find(shop, TopupItem.class, 0));
		app.tick(1000);
		assertTrue(App.texts().contains("Type the serial and the PIN printed on the card."));
		// placeholder art: the fields and the OK button overlap; each is tapped where the later ones don't cover it
		ButtonSprite ok = App.find(shop.cardInputArea, ButtonSprite.class, 0);
		app.tapAt(ok, 0.8f, 0.3f);
		app.waitForNode(NotifyBox.class);
		assertTrue(App.texts().contains("emptyFieldMessageSerial"));
		assertFalse(ShopArea.log(App.server, "carder").toString().contains("112"));
		app.tap(app.waitForNode(NotifyBox.class).middleButton);
		app.tick(500);

		app.typeAt(App.find(shop.cardInputArea, TextInputSprite.class, 0), 0.9f, "S123");
		app.typeAt(App.find(shop.cardInputArea, TextInputSprite.class, 1), 0.55f, "P456");
		app.tapAt(ok, 0.8f, 0.3f);
		app.tick(1000);
		assertTrue(ShopArea.log(App.server, "carder").contains("112 card 1 S123 P456"));
		assertTrue(App.texts().contains("The card could not be checked."));
		assertEquals(before, ShopArea.balance(App.server, "carder"));
		assertEquals(before, GameController.userData.money);
	}
}
