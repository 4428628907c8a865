package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SmsInviteTest {
	@Test
	public void anInvitationByPhoneGoesToTheHostAsAnSmsIntent() throws Exception {
		App app = App.start();
		App.server.addAccount("anna", "secret");
		app.logIn("anna", "secret");
		app.tap(App.find(GameController.currentScreen, PhotoSlot.class, 0).getParent());
		UserProfilePanel panel = app.waitForNode(UserProfilePanel.class);
		app.tick(1000);
		app.tap(App.find(panel, widget.TabButton.class, 2));
		// placeholder art leaves the popup small: the field and the send button (half below the screen) lie over the
		// lobby's bottom buttons, so each is tapped where no lobby button is under it
		app.typeAt(panel.phoneInput, 0.8f, "0912345678");
		app.tapAt(App.button(panel, "onBntInviteClick", null), 0.5f, 0.65f);
		NotifyBox box = app.waitForNode(NotifyBox.class);
		app.tick(500);
		app.tapAt(box.leftButton, 0.9f, 0.5f);
		Intent sms = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		assertNotNull(sms);
		assertEquals("0912345678", sms.getStringExtra("BgUJFwcaFA=="));
		assertEquals("anna invites you to play.", sms.getStringExtra("FAweOgAGAxY="));
	}
}
