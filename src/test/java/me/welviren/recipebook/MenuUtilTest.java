/*
 * Unit-tests MenuUtil.hasPlayerRequiredItem, which tells whether one item meets a recipe
 * requirement by display name, by material or by both. It also covers how the material-failsafe
 * setting changes the material check. materialFailSafe writes a config.yml that holds only that
 * setting and loads it through MainConfig. The loaded value stays in effect for later checks until
 * it is loaded again, so every test sets it before relying on it.
 */
package me.welviren.recipebook;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.welviren.recipebook.config.MainConfig;
import me.welviren.recipebook.recipe.RecipeRequirement;
import me.welviren.recipebook.recipe.RecipeRequirement.Condition;
import me.welviren.recipebook.utils.MenuUtil;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuUtilTest {

    private static final ItemStack DIAMOND = new ItemStack(Material.DIAMOND);
    private static final ItemStack INFUSED_DIAMOND = named(Material.DIAMOND, "Infused Diamond");
    /**
     * Carries the requirement's name on another material, to tell the name check apart from the
     * material check.
     */
    private static final ItemStack INFUSED_EMERALD = named(Material.EMERALD, "Infused Diamond");

    private static ItemStack named(Material material, String name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static RecipeRequirement infusedDiamond(int condition) {
        // Every requirement built here is "Infused Diamond" of material DIAMOND, quantity 1; only
        // the condition varies.
        return new RecipeRequirement("Infused Diamond", Material.DIAMOND.name(), 1, condition);
    }

    private static void materialFailSafe(File folder, boolean failSafe) throws Exception {
        File config = new File(folder, "config.yml");
        Files.write(config.toPath(), ("material-failsafe: " + failSafe + "\n").getBytes(StandardCharsets.UTF_8));
        MainConfig.load(config);
    }

    @Test
    void conditionsMatchByNameByMaterialOrByBoth(@TempDir File folder) throws Exception {
        // With the failsafe off, the material condition looks at the material alone.
        materialFailSafe(folder, false);
        RecipeRequirement byName = infusedDiamond(Condition.DISPLAYNAME.getValue());
        RecipeRequirement byMaterial = infusedDiamond(Condition.MATERIAL.getValue());
        RecipeRequirement byBoth = infusedDiamond(Condition.ALL.getValue());

        assertTrue(MenuUtil.hasPlayerRequiredItem(byName, INFUSED_EMERALD));
        assertFalse(MenuUtil.hasPlayerRequiredItem(byName, DIAMOND));
        assertTrue(MenuUtil.hasPlayerRequiredItem(byMaterial, DIAMOND));
        assertFalse(MenuUtil.hasPlayerRequiredItem(byMaterial, INFUSED_EMERALD));
        assertTrue(MenuUtil.hasPlayerRequiredItem(byBoth, INFUSED_DIAMOND));
        assertFalse(MenuUtil.hasPlayerRequiredItem(byBoth, INFUSED_EMERALD));
        assertFalse(MenuUtil.hasPlayerRequiredItem(byBoth, DIAMOND));
        // A raw condition value of 3 is expected to match nothing, not even the item that meets
        // both name and material.
        assertFalse(MenuUtil.hasPlayerRequiredItem(infusedDiamond(3), INFUSED_DIAMOND));
    }

    @Test
    void withMaterialFailSafeARenamedItemIsNotItsPlainMaterial(@TempDir File folder) throws Exception {
        RecipeRequirement byMaterial = infusedDiamond(Condition.MATERIAL.getValue());

        materialFailSafe(folder, true);
        // With the failsafe on, a diamond carrying a display name fails the material condition,
        // while the plain diamond passes. ALL still accepts the named diamond.
        assertFalse(MenuUtil.hasPlayerRequiredItem(byMaterial, INFUSED_DIAMOND));
        assertTrue(MenuUtil.hasPlayerRequiredItem(byMaterial, DIAMOND));
        assertTrue(MenuUtil.hasPlayerRequiredItem(infusedDiamond(Condition.ALL.getValue()), INFUSED_DIAMOND));

        // Loading false again lets the named diamond pass, so the setting is read at check time.
        materialFailSafe(folder, false);
        assertTrue(MenuUtil.hasPlayerRequiredItem(byMaterial, INFUSED_DIAMOND));
    }
}
