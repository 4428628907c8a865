// Stands in for the cocos2d-android engine (CCMenuItem).
package p.a.g;

public class c_2 extends p.a.h.h_2 {
	private Object target;
	private String selector;
	private boolean enabled = true;

	c_2(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	boolean isEnabled() {
		return enabled;
	}

	/** Calls the item's selector with the item as sender. */
	void activate() {
		if (enabled)
			p.a.a.c.a_2.perform(target, selector, new Class[] { Object.class }, this);
	}
}
