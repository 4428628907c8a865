// Stands in for the cocos2d-android engine (pool holder); kept beside the engine pools p.a.n.c.* of the tree.
package p.a.m.a;

public class c_2 {
	private static final c_2 instance = new c_2();
	private final p.a.n.c.c_2 pointPool = new p.a.n.c.c_2() {
		protected Object allocate() {
			return new p.a.m.c_2();
		}
	};
	private final p.a.n.c.c_2 rectPool = new p.a.n.c.c_2() {
		protected Object allocate() {
			return new p.a.m.d_2();
		}
	};

	public static c_2 getInstance() {
		return instance;
	}

	public p.a.n.c.c_2 getCGPointPool() {
		return pointPool;
	}

	public p.a.n.c.c_2 getCGRectPool() {
		return rectPool;
	}
}
