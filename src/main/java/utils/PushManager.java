package utils;

// Holds the push-notification registration id; no push service registers this build, so it has none.
public class PushManager {

	private static PushManager instance = null;
	private String pushId = "";

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public String getPushId() {
		return pushId;
	}
}
