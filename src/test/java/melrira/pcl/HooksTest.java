/*
 * Checks, inside the launched game, that PCL changes block light and container syncing only on the
 * client side and only for features a dependent mod's manifest asks for. Every test runs in a
 * fresh loader from LaunchRunner, whose default manifest asks for both DynamicLighting and
 * UpdatingItems; single tests narrow the side or the manifest. heldTorchLight starts the client
 * part by hand and reads the light after one tick. sent builds a Container from before and after
 * stacks and returns the slots it reports after detectAndSendChanges.
 */
package melrira.pcl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;

import org.junit.Test;
import org.junit.runner.RunWith;

import example.Start;
import melrira.pcl.LaunchRunner.Launch;
import melrira.pcl.lights.LightsManager;
import melrira.pcl.proxy.ProxyClient;

@RunWith(LaunchRunner.class)
public class HooksTest {
	/** The light at the block of the client's player holding a torch, with PCL's client part started by hand, after a tick. */
	private static int heldTorchLight() throws Exception {
		// The config path is under the game folder that LaunchRunner set for this launch.
		new ProxyClient().setUpConfig(new File(LaunchRunner.game, "config/pcl.cfg"));
		// Item 50 at level 14 is the source the asserts look for: a world that asks the lights
		// gives 14 at the player's block, an unchanged one gives 0.
		LightsManager.registerBasicLightSource(50, 14);
		new ProxyClient().registerTrackers();
		World world = new World(true);
		EntityPlayer player = new EntityPlayer(world);
		player.setPosition(0.5, 64, 0.5);
		player.heldItem = new ItemStack(50, 1, 0);
		// World and player go into the Minecraft instance before the tick, so the tick finds them
		// there.
		Minecraft.func_71410_x().field_71441_e = world;
		Minecraft.func_71410_x().field_71439_g = player;
		Start.tick();
		// Block (0, 64, 0) is the one holding the player at (0.5, 64, 0.5).
		return world.computeLightValue(0, 64, 0, EnumSkyBlock.Block);
	}

	@Test
	@Launch
	public void clientWorldAsksLightsManager() throws Exception {
		assertEquals(14, heldTorchLight());
	}

	@Test
	@Launch(side = Side.SERVER)
	public void serverWorldIsUnchanged() throws Exception {
		assertEquals(0, heldTorchLight());
	}

	@Test
	@Launch(manifest = "PCL-DependsOn: UpdatingItems")
	public void worldIsUnchangedWithoutDynamicLighting() throws Exception {
		assertEquals(0, heldTorchLight());
	}

	/**
	 * Id 1000 is the item with the IUpdatingItem interface and plain Item 1001 the control, so the
	 * two slots differ only in that interface.
	 */
	private static class Charged extends Item implements IUpdatingItem {
		Charged(int id) {
			super(id);
		}
	}

	/** The slots that a container sends when each slot's stack turns from before[i] to after[i]. */
	private static List<Integer> sent(ItemStack[] before, ItemStack... after) {
		new Charged(1000);
		new Item(1001);
		Container container = new Container();
		// after must have at least before.length entries, or after[i] throws; extra entries are
		// ignored.
		for (int i = 0; i < before.length; i++) {
			container.addSlot(before[i]);
			container.slots.set(i, after[i]);
		}
		container.detectAndSendChanges();
		return container.sent;
	}

	private static List<Integer> damageOnlyChanges() {
		return sent(new ItemStack[] { new ItemStack(1000, 1, 0), new ItemStack(1001, 1, 0) }, new ItemStack(1000, 1, 5),
				new ItemStack(1001, 1, 5));
	}

	@Test
	@Launch
	public void damageOfAnUpdatingItemIsNotSent() {
		// Only slot 1 is sent: both slots changed damage only, from 0 to 5, and slot 0 holds the
		// updating item.
		assertEquals(asList(1), damageOnlyChanges());
	}

	@Test
	@Launch(side = Side.SERVER)
	public void damageOfAnUpdatingItemIsNotSentByTheServer() {
		// The server side filters the damage as well, while its light stays unchanged.
		assertEquals(asList(1), damageOnlyChanges());
	}

	@Test
	@Launch(manifest = "PCL-DependsOn: DynamicLighting")
	public void damageIsSentWithoutUpdatingItems() {
		// With only DynamicLighting declared, both damage changes are sent.
		assertEquals(asList(0, 1), damageOnlyChanges());
	}

	@Test
	@Launch
	public void everyOtherChangeOfAnUpdatingItemIsSent() {
		ItemStack tagged = new ItemStack(1000, 1, 0);
		tagged.field_77990_d = new NBTTagCompound();
		ItemStack retagged = tagged.func_77946_l();
		retagged.field_77990_d.setInteger("charge", 3);
		ItemStack[] before = { new ItemStack(1000, 1, 0), new ItemStack(1000, 1, 0), new ItemStack(1000, 1, 0), null, null,
				tagged, new ItemStack(1000, 1, 0) };
		// Slot 0 changes size, 1 changes item, 2 gains a tag, 3 goes from null to a stack, 4 stays
		// null, 5 gets another tag value, 6 goes to null; every slot except 4 is sent.
		assertEquals(asList(0, 1, 2, 3, 5, 6), sent(before, new ItemStack(1000, 2, 0), new ItemStack(1001, 1, 0), tagged, tagged,
				null, retagged, null));
	}
}
