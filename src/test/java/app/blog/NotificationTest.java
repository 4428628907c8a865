package app.blog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class NotificationTest {
	@Test
	public void aFriendRequestIsListedAmongTheNotifications() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().friendRequest(App.server, "bobbie", "alicia");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 1);
		assertTrue(app.waitFor(NotificationScreen.class));
		assertTrue(App.texts().contains("bobbie"));
	}
}
