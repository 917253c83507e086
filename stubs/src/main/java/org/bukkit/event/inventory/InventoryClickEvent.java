// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;
    private final Inventory top;
    private final Inventory clicked;
    private final int slot;
    private final boolean rightClick;
    private boolean cancelled;

    /** The server fires one for each click on a slot of the player's open view. */
    public InventoryClickEvent(Player whoClicked, Inventory top, Inventory clicked, int slot, boolean rightClick) {
        this.whoClicked = whoClicked;
        this.top = top;
        this.clicked = clicked;
        this.slot = slot;
        this.rightClick = rightClick;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /** The top inventory of the player's open view. */
    public Inventory getInventory() {
        return top;
    }

    /** The inventory the clicked slot belongs to: the top one or the player's own. */
    public Inventory getClickedInventory() {
        return clicked;
    }

    /** The stack in the clicked slot, or null when it is empty. */
    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }

    /** The slot's index inside the clicked inventory. */
    public int getSlot() {
        return slot;
    }

    public boolean isLeftClick() {
        return !rightClick;
    }

    public boolean isRightClick() {
        return rightClick;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** A cancelled click leaves every item where it was. */
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
