package app.game.group;

/**
 * Holds an index and a target connection, bound to its owning connection.
 */
public class PageSlot {
	final ServerConnection parent;
	public int index;
	public ServerConnection target;

	public PageSlot(final ServerConnection parent, final int index, final ServerConnection target) {
		this.parent = parent;
		this.index = index;
		this.target = target;
	}
}
