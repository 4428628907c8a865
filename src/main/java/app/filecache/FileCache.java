/*
 * Keeps a shared cache directory on external storage, fills it with files requested from the
 * server and opens files from it for reading. init must run first, because every path is resolved
 * against the static dir it sets. loadFiles checks each listed entry's MD5 against the file on
 * disk and requests only the files that are missing or differ, counting them in pendingCount.
 * saveFile writes each arriving file, increments doneCount and posts a progress percentage to the
 * UI thread. When doneCount reaches pendingCount, or nothing was pending, startListGame posts the
 * scene start unless the game has already started.
 */
package app.filecache;

import android.os.Environment;

import app.game.group.AppDelegate;
import app.game.group.GameController;
import codec.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import app.filelist.FileEntry;
import app.net.RequestBuilder;

public class FileCache
{
	public static String dirName = StringDecoder.getInstance().decode("BQgKCgwMOAgPCAIDDAxQWVZZMQcGAgwcDQcLBgAAUgQ=");
	private static FileCache instance = null;
	private static File dir = null;
	public static String subDir = "";
	private long pendingCount = 0;
	private long doneCount = 0;
	int lastPercent = 0;
	int spare = 0;

	/**
	 * Deletes children depth-first because File.delete only removes empty directories; it returns
	 * false at the first failure and leaves the remaining entries in place.
	 */
	static public boolean deleteDirectory(File path)
	{
		if( path.isDirectory() )
		{
			for( String child : path.list() )
			{
				boolean ret = deleteDirectory(new File(path, child));
				if( !ret )
				{
					return ret;
				}
			}
		}
		return path.delete();
	}

	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static FileCache getInstance()
	{
		if( instance == null )
		{
			instance = new FileCache();
		}

		return instance;
	}

	private boolean isExist(FileEntry e)
	{
		// Entry names may use backslashes, so these are converted to the platform separator before
		// the name is resolved under dir.
		String name = e.name.replace('\\', File.separatorChar);

		File f = new File(dir, name);

		// A missing or unreadable file gives an empty string from genMD5File, so it does not match
		// a real digest and the file is requested.
		String md5 = genMD5File(f);

		if( f.exists() && md5.equals(e.md5) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private void requestFileFromServer(String s)
	{
		RequestBuilder.getInstance().writeMessage((short) 1, s);
	}

	public String genMD5File(File file)
	{
		String result = "";

		try
		{
			// Create an instance of the MessageDigest class
			MessageDigest md = MessageDigest.getInstance("MD5");

			// Create a FileInputStream, so we can read the file.
			FileInputStream fis = new FileInputStream(file);

			// Create a byte array to read data in chunks
			byte[] byteArray = new byte[1024];
			int bytesCount = 0;

			// Read file data and update in message digest
			while( (bytesCount = fis.read(byteArray)) != -1 )
			{
				md.update(byteArray, 0, bytesCount);
			}

			fis.close(); // close the stream;

			// Get the hash's bytes
			byte[] bytes = md.digest();

			// Convert it to hexadecimal format
			StringBuffer sb = new StringBuffer();
			for( int i = 0; i < bytes.length; i++ )
			{
				// Adding 0x100 always gives three hex digits, and substring(1) drops the leading 1
				// while keeping the zero pad: byte 0x0a gives 10a, then 0a.
				sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
			}

			// return complete hash
			result = sb.toString();
		}
		catch( Exception e )
		{}

		// Any failure, including a missing file, leaves the result empty instead of throwing.
		return result;
	}

	public boolean init()
	{
		dir = new File(Environment.getExternalStorageDirectory() + StringDecoder.getInstance().decode("SCADARAGDgtBAQYVDEo=") + dirName);

		if( dir.exists() == false )
		{
			// mkdir creates only the last directory level, so it returns false if a parent
			// directory is missing.
			return dir.mkdir();
		}
		else
		{
			return true;
		}
	}

	public void loadFiles(ArrayList fileList)
	{
		for( int i = 0; i < fileList.size(); i++ )
		{
			if( this.isExist((FileEntry) fileList.get(i)) )
			{
				continue;
			}
			// pendingCount is never reset, so it keeps adding up across calls to loadFiles.
			pendingCount++;
			requestFileFromServer(((FileEntry) fileList.get(i)).name);
		}

		// No file was requested, so no save will finish the load, and the game list is started
		// here instead.
		if( pendingCount == 0 )
		{
			startListGame();
		}
	}

	public InputStream open(String path)
	{
		FileInputStream is = null;
		try
		{
			// A missing file returns null instead of throwing.
			File file = new File(dir, subDir + File.separatorChar + path);

			is = new FileInputStream(file);
		}
		catch( FileNotFoundException e )
		{

		}

		return is;
	}

	public void saveFile(String fileName, byte[] data)
	{
		String arr[] = fileName.split(StringDecoder.getInstance().decode("PD0xOT5GOg=="));
		// A name that the split does not divide is not written, but it still goes through the
		// completion check below.
		if( arr.length >= 2 )
		{
			File file = dir;
			// Creates each intermediate directory one level at a time; the last element is the
			// file name.
			for( int i = 0; i < arr.length - 1; i++ )
			{
				file = new File(file, arr[i]);
				if( file.exists() == false )
				{
					file.mkdir();
				}
			}

			file = new File(file, arr[arr.length - 1]);
			try
			{
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();

				doneCount++;
				// Integer percentage of requested files saved: 3 of 8 gives 300/8 = 37.
				int percent = (int) (doneCount * 100 / pendingCount);

				AppDelegate.getInstance().runOnUiThread(new SplashProgressTask(this, percent));
			}
			catch( Exception e )
			{
				// A failed write still counts as done, so the completion check can still be
				// reached.
				doneCount++;
			}
		}

		if( doneCount >= pendingCount )
		{
			startListGame();
		}
	}

	public void startListGame()
	{
		if( GameController.userData.gameStarted == false )
		{
			AppDelegate.getInstance().runOnUiThread(new SceneStartTask(this));
		}
	}
}
