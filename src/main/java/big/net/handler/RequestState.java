package big.net.handler;

/**
 * One request sent to the server and not yet answered: GameController.pendingRequest (the request behind the
 * waiting box) and each entry of GameController.pendingMessages (every packet written, kept until a reply acks it).
 * status: 0 sent, 1 waiting (its reply is held back), 2 held (a photo request not yet written; resent later).
 */
public class RequestState {
	public int command;
	public int messageId;
	public int tableId;
	public int status;
	private byte[] data;
	private long createdTime;

	public RequestState(int command, int messageId, int tableId, int status) {
		set(command, messageId, tableId, status);
	}

	public void set(int command, int messageId, int tableId, int status) {
		this.command = command;
		this.messageId = messageId;
		this.tableId = tableId;
		this.status = status;
		this.createdTime = System.currentTimeMillis();
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public long getCreatedTime() {
		return createdTime;
	}
}
