// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.inventory;

/** The player's 36 storage slots. */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }
}
