package utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.game.group.GameController;
import codec.StringDecoder;

// Shares GameController.lastNotice (set by SocialHelper.googleplus) through the share apps of the device, then closes.
public class GPlusActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType(StringDecoder.getInstance().decode("EwQVEU0ZCw4HCw=="));
		share.putExtra(Intent.EXTRA_TEXT, GameController.lastNotice);
		try {
			startActivity(Intent.createChooser(share, null));
		} catch (Exception e) {
		}
		finish();
	}
}
