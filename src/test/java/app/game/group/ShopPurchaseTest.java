package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopArea;
import widget.TabButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopPurchaseTest {
	@Test
	public void anInAppPurchaseGoesToTheBillingHelperWhichLeavesItUnpaidAndNothingIsCredited() throws Exception {
		App app = App.start();
		App.server.addAccount("payer", "secret");
		app.logIn("payer", "secret");
		int before = ShopArea.balance(App.server, "payer");
		app.tap(GroupScreen.getInstance().topUpButton);
		ShopPanel shop = app.waitForNode(ShopPanel.class);
		app.tick(500);
		app.tapAbove(App.find(shop, TabButton.class, 2), GameTitleNode.class);
		ShopSmsTopupTest.select(shop.purchaseList, App.find(shop, HelpItem.class, 0));
		app.tick(1000);
		assertEquals("xu_10000", app.activity.pendingProductId);
		assertFalse(ShopArea.log(App.server, "payer").toString().contains("749"));
		assertEquals(before, ShopArea.balance(App.server, "payer"));
		assertEquals(before, GameController.userData.money);
	}
}
