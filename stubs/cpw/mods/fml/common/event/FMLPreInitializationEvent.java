// Stand-in for FML's pre-initialization event.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
	private final File configFile;

	public FMLPreInitializationEvent(File configFile) {
		this.configFile = configFile;
	}

	/** config/&lt;modid&gt;.cfg in the game folder. */
	public File getSuggestedConfigurationFile() {
		// Here simply the file given to the constructor.
		return configFile;
	}
}
