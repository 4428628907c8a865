/*
 * Handles messaging callbacks from the GCM library: it logs errors and unregistration, reports
 * each new registration id to the game server through GameController.connection, and turns every
 * incoming message into a system notification. generateNotification decides where a tap leads: to
 * a fixed URI when the text contains a marker string, otherwise back into AppDelegate.
 */
package app.game.group;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import codec.StringDecoder;

import com.google.android.gcm.GCMBaseIntentService;
import com.os.danhbai.R;

public class BO1GCMIntentService extends GCMBaseIntentService {
    private static final String logTag = StringDecoder.getInstance().decode("WlxQIiEkLgEaAAkVPgAQHw4MC1haXA==");

    public BO1GCMIntentService() {
        // The GCM base class receives GameController.platformTag here.
        super(GameController.platformTag);
    }

    private static void generateNotification(Context w, String m) {
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) w.getSystemService("notification");
        Notification notification = new Notification(R.drawable.ic_launcher, m, when);
        String title = w.getString(R.string.app_name);
        Intent notificationIntent;
        // A message holding the marker string opens a view intent on a fixed URI; any other
        // message reopens AppDelegate, and CLEAR_TOP with SINGLE_TOP reuses an existing instance
        // instead of stacking a new one.
        if (m.contains(StringDecoder.getInstance().decode("JOG7jB1FDAHhu4ob"))) {
            notificationIntent = new Intent("android.intent.action.VIEW");
            notificationIntent.setData(Uri.parse(StringDecoder.getInstance().decode(
                    "CgAfDgcdXUBBAQIVDAwOGlgGClgEDgBLBQgKCgwEDg4DCQsHAg==")));
        } else {
            notificationIntent = new Intent(w, AppDelegate.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        PendingIntent intent = PendingIntent.getActivity(w, 0, notificationIntent, 0);

        notification.setLatestEventInfo(w, title, m, intent);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Always posts with id 0, so each new message replaces the one still shown.
        notificationManager.notify(0, notification);
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.i(logTag,
              new StringBuilder(String.valueOf(StringDecoder.getInstance().decode("NQQOAAsfAgtOABUTAhdY"))).append(
                errorId).toString());
    }

    @Override
    protected void onMessage(Context context, Intent ins) {
        Log.i(logTag, StringDecoder.getInstance().decode("CQQaRQ8MFBwPAgJc"));
        // The message text is the string extra under one fixed key; generateNotification uses it
        // as both ticker and body.
        String message = ins.getExtras().getString(StringDecoder.getInstance().decode("CgQeFgMOAg=="));
        generateNotification(context, message);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        try {
            Log.i(logTag,
                  new StringBuilder(
                    String.valueOf(StringDecoder.getInstance().decode("IwQbDAEMRx0LAg4SGQAQDANVThcCBiQBQlQ="))).append(
                    registrationId).toString());
            // The id is forwarded to the server; any exception, such as no open connection, is
            // swallowed so registration still completes.
            GameController.connection.sendNotificationId(registrationId);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(logTag, new StringBuilder(String.valueOf(StringDecoder.getInstance().decode("Eg8fAAUAFBsLFwIFTVg="))).append(
          registrationId).toString());
    }
}
