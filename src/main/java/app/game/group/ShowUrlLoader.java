/*
 * Reads a remote setting of the form "index;nickname" and stores the tab index and nickname in
 * GameController. A decoded default nickname is set first, so it stays whenever parsing fails.
 */
package app.game.group;

import codec.KeyEncoder;

class ShowUrlLoader implements Runnable {
	ShowUrlLoader(AppDelegate actiivty) {
		this.actiivty = actiivty;
	}

	public void run() {
		String content = RemoteConfig.readShowFromUrl();
		// Assigned before parsing, so it stays when the content has no second field or cannot be
		// read.
		GameController.nickname = KeyEncoder.getInstance().decode("DxUZFVhGSAgPCAIDBAINBwJBGAs=");
		int showIndex = 0;
		try {
			// Content "5;abc" gives tab 5 and nickname abc. If content is null or its first field
			// is not a number, the exception is caught and the tab stays 0.
			showIndex = Integer.parseInt(content.split(";")[0]);
			GameController.nickname = content.split(";")[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		GameController.getInstance();
		GameController.currentTabIndex = showIndex;
	}

	final AppDelegate actiivty;
}
