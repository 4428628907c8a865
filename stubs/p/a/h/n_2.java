// Stands in for the cocos2d-android engine (CCSpriteSheet).
package p.a.h;

public class n_2 extends h_2 {
	p.a.i.c_2 texture;

	public static n_2 spriteSheet(String file) {
		n_2 s = new n_2();
		s.texture = new p.a.i.c_2(file, null);
		return s;
	}
}
