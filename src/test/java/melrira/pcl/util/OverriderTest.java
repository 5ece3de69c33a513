/*
 * Works on the global recipe list from CraftingManager.func_77594_a().func_77592_b(), cleared
 * before every test so each test sees only the recipes it adds. Recipes are built from bare item
 * ids and damage values. ids renders an ingredient list as the ids it holds, nesting inner lists
 * in brackets, so one string shows what Overrider changed. The asserts show that removal matches
 * on output and that ingredient replacement reaches shaped, shapeless and both ore dictionary
 * recipe kinds, lists inside them included.
 */
package melrira.pcl.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import org.junit.Before;
import org.junit.Test;

public class OverriderTest {
	private final List<IRecipe> recipes = CraftingManager.func_77594_a().func_77592_b();

	@Before
	public void clear() {
		recipes.clear();
	}

	private static ItemStack stack(int id, int damage) {
		return new ItemStack(id, 1, damage);
	}

	private static ArrayList<ItemStack> list(ItemStack... stacks) {
		return new ArrayList<ItemStack>(asList(stacks));
	}

	/** The ids of the stacks, and of the stacks in lists, as a string. */
	private static String ids(Iterable<?> ingredients) {
		StringBuilder ids = new StringBuilder();
		for (Object o : ingredients)
			ids.append(o instanceof ItemStack ? ((ItemStack) o).field_77993_c + " " : "[" + ids((Iterable<?>) o) + "] ");
		// trim drops the last space at every level, giving strings such as "348 263 [348 280]".
		return ids.toString().trim();
	}

	@Test
	public void removeRecipesForRemovesEachMatchIncludingNeighbours() {
		IRecipe planks = new ShapelessRecipes(stack(5, 0), list(stack(17, 0)));
		IRecipe sticks = new ShapelessRecipes(stack(280, 0), list(stack(5, 0)));
		// Three recipes give stack(50, 0): a shapeless one, a shaped one whose ingredient has
		// damage 1, and one with no ingredients; all three go, the two next to each other
		// included, while planks and sticks stay.
		recipes.addAll(asList(planks, new ShapelessRecipes(stack(50, 0), list(stack(263, 0))),
				new ShapedRecipes(new ItemStack[] { stack(263, 1) }, stack(50, 0)), sticks, new ShapelessRecipes(stack(50, 0), list())));
		Overrider.removeRecipesFor(stack(50, 0));
		assertEquals(asList(planks, sticks), recipes);
	}

	@Test
	public void replaceRecipeIngredientReachesEachRecipeKind() {
		ShapedRecipes shaped = new ShapedRecipes(new ItemStack[] { stack(263, 0), stack(280, 0), stack(263, 0) }, stack(50, 0));
		ShapelessRecipes shapeless = new ShapelessRecipes(stack(51, 0), list(stack(263, 0), stack(280, 0)));
		// The wildcard-damage 263 is replaced but the damage-1 263 is not, so matching follows
		// damage with the wildcard taken as any.
		ShapedOreRecipe shapedOre = new ShapedOreRecipe(stack(52, 0), stack(263, OreDictionary.WILDCARD_VALUE), stack(263, 1),
				list(stack(263, 0), stack(280, 0)));
		ShapelessOreRecipe shapelessOre = new ShapelessOreRecipe(stack(53, 0), stack(263, 0), list(stack(280, 0)));
		recipes.addAll(asList(shaped, shapeless, shapedOre, shapelessOre));
		// Every 263 with damage 0 becomes 348, also inside ingredient lists.
		Overrider.replaceRecipeIngredient(stack(263, 0), stack(348, 0));
		assertEquals("348 280 348", ids(asList(shaped.field_77574_d)));
		assertEquals("348 280", ids(shapeless.field_77579_b));
		assertEquals("348 263 [348 280]", ids(asList(shapedOre.getInput())));
		assertEquals("348 [280]", ids(shapelessOre.getInput()));
	}

	@Test
	public void replaceRecipeIngredientForOneOutputLeavesTheOthers() {
		ShapelessRecipes torch = new ShapelessRecipes(stack(50, 0), list(stack(263, 0)));
		ShapelessRecipes other = new ShapelessRecipes(stack(51, 0), list(stack(263, 0)));
		recipes.addAll(asList(torch, other));
		// The three-argument form replaces only in recipes whose output matches the first stack.
		Overrider.replaceRecipeIngredient(stack(50, 0), stack(263, 0), stack(348, 0));
		assertEquals("348 263", ids(torch.field_77579_b) + " " + ids(other.field_77579_b));
	}

	@Test(expected = IllegalArgumentException.class)
	public void replaceBlockNeedsAName() {
		// Block.field_71981_t is expected to be refused with IllegalArgumentException.
		Overrider.replaceBlock(Block.field_71981_t);
	}
}
