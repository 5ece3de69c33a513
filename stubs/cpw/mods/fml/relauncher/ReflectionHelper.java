// Stand-in for FML's ReflectionHelper.findField.
package cpw.mods.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {
	/** The first of the names that the class declares, made accessible. */
	public static Field findField(Class<?> clazz, String... names) {
		for (String name : names) {
			try {
				Field field = clazz.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// try the next name
			}
		}
		// FML's throws UnableToFindFieldException instead.
		throw new IllegalArgumentException("No field " + String.join("/", names) + " in " + clazz.getName());
	}
}
