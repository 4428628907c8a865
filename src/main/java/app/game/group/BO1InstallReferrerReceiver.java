/*
 * Handles install referrer broadcasts: it may store an inviter value, stores a "cp=" value when
 * the extras contain one, and hands the device id with all the extras to a background task. Stored
 * values are read back by the static getters, with getCp falling back to a bundled raw resource.
 * postData sends the device id and extras text to a fixed URL as a form-encoded POST.
 */
package app.game.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import codec.StringDecoder;

import com.os.danhbai.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import utils.FileUtils;

public class BO1InstallReferrerReceiver extends BroadcastReceiver {
    private static final String cpFileKey = StringDecoder.getInstance().decode("BBEPDAUGCQo=");
    private static final String inviterFileKey = StringDecoder.getInstance().decode("Dg8bDBYMFQ0HAggPCA==");
    private String channelId = "10";
    private String serverUrl = StringDecoder.getInstance().decode("MiBAUVFbV19fVlJMXA==");

    public static String getCp() {
        String defaultCp = CryptoUtils.getTextFromFile(AppDelegate.getInstance(), R.raw.cp);
        String referrerCP = FileUtils.readFromFile(AppDelegate.getInstance(), cpFileKey);
        // The value taken from a referrer wins over the bundled default only when it is non-empty.
        return referrerCP.length() > 0 ? referrerCP : defaultCp;
    }

    private String getCpFromIntent(String referrer) {
        String cp = "";
        int pos;
        // Returns everything after the first "cp=", e.g. "a=1&cp=77" gives "77", and "" when there
        // is no match or the text is three characters or fewer.
        if (referrer.length() > 3) {
            pos = referrer.indexOf("cp=");
            if (pos >= 0) {
                cp = referrer.substring(pos + 3, referrer.length());
            }
        }
        return cp;
    }

    public static String getInviter() {
        return FileUtils.readFromFile(AppDelegate.getInstance(), inviterFileKey);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String referrer = intent.getExtras().getString(StringDecoder.getInstance().decode("FQQLABAbAh0="));
            // Stores an inviter only when the referrer starts with the decoded prefix and is
            // neither the channel value nor that value plus "#0"; the stored value is the referrer
            // minus its first eight characters.
            if ((referrer == null || (!referrer.equals(StringDecoder.getInstance().decode("BBEEAV8=") + channelId) && !referrer
              .equals(StringDecoder.getInstance().decode("BBEEAV8=") + channelId + "#0")))
                && referrer.indexOf(StringDecoder.getInstance().decode("Dg8bDBYMFVI=")) == 0) {
                referrer = intent.getStringExtra(StringDecoder.getInstance().decode("FQQLABAbAh0="));
                referrer = referrer.substring(8);
                FileUtils.writeToFile(referrer, AppDelegate.getInstance(), inviterFileKey);
            }
        } catch (Exception e) {

        }

        try {
            String sysId = CryptoUtils.getSysId(AppDelegate.getInstance());
            String text = "";

            try {
                Bundle extras = intent.getExtras();

                // Joins every extra as key=value with "&" between pairs and none at the end, e.g.
                // {a:"1", b:"2"} becomes "a=1&b=2", in the key set's iteration order.
                Set<String> ks = extras.keySet();
                Iterator<String> iterator = ks.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = extras.getString(key);
                    if (iterator.hasNext()) {
                        text += key + "=" + value + "&";
                    } else {
                        text += key + "=" + value;
                    }
                }
            } catch (Exception e) {

            }
            try {
                String cp = getCpFromIntent(text);
                // Only a non-empty cp is written, so an earlier stored value is kept when this
                // referrer has none.
                if (cp != null && !cp.equals("")) {
                    FileUtils.writeToFile(cp, AppDelegate.getInstance(), cpFileKey);
                }
            } catch (Exception e) {

            }

            // The upload runs on a new thread so network work stays off the thread that called
            // onReceive; any failure up to here is swallowed.
            Thread t = new Thread(new PostDataTask(this, sysId, text));
            t.start();
        } catch (Exception e) {
        }
    } // end onReceive

    public void postData(String sysId, String text) {
        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
          StringDecoder.getInstance().decode("DxUZFVhGSAgPCAIDBAINBwJBGAtIAAMBEAYOCzEECQABHBEdDgxAFQ8R"));

        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(StringDecoder.getInstance().decode("DgwIDA=="), sysId));
            nameValuePairs.add(new BasicNameValuePair(StringDecoder.getInstance().decode("FQQLABAbAh0="), text));
            // Sends two form fields, the device id and the joined extras text; protocol and I/O
            // errors are ignored, so nothing is retried.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            httpclient.execute(httppost);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }
}
