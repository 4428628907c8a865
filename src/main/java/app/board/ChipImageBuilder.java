/*
 * Splits an integer chip amount greedily over the denominations table and returns image objects
 * for it, at most two per denomination used. init() must run on the shared getInst() instance
 * first. It fills slots in ascending order, and buildChipImages walks them from the end. With no
 * slots, every amount gives an empty vector.
 */
package app.board;

import app.util.StringDecoder;

import java.util.Vector;

public class ChipImageBuilder extends p.a.h.h_2 {
	static ChipImageBuilder instance = null;
	Vector slots = new Vector();
	int[] denominations = new int[] { 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000,
			2000, 5000, 10000, 20000, 50000, 100000, 200000, 500000, 1000000, 2000000, 5000000,
			10000000, 20000000, 50000000 };

	/**
	 * Copies a slot so the entries kept in the output stay the same when the shared slots are
	 * overwritten on the next call.
	 */
	public static ChipSlot clone(ChipSlot v) {
		ChipSlot t = new ChipSlot();
		t.index = v.index;
		t.value = v.value;
		t.count = v.count;

		return t;
	}

	public static ChipImageBuilder getInst() {
		if (instance == null) instance = new ChipImageBuilder();
		return instance;
	}

	// 按面值从大到小拆分金额，每种面值最多取两枚筹码图片
	public Vector buildChipImages(int chipValue) {
		Vector output = new Vector();
		Vector images = null;

		try {
			int index = this.slots.size() - 1;

			while (index >= 0) {
				ChipSlot v = (ChipSlot) this.slots.elementAt(index);
				v.index = index;
				
				// Greedy split, e.g. 1750 gives 1000 x1 (750 left), 500 x1, 200 x1, 50 x1. Zero or
				// negative amounts give no positive count, so the result is empty.
				v.count = chipValue / v.value;
				chipValue %= v.value;

				if (v.count > 0) {
					output.addElement(this.clone(v));
				}

				index--;
			}

			images = new Vector();

			int size = output.size();

			// 筹码图集为 5x5 网格，按面值下标取对应格子
			p.a.h.j_2 sp = p.a.h.j_2
					.sprite(StringDecoder.getInstance().decode("BAkEFUwZCQg="));
			float widthSpacel = sp.getContentSize().a / 5;
			float heightSpacel = sp.getContentSize().b / 5;

			for (int i = 0; i < size; i++) {
				ChipSlot x = (ChipSlot) output.get(i);
				int count = 0;
				// Only the top value can exceed two: the 1-2-5 steps leave at most two of any
				// lower coin, but 200,000,000 gives four 50,000,000 and shows two.
				if (x.count

				> 2) count = 2;
				else
					count = x.count;

				// Row and column come from the denomination index, e.g. index 9 (1000) is row 1,
				// column 4.
				int r = x.index / 5;
				int c = x.index % 5;

				for (int ii = 0; ii < count; ii++) {
					images.addElement(p.a.h.j_2.sprite(StringDecoder.getInstance().decode(
							"BAkEFUwZCQg="), p.a.m.d_2.make(widthSpacel * c, heightSpacel * r,
							widthSpacel, heightSpacel)));
				}
			}
		}
		catch (Exception e) {}

		return images;
	}

	public void deInitChip() {}

	public void init() {
		this.slots = new Vector();

		for (int index = 0; index < this.denominations.length; index++) {
			ChipSlot slot = new ChipSlot();
			slot.value = this.denominations[index];
			this.slots.addElement(slot);
		}
	}

}
