// Stands in for the cocos2d-android engine (the scroll view's content container).
package p.a.d.a;

public class a_2 extends p.a.h.h_2 {
	a_2() {
	}
}
