/*
 * Registers the mod with Forge (name, id, version "2.1.0", Minecraft 1.6.4) and routes its two
 * lifecycle events to a side-specific proxy, so configuration is set up during pre-init, before
 * trackers are registered in post-init.
 */
package melrira.pcl;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import melrira.pcl.proxy.ProxyCommon;
import melrira.pcl.util.UtilLogger;

@Mod(name = PCL.MOD_NAME, modid = PCL.MOD_ID, version = PCL.MOD_VERSION,
		acceptedMinecraftVersions = PCL.MOD_VERSION_MC, dependencies = PCL.MOD_DEPENDENCIES)
public class PCL {
	public static final String MOD_NAME = "PCL";
	public static final String MOD_ID = "pcl";
	public static final String MOD_VERSION_MAJOR = "2";
	public static final String MOD_VERSION_MINOR = "1";
	public static final String MOD_VERSION_PATCH = "0";
	public static final String MOD_VERSION = MOD_VERSION_MAJOR + "." + MOD_VERSION_MINOR + "." + MOD_VERSION_PATCH;
	public static final String MOD_VERSION_MC = "1.6.4";

	public static final String MOD_DEPENDENCIES = "required-after:Forge@[9.11.1.965,)";

	public static final UtilLogger LOGGER = new UtilLogger(MOD_ID);

	/**
	 * FML fills this with ProxyClient on the client and ProxyCommon on a server before either
	 * event handler below runs.
	 */
	@SidedProxy(clientSide = "melrira.pcl.proxy.ProxyClient", serverSide = "melrira.pcl.proxy.ProxyCommon")
	public static ProxyCommon proxy;

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		proxy.setUpConfig(event.getSuggestedConfigurationFile());
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		proxy.registerTrackers();
	}
}
