package app.blog;

// The news home: told to reload when a news page has arrived.
public class NewsHome {

	private static NewsHome instance = null;
	public boolean reloadRequested;

	public static NewsHome getInstance() {
		if (instance == null) {
			instance = new NewsHome();
		}
		return instance;
	}
}
