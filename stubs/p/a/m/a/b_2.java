// Stands in for the cocos2d-android engine (CGPointUtil).
package p.a.m.a;

public class b_2 {
	public static void zero(p.a.m.c_2 v) {
		v.a = 0;
		v.b = 0;
	}
}
