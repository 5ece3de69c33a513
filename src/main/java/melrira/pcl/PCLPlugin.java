package melrira.pcl;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import melrira.pcl.asm.PCLAccessTransformer;
import melrira.pcl.asm.PCLClassTransformer;

@IFMLLoadingPlugin.MCVersion(PCL.MOD_VERSION_MC)
@IFMLLoadingPlugin.TransformerExclusions(value = { "melrira.pcl.asm" })
@IFMLLoadingPlugin.Name(value = PCL.MOD_ID)
public class PCLPlugin implements IFMLLoadingPlugin {
	// Both start off and are only ever set to true by getDependsOn, during injectData.
	// PCLClassTransformer reads them to decide which classes to patch.
	public static boolean enableUpdatingItems = false;
	public static boolean enableDynamicLights = false;

	public PCLPlugin() {}

	@Override
	public String[] getLibraryRequestClass() {
		return null;
	}

	@Override
	public String[] getASMTransformerClass() {
		return new String[] { "melrira.pcl.asm.PCLClassTransformer", "melrira.pcl.asm.PCLAccessTransformer" };
	}

	@Override
	public String getModContainerClass() {
		return null;
	}

	@Override
	public String getSetupClass() {
		return null;
	}

	@Override
	public void injectData(Map<String, Object> data) {
		File mcdir = (File) data.get("mcLocation");
		PCL.LOGGER.info("Searching mod directory for dependent mods");
		// check directories for dependent mods
		locateDependants(new File(mcdir, "mods"));
		// Also scans the version folder, e.g. mods/1.6.4.
		locateDependants(new File(mcdir, "mods/" + PCL.MOD_VERSION_MC));

		// Logged only after both folders are scanned, since a jar in either one can set the flags.
		if (enableDynamicLights) PCL.LOGGER.info("Dynamic lighting enabled");
		if (enableUpdatingItems) PCL.LOGGER.info("Updating items enabled");
		// if running deobfuscated, use deobfuscated names
		if (!(Boolean) data.get("runtimeDeobfuscationEnabled")) PCLClassTransformer.deobfuscate();
	}

	/**
	 * Locates mods in the given directory that depend on pcl or provide a rules file. Will NOT recurse directories
	 * 
	 * @param location
	 *        The location to search in
	 */
	private static void locateDependants(File location) {
		// if directory doesn't exist, leave
		if (!location.exists()) {
			PCL.LOGGER.info("%s does not exist! Skipping", location);
			return;
		}

		// filename filter to get things ending with .jar
		FilenameFilter ff = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".jar");
			}
		};

		File[] files = location.listFiles(ff);
		for (File file : files) {
			JarFile jar = null;
			// A jar that fails to open or read is logged and skipped, and the scan continues with
			// the next file.
			try {
				jar = new JarFile(file);
				// No manifest = skip
				if (jar.getManifest() == null) {
					continue;
				}
				// no attributes = skip
				Attributes attr = jar.getManifest().getMainAttributes();
				if (attr == null) {
					continue;
				}
				// now check dependencies and rules file
				getDependsOn(attr);
				getRulesFile(attr, jar);
			} catch (IOException e) {
				PCL.LOGGER.warning("Failed to read %s!", file.getName());
			} finally {
				// This also runs on the continue paths above, so every opened jar is closed.
				if (jar != null) {
					try {
						jar.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * enables features from the comma seperated entries in the "PCL-DependsOn" manifest entry
	 * 
	 * @param attr
	 *        The attributes to read, will be checked for validity
	 */
	private static void getDependsOn(Attributes attr) {
		// check dependents
		String deps = attr.getValue("PCL-DependsOn");
		// valid value, so enable the named features
		if (deps != null && !deps.equals("")) {
			// Each entry is trimmed, so "DynamicLighting, UpdatingItems" enables both. Unknown
			// names are ignored, and repeats are harmless.
			for (String s : deps.split(",")) {
				s = s.trim();
				if ("DynamicLighting".equals(s)) {
					enableDynamicLights = true;
				} else if ("UpdatingItems".equals(s)) {
					enableUpdatingItems = true;
				}
			}
		}
	}

	/**
	 * Loads a rules file and inserts them into the access transformer.
	 * 
	 * @param attr
	 *        The Manifest attributes to read
	 * @param jar
	 *        The jar to read from (sourced from above, so no needing to reopen the jar)
	 * @throws IOException
	 */
	private static void getRulesFile(Attributes attr, JarFile jar) throws IOException {
		// get entry for file
		String path = attr.getValue("PCL-RulesFile");
		// valid value, so read the rules file
		if (path != null && !path.equals("")) {
			// A missing entry fails as an unreadable jar does: it is logged and skipped
			if (jar.getEntry(path) == null) throw new FileNotFoundException(path);
			// get temp file for it
			File tmp = new File("tmp.dat");
			// The entry is copied out because readRulesFile takes a file path, not a stream. The
			// output stream truncates any earlier content.
			if (!tmp.exists()) tmp.createNewFile();
			// copy to the temp file; both streams are closed even when the copy fails
			try (FileOutputStream output = new FileOutputStream(tmp);
					InputStream input = jar.getInputStream(jar.getEntry(path))) {
				byte[] data = new byte[4096];
				int read;
				while ((read = input.read(data)) > 0) {
					output.write(data, 0, read);
				}
			}
			// read that rules file
			PCL.LOGGER.info("Reading rules file %s from %s", path, jar.getName());
			PCLAccessTransformer.readRulesFile(tmp.getPath());
			// Every jar reuses the same tmp.dat in the working directory, so it is removed once
			// its rules are read.
			tmp.delete();
		}
	}
}
