/*
 * Drives the /rb command as the one player through Console and checks the text the player reads.
 * The tests cover the refusal without permission, the menu subcommand under its short and long
 * forms, the usage line for a stray argument, and reload picking up an edited recipes.yml.
 */
package me.welviren.recipebook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

    private static final String NO_PERMISSION = "§6[RecipeBook]§r §eYou do not have permission for this option.§r\n";

    @Test
    void menuOpensTheMainPageForPlayersWithPermission(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins);

        // With no permission granted, the player gets only the refusal line.
        assertEquals(NO_PERMISSION, console.type("/rb menu"));

        // "perm" grants a permission first, then the full command name with the abbreviation m
        // opens the same menu.
        String menu = console.type("perm recipebook.menu", "/recipebook m");
        assertTrue(menu.contains("\"RecipeBook | Main Menu\", 9 slots"));
        assertTrue(Console.slotOf(menu, "Seth's Dagger") >= 0);
        assertTrue(Console.slotOf(menu, "§6Category - Template§r") >= 0);
        assertTrue(Console.slotOf(menu, "Empty Category!") >= 0);

        // A stray extra argument gets the usage line instead of the menu.
        assertEquals("/rb menu|reload\n", console.type("/rb menu now"));
    }

    @Test
    void reloadReadsTheFilesAgainAndRebuildsTheMenu(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins);
        // The appended lines are indented two spaces, so they join the section the file ends in.
        console.write("recipes.yml", console.read("recipes.yml")
                + "  New Category:\n    ==: Category\n    material: EMERALD\n    recipes: {}\n");

        assertEquals(NO_PERMISSION, console.type("/rb reload"));
        // Before a reload, the menu still comes from the files read at start.
        assertFalse(console.type("perm recipebook.menu", "/rb menu").contains("New Category"));

        // The one-letter form r reloads as well.
        assertTrue(console.type("perm recipebook.reload", "/rb r").endsWith("§6[RecipeBook]§r Reloading has been successful.\n"));
        assertTrue(Console.slotOf(console.type("/rb menu"), "New Category") >= 0);
    }
}
