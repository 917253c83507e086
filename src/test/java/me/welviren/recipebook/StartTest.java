/*
 * Checks the plug-in's first and second start on a fresh plugins folder. The first start writes
 * config.yml, lang.yml and recipes.yml with their headers and defaults, then builds the menu from
 * recipes.yml. The second start, on the same folder, uses the files already there.
 */
package me.welviren.recipebook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void firstStartWritesTheFilesAndBuildsTheMenuFromRecipesYml(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins);

        String config = console.read("config.yml");
        // The header comes first as # comment lines, ahead of the values.
        assertTrue(config.startsWith("# MaterialFailSafe is a failsafe, when checking for the material condition.\n"));
        assertTrue(config.contains("\nmaterial-failsafe: true\n"));
        assertTrue(config.contains("\nrecipe-template:\n- §b-- §cRequirements §b--§r\n- '{REQS}'\n"));
        String lang = console.read("lang.yml");
        assertTrue(lang.startsWith("# {RECIPE} can be used on:\n"));
        assertTrue(lang.contains("\nmenu-title: RecipeBook | Main Menu\n"));
        assertTrue(console.read("recipes.yml").contains("==: Category"));

        String menu = console.type("perm recipebook.menu", "perm recipebook.category.*", "/rb menu");
        // Categories fill the main menu from slot 0 in the order recipes.yml lists them.
        assertEquals(0, Console.slotOf(menu, "§6Category - Template§r"));
        assertEquals(1, Console.slotOf(menu, "Seth's Dagger"));
        assertEquals(2, Console.slotOf(menu, "Empty Category!"));

        // Slot 1 is Seth's Dagger; its page holds the three default recipes.
        String category = console.type("click 1 left");
        assertTrue(category.contains("\"Seth's Dagger\", 18 slots"));
        for (String recipe : new String[] {"Infused Diamond", "The Gem of Seth", "The Dagger of Seth"}) {
            assertTrue(Console.slotOf(category, recipe) >= 0, recipe);
        }
    }

    @Test
    void secondStartReadsTheFilesTheFirstWrote(@TempDir File plugins) throws Exception {
        Console first = new Console(plugins);
        // Edits the refusal text between the two starts, which share the plugins folder.
        first.write("lang.yml", first.read("lang.yml").replace("You do not have permission for this option.", "Not for you."));

        Console second = new Console(plugins);

        // With no permission granted, the second start shows the edited message, so it read the
        // existing lang.yml.
        assertTrue(second.type("/rb menu").contains("§6[RecipeBook]§r §eNot for you.§r"));
        // The edit is still in the file after the second start.
        assertTrue(second.read("lang.yml").contains("Not for you."));
    }
}
