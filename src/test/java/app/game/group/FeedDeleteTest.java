package app.game.group;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.CommentedPostItem;
import app.blog.Social;
import widget.OptionMenu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FeedDeleteTest {
	@Test
	public void aPostOnMyWallIsDeletedAfterTheConfirmation() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().post(App.server, "alicia", "bobbie", "hello there");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 0);
		assertTrue(app.waitFor(GroupFeedScreen.class));
		Social.pick(app, app.waitForNode(CommentedPostItem.class));
		Social.option(app, 6);
		Social.confirm(app);
		app.tick(1000);
		assertTrue(Social.area().wall(App.server, "alicia").isEmpty());
		assertNull(App.find(GroupFeedScreen.getInstance(), CommentedPostItem.class, 0));
	}
}
