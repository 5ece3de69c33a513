// Stand-in for Minecraft's EntityPlayer.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
	public EntityPlayer(World world) {
		super(world);
	}

	/** getEyeHeight */
	public float func_70047_e() {
		return getDefaultEyeHeight();
	}

	/** The eye height above the feet; a client's player stands at its eyes already. */
	public float getDefaultEyeHeight() {
		return 1.62F;
	}
}
