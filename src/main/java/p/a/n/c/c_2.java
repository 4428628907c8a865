package p.a.n.c;

import java.util.ArrayList;

/**
 * Base class for an object pool which stores old object of a type into a pool to be reused later.
 *
 */
public abstract class c_2 {
	
	private ArrayList items = new ArrayList();
	
	/** Allocates a new instance of the pooled object. */
	protected abstract Object allocate();
	
	public void clear() {
		items.clear();
	}
	
	/** Frees an old object by storing it for later reuse. */
	public void free(Object object) {
		items.add(object);
	}
	
	/** Pops an object from the pool. */
	public Object get() {
		Object object;
		int count = items.size();
		if (count != 0) {
			object = items.remove(count - 1);
		} else {
			object = allocate();
		}
		return object;
	}
	
	public int size() {
		return items.size();
	}
}
