package app.blog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MessageDeleteTest {
	@Test
	public void aMessageIsDeletedAfterTheConfirmation() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().message(App.server, "bobbie", "alicia", "hi", "hello there");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 2);
		assertTrue(app.waitFor(MessageListScreen2.class));
		Social.pick(app, app.waitForNode(MessageItem.class));
		Social.option(app, 2);
		Social.confirm(app);
		app.tick(1000);
		assertTrue(Social.area().inbox(App.server, "alicia").isEmpty());
		assertNull(App.find(MessageListScreen2.getInstance(), MessageItem.class, 0));
	}
}
