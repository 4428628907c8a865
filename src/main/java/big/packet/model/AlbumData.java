/*
 * Holds an album's id, its photos' node ids, a photo count and a y position. It is filled either
 * directly or by copying them from an AlbumScreen.
 */
package big.packet.model;

import app.blog.AlbumScreen;
import app.blog.PhotoSlot;

import java.util.Vector;

public class AlbumData {
	public int albumId;
	public int[] photoNodeIds;
	public int photoCount;
	public int posY;
	
	public AlbumData(int _albumId, int[] _photoNodeIds, int _photoCount, int _posY){
		albumId = _albumId;
		photoNodeIds = _photoNodeIds;
		photoCount = _photoCount;
		posY = _posY;
	}
	
	public AlbumData(AlbumScreen as) {
		albumId = as.getSelectedAlbumItem().getId();
		// The count is taken separately from the screen and may differ from the photo list's size.
		photoCount = as.getPhoto_count();
		Vector photoList = as.getPhotoList();
		int size = photoList.size();
		photoNodeIds = new int[size];
		for(int i = 0; i < size; i ++) {
			// Every element of the photo list must be a PhotoSlot, or the cast throws
			// ClassCastException.
			PhotoSlot slot = (PhotoSlot)photoList.elementAt(i);
			photoNodeIds[i] = slot.getPhoto_node_id();
		}
		posY = as.posY;
	}
}
