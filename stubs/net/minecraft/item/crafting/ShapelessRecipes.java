// Stand-in for Minecraft's ShapelessRecipes.
package net.minecraft.item.crafting;

import java.util.List;

import net.minecraft.item.ItemStack;

/**
 * Unlike Minecraft's, it cannot match a crafting grid.
 */
public class ShapelessRecipes implements IRecipe {
	/** recipeItems */
	public final List<ItemStack> field_77579_b;
	private final ItemStack output;

	public ShapelessRecipes(ItemStack output, List<ItemStack> items) {
		this.output = output;
		this.field_77579_b = items;
	}

	@Override
	public ItemStack func_77571_b() {
		return output;
	}
}
