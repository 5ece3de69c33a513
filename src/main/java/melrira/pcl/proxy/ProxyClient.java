package melrira.pcl.proxy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;

import melrira.pcl.PCL;
import melrira.pcl.config.ConfigClient;
import melrira.pcl.lights.LightsManager;

/**
 * Used to sort the load-order of client-only code.
 */
@SideOnly(Side.CLIENT)
public class ProxyClient extends ProxyCommon
{
    /**
     * Read config given the file and all the information necessary to initialize
     * the whole mod.
     *
     * @param f File provided by Forge for the mod's configurations
     */
	@Override
	public void setUpConfig(File f)
	{
		PCL.LOGGER.info("Reading config file");
		// LightsManager.init reads ConfigClient flags, so the config has to be loaded before
		// registerTrackers runs.
		new ConfigClient().load(f);
		PCL.LOGGER.fine("Read!");
	}
	
	/**
	 * Initialize the TickHandlers for <tt>melrira.pcl.lights</tt>
	 */
	@Override
	public void registerTrackers()
	{
		PCL.LOGGER.info("Registering tick handlers");
		// Trackers are registered only for sources registered before this call; later
		// registrations add no handlers.
		LightsManager.init();
	}
}
