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
public class RulesTest {
	@Test
	public void theMenuOpensTheRulesOfTheChosenGame() throws Exception {
		App app = App.start();
		app.openGame("reader", 6);
		app.menu(5);
		assertTrue(app.waitFor(MessageTabPanel.class));
		assertTrue(App.texts().contains("Game 6 rules."));
	}
}
