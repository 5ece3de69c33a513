// Stand-in for FML's TickType: the client's own tick, and each player's tick.
package cpw.mods.fml.common;

/**
 * Only two of FML's constants.
 */
public enum TickType {
	CLIENT, PLAYER
}
