package app.model;

// The lobby event: its action is the type EventButton switches on, its parameter the link it opens.
public class EventItem {

	public int id;
	public String image;
	public int action;
	public int type;
	public String text;
	public String param;
	public String link;

	public EventItem(int id, String image, int action, String text, String param) {
		this.id = id;
		this.image = image;
		this.action = action;
		this.type = action;
		this.text = text;
		this.param = param;
		this.link = param;
	}
}
