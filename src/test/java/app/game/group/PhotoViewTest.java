package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.AlbumItem;
import app.blog.AlbumScreen;
import app.blog.BlogAlbumPage;
import app.blog.PhotoSlot;
import app.blog.Social;
import widget.GridList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PhotoViewTest {
	@Test
	public void aPhotoOfMyAlbumShowsAndBecomesMyAvatar() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.setFlags("alicia", 1 | 4);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Social.area().album(App.server, "alicia", "trip");
		int photo = Social.area().photo(App.server, "alicia", "trip", png.toByteArray());
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		// the photo bar's art is a 64-point blank, which gives the grid no column: three, as the real art would
		GridList grid = field(AlbumScreen.getInstance(), "photoGrid");
		java.lang.reflect.Field columns = GridList.class.getDeclaredField("columns");
		columns.setAccessible(true);
		columns.set(grid, 3);
		Social.pick(app, app.waitForNode(AlbumItem.class));
		Social.option(app, 0);
		assertTrue(app.waitFor(AlbumScreen.class));
		grid.selectedItem = app.waitForNode(PhotoSlot.class);
		App.locked(grid::onSelect);
		assertTrue(app.waitFor(PhotoViewScene.class));
		for (int i = 0; i < 100 && field(PhotoViewScene.getInstance(), "cachedPhoto") == null; i++) {
			app.tick(100);
		}
		p.a.h.j_2 shown = field(PhotoViewScene.getInstance(), "cachedPhoto");
		assertNotNull(shown);
		assertNotNull(shown.getParent());
		app.menu(2);
		app.tick(1000);
		assertEquals(photo, Social.area().avatar(App.server, "alicia"));
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
