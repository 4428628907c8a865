package big.packet.model;

// A promoted game of the new-games list (reply 11786).
public class GameInfo {

	public String title;
	public String subtitle;
	public String description;
	public String imageUrl;
	public String link;

	// the application package the store link names (its id parameter), or the link itself
	public String getPackage() {
		int start = link.indexOf("id=");
		if (start == -1) {
			return link;
		}
		int end = link.indexOf('&', start);
		return end == -1 ? link.substring(start + 3) : link.substring(start + 3, end);
	}
}
