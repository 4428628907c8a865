package app.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.blog.PhotoCache;
import app.blog.Social;
import app.game.group.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widget.EditBox;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GroupEditTest {
	@Test
	public void theOwnerChangesTheSloganAndLogoAndTheListShowsThem() throws Exception {
		App app = App.start();
		App.server.addAccount("olga", "secret");
		server.GroupArea.of(App.server).addGroup(App.server, "olga", "Book Club");
		Groups.open(app, "olga");
		Groups.option(app, FundCard.class, "Book Club", 3);
		GroupCreateDialog dialog = app.waitForNode(GroupCreateDialog.class);
		app.tick(1000);
		app.type(App.find(dialog, EditBox.class, 0), "We read on Sundays");
		app.tapAt(App.button(dialog, "onBtAttachCliked", null), 0.5f, 0.5f);
		Social.option(app, 0);
		// the camera app hands the picture back in the extra the code reads (its name is a hidden string)
		android.content.Intent capture = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		shadowOf(app.activity).receiveResult(capture, android.app.Activity.RESULT_OK,
				new android.content.Intent().putExtra("AwAZBA==", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
		app.tick(500);
		app.tap(App.button(dialog, "onBtPostCliked", null));
		app.tick(1000);
		Social.closeBox(app);
		assertFalse(App.texts().contains("We read on Sundays"));
		app.tap(App.button(GroupListScreen.getInstance(), "1"));
		app.tick(1000);
		assertTrue(App.texts().contains("We read on Sundays"));
		assertTrue(App.texts().contains("Book Club"));
		int logo = (Integer) Groups.state("Book Club").get("logo");
		byte[] sent = (byte[]) Groups.state("Book Club").get("logoBytes");
		assertTrue(sent.length > 0);
		// the list's frame art is missing, so it is 0 px high and never draws its card: show it as its draw does (fetches its logo)
		app.waitForNode(FundCard.class).onAppear();
		app.tick(1500);
		byte[] shown = PhotoCache.getInstance().findCacheItem(logo, (byte) 1).data;
		assertArrayEquals(sent, java.util.Arrays.copyOfRange(shown, 13, shown.length));
	}
}
