// Stands in for the cocos2d-android engine (CCDirector).
package p.a.h;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

public class c_2 {
	/** HD mode: screen scale, ui scale, and whether the screen is HD (set by initHdMode). */
	public static float a = 1;
	public static int b = 1;
	public static boolean c;
	public GL10 gl;
	private static final c_2 shared = new c_2();
	private View view;
	private p.a.f.c_2 running;
	private boolean landscape, paused;
	private double interval = 1.0 / 60;
	private long last;

	public static c_2 sharedDirector() {
		return shared;
	}

	public void attachInView(View view) {
		this.view = view;
	}

	public Activity getActivity() {
		return view == null ? null : (Activity) view.getContext();
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public void setAnimationInterval(double seconds) {
		interval = seconds;
	}

	public double getAnimationInterval() {
		return interval;
	}

	/** The view's size once laid out; before that the display's, turned to landscape when asked. */
	public p.a.m.f_2 winSize() {
		if (view == null)
			return p.a.m.f_2.zero();
		float w = view.getWidth(), h = view.getHeight();
		if (w == 0 || h == 0) {
			DisplayMetrics dm = view.getResources().getDisplayMetrics();
			w = dm.widthPixels;
			h = dm.heightPixels;
			if (landscape && h > w) {
				float t = w;
				w = h;
				h = t;
			}
		}
		return p.a.m.f_2.make(w, h);
	}

	public void initHdMode() {
		c = winSize().a >= 960;
		a = c ? 2f : 1f;
		b = c ? 2 : 1;
	}

	/** View coordinates (y down) to GL coordinates (y up). */
	public p.a.m.c_2 convertToGL(p.a.m.c_2 pt) {
		return p.a.m.c_2.ccp(pt.a, winSize().b - pt.b);
	}

	public void convertToGL(float x, float y, p.a.m.c_2 out) {
		out.a = x;
		out.b = winSize().b - y;
	}

	public void runWithScene(p.a.f.c_2 scene) {
		running = scene;
		scene.onEnter();
		scene.onEnterTransitionDidFinish();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** One frame: scheduled selectors, then actions, then the visit of the scene. */
	public void drawScene() {
		long now = SystemClock.uptimeMillis();
		float dt = last == 0 ? 0 : (now - last) / 1000f;
		last = now;
		if (paused || running == null)
			return;
		((h_2) running).tick(dt);
		p.a.a.a_2.sharedManager().update(dt);
		running.visit(gl);
	}
}
