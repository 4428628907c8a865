package net.client.session.core;

import app.filecache.FileCache;

// Prepares the asset sync: the cache directory the synced files go to; mode is the connection mode of the user.
public class Loader {

	public static int mode;
	private static Loader instance = null;

	public static Loader getInstance() {
		if (instance == null) {
			instance = new Loader();
		}
		return instance;
	}

	public void init() {
		FileCache.getInstance().init();
	}
}
