// Stands in for the cocos2d-android engine (CCMoveTo).
package p.a.a.d;

public class h_2 extends f_2 {
	protected float endX, endY, startX, startY, dx, dy;

	public static h_2 action(float d, p.a.m.c_2 pos) {
		h_2 a = new h_2();
		a.duration = d;
		a.endX = pos.a;
		a.endY = pos.b;
		return a;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		startX = node.getPositionRef().a;
		startY = node.getPositionRef().b;
		dx = endX - startX;
		dy = endY - startY;
	}

	public void update(float t) {
		if (target != null)
			target.setPosition(startX + dx * t, startY + dy * t);
	}
}
