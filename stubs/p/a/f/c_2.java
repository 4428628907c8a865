// Stands in for the cocos2d-android engine (CCScene).
package p.a.f;

public class c_2 extends p.a.h.h_2 {
	public c_2() {
		relativeAnchor = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(p.a.h.c_2.sharedDirector().winSize());
	}
}
