// Stands in for the cocos2d-android engine (CCRepeatForever).
package p.a.a.a;

public class c_2 extends a_2 {
	private p.a.a.d.f_2 inner;

	public static c_2 action(p.a.a.d.f_2 action) {
		c_2 r = new c_2();
		r.inner = action;
		return r;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		inner.startWithTarget(node);
	}

	public void step(float dt) {
		inner.step(dt);
		if (inner.isDone() && target != null)
			inner.startWithTarget(target);
	}

	public boolean isDone() {
		return false;
	}
}
