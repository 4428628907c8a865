package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import blog.NotifyBox;
import server.ShopArea;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MoneyTransferTest {
	@Test
	public void moneyGoesToAFriendFromTheFriendList() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		App.server.setFlags("alicia", 2); // the account's right to move money, as its 4098 reply carries it
		Social.area().befriend(App.server, "alicia", "bobbie");
		int before = ShopArea.balance(App.server, "alicia");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 6);
		assertTrue(app.waitFor(NotifyBox.class));
		Social.pick(app, App.find(NotifyBox.getInstance(), FriendItem.class, 0));
		Social.option(app, 9);
		Social.answer(app, "2500");
		app.tick(1000);
		assertEquals(before - 2500, ShopArea.balance(App.server, "alicia"));
		assertEquals(before + 2500, ShopArea.balance(App.server, "bobbie"));
	}
}
