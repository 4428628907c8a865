// Stands in for the cocos2d-android engine (CCSprite).
package p.a.h;

import android.graphics.Bitmap;

public class j_2 extends h_2 {
	private p.a.i.c_2 texture;
	private p.a.m.d_2 rect;
	private p.a.m.j_2 color = p.a.m.j_2.a;
	private int opacity = 255;

	public j_2(String file) {
		this(new p.a.i.c_2(file, null), null);
	}

	j_2(p.a.i.c_2 texture, p.a.m.d_2 rect) {
		setAnchorPoint(0.5f, 0.5f);
		this.texture = texture;
		setTextureRect(rect != null ? rect : p.a.m.d_2.make(0, 0, texture.getWidth(), texture.getHeight()));
	}

	public static j_2 sprite(String file) {
		return new j_2(file);
	}

	public static j_2 sprite(String file, p.a.m.d_2 rect) {
		return new j_2(new p.a.i.c_2(file, null), rect);
	}

	public static j_2 sprite(Bitmap bitmap) {
		return sprite(bitmap, null);
	}

	public static j_2 sprite(Bitmap bitmap, String key) {
		return new j_2(new p.a.i.c_2(key, bitmap), null);
	}

	public static j_2 sprite(l_2 frame) {
		return new j_2(frame.texture, frame.rect);
	}

	public static j_2 sprite(n_2 sheet, p.a.m.d_2 rect) {
		return new j_2(sheet.texture, rect);
	}

	/** Name of the image file the sprite shows (null for a label or a bitmap without a key). */
	public String getImageName() {
		return texture == null ? null : texture.getName();
	}

	public p.a.i.c_2 getTexture() {
		return texture;
	}

	public p.a.m.d_2 getTextureRect() {
		return p.a.m.d_2.make(rect.a, rect.b);
	}

	public void setTextureRect(p.a.m.d_2 r) {
		rect = p.a.m.d_2.make(r.a, r.b);
		setContentSize(r.b.a, r.b.b);
	}

	public void setDisplayFrame(l_2 frame) {
		texture = frame.texture;
		setTextureRect(frame.rect);
	}

	public void setColor(p.a.m.j_2 color) {
		this.color = color;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
}
