// Stands in for the cocos2d-android engine (CCFadeOut).
package p.a.a.d;

public class e_2 extends f_2 {
	public static e_2 action_3(float d) {
		e_2 a = new e_2();
		a.duration = d;
		return a;
	}

	public static e_2 actionWithDuration(float d) {
		return action_3(d);
	}

	public void update(float t) {
		if (target instanceof p.a.h.j_2)
			((p.a.h.j_2) target).setOpacity((int) (255 * (1 - t)));
	}
}
