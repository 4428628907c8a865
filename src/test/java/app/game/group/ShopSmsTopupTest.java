package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.ShopArea;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopSmsTopupTest {
	@Test
	public void theSmsTopUpOpensTheSmsAppAndItsReturnIsReportedToTheServer() throws Exception {
		App app = App.start();
		App.server.addAccount("texter", "secret");
		app.logIn("texter", "secret");
		int before = ShopArea.balance(App.server, "texter");
		app.tap(GroupScreen.getInstance().topUpButton);
		ShopPanel shop = app.waitForNode(ShopPanel.class);
		app.tick(500);
		select(shop.topupList, App.find(shop, TopupItem.class, 1));
		NotifyBox box = app.waitForNode(NotifyBox.class);
		app.tick(500);
		app.tapAt(box.leftButton, 0.9f, 0.5f);
		ShadowActivity.IntentForResult sms = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(4, sms.requestCode);
		assertEquals("android.intent.action.VIEW", sms.intent.getAction());
		assertFalse(ShopArea.log(App.server, "texter").toString().contains("102"));

		shadowOf(app.activity).receiveResult(sms.intent, Activity.RESULT_OK, new Intent());
		app.tick(1000);
		assertTrue(ShopArea.log(App.server, "texter").contains("102 sms texter"));
		assertEquals(before, ShopArea.balance(App.server, "texter"));
	}

	/** The list's selection as its tap makes it: the placeholder art gives the shop's lists a negative height, so no tap lands in them. */
	static void select(widget.ScrollListMenu list, widget.ListItem item) {
		list.selectedItem = item;
		App.locked(list::onSelect);
	}
}
