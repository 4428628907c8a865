package app.game.group;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.CommentedPostItem;
import app.blog.Social;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PhotoReportTest {
	@Test
	public void anotherPlayersPictureOnMyWallIsViewedAndReported() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		int photo = Social.area().post(App.server, "alicia", "bobbie", "look", png.toByteArray());
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 0);
		assertTrue(app.waitFor(GroupFeedScreen.class));
		Social.pick(app, app.waitForNode(CommentedPostItem.class));
		Social.option(app, 4);
		assertTrue(app.waitFor(PhotoViewScene.class));
		app.tick(1000);
		app.menu(3);
		app.tick(1000);
		assertTrue(App.texts().contains("Report on photo " + photo + " received."));
	}
}
