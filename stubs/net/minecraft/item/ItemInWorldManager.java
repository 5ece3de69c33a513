// Stand-in for Minecraft's ItemInWorldManager, with the reach that Forge adds to it.
package net.minecraft.item;

public class ItemInWorldManager {
	private double blockReachDistance = 5.0D;

	public double getBlockReachDistance() {
		return blockReachDistance;
	}

	public void setBlockReachDistance(double distance) {
		blockReachDistance = distance;
	}
}
