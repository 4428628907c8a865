package p.a.n.c;

/**
 * Base class for object pools which stored allocated items in a stack and return them
 * to callers but preserved for later reuse after the callers returned them back.
 *
 */
public abstract class a_2 {
	
	private p.a.n.a.c_2 stack = new p.a.n.a.c_2();
	
	/**
	 * Allocates a new instance of the pooled object for sub-class.
	 * 
	 * @return Object
	 */
	protected abstract Object allocate();
	
	/**
	 * Frees a previously pooled object back to pool.
	 * 
	 * @param object Object
	 */
	public void free(Object object) {
		stack.push(object);
	}
	
	/**
	 * Gets an object from the pool to be reused.
	 * 
	 * @return Object
	 */
	public Object get() {
		Object obj = stack.pop();
		if (obj == null) {
			obj = allocate();
		}
		return obj;
	}
}
