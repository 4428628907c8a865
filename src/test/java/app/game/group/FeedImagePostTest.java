package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.CommentedPostItem;
import app.blog.FeedComposer;
import app.blog.Social;
import widget.ButtonSprite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FeedImagePostTest {
	@Test
	public void aPostWithAPictureFromTheGalleryKeepsThePicture() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 0);
		assertTrue(app.waitFor(GroupFeedScreen.class));
		FeedComposer composer = app.waitForNode(FeedComposer.class);
		app.tap(App.find(composer, ButtonSprite.class, 0));
		Social.option(app, 1);
		Intent chooser = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://media/external/images/media/9");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		app.tick(1000);
		composer = app.waitForNode(FeedComposer.class);
		app.type(composer.getTextArea(), "look");
		app.tap(App.find(composer, ButtonSprite.class, 1));
		app.tick(1000);
		assertEquals(Arrays.asList("look"), Social.area().wall(App.server, "alicia"));
		assertEquals(1, Social.area().photos.size());
		assertNotEquals(-1, app.waitForNode(CommentedPostItem.class).secondaryPhotoId);
	}
}
