// Stand-in for the Facebook SDK's com.facebook.Settings: SDK start-up.
package com.facebook;

import android.content.Context;

public final class Settings {
	public interface InitializeCallback {
		void onInitialized();
	}

	private static boolean initialized;

	public static synchronized boolean isInitialized() {
		return initialized;
	}

	public static void sdkInitialize(Context context, InitializeCallback callback) {
		synchronized (Settings.class) {
			initialized = true;
		}
		if (callback != null)
			callback.onInitialized();
	}
}
