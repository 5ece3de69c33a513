// Stand-in for Minecraft's ItemStack: an item id, a stack size, a damage value and an optional tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
	/** stackSize */
	public int field_77994_a;
	/** itemID */
	public int field_77993_c;
	/** stackTagCompound */
	public NBTTagCompound field_77990_d;
	private int damage;

	public ItemStack(int id, int size, int damage) {
		this.field_77993_c = id;
		this.field_77994_a = size;
		this.damage = damage;
	}

	/** getItem */
	public Item func_77973_b() {
		return Item.field_77698_e[field_77993_c];
	}

	/** getItemDamage */
	public int func_77960_j() {
		return damage;
	}

	public void setItemDamage(int damage) {
		this.damage = damage;
	}

	/** copy */
	public ItemStack func_77946_l() {
		ItemStack copy = new ItemStack(field_77993_c, field_77994_a, damage);
		copy.field_77990_d = field_77990_d == null ? null : field_77990_d.copy();
		return copy;
	}

	/** areItemStacksEqual, under its obfuscated name */
	public static boolean func_77989_b(ItemStack a, ItemStack b) {
		return areItemStacksEqual(a, b);
	}

	/** Both null, or the same size, id, damage and tag. */
	public static boolean areItemStacksEqual(ItemStack a, ItemStack b) {
		if (a == null || b == null)
			return a == b;
		return a.field_77994_a == b.field_77994_a && a.field_77993_c == b.field_77993_c && a.damage == b.damage
				&& (a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d));
	}

	@Override
	public String toString() {
		// Minecraft's shows the item's unlocalized name where this shows its id.
		return field_77994_a + "x" + field_77993_c + "@" + damage;
	}
}
