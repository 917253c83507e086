// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {

    UUID getUniqueId();

    /** One message a line. */
    void sendMessage(String[] messages);

    /** Shows the inventory as the top of the player's view, their own inventory below it. */
    void openInventory(Inventory inventory);

    PlayerInventory getInventory();
}
