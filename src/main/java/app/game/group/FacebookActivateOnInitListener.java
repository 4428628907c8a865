/*
 * After the Facebook SDK initializes, logs an app activation using the delegate's application
 * context and the shared appId.
 */
package app.game.group;

import com.facebook.AppEventsLogger;
import com.facebook.Settings.InitializeCallback;

class FacebookActivateOnInitListener implements InitializeCallback{
	final AppDelegate delegate;
	 FacebookActivateOnInitListener(AppDelegate delegate){
		this.delegate=delegate;
	}
	@Override
	public void onInitialized() {
		AppEventsLogger.activateApp(delegate.getApplicationContext(), AppDelegate.appId);

	}
}
