// Stand-in for Minecraft's MovingObjectPosition: the block a ray hit, the side it entered (0 to 5:
// -y, +y, -z, +z, -x, +x) and the point.
package net.minecraft.util;

public class MovingObjectPosition {
	public final int blockX, blockY, blockZ, sideHit;
	public final Vec3 hitVec;

	public MovingObjectPosition(int x, int y, int z, int side, Vec3 hitVec) {
		this.blockX = x;
		this.blockY = y;
		this.blockZ = z;
		this.sideHit = side;
		this.hitVec = hitVec;
	}
}
