package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopArea;
import widget.TabButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopBuyItemTest {
	@Test
	public void aGameItemBoughtWithXuIsPaidFromTheBalanceTheLobbyShows() throws Exception {
		App app = App.start();
		App.server.addAccount("buyer", "secret");
		app.logIn("buyer", "secret");
		int before = ShopArea.balance(App.server, "buyer");
		app.tap(GroupScreen.getInstance().topUpButton);
		ShopPanel shop = app.waitForNode(ShopPanel.class);
		assertNotNull(shop);
		app.tick(500);
		assertNotNull(App.find(shop, TopupItem.class, 0));
		app.tapAbove(App.find(shop, TabButton.class, 3), GameTitleNode.class);
		ItemCell item = App.find(shop, ItemCell.class, 0);
		assertEquals(76, item.getId());
		app.tapAbove(item, GameTitleNode.class);
		NotifyBox box = app.waitForNode(NotifyBox.class);
		app.tick(500);
		app.tapAt(box.leftButton, 0.9f, 0.5f);
		app.tick(1000);
		int after = ShopArea.balance(App.server, "buyer");
		assertTrue(after < before);
		assertEquals(after, GameController.userData.money);
		assertTrue(App.texts().contains(CryptoUtils.getDisplayAmount(after, '.')));
	}
}
