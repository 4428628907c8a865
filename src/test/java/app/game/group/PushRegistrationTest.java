package app.game.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopArea;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PushRegistrationTest {
	@Test
	public void theRegistrationIdTheHostDeliversIsSentToTheServer() throws Exception {
		App app = App.start();
		App.server.addAccount("pushed", "secret");
		app.logIn("pushed", "secret");
		// the host hands GCM's registration intent to the service the manifest registers (the receiver names it by a
		// hidden string, which stays a placeholder here)
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-token-1");
		Robolectric.buildService(BO1GCMIntentService.class, registration).create().startCommand(0, 1);
		for (int i = 0; i < 20 && !ShopArea.pushIds.containsKey("pushed"); i++) {
			app.tick(200);
		}
		assertEquals("device-token-1", ShopArea.pushIds.get("pushed"));
	}
}
