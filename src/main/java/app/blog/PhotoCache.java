/*
 * Keeps an in-memory list of photo entries keyed by item id and type, filled from server replies,
 * and hands their bytes out as bitmaps, sprites or textures. A lookup through findCacheItem either
 * returns an entry that already holds data or adds an empty placeholder and then either sends a
 * photo request at a size chosen by type or queues the placeholder in pendingItems. When reply
 * bytes arrive, updateCacheItem parses their id and type and stores the bytes in the matching
 * placeholder, so a later lookup succeeds. The release methods evict entries that hold data,
 * keeping any whose id matches a system icon's photo id. One shared instance is reached through
 * getInstance and dropped by clearInstance.
 */
package app.blog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.game.group.GameController;
import util.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Vector;

public class PhotoCache {
	public static final String storeName = StringDecoder.getInstance().decode("JSgqKiwsOCwvJi8k");
	public static int cacheSize = 10;

	private static PhotoCache instance;
	/**
	 * Holds CacheItem objects in insertion order; the release methods evict from the front, so
	 * older entries go first.
	 */
	private Vector items = new Vector();

	/**
	 * Placeholders whose request was not sent when they were created in findCacheItem.
	 */
	public Vector pendingItems = new Vector();

	public PhotoCache() {
	}

	private CacheItem FindPhotoInRs(int itemId, byte type) {
		CacheItem result = null;

		return result;
	}

	/**
	 * Types 7, 9, 13 and 14 also get a lookup through FindPhotoInRs before a new request is made.
	 */
	private boolean cacheInRecordstore(byte type) {
		boolean result = false;
		switch (type) {
		case 7:
		case 9:
		case 13:
		case 14:
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Entries without data are never evicted, since they are placeholders for replies still
	 * awaited. The match is on id alone, so any type of a system icon's photo is kept.
	 */
	private boolean canbeDeleted(CacheItem item) {
		boolean result = false;
		if (item.data != null) {

			result = true;
			for (int i = 0; i < GameController.systemIcons.length; i++) {
				if (GameController.systemIcons[i].photoId == item.itemId) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Types not listed, such as 6, 9, 11 or 12, keep the default square of cellHeight on each
	 * side. Type 4 takes the full screen width and the screen height minus 40.
	 */
	public static short[] getDimensionByType(byte type) {
		short iWidth = (short) GroupMenuConfig.cellHeight;
		short iHeight = (short) GroupMenuConfig.cellHeight;
		switch (type) {
		case 1:
			iWidth = (short) GroupMenuConfig.cellHeight;
			iHeight = (short) GroupMenuConfig.cellHeight;
			break;
		case 2:
			iWidth = 40;
			iHeight = 40;
			break;
		case 3:
			iWidth = (short) GroupMenuConfig.cellWidth;
			iHeight = (short) GroupMenuConfig.cellWidth;
			break;
		case 4:
			iWidth = (short) (GameController.getWidth());
			iHeight = (short) (GameController.getHeight() - 40);
			break;
		case 5:
			iWidth = (short) GroupMenuConfig.maxLength;
			iHeight = (short) GroupMenuConfig.maxLength;
			break;
		case 7:
			iWidth = (short) GroupMenuConfig.iconSize;
			iHeight = (short) GroupMenuConfig.iconSize;
			break;
		case 8:
			iWidth = (short) GroupMenuConfig.gridSize;
			iHeight = (short) GroupMenuConfig.gridSize;
			break;
		case 10:
			iWidth = (short) GroupMenuConfig.cellHeight;
			iHeight = (short) GroupMenuConfig.cellHeight;
			break;
		case 13:
			iWidth = 40;
			iHeight = 40;
			break;
		case 14:
			iWidth = (short) GroupMenuConfig.cellHeight;
			iHeight = (short) GroupMenuConfig.cellHeight;
			break;
		case 15:
			iWidth = (short) (400);
			iHeight = (short) (400);
			break;
		case 16:
			iWidth = (short) GroupMenuConfig.cellHeight;
			iHeight = (short) GroupMenuConfig.cellHeight;
			break;
		}
		return new short[] { iWidth, iHeight };
	}

	public static PhotoCache getInstance() {
		if (instance == null) {

			instance = new PhotoCache();
		}
		return instance;
	}

	public void deleteAllItems() {
		items.removeAllElements();
	}

	/**
	 * Only the first entry matching both id and type is removed; the break matters because removal
	 * shifts later elements and len is no longer the size.
	 */
	public void deleteItemByNodeID(int id, byte type) {
		int pos = -1;
		int len = items.size();
		CacheItem item;
		for (int ii = 0; ii < len; ii++) {
			item = (CacheItem) items.elementAt(ii);

			if (item.itemId == id && item.type == type) {
				pos = ii;
				items.removeElementAt(pos);
				break;
			}
		}
	}

	public p.a.h.j_2 findCPhoto(int itemId, byte type) {
		p.a.h.j_2 sp = null;
		CacheItem ci = null;

		ci = findCacheItem(itemId, type);
		if (ci != null) {

			try {
				// The stored array is the whole reply, which starts with the id, type, width and
				// height read in updateCacheItem, so image decoding begins 13 bytes in. Any
				// decoding exception is swallowed and null is returned.
				Bitmap b = BitmapFactory.decodeByteArray(ci.data, 13, ci.data.length - 13);
				sp = p.a.h.j_2.sprite(b, null);
			} catch (Exception e) {
			}
		}
		return sp;
	}

	public p.a.h.j_2 findCPhoto(CacheItem item) {
		p.a.h.j_2 sp = null;
		if (item != null) {
			try {
				Bitmap b = BitmapFactory.decodeByteArray(item.data, 13, item.data.length - 13);
				sp = p.a.h.j_2.sprite(b, null);
			} catch (Exception e) {
			}
		}
		return sp;
	}

	public p.a.i.c_2 findCTexturePhoto(int itemId, byte type) {
		p.a.i.c_2 item = null;
		CacheItem ci = null;

		ci = findCacheItem(itemId, type);
		if (ci != null) {
			try {
				Bitmap bb = BitmapFactory.decodeByteArray(ci.data, 13, ci.data.length - 13);
				item = p.a.h.o_2.sharedTextureCache().addImage(bb, null);
			} catch (Exception e) {
			}
		}

		return item;
	}

	public p.a.i.c_2 findCTexturePhoto(CacheItem ci) {
		p.a.i.c_2 item = null;

		if (ci != null) {
			try {
				Bitmap bb = BitmapFactory.decodeByteArray(ci.data, 13, ci.data.length - 13);
				item = p.a.h.o_2.sharedTextureCache().addImage(bb, null);
			} catch (Exception e) {
			}
		}

		return item;
	}

	/**
	 * An entry that exists but has no data yields null without a second request, so repeated calls
	 * while a reply is awaited add nothing.
	 */
	public CacheItem findCacheItem(int id, byte type) {
		CacheItem result = null;
		CacheItem item;

		// 如果指定的入项存在此缓存中，则返回此item
		int len = items.size();
		for (int ii = 0; ii < len; ii++) {
			item = (CacheItem) items.elementAt(ii);

			if (item.itemId == id && item.type == type) {
				if (item.data != null)
					result = item;
				return result;
			}
		}

		// 如果指定的入项存在PhotoStore中
		if (cacheInRecordstore(type)) {
			CacheItem stored = FindPhotoInRs(id, type);
			if (stored != null && stored.data != null) {
				return stored;
			}
		}

		// 否则将这个新的入项放入的缓存中，但缺省状态是么有数据下载的
		item = new CacheItem(id, type, (short) 0, (short) 0, null);

		items.addElement(item);

		// Sizes are scaled by uiScale before sending; for example type 2 with uiScale 2 asks for
		// 80 by 80.
		short[] size = getDimensionByType(type);
		size[0] *= GameController.uiScale;
		size[1] *= GameController.uiScale;

		// The request goes out at once only when nickname is empty or photoLoadFailures has
		// reached 4; otherwise the placeholder is only queued and no request is sent here.
		if (GameController.nickname.equals("") || GameController.photoLoadFailures >= 4) {

			GameController.connection.sendGetPhotoReq(id, type, size[0], size[1]);
		}else{
			pendingItems.add(item);
		}
		// 真正的数据在数据返回的时候再处理
		return result;
	}

	public Bitmap findPhoto(int pid, byte type) {

		Bitmap photo = null;
		CacheItem result = null;

		result = findCacheItem(pid, type);
		if (result != null) {
			try {
				photo = BitmapFactory.decodeByteArray(result.data, 13, result.data.length - 13);
			} catch (Exception e) {
			}
		}
		return photo;
	}

	public Bitmap findPhoto(CacheItem result) {
		Bitmap image = null;
		if (result != null) {
			try {
				image = BitmapFactory.decodeByteArray(result.data, 13, result.data.length - 13);
			} catch (Exception e) {
			}
		}
		return image;
	}

	public Bitmap findPhoto2(int pid, byte type) {

		Bitmap photo = null;
		CacheItem result = null;

		result = findCacheItem(pid, type);
		if (result != null) {
			try {
				photo = BitmapFactory.decodeByteArray(result.data, 13, result.data.length - 13);
			} catch (Exception e) {
			}
		}
		return photo;
	}

	public Bitmap findPhoto2(CacheItem result) {
		Bitmap image = null;
		if (result != null) {
			try {
				image = BitmapFactory.decodeByteArray(result.data, 13, result.data.length - 13);
			} catch (Exception e) {
			}
		}
		return image;
	}

	public void insertToRecordStore(int pid, byte type, short width, short height,
			byte[] imagedata2) {
	}

	/**
	 * The index only advances past entries that are kept, because removing element i moves the
	 * next one into slot i.
	 */
	public void releaseAllCache() {
		int i = 0;
		while (items.size() > i) {
			boolean remove = false;
			CacheItem item = (CacheItem) items.elementAt(i);

			if (canbeDeleted(item)) {
				remove = true;
			}

			if (remove != false) {
				items.removeElementAt(i);
			} else {
				i++;
			}
		}
	}

	/**
	 * The amount to free includes a 50 KB margin: with spaceNeed 200000 and 100000 bytes free,
	 * needRelease is 151200, and entries are evicted until their data lengths sum to at least that
	 * or the list is used up.
	 */
	public boolean releaseCache(int spaceNeed) {
		boolean result = true;

		Runtime runtime = Runtime.getRuntime();

		long freeMemory = runtime.freeMemory();
		int idx = 0;

		int needRelease = spaceNeed - (int) freeMemory + 50 * 1024;
		if (needRelease > 0) {
			int total = 0;

			// The non-short-circuit & evaluates both sides, which is harmless here since neither
			// side touches the list's contents.
			boolean locResult = total < needRelease & items.size() > idx;

			while (locResult != false) {

				CacheItem item = (CacheItem) items.elementAt(idx);

				boolean del = false;

				if (canbeDeleted(item)) {
					del = true;
				}

				if (del != false) {
					total += item.data.length;
					items.removeElementAt(idx);
				} else
					idx++;
				locResult = total < needRelease & items.size() > idx;
			}

			freeMemory = runtime.freeMemory();
			needRelease = spaceNeed - (int) freeMemory + 50 * 1024;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Reads a 4-byte id, a 1-byte type and two shorts from the front of the reply; an array too
	 * short for these makes DataInputStream throw, and null is returned.
	 */
	public CacheItem updateCacheItem(byte[] data2) {
		CacheItem result = null;
		int pid;
		byte ctype;
		short width;
		short height;
		int index = 0;
		int len = items.size();
		try {
			// 前四个字节是photo number
			ByteArrayInputStream bais = new ByteArrayInputStream(data2);
			DataInputStream dis = new DataInputStream(bais);

			pid = dis.readInt();
			ctype = dis.readByte();
			width = dis.readShort();
			height = dis.readShort();

			result = new CacheItem(pid, ctype, width, height, data2);
			len = items.size();

			// 是否在内存中的Photolist中相匹配
			for (index = 0; index < len; index++) {
				result = (CacheItem) items.elementAt(index);
				if (result.itemId == pid && result.type == ctype) {
					result.width = width;
					result.height = height;
					// The full array, header included, is stored, which is why every decoder skips
					// the leading bytes.
					result.data = data2;

					break;
				}
			}

		} catch (Exception e) {
			result = null;
			return result;
		}
		return result;
	}

	/**
	 * Updates only the first entry matching id and type, then hands the same values to
	 * insertToRecordStore whether or not a match was found.
	 */
	public void updateCacheItem(int pid, byte ctype, short width, short height,
			byte[] imagedata2) {

		int index = 0;
		int len = items.size();

		// 是否在内存中的Photolist中相匹配
		for (index = 0; index < len; index++) {
			CacheItem result = (CacheItem) items.elementAt(index);
			if (result.itemId == pid && result.type == ctype) {
				result.width = width;
				result.height = height;
				result.data = imagedata2;

				break;
			}

		}

		insertToRecordStore(pid, ctype, width, height, imagedata2);
	}

}
