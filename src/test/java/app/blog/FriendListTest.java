package app.blog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import blog.NotifyBox;
import widget.OptionMenu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FriendListTest {
	@Test
	public void theFriendListShowsAFriendAndDeletesHim() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().befriend(App.server, "alicia", "bobbie");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 6);
		assertTrue(app.waitFor(NotifyBox.class));
		assertTrue(App.texts().contains("bobbie"));
		Social.pick(app, App.find(NotifyBox.getInstance(), FriendItem.class, 0));
		app.tick(500);
		app.tap(app.waitForNode(OptionMenu.class).getItem(3));
		Social.confirm(app);
		app.tick(1000);
		assertTrue(Social.area().friendsOf(App.server, "alicia").isEmpty());
		assertTrue(App.find(NotifyBox.getInstance(), FriendItem.class, 0) == null);
	}
}
