// Stands in for the cocos2d-android engine (CCShow).
package p.a.a.c;

public class f_2 extends p.a.a.a.b_2 {
	public static f_2 action_2() {
		return new f_2();
	}

	public void update(float t) {
		if (target != null)
			target.setVisible(true);
	}
}
