// Stands in for the cocos2d-android engine (CCFiniteTimeAction).
package p.a.a.a;

public class b_2 extends a_2 {
	protected float duration;
	private float elapsed;
	private boolean stepped;

	public float getDuration() {
		return duration;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		elapsed = 0;
		stepped = false;
	}

	public void step(float dt) {
		stepped = true;
		elapsed += dt;
		update(duration > 0 ? Math.min(1f, elapsed / duration) : 1f);
	}

	public boolean isDone() {
		return stepped && elapsed >= duration;
	}

	/** Applies the action at time t in [0,1]. */
	public void update(float t) {
	}
}
