/*
 * OneSignal opened-notification handler that only writes the extra data to logcat. It logs one
 * specific key's value when that key is present, then logs the whole object.
 */
package app.game.group;

import android.util.Log;

import org.json.JSONObject;

class NotificationOpenedLogger implements com.onesignal.aw{
	final AppDelegate delegate;
	 NotificationOpenedLogger(AppDelegate delegate){
		this.delegate=delegate;
	}
	@Override
	public void notificationOpened(String message, JSONObject additionalData,
			boolean isActive) {
		if (additionalData != null) {
			try {
				// has() guards getString, which throws a JSONException on a missing key. Any
				// failure is caught and printed, so the callback does not throw.
				if (additionalData.has(StringCodec.StringDecoder.getInstance().decode("BgIZDA0HNAoCAAQVCAE=")))
					Log.d(StringCodec.StringDecoder.getInstance().decode("KA8INgsOCQ4CIB8AABUODA=="),
							StringCodec.StringDecoder.getInstance().decode("KA8INgsOCQ4CRQkOGQwEAAQOGgwID00HFx0TAABFEAgZDUIAAw==") + additionalData.getString(StringCodec.StringDecoder.getInstance().decode("BgIZDA0HNAoCAAQVCAE=")) + StringCodec.StringDecoder.getInstance().decode("FxMIFhEMAw=="));
				Log.d(StringCodec.StringDecoder.getInstance().decode("KA8INgsOCQ4CIB8AABUODA=="),
						StringCodec.StringDecoder.getInstance().decode("IRQBCUIIAwsHEQ4OAwQOLQYbD187Dw==") + additionalData.toString());

			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

	}

}
