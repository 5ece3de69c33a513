// Stand-in for Forge's ShapelessOreRecipe: its inputs are item stacks, or lists of them for an ore name.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class ShapelessOreRecipe implements IRecipe {
	private final ItemStack output;
	private final ArrayList<Object> input;

	public ShapelessOreRecipe(ItemStack output, Object... input) {
		this.output = output;
		// Kept as given; Forge's converts each and rejects unknown types.
		this.input = new ArrayList<Object>(Arrays.asList(input));
	}

	@Override
	public ItemStack func_77571_b() {
		return output;
	}

	public ArrayList<Object> getInput() {
		return input;
	}
}
