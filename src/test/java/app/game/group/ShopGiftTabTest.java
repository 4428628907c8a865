package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.TabButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopGiftTabTest {
	@Test
	public void theGiftTabListsTheServersSmsItemsAndOneIsBoughtBySms() throws Exception {
		App app = App.start();
		App.server.addAccount("giver", "secret");
		app.logIn("giver", "secret");
		app.tap(GroupScreen.getInstance().topUpButton);
		ShopPanel shop = app.waitForNode(ShopPanel.class);
		app.tick(500);
		assertNull(App.find(shop.giftTab, TopupItem.class, 0));
		app.tapAbove(App.find(shop, TabButton.class, 1), GameTitleNode.class);
		TopupItem gift = App.find(shop.giftTab, TopupItem.class, 0);
		assertNotNull(gift);
		assertEquals(3, gift.getId());
		assertEquals("15000", App.find(gift, p.a.h.d_2.class, 0).getString());
		ShopSmsTopupTest.select(shop.giftList, gift);
		NotifyBox box = app.waitForNode(NotifyBox.class);
		app.tick(500);
		app.tapAt(box.leftButton, 0.9f, 0.5f);
		Intent sms = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		assertEquals("8088", sms.getStringExtra("BgUJFwcaFA=="));
		assertEquals("NAP giver", sms.getStringExtra("FAweOgAGAxY="));
	}
}
