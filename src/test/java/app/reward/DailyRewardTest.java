package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.GameController;
import app.game.group.GameTitleNode;
import server.ShopArea;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DailyRewardTest {
	@Test
	public void theDailyRewardTheServerOffersIsClaimedIntoTheBalance() throws Exception {
		App app = App.start();
		App.server.addAccount("daily", "secret");
		app.logIn("daily", "secret");
		int before = ShopArea.balance(App.server, "daily");
		ShopArea.offerDailyReward(App.server);
		RewardPopup popup = app.waitForNode(RewardPopup.class);
		assertNotNull(popup);
		app.tick(1000);
		app.tapAbove(App.button(popup, "onBtnRewardClick", null), GameTitleNode.class);
		app.tick(1000);
		assertEquals(before + 500, ShopArea.balance(App.server, "daily"));
		assertEquals(before + 500, GameController.userData.money);
	}
}
