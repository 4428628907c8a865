/*
 * Writes device, push and server values into GameController statics at construction, and later
 * opens an external activity that carries two of them. Both constructors write the same five
 * fields. The five-argument form always sets isOnline to false, while the six-argument form copies
 * the given flag. sendSms builds a VIEW intent with encoded data, type and extra keys, and starts
 * it for result with request code 4.
 */
package app.game.group;

import android.content.Intent;
import android.net.Uri;
import codec.StringDecoder;

public class SmsInvite {

    public SmsInvite(String deviceId, String pushToken, BaseGroupScreen target, String host, String token) {
        GameController.deviceId = deviceId;
        GameController.pushToken = pushToken;
        GameController.previousScreen = target;
        GameController.serverHost = host;
        GameController.serverAddress = token;
        GameController.isOnline = false;
    }

    public SmsInvite(String deviceId, String pushToken, BaseGroupScreen target, String host, String token, boolean online) {
        GameController.deviceId = deviceId;
        GameController.pushToken = pushToken;
        GameController.previousScreen = target;
        GameController.serverHost = host;
        GameController.serverAddress = token;
        GameController.isOnline = online;
    }

    public void sendSms() {
        // Both bits 64 and 128 of the local user's flags must be clear. A masked value is either 0
        // or positive, so "<= 0" means the bit is clear; if either bit is set, a notice is shown
        // instead.
        if ((GameController.userData.flags & 64) <= 0 && (GameController.userData.flags & 128) <= 0) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(StringDecoder.getInstance().decode("FAweXw==")));
            intent.setType(StringDecoder.getInstance().decode("EQ8JSwMHAx0BDANMCQwQRgoCHUgUDB4="));
            // The extras carry the pushToken and deviceId that a constructor stored, so an
            // instance must be built before this is called.
            intent.putExtra(StringDecoder.getInstance().decode("FAweOgAGAxY="), GameController.pushToken);
            intent.putExtra(StringDecoder.getInstance().decode("BgUJFwcaFA=="), GameController.deviceId);
            AppDelegate.getInstance().startActivityForResult(intent, 4);
        } else {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText704, GameController.currentScreen);
        }
    }
}
