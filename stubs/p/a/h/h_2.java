// Stands in for the cocos2d-android engine (CCNode).
package p.a.h;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class h_2 {
	protected List<h_2> by_2 = new java.util.concurrent.CopyOnWriteArrayList<h_2>();
	protected h_2 bw;
	protected boolean bv_2 = true;
	protected boolean relativeAnchor = true;
	private boolean running;
	private int tag = -1, zOrder;
	private p.a.m.c_2 position = new p.a.m.c_2(), anchor = new p.a.m.c_2();
	private p.a.m.f_2 size = new p.a.m.f_2();
	private float scaleX = 1, scaleY = 1, rotation;
	private Object userData;
	private final java.util.Map<String, float[]> timers = java.util.Collections.synchronizedMap(new LinkedHashMap<String, float[]>());

	public static h_2 node() {
		return new h_2();
	}

	public h_2 addChild(h_2 child) {
		return addChild(child, child.zOrder, child.tag);
	}

	public h_2 addChild(h_2 child, int z) {
		return addChild(child, z, child.tag);
	}

	public h_2 addChild(h_2 child, int z, int tag) {
		if (child.bw != null)
			child.bw.by_2.remove(child);
		child.zOrder = z;
		child.tag = tag;
		child.bw = this;
		insert(child);
		if (running)
			child.onEnter();
		return this;
	}

	public void reorderChild(h_2 child, int z) {
		if (by_2.remove(child)) {
			child.zOrder = z;
			insert(child);
		}
	}

	private void insert(h_2 child) {
		int i = 0;
		while (i < by_2.size() && by_2.get(i).zOrder <= child.zOrder)
			i++;
		by_2.add(i, child);
		hadChildren = true;
	}

	// as in cocos2d, a node that never had a child has no child list
	private boolean hadChildren;

	public void removeChild(h_2 child, boolean cleanup) {
		if (child == null || !by_2.contains(child))
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		by_2.remove(child);
		child.bw = null;
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		removeChild(getChildByTag(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (h_2 c : kids())
			removeChild(c, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (bw != null)
			bw.removeChild(this, cleanup);
	}

	public h_2 getChildByTag(int tag) {
		for (h_2 c : kids())
			if (c != null && c.tag == tag)
				return c;
		return null;
	}

	public List<h_2> getChildren() {
		return hadChildren ? by_2 : null;
	}

	public h_2 getParent() {
		return bw;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	public Object getUserData() {
		return userData;
	}

	public void setVisible(boolean v) {
		bv_2 = v;
	}

	public boolean getVisible() {
		return bv_2;
	}

	public void setPosition(p.a.m.c_2 p) {
		setPosition(p.a, p.b);
	}

	public void setPosition(float x, float y) {
		position.a = x;
		position.b = y;
	}

	public p.a.m.c_2 getPosition() {
		return p.a.m.c_2.ccp(position.a, position.b);
	}

	public p.a.m.c_2 getPositionRef() {
		return position;
	}

	public void setAnchorPoint(p.a.m.c_2 p) {
		setAnchorPoint(p.a, p.b);
	}

	public void setAnchorPoint(float x, float y) {
		anchor.a = x;
		anchor.b = y;
	}

	public p.a.m.c_2 getAnchorPoint() {
		return p.a.m.c_2.ccp(anchor.a, anchor.b);
	}

	public p.a.m.c_2 getAnchorPointRef() {
		return anchor;
	}

	public void setContentSize(p.a.m.f_2 s) {
		setContentSize(s.a, s.b);
	}

	public void setContentSize(float w, float h) {
		size.a = w;
		size.b = h;
	}

	public p.a.m.f_2 getContentSize() {
		return p.a.m.f_2.make(size.a, size.b);
	}

	public p.a.m.f_2 getContentSizeRef() {
		return size;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	/** Bounding box in the parent's space. */
	public p.a.m.d_2 getBoundingBox() {
		float[] xs = new float[4], ys = new float[4];
		for (int i = 0; i < 4; i++) {
			p.a.m.c_2 q = toParent((i & 1) * size.a, (i >> 1) * size.b);
			xs[i] = q.a;
			ys[i] = q.b;
		}
		float x0 = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
		float y0 = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
		float x1 = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
		float y1 = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
		return p.a.m.d_2.make(x0, y0, x1 - x0, y1 - y0);
	}

	private p.a.m.c_2 toParent(float x, float y) {
		float ax = anchor.a * size.a, ay = anchor.b * size.b;
		float qx = (x - ax) * scaleX, qy = (y - ay) * scaleY;
		double r = Math.toRadians(rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		float ox = position.a + (relativeAnchor ? 0 : ax), oy = position.b + (relativeAnchor ? 0 : ay);
		return p.a.m.c_2.ccp(ox + qx * c + qy * s, oy - qx * s + qy * c);
	}

	private p.a.m.c_2 fromParent(float x, float y) {
		float ax = anchor.a * size.a, ay = anchor.b * size.b;
		float dx = x - position.a - (relativeAnchor ? 0 : ax), dy = y - position.b - (relativeAnchor ? 0 : ay);
		double r = Math.toRadians(rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		return p.a.m.c_2.ccp((dx * c - dy * s) / scaleX + ax, (dx * s + dy * c) / scaleY + ay);
	}

	public p.a.m.c_2 convertToWorldSpace(float x, float y) {
		p.a.m.c_2 q = p.a.m.c_2.ccp(x, y);
		for (h_2 n = this; n != null; n = n.bw)
			q = n.toParent(q.a, q.b);
		return q;
	}

	public p.a.m.c_2 convertToNodeSpace(p.a.m.c_2 world) {
		if (bw == null)
			return fromParent(world.a, world.b);
		p.a.m.c_2 q = bw.convertToNodeSpace(world);
		return fromParent(q.a, q.b);
	}

	public void convertToNodeSpace(float x, float y, p.a.m.c_2 out) {
		p.a.m.c_2 q = convertToNodeSpace(p.a.m.c_2.ccp(x, y));
		out.a = q.a;
		out.b = q.b;
	}

	public void onEnter() {
		running = true;
		for (h_2 c : kids())
			if (c != null && c.bw == this && !c.running)
				c.onEnter();
	}

	public void onEnterTransitionDidFinish() {
		for (h_2 c : kids())
			if (c != null)
				c.onEnterTransitionDidFinish();
	}

	public void onExit() {
		running = false;
		for (h_2 c : kids())
			if (c != null && c.bw == this && c.running)
				c.onExit();
	}

	/** True while the node is in the running scene. */
	public boolean isRunning() {
		return running;
	}

	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (h_2 c : kids())
			if (c != null)
				c.cleanup();
	}

	public void visit(GL10 gl) {
		if (!bv_2)
			return;
		for (h_2 c : kids())
			if (c != null && c.bw == this)
				c.visit(gl);
	}

	public p.a.a.a.a_2 runAction(p.a.a.a.a_2 action) {
		p.a.a.a_2.sharedManager().addAction(action, this);
		return action;
	}

	public void stopAction(int tag) {
		p.a.a.a.a_2 a = p.a.a.a_2.sharedManager().getAction(tag, this);
		if (a != null)
			a.stop();
	}

	public void stopAllActions() {
		p.a.a.a_2.sharedManager().removeAllActions(this);
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	/** Advances this subtree's scheduled selectors by dt seconds (called by the director's tick). */
	void tick(float dt) {
		String[] sels;
		synchronized (timers) {
			sels = timers.keySet().toArray(new String[0]);
		}
		for (String sel : sels) {
			float[] t = timers.get(sel);
			if (t == null || !running)
				continue;
			t[1] += dt;
			if (t[1] < t[0])
				continue;
			float elapsed = t[1];
			t[1] = 0;
			if (!p.a.a.c.a_2.perform(this, sel, new Class[] { float.class }, elapsed))
				timers.remove(sel);
		}
		for (h_2 c : kids())
			if (c != null && c.bw == this)
				c.tick(dt);
	}

	private h_2[] kids() {
		return by_2.toArray(new h_2[0]);
	}
}
