// Stands in for the cocos2d-android engine (CCScrollView).
package p.a.d.a;

import android.view.MotionEvent;

public class b_2 extends p.a.f.b_2 {
	/** Dragging: set once a touch has moved the content, cleared when the next touch begins. */
	public boolean b;
	/** Direction: 1 horizontal, 2 vertical, otherwise both. */
	public int l;
	public boolean bounces;
	private final a_2 container = new a_2();
	private p.a.m.f_2 viewSize;
	private boolean clip, locked;
	private p.a.m.c_2 last;

	public b_2(p.a.m.f_2 size) {
		setAnchorPoint(0, 0);
		viewSize = p.a.m.f_2.make(size.a, size.b);
		setContentSize(size);
		super.addChild(container, 0, -1);
		bf = true;
	}

	public static b_2 view(p.a.m.f_2 size) {
		return new b_2(size);
	}

	public p.a.h.h_2 addChild(p.a.h.h_2 child, int z, int tag) {
		if (child == container)
			return super.addChild(child, z, tag);
		return container.addChild(child, z, tag);
	}

	public void removeChild(p.a.h.h_2 child, boolean cleanup) {
		if (child != null && child.getParent() == container)
			container.removeChild(child, cleanup);
		else
			super.removeChild(child, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		container.removeAllChildren(cleanup);
	}

	public void setContentSize(float w, float h) {
		super.setContentSize(w, h);
		if (container != null)
			container.setContentSize(w, h);
	}

	public void setViewSize(p.a.m.f_2 size) {
		viewSize = p.a.m.f_2.make(size.a, size.b);
	}

	public void setContentOffset(p.a.m.c_2 offset) {
		container.setPosition(offset);
	}

	public void setClipToBounds(boolean clip) {
		this.clip = clip;
	}

	public void setIsScrollLock(boolean locked) {
		this.locked = locked;
	}

	/** True when the node's box meets the view's box (both in world space). */
	public boolean isNodeVisible(p.a.h.h_2 node) {
		p.a.m.d_2 v = worldBox(this, viewSize), n = worldBox(node, node.getContentSize());
		return n.a.a <= v.a.a + v.b.a && v.a.a <= n.a.a + n.b.a && n.a.b <= v.a.b + v.b.b && v.a.b <= n.a.b + n.b.b;
	}

	private static p.a.m.d_2 worldBox(p.a.h.h_2 node, p.a.m.f_2 size) {
		p.a.m.c_2 p0 = node.convertToWorldSpace(0, 0), p1 = node.convertToWorldSpace(size.a, size.b);
		return p.a.m.d_2.make(Math.min(p0.a, p1.a), Math.min(p0.b, p1.b), Math.abs(p1.a - p0.a), Math.abs(p1.b - p0.b));
	}

	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, -128, false);
	}

	private p.a.m.c_2 local(MotionEvent event) {
		return convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.ccp(event.getX(), event.getY())));
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		b = false;
		for (p.a.h.h_2 n = this; n != null; n = n.getParent())
			if (!n.getVisible())
				return false;
		last = local(event);
		return p.a.m.d_2.containsPoint(p.a.m.d_2.make(0, 0, viewSize.a, viewSize.b), last);
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		p.a.m.c_2 now = local(event);
		float dx = l == 2 ? 0 : now.a - last.a, dy = l == 1 ? 0 : now.b - last.b;
		if (locked || !b && Math.abs(dx) < 5 && Math.abs(dy) < 5)
			return true;
		b = true;
		last = now;
		p.a.m.c_2 pos = container.getPosition();
		container.setPosition(pos.a + dx, pos.b + dy);
		return true;
	}

	/** After a drag, brings the content back within the view: left and top aligned when smaller. */
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!b)
			return true;
		p.a.m.c_2 pos = container.getPosition();
		p.a.m.f_2 s = container.getContentSize();
		float x = l == 2 ? pos.a : Math.min(Math.max(pos.a, viewSize.a - s.a), 0);
		float y = l == 1 ? pos.b : Math.max(Math.min(pos.b, 0), viewSize.b - s.b);
		container.setPosition(x, y);
		return true;
	}
}
