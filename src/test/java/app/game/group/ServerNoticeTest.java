package app.game.group;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopArea;
import widget.OptionMenu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ServerNoticeTest {
	@Test
	public void aPushedNoticeShowsAndAQuestionIsAnsweredBack() throws Exception {
		App app = App.start();
		App.server.addAccount("reader", "secret");
		app.logIn("reader", "secret");
		app.tick(1000);
		ShopArea.notice(App.server, "Maintenance at noon.", -1);
		NotifyBox notice = app.waitForNode(NotifyBox.class);
		app.tick(500);
		assertTrue(App.texts().contains("Maintenance at noon."));
		app.tap(notice.middleButton);
		app.tick(500);
		ShopArea.notice(App.server, "Join tonight's tournament?", 7);
		app.tick(1000);
		NotifyBox question = App.find(GameController.rootLayer, NotifyBox.class, 0);
		assertTrue(App.texts().contains("Join tonight's tournament?"));
		app.tapAt(question.leftButton, 0.9f, 0.5f);
		app.tick(1000);
		assertTrue(ShopArea.log(App.server, "reader").contains("128 7 1"));
		ShopArea.ask(App.server, "Which table tonight?", 8, "Red table", "Blue table");
		app.tick(1000);
		NotifyBox choice = null;
		for (int i = 0; App.find(GameController.rootLayer, NotifyBox.class, i) != null; i++) {
			choice = App.find(GameController.rootLayer, NotifyBox.class, i).getType() == 50 ? App.find(GameController.rootLayer, NotifyBox.class, i) : choice;
		}
		assertTrue(App.texts().contains("Which table tonight?"));
		app.tap(choice.middleButton);
		OptionMenu menu = app.waitForNode(OptionMenu.class);
		app.tick(500);
		assertTrue(App.texts().contains("Red table") && App.texts().contains("Blue table"));
		app.tap(menu.getItem(1));
		app.tick(1000);
		assertTrue(ShopArea.log(App.server, "reader").contains("129 8 1"));
	}
}
