// Stands in for the cocos2d-android engine (CGSize).
package p.a.m;

public class f_2 {
	public float a, b;

	public static f_2 make(float w, float h) {
		f_2 s = new f_2();
		s.a = w;
		s.b = h;
		return s;
	}

	public static f_2 zero() {
		return new f_2();
	}

	public float getWidth() {
		return a;
	}
}
