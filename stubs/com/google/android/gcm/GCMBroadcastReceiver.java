// Stand-in for the GCM client library's com.google.android.gcm.GCMBroadcastReceiver: passes each GCM intent to the app's service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {
	protected abstract String getGCMIntentServiceClassName(Context context);

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(service);
	}
}
