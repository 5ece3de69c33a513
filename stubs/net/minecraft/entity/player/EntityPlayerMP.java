// Stand-in for Minecraft's EntityPlayerMP: a player on the server.
package net.minecraft.entity.player;

import net.minecraft.item.ItemInWorldManager;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
	/** theItemInWorldManager */
	public final ItemInWorldManager field_71134_c = new ItemInWorldManager();

	public EntityPlayerMP(World world) {
		super(world);
	}
}
