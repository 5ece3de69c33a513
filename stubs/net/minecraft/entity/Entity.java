// Stand-in for Minecraft's Entity: a thing with a place in a world.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {
	/** isDead */
	public boolean field_70128_L;
	/** worldObj */
	public World field_70170_p;
	/** posX, posY, posZ */
	public double field_70165_t, field_70163_u, field_70161_v;
	/** rotationPitch */
	public float field_70125_A;
	/** rotationYaw */
	public float field_70177_z;

	public Entity(World world) {
		this.field_70170_p = world;
	}

	/**
	 * Only the position; Minecraft's also moves the bounding box.
	 */
	public void setPosition(double x, double y, double z) {
		field_70165_t = x;
		field_70163_u = y;
		field_70161_v = z;
	}
}
