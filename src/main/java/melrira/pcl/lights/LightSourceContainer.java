package melrira.pcl.lights;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;

import melrira.pcl.ILightSource;
import melrira.pcl.util.vec.Coordinates;

/**
 * Holds the ILightSource along with the Entity getting lit and it's current coordinates.
 */
@SideOnly(Side.CLIENT)
public class LightSourceContainer
{
	/**
	 * Compared by identity in the trackers to find an existing container for an entity and source
	 * pair.
	 */
	final ILightSource ls;
	
	/** If the Entity emits light. */
	boolean active;
	
	/** The Entity being lit. */
	public Entity e;
	
	/** The Entity's current coordinates. */
	public Coordinates pos = new Coordinates();
	
	/** The Entity's previous coordinates. */
	public Coordinates prevpos = new Coordinates();
	
	/** The Entity's current light level. */
	public int lv;
	
	/** The Entity's prior light level. */
	public int prevlv;
	
	/**
	 * e may be null here; player containers get their entity later from
	 * PlayerLightsTracker.refreshLights.
	 */
	LightSourceContainer(Entity e, ILightSource ls)
	{
		this.e = e;
		this.ls = ls;
	}
	
	final boolean emitsLight()
	{
		return this.ls.emitsLight(this.e);
	}
	
	final void updateLightSource()
	{
		this.ls.updateLightSource(this);
	}
	
	final void updateWorldLight()
	{
		this.ls.updateWorldLight(this);
	}
}
