/*
 * Finds a method by name alone among a class's public methods, inherited ones included. With
 * overloads, the first one getMethods returns wins, and that order is unspecified.
 */
package util;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public final class ReflectionUtils {

	private ReflectionUtils() {
	}

	/** The public method of that name (any parameters), or null when the class has none. */
	public static Method findMethod(Class<?> type, String name) {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name)) {
				return method;
			}
		}
		return null;
	}
}
