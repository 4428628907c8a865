package app.board;

public class ChipSlot {
	public int index = -1; // 在面值列表中的下标
	public int value = -1;// 值

	public int count = 0; // 共个
}
