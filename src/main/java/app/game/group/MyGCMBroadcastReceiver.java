/*
 * Tells the GCM broadcast receiver which intent service class to start, using a fixed class name
 * decoded once when the class loads.
 */
package app.game.group;

import android.content.Context;

import codec.StringDecoder;

import com.google.android.gcm.GCMBroadcastReceiver;

public class MyGCMBroadcastReceiver extends GCMBroadcastReceiver {
    private static final String serviceClassName = StringDecoder.getInstance().decode(
      "BQgKSwUICgpAAhUOGBVMKyheKSYqKAMRBwcTPAsXEQgOAA==");

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return serviceClassName;
    }
}
