// Stands in for the cocos2d-android engine (CCHide).
package p.a.a.c;

public class d_2 extends p.a.a.a.b_2 {
	public static d_2 action_2() {
		return new d_2();
	}

	public void update(float t) {
		if (target != null)
			target.setVisible(false);
	}
}
