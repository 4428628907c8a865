package app.game.group;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store's install referrer, delivered by the host to the receiver the manifest names: its channel goes with the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class InstallReferrerTest {
	@Test
	public void theReferrersChannelIsKeptAndSentWithTheLogin() throws Exception {
		App app = App.start();
		app.activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("FQQLABAbAh0=", "utm_source=store&cp=77"));
		app.tick(500);
		App.server.addAccount("referred", "secret");
		app.logIn("referred", "secret");
		assertTrue(App.server.device("referred"), App.server.device("referred").contains("77"));
	}
}
