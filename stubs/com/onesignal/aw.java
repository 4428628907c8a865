// Stand-in for OneSignal's obfuscated notification-opened handler interface (com.onesignal.aw).
package com.onesignal;

import org.json.JSONObject;

public interface aw {
	void notificationOpened(String message, JSONObject additionalData, boolean isActive);
}
