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
		app.tapAbove(App.find(shop, TopupItem.class, 0), GameTitleNode.class);
		app.tick(1000);
		assertTrue(App.texts().contains("Type the serial and the PIN printed on the card."));
		ButtonSprite ok = App.find(shop.cardInputArea, ButtonSprite.class, 0);
		app.tapAbove(ok, GameTitleNode.class);
		assertTrue(App.texts().contains("emptyFieldMessageSerial"));
		assertFalse(ShopArea.log(App.server, "carder").toString().contains("112"));

		type(app, App.find(shop.cardInputArea, TextInputSprite.class, 0), "S123");
		type(app, App.find(shop.cardInputArea, TextInputSprite.class, 1), "P456");
		app.tapAbove(ok, GameTitleNode.class);
		app.tick(1000);
		assertTrue(ShopArea.log(App.server, "carder").contains("112 card 1 S123 P456"));
		assertTrue(App.texts().contains("The card could not be checked."));
		assertEquals(before, ShopArea.balance(App.server, "carder"));
		assertEquals(before, GameController.userData.money);
	}

	static void type(App app, p.a.h.h_2 field, String text) {
		app.tapAbove(field, GameTitleNode.class);
		android.app.Dialog dialog = GameController.activeDialog;
		((android.widget.EditText) dialog.findViewById(com.os.danhbai.R.id.textidit)).setText(text);
		dialog.findViewById(com.os.danhbai.R.id.btn_ok).performClick();
		app.tick(100);
	}
}
