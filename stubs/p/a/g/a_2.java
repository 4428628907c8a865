// Stands in for the cocos2d-android engine (CCMenu).
package p.a.g;

import android.view.MotionEvent;

public class a_2 extends p.a.f.b_2 {
	private c_2 selected;

	public static a_2 menu(c_2... items) {
		a_2 m = new a_2();
		p.a.m.f_2 s = m.getContentSize();
		m.setPosition(s.a / 2, s.b / 2);
		for (int i = 0; i < items.length; i++)
			m.addChild(items[i], i);
		m.bf = true;
		return m;
	}

	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, -128, true);
	}

	private c_2 itemAt(MotionEvent event) {
		p.a.m.c_2 gl = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.ccp(event.getX(), event.getY()));
		for (p.a.h.h_2 n : getChildren().toArray(new p.a.h.h_2[0])) {
			if (!(n instanceof c_2) || !n.getVisible() || !((c_2) n).isEnabled())
				continue;
			p.a.m.c_2 local = n.convertToNodeSpace(gl);
			p.a.m.f_2 s = n.getContentSize();
			if (p.a.m.d_2.containsPoint(p.a.m.d_2.make(0, 0, s.a, s.b), local))
				return (c_2) n;
		}
		return null;
	}

	private boolean shown() {
		for (p.a.h.h_2 n = this; n != null; n = n.getParent())
			if (!n.getVisible())
				return false;
		return true;
	}

	private void select(c_2 item) {
		if (selected instanceof f_2)
			((f_2) selected).show(0);
		selected = item;
		if (item instanceof f_2)
			((f_2) item).show(1);
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		if (!shown())
			return false;
		select(itemAt(event));
		return selected != null;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		c_2 item = itemAt(event);
		if (item != selected)
			select(item);
		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		c_2 item = selected;
		select(null);
		if (item != null)
			item.activate();
		return true;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		select(null);
		return true;
	}
}
