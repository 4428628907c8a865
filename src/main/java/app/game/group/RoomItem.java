package app.game.group;

// A room of the room list (reply 4100).
public class RoomItem {

	public int id;
	public int number;
	public int level;
}
