/*
 * Plain holder pairing an int id and a type byte with width, height and a raw byte array.
 */
package app.blog;

public class CacheItem {
	int itemId;
	byte type;
	public short width;
	public short height;
	public byte[] data;

	public CacheItem() {
	};

	public CacheItem(int pid, byte ctype, short width, short height, byte[] data2) {
		this.itemId = pid;
		this.type = ctype;
		this.width = width;
		this.height = height;
		this.data = data2;
	}
}
