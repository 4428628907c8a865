// Stands in for the cocos2d-android engine (CCGLSurfaceView): a plain View that ticks the director and hands on touches.
package p.a.i;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class b_2 extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			p.a.h.c_2 director = p.a.h.c_2.sharedDirector();
			director.drawScene();
			handler.postDelayed(this, Math.max(1, (long) (1000 * director.getAnimationInterval())));
		}
	};

	public b_2(Context context) {
		super(context);
		handler.post(tick);
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(tick);
	}

	public boolean onTouchEvent(MotionEvent event) {
		p.a.c.d_2.sharedDispatcher().touches(event);
		return true;
	}
}
