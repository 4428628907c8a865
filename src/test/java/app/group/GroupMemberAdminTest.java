package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.blog.Social;
import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupMemberAdminTest {
	@Test
	public void theOwnerAcceptsOneApplicantRejectsAnotherAndPromotesTheNewMember() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		App.server.addAccount("jack", "secret");
		App.server.addAccount("lena", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Book Club", "jack", 3, "lena", 3);
		Groups.open(app, "olga");
		Groups.option(app, FundCard.class, "Book Club", 4);
		assertTrue(app.waitFor(MemberListScreen.class));
		assertFalse(App.texts().contains("jack"));
		app.menu(2);
		app.tick(1000);
		Groups.option(app, MemberCell.class, "jack", 1);
		Social.closeBox(app);
		Groups.option(app, MemberCell.class, "lena", 3);
		Social.closeBox(app);
		assertFalse(App.texts().contains("lena"));
		app.menu(1);
		app.tick(1000);
		Groups.option(app, MemberCell.class, "jack", 0);
		Social.closeBox(app);
		assertEquals(2, Groups.state("Book Club").get("jack"));
		assertFalse(Groups.state("Book Club").containsKey("lena"));
		app.menu(3);
		app.tick(1000);
		assertTrue(App.texts().contains("jack"));
	}
}
