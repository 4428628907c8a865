// Stands in for the cocos2d-android engine (CCColorLayer).
package p.a.f;

public class a_2 extends b_2 {
	private p.a.m.k_2 color;

	public a_2(p.a.m.k_2 color) {
		this.color = color;
	}

	public a_2(p.a.m.k_2 color, float w, float h) {
		this.color = color;
		setContentSize(w, h);
	}

	public static a_2 node(p.a.m.k_2 color) {
		return new a_2(color);
	}

	public static a_2 node(p.a.m.k_2 color, float w, float h) {
		return new a_2(color, w, h);
	}
}
