package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import app.blog.Social;
import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupPostDeleteTest {
	@Test
	public void theOwnerDeletesAMembersPostFromTheGroupPage() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		App.server.addAccount("paul", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Night Owls", "paul", 1);
		server.GroupArea.of(App.server).addPost(App.server, "Night Owls", "paul", "Buy cheap coins here");
		server.GroupArea.of(App.server).addPost(App.server, "Night Owls", "paul", "See you at nine");
		Groups.open(app, "olga");
		Groups.option(app, FundCard.class, "Night Owls", 0);
		assertTrue(app.waitFor(PostPage.class));
		app.tick(500);
		Groups.option(app, CommentItem.class, "Buy cheap coins here", 2);
		Social.confirm(app);
		app.tick(1000);
		assertEquals(Arrays.asList("paul: See you at nine"), Groups.state("Night Owls").get("posts"));
		assertFalse(App.texts().contains("Buy cheap coins here"));
		assertTrue(App.texts().contains("See you at nine"));
	}
}
