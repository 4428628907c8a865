package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import app.blog.Social;
import app.game.group.App;
import app.game.group.GameController;
import app.game.group.NotifyBox;
import app.game.group.Seat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupMemberChatTest {
	@Test
	public void aLineToAnOnlineMemberReachesHimAnEmptyOneIsNotSentAndHisAnswerShows() throws Exception {
		App app = App.start();
		App.server.addAccount("anna", "secret");
		Seat bob = new Seat("bob");
		server.GroupArea.of(App.server).addGroup(App.server, "anna", "Chat Club", "bob", 1);
		Groups.open(app, "anna");
		Groups.option(app, FundCard.class, "Chat Club", 4);
		assertTrue(app.waitFor(MemberListScreen.class));
		app.tick(500);
		Groups.option(app, MemberCell.class, "bob", 10);
		Social.answer(app, "hello bob");
		Groups.option(app, MemberCell.class, "bob", 10);
		Social.answer(app, "   ");
		Groups.option(app, MemberCell.class, "bob", 10);
		Social.answer(app, "bye bob");
		DataInputStream line = bob.read(4116);
		assertEquals(GameController.userData.userId, line.readInt());
		assertEquals("anna", line.readUTF());
		assertEquals("hello bob", line.readUTF());
		line = bob.read(4116);
		line.readInt();
		line.readUTF();
		assertEquals("bye bob", line.readUTF());
		bob.send(26, GameController.userData.userId, "hi anna");
		app.waitForNode(NotifyBox.class);
		app.tick(500);
		assertTrue(App.texts().contains("bob: hi anna"));
	}
}
