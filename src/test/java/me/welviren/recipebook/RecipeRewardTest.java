/*
 * Checks that RecipeReward.getItemStack builds its item from the reward's fields: the material,
 * the display name, the lore lines in their order, and each RecipeEnchant at its own level.
 */
package me.welviren.recipebook;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import me.welviren.recipebook.recipe.RecipeEnchant;
import me.welviren.recipebook.recipe.RecipeReward;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class RecipeRewardTest {

    @Test
    void rewardCarriesItsNameLoreAndEachEnchantmentAtItsLevel() {
        // Level 15 is above the game's usual cap for this enchantment, so the check shows the
        // level is applied as given.
        RecipeReward reward = new RecipeReward("Dagger of Seth", Material.DIAMOND_SWORD.name(), 1,
                Arrays.asList("", "Heroes are a myth"),
                Arrays.asList(new RecipeEnchant(Enchantment.DAMAGE_UNDEAD.getName(), 15),
                        new RecipeEnchant(Enchantment.VANISHING_CURSE.getName(), 1)));

        ItemStack item = reward.getItemStack();
        ItemMeta meta = item.getItemMeta();

        // Map.equals ignores order, so only the pairs of enchantment and level must agree.
        Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
        enchants.put(Enchantment.DAMAGE_UNDEAD, 15);
        enchants.put(Enchantment.VANISHING_CURSE, 1);
        assertEquals(Material.DIAMOND_SWORD, item.getType());
        assertEquals("Dagger of Seth", meta.getDisplayName());
        // The empty first lore line must be kept, not dropped.
        assertEquals(Arrays.asList("", "Heroes are a myth"), meta.getLore());
        assertEquals(enchants, meta.getEnchants());
    }
}
