// Stands in for the cocos2d-android engine (ccColor4B).
package p.a.m;

public class k_2 {
	public final int r, g, b, a;

	public k_2(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public static k_2 ccc4(int r, int g, int b, int a) {
		return new k_2(r, g, b, a);
	}
}
