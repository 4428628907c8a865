package widget;

// The chat a TextInputSprite writes to (its user data): the channel and the chat target.
public class NewsListData {

	public int channel;
	public String chatTarget;
}
