package net.client.session.core;

import app.filecache.FileCache;

import java.util.ArrayList;

// Runs the asset sync off the UI thread. No asset list ships with this build, so nothing is pending:
// FileCache answers at once by starting the game (SplashScene.processScene).
public class Worker extends Thread {

	private static Worker instance = null;

	public static Worker getInstance() {
		if (instance == null) {
			instance = new Worker();
		}
		return instance;
	}

	@Override
	public void run() {
		FileCache.getInstance().loadFiles(new ArrayList());
	}
}
