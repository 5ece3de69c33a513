/*
 * A JUnit runner that leaves plain test methods alone and turns each method marked Launch into a
 * statement with its own game. That statement makes a temporary folder under target, writes
 * mods/dependent.jar with the annotation's manifest, launches the game for the chosen side through
 * Start.launch, and calls the test again through the loader that comes back. The test class is
 * loaded anew there, so its statics, this class's game field among them, are set in that loaded
 * copy before the call. jar and config are helpers the tests use to build mod jars and config
 * files.
 */
package melrira.pcl;

import cpw.mods.fml.relauncher.Side;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

import example.Start;

/**
 * Runs each {@link Launch} test inside a new launch class loader, started as the start does on a
 * game folder whose mods/ holds one jar with the test's manifest.
 */
public class LaunchRunner extends BlockJUnit4ClassRunner {
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Launch {
		/**
		 * By default a test runs on the client with a manifest that asks for both features; tests
		 * override one of them.
		 */
		Side side() default Side.CLIENT;

		String manifest() default "PCL-DependsOn: DynamicLighting,UpdatingItems";
	}

	/** The running test's game folder, as its loader sees it. */
	public static File game;

	public LaunchRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected Statement methodInvoker(final FrameworkMethod method, Object test) {
		final Launch launch = method.getAnnotation(Launch.class);
		if (launch == null)
			return super.methodInvoker(method, test);
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				// The folder is made under target relative to the working directory;
				// createTempDirectory throws if target does not exist.
				File game = Files.createTempDirectory(new File("target").toPath(), "game").toFile();
				jar(new File(game, "mods/dependent.jar"), launch.manifest());
				ClassLoader loader = Start.launch(game, launch.side());
				// The field is looked up through the launched loader, which may define its own
				// copy of this class, so the test reads its own launch's folder.
				loader.loadClass(LaunchRunner.class.getName()).getField("game").set(null, game);
				Class<?> c = loader.loadClass(getTestClass().getName());
				try {
					// A new instance and the no-argument public method of the same name come from
					// the reloaded class, so Launch methods must be public and take no parameters;
					// the instance JUnit made is not used.
					c.getMethod(method.getName()).invoke(c.getConstructor().newInstance());
				} catch (InvocationTargetException e) {
					// Unwraps the reflection wrapper so JUnit reports the test's own assertion
					// failure or exception.
					throw e.getCause();
				}
			}
		};
	}

	/** Writes a jar with the manifest's lines and the entries, given as name and content pairs. */
	public static void jar(File file, String manifest, String... entries) throws IOException {
		file.getParentFile().mkdirs();
		// A version header is put in front and a newline after, since the Manifest parser drops a
		// last line that has no line end.
		JarOutputStream out = new JarOutputStream(new FileOutputStream(file),
				new Manifest(new ByteArrayInputStream(("Manifest-Version: 1.0\n" + manifest + "\n").getBytes("UTF-8"))));
		// entries alternate name and content, so an odd count makes entries[i + 1] throw; with
		// none the jar holds only the manifest.
		for (int i = 0; i < entries.length; i += 2) {
			out.putNextEntry(new JarEntry(entries[i]));
			out.write(entries[i + 1].getBytes("UTF-8"));
		}
		out.close();
	}

	/** Writes the game's config/pcl.cfg with these LIGHTING lines, such as "B:EnableMobs=false". */
	public static void config(String... lines) throws IOException {
		// Needs game set by a launch; inside a Launch test it writes into that test's folder.
		File file = new File(game, "config/pcl.cfg");
		file.getParentFile().mkdirs();
		// The whole file is replaced by one LIGHTING block, so config("B:EnableMobs=false") writes
		// "LIGHTING {", that line and "}" on three lines.
		Files.write(file.toPath(), ("LIGHTING {\n" + String.join("\n", lines) + "\n}\n").getBytes("UTF-8"));
	}
}
