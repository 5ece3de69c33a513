// Stand-in for Minecraft's World: keeps its blocks, its entities, and the light that a light update
// computes. Light does not spread: a block's light is what it gives itself.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3Pool;

public class World {
	/** isRemote: true for the client's world */
	public final boolean field_72995_K;
	/** loadedEntityList */
	public final List<Entity> field_72996_f = new ArrayList<Entity>();
	private final Map<List<Integer>, int[]> blocks = new HashMap<List<Integer>, int[]>();
	private final Map<List<Integer>, Integer> light = new HashMap<List<Integer>, Integer>();
	private final Vec3Pool vecPool = new Vec3Pool();

	public World(boolean remote) {
		this.field_72995_K = remote;
	}

	public void setBlock(int x, int y, int z, int id, int md) {
		blocks.put(Arrays.asList(x, y, z), new int[] { id, md });
	}

	/** getBlockId */
	public int func_72798_a(int x, int y, int z) {
		int[] block = blocks.get(Arrays.asList(x, y, z));
		return block == null ? 0 : block[0];
	}

	/** getBlockMetadata */
	public int func_72805_g(int x, int y, int z) {
		int[] block = blocks.get(Arrays.asList(x, y, z));
		return block == null ? 0 : block[1];
	}

	/** getWorldVec3Pool */
	public Vec3Pool func_82732_R() {
		return vecPool;
	}

	/** updateLightByType: computes the block's light and keeps it */
	public void func_72936_c(EnumSkyBlock kind, int x, int y, int z) {
		light.put(Arrays.asList(kind.ordinal(), x, y, z), computeLightValue(x, y, z, kind));
	}

	/** getSavedLightValue: the light that the last update at the block kept */
	public int func_72972_b(EnumSkyBlock kind, int x, int y, int z) {
		Integer saved = light.get(Arrays.asList(kind.ordinal(), x, y, z));
		return saved == null ? 0 : saved;
	}

	public int computeLightValue(int x, int y, int z, EnumSkyBlock kind) {
		int id = func_72798_a(x, y, z);
		Block block = Block.field_71973_m[id];
		// local 7: the block's own light
		int light = kind == EnumSkyBlock.Block && block != null ? block.lightValue : 0;
		return light;
	}
}
