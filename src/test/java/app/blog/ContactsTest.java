package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.ChatBubble;
import app.game.group.GameController;
import app.game.group.PlayerListPanel;
import app.game.group.PlayerSearchPanel;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ContactsTest {
	@Test
	public void aPlayerFoundByNameIsAddedToTheContactsListedAndRemoved() throws Exception {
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
		Social.option(app, 6);
		app.tick(1000);
		assertEquals(Arrays.asList("bobbie"), Social.area().contactsOf(App.server, "alicia"));
		Social.closeBox(app);
		app.tap(GameController.titlePanel.getChildByTag(12578819));
		assertTrue(app.waitFor(BlogMainMenu.class));
		app.tick(300);
		Social.tapHome(app, 11);
		assertTrue(app.waitFor(PlayerListPage.class));
		assertTrue(App.texts().contains("bobbie"));
		Social.pick(app, App.find(PlayerListPage.getInstance(), ChatBubble.class, 0));
		Social.option(app, 6);
		app.tick(1000);
		assertTrue(Social.area().contactsOf(App.server, "alicia").isEmpty());
	}
}
