package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MyGameRankTest {
	static final int GAME = 4;

	@Test
	public void aGameInMyProfileShowsThePlayersInOrderOfTheHandsTheyPlayedOfIt() throws Exception {
		App app = App.start();
		Seat dave = new Seat("dave"), carl = new Seat("carl"), anna = new Seat("anna"), bob = new Seat("bob");
		bob.openTable(GAME);
		sit(anna);
		sit(carl);
		hand(bob, anna, carl); // bob 1, anna 1, carl 1
		leave(carl);
		hand(bob, anna); // bob 2, anna 2
		leave(anna);
		sit(dave);
		hand(bob, dave); // bob 3, dave 1
		app.logIn("anna", "secret");
		UserProfilePanel panel = ProfileEditTest.open(app);
		app.tap(App.find(panel, widget.TabButton.class, 1));
		app.tick(500);
		GameEntry row = App.find(panel.rankList, GameEntry.class, 0);
		assertNotNull(row);
		assertEquals(GAME, row.getGame());
		assertEquals(null, App.find(panel.rankList, GameEntry.class, 1));
		// the first tap stamps the row, the second sends 92 with the game. With placeholder art the list is lower than
		// its row and scrolls it down over the lobby's buttons, so the row is selected as its tap does
		tapRow(app, row);
		assertTrue(row.getNoticeVisible());
		tapRow(app, row);
		assertTrue(app.waitFor(GroupMemberScreen.class));
		app.tick(500);
		java.util.Map<String, String> rows = new java.util.HashMap<String, String>();
		for (int i = 0; App.find(GameController.rootLayer, ChatBubble.class, i) != null; i++) {
			ChatBubble bubble = App.find(GameController.rootLayer, ChatBubble.class, i);
			rows.put(bubble.nickname, String.valueOf(bubble.index));
		}
		assertEquals("1", rows.get("bob"));
		assertEquals("2", rows.get("anna"));
		assertEquals("3", rows.get("dave"));
		assertEquals("4", rows.get("carl"));
	}

	/** Picks the game and takes the free seat at its table (10). */
	static void sit(Seat s) throws Exception {
		s.send(2, (byte) GAME);
		s.await(4100);
		s.send(10);
		s.await(4131);
	}

	static void leave(Seat s) throws Exception {
		s.send(56);
		s.await(4123);
	}

	/** All ready, the deal, then the first ends the hand (35 -> 4120). */
	static void hand(Seat... seats) throws Exception {
		for (Seat s : seats) {
			s.ready();
		}
		for (Seat s : seats) {
			s.await(4133);
		}
		seats[0].end(GAME, 1, new byte[0]);
		for (Seat s : seats) {
			s.await(4120);
		}
	}

	/** A tap on the row as the list handles it: the row ends its selection, then the list calls its target. */
	static void tapRow(App app, GameEntry row) {
		row.onBeginSelect();
		list(row).selectedItem = row;
		row.onEndSelect();
		App.locked(list(row)::onSelect);
		app.tick(300);
	}

	static widget.ListView list(widget.ListItem2 row) {
		p.a.h.h_2 list = row;
		while (!(list instanceof widget.ListView)) {
			list = list.getParent();
		}
		return (widget.ListView) list;
	}
}
