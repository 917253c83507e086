// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.inventory;

public class Inventory {

    private static final int MAX_STACK = 64;

    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    /** The stack in that slot, or null when it is empty. */
    public ItemStack getItem(int index) {
        return items[index];
    }

    /** A null stack empties the slot. */
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /**
     * Tops up stacks of the same kind up to 64, then fills the first empty slots. What finds no room
     * is not added.
     */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int i = 0; i < items.length && left > 0; i++) {
                if (items[i] != null && items[i].getAmount() < MAX_STACK && items[i].isSimilar(stack)) {
                    int moved = Math.min(left, MAX_STACK - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + moved);
                    left -= moved;
                }
            }
            for (int i = 0; i < items.length && left > 0; i++) {
                if (items[i] == null) {
                    items[i] = stack.clone();
                    items[i].setAmount(Math.min(left, MAX_STACK));
                    left -= items[i].getAmount();
                }
            }
        }
    }
}
