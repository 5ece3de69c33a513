// Stand-in for Minecraft's Item: every item is kept in the list under its id (here without
// Minecraft's shift of 256).
package net.minecraft.item;

public class Item {
	/** itemsList */
	public static final Item[] field_77698_e = new Item[32000];

	public Item(int id) {
		field_77698_e[id] = this;
	}
}
