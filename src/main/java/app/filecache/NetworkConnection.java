package app.filecache;

import app.game.group.AppDelegate;
import app.game.group.GameController;

// Carries the asset-sync requests over the game server connection; without one, the user is told the connection failed.
public class NetworkConnection {

	private static NetworkConnection instance = null;

	public static NetworkConnection getInstance() {
		if (instance == null) {
			instance = new NetworkConnection();
		}
		return instance;
	}

	public void write(byte[] data) {
		if (GameController.connection != null) {
			GameController.connection.sendData(data);
		} else {
			AppDelegate.getInstance().runOnUiThread(new ToastTask(this));
		}
	}
}
