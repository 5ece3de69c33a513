// Stand-in for Minecraft's EntityLivingBase: a mob or player, which can hold an item.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Concrete here; Minecraft's is abstract.
 */
public class EntityLivingBase extends Entity {
	public ItemStack heldItem;

	public EntityLivingBase(World world) {
		super(world);
	}

	/** getHeldItem */
	public ItemStack func_70694_bm() {
		return heldItem;
	}
}
