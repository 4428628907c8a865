// Stands in for the cocos2d-android engine (CCBlink).
package p.a.a.d;

public class b_2 extends f_2 {
	private int times;
	private boolean wasVisible;

	public static b_2 action(float d, int times) {
		b_2 a = new b_2();
		a.duration = d;
		a.times = times;
		return a;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		wasVisible = node.getVisible();
	}

	public void update(float t) {
		if (target == null)
			return;
		float slice = 1f / times;
		target.setVisible(t >= 1 ? wasVisible : t % slice > slice / 2);
	}
}
