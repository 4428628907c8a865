/*
 * Opens asset streams from the file cache by logging the URL and stripping its prefix before the
 * lookup.
 */
package app.stream;

import android.util.Log;

import java.io.InputStream;

import app.filecache.FileCache;
import platform.asset.StreamOpener;

public class CacheStreamOpener implements StreamOpener
{
	@Override
	public InputStream openStream(String strURL)
	{
		Log.e("", strURL);

		// drop the three-character scheme prefix
		String fileName = strURL.substring(3);

		// A URL shorter than three characters makes substring throw
		// StringIndexOutOfBoundsException before the cache is reached.
		return FileCache.getInstance().open(fileName);
	}
}
