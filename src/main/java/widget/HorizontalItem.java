/*
 * A selectable node that draws through its base class on each visit, then calls the empty onAppear
 * hook when its great-grandparent reports it visible.
 */
package widget;


import javax.microedition.khronos.opengles.GL10;

import p.a.f.b_2;
import p.a.h.h_2;

public class HorizontalItem extends b_2 {

	public boolean selected;
	public float marginX;
	public float marginY;

	public HorizontalItem() {

		super();
		marginX = 0;
		marginY = 0;
		selected = false;
	}

	public void cancelMove() {

	}

	public void onAppear() {

	}

	public void onBeginSelect() {
		this.selected = true;
	}

	public void onEndSelect() {

	}

	public void resetState() {

	}

	@Override
	public void visit(GL10 gl) {
		super.visit(gl);
		// Each ancestor is null-checked before the next cast, so a node not nested three levels
		// deep skips onAppear; a visible node gets onAppear on every visit.
		if (getParent() != null
				&& ((b_2) getParent()).getParent() != null
				&& ((h_2) ((b_2) getParent()).getParent()).getParent() != null
				&& ((p.a.d.a.b_2) ((h_2) (((b_2) getParent()))
						.getParent()).getParent())
						.isNodeVisible(this)) {
			onAppear();
		}
	}
}
