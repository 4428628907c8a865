// Stands in for the cocos2d-android engine (CCAction).
package p.a.a.a;

public class a_2 {
	protected p.a.h.h_2 target;
	private int tag = -1;

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public p.a.h.h_2 getTarget() {
		return target;
	}

	/** Cancels the action; the action manager drops it. */
	public void stop() {
		target = null;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		target = node;
	}

	public void step(float dt) {
	}

	public boolean isDone() {
		return true;
	}
}
