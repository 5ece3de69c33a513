package melrira.pcl.lights;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import melrira.pcl.config.ConfigClient;

/**
 * Updates whether or not the player is emitting light or not from holding items and if to
 * add or remove their respective LightSourceContainers from <tt>LightsManager</tt>.
 */
@SideOnly(Side.CLIENT)
public class PlayerLightsTracker implements ITickHandler
{
	/**
	 * Stores each LightSourceContainer of those that determine the player's light properties when holding certain items,
	 * and whether or not they are emitting light.
	 */
	final static ArrayList<LightSourceContainer> lights = new ArrayList<LightSourceContainer>();
	
	/**
	 * Current update count.
	 * @see melrira.pcl.config.ConfigClient#updateIntervalPlayer
	 */
	private static int update;
	
	/**
	 * The current player being tracked.
	 * @see #lights
	 */
	private static EntityPlayer ep;
	
	/**
	 * The current world being tracked.
	 * @see #lights
	 */
	private static World world;
	
	/**
	 * Check world and player.
	 */
	@Override
	public void tickStart(EnumSet<TickType> type, Object... tickData)
	{
		Minecraft mc = Minecraft.func_71410_x();
		if (world != mc.field_71441_e)
		{
			world = mc.field_71441_e;
			refreshLights();
		}
		// refreshLights also stores the current player, so a world and player change in one tick
		// refreshes only once.
		if (ep != mc.field_71439_g)
			refreshLights();
	}
	
	/**
	 * Just reverts the current LightSourceContainers of the player as if the player has just spawned into
	 * the current world.
	 */
	private static void refreshLights()
	{
		// active is cleared without calling removeLight; the next due update calls addLight for
		// every container that still emits.
		ep = Minecraft.func_71410_x().field_71439_g;
		
		for (LightSourceContainer lc : lights)
		{
			lc.e = ep;
			lc.active = false;
		}
	}

	/**
	 * Increments update count to determine whether it's time to update the player's LightSourceContainer.
	 */
	@Override
	public void tickEnd(EnumSet<TickType> type, Object... tickData)
	{
		// Player ticks run for every player in the world; only the client's own player's counts.
		if (tickData[0] != Minecraft.func_71410_x().field_71439_g)
			return;
		
		// With updateIntervalPlayer at 2 the containers are checked on every third tick.
		if (update++ < ConfigClient.updateIntervalPlayer)
			return;
		
		update = 0;
		boolean emit;
		for (LightSourceContainer lc : lights)
		{
			emit = lc.emitsLight();
			// Only changes of state reach LightsManager, so a container is never added while
			// already active.
			if (!lc.active && emit)
				LightsManager.addLight(lc);
			else if (lc.active && !emit)
				LightsManager.removeLight(lc);
		}
	}

	@Override
	public EnumSet<TickType> ticks()
	{
		return EnumSet.of(TickType.PLAYER);
	}

	@Override
	public String getLabel()
	{
		return "PCLPlayerLight";
	}
}
