package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.FeedComposer;
import app.blog.Social;
import widget.ButtonSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FeedPostTest {
	@Test
	public void aPostGoesOnTheWallAndAnEmptyOneIsNotSent() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 0);
		assertTrue(app.waitFor(GroupFeedScreen.class));
		FeedComposer composer = app.waitForNode(FeedComposer.class);
		app.tap(App.find(composer, ButtonSprite.class, 1));
		assertTrue(App.texts().contains("emptyFeedWarning"));
		assertTrue(Social.area().wall(App.server, "alicia").isEmpty());
		Social.closeBox(app);
		app.type(composer.getTextArea(), "first post");
		app.tap(App.find(composer, ButtonSprite.class, 1));
		app.tick(1000);
		assertEquals(Arrays.asList("first post"), Social.area().wall(App.server, "alicia"));
		assertTrue(App.texts().contains("first post"));
	}
}
