/*
 * Implements a light source keyed on an item id and optional metadata: an entity lights at a fixed
 * level while the stack taken from it, if living, or its item stack, if dropped, matches. Each
 * update shifts the container's position and level into their previous fields before refreshing
 * them, and updateWorldLight acts only when the position moved.
 */
package melrira.pcl.lights;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.world.EnumSkyBlock;

import melrira.pcl.ILightSource;

@SideOnly(Side.CLIENT)
class BasicLightSource implements ILightSource
{
	private final int id;
	/**
	 * A value of -1 matches any metadata, as registerBasicLightSource(id, lv) passes.
	 */
	private final int md;
	private final int lv;
	
	/**
	 * @see LightsManager#registerBasicLightSource(int, int)
	 * @see LightsManager#registerBasicLightSource(int, int, int)
	 */
	BasicLightSource(int id, int md, int lv)
	{
		this.id = id;
		this.md = md;
		this.lv = lv;
	}
	
	@Override
	public boolean emitsLight(Entity e)
	{
		ItemStack ist = null;
		
		if (e instanceof EntityLivingBase)
			ist = ((EntityLivingBase)e).func_70694_bm();
		else if (e instanceof EntityItem)
			ist = ((EntityItem)e).func_92059_d();
		
		return ist != null && ist.field_77993_c == this.id && (this.md == -1 || ist.func_77960_j() == this.md);
	}
	
	@Override
	public void updateLightSource(LightSourceContainer lc)
	{
		// The copy must come before pos is overwritten, or both would hold the new position and
		// updateWorldLight would never see a move.
		lc.prevpos.set(lc.pos);
		lc.pos.set(lc.e);
		lc.prevlv = lc.lv;
		lc.lv = this.lv;
	}
	
	@Override
	public void updateWorldLight(LightSourceContainer lc)
	{
		if (!lc.pos.matches(lc.prevpos))
		{
			lc.e.field_70170_p.func_72936_c(EnumSkyBlock.Block, lc.prevpos.x, lc.prevpos.y, lc.prevpos.z);
			lc.e.field_70170_p.func_72936_c(EnumSkyBlock.Block, lc.pos.x, lc.pos.y, lc.pos.z);
		}
	}
}
