// Stand-in for the Facebook SDK's com.facebook.AppEventsLogger: notes which app is active, sends nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	private static String activeAppId;

	public static void activateApp(Context context, String applicationId) {
		activeAppId = applicationId;
	}

	public static void deactivateApp(Context context) {
		activeAppId = null;
	}
}
