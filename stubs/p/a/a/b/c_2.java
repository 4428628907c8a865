// Stands in for the cocos2d-android engine (CCEaseOut).
package p.a.a.b;

public class c_2 extends p.a.a.d.f_2 {
	private p.a.a.d.f_2 inner;
	private float rate;

	public static c_2 action_3(p.a.a.d.f_2 action, float rate) {
		c_2 e = new c_2();
		e.inner = action;
		e.rate = rate;
		e.duration = action.getDuration();
		return e;
	}

	public static c_2 actionWithRate(p.a.a.d.f_2 action, float rate) {
		return action_3(action, rate);
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		inner.startWithTarget(node);
	}

	public void update(float t) {
		inner.update((float) Math.pow(t, 1 / rate));
	}
}
