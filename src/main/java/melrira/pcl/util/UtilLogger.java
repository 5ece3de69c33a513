/*
 * info, warning and fine each pass their own level to one private log method, so the level test
 * and the formatting happen in one place. Logger.getLogger returns the same logger for equal
 * names, so every UtilLogger made with one name shares its level and handlers.
 */
package melrira.pcl.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logs through java.util.logging under the given name; every message is a String.format pattern and its arguments. */
public class UtilLogger
{
	private final Logger logger;

	public UtilLogger(String name)
	{
		this.logger = Logger.getLogger(name);
	}

	public void info(String format, Object... args)
	{
		log(Level.INFO, format, args);
	}

	public void warning(String format, Object... args)
	{
		log(Level.WARNING, format, args);
	}

	public void fine(String format, Object... args)
	{
		log(Level.FINE, format, args);
	}

	/**
	 * A pattern whose arguments do not fit makes String.format throw only when the level is
	 * loggable, so such a mismatch can go unseen at lower levels.
	 */
	private void log(Level level, String format, Object... args)
	{
		// Messages below the logger's level are not formatted at all.
		if (logger.isLoggable(level))
			logger.log(level, String.format(format, args));
	}
}
