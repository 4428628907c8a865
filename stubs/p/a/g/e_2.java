// Stands in for the cocos2d-android engine (CCMenuItemLabel).
package p.a.g;

public class e_2 extends c_2 {
	private e_2(p.a.h.h_2 label, Object target, String selector) {
		super(target, selector);
		label.setAnchorPoint(0, 0);
		label.setPosition(0, 0);
		addChild(label);
		setContentSize(label.getContentSize());
	}

	public static e_2 item(p.a.h.h_2 label, Object target, String selector) {
		return new e_2(label, target, selector);
	}
}
