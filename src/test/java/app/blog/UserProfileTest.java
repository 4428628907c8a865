package app.blog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UserProfileTest {
	@Test
	public void theProfileButtonShowsTheOwnBlogProfile() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 5);
		assertTrue(app.waitFor(UserProfileScreen.class));
		String texts = App.texts();
		assertTrue(texts, texts.contains("alicia") && texts.contains("decodedText313") && !texts.contains("decodedText551"));
	}
}
