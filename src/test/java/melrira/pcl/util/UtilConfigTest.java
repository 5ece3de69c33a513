/*
 * Drives UtilConfig through a small subclass whose load() reads one setting of each kind, then
 * checks the loaded values and the saved file text. The tests that pass a File expect load to
 * create the file with defaults, prefer stored values, clamp out-of-range ones and save. Loading
 * from a Configuration must neither read nor write the file.
 */
package melrira.pcl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import net.minecraftforge.common.Configuration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilConfigTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Count is read before any setCategory call, so it goes into the general category while Ranged
	 * to Name land in LIGHTS; by the first test, getBlock and getItem write to their own block and
	 * item categories whatever the current one is.
	 */
	private static class Settings extends UtilConfig {
		int count, ranged, stone, pickaxe;
		double rate, ratio;
		boolean enabled;
		String name;

		@Override
		protected void load() {
			count = getInt("Count", 3);
			setCategory("LIGHTS", "How lights behave");
			// The last argument is a comment, which the first test expects on the line just above
			// the entry, with the entry's indent.
			ranged = getInt("Ranged", 5, 1, 10, "1 to 10");
			rate = getDouble("Rate", 0.5, 0.0, 1.0);
			ratio = getDouble("Ratio", 2.5, "Any ratio");
			enabled = getBoolean("Enabled", true);
			name = getString("Name", "pcl");
			stone = getBlock("Stone", 1);
			pickaxe = getItem("Pickaxe", 257, "The pickaxe");
		}
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void loadTakesDefaultsAndWritesThemInTheirCategories() throws Exception {
		// Neither the config folder nor the file exists yet, so load has to create both before
		// read can succeed.
		File file = new File(folder.getRoot(), "config/mod.cfg");
		Settings settings = new Settings();
		settings.load(file);
		assertEquals("3 5 0.5 2.5 true pcl 1 257", settings.count + " " + settings.ranged + " " + settings.rate + " " + settings.ratio + " "
				+ settings.enabled + " " + settings.name + " " + settings.stone + " " + settings.pickaxe);
		String saved = read(file);
		// Matched as raw text, so the four-space indent, the type letter before each key and the
		// comment line just above its category or entry must all stay as they are.
		for (String line : new String[] { "general {\n    I:Count=3", "# How lights behave\nLIGHTS {", "    # 1 to 10\n    I:Ranged=5",
				"D:Rate=0.5", "B:Enabled=true", "S:Name=pcl", "block {\n    I:Stone=1", "item {\n    # The pickaxe\n    I:Pickaxe=257" })
			assertTrue(line, saved.contains(line));
	}

	@Test
	public void storedValuesWinAndOutOfRangeOnesAreClampedAndWrittenBack() throws Exception {
		File file = folder.newFile("mod.cfg");
		// Ranged 15 is above its maximum 10 and Rate -2 below its minimum 0.0, so both are
		// clamped; Ratio odd is not a number and falls back to 2.5; Enabled and Name are taken as
		// stored.
		Files.write(file.toPath(), "LIGHTS {\n I:Ranged=15\n D:Rate=-2\n B:Enabled=false\n S:Name=lights\n D:Ratio=odd\n}\n".getBytes("UTF-8"));
		Settings settings = new Settings();
		settings.load(file);
		assertEquals("10 0.0 false lights 2.5", settings.ranged + " " + settings.rate + " " + settings.enabled + " " + settings.name + " "
				+ settings.ratio);
		// The clamped numbers, not the stored ones, are expected in the file, so load saves its
		// corrections back.
		assertTrue(read(file).contains("I:Ranged=10"));
		assertTrue(read(file).contains("D:Rate=0.0"));
	}

	@Test
	public void loadFromAConfigurationNeitherReadsNorSaves() throws Exception {
		File file = new File(folder.getRoot(), "mod.cfg");
		Settings settings = new Settings();
		// Given a ready Configuration, load uses only it, so Ranged is the default 5 and the file
		// is never created.
		settings.load(new Configuration(file));
		assertEquals(5, settings.ranged);
		assertFalse(file.exists());
	}

	@Test
	public void aNullCategoryGivesTheCommentToTheCurrentOne() throws Exception {
		File file = new File(folder.getRoot(), "mod.cfg");
		new UtilConfig() {
			@Override
			protected void load() {
				setCategory("machines", "Machine settings");
				getInt("Count", 3);
				// A null name keeps machines as the current category and only sets its comment, so
				// no category called null is saved.
				setCategory(null, "Other words");
			}
		}.load(file);
		String saved = read(file);
		assertTrue(saved, saved.contains("# Other words\nmachines {") && !saved.contains("null {"));
	}
}
