package melrira.pcl.asm;

import cpw.mods.fml.common.asm.transformers.AccessTransformer;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * An AccessTransformer that additional rules files may be read into.
 */
public class PCLAccessTransformer extends AccessTransformer {
	/** So we can read other rules files */
	private static PCLAccessTransformer instance;

	public PCLAccessTransformer() throws IOException {
		super("pcl_at.cfg");
		// readRulesFile works through this field, which stays null until this transformer is
		// constructed.
		instance = this;
	}

	/**
	 * Reads an additional rules file. Use PCL-RulesFile in the jar manifest
	 * 
	 * @param path
	 */
	public static void readRulesFile(String path) {
		instance.read(path);
	}

	/** Forces the mapfile to be read */
	private void read(String path) {
		try {
			// get method to read map
			Method read = AccessTransformer.class.getDeclaredMethod("readMapFile", String.class);
			read.setAccessible(true);
			// call it
			read.invoke(this, path);
		} catch (Exception e) {
			// Reflection errors and exceptions thrown inside readMapFile both end up here, so a
			// bad rules file stops loading.
			throw new RuntimeException("Failed to read rules file!", e);
		}
	}

}
