/*
 * Handles clicks in the recipe book menus for players who have an entry in Menu.PLAYERDATA. It
 * uses that player's MenuPosition to decide whether a main page or a category page should be open.
 * On a main page, a click on a category item opens that category's first page and the bottom row
 * turns pages. On a category page, the bottom row pages or returns to the main menu, and a recipe
 * click checks materials and, on right click, crafts. Every click while a tracked page is open is
 * cancelled, so no item can be taken out.
 */
package me.welviren.recipebook.listeners;

import java.util.List;

import me.welviren.recipebook.config.LangConfig;
import me.welviren.recipebook.config.MainConfig;
import me.welviren.recipebook.menu.Category;
import me.welviren.recipebook.menu.Menu;
import me.welviren.recipebook.menu.MenuPosition;
import me.welviren.recipebook.recipe.Recipe;
import me.welviren.recipebook.utils.MenuUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The cast assumes every clicker is a Player; the UUID string is the key under which the
        // menu stores each player's position.
        Player player = (Player) event.getWhoClicked();
        String uuid = player.getUniqueId().toString();

        // Players without a stored position are not browsing the book, so their clicks pass
        // through untouched.
        if(Menu.PLAYERDATA.containsKey(uuid)) {
            MenuPosition playerData = Menu.PLAYERDATA.get(uuid);
            Menu menu = Menu.getInstance();
            Inventory openedInv = event.getInventory();
            Inventory clickedInv = event.getClickedInventory();

            // A null category means the player is on a main page; any other value names the
            // category whose page should be open.
            if(playerData.getCategory() == null) {
                // A null title means the open inventory is none of the main pages, and then the
                // event is left alone, not cancelled.
                String pageTitle = getMainPageTitle(menu.getMainPages(), openedInv);
                if(pageTitle != null) {
                    // Clicks in the player's own inventory below the menu fail this test but are
                    // still cancelled further down, so nothing can be moved while the page is
                    // open.
                    if(clickedInv != null && clickedInv.getTitle().equals(pageTitle)) {
                        // Empty slots and items without meta carry no display name, so there is
                        // nothing to act on.
                        if(event.getCurrentItem() == null || !event.getCurrentItem().hasItemMeta()) {
                            event.setCancelled(true);
                            return;
                        }
                        // The display name serves as the category key for getCategoryPage.
                        // Uncoloured and lowercased, it is also the permission suffix: a category
                        // shown as "Tools" needs recipebook.category.tools or
                        // recipebook.category.*. The bottom row of a menu with several pages
                        // holds only the page buttons, which need no category permission.
                        String selectedCategory = event.getCurrentItem().getItemMeta().getDisplayName();
                        String permissionCategory = ChatColor.stripColor(selectedCategory).toLowerCase();
                        int size = openedInv.getSize();
                        int slot = event.getSlot();
                        // Page buttons sit in the bottom row, which Menu only adds when there is
                        // more than one main page; for a 45-slot page that row is slots 36 to 44.
                        boolean pageButton = slot >= (size - 9) && slot <= (size - 1) && menu.getMainPageSize() > 1;

                        if(!pageButton && !player.hasPermission("recipebook.category.*") && !player.hasPermission("recipebook.category." + permissionCategory)) {
                            player.sendMessage(LangConfig.LANG.PREFIX.toString() + LangConfig.LANG.NO_PERMISSION.toString());
                            event.setCancelled(true);
                            return;
                        }

                        // Right clicks on a main page do nothing besides being cancelled.
                        if(event.isLeftClick()) {
                            if(pageButton) {
                                // Starting from the current page means a bottom-row slot other
                                // than the two buttons just reopens the same page.
                                int newPage = playerData.getMainPage();

                                if(slot == size - 1) {
                                    // nextMainPage and prevMainPage clamp to the existing pages,
                                    // so clicking next on the last page or previous on the first
                                    // keeps the player where they are.
                                    newPage = playerData.nextMainPage();
                                } else if(slot == size - 9) {
                                    newPage = playerData.prevMainPage();
                                }

                                player.openInventory(menu.getPage(newPage));
                            } else {
                                // Recording the category before opening its page is what switches
                                // later clicks to the category branch; the player always starts on
                                // page 0.
                                playerData.setCategory(selectedCategory, 0);
                                Menu.PLAYERDATA.put(uuid, playerData);
                                player.openInventory(menu.getCategoryPage(selectedCategory, 0));
                            }
                        }
                    }
                    event.setCancelled(true);
                }
            } else {
                String category = playerData.getCategory();
                int page = playerData.getCategoryPage();
                // The lookup works because the category item's display name is set from the same
                // name used as the category key.
                Category cat = menu.getCategory(category);

                // Only the exact page the position points at is handled; any other open inventory
                // is ignored without cancelling.
                if(openedInv.equals(cat.getPage(page))) {
                    if(clickedInv != null && clickedInv.equals(cat.getPage(page))) {
                        if(event.getCurrentItem() == null || !event.getCurrentItem().hasItemMeta()) {
                            event.setCancelled(true);
                            return;
                        }

                        String selectedRecipe = event.getCurrentItem().getItemMeta().getDisplayName();
                        int size = openedInv.getSize();
                        int slot = event.getSlot();

                        // Category pages always reserve their last row for buttons, so any click
                        // there is navigation, never a recipe.
                        if(slot >= (size - 9) && slot <= (size - 1)) {
                            if(event.isLeftClick()) {
                                int newPage = page;
                                boolean returnToMenu = false;

                                if(slot == size - 1) {
                                    newPage = playerData.nextCategoryPage();
                                } else if(slot == size - 9) {
                                    // On the first page, the first slot of the bottom row holds
                                    // the back button, so it clears the category and reopens the
                                    // main page the player last viewed; on later pages the same
                                    // slot moves back one page.
                                    if(playerData.getCategoryPage() == 0) {
                                        playerData.resetCategory();
                                        returnToMenu = true;
                                    } else {
                                        newPage = playerData.prevCategoryPage();
                                    }
                                }

                                if(returnToMenu) {
                                    player.openInventory(menu.getPage(playerData.getMainPage()));
                                } else {
                                    player.openInventory(menu.getCategoryPage(category, newPage));
                                }
                            }
                        } else {
                            // The recipe is found by the clicked item's display name, so recipe
                            // keys must match those names.
                            Recipe recipe = cat.getRecipe(selectedRecipe);
                            PlayerInventory inventory = player.getInventory();

                            if(event.isRightClick()) {
                                String permissionCategory = ChatColor.stripColor(category).toLowerCase();
                                String permissionRecipe = ChatColor.stripColor(selectedRecipe).toLowerCase();

                                // Right click crafts, so it needs permission at one of three
                                // levels: all recipes, the whole category, or the single recipe,
                                // each built from lowercased uncoloured names. Left click only
                                // reports and needs none.
                                if(!player.hasPermission("recipebook.recipe.*") && !player.hasPermission("recipebook.recipe." + permissionCategory + ".*") && !player.hasPermission("recipebook.recipe." + permissionCategory + "." + permissionRecipe)) {
                                    player.sendMessage(LangConfig.LANG.PREFIX.toString() + LangConfig.LANG.NO_PERMISSION.toString());
                                    event.setCancelled(true);
                                    return;
                                }
                                // Bypass holders get the reward without any material check, and
                                // nothing is removed from their inventory.
                                if(player.hasPermission("recipebook.bypass")) {
                                    inventory.addItem(recipe.getRewardItemStackAsArray());
                                    player.sendMessage(LangConfig.LANG.PREFIX.toString() + LangConfig.LANG.SUCCESSFUL.toString().replace("{RECIPE}", selectedRecipe));
                                    event.setCancelled(true);
                                    return;
                                }
                            }

                            // Totals of matching items in the player's inventory are added into
                            // the recipe's container, which hasRequirements and
                            // getMissingMaterials then read.
                            ItemStack[] container = lookForRequirementItems(recipe, recipe.getContainer(), inventory);

                            if(recipe.hasRequirements(container)) {
                                if(event.isRightClick()) {
                                    // Materials are removed before the reward is added.
                                    MenuUtil.removeRecipeMaterialsFromPlayer(recipe, inventory);
                                    inventory.addItem(recipe.getRewardItemStackAsArray());
                                    player.sendMessage(LangConfig.LANG.PREFIX.toString() + LangConfig.LANG.SUCCESSFUL.toString().replace("{RECIPE}", selectedRecipe));
                                } else if(event.isLeftClick()) {
                                    player.sendMessage(LangConfig.LANG.PREFIX.toString() + LangConfig.LANG.HAS_MATERIALS.toString().replace("{RECIPE}", selectedRecipe));
                                }
                            } else {
                                if(event.isRightClick()) {
                                    player.sendMessage(LangConfig.LANG.PREFIX.toString() + LangConfig.LANG.NO_MATERIALS.toString().replace("{RECIPE}", selectedRecipe));
                                } else if(event.isLeftClick() && MainConfig.isMissingListEnable()) {
                                    String[] missingList = recipe.getMissingMaterials(container);
                                    player.sendMessage(LangConfig.LANG.PREFIX.toString() + LangConfig.LANG.MISSING_MESSAGE.toString().replace("{RECIPE}", selectedRecipe));
                                    player.sendMessage(missingList);
                                }
                            }
                        }
                    }
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Walks every slot of the player's inventory and, for each requirement a stack matches, adds
     * the stack's amount to the container entry at the same index, so container must line up with
     * recipe.getRequirements(). One stack matching two requirements counts toward both. Example:
     * stacks of 32 and 16 that both match requirement 0 raise container[0] by 48. The container
     * passed in is changed in place and returned.
     */
    private ItemStack[] lookForRequirementItems(Recipe recipe, ItemStack[] container, Inventory playerInv) {
        for(int i = 0; i < playerInv.getSize(); i++) {
            ItemStack playerItem = playerInv.getItem(i);

            if(playerItem != null) {
                for(int j = 0; j < container.length; j++) {
                    if(MenuUtil.hasPlayerRequiredItem(recipe.getRequirements().get(j), playerItem)) {
                        container[j].setAmount(container[j].getAmount() + playerItem.getAmount());
                    }
                }
            }
        }

        return container;
    }

    /**
     * Returns the title of the main page that is the open inventory, or null when none is, which
     * tells the caller the click is outside the main menu.
     */
    private String getMainPageTitle(List<Inventory> mainPages, Inventory openedInv) {
        for(int i = 0; i < mainPages.size(); i++) {
            if(mainPages.get(i).equals(openedInv)) {
                return mainPages.get(i).getTitle();
            }
        }

        return null;
    }
}
