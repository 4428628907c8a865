package big.net.protocol.data.model;

// A daily task of the task list (reply 28681).
public class TaskItem {

	public int id;
	public String title;
	public String description;
	public String background;
	public int reward;
}
