package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class QuickPlayTest {
	@Test
	public void quickPlayLogsInWithTheDevicesAccount() throws Exception {
		App app = App.start();
		shadowOf(AccountManager.get(app.activity)).addAccount(new Account("me@device", "BA4ASwUGCAgCAA=="));
		shadowOf(app.activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
		assertTrue(app.waitFor(LoginScene.class));
		app.tap(App.button(LoginScene.getInstance(), "bottomButtonLabel"));
		assertTrue(app.waitFor(GroupScreen.class));
		assertEquals("me@device", GameController.userData.accountName);
	}
}
