// Stand-in for Minecraft's Vec3.
package net.minecraft.util;

public class Vec3 {
	/** xCoord, yCoord, zCoord */
	public double field_72450_a, field_72448_b, field_72449_c;

	private Vec3(double x, double y, double z) {
		field_72450_a = x;
		field_72448_b = y;
		field_72449_c = z;
	}

	/** createVectorHelper */
	public static Vec3 func_72443_a(double x, double y, double z) {
		return new Vec3(x, y, z);
	}

	/** addVector: a new vector */
	public Vec3 func_72441_c(double x, double y, double z) {
		return new Vec3(field_72450_a + x, field_72448_b + y, field_72449_c + z);
	}
}
