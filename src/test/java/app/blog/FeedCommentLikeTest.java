package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.GroupFeedScreen;
import widget.ButtonSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FeedCommentLikeTest {
	@Test
	public void aPostIsLikedAndCommentedButAnEmptyCommentIsNotSent() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().post(App.server, "alicia", "bobbie", "hello there");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 0);
		assertTrue(app.waitFor(GroupFeedScreen.class));
		Social.pick(app, app.waitForNode(CommentedPostItem.class));
		Social.option(app, 1);
		app.tick(1000);
		assertEquals(Arrays.asList(1), Social.area().likes(App.server, "alicia"));
		assertEquals(1, App.find(GroupFeedScreen.getInstance(), CommentedPostItem.class, 0).count);
		Social.pick(app, App.find(GroupFeedScreen.getInstance(), CommentedPostItem.class, 0));
		Social.option(app, 0);
		assertTrue(app.waitFor(CommentPage.class));
		CommentItem input = app.waitForNode(CommentItem.class);
		app.tap(App.find(input, ButtonSprite.class, 0));
		assertTrue(App.texts().contains("decodedText514"));
		Social.closeBox(app);
		app.type(input.getTextarea(), "nice one");
		app.tap(App.find(input, ButtonSprite.class, 0));
		app.tick(1000);
		assertEquals(Arrays.asList("alicia: nice one"), Social.area().comments(App.server, "alicia"));
		assertTrue(App.find(CommentPage.getInstance(), AuthorPostItem.class, 0).textView.getText().equals("nice one"));
	}
}
