// Stands in for the cocos2d-android engine (CCProgressTimer).
package p.a.a;

public class d_2 extends p.a.h.h_2 {
	private p.a.h.j_2 sprite;
	private float percentage;
	private int type;

	public static d_2 progress(String file) {
		d_2 t = new d_2();
		t.sprite = p.a.h.j_2.sprite(file);
		t.setAnchorPoint(0.5f, 0.5f);
		t.setContentSize(t.sprite.getContentSize());
		return t;
	}

	public void setPercentage(float percentage) {
		this.percentage = Math.max(0, Math.min(100, percentage));
	}

	public void setType(int type) {
		this.type = type;
	}
}
