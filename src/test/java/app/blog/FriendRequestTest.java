package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import widget.OptionMenu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FriendRequestTest {
	@Test
	public void anAcceptedRequestMakesAFriendOnTheFriendList() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().friendRequest(App.server, "bobbie", "alicia");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 3);
		assertTrue(app.waitFor(MessageListScreen.class));
		assertTrue(App.texts().contains("bobbie"));
		Social.pick(app, App.find(MessageListScreen.getInstance(), CommentItem2.class, 0));
		app.tap(app.waitForNode(OptionMenu.class).getItem(0));
		app.tick(1000);
		assertEquals(Arrays.asList("bobbie"), Social.area().friendsOf(App.server, "alicia"));
		assertTrue(App.find(MessageListScreen.getInstance(), CommentItem2.class, 0) == null);
	}
}
