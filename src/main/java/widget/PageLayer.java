package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

import java.util.Vector;

// Pages side by side, one screen wide each; a horizontal swipe moves to the next or previous page and tells the listener.
public class PageLayer extends p.a.f.b_2 {

	public PageListener listener;
	public boolean looping;
	private Vector pages;
	private int currentPage;
	private float pageWidth;
	private float touchStartX;
	private boolean scrolling;

	public PageLayer(Vector pages, int startPage) {
		this.pages = pages;
		pageWidth = GameController.getWidth() * GameController.uiScale;
		for (int i = 0; i < pages.size(); i++) {
			p.a.h.h_2 page = (p.a.h.h_2) pages.get(i);
			page.setPosition(i * pageWidth, 0);
			addChild(page);
		}
		setIsTouchEnabled(true);
		selectPage(startPage);
	}

	public int totalScreens() {
		return pages.size();
	}

	public void selectPage(int page) {
		if (page < 0 || page >= pages.size()) {
			return;
		}
		currentPage = page;
		stopAllActions();
		setPosition(-page * pageWidth, 0);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, false);
	}

	private float touchX(MotionEvent event) {
		return p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY())).a;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchStartX = touchX(event);
		scrolling = false;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		float dx = touchX(event) - touchStartX;
		if (!scrolling && Math.abs(dx) > GameController.defaultZoom * 2) {
			scrolling = true;
			if (listener != null) {
				listener.scrollLayerScrollingStarted(this);
			}
		}
		if (scrolling) {
			setPosition(-currentPage * pageWidth + dx, 0);
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!scrolling) {
			return false;
		}
		scrolling = false;
		float dx = touchX(event) - touchStartX;
		int page = currentPage;
		if (dx < -pageWidth / 4) {
			page++;
		} else if (dx > pageWidth / 4) {
			page--;
		}
		if (looping) {
			page = (page + pages.size()) % pages.size();
		} else {
			page = Math.max(0, Math.min(pages.size() - 1, page));
		}
		currentPage = page;
		runAction(p.a.a.d.h_2.action(0.3f, p.a.m.c_2.ccp(-page * pageWidth, 0)));
		if (listener != null) {
			listener.scrollLayer(this, page);
		}
		return true;
	}
}
