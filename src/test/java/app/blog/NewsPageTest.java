package app.blog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.GroupScreen;
import server.NewsArea;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class NewsPageTest {
	@Test
	public void theEventEntertainmentAndNewsPagesListTheirItemsPageAndSearch() throws Exception {
		App app = App.start();
		App.server.addAccount("reader", "secret");
		String[] titles = { "Tet tournament", "New card table", "Chess cup final", "Server update", "Weekly prizes", "Cup winners", "Holiday hours" };
		for (String t : titles) {
			NewsArea.add(App.server, -4, t);
		}
		NewsArea.add(App.server, -1, "Karaoke night");
		NewsArea.add(App.server, -3, "Spring festival");
		Social.openBlogHome(app, "reader");
		Social.tapHome(app, 10);
		assertTrue(app.waitFor(NewsPage.class));
		assertTrue(App.texts().contains("Spring festival") && !App.texts().contains("Karaoke night"));
		app.menu(2);
		assertTrue(app.waitFor(GroupScreen.class));
		app.tap(App.button(GroupScreen.getInstance(), "entertainmentClicked", null));
		assertTrue(app.waitFor(NewsPage.class));
		assertTrue(App.texts().contains("Karaoke night") && !App.texts().contains("Spring festival"));
		app.menu(2);
		assertTrue(app.waitFor(GroupScreen.class));
		app.tap(App.button(GroupScreen.getInstance(), "newsClicked", null));
		assertTrue(app.waitFor(NewsPage.class));
		String first = App.texts();
		assertTrue(first.contains("Tet tournament") && first.contains("Weekly prizes") && first.contains(" 1/2"));
		assertFalse(first.contains("Cup winners") || first.contains("Karaoke night"));

		app.tap(App.button(NewsPage.getInstance(), "onNaviButtonClicked", Integer.valueOf(1)));
		String second = App.texts();
		assertTrue(second.contains("Cup winners") && second.contains("Holiday hours") && second.contains(" 2/2"));
		assertFalse(second.contains("Tet tournament"));

		app.tap(App.button(NewsPage.getInstance(), "onSearchBtnClicked", null));
		Social.answer(app, "cup");
		String found = App.texts();
		assertTrue(found.contains("Chess cup final") && found.contains("Cup winners"));
		assertFalse(found.contains("Holiday hours") || found.contains("Server update"));
	}
}
