/*
 * Launches the game on plain temporary folders, without LaunchRunner, and reads back what the
 * coremod plugin decided from the jars in mods. A handler on the logger named PCL.MOD_ID gathers
 * each message text so tests can assert on what was logged. It is added before and removed after
 * every test, so no test sees another's records. features starts a fresh client launch on every
 * call, so one folder can be checked again after more jars are added.
 */
package melrira.pcl;

import static melrira.pcl.LaunchRunner.jar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.Start;

public class PCLPluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Logger logger = Logger.getLogger(PCL.MOD_ID);
	private final List<String> log = new ArrayList<String>();
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			// getMessage is the text as logged, and the asserts compare it whole.
			log.add(record.getMessage());
		}

		@Override
		public void flush() {}

		@Override
		public void close() {}
	};

	@Before
	public void listen() {
		logger.addHandler(handler);
	}

	@After
	public void stopListening() {
		logger.removeHandler(handler);
	}

	/** DynamicLighting and UpdatingItems, as the coremod's start on the game folder sets them. */
	private static boolean[] features(File game) throws Exception {
		// Read through the launched loader so the two static flags are the ones that launch set.
		Class<?> plugin = Start.launch(game, Side.CLIENT).loadClass(PCLPlugin.class.getName());
		return new boolean[] { plugin.getField("enableDynamicLights").getBoolean(null),
				plugin.getField("enableUpdatingItems").getBoolean(null) };
	}

	@Test
	public void dependentModsSwitchFeaturesOn() throws Exception {
		File game = folder.newFolder();
		// A folder without mods leaves both features off and logs that mods is missing.
		assertArrayEquals(new boolean[] { false, false }, features(game));
		assertTrue(log.contains(new File(game, "mods") + " does not exist! Skipping"));
		// A jar without a PCL-DependsOn line changes nothing; the DynamicLighting one turns only
		// that feature on.
		jar(new File(game, "mods/other.jar"), "Main-Class: other.Main");
		jar(new File(game, "mods/lights.jar"), "PCL-DependsOn: DynamicLighting");
		assertArrayEquals(new boolean[] { true, false }, features(game));
		// Jars in subfolders of mods are read too, and a space after the comma in the list is
		// accepted.
		jar(new File(game, "mods/1.6.4/both.jar"), "PCL-DependsOn: DynamicLighting, UpdatingItems");
		assertArrayEquals(new boolean[] { true, true }, features(game));
		assertTrue(log.contains("Updating items enabled"));
	}

	@Test
	public void unreadableJarIsLoggedAndSkipped() throws Exception {
		File game = folder.newFolder();
		new File(game, "mods").mkdirs();
		// Not a zip, so reading it fails; the failure is logged with the file name and the other
		// jar is still read.
		Files.write(new File(game, "mods/broken.jar").toPath(), "no jar".getBytes("UTF-8"));
		jar(new File(game, "mods/items.jar"), "PCL-DependsOn: UpdatingItems");
		assertArrayEquals(new boolean[] { false, true }, features(game));
		assertTrue(log.contains("Failed to read broken.jar!"));
	}

	/** What a dependent mod's rules open up. */
	static class Hidden {
		private int secret;

		private void hide() {}
	}

	@Test
	public void rulesFileOfADependentModChangesAccess() throws Exception {
		File game = folder.newFolder();
		// Each rule gives the access, the class in binary form with $ for the nested class, and
		// the member, with a method's descriptor after its name.
		String rules = "public melrira.pcl.PCLPluginTest$Hidden secret\npublic melrira.pcl.PCLPluginTest$Hidden hide()V\n";
		// The manifest names the rules file inside the same jar.
		jar(new File(game, "mods/rules.jar"), "PCL-RulesFile: META-INF/rules.cfg", "META-INF/rules.cfg", rules);
		Class<?> hidden = Start.launch(game, Side.CLIENT).loadClass(Hidden.class.getName());
		assertTrue(Modifier.isPublic(hidden.getDeclaredField("secret").getModifiers()));
		assertTrue(Modifier.isPublic(hidden.getDeclaredMethod("hide").getModifiers()));
		// Only the launched copy changes; the Hidden already loaded in this loader stays private.
		assertFalse(Modifier.isPublic(Hidden.class.getDeclaredField("secret").getModifiers()));
		// The launch must leave no tmp.dat in the working directory.
		assertFalse(new File("tmp.dat").exists());
	}
}
