package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.blog.Social;
import app.game.group.App;
import app.game.group.GameController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupFundTest {
	@Test
	public void theOwnerPutsXuIntoTheGroupFundAndTakesSomeBack() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Book Club");
		Groups.open(app, "olga");
		int balance = GameController.userData.money;
		Groups.option(app, FundCard.class, "Book Club", 8);
		Social.answer(app, "5000");
		Social.closeBox(app);
		assertEquals(5000, Groups.state("Book Club").get("fund"));
		assertEquals(balance - 5000, GameController.userData.money);
		Groups.option(app, FundCard.class, "Book Club", 4);
		assertTrue(app.waitFor(MemberListScreen.class));
		app.menu(8);
		Social.answer(app, "2000");
		Social.closeBox(app);
		assertEquals(3000, Groups.state("Book Club").get("fund"));
		assertEquals(balance - 3000, GameController.userData.money);
	}
}
