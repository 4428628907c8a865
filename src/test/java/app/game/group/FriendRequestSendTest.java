package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.Social;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FriendRequestSendTest {
	@Test
	public void aPlayerFoundByNameGetsMyFriendRequest() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 9);
		PlayerSearchPanel panel = app.waitForNode(PlayerSearchPanel.class);
		app.type(App.find(panel, widget.TextInputSprite.class, 0), "bobb");
		app.tap(App.button(panel, "decodedText187"));
		assertTrue(app.waitFor(PlayerListPanel.class));
		Social.pick(app, app.waitForNode(ChatBubble.class));
		Social.option(app, 7);
		app.tick(1000);
		assertEquals(Arrays.asList("alicia"), Social.area().requestsTo(App.server, "bobbie"));
		assertTrue(App.texts().contains("Friend request sent to bobbie."));
	}
}
