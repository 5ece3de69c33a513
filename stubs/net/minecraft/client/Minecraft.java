// Stand-in for Minecraft's client: the one instance, with its world, its player and whether the game is paused.
package net.minecraft.client;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {
	/**
	 * Made at class load, so never null here.
	 */
	private static final Minecraft theMinecraft = new Minecraft();

	/** theWorld */
	public World field_71441_e;
	/** thePlayer */
	public EntityPlayer field_71439_g;
	/** isGamePaused */
	public boolean field_71445_n;

	/** getMinecraft */
	public static Minecraft func_71410_x() {
		return theMinecraft;
	}
}
