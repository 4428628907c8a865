// Stands in for the cocos2d-android engine (CCTextureCache).
package p.a.h;

import android.graphics.Bitmap;
import java.util.HashMap;

public class o_2 {
	private static final o_2 shared = new o_2();
	private final HashMap<String, p.a.i.c_2> textures = new HashMap<String, p.a.i.c_2>();

	public static o_2 sharedTextureCache() {
		return shared;
	}

	public p.a.i.c_2 addImage(Bitmap bitmap, String key) {
		p.a.i.c_2 t = key == null ? null : textures.get(key);
		if (t == null) {
			t = new p.a.i.c_2(key, bitmap);
			if (key != null)
				textures.put(key, t);
		}
		return t;
	}
}
