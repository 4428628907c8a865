/*
 * A colour layer that reports a touch as handled only when it falls inside its own scaled content
 * area.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

public class TouchLayer extends p.a.f.a_2 {
	public TouchLayer(p.a.m.k_2 color) {
		super(color);
		this.bf = true;
	}

	public TouchLayer(p.a.m.k_2 color, float width, float height) {
		super(color, width, height);
		this.bf = true;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean bRet = false;
		// The loop runs once, so break is an early exit that returns false. The touch point goes
		// through GL, node-space and GameController coordinate conversion, then is tested against
		// the content size multiplied by screenScale.
		do {
			if (!this.bv_2) {
				break;
			}
			p.a.m.c_2 point = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()));
			point = GameController.convertToSDCoor(this.convertToNodeSpace(point));
			p.a.m.d_2 rect = p.a.m.d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);
			if (p.a.m.d_2.containsPoint(rect, point)) {
				bRet = true;
			}
		} while (false);
		return bRet;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
}
