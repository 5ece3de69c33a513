// Stand-in for Minecraft's MathHelper.
package net.minecraft.util;

public class MathHelper {
	/** floor_double */
	public static int func_76128_c(double d) {
		return (int) Math.floor(d);
	}

	/** sin */
	public static float func_76126_a(float f) {
		// Exact; Minecraft's uses a table.
		return (float) Math.sin(f);
	}

	/** cos */
	public static float func_76134_b(float f) {
		return (float) Math.cos(f);
	}
}
