// Stand-in for Forge's ShapedOreRecipe: its inputs are item stacks, or lists of them for an ore name.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class ShapedOreRecipe implements IRecipe {
	private final ItemStack output;
	private final Object[] input;

	public ShapedOreRecipe(ItemStack output, Object... input) {
		this.output = output;
		// Arguments kept raw; Forge's builds a grid.
		this.input = input;
	}

	@Override
	public ItemStack func_77571_b() {
		return output;
	}

	public Object[] getInput() {
		return input;
	}
}
