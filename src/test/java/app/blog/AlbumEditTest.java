package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AlbumEditTest {
	@Test
	public void anAlbumIsRenamedThenDeleted() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.area().album(App.server, "alicia", "trip");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		Social.pick(app, app.waitForNode(AlbumItem.class));
		Social.option(app, 2);
		Social.answer(app, "holiday");
		app.tick(1000);
		assertEquals(Arrays.asList("holiday"), Social.area().albums(App.server, "alicia"));
		assertTrue(App.texts().contains("holiday"));
		assertFalse(App.texts().contains("trip"));
		Social.pick(app, App.find(BlogAlbumPage.getInstance(), AlbumItem.class, 0));
		Social.option(app, 1);
		Social.confirm(app);
		app.tick(1000);
		assertTrue(Social.area().albums(App.server, "alicia").isEmpty());
		assertNull(App.find(BlogAlbumPage.getInstance(), AlbumItem.class, 0));
	}
}
