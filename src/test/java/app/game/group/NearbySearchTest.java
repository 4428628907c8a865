package app.game.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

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
		LocationManager locations = (LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(21.0);
		here.setLongitude(105.8);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 9);
		PlayerSearchPanel panel = app.waitForNode(PlayerSearchPanel.class);
		app.type(App.find(panel, widget.TextInputSprite.class, 0), "bob");
		app.tap(App.button(panel, "onSearchGPSButtonClicked", null));
		assertTrue(app.waitFor(PlayerListPanel.class));
		app.tick(500);
		assertTrue(App.texts().contains("bobbie"));
		assertFalse(App.texts().contains("bobcat"));
	}
}
