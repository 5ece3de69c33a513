// The start: plays Forge's part in starting PCL, as LaunchWrapper and FML do in a development
// environment, then the game's part: a client world in which the player, a mob and a dropped item
// carry torches, and a container whose stacks' damage changes. Not part of the mod jar.
//   java -cp "target/classes:target/lib/*" example.Start <game folder> [client|server]
package example;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.FMLLaunchHandler;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;

import melrira.pcl.IUpdatingItem;
import melrira.pcl.PCL;
import melrira.pcl.lights.LightsManager;
import melrira.pcl.util.vec.Coordinates;

public class Start {
	public static void main(String[] args) throws Exception {
		File game = new File(args[0]);
		Side side = args.length > 1 && args[1].equalsIgnoreCase("server") ? Side.SERVER : Side.CLIENT;
		ClassLoader loader = launch(game, side);
		loader.loadClass(Start.class.getName()).getMethod("play", File.class, Side.class).invoke(null, game, side);
	}

	/** As LaunchWrapper and FML do: the coremod and the transformers it names, in a new launch class loader. */
	public static LaunchClassLoader launch(File game, Side side) throws Exception {
		FMLLaunchHandler.setSide(side);
		LaunchClassLoader loader = new LaunchClassLoader(Start.class.getClassLoader());
		IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) loader.loadClass("melrira.pcl.PCLPlugin").getDeclaredConstructor().newInstance();
		for (String prefix : plugin.getClass().getAnnotation(IFMLLoadingPlugin.TransformerExclusions.class).value())
			loader.addTransformerExclusion(prefix);
		// Unlike FML, only the exclusions, the transformers and injectData are used; the setup and
		// mod container classes are never asked for.
		for (String transformer : plugin.getASMTransformerClass())
			loader.registerTransformer(transformer);
		// FML's map also carries the coremod list and location.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("mcLocation", game);
		data.put("runtimeDeobfuscationEnabled", false);
		plugin.injectData(data);
		return loader;
	}

	/** Runs inside the launch class loader. */
	public static void play(File game, Side side) throws Exception {
		File config = new File(game, "config/" + PCL.MOD_ID + ".cfg");
		long before = config.lastModified();
		startMod(game, side);
		System.out.printf("mod started on the %s: %d tick handlers, %s %s%n", side, TickRegistry.getTickHandlers(Side.CLIENT).size(),
				config, config.lastModified() != before ? "written" : "not written");
		if (side.isClient())
			showLights();
		showContainer();
	}

	/** As FML does for a mod: the proxy for the side, preInit, a dependent mod's light source (client), postInit. */
	public static void startMod(File game, Side side) throws Exception {
		PCL mod = new PCL();
		for (Field field : PCL.class.getFields()) {
			SidedProxy proxy = field.getAnnotation(SidedProxy.class);
			if (proxy != null)
				field.set(null, Start.class.getClassLoader().loadClass(side.isClient() ? proxy.clientSide() : proxy.serverSide()).newInstance());
		}
		handle(mod, new FMLPreInitializationEvent(new File(game, "config/" + PCL.MOD_ID + ".cfg")));
		if (side.isClient())
			LightsManager.registerBasicLightSource(Block.field_72069_aq.blockID, 14);
		handle(mod, new FMLPostInitializationEvent());
	}

	private static void handle(Object mod, Object event) throws Exception {
		for (Method method : mod.getClass().getMethods())
			if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
				method.invoke(mod, event);
	}

	/**
	 * One client tick as FML runs it: the client tick's start, the player tick, the client tick's end.
	 * Before the end it waits for the other-lights updater that the player tick may have started.
	 */
	public static void tick() throws InterruptedException {
		for (ITickHandler handler : TickRegistry.getTickHandlers(Side.CLIENT))
			if (handler.ticks().contains(TickType.CLIENT))
				handler.tickStart(handler.ticks());
		for (ITickHandler handler : TickRegistry.getTickHandlers(Side.CLIENT))
			if (handler.ticks().contains(TickType.PLAYER)) {
				handler.tickStart(handler.ticks(), Minecraft.func_71410_x().field_71439_g);
				handler.tickEnd(handler.ticks(), Minecraft.func_71410_x().field_71439_g);
			}
		// FML does not wait for mod threads; this join lets each tick end see the updater's
		// result.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("PCLOtherLight"))
				thread.join();
		for (ITickHandler handler : TickRegistry.getTickHandlers(Side.CLIENT))
			if (handler.ticks().contains(TickType.CLIENT))
				handler.tickEnd(handler.ticks());
	}

	private static void showLights() throws InterruptedException {
		World world = new World(true);
		EntityPlayer player = new EntityPlayer(world);
		player.setPosition(0.5, 64, 0.5);
		player.heldItem = new ItemStack(Block.field_72069_aq.blockID, 1, 0);
		EntityLivingBase mob = new EntityLivingBase(world);
		mob.setPosition(4.5, 64, 0.5);
		mob.heldItem = new ItemStack(Block.field_72069_aq.blockID, 1, 0);
		EntityItem item = new EntityItem(world, 0.5, 64, 4.5, new ItemStack(Block.field_72069_aq.blockID, 1, 0));
		world.field_72996_f.add(player);
		world.field_72996_f.add(mob);
		world.field_72996_f.add(item);
		Minecraft.func_71410_x().field_71441_e = world;
		Minecraft.func_71410_x().field_71439_g = player;

		for (int i = 0; i < 25; i++)
			tick();
		System.out.printf("25 ticks, all holding a torch: player %s, mob %s, item %s%n", light(world, new Coordinates(player)),
				light(world, new Coordinates(mob)), light(world, new Coordinates(item)));
		Coordinates left = new Coordinates(player);
		player.field_70165_t += 1;
		tick();
		System.out.printf("player moved one block: player %s, block left %s%n", light(world, new Coordinates(player)), light(world, left));
		player.heldItem = null;
		tick();
		System.out.printf("player put the torch away: player %s, mob %s, item %s%n", light(world, new Coordinates(player)),
				light(world, new Coordinates(mob)), light(world, new Coordinates(item)));
	}

	private static String light(World world, Coordinates at) {
		return String.format("%s light %d (kept %d)", at, world.computeLightValue(at.x, at.y, at.z, EnumSkyBlock.Block),
				world.func_72972_b(EnumSkyBlock.Block, at.x, at.y, at.z));
	}

	private static void showContainer() {
		new UpdatingItem(1000);
		new Item(1001);
		Container container = new Container();
		container.addSlot(new ItemStack(1000, 1, 0));
		container.addSlot(new ItemStack(1001, 1, 0));
		for (ItemStack stack : container.slots)
			stack.setItemDamage(1);
		container.detectAndSendChanges();
		System.out.println("damage changed in slot 0 (an IUpdatingItem) and slot 1 (a plain item): slots sent " + container.sent);
	}

	private static class UpdatingItem extends Item implements IUpdatingItem {
		UpdatingItem(int id) {
			super(id);
		}
	}
}
