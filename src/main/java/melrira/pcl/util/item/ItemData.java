package melrira.pcl.util.item;

import net.minecraft.item.ItemStack;

/**
 * A bundle of item type, and metadata range.
 */
public class ItemData {

    /** The item/block id. */
    public final int id;
    /** The metadata range. */
    public final Range md;

    /**
     * Creates an ItemData for the given item/block id for all metadata.
     */
    public ItemData(int id) {
        // Range(-1, -1) makes this match every metadata value.
        this(id, -1, -1);
    }

    /**
     * Creates an ItemData for the given item/block id and metadata range.
     */
    public ItemData(int id, int min, int max) {
        this(id, new Range(min, max));
    }

    /**
     * Creates an ItemData for the given id and metadata range.
     */
    public ItemData(int id, Range md) {
        this.id = id;
        this.md = md;
    }

    /**
     * Returns whether the given id and metadata match this data.
     */
    public boolean matches(int id, int md) {
        return this.id == id && this.md.inRange(md);
    }

    /**
     * Returns whether the given stack matches this data.
     */
    public boolean matches(ItemStack ist) {
        // Same rule as matches(int, int). A null stack throws NullPointerException.
        return this.id == ist.field_77993_c && md.inRange(ist.func_77960_j());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemData))
            return false;
        ItemData data = (ItemData)o;
        // Ranges compare by their exact bounds, so two ranges that both mean 'all' but hold
        // different max values are not equal.
        return this.id == data.id
                && this.md.equals(data.md);
    }

    @Override
    public int hashCode() {
        return 31 * this.id + this.md.hashCode();
    }

    @Override
    public String toString() {
        return String.format("item[%d,%s]", id, md);
    }

}
