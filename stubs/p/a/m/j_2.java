// Stands in for the cocos2d-android engine (ccColor3B).
package p.a.m;

public class j_2 {
	public static final j_2 a = new j_2(255, 255, 255);
	public final int r, g, b;

	public j_2(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public static j_2 ccc3(int r, int g, int b) {
		return new j_2(r, g, b);
	}
}
