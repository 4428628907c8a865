// Stands in for the cocos2d-android engine (CCMoveBy).
package p.a.a.d;

public class g_2 extends h_2 {
	private float byX, byY;

	public static g_2 action_3(float d, p.a.m.c_2 delta) {
		g_2 a = new g_2();
		a.duration = d;
		a.byX = delta.a;
		a.byY = delta.b;
		return a;
	}

	public static g_2 action(float d, p.a.m.c_2 delta) {
		return action_3(d, delta);
	}

	public g_2 reverse() {
		return action_3(duration, p.a.m.c_2.ccp(-byX, -byY));
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		dx = byX;
		dy = byY;
	}
}
