package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AvatarUploadTest {
	@Test
	public void aPictureFromTheGalleryOrTheCameraBecomesMyAvatar() throws Exception {
		App app = App.start();
		App.server.addAccount("paula", "secret");
		app.logIn("paula", "secret");
		UserProfilePanel panel = ProfileEditTest.open(app);
		int before = panel.accountAvatar.photoId;
		choose(app, panel, 3);
		ShadowActivity.IntentForResult chooser = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(1, chooser.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/9");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(app.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		UserProfilePanel again = reopen(app, panel);
		assertNotEquals(before, again.accountAvatar.photoId);
		for (int i = 0; i < 100 && again.accountAvatar.photo == null; i++) {
			app.tick(100);
		}
		assertNotNull(again.accountAvatar.photo);
		assertEquals(12f, again.accountAvatar.photo.getContentSize().a, 0.01f);
		// the camera's picture comes back in the result's extras, under the key the app reads
		choose(app, again, 2);
		ShadowActivity.IntentForResult camera = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(2, camera.requestCode);
		Bitmap shot = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		shadowOf(app.activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(codec.StringDecoder.getInstance().decode("AwAZBA=="), shot));
		assertNotEquals(again.accountAvatar.photoId, reopen(app, again).accountAvatar.photoId);
	}

	/** The photo button's menu, item 2 (camera) or 3 (file). Placeholder art: the popup's close button, the balance
	 * button and the tabs cover all of the photo, so the photo button is pressed as its tap does. */
	static void choose(App app, UserProfilePanel panel, int item) {
		((widget.ImageButton) panel.accountAvatar.getParent()).activate();
		widget.OptionMenu source = app.waitForNode(widget.OptionMenu.class);
		for (int i = 0; i < 40 && source.getScale() < 1; i++) {
			app.tick(50);
		}
		app.tap(source.getItem(item));
	}

	/** Once the upload is answered: its notice dismissed, the profile closed and opened again. */
	static UserProfilePanel reopen(App app, UserProfilePanel panel) {
		app.tick(1000);
		ProfileEditTest.dismiss(app, NotifyBox.class);
		app.tapAt(App.find(panel.getParent(), widget.ButtonSprite.class, 0), 0.5f, 0.2f); // the close button, below the photo
		app.tick(500);
		return ProfileEditTest.open(app);
	}
}
