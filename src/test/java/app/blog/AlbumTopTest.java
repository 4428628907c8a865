package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AlbumTopTest {
	@Test
	public void theSecondAlbumIsSetOnTopAfterTheConfirmation() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.area().album(App.server, "alicia", "trip");
		Social.area().album(App.server, "alicia", "home");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		app.waitForNode(AlbumItem.class);
		assertEquals("trip", top().getAlbum_title());
		Social.pick(app, App.find(BlogAlbumPage.getInstance(), AlbumItem.class, 0));
		Social.option(app, 6);
		Social.confirm(app);
		app.tick(1000);
		assertEquals(Arrays.asList("home", "trip"), Social.area().albums(App.server, "alicia"));
		assertEquals("home", top().getAlbum_title());
	}

	/** The album row shown at the top of the list (the list adds its rows from the bottom up). */
	static AlbumItem top() {
		AlbumItem top = null;
		for (int i = 0; App.find(BlogAlbumPage.getInstance(), AlbumItem.class, i) != null; i++) {
			AlbumItem row = App.find(BlogAlbumPage.getInstance(), AlbumItem.class, i);
			if (top == null || row.getPosition().b > top.getPosition().b) {
				top = row;
			}
		}
		return top;
	}
}
