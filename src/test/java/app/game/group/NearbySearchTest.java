package app.game.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.Social;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class NearbySearchTest {
	@Test
	public void aSearchNearbyFindsOnlyThePlayersNearTheHostsLocation() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		App.server.addAccount("bobbie", "secret");
		App.server.addAccount("bobcat", "secret");
		Social.area().locate(App.server, "bobbie", 21.03, 105.85);
		Social.area().locate(App.server, "bobcat", 10.80, 106.70);
		shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		final LocationManager locations = (LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE);
		final Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(21.0);
		here.setLongitude(105.8);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 9);
		PlayerSearchPanel panel = app.waitForNode(PlayerSearchPanel.class);
		app.type(App.find(panel, widget.TextInputSprite.class, 0), "bob");
		app.tap(App.button(panel, "onSearchGPSButtonClicked", null));
		// The fix comes while the search's own thread (LocationPollRunnable) waits for it; that thread sends 750 off the
		// main thread and then notes what it waits for. The stand-in answers once it has, as a real server's answer
		// comes later than that.
		synchronized (App.server) {
			App.locked(new Runnable() {
				public void run() {
					shadowOf(locations).simulateLocation(here);
					shadowOf(Looper.getMainLooper()).idle();
				}
			});
			for (long end = System.currentTimeMillis() + 10000; polling() && System.currentTimeMillis() < end; ) {
				Thread.sleep(1);
			}
		}
		assertTrue(app.waitFor(PlayerListPanel.class));
		app.tick(500);
		assertTrue(App.texts().contains("bobbie"));
		assertFalse(App.texts().contains("bobcat"));
	}

	static boolean polling() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement f : stack) {
				if (f.getClassName().equals("utils.LocationPollRunnable")) {
					return true;
				}
			}
		}
		return false;
	}
}
