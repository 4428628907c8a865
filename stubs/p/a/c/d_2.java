// Stands in for the cocos2d-android engine (CCTouchDispatcher).
package p.a.c;

import android.view.MotionEvent;
import java.util.ArrayList;

public class d_2 {
	private static final d_2 shared = new d_2();
	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		p.a.f.b_2 layer;
		int priority;
		boolean swallows, targeted, claimed;
	}

	public static d_2 sharedDispatcher() {
		return shared;
	}

	/** Targeted delegate: gets a touch only when its ccTouchesBegan claims it; lower priority values first. */
	public void addTargetedDelegate(Object delegate, int priority, boolean swallowsTouches) {
		add((p.a.f.b_2) delegate, priority, swallowsTouches, true);
	}

	/** Standard delegate: gets every touch no targeted delegate swallowed. */
	public void addDelegate(p.a.f.b_2 layer, int priority) {
		add(layer, priority, false, false);
	}

	private synchronized void add(p.a.f.b_2 layer, int priority, boolean swallows, boolean targeted) {
		for (Handler h : handlers)
			if (h.layer == layer)
				return;
		Handler h = new Handler();
		h.layer = layer;
		h.priority = priority;
		h.swallows = swallows;
		h.targeted = targeted;
		int i = 0;
		while (i < handlers.size() && handlers.get(i).priority < priority)
			i++;
		handlers.add(i, h);
	}

	public synchronized void removeDelegate(Object delegate) {
		for (int i = handlers.size() - 1; i >= 0; i--)
			if (handlers.get(i).layer == delegate)
				handlers.remove(i);
	}

	/** Hands one MotionEvent (view coordinates) to the delegates. */
	public void touches(MotionEvent event) {
		Handler[] list;
		synchronized (this) {
			list = handlers.toArray(new Handler[0]);
		}
		int action = event.getActionMasked();
		boolean began = action == MotionEvent.ACTION_DOWN, swallowed = false;
		for (Handler h : list) {
			if (!h.targeted || !h.layer.isTouchEnabled())
				continue;
			if (began) {
				h.claimed = h.layer.ccTouchesBegan(event);
			} else if (h.claimed) {
				deliver(h.layer, action, event);
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					h.claimed = false;
			} else
				continue;
			if (h.claimed && h.swallows || !began && h.swallows) {
				swallowed = true;
				break;
			}
		}
		if (swallowed)
			return;
		for (Handler h : list)
			if (!h.targeted && h.layer.isTouchEnabled()) {
				if (began)
					h.layer.ccTouchesBegan(event);
				else
					deliver(h.layer, action, event);
			}
	}

	private static void deliver(p.a.f.b_2 layer, int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_MOVE)
			layer.ccTouchesMoved(event);
		else if (action == MotionEvent.ACTION_UP)
			layer.ccTouchesEnded(event);
		else if (action == MotionEvent.ACTION_CANCEL)
			layer.ccTouchesCancelled(event);
	}
}
