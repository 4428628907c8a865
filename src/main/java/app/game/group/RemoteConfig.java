/*
 * Static server-address and remote-text settings. Class initialisation picks one of five built-in
 * server entries at random, unless the game.server.host system property supplies a single entry.
 * Each of the three read methods opens a URL stream, reads it line by line and catches every
 * exception. The message and server readers retry a second URL when the first fails, while the
 * show reader falls back to "0".
 */
package app.game.group;

import codec.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class RemoteConfig {

	public static String[] serverUrls = new String[] {
			StringDecoder.getInstance().decode("BQYMCAdYSQIBBw4="),
			StringDecoder.getInstance().decode("BQYMCAdbSQIBBw4="),
			StringDecoder.getInstance().decode("BQYMCAdaSQIBBw4="),
			StringDecoder.getInstance().decode("BQYMCAddSQIBBw4="),
			StringDecoder.getInstance().decode("BQYMCAdcSQIBBw4="), };
	public static String selectedUrl = StringDecoder.getInstance().decode("BQYMCAdYSQIBBw4=");
	public static boolean enabled = true;
	public static String showText = "";
	public static String serverText = "";
    /**
     * This is the same encoded string as serverUrls[0] and the initial selectedUrl.
     */
    public final static String defaultUrl = StringDecoder.getInstance().decode("BQYMCAdYSQIBBw4=");

    static {
		Random r = new Random();
		// Taking % before abs keeps the index in 0..4 even for Integer.MIN_VALUE; for example,
		// nextInt -7 gives -7 % 5 = -2, then 2. The 5 must match the array length.
		int ri = Math.abs(r.nextInt() % 5);
		selectedUrl = serverUrls[ri];
		// the setting game.server.host points the client at another game server (game.server.port gives its port)
		if (System.getProperty("game.server.host") != null) {
			// The property replaces the whole array, so the random pick above is discarded.
			serverUrls = new String[] { System.getProperty("game.server.host") };
			selectedUrl = serverUrls[0];
		}
	}

	public static String readMessageFromUrl () {
		URL myFileUrl;
		String message = "";

		// Lines are concatenated with no separator. A failure while building the URL, opening it
		// or reading it all land in the catch.
		try {
			myFileUrl = new URL(
					StringDecoder.getInstance().decode(
							"DxUZFVhGSA0HAgoAGQ1MHwlAAwAUEgwCB0cXBx5aAwQbDAEMWg4AARUOBAFEHwIdHQwID1A=")
							+ 39 + StringDecoder.getInstance().decode("QRMIE18=") + 204);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					myFileUrl.openStream()));
			String nextLine;
			while ((nextLine = in.readLine()) != null) {
				message += nextLine;
			}
			in.close();
		} catch (Exception e) {
			// Text already read from the first URL is discarded before the fallback is tried. If
			// the fallback fails too, the result is "" plus any lines it read before failing.
			message = "";
			try {
				myFileUrl = new URL(
						StringDecoder.getInstance().decode(
								"DxUZFRFTSEAKCUkFHwoSCwgXGxYCEw4KDB0CARpLBA4AShdGUFhaVVRUXlBNBAIcHQQABEMRGh0="));

				BufferedReader in = new BufferedReader(new InputStreamReader(
						myFileUrl.openStream()));
				String nextLine;
				while ((nextLine = in.readLine()) != null) {
					message += nextLine;
				}
				in.close();

			} catch (Exception e2) {
				// no connection

			}

		}

		return message;
	}

	/**
	 * Each line becomes one String element in a raw ArrayList. An empty list means neither URL
	 * returned any lines.
	 */
	public static ArrayList readServerFromUrl () {
		URL myFileUrl;
		ArrayList resultList = new ArrayList();

		try {
			myFileUrl = new URL(
					StringDecoder.getInstance().decode(
							"DxUZFVhGSA0HAgoAGQ1MHwlAHQAVFwgXEUcXBx5aAwQbDAEMWg4AARUOBAFEHwIdHQwID1A=")
							+ 39 + StringDecoder.getInstance().decode("QRMIE18=") + 204);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					myFileUrl.openStream()));
			String nextLine;
			while ((nextLine = in.readLine()) != null) {
				resultList.add(nextLine);
			}
			in.close();
		} catch (Exception e) {
			// try the 2nd url
			try {
				myFileUrl = new URL(
						StringDecoder.getInstance().decode(
								"DxUZFRFTSEAKCUkFHwoSCwgXGxYCEw4KDB0CARpLBA4AShdGUFhaVVRUXlBNGgIdGAAVEkMRGh0="));

				BufferedReader in = new BufferedReader(new InputStreamReader(
						myFileUrl.openStream()));
				String nextLine;
				while ((nextLine = in.readLine()) != null) {
					resultList.add(nextLine);
				}
				in.close();

			} catch (Exception e2) {
				// no connection

			}

		}

		return resultList;
	}

	/**
	 * A single URL with no retry. Its lines are joined without separators, and any partial text is
	 * replaced by the fallback value.
	 */
	public static String readShowFromUrl () {
		URL myFileUrl;
		String message = "";

		try {
			myFileUrl = new URL(
					StringDecoder.getInstance().decode(
							"DxUZFVhGSA0HAgoAGQ1MHwlADFRJEQUV"));
			BufferedReader in = new BufferedReader(new InputStreamReader(
					myFileUrl.openStream()));
			String nextLine;
			while ((nextLine = in.readLine()) != null) {
				message += nextLine;
			}
			in.close();
		} catch (Exception e) {

			// any failure reports "0"
			message = "0";

		}

		return message;
	}
}
