package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringDecoder;

// A box with a mark and a label beside it; a tap toggles the mark and calls the change target's selector with the box.
public class CheckBox extends TouchNode {

	private boolean checked;
	private p.a.f.a_2 mark;
	private Object changeTarget;
	private String changeSelector;

	public CheckBox(String label, boolean checked) {
		this(label, p.a.m.j_2.ccc3(0, 0, 0), checked);
	}

	public CheckBox(String label, p.a.m.j_2 color, boolean checked) {
		p.a.f.a_2 box = p.a.f.a_2.node(p.a.m.k_2.ccc4(255, 255, 255, 255), 18, 18);
		box.setPosition(0, 0);
		addChild(box);
		mark = p.a.f.a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 255), 10, 10);
		mark.setPosition(4, 4);
		box.addChild(mark);
		p.a.h.d_2 text = p.a.h.d_2.makeLabel(label, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		text.setColor(color);
		text.setAnchorPoint(0, 0);
		text.setPosition(24, 0);
		addChild(text);
		setContentSize(24 + text.getContentSize().a, Math.max(18, text.getContentSize().b));
		setIsTouchEnabled(true);
		setChecked(checked);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		mark.setVisible(checked);
	}

	public void setCheckChangeTarget(Object target, String selector) {
		changeTarget = target;
		changeSelector = selector;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		p.a.m.c_2 pt = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
		if (!dragged && p.a.m.d_2.containsPoint(p.a.m.d_2.make(0, 0, getContentSize().a * GameController.screenScale, getContentSize().b * GameController.screenScale), pt)) {
			setChecked(!checked);
			if (changeTarget != null && changeSelector != null) {
				try {
					codec.Selectors.find(changeTarget.getClass(), changeSelector, Object.class).invoke(changeTarget, this);
				} catch (Exception e) {
				}
			}
		}
		return true;
	}
}
