/*
 * Casts a ray from a player along their look direction and walks it cell by cell through the block
 * grid, returning the first block hit or null. The first overload picks the reach (5, or the
 * EntityPlayerMP's block reach distance), the second builds the start and end vectors, and
 * rayTrace does the walk. rayTrace moves the start vector passed to it along the ray in place.
 */
package melrira.pcl.helper;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class RayTraceHelper
{
	public static MovingObjectPosition rayTraceFromPlayer(World world, EntityPlayer ep, boolean collideableOnly, boolean fluid)
	{
		double reach = 5;
		if (ep instanceof EntityPlayerMP)
			reach = ((EntityPlayerMP)ep).field_71134_c.getBlockReachDistance();
		
		return rayTraceFromPlayer(world, ep, reach, collideableOnly, fluid);
	}
	
	public static MovingObjectPosition rayTraceFromPlayer(World world, EntityPlayer ep, double reach, boolean collideableOnly, boolean fluid)
	{
		// The height added to the player's y starts from func_70047_e(); when world.field_72995_K
		// is set, the default eye height is subtracted again.
		double eh = ep.func_70047_e();
		if (world.field_72995_K)
			eh -= ep.getDefaultEyeHeight();
		
		float pitch = ep.field_70125_A;
		float yaw = ep.field_70177_z;
		// 0.017453292 is pi/180, turning degrees into radians; the three terms form a unit look
		// vector that is scaled by reach to place the end point.
		double nx = MathHelper.func_76126_a(-yaw * 0.017453292F - (float)Math.PI) * -MathHelper.func_76134_b(-pitch * 0.017453292F);
		double ny = MathHelper.func_76126_a(-pitch * 0.017453292F);
		double nz = MathHelper.func_76134_b(-yaw * 0.017453292F - (float)Math.PI) * -MathHelper.func_76134_b(-pitch * 0.017453292F);
		
		Vec3 p1 = world.func_82732_R().func_72345_a(ep.field_70165_t, ep.field_70163_u + eh, ep.field_70161_v);
		Vec3 p2 = p1.func_72441_c(nx * reach, ny * reach, nz * reach);
		return rayTrace(world, p1, p2, collideableOnly, fluid);
	}

	public static MovingObjectPosition rayTrace(World world, Vec3 p1, Vec3 p2, boolean collideableOnly, boolean fluid)
	{
		// A NaN coordinate in either point skips the walk and returns null.
		if (!Double.isNaN(p1.field_72450_a) && !Double.isNaN(p1.field_72448_b) && !Double.isNaN(p1.field_72449_c) && !Double.isNaN(p2.field_72450_a) && !Double.isNaN(p2.field_72448_b) && !Double.isNaN(p2.field_72449_c))
		{
			int curx = MathHelper.func_76128_c(p1.field_72450_a);
			int cury = MathHelper.func_76128_c(p1.field_72448_b);
			int curz = MathHelper.func_76128_c(p1.field_72449_c);
			int endx = MathHelper.func_76128_c(p2.field_72450_a);
			int endy = MathHelper.func_76128_c(p2.field_72448_b);
			int endz = MathHelper.func_76128_c(p2.field_72449_c);

		    int id = world.func_72798_a(curx, cury, curz);
		    int md = world.func_72805_g(curx, cury, curz);
			Block block = Block.field_71973_m[id];

			// With collideableOnly set, a block counts only if func_71913_a(md, fluid) accepts it
			// or func_71872_e is non-null; id 0 never counts, and func_71878_a decides the actual
			// hit.
			if (block != null && (!collideableOnly || block.func_71913_a(md, fluid) || block.func_71872_e(world, curx, cury, curz) != null) && id > 0)
			{
				MovingObjectPosition mop = block.func_71878_a(world, curx, cury, curz, p1, p2);
				if (mop != null)
					return mop;
			}

			//max loop
			int i = 200;
			// The post-decrement test lets the body run at most 201 times before null is returned.
			while (i-- >= 0)
			{
				//stop once the end block is reached
				if (curx != endx || cury != endy || curz != endz)
				{
					if (Double.isNaN(p1.field_72450_a) || Double.isNaN(p1.field_72448_b) || Double.isNaN(p1.field_72449_c))
						return null;

					boolean offsetx = true;
					boolean offsety = true;
					boolean offsetz = true;
					double newx = 999;
					double newy = 999;
					double newz = 999;
					
					//check for new position x dimension
					if (endx > curx)
						newx = curx + 1;
					else if (endx < curx)
						newx = curx;
					else
						offsetx = false;
					
					//check for new position y dimension
					if (endy > cury)
						newy = cury + 1;
					else if (endy < cury)
						newy = cury;
					else
						offsety = false;
					
					//check for new position z dimension
					if (endz > curz)
						newz = curz + 1;
					else if (endz < curz)
						newz = curz;
					else
						offsetz = false;
					
					//sides
					double xf = 999;
					double yf = 999;
					double zf = 999;
					double lenx = p2.field_72450_a - p1.field_72450_a;
					double leny = p2.field_72448_b - p1.field_72448_b;
					double lenz = p2.field_72449_c - p1.field_72449_c;
					// Each fraction is how far along the remaining segment from p1 to p2 the next
					// boundary on that axis lies; unstepped axes keep 999 and never win. Example:
					// p1.x 2.5 and p2.x 4.5 give curx 2, newx 3 and xf (3 - 2.5) / 2 = 0.25.
					if (offsetx)
						xf = (newx - p1.field_72450_a) / lenx;
					if (offsety)
						yf = (newy - p1.field_72448_b) / leny;
					if (offsetz)
						zf = (newz - p1.field_72449_c) / lenz;
					
					//side to be hit
					byte side;
					// The smallest fraction wins and p1 is advanced to that boundary; side records
					// the face entered, 4/5 for x, 0/1 for y and 2/3 for z, with the first of each
					// pair used when moving toward larger coordinates.
					if (xf < yf && xf < zf)
					{
						side = endx > curx ? (byte)4 : (byte)5;
						p1.field_72450_a = newx;
						p1.field_72448_b += leny * xf;
						p1.field_72449_c += lenz * xf;
					}
					else
					{
						if (yf < zf)
						{
							side = endy > cury ? (byte)0 : (byte)1;
							p1.field_72450_a += lenx * yf;
							p1.field_72448_b = newy;
							p1.field_72449_c += lenz * yf;
						}
						else
						{
							side = endz > curz ? (byte)2 : (byte)3;
							p1.field_72450_a += lenx * zf;
							p1.field_72448_b += leny * zf;
							p1.field_72449_c = newz;
						}
					}
					
					//check new position
					Vec3 p3 = world.func_82732_R().func_72345_a(p1.field_72450_a, p1.field_72448_b, p1.field_72449_c);
					// Flooring a point that lies exactly on a boundary gives the cell above it, so
					// when moving toward smaller coordinates (sides 5, 1 and 3) the index is
					// decremented to enter the cell below.
					curx = (int)(p3.field_72450_a = MathHelper.func_76128_c(p1.field_72450_a));
					if (side == 5)
					{
						curx--;
						++p3.field_72450_a;
					}

					cury = (int)(p3.field_72448_b = MathHelper.func_76128_c(p1.field_72448_b));
					if (side == 1)
					{
						cury--;
						++p3.field_72448_b;
					}

					curz = (int)(p3.field_72449_c = MathHelper.func_76128_c(p1.field_72449_c));
					if (side == 3)
					{
						curz--;
						++p3.field_72449_c;
					}

				    // The new cell goes through the same hit test as the start cell.
				    id = world.func_72798_a(curx, cury, curz);
				    md = world.func_72805_g(curx, cury, curz);
					block = Block.field_71973_m[id];

					if (block != null && (!collideableOnly || block.func_71913_a(md, fluid) || block.func_71872_e(world, curx, cury, curz) != null) && id > 0)
					{
						MovingObjectPosition mop = block.func_71878_a(world, curx, cury, curz, p1, p2);
						if (mop != null)
							return mop;
					}
				}
				else
					return null;
			}
		}

		return null;
	}
}
