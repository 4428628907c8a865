// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal): registers nothing and hands back no push token.
package com.onesignal;

import android.content.Context;

public class OneSignal {
	public static class Builder {
		private boolean autoPromptLocation;
		private aw openedHandler;

		Builder() {
		}

		public Builder setAutoPromptLocation(boolean autoPromptLocation) {
			this.autoPromptLocation = autoPromptLocation;
			return this;
		}

		public Builder setNotificationOpenedHandler(aw handler) {
			openedHandler = handler;
			return this;
		}

		public void init() {
			notificationOpenedHandler = openedHandler;
		}
	}

	private static aw notificationOpenedHandler;
	private static boolean inForeground;

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static void onPaused() {
		inForeground = false;
	}

	public static void onResumed() {
		inForeground = true;
	}
}
