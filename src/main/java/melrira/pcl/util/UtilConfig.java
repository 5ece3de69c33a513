package melrira.pcl.util;

import java.io.File;

import net.minecraftforge.common.Configuration;
import net.minecraftforge.common.Property;

/** Utility base class for reading values from Forge's Configuration. */
public abstract class UtilConfig
{

	/** Holds the configuration object. */
	private Configuration cfg;
	/** Keeps track of the current category. */
	private String ctg;

	/** Loads the configuration from the file, reads it and saves it back. */
	public final void load(File f)
	{
		// The order matters. The file is read first, the subclass then registers keys with
		// defaults and clamps values, and save writes new defaults and clamped values back to
		// disk.
		cfg = new Configuration(f);
		cfg.load();
		load();
		cfg.save();
	}

	/** Load using an existing configuration instance. */
	public final void load(Configuration cfg)
	{
		// Neither loads nor saves the given instance. Reading from disk and persisting the result
		// stay with the caller.
		this.cfg = cfg;
		load();
	}

	/**
	 * Should be overridden and other load methods used to load the data from
	 * the configuration file.
	 */
	protected abstract void load();

	/** Returns the configuration object. */
	protected Configuration getConfig()
	{
		return cfg;
	}

	/**
	 * @return The current category of config values. If one has not been set,
	 *         "general" will be returned instead.
	 */
	protected String getCategory()
	{
		return ctg == null ? "general" : ctg;
	}

	/**
	 * Sets the category used by the getters. A null category keeps the
	 * current one.
	 */
	protected void setCategory(String ctg)
	{
		// A null argument leaves the category unchanged, and a category that was never set
		// resolves to "general".
		this.ctg = ctg == null ? getCategory() : ctg;
	}

	/**
	 * Sets the category used by the getters. A null category keeps the
	 * current one.
	 * 
	 * @param ctg
	 *            The category name.
	 * @param comment
	 *            The comment for the category.
	 */
	protected void setCategory(String ctg, String comment)
	{
		this.ctg = ctg == null ? getCategory() : ctg;
		cfg.addCustomCategoryComment(this.ctg, comment);
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @return The block id, read from the "block" category.
	 */
	protected int getBlock(String key, int def)
	{
		// The block and item getters ignore the current category and always use "block" and
		// "item".
		return cfg.getBlock("block", key, def).getInt();
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param comment
	 *            The comment for the property.
	 * @return The block id, read from the "block" category.
	 */
	protected int getBlock(String key, int def, String comment)
	{
		return cfg.getBlock("block", key, def, comment).getInt();
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @return The item id, read from the "item" category.
	 */
	protected int getItem(String key, int def)
	{
		return cfg.get("item", key, def).getInt();
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param comment
	 *            The comment for the property.
	 * @return The item id, read from the "item" category.
	 */
	protected int getItem(String key, int def, String comment)
	{
		return cfg.get("item", key, def, comment).getInt();
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @return The integer value.
	 */
	protected int getInt(String key, int def)
	{
		return cfg.get(getCategory(), key, def).getInt();
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param min
	 *            The minimum value.
	 * @param max
	 *            The maximum value.
	 * @return The integer value.
	 */
	protected int getInt(String key, int def, int min, int max)
	{
		// Out-of-range values are clamped and written back into the property, so a later save
		// persists them. Example: min 1, max 10, stored 15 returns 10 and stores 10. The max check
		// runs second, so it wins when min exceeds max.
		Property prop = cfg.get(getCategory(), key, def);
		int i = prop.getInt();
		if (i < min)
		{
			i = min;
			prop.set(min);
		}
		if (i > max)
		{
			i = max;
			prop.set(max);
		}
		return i;
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param comment
	 *            The comment for the property.
	 * @return The integer value.
	 */
	protected int getInt(String key, int def, String comment)
	{
		return cfg.get(getCategory(), key, def, comment).getInt();
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param min
	 *            The minimum value.
	 * @param max
	 *            The maximum value.
	 * @param comment
	 *            The comment for the property.
	 * @return The integer value.
	 */
	protected int getInt(String key, int def, int min, int max, String comment)
	{
		Property prop = cfg.get(getCategory(), key, def, comment);
		int i = prop.getInt();
		if (i < min)
		{
			i = min;
			prop.set(min);
		}
		if (i > max)
		{
			i = max;
			prop.set(max);
		}
		return i;
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @return The double value.
	 */
	protected double getDouble(String key, double def)
	{
		// def is passed again as the fallback for a stored value that cannot be read as a double.
		return cfg.get(getCategory(), key, def).getDouble(def);
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param min
	 *            The minimum value.
	 * @param max
	 *            The maximum value.
	 * @return The double value.
	 */
	protected double getDouble(String key, double def, double min, double max)
	{
		Property prop = cfg.get(getCategory(), key, def);
		// Same clamping as the integer version: out-of-range values are returned clamped and
		// written back to the property.
		double d = prop.getDouble(def);
		if (d < min)
		{
			d = min;
			prop.set(min);
		}
		if (d > max)
		{
			d = max;
			prop.set(max);
		}
		return d;
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param comment
	 *            The comment for the property.
	 * @return The double value.
	 */
	protected double getDouble(String key, double def, String comment)
	{
		return cfg.get(getCategory(), key, def, comment).getDouble(def);
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param min
	 *            The minimum value.
	 * @param max
	 *            The maximum value.
	 * @param comment
	 *            The comment for the property.
	 * @return The double value.
	 */
	protected double getDouble(String key, double def, double min, double max, String comment)
	{
		Property prop = cfg.get(getCategory(), key, def, comment);
		double d = prop.getDouble(def);
		if (d < min)
		{
			d = min;
			prop.set(min);
		}
		if (d > max)
		{
			d = max;
			prop.set(max);
		}
		return d;
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @return The boolean value.
	 */
	protected boolean getBoolean(String key, boolean def)
	{
		// def doubles as the fallback for a stored value that cannot be read as a boolean.
		return cfg.get(getCategory(), key, def).getBoolean(def);
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param comment
	 *            The comment for the property.
	 * @return The boolean value.
	 */
	protected boolean getBoolean(String key, boolean def, String comment)
	{
		return cfg.get(getCategory(), key, def, comment).getBoolean(def);
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @return The string value.
	 */
	protected String getString(String key, String def)
	{
		return cfg.get(getCategory(), key, def).getString();
	}

	/**
	 * @param key
	 *            The key for the value.
	 * @param def
	 *            The default value.
	 * @param comment
	 *            The comment for the property.
	 * @return The string value.
	 */
	protected String getString(String key, String def, String comment)
	{
		return cfg.get(getCategory(), key, def, comment).getString();
	}

}
