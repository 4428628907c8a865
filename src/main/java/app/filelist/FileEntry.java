/*
 * Plain mutable holder that pairs a file's name with its md5 string.
 */
package app.filelist;

public class FileEntry
{
	public String name;
	public String md5;

	public FileEntry(String name, String md5)
	{
		this.name = name;
		this.md5 = md5;
	}
}
