/*
 * Maps each Class to one registered pool, allowing lookup and clearing of all pools.
 */
package p.a.n.c;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps one pool per class of pooled object.
 *
 */
public class b_2 {
	
	private HashMap poolsByType = new HashMap();
	
	public void clearAll() {
		Collection values = poolsByType.values();
		c_2 pool;
		for (Iterator it = values.iterator(); it.hasNext();) {
			pool = (c_2)it.next();
			pool.clear();
		}
	}
	
	/**
	 * Returns null when no pool was registered for the class.
	 */
	public c_2 getPool(Class forClass) {
		return (c_2)poolsByType.get(forClass);
	}
	
	/**
	 * The first registration wins: an existing pool is kept and returned, otherwise the new one is
	 * stored and null returned.
	 */
	public c_2 registerPool(Class forClass, c_2 pool) {
		c_2 oldPool = (c_2)poolsByType.get(forClass);
		if (oldPool == null) {
			poolsByType.put(forClass, pool);
		}
		return oldPool;
	}
}
