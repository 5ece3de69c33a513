// Stand-in for Minecraft's Block: a solid cube that may give light, kept in the list under its id.
package net.minecraft.block;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Block {
	/** blocksList */
	public static final Block[] field_71973_m = new Block[4096];
	/** stone */
	public static final Block field_71981_t = new Block(1, "Stone", 0);
	/** torchWood */
	public static final Block field_72069_aq = new Block(50, "Torch", 14);

	public final int blockID;
	public final int lightValue;
	private final String name;

	public Block(int id, String name, int lightValue) {
		this.blockID = id;
		this.name = name;
		this.lightValue = lightValue;
		field_71973_m[id] = this;
	}

	/** canCollideCheck: whether a ray trace may stop at the block */
	public boolean func_71913_a(int md, boolean fluid) {
		return true;
	}

	/** getCollisionBoundingBoxFromPool */
	public AxisAlignedBB func_71872_e(World world, int x, int y, int z) {
		// Every block is a full cube here, the torch included; in Minecraft a torch has no
		// collision box.
		return new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1);
	}

	/** collisionRayTrace: where the segment from, to enters the block's cube, or null */
	public MovingObjectPosition func_71878_a(World world, int x, int y, int z, Vec3 from, Vec3 to) {
		double[] start = { from.field_72450_a - x, from.field_72448_b - y, from.field_72449_c - z };
		double[] dir = { to.field_72450_a - from.field_72450_a, to.field_72448_b - from.field_72448_b, to.field_72449_c - from.field_72449_c };
		int[] sides = { 4, 0, 2 };
		double near = 0, far = 1;
		int side = -1;
		for (int i = 0; i < 3; i++) {
			if (dir[i] == 0) {
				if (start[i] < 0 || start[i] > 1)
					return null;
				continue;
			}
			double enter = -start[i] / dir[i], leave = (1 - start[i]) / dir[i];
			int s = sides[i];
			if (enter > leave) {
				double t = enter;
				enter = leave;
				leave = t;
				s++;
			}
			if (enter >= near) {
				near = enter;
				side = s;
			}
			far = Math.min(far, leave);
			if (near > far)
				return null;
		}
		// a segment that starts inside the cube enters no face
		if (side < 0)
			return null;
		return new MovingObjectPosition(x, y, z, side, from.func_72441_c(dir[0] * near, dir[1] * near, dir[2] * near));
	}

	/** getLocalizedName */
	public String func_71931_t() {
		return name;
	}
}
