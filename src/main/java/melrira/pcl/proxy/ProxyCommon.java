package melrira.pcl.proxy;

import java.io.File;

/**
 * Both methods do nothing here; ProxyClient overrides them with the client-only work.
 */
public class ProxyCommon
{
	/**
	 * Placeholder for client-only code.
	 * @see ProxyClient
	 */
	public void setUpConfig(File f) {}
	
	/**
	 * Placeholder for client-only code.
	 * @see ProxyClient
	 */
	public void registerTrackers() {}
}
