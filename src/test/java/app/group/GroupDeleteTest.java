package app.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.blog.Social;
import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupDeleteTest {
	@Test
	public void theOwnerDeletesHisGroupAndItLeavesTheList() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		server.GroupArea.of(App.server).grant(App.server, "olga", 0x40000000);
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Book Club");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Chess Club");
		Groups.open(app, "olga");
		Groups.option(app, FundCard.class, "Book Club", 5);
		Social.confirm(app);
		Social.closeBox(app);
		assertNull(Groups.state("Book Club"));
		app.tap(App.button(GroupListScreen.getInstance(), "1"));
		app.tick(1000);
		assertFalse(App.texts().contains("Book Club"));
		assertTrue(App.texts().contains("Chess Club"));
	}
}
