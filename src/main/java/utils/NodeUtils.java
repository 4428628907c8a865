package utils;

public class NodeUtils {

	// removes every child of parent that carries tag
	public static void removeAllChildByTag(p.a.h.h_2 parent, int tag, boolean cleanup) {
		if (parent == null) {
			return;
		}
		while (parent.getChildByTag(tag) != null) {
			parent.removeChildByTag(tag, cleanup);
		}
	}
}
