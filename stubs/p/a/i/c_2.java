// Stands in for the cocos2d-android engine (CCTexture2D).
package p.a.i;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.util.HashSet;

public class c_2 {
	/** Size of a texture whose image is not among the assets. */
	private static final float PLACEHOLDER = 64;
	private static final HashSet<String> fonts = new HashSet<String>();
	private final String name;
	private float width = PLACEHOLDER, height = PLACEHOLDER;

	/** A texture of the image file name (read from the assets when there), or of the bitmap. */
	public c_2(String name, Bitmap bitmap) {
		this.name = name;
		if (bitmap != null) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			return;
		}
		Activity activity = p.a.h.c_2.sharedDirector().getActivity();
		if (activity == null || name == null || name.length() == 0)
			return;
		try {
			InputStream in = activity.getAssets().open(name);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			if (o.outWidth > 0 && o.outHeight > 0) {
				width = o.outWidth;
				height = o.outHeight;
			}
		} catch (Exception e) {
			// missing art: the placeholder size stays
		}
	}

	public String getName() {
		return name;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Fixed metric: each character is 0.6 font sizes wide, each line 1.2 font sizes high. */
	public static p.a.m.f_2 calculateTextSize(String text, String fontName, float fontSize) {
		String[] lines = (text == null ? "" : text).split("\n", -1);
		int longest = 0;
		for (String l : lines)
			longest = Math.max(longest, l.length());
		return p.a.m.f_2.make(0.6f * fontSize * longest, 1.2f * fontSize * lines.length);
	}

	public static void loadFont(String fontName) {
		fonts.add(fontName);
	}
}
