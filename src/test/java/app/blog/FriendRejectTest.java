package app.blog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FriendRejectTest {
	@Test
	public void aRejectedRequestLeavesTheListAndMakesNoFriend() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().friendRequest(App.server, "bobbie", "alicia");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 3);
		assertTrue(app.waitFor(MessageListScreen.class));
		Social.pick(app, app.waitForNode(CommentItem2.class));
		Social.option(app, 1);
		app.tick(1000);
		assertTrue(Social.area().requestsTo(App.server, "alicia").isEmpty());
		assertTrue(Social.area().friendsOf(App.server, "alicia").isEmpty());
		assertNull(App.find(MessageListScreen.getInstance(), CommentItem2.class, 0));
	}
}
