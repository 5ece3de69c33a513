package melrira.pcl.lights;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import melrira.pcl.ILightSource;
import melrira.pcl.config.ConfigClient;

/**
 * Updates whether or not an Entity, excluding the player, is emitting light or not and if
 * to add or remove their respective LightSourceContainers from <tt>LightsManager</tt>.
 */
@SideOnly(Side.CLIENT)
public class OtherLightsTracker implements ITickHandler
{
	/**
	 * Stores each ILightSource that determines it's properties.
	 * @see LightsManager#registerOtherLightSource(ILightSource)
	 */
	final static ArrayList<ILightSource> sources = new ArrayList<ILightSource>();
	
	/**
	 * Current update count.
	 * @see melrira.pcl.config.ConfigClient#updateIntervalOthers
	 */
	private static int update;
	
	/**
	 * Update thread should not start unless the previous has finished.
	 * @see Updater
	 */
	private static volatile boolean updating;
	
	/**
	 * Containers whose emission the last updater found changed, to be added to or removed from
	 * <tt>LightsManager</tt> on the game's thread.
	 * @see Updater
	 */
	private static final ArrayList<LightSourceContainer> changes = new ArrayList<LightSourceContainer>();
	
	/**
	 * The current world being tracked.
	 * @see #containers
	 */
	private static World world;
	
	/**
	 * Each of the Entities emitting light from the world.
	 * @see PlayerLightsTracker#lights
	 */
	private static volatile ArrayList<LightSourceContainer> containers = new ArrayList<LightSourceContainer>();
	
	/**
	 * Check world.
	 */
	@Override
	public void tickStart(EnumSet<TickType> type, Object... tickData)
	{
		World current = Minecraft.func_71410_x().field_71441_e;
		
		if (world != current)
		{
			world = current;
			// A new list, as the updater may still be iterating the old one
			containers = new ArrayList<LightSourceContainer>();
		}
	}

	/**
	 * Increments update count and start new thread.
	 */
	@Override
	public void tickEnd(EnumSet<TickType> type, Object... tickData)
	{
		// Player ticks run for every player in the world; only the client's own player's counts.
		if (tickData[0] != Minecraft.func_71410_x().field_71439_g)
			return;
		
		// The world's lighting is only updated on the game's thread, once the updater has finished,
		// and only for entities of the world still tracked. The updater lists a container only when
		// its emission changed, so an active one stops and an inactive one starts.
		if (!updating)
		{
			for (LightSourceContainer lc : changes)
			{
				if (lc.e.field_70170_p != world)
					continue;
				if (lc.active)
					LightsManager.removeLight(lc);
				else
					LightsManager.addLight(lc);
			}
			changes.clear();
		}
		
		// With updateIntervalOthers at 3 the thread can start on every fourth tick. While an
		// updater still runs, update keeps growing and a new one starts on the first tick after it
		// finishes.
		if (update++ < ConfigClient.updateIntervalOthers)
			return;
		
		// Only one updater runs at a time; updating is cleared by the thread itself at the end of
		// run.
		if (!updating)
		{
			update = 0;
			updating = true;
			Thread updater = new Updater();
			updater.setPriority(Thread.MIN_PRIORITY);
			updater.start();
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
		return "PCLOtherLight";
	}
	
	/**
	 * Loops through each Entity in the current world and checks to see if their light properties has changed.
	 */
	private class Updater extends Thread
	{
		private Updater()
		{
			super("PCLOtherLight");
		}
		
		@Override
		public void run()
		{	
			ArrayList<LightSourceContainer> newContainers = new ArrayList<LightSourceContainer>();
			
			// Iterates a copy of field_72996_f, so entities added or removed by the game during
			// the loop do not affect it.
			ArrayList<Entity> entities = new ArrayList<Entity>(world.field_72996_f);
			Iterator<Entity> entityIterator = entities.iterator();
			Iterator<ILightSource> sourceIterator;
			Iterator<LightSourceContainer> containerIterator;
			
			Entity e;
			ILightSource ls;
			LightSourceContainer lc;
			boolean tracked;
			boolean emit;
			
			while (entityIterator.hasNext())
			{					
				e = entityIterator.next();
				
				// Skips items when items are off, the local player always (PlayerLightsTracker
				// handles it), other players when multiplayer lights are off, and mobs when mob
				// lights are off. Players are EntityLivingBase too, so mobs exclude them.
				if ((e instanceof EntityItem && !ConfigClient.enableLightsItems)
						|| (e instanceof EntityPlayer && (!ConfigClient.enableLightsPlayerMP
						|| e == Minecraft.func_71410_x().field_71439_g))
						|| (e instanceof EntityLivingBase && !(e instanceof EntityPlayer) && !ConfigClient.enableLightsMobs))
					continue;
				
				sourceIterator = sources.iterator();
				while (sourceIterator.hasNext())
				{
					ls = sourceIterator.next();
					
					tracked = false;
					
					// See if the Entity is already being tracked
					containerIterator = containers.iterator();
					while (containerIterator.hasNext())
					{
						lc = containerIterator.next();
						if (lc.e == e && lc.ls == ls)
						{
							emit = lc.emitsLight();
							
							// If it's not active but should start emitting light
							if (!lc.active && emit)
								changes.add(lc);
							// Else if it's already active but should stop emitting light
							else if (lc.active && !emit)
								changes.add(lc);
							
							tracked = true;
							// Tracked containers are kept even while inactive, so they can be
							// switched on again in a later pass.
							newContainers.add(lc);
							break;
						}
					}
					
					// Check if it should start emitting light
					if (!tracked && ls.emitsLight(e))
					{
						// Untracked pairs are stored only when they emit, so entities that never
						// emit are not kept.
						lc = new LightSourceContainer(e, ls);
						newContainers.add(lc);
						changes.add(lc);
					}
				}
			}
			
			// containers is replaced whole rather than edited in place; only pairs put into
			// newContainers survive into the next pass.
			containers = newContainers;
			updating = false;
		}
	}
}
