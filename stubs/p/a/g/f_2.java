// Stands in for the cocos2d-android engine (CCMenuItemSprite / CCMenuItemImage).
package p.a.g;

public class f_2 extends c_2 {
	private p.a.h.h_2[] images;

	private f_2(p.a.h.h_2 normal, p.a.h.h_2 selected, p.a.h.h_2 disabled, Object target, String selector) {
		super(target, selector);
		images = new p.a.h.h_2[] { normal, selected, disabled };
		for (p.a.h.h_2 n : images)
			if (n != null) {
				n.setAnchorPoint(0, 0);
				n.setPosition(0, 0);
				n.setVisible(n == normal);
				addChild(n);
			}
		setContentSize(normal.getContentSize());
	}

	public static f_2 item(String normalImage, String selectedImage, Object target, String selector) {
		return new f_2(p.a.h.j_2.sprite(normalImage), p.a.h.j_2.sprite(selectedImage), null, target, selector);
	}

	public static f_2 item(p.a.h.h_2 normal, p.a.h.h_2 selected, p.a.h.h_2 disabled, Object target, String selector) {
		return new f_2(normal, selected, disabled, target, selector);
	}

	/** Shows the image of the state: 0 normal, 1 selected, 2 disabled. */
	void show(int state) {
		if (images[state] == null)
			state = 0;
		for (int i = 0; i < 3; i++)
			if (images[i] != null)
				images[i].setVisible(i == state);
	}

	public void setIsEnabled(boolean enabled) {
		super.setIsEnabled(enabled);
		show(enabled ? 0 : 2);
	}
}
