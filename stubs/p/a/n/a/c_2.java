// Stands in for the cocos2d-android engine (utils.collections array stack).
package p.a.n.a;

import java.util.ArrayList;

public class c_2 {
	private final ArrayList<Object> items = new ArrayList<Object>();

	public void push(Object o) {
		items.add(o);
	}

	public Object pop() {
		return items.isEmpty() ? null : items.remove(items.size() - 1);
	}
}
