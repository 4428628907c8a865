/*
 * Parses two kinds of incoming file messages with a DataReader and hands the results to the
 * FileCache singleton. One message carries a file list, which also sets the cache sub-directory;
 * the other carries a single file's bytes to save. Both handlers ignore the header arguments and
 * read only the message body, in a fixed field order.
 */
package app.net;

import app.filecache.FileCache;
import app.filelist.FileEntry;
import big.net.handler.DataReader;
import codec.StringDecoder;

import java.io.IOException;
import java.util.ArrayList;

public class FileMessageHandler
{
	private static FileMessageHandler instance = null;

	public static FileMessageHandler getInstance()
	{
		if( instance == null )
		{
			instance = new FileMessageHandler();
		}

		return instance;
	}

	/**
	 * Body layout: an int count, then that many pairs of UTF strings (name, md5); the complete
	 * list goes to loadFiles in one call.
	 */
	public void onAllFileInfo(int SeqNum, short command, byte Compress, int OrigMsgSize, int AdaptOutBufSize, byte[] Message) throws IOException
	{
		DataReader dr = new DataReader(Message);

		int fileCount = dr.readInt();

		ArrayList fileList = new ArrayList();
		for( int i = 0; i < fileCount; i++ )
		{
			// Java evaluates constructor arguments left to right, so the name is read from the
			// stream before the md5.
			FileEntry entry = new FileEntry(dr.readUTF(), dr.readUTF());

			// the first entry's top-level folder becomes the cache sub-directory
			if( i == 0 )
			{
				// The name is split by the decoded pattern and element 0 is kept; when the count
				// is zero, subDir is left unchanged.
				FileCache.subDir = entry.name.split(StringDecoder.getInstance().decode("PD0xOT5GOg=="))[0];
			}

			fileList.add(entry);
		}

		FileCache.getInstance().loadFiles(fileList);
	}

	public void onSFileDataRsp(int SeqNum, short command, byte Compress, int OrigMsgSize, int AdaptOutBufSize, byte[] Message) throws IOException
	{
		DataReader dr = new DataReader(Message);

		String fileName = dr.readUTF();
		// Body layout: a UTF name, an int length, then exactly that many content bytes.
		int fileSize = dr.readInt();

		byte[] fileContent = dr.readBytes(fileSize);

		FileCache.getInstance().saveFile(fileName, fileContent);
	}
}
