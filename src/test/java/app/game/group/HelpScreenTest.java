package app.game.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.TabButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HelpScreenTest {
	@Test
	public void theHelpPagesTurnAndItsFeedbackReachesTheOperator() throws Exception {
		App app = App.start();
		App.server.addAccount("asker", "secret");
		// flag 0x40: the lobby shows its grid of buttons, the help button among them
		App.server.setFlags("asker", 0x40);
		app.logIn("asker", "secret");
		app.tap(App.button(GroupScreen.getInstance(), "chooseExecute", 9));
		assertTrue(app.waitFor(HelpScreen.class));
		HelpScreen help = HelpScreen.getInstance();
		app.tick(500);
		assertTrue(App.texts().contains(Strings.textCommentIntro));
		app.tap(App.find(help, TabButton.class, 1));
		assertTrue(App.texts().contains(Strings.textFaq));
		assertFalse(App.texts().contains(Strings.textCommentIntro));
		app.tap(App.find(help, TabButton.class, 0));
		app.type(App.find(help, widget.EditBox.class, 0), "the rules page is clear");
		app.tap(App.button(help, "onBntCommentClick", null));
		app.tick(1000);
		assertTrue(server.ShopArea.feedback.contains("asker: the rules page is clear"));
	}
}
