package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MyBalanceRankTest {
	@Test
	public void theBalanceRankButtonInMyProfileShowsThePlayersInOrderOfBalance() throws Exception {
		App app = App.start();
		server.GroupArea area = server.GroupArea.of(App.server);
		for (String name : new String[] { "poor", "anna", "rich" }) {
			App.server.addAccount(name, "secret");
		}
		area.balance(App.server, "poor", 2000);
		area.balance(App.server, "anna", 50000);
		area.balance(App.server, "rich", 900000);
		app.logIn("anna", "secret");
		UserProfilePanel panel = ProfileEditTest.open(app);
		// where neither the gold-rank button below it nor the tab button over it lies (placeholder art)
		app.tapAt(App.button(panel, "onBtnRankBalanceClick", null), 0.93f, 0.85f);
		assertTrue(app.waitFor(GroupMemberScreen.class));
		app.tick(500);
		java.util.Map<String, String> rows = new java.util.HashMap<String, String>();
		for (int i = 0; App.find(GameController.rootLayer, ChatBubble.class, i) != null; i++) {
			ChatBubble row = App.find(GameController.rootLayer, ChatBubble.class, i);
			rows.put(row.nickname, row.index + " " + row.amountText);
		}
		assertEquals("1 900.000$", rows.get("rich"));
		assertEquals("2 50.000$", rows.get("anna"));
		assertEquals("3 2.000$", rows.get("poor"));
	}
}
