package app.blog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BlogHomeTest {
	@Test
	public void theSocialHomeCountsUnreadMessagesAndFriendRequests() throws Exception {
		App app = App.start();
		App.server.addAccount("bobbie", "secret");
		App.server.addAccount("carlos", "secret");
		App.server.addAccount("alicia", "secret");
		Social.area().message(App.server, "bobbie", "alicia", "hi", "hello");
		Social.area().friendRequest(App.server, "bobbie", "alicia");
		Social.area().friendRequest(App.server, "carlos", "alicia");
		Social.openBlogHome(app, "alicia");
		assertEquals("1", App.find(BlogMainMenu.getInstance().getChildByTag(BlogMainMenu.buttonTagBase + 2), p.a.h.d_2.class, 0).getString());
		assertEquals("2", App.find(BlogMainMenu.getInstance().getChildByTag(BlogMainMenu.buttonTagBase + 3), p.a.h.d_2.class, 0).getString());
	}
}
