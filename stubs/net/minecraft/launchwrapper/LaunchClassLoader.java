// Stand-in for LaunchWrapper's launch class loader: loads the game's and the mods' classes from the
// class path itself, passing each one's bytes through the registered transformers.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends ClassLoader {
	/** Loaded by the parent, so that both sides of the launch share them. */
	private static final List<String> PARENT_LOADED = Arrays.asList("java.", "javax.", "sun.", "jdk.",
			"org.objectweb.asm.", "net.minecraft.launchwrapper.", "cpw.mods.fml.relauncher.");

	private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
	private final List<String> transformerExclusions = new ArrayList<String>();

	public LaunchClassLoader(ClassLoader parent) {
		super(parent);
	}

	/** Creates the named transformer through this loader and applies it to every class loaded after. */
	public void registerTransformer(String name) throws ReflectiveOperationException {
		// Throws on failure; LaunchWrapper's logs the failure and goes on.
		transformers.add((IClassTransformer) loadClass(name).getDeclaredConstructor().newInstance());
	}

	/** Classes whose names start with prefix are loaded untransformed. */
	public void addTransformerExclusion(String prefix) {
		transformerExclusions.add(prefix);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (startsWithAny(name, PARENT_LOADED))
			return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			return c != null ? c : findClass(name);
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		byte[] bytes;
		try {
			// Reads through the parent; LaunchWrapper's reads from its own class path URLs.
			bytes = read(getParent().getResourceAsStream(name.replace('.', '/') + ".class"));
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
		if (bytes == null)
			throw new ClassNotFoundException(name);
		if (!startsWithAny(name, transformerExclusions))
			for (IClassTransformer transformer : transformers)
				bytes = transformer.transform(name, name, bytes);
		return defineClass(name, bytes, 0, bytes.length);
	}

	private static boolean startsWithAny(String name, List<String> prefixes) {
		for (String prefix : prefixes)
			if (name.startsWith(prefix))
				return true;
		return false;
	}

	private static byte[] read(InputStream in) throws IOException {
		if (in == null)
			return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
