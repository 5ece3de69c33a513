/*
 * Holds client-side lighting settings in static fields that other code reads directly, so their
 * values only mean something after load() has run. load() fills them from the inherited config
 * helpers: two update intervals counted in ticks, and four flags that switch lighting on or off
 * for each source.
 */
package melrira.pcl.config;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import melrira.pcl.util.UtilConfig;

@SideOnly(Side.CLIENT)
public class ConfigClient extends UtilConfig
{
	public static int updateIntervalPlayer;
	public static int updateIntervalOthers;
	public static boolean enableLightsPlayer;
	public static boolean enableLightsPlayerMP;
	public static boolean enableLightsMobs;
	public static boolean enableLightsItems;
	
	@Override
	public void load()
	{
		// The category is set first so every following get call reads its key under LIGHTING.
		setCategory("LIGHTING");
		updateIntervalPlayer = getInt("UpdateIntervalPlayer", 0, "Lighting update interval (in ticks) for items held by YOUR player");
		updateIntervalOthers = getInt("UpdateIntervalOthers", 20, "Lighting update interval (in ticks) for items held by OTHER PLAYERS, MOBS, and DROPPED ITEMS");
		enableLightsPlayer = getBoolean("EnablePlayer", true, "Set to false to disable lights from YOUR player");
		enableLightsPlayerMP = getBoolean("EnablePlayerMP", true, "Set to false to disable lights from OTHER players");
		enableLightsMobs = getBoolean("EnableMobs", true, "Set to false to disable lights from MOBS");
		enableLightsItems = getBoolean("EnableItems", true, "Set to false to disable lights from DROPPED ITEMS");
	}
}
