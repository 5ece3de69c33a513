/*
 * Drives the dynamic lights through whole ticks of the launched client and reads the resulting
 * block light. Each test runs in its own launch from LaunchRunner: it writes config/pcl.cfg with
 * config if needed, starts the mod with Start.startMod, places entities holding torches and calls
 * Start.tick, so registration, config reading and trackers run as in the game. light computes
 * block light at a position and kept reads the same spot through func_72972_b; asserting both
 * shows a new light is set and an old one cleared. The own player follows UpdateIntervalPlayer,
 * while other players, mobs and items follow UpdateIntervalOthers.
 */
package melrira.pcl.lights;

import static java.util.Arrays.asList;
import static melrira.pcl.LaunchRunner.config;
import static melrira.pcl.LaunchRunner.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;

import org.junit.Test;
import org.junit.runner.RunWith;

import example.Start;
import melrira.pcl.ILightSource;
import melrira.pcl.LaunchRunner;
import melrira.pcl.LaunchRunner.Launch;
import melrira.pcl.config.ConfigClient;
import melrira.pcl.util.vec.Coordinates;

@RunWith(LaunchRunner.class)
public class LightsTest {
	private static ItemStack torch() {
		return new ItemStack(50, 1, 0);
	}

	/** The client's own player at (0.5, 64, 0.5) holding a torch, in a new client world. */
	private static EntityPlayer ownPlayer() {
		World world = new World(true);
		EntityPlayer player = spawn(new EntityPlayer(world), 0.5);
		player.heldItem = torch();
		// The new world and player replace the Minecraft instance's current ones, so calling
		// ownPlayer again acts as a change of world.
		Minecraft.func_71410_x().field_71441_e = world;
		Minecraft.func_71410_x().field_71439_g = player;
		return player;
	}

	/**
	 * Only x varies; every entity stands at y 64, z 0.5 and is added to its world's field_72996_f
	 * list.
	 */
	private static <T extends Entity> T spawn(T e, double x) {
		e.setPosition(x, 64, 0.5);
		e.field_70170_p.field_72996_f.add(e);
		return e;
	}

	/** Another player, a mob and a dropped item, each with a torch, beside the own player who has none. */
	private static Entity[] others() {
		World world = ownPlayer().field_70170_p;
		// The own player's torch is taken away so only the other three give light.
		Minecraft.func_71410_x().field_71439_g.heldItem = null;
		// Other player, mob and item stand at x 3.5, 6.5 and 9.5, each in its own block, and
		// lights keeps that order.
		EntityPlayer other = spawn(new EntityPlayer(world), 3.5);
		other.heldItem = torch();
		EntityLivingBase mob = spawn(new EntityLivingBase(world), 6.5);
		mob.heldItem = torch();
		return new Entity[] { other, mob, spawn(new EntityItem(world, 0, 0, 0, torch()), 9.5) };
	}

	private static void ticks(int n) throws InterruptedException {
		for (int i = 0; i < n; i++)
			Start.tick();
	}

	private static int light(Coordinates at) {
		// Read from the current world of the Minecraft instance, so after a world change it reads
		// the new world.
		return Minecraft.func_71410_x().field_71441_e.computeLightValue(at.x, at.y, at.z, EnumSkyBlock.Block);
	}

	private static int kept(Coordinates at) {
		return Minecraft.func_71410_x().field_71441_e.func_72972_b(EnumSkyBlock.Block, at.x, at.y, at.z);
	}

	private static List<Integer> lights(Entity... entities) {
		List<Integer> lights = new ArrayList<Integer>();
		for (Entity e : entities)
			lights.add(light(new Coordinates(e)));
		return lights;
	}

	@Test
	@Launch
	public void modStartReadsAndWritesTheConfigAndRegistersTheTrackers() throws Exception {
		config("B:EnableMobs=false");
		Start.startMod(game, Side.CLIENT);
		String cfg = new String(Files.readAllBytes(new File(game, "config/pcl.cfg").toPath()), "UTF-8");
		// After the start the file holds all six keys: the defaults are written in and the value
		// set beforehand is kept.
		for (String key : asList("I:UpdateIntervalPlayer=0", "I:UpdateIntervalOthers=20", "B:EnablePlayer=true",
				"B:EnablePlayerMP=true", "B:EnableMobs=false", "B:EnableItems=true"))
			assertTrue(key, cfg.contains(key));
		assertFalse(ConfigClient.enableLightsMobs);
		// With mobs off, three client tick handlers are still registered.
		assertEquals(3, TickRegistry.getTickHandlers(Side.CLIENT).size());
	}

	@Test
	@Launch(side = Side.SERVER)
	public void modStartOnTheServerDoesNothing() throws Exception {
		Start.startMod(game, Side.SERVER);
		// On the server the mod start writes no config and registers no client handler.
		assertFalse(new File(game, "config/pcl.cfg").exists());
		assertTrue(TickRegistry.getTickHandlers(Side.CLIENT).isEmpty());
	}

	@Test
	@Launch
	public void noTrackerIsRegisteredWhenAllLightsAreOff() throws Exception {
		config("B:EnablePlayer=false", "B:EnablePlayerMP=false", "B:EnableMobs=false", "B:EnableItems=false");
		Start.startMod(game, Side.CLIENT);
		assertTrue(TickRegistry.getTickHandlers(Side.CLIENT).isEmpty());
	}

	@Test
	@Launch
	public void ownPlayersTorchLightsItsBlockFollowsItAndGoes() throws Exception {
		Start.startMod(game, Side.CLIENT);
		EntityPlayer player = ownPlayer();
		// With the default player interval 0, one tick lights the player's block to 14.
		Start.tick();
		Coordinates left = new Coordinates(player);
		assertEquals(14, light(left));
		// After a one-block move along x, the next tick lights the new block and clears the old
		// one, in both the computed and the kept value.
		player.field_70165_t += 1;
		Start.tick();
		Coordinates at = new Coordinates(player);
		assertEquals(asList(14, 14, 0, 0), asList(light(at), kept(at), light(left), kept(left)));
		// Without the torch the next tick puts the light out.
		player.heldItem = null;
		Start.tick();
		assertEquals(asList(0, 0), asList(light(at), kept(at)));
	}

	@Test
	@Launch
	public void pausedGameDoesNotMoveTheLight() throws Exception {
		Start.startMod(game, Side.CLIENT);
		EntityPlayer player = ownPlayer();
		Start.tick();
		Coordinates left = new Coordinates(player);
		// With field_71445_n set true, the move and the tick leave the light where it was: 14 at
		// the old block, 0 at the new one.
		Minecraft.func_71410_x().field_71445_n = true;
		player.field_70165_t += 1;
		Start.tick();
		assertEquals(asList(14, 0), asList(light(left), light(new Coordinates(player))));
	}

	@Test
	@Launch
	public void worldChangeDropsTheLights() throws Exception {
		Start.startMod(game, Side.CLIENT);
		Coordinates left = new Coordinates(ownPlayer());
		Start.tick();
		// A second ownPlayer swaps in a new world whose player holds nothing; both reads then go
		// to that new world and find no light.
		EntityPlayer newcomer = ownPlayer();
		newcomer.heldItem = null;
		Start.tick();
		assertEquals(asList(0, 0), asList(light(left), light(new Coordinates(newcomer))));
	}

	@Test
	@Launch
	public void ownPlayerLightsOffGivesNoLight() throws Exception {
		config("B:EnablePlayer=false");
		Start.startMod(game, Side.CLIENT);
		EntityPlayer player = ownPlayer();
		Start.tick();
		assertEquals(0, light(new Coordinates(player)));
	}

	@Test
	@Launch
	public void updateIntervalPlayerSpacesTheChecks() throws Exception {
		config("I:UpdateIntervalPlayer=2");
		Start.startMod(game, Side.CLIENT);
		Coordinates at = new Coordinates(ownPlayer());
		// With interval 2 the first check comes on the third tick: two ticks leave 0, the third
		// gives 14.
		ticks(2);
		assertEquals(0, light(at));
		Start.tick();
		assertEquals(14, light(at));
	}

	@Test
	@Launch
	public void otherPlayersMobsAndItemsLightTheirBlocksAfterTheInterval() throws Exception {
		config("I:UpdateIntervalOthers=3");
		Start.startMod(game, Side.CLIENT);
		Entity[] others = others();
		// With interval 3 three ticks are not enough and by the fifth all three are lit; after the
		// mob is marked with field_70128_L, one tick clears only its light.
		ticks(3);
		assertEquals(asList(0, 0, 0), lights(others));
		ticks(2);
		assertEquals(asList(14, 14, 14), lights(others));
		others[1].field_70128_L = true;
		Start.tick();
		assertEquals(asList(14, 0, 14), lights(others));
	}

	@Test
	@Launch
	public void worldUnloadedDuringAnUpdateLeavesItsLightsOutAndLaterUpdatesWorking() throws Exception {
		config("I:UpdateIntervalOthers=0");
		LightsManager.registerOtherLightSource(new Glow(10) {
			private boolean unloaded;

			@Override
			public boolean emitsLight(Entity entity) {
				// The game unloads the world while the first update is under way.
				if (!unloaded)
					Minecraft.func_71410_x().field_71441_e = null;
				unloaded = true;
				return super.emitsLight(entity);
			}
		});
		Start.startMod(game, Side.CLIENT);
		Entity[] old = others();
		Start.tick();
		// The old mob moves to x 16.5, clear of the new entities, so its spot in the new world
		// must read 0.
		old[1].field_70165_t += 10;
		Entity[] others = others();
		// Interval 0: two ticks in the new world light each new entity to 14, the torch beating
		// the glow's 10.
		ticks(2);
		assertEquals(asList(14, 14, 14, 0), lights(others[0], others[1], others[2], old[1]));
	}

	/** The lights of another player, a mob and an item after two ticks, with one kind's lights switched off. */
	private static List<Integer> othersLitWith(String switchedOff) throws Exception {
		// Interval 0 makes two ticks enough to light the others.
		config(switchedOff, "I:UpdateIntervalOthers=0");
		Start.startMod(game, Side.CLIENT);
		Entity[] others = others();
		ticks(2);
		return lights(others);
	}

	@Test
	@Launch
	public void mobLightsOffLeavesOtherPlayersLit() throws Exception {
		// Order is other player, mob, item; the switched-off kind reads 0.
		assertEquals(asList(14, 0, 14), othersLitWith("B:EnableMobs=false"));
	}

	@Test
	@Launch
	public void otherPlayerLightsOffLeavesMobsLit() throws Exception {
		assertEquals(asList(0, 14, 14), othersLitWith("B:EnablePlayerMP=false"));
	}

	@Test
	@Launch
	public void itemLightsOffLeavesLivingLit() throws Exception {
		assertEquals(asList(14, 14, 0), othersLitWith("B:EnableItems=false"));
	}

	@Test
	@Launch
	public void basicSourceWithMetadataLightsThatMetadataOnly() throws Exception {
		// Registered for item 51 with metadata 1 at level 12: damage 0 gives no light, damage 1
		// gives 12.
		LightsManager.registerBasicLightSource(51, 1, 12);
		Start.startMod(game, Side.CLIENT);
		EntityPlayer player = ownPlayer();
		player.heldItem = new ItemStack(51, 1, 0);
		Start.tick();
		assertEquals(0, light(new Coordinates(player)));
		player.heldItem.setItemDamage(1);
		Start.tick();
		assertEquals(12, light(new Coordinates(player)));
	}

	/** A mod's own source: the living entity's block, at a fixed level, whatever it holds. */
	private static class Glow implements ILightSource {
		private final int lv;

		Glow(int lv) {
			this.lv = lv;
		}

		@Override
		public boolean emitsLight(Entity entity) {
			return entity instanceof EntityLivingBase;
		}

		@Override
		public void updateLightSource(LightSourceContainer source) {
			source.pos.set(source.e);
			source.lv = lv;
		}

		@Override
		public void updateWorldLight(LightSourceContainer source) {}
	}

	@Test
	@Launch
	public void modsOwnSourcesCountOnceAndTheHighestLevelWins() throws Exception {
		Glow glow = new Glow(10);
		// Each Glow is registered twice per list, yet each tracker list is expected to hold only
		// two entries.
		LightsManager.registerPlayerLightSource(glow);
		LightsManager.registerPlayerLightSource(glow);
		LightsManager.registerOtherLightSource(glow);
		LightsManager.registerOtherLightSource(glow);
		Start.startMod(game, Side.CLIENT);
		assertEquals(asList(2, 2), asList(PlayerLightsTracker.lights.size(), OtherLightsTracker.sources.size()));
		EntityPlayer player = ownPlayer();
		Start.tick();
		// The highest of the passed 7, the torch's 14 and the glow's 10 comes back; a new
		// World(false) gives the passed 7, and without the torch the glow's 10 is left.
		assertEquals(14, LightsManager.lightLevel(player.field_70170_p, 7, 0, 64, 0));
		assertEquals(7, LightsManager.lightLevel(new World(false), 7, 0, 64, 0));
		player.heldItem = null;
		Start.tick();
		assertEquals(10, LightsManager.lightLevel(player.field_70170_p, 7, 0, 64, 0));
	}
}
