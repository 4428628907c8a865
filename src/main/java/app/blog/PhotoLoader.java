/*
 * Runs an endless background loop that takes the first entry from PhotoCache's shared pendingItems
 * list and fetches that photo over HTTP at a size scaled by GameController.uiScale. When the
 * download fails, comes back too short or is rejected by updateCacheItem, it asks the game
 * connection for the same photo instead.
 */
package app.blog;

import app.game.group.CryptoUtils;
import app.game.group.GameController;

public class PhotoLoader implements Runnable {

	public void run() {
		while(true) {
			if(PhotoCache.getInstance().pendingItems.size() > 0) {
				//take the next pending item
				CacheItem currentItem = (CacheItem)PhotoCache.getInstance().pendingItems.get(0);
				PhotoCache.getInstance().pendingItems.remove(0);
				
				short dim[] = PhotoCache.getDimensionByType(currentItem.type);
				// Compound assignment narrows the product back to short, so with a base of 50 and
				// a scale of 2 this becomes 100.
				dim[0] *= GameController.uiScale;
				dim[1] *= GameController.uiScale;
				
				boolean doRequest = false;
				
				try {
					String photoLink = GameController.nickname + String.format(StringCodec.StringDecoder.getInstance().decode("WBEFChYGOAEBAQI+BAFfTANJCgwKBAMWCwYJMBocFwRQQAZPEAYKEQ9cSAFEAQIGCQ0TXEgB"), currentItem.itemId, currentItem.type, dim[0], dim[1]);
					byte[] data = CryptoUtils.getBytesFromURL(photoLink);
					
					// A reply of 13 bytes or fewer is treated the same as no reply and sends the
					// request over the game connection.
					if(data == null || data.length <= 13) {
						doRequest = true;
					} else {
						if(PhotoCache.getInstance().updateCacheItem(data) == null) {
							doRequest = true;
						}
					}
				} catch(Exception ex) {
					GameController.photoLoadFailures++;
					doRequest = true;
				}
				
				//fall back to requesting the photo over the game connection
				if(doRequest) {
					GameController.connection.sendGetPhotoReq(currentItem.itemId, currentItem.type, dim[0], dim[1]);	
				}
			}
			
			try {
				// The 10 ms pause stops the loop from spinning while the list is empty; an
				// interrupt is swallowed and the loop keeps going.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}

}
