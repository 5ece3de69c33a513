package melrira.pcl.util;

import cpw.mods.fml.relauncher.ReflectionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import melrira.pcl.PCL;

/**
 * Rewrites static Block fields by reflection and edits crafting recipes in place. All changes are
 * visible to every holder of the same objects.
 */
public class Overrider {

	/**
	 * Modifies a static field containing a vanilla {@link Block} in
	 * {@link Block}. Use when replacing one of vanilla's {@link Block}
	 * instances.
	 * 
	 * @param newField
	 *            The new {@link Block} to be placed into the field.
	 * @param names
	 *            The names of the old {@link Block} field in {@link Block}.
	 *            There should be at least one name, the first of which is used
	 *            for debugging purposes.
	 */
	public static void replaceBlock(Block newField, String... names) {
		// names[0] is read in both log calls, including the catch block. An empty array would
		// otherwise throw from inside the handler instead of being logged.
		if (names.length < 1) {
			throw new IllegalArgumentException("Must provide a name!");
		}
		try {
			Field block = ReflectionHelper.findField(Block.class, names);
			// Clearing FINAL in the Field object's own "modifiers" value is what lets set() write
			// a static final field. Without it, set() throws IllegalAccessException.
			Field modifiers = Field.class.getDeclaredField("modifiers");
			modifiers.setAccessible(true);
			modifiers.setInt(block, block.getModifiers() & ~Modifier.FINAL);

			// The receiver is null because the target is a static field.
			block.set(null, newField);
			PCL.LOGGER.fine("Block field (%s) modified!", names[0]);
		} catch (Exception e) {
			PCL.LOGGER.warning("Block field (%s) not modified!", names[0]);
			e.printStackTrace();
		}
	}

	/**
	 * Modifies all static fields in {@link Block} that contain the given
	 * {@link Block} instance.
	 * 
	 * @param newField
	 *            The new {@link Block} to be placed into the fields.
	 * @param oldField
	 *            The {@link Block} instance to be replaced.
	 */
	public static void replaceBlock(Block newField, Block oldField) {
		// The try wraps the whole loop, so the first failing field ends the scan. Fields already
		// replaced before it stay replaced.
		try {
			for (Field field : Block.class.getDeclaredFields()) {
				// Fields are compared by identity, so only fields holding this exact instance
				// change. Every such field is replaced, not just the first.
				if (Block.class.isAssignableFrom(field.getType()) && field.get(null) == oldField) {
					Field modifiers = Field.class.getDeclaredField("modifiers");
					modifiers.setAccessible(true);
					modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);

					field.setAccessible(true);
					field.set(null, newField);
					PCL.LOGGER.fine("Block field (%s) modified!", oldField.func_71931_t());
				}
			}
		} catch (Exception e) {
			PCL.LOGGER.warning("Block field (%s) not modified!", oldField.func_71931_t());
			e.printStackTrace();
		}
	}

	/**
	 * Removes all recipes for an {@link ItemStack}, regardless of their
	 * ingredients.
	 * 
	 * @param stack
	 *            The {@link ItemStack} to remove all recipes for.
	 */
	public static void removeRecipesFor(ItemStack stack) {
		// This is the crafting manager's own list, so removals change recipes for everyone who
		// uses it.
		@SuppressWarnings("unchecked")
		ArrayList<IRecipe> recipes = (ArrayList<IRecipe>) CraftingManager.func_77594_a().func_77592_b();
		int removed = 0;
		for (int i = 0; i < recipes.size(); i++) {
			ItemStack result = recipes.get(i).func_77571_b();
			if (ItemStack.func_77989_b(stack, result)) {
				removed++;
				// Stepping i back after a removal keeps the scan on the recipe that slid into slot
				// i. Without it that recipe is skipped: removing index 3 moves index 4 down to 3,
				// i becomes 2, and the loop increment returns it to 3.
				recipes.remove(i--);
				PCL.LOGGER.fine("Removed a recipe for %s", result);
			}
		}
		// The count is zero when nothing matched. The method never fails on an empty list.
		PCL.LOGGER.info("A total of %d recipes for %s have been removed", removed, stack);
	}

	/**
	 * Replaces all instances of a certain ingredient used in the crafting
	 * manager with another ingredient.
	 * 
	 * @param whatToReplace
	 *            The {@link ItemStack} to replace.
	 * @param withWhatToReplace
	 *            The {@link ItemStack} to replace with.
	 */
	public static void replaceRecipeIngredient(ItemStack whatToReplace, ItemStack withWhatToReplace) {
		@SuppressWarnings("unchecked")
		ArrayList<IRecipe> recipes = (ArrayList<IRecipe>) CraftingManager.func_77594_a().func_77592_b();
		for (IRecipe ir : recipes) {
			replaceRecipeIngredient(ir, whatToReplace, withWhatToReplace);
		}
	}

	/**
	 * Replaces all instances of a certain ingredient used in recipes for a
	 * certain {@link ItemStack}.
	 * 
	 * @param recipeStack
	 *            The {@link ItemStack} of recipes to modify.
	 * @param whatToReplace
	 *            The {@link ItemStack} to replace.
	 * @param withWhatToReplace
	 *            The {@link ItemStack} to replace with.
	 */
	public static void replaceRecipeIngredient(ItemStack recipeStack, ItemStack whatToReplace,
			ItemStack withWhatToReplace) {
		@SuppressWarnings("unchecked")
		ArrayList<IRecipe> recipes = (ArrayList<IRecipe>) CraftingManager.func_77594_a().func_77592_b();
		for (IRecipe ir : recipes) {
			// Only recipes whose output matches recipeStack are passed on for ingredient
			// replacement.
			if (ItemStack.func_77989_b(recipeStack, ir.func_77571_b())) {
				replaceRecipeIngredient(ir, whatToReplace, withWhatToReplace);
			}
		}
	}

	/**
	 * Only these four recipe types are handled. Any other IRecipe is left untouched without a log
	 * entry.
	 */
	private static void replaceRecipeIngredient(IRecipe recipe, ItemStack whatToReplace, ItemStack withWhatToReplace) {
		if (recipe instanceof ShapedRecipes) {
			replaceRecipeIngredient((ShapedRecipes) recipe, whatToReplace, withWhatToReplace);
		} else if (recipe instanceof ShapelessRecipes) {
			replaceRecipeIngredient((ShapelessRecipes) recipe, whatToReplace, withWhatToReplace);
		} else if (recipe instanceof ShapedOreRecipe) {
			replaceRecipeIngredient((ShapedOreRecipe) recipe, whatToReplace, withWhatToReplace);
		} else if (recipe instanceof ShapelessOreRecipe) {
			replaceRecipeIngredient((ShapelessOreRecipe) recipe, whatToReplace, withWhatToReplace);
		}
	}

	/**
	 * Replaces all instances of a certain ingredient in a
	 * {@link ShapedRecipes} with another ingredient.
	 * 
	 * @param recipe
	 *            The {@link ShapedRecipes} to modify.
	 * @param whatToReplace
	 *            The {@link ItemStack} to replace.
	 * @param withWhatToReplace
	 *            The {@link ItemStack} to replace with.
	 * @return Whether the recipe was modified.
	 */
	public static boolean replaceRecipeIngredient(ShapedRecipes recipe, ItemStack whatToReplace,
			ItemStack withWhatToReplace) {
		boolean replaced = false;
		for (int i = 0; i < recipe.field_77574_d.length; i++) {
			ItemStack ist = recipe.field_77574_d[i];
			if (ItemStack.func_77989_b(ist, whatToReplace)) {
				replaced = true;
				recipe.field_77574_d[i] = withWhatToReplace.func_77946_l();
			}
		}
		if (replaced) {
			PCL.LOGGER.fine("Replaced ingredients in a shaped recipe for %s", recipe.func_77571_b());
		}
		return replaced;
	}

	/**
	 * Replaces all instances of a certain ingredient in a
	 * {@link ShapelessRecipes} with another ingredient.
	 * 
	 * @param recipe
	 *            The {@link ShapelessRecipes} to modify.
	 * @param whatToReplace
	 *            The {@link ItemStack} to replace.
	 * @param withWhatToReplace
	 *            The {@link ItemStack} to replace with.
	 * @return Whether the recipe was modified.
	 */
	public static boolean replaceRecipeIngredient(ShapelessRecipes recipe, ItemStack whatToReplace,
			ItemStack withWhatToReplace) {
		boolean replaced = false;
		for (int i = 0; i < recipe.field_77579_b.size(); i++) {
			ItemStack ist = (ItemStack) recipe.field_77579_b.get(i);
			if (ItemStack.func_77989_b(ist, whatToReplace)) {
				replaced = true;
				recipe.field_77579_b.set(i, withWhatToReplace.func_77946_l());
			}
		}
		if (replaced) {
			PCL.LOGGER.fine("Replaced ingredients in a shapeless recipe for %s", recipe.func_77571_b());
		}
		return replaced;
	}

	/**
	 * Replaces all instances of a certain ingredient in a
	 * {@link ShapedOreRecipe} with another ingredient.
	 * 
	 * @param recipe
	 *            The {@link ShapedOreRecipe} to modify.
	 * @param whatToReplace
	 *            The {@link ItemStack} to replace.
	 * @param withWhatToReplace
	 *            The {@link ItemStack} to replace with.
	 * @return Whether the recipe was modified.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static boolean replaceRecipeIngredient(ShapedOreRecipe recipe, ItemStack whatToReplace,
			ItemStack withWhatToReplace) {
		// Replacements are written back into the array returned by getInput rather than into a new
		// array.
		Object[] ingr = recipe.getInput();
		boolean replaced = false;
		for (int i = 0; i < ingr.length; i++) {
			Object o = ingr[i];
			if (o instanceof ItemStack) {
				// Non-strict matching, so a wildcard damage value on the recipe's ingredient
				// matches any damage on whatToReplace.
				if (OreDictionary.itemMatches((ItemStack) o, whatToReplace, false)) {
					replaced = true;
					ingr[i] = withWhatToReplace.func_77946_l();
				}
			} else if (o instanceof ArrayList) {
				ArrayList<ItemStack> subs = (ArrayList<ItemStack>) o;
				for (int j = 0; j < subs.size(); j++) {
					ItemStack ist = subs.get(j);
					if (OreDictionary.itemMatches(ist, whatToReplace, false)) {
						replaced = true;
						subs.set(j, withWhatToReplace.func_77946_l());
					}
				}
			}
		}
		if (replaced) {
			PCL.LOGGER.fine("Replaced ingredients in a shaped ore recipe for %s", recipe.func_77571_b());
		}
		return replaced;
	}

	/**
	 * Replaces all instances of a certain ingredient in a
	 * {@link ShapelessOreRecipe} with another ingredient.
	 * 
	 * @param recipe
	 *            The {@link ShapelessOreRecipe} to modify.
	 * @param whatToReplace
	 *            The {@link ItemStack} to replace.
	 * @param withWhatToReplace
	 *            The {@link ItemStack} to replace with.
	 * @return Whether the recipe was modified.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static boolean replaceRecipeIngredient(ShapelessOreRecipe recipe, ItemStack whatToReplace,
			ItemStack withWhatToReplace) {
		ArrayList ingr = recipe.getInput();
		boolean replaced = false;
		for (int i = 0; i < ingr.size(); i++) {
			Object o = ingr.get(i);
			if (o instanceof ItemStack) {
				if (OreDictionary.itemMatches((ItemStack) o, whatToReplace, false)) {
					replaced = true;
					ingr.set(i, withWhatToReplace.func_77946_l());
				}
			} else if (o instanceof ArrayList) {
				ArrayList<ItemStack> subs = (ArrayList<ItemStack>) o;
				for (int j = 0; j < subs.size(); j++) {
					ItemStack ist = subs.get(j);
					if (OreDictionary.itemMatches(ist, whatToReplace, false)) {
						replaced = true;
						subs.set(j, withWhatToReplace.func_77946_l());
					}
				}
			}
		}
		if (replaced) {
			PCL.LOGGER.fine("Replaced ingredients in a shapeless ore recipe for %s", recipe.func_77571_b());
		}
		return replaced;
	}
}
