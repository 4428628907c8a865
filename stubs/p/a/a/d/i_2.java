// Stands in for the cocos2d-android engine (CCRotateBy).
package p.a.a.d;

public class i_2 extends f_2 {
	private float angle, start;

	public static i_2 action(float d, float angle) {
		i_2 a = new i_2();
		a.duration = d;
		a.angle = angle;
		return a;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		start = node.getRotation();
	}

	public void update(float t) {
		if (target != null)
			target.setRotation(start + angle * t);
	}
}
