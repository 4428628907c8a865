// Stands in for the cocos2d-android engine (CCActionManager).
package p.a.a;

import java.util.ArrayList;

public class a_2 {
	private static final a_2 shared = new a_2();
	private final ArrayList<p.a.a.a.a_2> actions = new ArrayList<p.a.a.a.a_2>();

	public static a_2 sharedManager() {
		return shared;
	}

	public synchronized void addAction(p.a.a.a.a_2 action, p.a.h.h_2 node) {
		action.startWithTarget(node);
		if (!actions.contains(action))
			actions.add(action);
	}

	public synchronized p.a.a.a.a_2 getAction(int tag, p.a.h.h_2 node) {
		for (p.a.a.a.a_2 a : actions)
			if (a.getTarget() == node && a.getTag() == tag)
				return a;
		return null;
	}

	public synchronized void removeAllActions(p.a.h.h_2 node) {
		for (p.a.a.a.a_2 a : actions.toArray(new p.a.a.a.a_2[0]))
			if (a.getTarget() == node)
				a.stop();
	}

	/** Steps every action of a running node by dt seconds (called by the director's tick). */
	public void update(float dt) {
		p.a.a.a.a_2[] list;
		synchronized (this) {
			list = actions.toArray(new p.a.a.a.a_2[0]);
		}
		for (p.a.a.a.a_2 a : list) {
			p.a.h.h_2 node = a.getTarget();
			if (node == null || !node.isRunning())
				continue;
			a.step(dt);
			if (a.isDone())
				a.stop();
		}
		synchronized (this) {
			for (p.a.a.a.a_2 a : list)
				if (a.getTarget() == null)
					actions.remove(a);
		}
	}
}
