package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import widget.GridList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AlbumCameraTest {
	@Test
	public void aPhotoTakenWithTheCameraGoesIntoTheAlbum() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.area().activate(App.server, "alicia");
		Social.area().album(App.server, "alicia", "trip");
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
		app.menu(1);
		Social.option(app, 0);
		Intent capture = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera app hands the picture back in the extra the code reads (its name is a hidden string)
		Intent taken = new Intent().putExtra("AwAZBA==", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(app.activity).receiveResult(capture, Activity.RESULT_OK, taken);
		app.tick(1000);
		assertEquals(1, Social.area().photos.size());
		assertNotNull(app.waitForNode(PhotoSlot.class));
	}
}
