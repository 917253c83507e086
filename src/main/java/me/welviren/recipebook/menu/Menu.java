/*
 * Holds the single menu instance: every category keyed by name, and the main pages that show one
 * item per category. Categories are added first, from the recipe config or directly.
 * addCategoriesToMainPage must run afterwards to build the main pages, fill them and add page
 * buttons. PLAYERDATA maps each browsing player's UUID string to their position, which the click
 * listener reads and updates.
 */
package me.welviren.recipebook.menu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.welviren.recipebook.config.LangConfig;
import me.welviren.recipebook.config.RecipeConfig;
import me.welviren.recipebook.recipe.Recipe;
import me.welviren.recipebook.recipe.RecipeCategory;
import me.welviren.recipebook.utils.MenuUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Menu {
    private static Menu INSTANCE;

    /**
     * A player with an entry here is treated as browsing the book; the listener ignores everyone
     * else.
     */
    public static HashMap<String, MenuPosition> PLAYERDATA = new HashMap<>();

    private List<Inventory> mainPages;
    private Map<String, Category> categories;
    /**
     * Category rows per main page, so up to 36 categories fit on one page.
     */
    private int maxRows = 4;

    /**
     * Created on first call and shared from then on, including by MenuPosition.
     */
    public static Menu getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Menu();
        }

        return INSTANCE;
    }

    private Menu() {
        mainPages = new ArrayList<>();
        // Keys are sorted in reverse, ignoring case, so "b" comes before "a". Names that differ
        // only in case compare equal and share one entry, and lookups ignore case too.
        categories = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return second.toLowerCase().compareTo(first.toLowerCase());
            }
        });
    }

    public List<Inventory> getMainPages() {
        return mainPages;
    }

    public int getMainPageSize() {
        return mainPages.size();
    }

    public Inventory getPage(int index) {
        return mainPages.get(index);
    }

    public Category getCategory(String categoryName) {
        return categories.get(categoryName);
    }

    public Inventory getCategoryPage(String categoryName, int pageIndex) {
        return categories.get(categoryName).getPage(pageIndex);
    }

    public void addCategoriesFromConfig() {
        ConfigurationSection cats = RecipeConfig.RECIPECONF.getConfigurationSection("Categories");

        for(String name : cats.getKeys(false)) {
            // Each value under Categories is expected to load as a RecipeCategory.
            RecipeCategory cat = (RecipeCategory) cats.get(name);
            addCategory(name, cat.getMaterial(), cat.getInformation(), cat.getRecipes());
        }
    }

    public void addCategory(String name, Material material, List<String> information, Map<String, Recipe> recipes) {
        categories.put(name, new Category(name, material, information, recipes));
    }

    public void addCategoriesToMainPage() {
        addPages();
        addCategoryItems();

        // A single main page gets no buttons and no extra row.
        if(mainPages.size() > 1) {
            addPageButtons();
        }
    }

    private void addPages() {
        int totalPages = MenuUtil.calculatePages(categories.size(), maxRows);

        // With no categories, one empty page is appended so getPage(0) still returns an inventory.
        if(totalPages == 0) {
            mainPages.add(Bukkit.createInventory(null, 0, LangConfig.LANG.EMPTY_MENU.toString()));
            return;
        }

        mainPages = new ArrayList<>(totalPages);

        for(int i = 0; i < totalPages; i++) {
            int rows = MenuUtil.calculateRows(categories.size() - i * maxRows * 9, maxRows);
            // An extra bottom row is added only when there are several pages, to hold the buttons.
            rows = totalPages > 1 ? rows + 1 : rows;
            String title = totalPages > 1 ? LangConfig.LANG.MENU_MULTIPAGE_TITLE.toString() : LangConfig.LANG.MENU_TITLE.toString();
            title = title.replace("{PAGE}", i + 1 + "");

            mainPages.add(Bukkit.createInventory(null, rows * 9, title));
        }
    }

    private void addCategoryItems() {
        List<ItemStack> categoryList = MenuUtil.convertCategoryMapToList(categories);

        for(int i = 0; i < mainPages.size(); i++) {
            int startIndex = i * maxRows * 9;
            // With 40 categories over two pages, page 0 gets items 0 to 35 and page 1 gets 36 to
            // 39.
            int endIndex = startIndex + maxRows * 9 <= categories.size() ? startIndex + maxRows * 9 : categories.size();

            for(int j = startIndex; j < endIndex; j++) {
                mainPages.get(i).addItem(categoryList.get(j));
            }
        }
    }

    private void addPageButtons() {
        ItemStack nextIS = new ItemStack(Material.SIGN);
        ItemMeta nextIM = nextIS.getItemMeta();
        nextIM.setDisplayName("Next Page!");
        nextIS.setItemMeta(nextIM);

        ItemStack prevIS = new ItemStack(Material.BARRIER);
        ItemMeta prevIM = prevIS.getItemMeta();
        prevIM.setDisplayName("Previous Page!");
        prevIS.setItemMeta(prevIM);

        // The first page gets only a next button in its last slot, the last page only a previous
        // button in the first slot of its bottom row, and pages in between get both; these are the
        // slots the listener checks.
        for(int i = 0; i < mainPages.size(); i++) {
            Inventory inv = mainPages.get(i);

            if(i == 0) {
                inv.setItem(inv.getSize() - 1, nextIS.clone());
            } else if(i == mainPages.size() - 1) {
                inv.setItem(inv.getSize() - 9, prevIS.clone());
            } else {
                inv.setItem(inv.getSize() - 1, nextIS.clone());
                inv.setItem(inv.getSize() - 9, prevIS.clone());
            }
        }
    }
}
