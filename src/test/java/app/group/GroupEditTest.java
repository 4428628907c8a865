package app.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.blog.Social;
import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.EditBox;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupEditTest {
	@Test
	public void theOwnerChangesTheSloganAndTheListShowsIt() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Book Club");
		Groups.open(app, "olga");
		Groups.option(app, FundCard.class, "Book Club", 3);
		GroupCreateDialog dialog = app.waitForNode(GroupCreateDialog.class);
		app.tick(1000);
		app.type(App.find(dialog, EditBox.class, 0), "We read on Sundays");
		app.tap(App.button(dialog, "onBtPostCliked", null));
		app.tick(1000);
		Social.closeBox(app);
		assertFalse(App.texts().contains("We read on Sundays"));
		app.tap(App.button(GroupListScreen.getInstance(), "1"));
		app.tick(1000);
		assertTrue(App.texts().contains("We read on Sundays"));
		assertTrue(App.texts().contains("Book Club"));
	}
}
