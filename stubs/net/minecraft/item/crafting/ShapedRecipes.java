// Stand-in for Minecraft's ShapedRecipes.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public class ShapedRecipes implements IRecipe {
	/** recipeItems */
	public final ItemStack[] field_77574_d;
	private final ItemStack output;

	/**
	 * Unlike Minecraft's constructor, this one takes no recipe width or height.
	 */
	public ShapedRecipes(ItemStack[] items, ItemStack output) {
		this.field_77574_d = items;
		this.output = output;
	}

	@Override
	public ItemStack func_77571_b() {
		return output;
	}
}
