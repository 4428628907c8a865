// Stands in for the cocos2d-android engine (CCAnimation).
package p.a.h;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	private String name;
	private List frames;

	public static a_2 animation(String name, List frames) {
		a_2 a = new a_2();
		a.name = name;
		a.frames = new ArrayList(frames);
		return a;
	}

	public List getFrames() {
		return frames;
	}
}
