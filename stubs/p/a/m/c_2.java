// Stands in for the cocos2d-android engine (CGPoint).
package p.a.m;

public class c_2 {
	public float a, b;

	public static c_2 ccp(float x, float y) {
		c_2 p = new c_2();
		p.a = x;
		p.b = y;
		return p;
	}

	public static c_2 make(float x, float y) {
		return ccp(x, y);
	}

	public static c_2 zero() {
		return new c_2();
	}

	public static c_2 ccpSub(c_2 v1, c_2 v2) {
		return ccp(v1.a - v2.a, v1.b - v2.b);
	}

	public static float ccpDistance(c_2 v1, c_2 v2) {
		return (float) Math.hypot(v1.a - v2.a, v1.b - v2.b);
	}
}
