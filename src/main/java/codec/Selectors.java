package codec;

import java.lang.reflect.Method;
import java.util.Arrays;

// Finds the method a selector names: by its name, else by a @Selector that lists it.
public final class Selectors {

	public static Method find(Class<?> cls, String selector, Class<?>... params) throws NoSuchMethodException {
		try {
			return cls.getMethod(selector, params);
		} catch (NoSuchMethodException e) {
			for (Method m : cls.getMethods()) {
				Selector s = m.getAnnotation(Selector.class);
				if (s != null && Arrays.asList(s.value()).contains(selector) && Arrays.equals(m.getParameterTypes(), params))
					return m;
			}
			throw e;
		}
	}
}
