package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupPostTest {
	@Test
	public void aMemberWritesAPostOnTheGroupPageAndSeesItListed() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		App.server.addAccount("paul", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Night Owls", "paul", 1);
		Groups.open(app, "paul");
		Groups.option(app, FundCard.class, "Night Owls", 0);
		assertTrue(app.waitFor(PostPage.class));
		PostEditor editor = App.find(PostPage.getInstance(), PostEditor.class, 0);
		app.type(editor.getTextarea(), "See you at nine");
		app.tap(App.button(editor, "onBtPostCliked", null));
		app.tick(1000);
		assertEquals(Arrays.asList("paul: See you at nine"), Groups.state("Night Owls").get("posts"));
		CommentItem post = App.find(PostPage.getInstance(), CommentItem.class, 0);
		assertTrue(Groups.texts(post).contains("See you at nine"));
	}
}
