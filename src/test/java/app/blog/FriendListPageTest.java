package app.blog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import blog.NotifyBox;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FriendListPageTest {
	@Test
	public void theNextPageOfTheFriendListShowsTheRest() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		for (int i = 10; i < 22; i++) {
			App.server.addAccount("bob" + i, "secret");
			Social.area().befriend(App.server, "alicia", "bob" + i);
		}
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 6);
		assertTrue(app.waitFor(NotifyBox.class));
		app.tick(500);
		assertTrue(App.texts().contains("bob10"));
		assertFalse(App.texts().contains("bob20"));
		app.tap(App.button(NotifyBox.getInstance(), "onNaviButtonClicked", Integer.valueOf(1)));
		app.tick(1000);
		assertTrue(App.texts().contains("bob20") && App.texts().contains("bob21"));
		assertFalse(App.texts().contains("bob10"));
	}
}
