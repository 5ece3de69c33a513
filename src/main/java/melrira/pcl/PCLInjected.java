/*
 * Decides stack equality for Container's change detection, the call PCLClassTransformer redirects
 * here, and ignores func_77960_j when the item is an IUpdatingItem.
 */
package melrira.pcl;

import net.minecraft.item.ItemStack;

/**
 * Class for storing methods injected into vanilla classes
 */
public class PCLInjected {
	/**
	 * called from Container redirection
	 */
	public static boolean areItemStacksEqual(ItemStack ist1, ItemStack ist2) {
		if (ist1 == null && ist2 == null) {
			return true;
		} else if (ist1 != null && ist2 != null) {
			if (ist1.field_77994_a != ist2.field_77994_a) {
				return false;
			} else if (ist1.field_77993_c != ist2.field_77993_c) {
				return false;
			} else if (ist1.field_77990_d == null ^ ist2.field_77990_d == null) {
				return false;
			} else if (ist1.field_77990_d != null && !ist1.field_77990_d.equals(ist2.field_77990_d)) {
				return false;
			} else {
				// For IUpdatingItem items, differing func_77960_j values still count as equal.
				if (ist1.func_77973_b() instanceof IUpdatingItem) {
					return true;
				}
				return ist1.func_77960_j() == ist2.func_77960_j();
			}
		} else {
			return false;
		}
	}
}
