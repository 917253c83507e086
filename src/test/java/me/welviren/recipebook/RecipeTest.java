/*
 * Tests left-click as a check of the player's materials and right-click as crafting, end to end
 * through Console. FORGE gives a single recipe that needs 70 diamonds. The tests cover the
 * permission gate, the missing list and its config switch, exact removal of materials across
 * stacks, and the bypass permission. The last test crafts the default recipes one after another,
 * each step starting from the inventory the earlier ones left.
 */
package me.welviren.recipebook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipeTest {

    private static final String PREFIX = "§6[RecipeBook]§r ";

    /** One category, Forge, with one recipe, Big Gem, that takes 70 diamonds. */
    private static final String FORGE = "Categories:\n"
            + "  Forge:\n    ==: Category\n    material: PAPER\n    recipes:\n"
            + "      Big Gem:\n        ==: Recipe\n        material: EMERALD\n"
            + "        requirements:\n"
            + "        - {'==': Requirement, display-name: Diamond, material: DIAMOND, quantity: 70, condition: 2}\n"
            + "        rewards:\n"
            + "        - {'==': Reward, display-name: Big Gem, material: EMERALD, quantity: 1, lore: [Shiny],"
            + " enchants: [{'==': RecipeEnchant, enchant: THORNS, level: 3}]}\n";

    @Test
    void leftClickTellsWhetherThePlayerHoldsTheMaterials(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins, FORGE);
        // Slot 0 of the main menu is Forge and slot 0 of its page is Big Gem; the player then
        // holds 20 diamonds.
        console.type("perm recipebook.menu", "perm recipebook.category.*", "/rb menu", "click 0 left", "give DIAMOND 20");

        // 70 required less 20 held leaves 50 listed as missing.
        assertEquals(PREFIX + "§eTo craft §3Big Gem§e the followed items are missing:§r\n- 50 Diamond (DIAMOND)\ncancelled\n",
                console.type("click 0 left"));

        // With the missing list off, a left-click only cancels. The reload rereads config.yml, and
        // the menu is reopened on the recipe page.
        console.write("config.yml", console.read("config.yml").replace("enable-missing-list: true", "enable-missing-list: false"));
        console.type("perm recipebook.reload", "/rb reload", "/rb menu", "click 0 left");
        assertEquals("cancelled\n", console.type("click 0 left"));

        // 20 + 50 = 70 meets the need; replaceFirst drops the server's line reporting the give.
        assertEquals(PREFIX + "§aYou can craft §3Big Gem§a with current inventory.§r\ncancelled\n",
                console.type("give DIAMOND 50", "click 0 left").replaceFirst("Gave .*\n", ""));
    }

    @Test
    void rightClickTakesExactlyTheMaterialsAndGivesTheReward(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins, FORGE);
        console.type("perm recipebook.menu", "perm recipebook.category.*", "/rb menu", "click 0 left", "give DIAMOND 69");

        // The recipe permission is recipebook.recipe., then the category and recipe names in lower
        // case.
        assertEquals(PREFIX + "§eYou do not have permission for this option.§r\ncancelled\n", console.type("click 0 right"));
        assertEquals(PREFIX + "§3Big Gem§c cannot be crafted, since you do not have the materials.§r\ncancelled\n",
                console.type("perm recipebook.recipe.forge.big gem", "click 0 right").replaceFirst("Granted .*\n", ""));
        // 69 diamonds are one short, so nothing is taken: 64 + 5 remain.
        assertEquals("\"Inventory\", 36 slots\n  0: DIAMOND x64\n  1: DIAMOND x5\n", console.type("inv"));

        assertEquals(PREFIX + "§2The crafting process was successful!§r\ncancelled\n",
                console.type("give DIAMOND 31", "click 0 right").replaceFirst("Gave .*\n", ""));
        assertEquals("\"Inventory\", 36 slots\n  0: EMERALD x1 \"Big Gem\" lore [Shiny] enchantments {THORNS=3}\n  1: DIAMOND x30\n",
                console.type("inv"));

        // With bypass the craft succeeds without taking materials, so 30 diamonds remain and a
        // second Big Gem stacks to x2.
        console.type("perm recipebook.bypass", "click 0 right");
        assertEquals("\"Inventory\", 36 slots\n  0: EMERALD x2 \"Big Gem\" lore [Shiny] enchantments {THORNS=3}\n  1: DIAMOND x30\n",
                console.type("inv"));
    }

    @Test
    void defaultRecipesChainAndARenamedDiamondIsNoDiamond(@TempDir File plugins) throws Exception {
        Console console = new Console(plugins);
        String page = console.type("perm recipebook.menu", "perm recipebook.category.*",
                "perm recipebook.recipe.seth's dagger.*", "/rb menu", "click 1 left");
        // Slots are read from the printed page, and the button word is appended per click.
        String infused = "click " + Console.slotOf(page, "Infused Diamond");
        String gem = "click " + Console.slotOf(page, "The Gem of Seth");
        String dagger = "click " + Console.slotOf(page, "The Dagger of Seth");
        String crafted = PREFIX + "§2The crafting process was successful!§r\ncancelled\n";

        assertEquals(crafted, console.type("give DIAMOND 1", "give NETHER_STAR 2", infused + " right").replaceAll("Gave .*\n", ""));
        // The crafted Infused Diamond is a renamed DIAMOND. With the material failsafe on by
        // default, it does not count as the plain Diamond, so one is reported missing.
        assertTrue(console.type(infused + " left").contains("\n- 1 Diamond (DIAMOND)\ncancelled\n"));
        assertEquals(crafted, console.type("give EMERALD 1", gem + " right").replaceAll("Gave .*\n", ""));
        assertEquals(crafted, console.type("give DIAMOND 1", infused + " right").replaceAll("Gave .*\n", ""));
        assertEquals(crafted, console.type(dagger + " right"));

        // The end inventory holds only the dagger, so every material given along the way was used
        // up.
        assertEquals("\"Inventory\", 36 slots\n  0: DIAMOND_SWORD x1 \"Dagger of Seth\" lore [, Heroes are a myth, yet, Gods exist!]"
                + " enchantments {DAMAGE_UNDEAD=15, DAMAGE_ARTHROPODS=15, VANISHING_CURSE=1}\n", console.type("inv"));
    }
}
