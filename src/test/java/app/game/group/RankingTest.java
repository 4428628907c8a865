package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RankingTest {
	@Test
	public void theRankButtonOpensTheRankingOfThePlayers() throws Exception {
		App app = App.start();
		App.server.addAccount("ranked", "secret");
		App.server.addAccount("runnerup", "secret");
		app.logIn("ranked", "secret");
		for (int i = 0; i < 20 && !(GameController.currentScreen instanceof GroupMemberScreen); i++) {
			app.tap(GameController.titlePanel.getChildByTag(12578822));
			app.tick(1000);
		}
		for (int i = 0; i < 20 && !App.texts().contains("runnerup"); i++) {
			app.tick(500);
		}
		String texts = App.texts();
		assertTrue(texts.contains("ranked"));
		assertTrue(texts.contains("runnerup"));
	}
}
