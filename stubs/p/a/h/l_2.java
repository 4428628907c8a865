// Stands in for the cocos2d-android engine (CCSpriteFrame).
package p.a.h;

public class l_2 {
	p.a.i.c_2 texture;
	p.a.m.d_2 rect;
	p.a.m.c_2 offset;

	public static l_2 frame(p.a.i.c_2 texture, p.a.m.d_2 rect, p.a.m.c_2 offset) {
		l_2 f = new l_2();
		f.texture = texture;
		f.rect = rect;
		f.offset = offset;
		return f;
	}
}
