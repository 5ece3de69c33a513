// Stand-in for Forge's OreDictionary.itemMatches.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;

public class OreDictionary {
	/** A recipe ingredient's damage that matches any damage. */
	public static final int WILDCARD_VALUE = Short.MAX_VALUE;

	/** Same item, and same damage, unless target's damage is the wildcard and matching is not strict. */
	public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
		if (target == null || input == null)
			return target == input;
		return target.field_77993_c == input.field_77993_c && (target.func_77960_j() == input.func_77960_j()
				|| !strict && target.func_77960_j() == WILDCARD_VALUE);
	}
}
