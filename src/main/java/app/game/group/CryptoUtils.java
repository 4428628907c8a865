/*
 * Gathers the static helpers the game uses: MD5 hex digests, a chained character substitution over
 * a fixed alphabet, password-based decryption of bundled asset files, big-endian packing of bytes
 * into int and long, text measuring and emoticon mapping, sprite and scroll-view building, input
 * validators, and device and network queries. Each method is a separate static call. The shared
 * state is the decoded password, salt, alphabet and account-type strings, plus GameController
 * fields such as uiScale, screenScale, emoticons and userData, which are read at call time.
 * decryptFile depends on makeCipher, byteToLong builds on byteToInt and subArray, and getWidthEP
 * expects text that adaptEmotionText has already mapped.
 */
package app.game.group;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import app.cards.TitledSprite;
import widget.TextStyle;

public class CryptoUtils {

    /**
     * Decoded once at class load and passed to makeCipher by decryptFile. It is public and not
     * final, so reassigning it changes the key for every later decryptFile call.
     */
    public static String password = StringCodec.StringDecoder.getInstance().decode("BQgKAw0R");
    /**
     * Fed to PBEParameterSpec in makeCipher together with the iteration count 42. Changing it
     * makes assets encrypted with the current salt impossible to decrypt.
     */
    private static final byte[] salt = { (byte)0x00,
            (byte)0x00, (byte)0x00, (byte)0x00,
            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };

    /**
     * Hashes the platform-default-charset bytes and builds 32 lowercase hex chars. OR-ing 0x100
     * forces three hex digits so substring(1,3) keeps a leading zero: byte 0x0A becomes 0x10A,
     * then "10a", then "0a". Returns null only when MD5 is unavailable.
     */
    public static String MD5(String s) {
        String result = null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                buffer.append(Integer.toHexString(digest[i] & 0xff | 0x100).substring(1, 3));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {}
        return result;
    }

    // Replaces each emoticon code by a single char starting at 0x4000 (its index in the code table)
    public static String adaptEmotionText(String s) {
        int length = s.length();
        StringBuffer buffer = new StringBuffer(s);
        int outPos = 0;
        int inPos = 0;
        while (inPos < length) {
            // Compares at most the next four chars, upper-cased, with each code. When several
            // codes match, the loop keeps the highest index, so table order decides between a code
            // and a longer code that starts the same way.
            String head = s.substring(inPos, length > inPos + 4 ? inPos + 4 : length).toUpperCase();
            int found = -1;
            // Only the first 25 entries of GameController.emoticons are checked.
            for (int i = 0; i < 25; i++) {
                if (head.startsWith(GameController.emoticons[i])) {
                    found = i;
                }
            }
            if (found == -1) {
                outPos++;
                inPos++;
            } else {
                String code = GameController.emoticons[found];
                found += 16384;
                buffer.setCharAt(outPos, (char) found);
                buffer.replace(outPos + 1, code.length() + outPos, "");
                inPos += code.length();
                outPos++;
            }
        }
        return buffer.toString();
    }

    /**
     * A string that fits is returned unchanged. Otherwise prefixes grow one char at a time, and
     * the first one longer than one char that measures over maxWidth is cut back by one char. The
     * result keeps at least one char, and each step measures the text again.
     */
    public static String adaptTextByWidth(String s, float maxWidth, String fontName, int fontSize) {
        if (!(p.a.i.c_2.calculateTextSize(s, fontName, fontSize).a <= maxWidth)) {
            for (int i = 1; i < s.length(); i++) {
                if (p.a.i.c_2.calculateTextSize(s.substring(0, i), fontName, fontSize).a > maxWidth && i > 1) {
                    i--;
                    s = s.substring(0, i);
                    return s;
                }
            }
            return s;
        }
        return s;
    }

    /**
     * Reads data[0..3] big-endian. Each mask removes the sign extension of the promoted byte: for
     * {0,0,1,0xFF}, 0xFF promotes to 0xFFFFFFFF, is masked to 0xFF, and the result is 0x1FF = 511.
     * Fewer than four bytes throws ArrayIndexOutOfBoundsException.
     */
    public static int byteToInt(final byte[] data) {
        final int masks[] = { 0xFF000000, 0x00FF0000, 0x0000FF00, 0x000000FF};

        int result = 0;
        for (int i = 0; i < 4; i++)
            result |= (data[i] << ((3 - i) * 8)) & masks[i];

        return result;
    }

    /**
     * Same big-endian read as above, but over data[startIndex..startIndex+3].
     */
    public static int byteToInt(final byte[] data, final int startIndex) {
        final int masks[] = { 0xFF000000, 0x00FF0000, 0x0000FF00, 0x000000FF};

        int result = 0;
        for (int i = 0; i < 4; i++)
            result |= (data[i + startIndex] << ((3 - i) * 8)) & masks[i];

        return result;
    }

    /**
     * The high word comes from bytes 0-3 and the low word from bytes 4-7. The low word is masked
     * with 0xFFFFFFFFL so a negative int does not fill the upper half with ones: bytes FF FF FF FF
     * give -1, which becomes 0x00000000FFFFFFFF. The array needs at least eight bytes.
     */
    public static long byteToLong(final byte[] data) {

        long i1 = (long)byteToInt(data) << 32;
        long i2 = (long)byteToInt(subArray(data, 4, 4)) & 0xFFFFFFFFL;
        return i1 & 0xFFFFFFFF00000000L | i2;
    }
    /**
     * Removes every element whose index equals stDog.index. Each element must be a TitledSprite or
     * the cast throws.
     */
    public static void clearItemULayer(Vector list, TitledSprite stDog) {
        if (list.size() > 0) {
            TitledSprite temp = null;
            for (int i = 0; i < list.size(); i++)
            {
                temp = (TitledSprite)list.get(i);
                if (temp.index == stDog.index)
                {
                    list.remove(i);
                    // After a removal the next element shifts into slot i, so i is stepped back to
                    // test that element too; without this, adjacent matches would be skipped.
                    i--;
                }
            }
        }
    }

    /**
     * Returns a new array holding A's bytes and then B's bytes; neither input is changed.
     */
    public static byte[] concat(byte[] A, byte[] B) {
        int alen = A.length;
        int blen = B.length;
        byte[] C= new byte[alen+blen];
        for (int i=0; i < alen; i++) {
            C[i] = A[i];
        }
        for (int i= 0; i < blen; i++) {
            C[alen+i] = B[i];
        }
        return C;
    }
    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        // width*height only sets the initial capacity; the stream grows as compress writes the
        // PNG.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Builds a node from three copies of texture s. The left piece shows the first width1*uiScale
     * of the texture and the right piece shows the last width2*uiScale. The middle piece takes the
     * strip between them, leaving one unit off each edge, and its content-size width is set to
     * (width1+width2+width3)*uiScale.
     */
    public static p.a.h.h_2 create3PatchSprite(String s, float width1, float width2, float width3) {
        p.a.h.h_2 mainNode = p.a.h.h_2.node();
        p.a.h.j_2 sprL = p.a.h.j_2.sprite(s);
        mainNode.setContentSize(p.a.m.f_2.make((width1 + width3 + width2) * GameController.uiScale, sprL.getContentSize().b));
        sprL.setTextureRect(p.a.m.d_2.make(0, 0, width1 * GameController.uiScale, sprL.getContentSize().b));
        sprL.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        sprL.setPosition(p.a.m.c_2.ccp(0, 0));
        p.a.h.j_2 sprR = p.a.h.j_2.sprite(s);
        sprR.setTextureRect(p.a.m.d_2.make(sprR.getContentSize().a - width2 * GameController.uiScale, 0, width2 * GameController.uiScale, sprR.getContentSize().b));
        sprR.setAnchorPoint(p.a.m.c_2.ccp(1, 0));
        // Anchored at its right edge, so its x is the node's width times screenScale, while the
        // middle piece below is placed at width1 as given.
        sprR.setPosition(p.a.m.c_2.ccp(mainNode.getContentSize().a * GameController.screenScale, 0));
        p.a.h.j_2 sprC = p.a.h.j_2.sprite(s);
        sprC.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        sprC.setPosition(p.a.m.c_2.ccp(width1, 0));
        sprC.setTextureRect(p.a.m.d_2.make((width1 + 1) * GameController.uiScale, 0, sprC.getContentSize().a - (width1 + width2 + 2) * GameController.uiScale, sprL.getContentSize().b));
        mainNode.addChild(sprC);
        mainNode.addChild(sprL);
        mainNode.addChild(sprR);

        // The middle strip is stretched with setScaleX so its width becomes width3*uiScale. A
        // width3 of zero or less hides it, leaving only the two caps.
        if (width3 > 0) {
            sprC.setScaleX(width3 * GameController.uiScale / sprC.getContentSize().a);
            sprC.setVisible(true);
        } else {
            sprC.setVisible(false);
        }
        return mainNode;
    }

    /**
     * The content offset is (viewSize.b - node height) * screenScale, using the .b components. For
     * example, 400 and 1000 at screenScale 1 give an offset of -600. The content size is copied
     * from the node before the node is added as a child.
     */
    public static p.a.d.a.b_2 createScrollViewForNode(p.a.f.b_2 node1, p.a.m.f_2 viewSize) {
        p.a.d.a.b_2 sv = p.a.d.a.b_2.view(p.a.m.f_2.zero());
        node1.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        sv.setContentOffset(p.a.m.c_2.ccp(0, viewSize.b *
                GameController.screenScale - node1.getContentSize().b *
                GameController.screenScale));
        sv.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        sv.setPosition(p.a.m.c_2.ccp(0, 0));
        sv.setViewSize(viewSize);

        sv.l = 0x2;
        sv.setContentSize(node1.getContentSize());
        sv.addChild(node1);

        return sv;
    }
    /**
     * Shared by encrypt and decrypt, which work only on index positions within it. Both assume
     * every input char occurs in it.
     */
    static String alphabet = StringCodec.StringDecoder.getInstance().decode("ST5GSFNbVFtbU1BZVFUDCwQLCwMACQQPCQUKAQEVFhMeERcfEBcXHyYjLiEnLyAnJy8sLSArLTk2PT0xMjc6PTsz");

    /**
     * Undoes encrypt. Each plain index is the cipher char's index minus the previous cipher char's
     * index, starting from half the alphabet length, with one wrap by adding the length. With
     * length 10, fp starts at 5, and cipher indices 8 and 2 give 8-5=3, then 2-8=-6, which wraps
     * to 4.
     */
    public static String decrypt(String s) {
        String s1 = "";
        int fp = alphabet.length() / 2;
        for(char chr : s.toCharArray()) {
            int ec = alphabet.indexOf(chr);
            int dc = ec - fp;
            if (dc < 0) {
                dc += alphabet.length();
            }
            s1 += alphabet.charAt(dc);
            fp = alphabet.indexOf(chr);
        }
        return s1;
    }
    /**
     * Reads the whole asset into a buffer sized by available() and decrypts it with a decrypt-mode
     * cipher from makeCipher. The trailing padding is then stripped as shown below.
     */
    public static byte[] decryptFile(String s) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        InputStream is = AppDelegate.getInstance().getAssets().open(s);
        Cipher dCipher = makeCipher(CryptoUtils.password,false);
        byte[] encryptedData = new byte[is.available()];
        is.read(encryptedData);
        is.close();
        byte[] contentEncrypted = dCipher.doFinal(encryptedData);

        // remove padding
        int end = contentEncrypted.length - 1;
        // The last byte is read as signed, so only values 1 to 8 count as a pad length. For
        // example, a last byte of 3 drops the final three bytes, while 0 or any byte of 0x80 and
        // above leaves the data whole.
        int padLen = (int)contentEncrypted[end];
        if(padLen >= 1 && padLen <= 8){
            contentEncrypted = Arrays.copyOfRange(contentEncrypted, 0, end-padLen + 1);
        }
        return contentEncrypted;
    }
    /**
     * Each output index is the previous output index plus the plain char's index, taken mod the
     * length; one subtraction is enough because both are below the length. With length 10 and
     * plain indices 3 and 4, fp=5 gives 8, then 12-10=2. Chaining means changing one input char
     * alters all later output, and every '.' in the result then becomes '='.
     */
    public static String encrypt(String s) {
        String s1 = "";
        int fp = alphabet.length() / 2;
        int sp;
        for(char chr : s.toCharArray()) {
            sp = fp + alphabet.indexOf(chr);
            if (sp >= alphabet.length()) {
                sp -= alphabet.length();
            }
            s1 += alphabet.charAt(sp);
            fp = sp;
        }
        return s1.replace('.', '=');
    }
    /**
     * Any exception, from a malformed URL through connection and read errors, returns null and
     * bumps GameController.photoLoadFailures. Network access runs on the caller's thread.
     */
    public static byte[] getBytesFromURL(String p) {
        byte[] result = null;
        try {
            URL url = new URL(p);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            result = readBytes(input);
        } catch (Exception localIOException) {
            GameController.photoLoadFailures++;
        }

        return result;
    }
    /**
     * Inserts s every three digits from the right. For 1234567 with ',' the loop inserts at index
     * 4, giving "1234,567", then at 1, giving "1,234,567".
     */
    public static String getDisplayAmount(int min,char s) {
        StringBuffer buf = new StringBuffer(String.valueOf(min));
        for (int c = buf.length() - 3; c > 0; c -= 3) {
            buf.insert(c, s);
        }
        return buf.toString();
    }

    /**
     * The int fills the low 32 bits, taken as unsigned, and the byte fills bits 32-39. For
     * example, getLong(-1, (byte)1) is 0x1FFFFFFFF.
     */
    public static long getLong(int i, byte b) {
        return (long)i & 0xffffffffL | ((long)b & 0xffL) << 32;
    }

    /**
     * Uses an explicitly named charset, and formats the digest as a positive BigInteger through a
     * decoded format string. Unlike MD5, it throws IllegalStateException instead of returning
     * null.
     */
    public static String getMD5(String txt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(txt.getBytes(Charset.forName(StringCodec.StringDecoder.getInstance().decode("MjUrSFo="))));

            byte messageDigest[] = digest.digest();

            return String.format(Locale.ROOT, StringCodec.StringDecoder.getInstance().decode("QlFeVxo="), new BigInteger(1, messageDigest));

        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    /**
     * A positive min is returned as is. Otherwise the bet is picked from the user's money tiers:
     * money 5000 gives 100, and money 99 gives 0.
     */
    public static int getMinBet(int min) {

        if (min <= 0) {
            if (GameController.userData.money >= 10000) {
                min = 1000;
            } else if (GameController.userData.money >= 1000) {
                min = 100;
            } else if (GameController.userData.money >= 100) {
                min = 10;
            } else {
                min = 0;
            }
        }
        return min;
    }
    public static long getSizeInBytes(Bitmap b) {
        // Row stride times height, so any row padding is counted.
        return b.getRowBytes() * b.getHeight();
    }

    /**
     * Any exception while reading the device id, such as a missing phone permission, returns a
     * decoded fallback string instead.
     */
    public static String getSysId(Activity activity) {
        String devideID = "";
        try {
            TelephonyManager mngr = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            devideID = mngr.getDeviceId();
        } catch (Exception e) {
            devideID = StringCodec.StringDecoder.getInstance().decode("VlBcVE9ZV19e");
        }
        return devideID;
    }

    /**
     * Passed to getAccountsByType in getSystemAccountName.
     */
    private static String accountType = StringCodec.StringDecoder.getInstance().decode("BA4ASwUGCAgCAA==");

    public static String getSystemAccountName(Activity activity) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType(accountType);
        String email = "";
        for (int i = 0; i < accounts.length; i++) {
            // Takes the first account whose name is null or non-empty, so the result can be null.
            // It returns "" when there is no such account.
            if (accounts[i].name == null || !accounts[i].name.equals("")) {
                email = accounts[i].name;
                break;
            }
        }
        return email;
    }
    /**
     * Reads the raw resource char by char with the default charset. On any failure before the text
     * is built it returns "". Both streams are closed in finally, and close errors are ignored.
     */
    public static String getTextFromFile(Context context ,int resId) {
        String text = "";
        InputStream resource = null;
        InputStreamReader in=null;
        try
        {
            /* get input stream */
            resource = context.getResources().openRawResource(resId);
            if (resource != null)
            {
                StringBuffer body = new StringBuffer();
                in = new InputStreamReader(resource);
                int ch;
                while ((ch = in.read()) != -1)
                {
                    body.append((char)ch);
                }
                text = body.toString();
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            try {
                if (resource != null)
                    resource.close();
                if(in!=null)
                    in.close();
            } catch (Exception e) {}
        }
        return text;
    }
    // Emoticon chars (0x4000 and above) count as a fixed width of 22 scaled units
    public static float getWidthEP(TextStyle ts,String s) {
        // Widths of ordinary-char runs between emoticons come from sizeWithFont. For "ab"+E+"c",
        // reaching E adds 22*uiScale plus the width of "ab" and sets anchor to 3; after the loop
        // the width of "c" is added.
        int sl = s.length();
        int anchor = 0;
        float xPos = 0;
        for (int isp = 0; isp < sl; isp++) {
            if (s.charAt(isp) >= 16384) {
                xPos += 22 * GameController.uiScale;
                if (anchor != isp)
                    xPos += sizeWithFont(s.substring(anchor,isp),ts).a;
                anchor = isp + 1;
            }
        }
        if (anchor < sl) {
            xPos += sizeWithFont(s.substring(anchor,sl),ts).a;
        }
        return xPos;
    }

    public static void goApp(String packageName, Context context) {
        // Only posts the work to the UI thread, so the call returns before the app is launched.
        AppDelegate.getInstance().runOnUiThread(new LaunchAppRunnable(context,packageName));
    }

    public static void goLink(String s) {
        // Posted to the UI thread like goApp, so the link opens after this returns.
        AppDelegate.getInstance().runOnUiThread(new LinkOpenRunnable(s));
    }

    public static short hashCodeShort(short ds,String s) {
        // % binds tighter than ^, so the result is (hash % 10000) ^ ds ^ 0xaf, cut to 16 bits. A
        // negative hash leaves a remainder between -9999 and 0.
        return (short) (s.hashCode() % 10000 ^ ds ^ 0xaf);
    }
    public static short hashCodeShort(short ds,int s) {
        // Same as the String overload, but uses the int itself and the constant 0xce.
        return (short) (s % 10000 ^ ds ^ 0xce);
    }

    /**
     * XORs each char with ds and 0x1d, keeping all 16 bits. Calling it again with the same ds
     * restores the input.
     */
    public static String hashCodeStr(short ds,String s) {
        String result = "";
        short a;
        for (int i = 0; i < s.length(); i++) {
            a = (short) s.charAt(i);
            a ^= ds;
            a ^= 0x1d;
            result += (char) a;
        }
        return result;
    }

    /**
     * Returns the index of the first char that, as a one-char string, equals pattern, or -1 when
     * the contains check fails or nothing matches.
     */
    public static int indexOf(String string, String pattern, int fromIndex) {
        if (string.contains(pattern)) {
            char[] sl = string.toCharArray();
            for (int ic = 0; ic < sl.length; ic++) {
                char[] cp = {sl[ic]};
                if (new String(cp).equals(pattern)) {
                    return ic;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppDelegate.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs an active network that is already connected; isOnline below also accepts one that
        // is still connecting.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    public static boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) AppDelegate.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Scans every installed application with flags 0, using the app context.
     */
    public static boolean isPackageExists(String packageName) {
        Context context = AppDelegate.getContext();
        for (ApplicationInfo packageInfo: context.getPackageManager().getInstalledApplications(0))
            if (packageInfo.packageName.equals(packageName)) return true;
        return false;
    }

    /**
     * Same scan as above, but through the given context.
     */
    public static boolean isPackageExists(String packageName, Context context) {
        for (ApplicationInfo packageInfo: context.getPackageManager().getInstalledApplications(0))
            if (packageInfo.packageName.equals(packageName)) return true;
        return false;
    }

    public static boolean isPhoneNumber(String str) {
        boolean blnValid = false;
        // Only 10 to 12 ASCII digits pass this point.
        if (str == null || str.length() < 10 || str.length() > 12) return false;
        for (int i=0;i<str.length();i++)
        {
            char c = str.charAt(i);
            if(c>'9' || c<'0') {
                return false;
            }
        }

        // Must start with "0" or "84", and some prefixes cap the length: "09" at 10, "849" at 11,
        // "01" at 11 and "841" at 12. So "0912345678" passes, while the 11-digit "09123456789"
        // fails.
        if((str.startsWith("0",0) ||str.startsWith("84",0))&&
                (!str.startsWith("09",0)|| str.length()<=10)&&
                (!str.startsWith("849",0)|| str.length()<=11)&&
                (!str.startsWith("01",0)|| str.length()<=11)&&
                (!str.startsWith("841",0)|| str.length()<=12)
                ) blnValid = true;

        return blnValid;
    }
    /**
     * Accepts 4 to 20 ASCII letters, digits, '.' or '_', with no leading digit: "9abc" fails and
     * "_ab1" passes.
     */
    public static boolean isValidAccountName(String str) {
        int len = str.length();
        if(len < 4 || len > 20) return false;
        for (int i=0;i<len;i++)
        {
            char c = str.charAt(i);
            if((!(c >= 48 && c <= 57)) && (!(c >= 65 && c <= 90)) && (!(c >= 97 && c <= 122)) && c != '.' && c != '_') {
                return false;
            }
        }
        char c = str.charAt(0);
        if(c >= 48 && c <= 57) {
            return false;
        }
        return true;
    }
    public static boolean isValidCardTextInput(String inputRule,String inputValue) {
        // split treats both '\' and ';' as separators and drops empty fields. Field 1 is the type,
        // 2 the minimum and 3 the maximum length, and a non-numeric field makes parseInt throw.
        // For example, "x;2;4;6" requires 4 to 6 digits.
        String[] rules = split(inputRule,"\\;");

        if (rules.length < 4) {
            return true;
        } else {
            int inputType = Integer.parseInt(rules[1]);
            int minLength = Integer.parseInt(rules[2]);
            int maxLength = Integer.parseInt(rules[3]);

            if (minLength > inputValue.length()||maxLength < inputValue.length()) {
                return false;
            } else {
                switch (inputType) {
                    case 0://-- letters and digits
                        for (int i = 0; i < inputValue.length(); i++) {
                            char c = inputValue.charAt(i);
                            if ((c < '0' || c > '9') && (c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
                                return false;
                            }
                        }
                        return true;
                    case 1://-- only character
                        for (int i = 0; i < inputValue.length(); i++) {
                            char c = inputValue.charAt(i);
                            if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
                                return false;
                            }
                        }
                        return true;
                    case 2://-- only number
                        for (int i = 0; i < inputValue.length(); i++) {
                            char c = inputValue.charAt(i);
                            if (c < '0' || c > '9') {
                                return false;
                            }
                        }
                        return true;
                }
                // Any type other than 0, 1 or 2 passes once the length check is met.
                return true;
            }
        }
    }
    public static boolean isValidDate(String date,String month,String year) {
        // All three fields empty counts as valid. A part that fails to parse stays 0 and then
        // fails its range check.
        if(date.length() == 0 && month.length() == 0 && year.length() == 0) return true;

        int intDate = 0;
        int intMonth = 0;
        int intYear = 0;

        try {
            intDate = Integer.parseInt(date);
        } catch (Exception e) {}

        if(intDate < 1||intDate > 31) return false;

        try {
            intMonth = Integer.parseInt(month);
        } catch (Exception e) {}
        if(intMonth < 1 || intMonth > 12) return false;
        try {
            intYear = Integer.parseInt(year);
        } catch (Exception e) {}

        // The year must be two digits (0 to 99), and the day is checked as 1 to 31 whatever the
        // month.
        if(intYear < 00 || intYear > 99) return false;

        return true;
    }
    /**
     * The key factory and the cipher use the same decoded algorithm name, with the class salt and
     * 42 iterations. A null encryptMode throws when it is unboxed.
     */
    private static Cipher makeCipher(String pass,Boolean encryptMode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        PBEKeySpec keySpec = new PBEKeySpec(pass.toCharArray());
        SecretKey key = SecretKeyFactory
                .getInstance(StringCodec.StringDecoder.getInstance().decode("NyMoMgsdDyIqUCYPCSEnOg==")).generateSecret(keySpec);
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 42);

        Cipher cipher = Cipher.getInstance(StringCodec.StringDecoder.getInstance().decode("NyMoMgsdDyIqUCYPCSEnOg=="));

        if (encryptMode)
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
        else
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

        return cipher;
    }
    /**
     * Copies in 1 KB chunks until read returns -1. The stream is left open for the caller.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
    public static p.a.m.f_2 sizeWithFont(String string,TextStyle ts) {
        p.a.m.f_2 tSize;
        String fn = ts.fontName;
        int fs = ts.fontSize;
        // The font name and size are taken from ts; the result is the measured size of the string.
        tSize = p.a.i.c_2.calculateTextSize(string, fn, fs);
        return tSize;
    }
    /**
     * Every char that occurs in defaultDelimiter separates tokens, and empty tokens are dropped:
     * "a;;b;" gives {"a","b"}, and "" gives an empty array.
     */
    public static String[] split(String string, String defaultDelimiter) {

        StringBuffer token = new StringBuffer();
        Vector tokens = new Vector();
        String[] split;
        char[] chars = string.toCharArray();
        for (int i=0; i < chars.length; i++) {
            if (defaultDelimiter.indexOf(chars[i]) != -1) {
                if (token.length() > 0) {
                    tokens.addElement(token.toString());
                    token.setLength(0);
                }
            } else {
                token.append(chars[i]);
            }
        }
        if (token.length() > 0) {
            tokens.addElement(token.toString());
        }
        split = new String[tokens.size()];
        for (int i=0; i < split.length; i++) {
            split[i] = (String) tokens.elementAt(i);
        }
        return split;
    }
    /**
     * Copies data[offset .. offset+length-1] into a new array; a range past the end throws.
     */
    public static byte[] subArray(byte[] data, int offset, int length) {

        byte[] arr = new byte[length];
        for (int i = offset; i < offset + length; i++)
            arr[i - offset] = data[i];
        return arr;
    }

    /**
     * Reverse of byteToInt: 0x01020304 becomes {1,2,3,4}.
     */
    public static byte[] toByte(final int data) {
        final byte[] result = new byte[4];
        for (int i = 0; i < 4; i++)
            result[i] = (byte) ((data >> ((3 - i) * 8)) & 0xFF);
        return result;
    }

    /**
     * Upper-cases only the first char, using the default locale. Null or empty input gives "".
     */
    public static String upperFirstString(String string)
    {
        String result;

        if(string != null && string.length() > 0){
            String str;

            str = "" + string.charAt(0);

            result = str.toUpperCase();
            str = "";
            if(string.length() > 1){
                str = string.substring(1);
            }
            result += str;
        }else{
            result = "";
        }

        return result;
    }
}
