/*
 * Supplies the recipe data as a static YAML configuration. setup writes recipes.yml from a
 * built-in sample when the file is missing and then loads it, while the reload command calls load
 * directly. The sample is a map of three RecipeCategory objects keyed by category name, stored
 * under the single "Categories" key. Each category holds a material name, text lines and a map of
 * Recipe objects keyed by recipe name. Recipes hold requirements and rewards, and rewards hold
 * text lines and RecipeEnchant entries, so reading the file back depends on the serialization
 * registration done in the plugin's onLoad.
 */
package me.welviren.recipebook.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.welviren.recipebook.recipe.Recipe;
import me.welviren.recipebook.recipe.RecipeCategory;
import me.welviren.recipebook.recipe.RecipeEnchant;
import me.welviren.recipebook.recipe.RecipeRequirement;
import me.welviren.recipebook.recipe.RecipeReward;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;

public class RecipeConfig {
    /**
     * Null until setup runs; each load assigns a new object, so callers should read this field
     * when they need it rather than cache it.
     */
    public static YamlConfiguration RECIPECONF;

    // Sets up the crafting configuration, builds if not exists and loads.
    public static void setup(File file) {
        // An existing file is only loaded, so edits made to recipes.yml are never overwritten by
        // the sample.
        if (!file.exists()) {
            try {
                build(file);
            } catch (IOException e) {
                // A failed save is only printed; load still runs, so RECIPECONF is still assigned.
                e.printStackTrace();
            }
        }
        load(file);
    }


    // Builds the recipe file with the default categories.
    private static void build(File file) throws IOException {
        // A new object is created here because RECIPECONF is still null on first start, before any
        // load.
        RECIPECONF = new YamlConfiguration();
        // The sample goes in through set, so it is real content rather than defaults and is
        // written by the save below.
        addDefaultRecipes();
        RECIPECONF.options().copyHeader(true);
        RECIPECONF.options().copyDefaults(true);
        RECIPECONF.save(file);
    }


    // Loads the configuration
    public static void load(File file) {
        // Parsing turns the serialized category entries back into objects through configuration
        // serialization, which needs the classes registered before this call.
        RECIPECONF = YamlConfiguration.loadConfiguration(file);
    }

    private static void addDefaultRecipes() {
        // HashMap keeps no insertion order, so the categories may be written in an order unrelated
        // to the put calls.
        HashMap<String, RecipeCategory> map = new HashMap<>();
        // The three recipes here form a chain. Infused Diamond needs a Diamond and a Nether Star
        // by MATERIAL and rewards an item named "Infused Diamond". The Gem of Seth asks for that
        // name by DISPLAYNAME plus an Emerald and rewards "Gem of Seth". The Dagger of Seth asks
        // for both names by DISPLAYNAME.
        RecipeCategory cat1 = new RecipeCategory(
                Material.DIAMOND_SWORD.name(),
                new ArrayList<String>() {{
                    add("");
                    add("§4Contains recipes about Seth, the God.§r");
                }},
                new HashMap<String, Recipe>() {{
                    put("Infused Diamond", new Recipe(
                            Material.DIAMOND.name(),
                            new ArrayList<RecipeRequirement>() {{
                                // Each requirement takes a name, a material name from
                                // Material.name(), the number 1 and a Condition value obtained
                                // through getValue.
                                add(new RecipeRequirement("Diamond", Material.DIAMOND.name(), 1, RecipeRequirement.Condition.MATERIAL.getValue()));
                                add(new RecipeRequirement("Nether Star", Material.NETHER_STAR.name(), 1, RecipeRequirement.Condition.MATERIAL.getValue()));
                            }},
                            new ArrayList<RecipeReward>() {{
                                add(new RecipeReward("Infused Diamond", Material.DIAMOND.name(), 1,
                                        new ArrayList<String>() {{
                                            add("");
                                            add("A diamond infused with a Nether Star!");
                                        }},
                                        new ArrayList<RecipeEnchant>() {{
                                            // Enchantments are stored as the Enchantment.getName()
                                            // string paired with a number, so the YAML holds plain
                                            // text and numbers rather than Enchantment objects.
                                            add(new RecipeEnchant(Enchantment.THORNS.getName(), 1));
                                        }}

                                ));
                            }}
                    ));
                    put("The Gem of Seth", new Recipe(
                            Material.EMERALD.name(),
                            new ArrayList<RecipeRequirement>() {{
                                // This requirement's name equals the first recipe's reward name,
                                // which is what links the two recipes; its material is still
                                // DIAMOND.
                                add(new RecipeRequirement("Infused Diamond", Material.DIAMOND.name(), 1, RecipeRequirement.Condition.DISPLAYNAME.getValue()));
                                add(new RecipeRequirement("Emerald", Material.EMERALD.name(), 1, RecipeRequirement.Condition.MATERIAL.getValue()));
                            }},
                            new ArrayList<RecipeReward>() {{
                                add(new RecipeReward("Gem of Seth", Material.EMERALD.name(), 1,
                                        new ArrayList<String>() {{
                                            add("");
                                            add("Be careful. Seth might want this back.");
                                        }},
                                        new ArrayList<RecipeEnchant>() {{
                                            add(new RecipeEnchant(Enchantment.THORNS.getName(), 1));
                                        }}
                                ));
                            }}
                    ));
                    put("The Dagger of Seth", new Recipe(
                            Material.EMERALD.name(),
                            new ArrayList<RecipeRequirement>() {{
                                add(new RecipeRequirement("Infused Diamond", Material.DIAMOND.name(), 1, RecipeRequirement.Condition.DISPLAYNAME.getValue()));
                                // "Gem of Seth" matches the previous recipe's reward name, not its
                                // map key "The Gem of Seth".
                                add(new RecipeRequirement("Gem of Seth", Material.EMERALD.name(), 1, RecipeRequirement.Condition.DISPLAYNAME.getValue()));
                            }},
                            new ArrayList<RecipeReward>() {{
                                add(new RecipeReward("Dagger of Seth", Material.DIAMOND_SWORD.name(), 1,
                                        new ArrayList<String>() {{
                                            add("");
                                            add("Heroes are a myth, yet, Gods exist!");
                                        }},
                                        new ArrayList<RecipeEnchant>() {{
                                            add(new RecipeEnchant(Enchantment.DAMAGE_UNDEAD.getName(), 15));
                                            add(new RecipeEnchant(Enchantment.DAMAGE_ARTHROPODS.getName(), 15));
                                            add(new RecipeEnchant(Enchantment.VANISHING_CURSE.getName(), 1));
                                        }}
                                ));
                            }}
                    ));
                }}
        );

        // A template category: Recipe 1 has a MATERIAL requirement and a reward whose name
        // contains § colour codes, and Recipe 2 lists that exact coloured name, codes included, as
        // a DISPLAYNAME requirement.
        RecipeCategory cat2 = new RecipeCategory(
                Material.SIGN.name(),
                new ArrayList<String>() {{
                    add("");
                    add("§3This is a category template.§r");
                    add("§bIt contains most of the information available.§r");
                    add("§3In addition, it will guide you to build your own.§r");
                }},
                new HashMap<String, Recipe>() {{
                    put("Recipe 1", new Recipe(
                            Material.NETHER_STAR.name(),
                            new ArrayList<RecipeRequirement>() {{
                                add(new RecipeRequirement("Material-based", Material.DIAMOND.name(), 1, RecipeRequirement.Condition.MATERIAL.getValue()));
                            }},
                            new ArrayList<RecipeReward>() {{
                                add(new RecipeReward("§cA coloured Reward!§r", Material.NETHER_STAR.name(), 1,
                                        new ArrayList<String>() {{
                                            add("");
                                            add("Reward with a lore!");
                                        }},
                                        new ArrayList<RecipeEnchant>() {{
                                            add(new RecipeEnchant(Enchantment.THORNS.getName(), 1));
                                            add(new RecipeEnchant(Enchantment.BINDING_CURSE.getName(), 1));
                                        }}
                                ));
                            }}
                    ));
                    put("Recipe 2", new Recipe(
                            Material.EMERALD.name(),
                            new ArrayList<RecipeRequirement>() {{
                                add(new RecipeRequirement("§cA coloured Reward!§r", Material.DIAMOND.name(), 1, RecipeRequirement.Condition.DISPLAYNAME.getValue()));
                            }},
                            new ArrayList<RecipeReward>() {{
                                add(new RecipeReward("Requirement is display name-based!", Material.EMERALD.name(), 1,
                                        new ArrayList<String>() {{
                                            add("");
                                            add("Now try go do your own categories and recipes!");
                                            add("Plugin is created by §6§lBrambleworth§r!");
                                        }},
                                        new ArrayList<RecipeEnchant>() {{
                                            add(new RecipeEnchant(Enchantment.THORNS.getName(), 1));
                                        }}
                                ));
                            }}
                    ));
                }}
        );

        // This category has an empty recipe map, giving a sample category with no recipes.
        RecipeCategory cat3 = new RecipeCategory(
                Material.PAPER.name(),
                new ArrayList<String>() {{
                    add("");
                    add("§3Nothing...§r");
                }},
                new HashMap<String, Recipe>()
        );
        map.put("Seth's Dagger", cat1);
        // Category names are the map keys and may carry colour codes, as this one does.
        map.put("§6Category - Template§r", cat2);
        map.put("Empty Category!", cat3);

        // All three categories go under the one "Categories" key as a map from name to
        // RecipeCategory.
        RECIPECONF.set("Categories", map);
    }
}
