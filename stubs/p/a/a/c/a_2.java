// Stands in for the cocos2d-android engine (CCCallFunc).
package p.a.a.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class a_2 extends p.a.a.a.b_2 {
	private static final Class[][] ARITIES = { {}, { Object.class }, { Object.class, Object.class } };
	protected Object callTarget, data;
	protected String selector;
	protected int arity;

	public static a_2 action(Object target, String selector) {
		return (a_2) init(new a_2(), target, selector, 0, null);
	}

	static a_2 init(a_2 a, Object target, String selector, int arity, Object data) {
		a.callTarget = target;
		a.selector = selector;
		a.arity = arity;
		a.data = data;
		return a;
	}

	public void update(float t) {
		if (target != null)
			perform(callTarget, selector, ARITIES[arity], target, data);
	}

	/**
	 * Calls the public method named selector on target: with the given parameter types if it has them,
	 * else with (), (Object) or (Object, Object), filled from args. A missing method is reported and skipped (false).
	 */
	public static boolean perform(Object target, String selector, Class[] types, Object... args) {
		if (target == null || selector == null)
			return false;
		Method m = find(target, selector, types);
		for (int i = 0; m == null && i < ARITIES.length; i++)
			if ((m = find(target, selector, ARITIES[i])) != null)
				types = ARITIES[i];
		if (m == null) {
			new NoSuchMethodException(selector).printStackTrace();
			return false;
		}
		Object[] pass = new Object[types.length];
		System.arraycopy(args, 0, pass, 0, Math.min(args.length, pass.length));
		try {
			m.setAccessible(true);
			m.invoke(target, pass);
			return true;
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException)
				throw (RuntimeException) c;
			if (c instanceof Error)
				throw (Error) c;
			throw new RuntimeException(c);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Method find(Object target, String selector, Class[] types) {
		try {
			return target.getClass().getMethod(selector, types);
		} catch (NoSuchMethodException e) {
			for (Method m : target.getClass().getMethods())
				if (java.util.Arrays.equals(m.getParameterTypes(), types) && named(m, selector))
					return m;
			return null;
		}
	}

	/** True when an annotation named Selector on m lists selector in its value(). */
	private static boolean named(Method m, String selector) {
		for (java.lang.annotation.Annotation an : m.getAnnotations())
			if (an.annotationType().getSimpleName().equals("Selector"))
				try {
					if (java.util.Arrays.asList((String[]) an.annotationType().getMethod("value").invoke(an)).contains(selector))
						return true;
				} catch (ReflectiveOperationException e) {
				}
		return false;
	}
}
