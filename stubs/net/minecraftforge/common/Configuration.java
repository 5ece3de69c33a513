// Stand-in for Forge's Configuration: categories of typed properties in a text file.
//   # comment of the category
//   CATEGORY {
//       # comment of the property
//       I:Key=value
//   }
package net.minecraftforge.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
	private final File file;
	private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
	private final Map<String, String> comments = new LinkedHashMap<String, String>();

	public Configuration(File file) {
		// Only keeps the file; Forge's constructor also loads it, so here load must be called
		// before any value is read.
		this.file = file;
	}

	/** Reads the file's values, if there is a file. */
	public void load() {
		if (!file.isFile())
			return;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String category = null;
				for (String line; (line = reader.readLine()) != null;) {
					line = line.trim();
					int eq = line.indexOf('=');
					if (line.endsWith("{"))
						category = line.substring(0, line.length() - 1).trim();
					else if (line.equals("}"))
						category = null;
					else if (category != null && !line.startsWith("#") && eq > 0 && line.charAt(1) == ':')
						category(category).put(line.substring(2, eq), new Property(line.charAt(0), line.substring(eq + 1)));
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Failed to read " + file, e);
		}
	}

	public void save() {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			out.println("# Configuration file");
			for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
				out.println();
				if (comments.containsKey(category.getKey()))
					out.println("# " + comments.get(category.getKey()));
				out.println(category.getKey() + " {");
				for (Map.Entry<String, Property> prop : category.getValue().entrySet()) {
					if (prop.getValue().comment != null)
						out.println("    # " + prop.getValue().comment);
					out.println("    " + prop.getValue().type + ":" + prop.getKey() + "=" + prop.getValue().getString());
				}
				out.println("}");
			}
			out.close();
		} catch (IOException e) {
			throw new RuntimeException("Failed to write " + file, e);
		}
	}

	public void addCustomCategoryComment(String category, String comment) {
		category(category);
		comments.put(category, comment);
	}

	public Property get(String category, String key, int def) {
		return get(category, key, def, null);
	}

	public Property get(String category, String key, int def, String comment) {
		return get(category, key, 'I', String.valueOf(def), comment);
	}

	public Property get(String category, String key, double def) {
		return get(category, key, def, null);
	}

	public Property get(String category, String key, double def, String comment) {
		return get(category, key, 'D', String.valueOf(def), comment);
	}

	public Property get(String category, String key, boolean def) {
		return get(category, key, def, null);
	}

	public Property get(String category, String key, boolean def, String comment) {
		return get(category, key, 'B', String.valueOf(def), comment);
	}

	public Property get(String category, String key, String def) {
		return get(category, key, def, null);
	}

	public Property get(String category, String key, String def, String comment) {
		return get(category, key, 'S', def, comment);
	}

	public Property getBlock(String category, String key, int def) {
		// Returns the default as it is; Forge's getBlock moves to a free block id when the default
		// one is taken.
		return get(category, key, def);
	}

	public Property getBlock(String category, String key, int def, String comment) {
		return get(category, key, def, comment);
	}

	/** The stored property, or a new one holding the default; either way with this type and comment. */
	private Property get(String category, String key, char type, String def, String comment) {
		// A stored value that is not of the asked type stays as it is; Forge's int, double and
		// boolean getters reset it to the default.
		Property prop = category(category).get(key);
		if (prop == null)
			category(category).put(key, prop = new Property(type, def));
		prop.type = type;
		prop.comment = comment;
		return prop;
	}

	private Map<String, Property> category(String name) {
		if (!categories.containsKey(name))
			categories.put(name, new LinkedHashMap<String, Property>());
		return categories.get(name);
	}
}
