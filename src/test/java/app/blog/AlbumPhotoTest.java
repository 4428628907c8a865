package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import app.game.group.GameController;
import widget.OptionMenu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AlbumPhotoTest {
	@Test
	public void aNewAlbumGetsAPhotoFromTheGalleryAndShowsIt() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.area().activate(App.server, "alicia");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		menu(app, 0);
		Social.answer(app, "trip");
		assertTrue(app.waitFor(AlbumScreen.class));
		assertTrue(App.texts().contains("trip"));
		OptionMenu source = app.waitForNode(OptionMenu.class);
		app.tick(1000); // the menu grows from scale 0: a tap while it grows misses its items
		app.tap(source.getItem(1));
		Intent chooser = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		app.tick(1000);
		assertEquals(1, Social.area().photos.size());
		// the album's grid gets no columns from the 64-point blank of its missing frame art: the photo comes back
		// as the album's cover on the album list, opened again from the social home
		menu(app, 4);
		assertTrue(app.waitFor(BlogMainMenu.class));
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		AlbumItem album = app.waitForNode(AlbumItem.class);
		java.lang.reflect.Field cover = AlbumItem.class.getDeclaredField("presentPhoto");
		cover.setAccessible(true);
		for (int i = 0; i < 100 && cover.get(album) == null; i++) {
			app.tick(100);
		}
		assertNotNull(cover.get(album));
	}

	/** The screen's context menu opened with the title bar's menu button, then its item tapped. */
	static void menu(App app, int id) {
		app.tick(1000);
		app.tap(GameController.titlePanel.getChildByTag(12578824));
		app.tap(app.waitForNode(widget.ContextMenu.class).getItem(id));
	}
}
