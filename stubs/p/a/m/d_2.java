// Stands in for the cocos2d-android engine (CGRect).
package p.a.m;

public class d_2 {
	public c_2 a = new c_2();
	public f_2 b = new f_2();

	public static d_2 make(float x, float y, float w, float h) {
		return new d_2().set(x, y, w, h);
	}

	public static d_2 make(c_2 origin, f_2 size) {
		return make(origin.a, origin.b, size.a, size.b);
	}

	public d_2 set(float x, float y, float w, float h) {
		a.a = x;
		a.b = y;
		b.a = w;
		b.b = h;
		return this;
	}

	public static boolean containsPoint(d_2 r, c_2 p) {
		return p.a >= r.a.a && p.a <= r.a.a + r.b.a && p.b >= r.a.b && p.b <= r.a.b + r.b.b;
	}
}
