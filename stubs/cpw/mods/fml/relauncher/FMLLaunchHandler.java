// Stand-in for FML's FMLLaunchHandler: the side this launch runs, set by whoever launches the game.
package cpw.mods.fml.relauncher;

public class FMLLaunchHandler {
	/**
	 * Client until setSide changes it.
	 */
	private static Side side = Side.CLIENT;

	public static Side side() {
		return side;
	}

	public static void setSide(Side launched) {
		side = launched;
	}
}
