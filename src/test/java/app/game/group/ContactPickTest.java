package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ContactPickTest {
	@Test
	public void aContactPickedOnTheInviteTabPutsItsPhoneInTheField() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		App app = App.start();
		App.server.addAccount("carla", "secret");
		app.logIn("carla", "secret");
		UserProfilePanel panel = ProfileEditTest.open(app);
		app.tap(App.find(panel, widget.TabButton.class, 2));
		// placeholder art leaves the popup small: the contact button's lower part lies over the lobby's bottom buttons
		app.tapAt(App.button(panel, "onBtnAddContactPhoneClick", null), 0.5f, 0.85f);
		ShadowActivity.IntentForResult pick = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(3, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5");
		shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		app.tick(200);
		assertEquals("0987654321", panel.phoneInput.getText());
	}

	/** The host's contacts: contact 5 has one phone number. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && args != null && "5".equals(args[0])) {
				phones.addRow(new Object[] { "0987654321" });
			}
			return phones;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
