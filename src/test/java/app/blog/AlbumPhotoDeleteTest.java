package app.blog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import widget.ButtonSprite;
import widget.GridList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AlbumPhotoDeleteTest {
	@Test
	public void aPhotoIsDeletedFromTheAlbumInEditMode() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Social.area().album(App.server, "alicia", "trip");
		Social.area().photo(App.server, "alicia", "trip", png.toByteArray());
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		// the photo bar's art is a 64-point blank, which gives the grid no column: three, as the real art would
		java.lang.reflect.Field grid = AlbumScreen.class.getDeclaredField("photoGrid");
		grid.setAccessible(true);
		java.lang.reflect.Field columns = GridList.class.getDeclaredField("columns");
		columns.setAccessible(true);
		columns.set(grid.get(AlbumScreen.getInstance()), 3);
		Social.pick(app, app.waitForNode(AlbumItem.class));
		Social.option(app, 0);
		assertTrue(app.waitFor(AlbumScreen.class));
		PhotoSlot slot = app.waitForNode(PhotoSlot.class);
		app.menu(0);
		app.tick(500);
		app.tap(App.find(slot, ButtonSprite.class, 0));
		Social.confirm(app);
		app.tick(1000);
		assertTrue(Social.area().photos.isEmpty());
		assertNull(App.find(AlbumScreen.getInstance(), PhotoSlot.class, 0));
	}
}
