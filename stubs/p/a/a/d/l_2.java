// Stands in for the cocos2d-android engine (CCSequence).
package p.a.a.d;

public class l_2 extends f_2 {
	private p.a.a.a.b_2[] list;
	private int current;
	private boolean begun;
	private float passed;

	public static l_2 actions(p.a.a.a.b_2 first, p.a.a.a.b_2... rest) {
		l_2 s = new l_2();
		s.list = new p.a.a.a.b_2[rest.length + 1];
		s.list[0] = first;
		System.arraycopy(rest, 0, s.list, 1, rest.length);
		for (p.a.a.a.b_2 a : s.list)
			s.duration += a.getDuration();
		return s;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		current = 0;
		begun = false;
		passed = 0;
	}

	public void update(float t) {
		float time = t * duration;
		p.a.h.h_2 node = target; // a step that stops the node's actions (removal with cleanup) still ends this step, as in cocos2d
		while (current < list.length && node != null) {
			p.a.a.a.b_2 a = list[current];
			if (!begun) {
				a.startWithTarget(node);
				begun = true;
			}
			float d = a.getDuration();
			if (d > 0 && time < passed + d) {
				a.update((time - passed) / d);
				return;
			}
			a.update(1);
			passed += d;
			current++;
			begun = false;
		}
	}
}
