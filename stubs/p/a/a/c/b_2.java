// Stands in for the cocos2d-android engine (CCCallFuncN).
package p.a.a.c;

public class b_2 extends a_2 {
	public static b_2 action_2(Object target, String selector) {
		return (b_2) init(new b_2(), target, selector, 1, null);
	}

	public static b_2 action(Object target, String selector) {
		return action_2(target, selector);
	}

	public static b_2 create(Object target, String selector) {
		return action_2(target, selector);
	}
}
