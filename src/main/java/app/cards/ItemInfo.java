package app.cards;

// A selectable item of the U layer: how many times it is chosen (count, up to limit) and where that count goes in the U bits.
public class ItemInfo {

	public int bitOffset;
	public int count;
	public int limit;

	public ItemInfo(int bitOffset, int count, int limit) {
		this.bitOffset = bitOffset;
		this.count = count;
		this.limit = limit;
	}
}
