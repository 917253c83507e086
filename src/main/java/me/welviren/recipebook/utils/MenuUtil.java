package me.welviren.recipebook.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.welviren.recipebook.config.MainConfig;
import me.welviren.recipebook.menu.Category;
import me.welviren.recipebook.recipe.Recipe;
import me.welviren.recipebook.recipe.RecipeRequirement;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Class with useful methods for some scenarios on plugin logic.
 *
 */
public class MenuUtil {
	
	/**
	 * Calculates the number of rows necessary for an 9 column
	 * menu based in a total index.
	 * 
	 * @param index the total index.
	 * @return the amount of rows.
	 */
	public static int calculateRows(int index) {
		// 0 gives 0 rows and 10 gives 2.
		return (int) Math.ceil(index/9.0);
	}
	
	/**
	 * Calculates the number of rows necessary for an 9 column
	 * menu based in a total index and a max amount allowed on rows.
	 * 
	 * @param index the total index.
	 * @param maxRows max amount allowed of rows.
	 * @return the amount of rows.
	 */
	public static int calculateRows(int index, int maxRows) {
		// With maxRows 3, index 30 gives 3 rows and index 10 gives 2.
		return index >= (maxRows*9) ? maxRows : calculateRows(index);
	}
	
	/**
	 * Calculates the number of pages necessary for an 9 column
	 * menu based in a total index and a max amount allowed on rows
	 * (a max amount of rows per page), considering one buttons row
	 * exists in the menu.
	 * 
	 * @param totalIndex the total index.
	 * @param maxRows max amount allowed of rows on a page.
	 * @return the amount of pages.
	 */
	public static int calculatePages(int totalIndex, int maxRows) {
		// Items up to one full page of maxRows rows always fit on a single page. The divisor also
		// counts the button row, so with maxRows 5, totals 1 to 45 give 1 page and 0 gives 0.
		// Above that, 46 gives ceil(46/45) = 2.
		if(totalIndex > ((maxRows * 9))) {
			return (int)Math.ceil(totalIndex/(maxRows * 9.0));
		}
		return (int)Math.ceil(totalIndex/((maxRows + 1) * 9.0));
	}
	
	/**
	 * Calculates the number of pages necessary for an 9 column
	 * menu based in a total index and a max amount allowed on rows
	 * (a max amount of rows per page).
	 * 
	 * @param totalIndex the total index.
	 * @param maxRows the max amount of rows to have in the menu.
	 * @param noExtraRow if true, every row of a page is used for items.
	 * @return the amount of pages.
	 */
	public static int calculatePages(int totalIndex, int maxRows, boolean noExtraRow) {
		if(noExtraRow) {
			// With maxRows 5, 46 items give 2 pages.
			return (int)Math.ceil(totalIndex/(maxRows * 9.0));
		}
		return calculatePages(totalIndex, maxRows);
	}
	
	/**
	 * Converts a recipe map into a ItemStack List.
	 * 
	 * @param recipes the recipe map to convert.
	 * @return a list with item stacks of recipes.
	 */
	public static List<ItemStack> convertRecipeMapToList(Map<String, Recipe> recipes) {
		List<ItemStack> itemList = new ArrayList<ItemStack>();
		for(String recipe : recipes.keySet()) {
			// The list follows the map's key iteration order.
			itemList.add(recipes.get(recipe).getItemStack(recipe));
		}
		return itemList;
	}
	
	/**
	 * Converts a recipe category map into a ItemStack List.
	 * 
	 * @param categories the category map to convert.
	 * @return a list with item stacks of categories.
	 */
	public static List<ItemStack> convertCategoryMapToList(Map<String, Category> categories) {
		List<ItemStack> itemList = new ArrayList<ItemStack>();
		for(String category : categories.keySet()) {
			itemList.add(categories.get(category).getItemStack());
		}
		return itemList;
	}
	
	/**
	 * When calculating which items we must remove from the player on a recipe
	 * result, we need to check requirements for it. It calculates if the Material
	 * and DisplayName are the same considering the recipe condition and if the material
	 * is fail-safe.
	 * 
	 * @param req a recipe ingredient.
	 * @param is a player item stack.
	 * @return true if requirements are OK, false otherwise.
	 */
	public static boolean hasPlayerRequiredItem(RecipeRequirement req, ItemStack is) {
		// Validate DisplayName
		boolean sameDisplayName = (is.getItemMeta().hasDisplayName() && req.getDisplayName().equals(is.getItemMeta().getDisplayName()));
		// Validate Material. Validates Material depending on the fail-safe settings.
		boolean plainMaterial = req.getMaterial().name().equals(is.getType().name());
		boolean sameMaterial = MainConfig.isMaterialFailSafe() 
				? (!is.getItemMeta().hasDisplayName() && plainMaterial) 
				: plainMaterial;
				
		// With fail-safe on, a renamed item never counts as the same material, so condition 2
		// skips named stacks. Unknown conditions match nothing.
		switch(req.getCondition()) {
			case 0: // display name and material must match, so the fail-safe does not apply
				return sameDisplayName && plainMaterial;
			case 1: // only the display name must match
				return sameDisplayName;
			case 2: // only the material must match
				return sameMaterial;
			default:
				return false;
		}
	}
	
	/**
	 * Method to remove from the player inventory all the ingredients required
	 * for the recipe result.
	 * 
	 * @param recipe a recipe instance.
	 * @param playerInv the player inventory to remove items from.
	 */
	public static void removeRecipeMaterialsFromPlayer(Recipe recipe, Inventory playerInv) {
		ItemStack[] reqStacks = recipe.getRequirementItemStackAsArray();
		ItemStack is;
		for(int i = 0; i < reqStacks.length; i++) { // Parses the ingredients of the recipe
			// The i-th stack is checked against the i-th requirement, so both lists must keep the
			// same order.
			ItemStack reqStack = reqStacks[i];
			for(int j = 0; j < playerInv.getSize(); j++) { // Parses the player inventory 
				is = playerInv.getItem(j);
				if(is == null) {
					continue; // No item on this slot, go to next
				} else if(hasPlayerRequiredItem(recipe.getRequirements().get(i), is)) { // Validate if the player item is the same as ingredient
					// The ingredient amount counts down what is still owed. A slot holding no more
					// than that is emptied, otherwise it is reduced. For example, with 10 needed,
					// a slot of 4 is cleared and leaves 6 owed, then a slot of 16 drops to 10.
					if(reqStack.getAmount() >= is.getAmount()) {
						reqStack.setAmount(reqStack.getAmount() - is.getAmount()); // New ingredient amount
						playerInv.setItem(j, null); // Remove item from slot
					} else {
						is.setAmount(is.getAmount() - reqStack.getAmount()); // Remaining items after removal
						reqStack.setAmount(0); // Ingredient has been fully processed
						playerInv.setItem(j, is);
					}
				}
					
				
				// Ingredient fully processed, go to next ingredient
				if(reqStack.getAmount() == 0) {
					// This only stops the slot scan. If the inventory runs out first, the amount
					// stays above zero and the method returns silently.
					break;
				}
			}
		}
	}
	
	/**
	 * Remove formatting information from a string message.
	 * 
	 * @param text the string to remove format information from.
	 * @return the string without formatting information.
	 */
	public static String removeFormatting(String text) {
		return ChatColor.stripColor(text);
	}
}
