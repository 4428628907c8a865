/*
 * Once the Facebook SDK finishes initializing, logs an app activation through the delegate's
 * application context and AppDelegate.appId.
 */
package app.game.group;

import com.facebook.AppEventsLogger;
import com.facebook.Settings.InitializeCallback;

class FacebookActivateListener implements InitializeCallback{
	final AppDelegate delegate;
	 FacebookActivateListener(AppDelegate delegate){
		this.delegate=delegate;
	}
	@Override
	public void onInitialized() {
		AppEventsLogger.activateApp(delegate.getApplicationContext(), AppDelegate.appId);
	}
}
