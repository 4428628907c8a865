package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.blog.Social;
import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupJoinLeaveTest {
	@Test
	public void aPlayerAppliesToAGroupItShowsAmongHisThenHeLeavesIt() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		App.server.addAccount("jack", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Book Club");
		Groups.open(app, "jack");
		assertFalse(App.texts().contains("Book Club"));
		app.menu(2);
		app.tick(1000);
		Groups.option(app, FundCard.class, "Book Club", 1);
		Social.closeBox(app);
		assertEquals(3, Groups.state("Book Club").get("jack"));
		app.menu(1);
		app.tick(1000);
		Groups.option(app, FundCard.class, "Book Club", 2);
		Social.confirm(app);
		Social.closeBox(app);
		assertFalse(Groups.state("Book Club").containsKey("jack"));
		app.tap(App.button(GroupListScreen.getInstance(), "1"));
		app.tick(1000);
		assertFalse(App.texts().contains("Book Club"));
	}
}
