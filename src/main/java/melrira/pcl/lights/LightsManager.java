package melrira.pcl.lights;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;

import melrira.pcl.ILightSource;
import melrira.pcl.config.ConfigClient;

/**
 * Collects all LightSourceContainers from each tracker and updates the world's lighting when needed.
 */
@SideOnly(Side.CLIENT)
public class LightsManager implements ITickHandler
{
	/**
	 * The LightSourceContainers that are currently emitting light.
	 */
	private static final ConcurrentLinkedQueue<LightSourceContainer> lights = new ConcurrentLinkedQueue<LightSourceContainer>();
	
	private static final Minecraft mc = Minecraft.func_71410_x();
	
	/**
	 * The current world being tracked.
	 * @see #lights
	 */
	private static World world;
	
	/**
	 * @param world
	 * @param lv light level provided by MC
	 * @param x x-coordinate to check
	 * @param y y-coordinate to check
	 * @param z z-coordinate to check
	 * @return the highest light level between the coordinates inputted and a light source, if any
	 */
	public static int lightLevel(World world, int lv, int x, int y, int z)
	{
		if (!world.field_72995_K)
			return lv;
		
		// The highest of lv and the levels of the containers at this block wins.
		for (LightSourceContainer lc : lights)
			if (x == lc.pos.x && y == lc.pos.y && z == lc.pos.z)
				if (lc.lv > lv)
					lv = lc.lv;
		
		return lv;
	}
	
	/**
	 * Updates coordinates from the given LightSourceContainer to the World.
	 *
	 * @param lc LightSourceContainer that is emitting light.
	 */
	public static void addLight(LightSourceContainer lc)
	{
		// A container without an entity, or whose entity has field_70128_L set, is never queued or
		// marked active.
		if (lc.e == null || lc.e.field_70128_L)
			return;
		
		// The queue allows duplicates, so callers only add containers whose active flag is false.
		lights.add(lc);
		mc.field_71441_e.func_72936_c(EnumSkyBlock.Block, lc.pos.x, lc.pos.y, lc.pos.z);
		lc.active = true;
	}
	
	/**
	 * Updates it's previously known coordinates to the current world.
	 *
	 * @param lc the LightSourceContainer that is not emitting light.
	 */
	public static void removeLight(LightSourceContainer lc)
	{
		// The world call runs only if the container was queued; active is cleared either way so a
		// tracker can add it again.
		if (lights.remove(lc))
			mc.field_71441_e.func_72936_c(EnumSkyBlock.Block, lc.pos.x, lc.pos.y, lc.pos.z);
		lc.active = false;
	}
	
	/**
	 * Check world.
	 */
	@Override
	public void tickStart(EnumSet<TickType> type, Object... tickData)
	{
		// On a world change every queued container is dropped without any world call.
		if (world != mc.field_71441_e)
		{
			world = mc.field_71441_e;
			lights.clear();
		}
	}

	/**
	 * Update coordinates of each LightSourceContainer, and update world when needed.
	 */
	@Override
	public void tickEnd(EnumSet<TickType> type, Object... tickData)
	{
		if (mc.field_71445_n)
			return;
			
		LightSourceContainer lc;
		Iterator<LightSourceContainer> it = lights.iterator();
		while (it.hasNext())
		{
			lc = it.next();
			
			if (lc.e != null && !lc.e.field_70128_L)
			{
				lc.updateLightSource();
				
				// Only update the world's lighting for light levels of at least 5
				if (lc.lv >= 5)
					lc.updateWorldLight();
			}
			else
			{
				// Removing from the queue while iterating it is allowed by ConcurrentLinkedQueue.
				removeLight(lc);
			}
		}
	}

	@Override
	public EnumSet<TickType> ticks()
	{
		return EnumSet.of(TickType.CLIENT);
	}

	@Override
	public String getLabel()
	{
		return "PCLLightsManager";
	}
	
	public static void init()
	{
		boolean init = false;
		
		// Registration lists and config flags are read once here, so sources must be registered
		// and the config loaded before init. LightsManager is registered only when a tracker is.
		if (!PlayerLightsTracker.lights.isEmpty() && ConfigClient.enableLightsPlayer)
		{
			init = true;
			TickRegistry.registerTickHandler(new PlayerLightsTracker(), Side.CLIENT);
		}
		
		if (!OtherLightsTracker.sources.isEmpty()
				&& (ConfigClient.enableLightsPlayerMP || ConfigClient.enableLightsMobs || ConfigClient.enableLightsItems))
		{
			init = true;
			TickRegistry.registerTickHandler(new OtherLightsTracker(), Side.CLIENT);
		}
		
		if (init)
			TickRegistry.registerTickHandler(new LightsManager(), Side.CLIENT);
	}
	
	/**
	 * Adds a LightSourceContainer for the player.
	 *
	 * @param ls the <tt>ILightSource</tt> to determine the light properties of the player
	 */
	public static void registerPlayerLightSource(ILightSource ls)
	{
		if (ls != null)
		{
			for (LightSourceContainer lc : PlayerLightsTracker.lights)
			{
				// Matched by identity; registering the same ILightSource twice is ignored.
				if (lc.ls == ls)
					return;
			}
			PlayerLightsTracker.lights.add(new LightSourceContainer(null, ls));
		}
	}
	
	/**
	 * Adds an ILightSource for Entities other than the player.
	 *
	 * @param ls the <tt>ILightSource</tt> to determine the light properties of the Entity
	 */
	public static void registerOtherLightSource(ILightSource ls)
	{
		if (ls != null)
		{
			if (OtherLightsTracker.sources.contains(ls))
				return;
			OtherLightsTracker.sources.add(ls);
		}
	}
	
	public static void registerBasicLightSource(int id, int lv)
	{
		// An md of -1 makes the source match any value of func_77960_j.
		registerBasicLightSource(id, -1, lv);
	}
	
	public static void registerBasicLightSource(int id, int md, int lv)
	{
		BasicLightSource ls = new BasicLightSource(id, md, lv);
		// The same instance serves both the player and the other entities.
		registerPlayerLightSource(ls);
		registerOtherLightSource(ls);
	}
}
