// Stands in for the cocos2d-android engine (CCRotateTo).
package p.a.a.d;

public class j_2 extends f_2 {
	private float angle, start, diff;

	public static j_2 action(float d, float angle) {
		j_2 a = new j_2();
		a.duration = d;
		a.angle = angle;
		return a;
	}

	/** As cocos2d: from the node's angle to the given one, the short way round. */
	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		start = node.getRotation() % 360;
		diff = angle - start;
		if (diff > 180) {
			diff -= 360;
		}
		if (diff < -180) {
			diff += 360;
		}
	}

	public void update(float t) {
		if (target != null)
			target.setRotation(start + diff * t);
	}
}
