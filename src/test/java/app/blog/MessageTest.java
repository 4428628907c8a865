package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import widget.ButtonSprite;
import widget.EditBox;
import widget.OptionMenu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MessageTest {
	@Test
	public void aMessageIsReadAndTheReplyReachesItsAuthor() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		Social.area().message(App.server, "bobbie", "alicia", "hi", "hello there");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 2);
		assertTrue(app.waitFor(MessageListScreen2.class));
		Social.pick(app, App.find(MessageListScreen2.getInstance(), MessageItem.class, 0));
		app.tap(app.waitForNode(OptionMenu.class).getItem(0));
		app.tick(1000);
		assertTrue(App.texts().contains("hello there"));
		Social.closeBox(app);
		Social.pick(app, App.find(MessageListScreen2.getInstance(), MessageItem.class, 0));
		app.tap(app.waitForNode(OptionMenu.class).getItem(1));
		assertTrue(app.waitFor(MessageComposeScreen.class));
		ButtonSprite send = App.find(MessageComposeScreen.getInstance(), ButtonSprite.class, 0);
		app.tap(send);
		assertTrue(App.texts().contains("textContentEmpty"));
		Social.closeBox(app);
		app.type(App.find(MessageComposeScreen.getInstance(), EditBox.class, 1), "see you");
		app.tap(send);
		app.tick(1000);
		assertEquals(Arrays.asList("alicia: Re:hi: see you"), Social.area().inbox(App.server, "bobbie"));
	}
}
