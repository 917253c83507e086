/*
 * Builds the inventory pages for one recipe category as soon as it is constructed. Pages are sized
 * from the recipe count, filled with recipe items in list order, and then given navigation buttons
 * in their bottom row. The click listener reads those pages by index and finds recipes by name
 * through this class. It relies on the back button sitting in the first slot of the bottom row of
 * page 0.
 */
package me.welviren.recipebook.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.welviren.recipebook.config.MainConfig;
import me.welviren.recipebook.recipe.Recipe;
import me.welviren.recipebook.utils.MenuUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Category {
    private String name;
    private Material material;
    private List<String> information;
    private Map<String, Recipe> recipes;
    private List<Inventory> pages;
    /**
     * Recipe rows per page, so each page holds at most 9 recipes above its button row.
     */
    private int maxRows = 1;

    public Category(String name, Material material, List<String> information, Map<String, Recipe> recipes) {
        this.name = name;
        this.material = material;
        this.information = information;
        this.recipes = recipes;
        this.pages = new ArrayList<>();
        // Pages are built here, so a Category is complete as soon as it exists.
        setup(recipes);
    }

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }

    public List<String> getInformation() {
        return information;
    }

    public Map<String, Recipe> getRecipes() {
        return recipes;
    }

    public Recipe getRecipe(String name) {
        return recipes.get(name);
    }

    public Inventory getPage(int index) {
        return pages.get(index);
    }

    public int getPageSize() {
        return pages.size();
    }

    public ItemStack getItemStack() {
        ItemStack is = new ItemStack(getMaterial(), 1);
        ItemMeta im = is.getItemMeta();

        im.setDisplayName(getName());
        im.setLore(getInformation());
        is.setItemMeta(im);

        return is;
    }

    /**
     * Pages must exist before recipes are added to them; buttons come last and are set at fixed
     * slots of each page's final size.
     */
    private void setup(Map<String, Recipe> recipes) {
        addPages(recipes);
        addRecipes(recipes);
        addPageButtons();
    }

    private void addPages(Map<String, Recipe> recipes) {
        int totalPages = MenuUtil.calculatePages(recipes.size(), maxRows, true);

        // With no pages counted, a single one-row page still exists, so the back button has
        // somewhere to go and getPage(0) works.
        if(totalPages == 0) {
            pages = new ArrayList<>(1);
            pages.add(Bukkit.createInventory(null, 9, getName()));
            return;
        }

        pages = new ArrayList<>(totalPages);

        for(int i = 0; i < totalPages; i++) {
            int rows = MenuUtil.calculateRows(recipes.size() - i * maxRows * 9, maxRows);
            String title = totalPages > 1 ? MainConfig.getCategoryMultiTemplate() : MainConfig.getCategoryTemplate();
            // {PAGE} is one-based, so the first page shows 1.
            title = title.replace("{NAME}", getName()).replace("{PAGE}", i + 1 + "");

            // The extra row added to the counted rows is the button row.
            pages.add(Bukkit.createInventory(null, (1 + rows) * 9, title));
        }
    }

    private void addRecipes(Map<String, Recipe> recipes) {
        if(recipes.size() == 0) return;

        List<ItemStack> recipeList = MenuUtil.convertRecipeMapToList(recipes);

        for(int i = 0; i < pages.size(); i++) {
            int startIndex = i * maxRows * 9;
            // The end index is capped at the recipe count: with 20 recipes over three pages, page
            // 0 gets recipes 0 to 8, page 1 gets 9 to 17 and page 2 gets 18 and 19.
            int endIndex = startIndex + maxRows * 9 <= recipes.size() ? startIndex + maxRows * 9 : recipes.size();

            for(int j = startIndex; j < endIndex; j++) {
                pages.get(i).addItem(recipeList.get(j));
            }
        }
    }

    private void addPageButtons() {
        ItemStack backIS = new ItemStack(Material.BARRIER);
        ItemMeta backIM = backIS.getItemMeta();
        backIM.setDisplayName("Back to Main Menu!");
        backIS.setItemMeta(backIM);

        ItemStack nextIS = new ItemStack(Material.BANNER, 1 ,(short) 10);
        ItemMeta nextIM = nextIS.getItemMeta();
        nextIM.setDisplayName("Next Page!");
        nextIS.setItemMeta(nextIM);

        ItemStack prevIS = new ItemStack(Material.BANNER, 1 ,(short) 13);
        ItemMeta prevIM = prevIS.getItemMeta();
        prevIM.setDisplayName("Previous Page!");
        prevIS.setItemMeta(prevIM);

        // The first page gets the back button and, if more pages follow, a next button; the last
        // page gets only a previous button; pages in between get both. Each slot gets its own
        // clone of the button.
        for(int i = 0; i < pages.size(); i++) {
            Inventory inv = pages.get(i);

            if(i == 0) {
                inv.setItem(inv.getSize() - 9, backIS.clone());
                if(pages.size() > 1) {
                    inv.setItem(inv.getSize() - 1, nextIS.clone());
                }
            } else if(i == pages.size() - 1) {
                inv.setItem(inv.getSize() - 9, prevIS.clone());
            } else {
                inv.setItem(inv.getSize() - 1, nextIS.clone());
                inv.setItem(inv.getSize() - 9, prevIS.clone());
            }
        }
    }

}
