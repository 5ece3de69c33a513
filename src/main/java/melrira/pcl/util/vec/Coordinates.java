/*
 * Mutable integer x, y, z triple: the set and offset methods change this instance in place and
 * return it for chaining, while copy, toVector and toVec3 build new objects from the current
 * values.
 */
package melrira.pcl.util.vec;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.ForgeDirection;

public class Coordinates {
	/**
	 * Public and mutable, so hand out copy() when a holder must not see later offsets.
	 */
	public int x, y, z;
	
	/**
	 * Fields default to (0,0,0).
	 */
	public Coordinates() {}
	
	public Coordinates(int x, int y, int z) {
		set(x, y, z);
	}
	
	public Coordinates(Entity e) {
		set(e);
	}
	
	public Coordinates(Coordinates coord) {
		set(coord);
	}
	
	public Coordinates set(int x, int y, int z) {
		this.x = x; this.y = y; this.z = z;
		return this;
	}
	
	public Coordinates set(Entity e) {
		x = MathHelper.func_76128_c(e.field_70165_t); // posX
		y = MathHelper.func_76128_c(e.field_70163_u); // posY
		z = MathHelper.func_76128_c(e.field_70161_v); // posZ
		return this;
	}
	
	public Coordinates set(Coordinates coord) {
		return set(coord.x, coord.y, coord.z);
	}
	
	public Coordinates offset(Coordinates coord) {
		return offset(coord.x, coord.y, coord.z);
	}
	
	public Coordinates offset(int x, int y, int z) {
		this.x += x; this.y += y; this.z += z;
		return this;
	}
	
	public Coordinates offset(ForgeDirection dir) {
		x += dir.offsetX; y += dir.offsetY; z += dir.offsetZ;
		return this;
	}
	
	/**
	 * Scales the direction's unit offset; e.g. offsetY 1 with amnt 3 adds 3 to y, and a negative
	 * amnt moves backwards.
	 */
	public Coordinates offset(ForgeDirection dir, int amnt) {
		x += dir.offsetX * amnt; y += dir.offsetY * amnt; z += dir.offsetZ * amnt;
		return this;
	}
	
	/**
	 * Compares values, not identity; a null argument throws NullPointerException.
	 */
	public boolean matches(Coordinates coord) {
		return x == coord.x && y == coord.y && z == coord.z;
	}
	
	public Coordinates copy() {  return new Coordinates(x,y,z); }
	public Vector toVector() {  return new Vector(x,y,z); }
	public Vec3 toVec3() { return Vec3.func_72443_a(x, y, z); }
	
	@Override
	public String toString() {
		return String.format("coord[%d,%d,%d]", x, y, z);
	}
}
