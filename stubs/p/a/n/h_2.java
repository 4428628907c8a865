// Stands in for the cocos2d-android engine (CCResourceHelper).
package p.a.n;

public class h_2 {
	private static final h_2 shared = new h_2();
	private Object loader;

	public static h_2 sharedHelper() {
		return shared;
	}

	public void setExternalLoader(Object loader) {
		this.loader = loader;
	}
}
