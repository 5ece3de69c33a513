// Stand-in for Minecraft's Container: the stacks in its slots, and the stacks last sent to the
// players watching it; detectAndSendChanges sends each slot whose stack changed.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class Container {
	/** The stacks in the slots, as the game changes them. */
	public final List<ItemStack> slots = new ArrayList<ItemStack>();
	/** The stacks as last sent. */
	private final List<ItemStack> sentStacks = new ArrayList<ItemStack>();
	/** The slots sent, in order: what the players receive. */
	public final List<Integer> sent = new ArrayList<Integer>();

	public void addSlot(ItemStack stack) {
		slots.add(stack);
		sentStacks.add(stack == null ? null : stack.func_77946_l());
	}

	public void detectAndSendChanges() {
		for (int i = 0; i < slots.size(); i++) {
			ItemStack stack = slots.get(i);
			if (!ItemStack.areItemStacksEqual(sentStacks.get(i), stack)) {
				sentStacks.set(i, stack == null ? null : stack.func_77946_l());
				// Only records the index; Minecraft's sends the slot's stack to each watching
				// crafter.
				sent.add(i);
			}
		}
	}
}
