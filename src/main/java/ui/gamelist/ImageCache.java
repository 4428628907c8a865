/*
 * Caches images by URL in a synchronized map and queues URLs not yet cached in a shared vector
 * that a background downloader thread drains.
 */
package ui.gamelist;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import p.a.h.j_2;

public class ImageCache {
	private static ImageCache instance = null;
	public Map images = Collections.synchronizedMap(new HashMap());
	private ImageDownloader loader = null;
	public Vector pendingUrls = new Vector();
	
	/**
	 * The first call builds the singleton and starts its downloader thread, so nothing is fetched
	 * until some caller asks for the instance.
	 */
	public static ImageCache getInstance(){
		if(instance == null)
		{
			instance = new ImageCache();
			instance.loader = new ImageDownloader();
			instance.loader.start();
		}
		return instance;
	}
	
	
	// Returns the cached image, or queues the url for download and returns null
	public j_2 getImage(String url){
		j_2 image = (j_2)images.get(url);
		// The contains check keeps a URL from being queued twice while it waits, since callers
		// poll again until a non-null image arrives.
		if(image == null && !pendingUrls.contains(url))
			pendingUrls.add(url);
		
		return image;
	}
}
