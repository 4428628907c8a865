// Stands in for the cocos2d-android engine (CCLayer).
package p.a.f;

import android.view.MotionEvent;

public class b_2 extends p.a.h.h_2 {
	/** Touch enabled. */
	protected boolean bf;

	public b_2() {
		relativeAnchor = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(p.a.h.c_2.sharedDirector().winSize());
	}

	public static b_2 node_2() {
		return new b_2();
	}

	public static b_2 node() {
		return new b_2();
	}

	public static b_2 create() {
		return new b_2();
	}

	public static b_2 createLayer() {
		return new b_2();
	}

	public void setIsTouchEnabled(boolean enabled) {
		if (bf == enabled)
			return;
		bf = enabled;
		if (isRunning()) {
			if (enabled)
				registerWithTouchDispatcher();
			else
				p.a.c.d_2.sharedDispatcher().removeDelegate(this);
		}
	}

	public boolean isTouchEnabled() {
		return bf;
	}

	/** Standard (not targeted) delegate by default; subclasses register as targeted ones. */
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addDelegate(this, 0);
	}

	public void onEnter() {
		if (bf)
			registerWithTouchDispatcher();
		super.onEnter();
	}

	public void onExit() {
		p.a.c.d_2.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}
}
