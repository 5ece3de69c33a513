// Stand-in for Minecraft's Vec3Pool; here every vector is new.
package net.minecraft.util;

public class Vec3Pool {
	/** getVecFromPool */
	public Vec3 func_72345_a(double x, double y, double z) {
		return Vec3.func_72443_a(x, y, z);
	}
}
