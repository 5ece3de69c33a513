/*
 * Checks RayTraceHelper in a World where tests place blocks by id. rayTraceFromPlayer starts at
 * the player's eyes and follows its look for its reach, while rayTrace walks block by block
 * between two given points. As the asserts show, with the third flag false a block without a
 * collision box stops the ray, and with the fourth flag true a fluid does. hit renders a result as
 * block coordinates, side and hit point, so one string compares all of them.
 */
package melrira.pcl.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.junit.Test;

public class RayTraceHelperTest {
	/** A fluid: no collision box, and a ray stops at it only when fluids are asked for. */
	private static final Block WATER = new Block(9, "Water", 0) {
		@Override
		public boolean func_71913_a(int md, boolean fluid) {
			return fluid;
		}

		@Override
		public AxisAlignedBB func_71872_e(World world, int x, int y, int z) {
			return null;
		}
	};

	/** A player at (0.5, 64, 0.5), eyes at 65.62, looking along +z. */
	private static <T extends EntityPlayer> T looking(T player) {
		player.setPosition(0.5, 64, 0.5);
		return player;
	}

	private static String hit(MovingObjectPosition mop) {
		return mop.blockX + "," + mop.blockY + "," + mop.blockZ + " side " + mop.sideHit + " at " + mop.hitVec.field_72450_a + ","
				+ mop.hitVec.field_72448_b + "," + mop.hitVec.field_72449_c;
	}

	@Test
	public void rayFromThePlayerHitsTheFirstBlockWithinReach() {
		World world = new World(false);
		world.setBlock(0, 65, 3, 1, 0);
		MovingObjectPosition mop = RayTraceHelper.rayTraceFromPlayer(world, looking(new EntityPlayer(world)), true, false);
		// The first 13 characters hold the block and side; the hit point is checked below with
		// tolerances.
		assertEquals("0,65,3 side 2", hit(mop).substring(0, 13));
		// The ray along +z meets the block's near face at z = 3 and keeps the eye height 65.62.
		assertEquals(3.0, mop.hitVec.field_72449_c, 1e-9);
		assertEquals(65.62, mop.hitVec.field_72448_b, 1e-6);
	}

	@Test
	public void reachIsFiveOrThatOfTheServersPlayer() {
		World world = new World(false);
		world.setBlock(0, 65, 6, 1, 0);
		// The block's face at z = 6 is 5.5 from the eyes at z 0.5, past a reach of 5, so the plain
		// player gets null; reach 10 reaches it.
		assertNull(RayTraceHelper.rayTraceFromPlayer(world, looking(new EntityPlayer(world)), true, false));
		EntityPlayerMP player = looking(new EntityPlayerMP(world));
		player.field_71134_c.setBlockReachDistance(10);
		assertEquals(6, RayTraceHelper.rayTraceFromPlayer(world, player, true, false).blockZ);
	}

	@Test
	public void clientPlayerAlreadyStandsAtItsEyes() {
		// In World(true) the player's y already holds its eye height, so the ray runs at 64 and
		// hits the block at y 64 instead of 65.
		World world = new World(true);
		world.setBlock(0, 64, 3, 1, 0);
		assertEquals(64, RayTraceHelper.rayTraceFromPlayer(world, looking(new EntityPlayer(world)), true, false).blockY);
	}

	@Test
	public void rayStepsAcrossBlocksOnEveryAxisAndEitherWay() {
		World world = new World(false);
		world.setBlock(2, 66, 0, 1, 0);
		world.setBlock(1, 65, 5, 1, 0);
		// Direction (4, 3, 0) climbs 1.5 to y = 66 halfway, at x 0.5 + 2 = 2.5, entering block
		// 2,66,0 from below; the second ray runs toward -x and meets block 1,65,5 at its face x =
		// 2.
		assertEquals("2,66,0 side 0 at 2.5,66.0,0.5",
				hit(RayTraceHelper.rayTrace(world, Vec3.func_72443_a(0.5, 64.5, 0.5), Vec3.func_72443_a(4.5, 67.5, 0.5), true, false)));
		assertEquals("1,65,5 side 5 at 2.0,65.5,5.5",
				hit(RayTraceHelper.rayTrace(world, Vec3.func_72443_a(5.5, 65.5, 5.5), Vec3.func_72443_a(-3.5, 65.5, 5.5), true, false)));
	}

	@Test
	public void fluidsAndNonCollidableBlocksAreHitOnlyWhenAskedFor() {
		World world = new World(false);
		world.setBlock(0, 65, 2, WATER.blockID, 0);
		world.setBlock(0, 65, 4, 1, 0);
		// Water at z 2 and a solid block at z 4 lie on the same ray; only the first call passes
		// the water.
		assertEquals(4, RayTraceHelper.rayTrace(world, Vec3.func_72443_a(0.5, 65.5, 0.5), Vec3.func_72443_a(0.5, 65.5, 5.5), true, false).blockZ);
		assertEquals(2, RayTraceHelper.rayTrace(world, Vec3.func_72443_a(0.5, 65.5, 0.5), Vec3.func_72443_a(0.5, 65.5, 5.5), true, true).blockZ);
		assertEquals(2, RayTraceHelper.rayTrace(world, Vec3.func_72443_a(0.5, 65.5, 0.5), Vec3.func_72443_a(0.5, 65.5, 5.5), false, false).blockZ);
	}

	@Test
	public void missesAndNaNGiveNull() {
		World world = new World(false);
		// An empty world gives null, and so does a NaN start even with a block in the way.
		assertNull(RayTraceHelper.rayTrace(world, Vec3.func_72443_a(0.5, 65.5, 0.5), Vec3.func_72443_a(0.5, 65.5, 5.5), true, false));
		world.setBlock(0, 65, 2, 1, 0);
		assertNull(RayTraceHelper.rayTrace(world, Vec3.func_72443_a(Double.NaN, 65.5, 0.5), Vec3.func_72443_a(0.5, 65.5, 5.5), true, false));
	}
}
