package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import app.blog.MessageComposeScreen;
import app.blog.Social;
import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.EditBox;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupMessageAllTest {
	@Test
	public void theOwnerWritesToAllMembersAndEachFindsItInHisMailbox() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		App.server.addAccount("jack", "secret");
		App.server.addAccount("kim", "secret");
		App.server.addAccount("lena", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Book Club", "jack", 1, "kim", 2, "lena", 3);
		Groups.open(app, "olga");
		Groups.option(app, FundCard.class, "Book Club", 4);
		assertTrue(app.waitFor(MemberListScreen.class));
		app.menu(5);
		assertTrue(app.waitFor(MessageComposeScreen.class));
		app.type(App.find(MessageComposeScreen.getInstance(), EditBox.class, 0), "Meeting");
		app.type(App.find(MessageComposeScreen.getInstance(), EditBox.class, 1), "Tonight at nine");
		app.tap(App.button(MessageComposeScreen.getInstance(), "onBtSendClicked", null));
		Social.closeBox(app);
		assertEquals(Arrays.asList("olga: Meeting: Tonight at nine"), Social.area().inbox(App.server, "jack"));
		assertEquals(Arrays.asList("olga: Meeting: Tonight at nine"), Social.area().inbox(App.server, "kim"));
		assertEquals(Collections.emptyList(), Social.area().inbox(App.server, "lena"));
	}
}
