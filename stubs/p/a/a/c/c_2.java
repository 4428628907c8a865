// Stands in for the cocos2d-android engine (CCCallFuncND).
package p.a.a.c;

public class c_2 extends b_2 {
	public static c_2 action(Object target, String selector, Object data) {
		return (c_2) init(new c_2(), target, selector, 2, data);
	}
}
