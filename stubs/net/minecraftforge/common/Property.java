// Stand-in for Forge's Property: one value of a Configuration, kept as text.
package net.minecraftforge.common;

public class Property {
	char type;
	String comment;
	private String value;

	Property(char type, String value) {
		this.type = type;
		this.value = value;
	}

	/** The value, or -1 if it is no whole number. */
	public int getInt() {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public double getDouble(double def) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBoolean(boolean def) {
		return "true".equals(value) || "false".equals(value) ? Boolean.parseBoolean(value) : def;
	}

	public String getString() {
		return value;
	}

	public void set(int value) {
		this.value = String.valueOf(value);
	}

	public void set(double value) {
		this.value = String.valueOf(value);
	}
}
