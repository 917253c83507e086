/*
 * Checks menu navigation by clicking inventory slots: opening a category from the main menu,
 * turning main-menu and category pages, and the back button. fortyCategories builds a recipes.yml
 * big enough to need two pages of both kinds. Each test grants permissions with perm lines, opens
 * /rb menu and then plays click lines. It reads titles, sizes and slot numbers from the printed
 * inventory, so each check depends on the page the earlier clicks left open.
 */
package me.welviren.recipebook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

    /** 40 categories, Category 40 first; Category 01, the last, holds ten recipes. */
    private static String fortyCategories() {
        StringBuilder yaml = new StringBuilder("Categories:\n");
        for (int i = 1; i <= 40; i++) {
            // Every category but Category 01 gets an empty recipe map " {}". Category 01's recipes
            // key stays open so the nested entries written next belong to it.
            yaml.append(String.format("  Category %02d:\n    ==: Category\n    material: PAPER\n    recipes:%s\n", i, i == 1 ? "" : " {}"));
            // The condition i == 1 runs the inner loop only for the first category, which gives it
            // ten recipes.
            for (int r = 1; i == 1 && r <= 10; r++) {
                yaml.append(String.format("      Recipe %02d: {'==': Recipe, material: PAPER}\n", r));
            }
        }
        return yaml.toString();
    }

    @Test
    void leftClickOnACategoryOpensItsFirstPage(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins);
        // Sets a title template, so the category page title becomes "Book: Seth's Dagger". The
        // reload that follows is what makes the edit take effect.
        console.write("config.yml", console.read("config.yml").replace("category-template: '{NAME}'", "category-template: 'Book: {NAME}'"));
        console.type("perm recipebook.reload", "/rb reload", "perm recipebook.menu", "/rb menu");
        // Slot 5 holds no category, so the click is only cancelled.
        assertEquals("cancelled\n", console.type("click 5 left"));

        // Slot 1 holds Seth's Dagger; without its category permission the click is refused and
        // still cancelled.
        assertEquals("§6[RecipeBook]§r §eYou do not have permission for this option.§r\ncancelled\n", console.type("click 1 left"));

        // The permission takes the category name in lower case, apostrophe and space kept.
        String page = console.type("perm recipebook.category.seth's dagger", "click 1 left");
        assertTrue(page.contains("\"Book: Seth's Dagger\", 18 slots"));
        assertTrue(page.contains("\"Infused Diamond\" lore [§b-- §cRequirements §b--§r, §71 §3Diamond §3(§5DIAMOND§r), "
                + "§71 §3Nether Star §3(§5NETHER_STAR§r), , §b-- §2Rewards §b--§r, §71 §3Infused Diamond, , "
                + "§7Left-click for Missing List!§r, §f§l§nRight-click to Craft!§r]"));
        // The back button sits on slot 9 of the 18-slot page, and the click is cancelled after the
        // page is shown.
        assertTrue(page.contains("  9: BARRIER x1 \"Back to Main Menu!\"\ncancelled\n"));
        assertEquals("cancelled\n", console.type("click 5 left"));
    }

    @Test
    void mainMenuPagesTurnWithNextAndPrevious(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins, fortyCategories());

        String first = console.type("perm recipebook.menu", "perm recipebook.category.category 01", "/rb menu");
        assertTrue(first.contains("\"RecipeBook - Page 1\", 45 slots"));
        // Category 40 is on slot 0, so Category k lies on slot 40 - k. Category 05 lands on slot
        // 35, the last of the 36 category slots, and Next Page takes the final slot, 44.
        assertEquals(35, Console.slotOf(first, "Category 05"));
        assertEquals(44, Console.slotOf(first, "Next Page!"));

        String second = console.type("click 44 left");
        assertTrue(second.contains("\"RecipeBook - Page 2\", 18 slots"));
        // The four left-over categories, 04 to 01, fill slots 0 to 3 of the 18-slot second page.
        // Previous Page opens the bottom row at slot 9.
        assertEquals(3, Console.slotOf(second, "Category 01"));
        assertEquals(9, Console.slotOf(second, "Previous Page!"));

        assertTrue(console.type("click 9 left").contains("\"RecipeBook - Page 1\", 45 slots"));
    }

    @Test
    void categoryPagesTurnAndTheBackButtonReturnsToTheMainPageLeft(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins, fortyCategories());
        // Ends on main page 2, where Category 01 is on slot 3.
        console.type("perm recipebook.menu", "perm recipebook.category.*", "/rb menu", "click 44 left");

        String first = console.type("click 3 left");
        assertTrue(first.contains("\"Category 01 - Page 1\", 18 slots"));
        // Recipes 01 to 09 fill slots 0 to 8 in file order, and Next Page is on slot 17.
        assertEquals(8, Console.slotOf(first, "Recipe 09"));
        assertEquals(17, Console.slotOf(first, "Next Page!"));

        String second = console.type("click 17 left");
        assertTrue(second.contains("\"Category 01 - Page 2\", 18 slots"));
        // Recipe 10, the only one left, starts page 2. As the last page, it has no Next Page.
        assertEquals(0, Console.slotOf(second, "Recipe 10"));
        assertEquals(9, Console.slotOf(second, "Previous Page!"));
        assertEquals(-1, Console.slotOf(second, "Next Page!"));

        assertTrue(console.type("click 9 left").contains("\"Category 01 - Page 1\", 18 slots"));
        // From a category's first page, the back button returns to the main page the player came
        // from, page 2, not page 1.
        String back = console.type("click 9 left");
        assertTrue(back.contains("\"RecipeBook - Page 2\", 18 slots"));
        assertFalse(back.contains("Category 01 - Page"));
    }
}
