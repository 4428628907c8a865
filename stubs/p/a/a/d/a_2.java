// Stands in for the cocos2d-android engine (CCAnimate).
package p.a.a.d;

public class a_2 extends f_2 {
	private p.a.h.a_2 animation;
	private boolean restore;
	private p.a.h.l_2 original;

	public static a_2 action(float d, p.a.h.a_2 animation, boolean restoreOriginalFrame) {
		a_2 a = new a_2();
		a.duration = d;
		a.animation = animation;
		a.restore = restoreOriginalFrame;
		return a;
	}

	public void startWithTarget(p.a.h.h_2 node) {
		super.startWithTarget(node);
		if (node instanceof p.a.h.j_2) {
			p.a.h.j_2 s = (p.a.h.j_2) node;
			original = p.a.h.l_2.frame(s.getTexture(), s.getTextureRect(), p.a.m.c_2.zero());
		}
	}

	public void update(float t) {
		java.util.List frames = animation.getFrames();
		if (!(target instanceof p.a.h.j_2) || frames.isEmpty())
			return;
		int i = Math.min(frames.size() - 1, (int) (t * frames.size()));
		((p.a.h.j_2) target).setDisplayFrame(t >= 1 && restore ? original : (p.a.h.l_2) frames.get(i));
	}
}
