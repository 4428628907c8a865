package app.game.group;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.Social;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PlayerSearchTest {
	@Test
	public void anEmptyNameGetsTheMessageAndANameFindsThePlayer() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 9);
		PlayerSearchPanel panel = app.waitForNode(PlayerSearchPanel.class);
		app.tap(App.button(panel, "decodedText187"));
		assertTrue(App.texts().contains("decodedText190"));
		Social.closeBox(app);
		Social.tapHome(app, 9);
		app.type(App.find(app.waitForNode(PlayerSearchPanel.class), widget.TextInputSprite.class, 0), "bobb");
		app.tap(App.button(panel, "decodedText187"));
		assertTrue(app.waitFor(PlayerListPanel.class));
		assertTrue(App.texts().contains("bobbie"));
	}
}
