package app.blog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.GroupFeedScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CommentDeleteTest {
	@Test
	public void aCommentOnMyPostIsDeletedAfterTheConfirmation() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().post(App.server, "alicia", "alicia", "hello there");
		Social.area().comment(App.server, "bobbie", "hello there", "rude words");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 0);
		assertTrue(app.waitFor(GroupFeedScreen.class));
		Social.pick(app, app.waitForNode(CommentedPostItem.class));
		Social.option(app, 0);
		assertTrue(app.waitFor(CommentPage.class));
		Social.pick(app, app.waitForNode(AuthorPostItem.class));
		Social.option(app, 2);
		Social.confirm(app);
		app.tick(1000);
		assertTrue(Social.area().comments(App.server, "alicia").isEmpty());
		assertNull(App.find(CommentPage.getInstance(), AuthorPostItem.class, 0));
	}
}
