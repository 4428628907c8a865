// Stands in for the cocos2d-android engine (CCScaleTo).
package p.a.a.d;

public class k_2 extends f_2 {
	private float end, startX, startY;

	public static k_2 action(float d, float scale) {
		k_2 a = new k_2();
		a.duration = d;
		a.end = scale;
		return a;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		startX = node.getScaleX();
		startY = node.getScaleY();
	}

	public void update(float t) {
		if (target != null) {
			target.setScaleX(startX + (end - startX) * t);
			target.setScaleY(startY + (end - startY) * t);
		}
	}
}
