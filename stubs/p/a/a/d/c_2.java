// Stands in for the cocos2d-android engine (CCDelayTime).
package p.a.a.d;

public class c_2 extends f_2 {
	public static c_2 action_3(float d) {
		c_2 a = new c_2();
		a.duration = d;
		return a;
	}

	public static c_2 action(float d) {
		return action_3(d);
	}

	public static c_2 create(float d) {
		return action_3(d);
	}

	public static c_2 actionWithDuration(float d) {
		return action_3(d);
	}
}
