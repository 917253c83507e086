/*
 * Exposes the plugin's main switches and text templates through static getters backed by one
 * FileConfiguration. setup must run before any getter, because INSTANCE starts null. It first
 * holds the plugin's own config object and, when config.yml is missing, adds defaults to it and
 * saves it through the plugin. load then swaps INSTANCE for a fresh parse of the file, the same
 * call the reload command makes. The Path enum supplies every YAML key.
 */
package me.welviren.recipebook.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.welviren.recipebook.RecipeBookPlugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MainConfig {
    private static FileConfiguration INSTANCE;
    private static File file;

    /**
     * A missing or non-boolean value reads as false, since the object produced by load carries no
     * defaults.
     */
    public static boolean isMaterialFailSafe() {
        return INSTANCE.getBoolean(Path.MATERIALFAILSAFE.getPath());
    }

    public static boolean isMissingListEnable() {
        return INSTANCE.getBoolean(Path.MISSINGFEATURE.getPath());
    }

    // Templates
    public static String getMissingTemplate() { return INSTANCE.getString(Path.MISS_TEMPLATE.getPath()); }
    public static String getRequirementTemplate() { return INSTANCE.getString(Path.REQ_TEMPLATE.getPath()); }
    public static String getRewardTemplate() { return INSTANCE.getString(Path.REW_TEMPLATE.getPath()); }
    public static String getCategoryTemplate() { return INSTANCE.getString(Path.CATEGORY_TEMPLATE.getPath()); }
    public static String getCategoryMultiTemplate() { return INSTANCE.getString(Path.CATEGORY_MULTIPAGE_TEMPLATE.getPath()); }
    public static List<String> getRecipeTemplate() { return INSTANCE.getStringList(Path.RECIPE_TEMPLATE.getPath()); }

    // Sets up the main configuration, builds if not exists and loads.
    public static void setup(final RecipeBookPlugin plugin, final FileConfiguration confFile, final File locationFile) {
        // INSTANCE must be the plugin's config before build, because build adds defaults to this
        // object and relies on plugin.saveConfig writing that same object to config.yml.
        INSTANCE = confFile;
        file = locationFile;
        if (!file.exists()) {
            build(plugin);
        }
        load(file);
    }

    /**
     * Assigns a new object parsed from the file, which no longer shares state with the plugin's
     * getConfig object; the parameter hides the static file field.
     */
    public static void load(final File file) {
        INSTANCE = YamlConfiguration.loadConfiguration(file);
    }

    // Builds config.
    private static void build(final RecipeBookPlugin plugin) {
        INSTANCE.options().copyHeader(true);
        // With copyDefaults on, the saved file contains every default added below, so a new
        // config.yml lists all eight keys.
        INSTANCE.options().copyDefaults(true);
        INSTANCE.options().header(
                "MaterialFailSafe is a failsafe, when checking for the material condition."
                        + System.lineSeparator() + "If 'true', it will not use material-based items with custom names."
                        + System.lineSeparator() + "To see it in action, use the Infused Diamond recipe."
                        + System.lineSeparator() + ""
                        + System.lineSeparator() + "The recipe template is the lore/text displayed on every recipe."
                        + System.lineSeparator() + "Two keywords can be used: {REQS} and {REWS}. When used, it will replace the word with the list."
                        + ""
                        + System.lineSeparator() + "{QUANTITY}, {ITEM} and {MATERIAL} can be used on:"
                        + System.lineSeparator() + "REQ, REW and MISS -TEMPLATE."
                        + System.lineSeparator() + ""
                        + System.lineSeparator() + "{NAME} on both CATEGORY. {PAGE} on CATEGORY_MULTIPAGE."
        );

        INSTANCE.addDefault(Path.MATERIALFAILSAFE.getPath(), true);
        INSTANCE.addDefault(Path.MISSINGFEATURE.getPath(), true);

        // Setting Templates
        INSTANCE.addDefault(Path.REQ_TEMPLATE.getPath(), "§7{QUANTITY} §3{ITEM} §3(§5{MATERIAL}§r)");
        INSTANCE.addDefault(Path.REW_TEMPLATE.getPath(), "§7{QUANTITY} §3{ITEM}");
        INSTANCE.addDefault(Path.MISS_TEMPLATE.getPath(), "{QUANTITY} {ITEM} ({MATERIAL})");
        INSTANCE.addDefault(Path.CATEGORY_TEMPLATE.getPath(), "{NAME}");
        INSTANCE.addDefault(Path.CATEGORY_MULTIPAGE_TEMPLATE.getPath(), "{NAME} - Page {PAGE}");
        // Stored as a YAML list, which is why getRecipeTemplate reads it with getStringList rather
        // than getString.
        INSTANCE.addDefault(Path.RECIPE_TEMPLATE.getPath(), new ArrayList<String>() {{
            add("§b-- §cRequirements §b--§r");
            add("{REQS}");
            add("");
            add("§b-- §2Rewards §b--§r");
            add("{REWS}");
            add("");
            add("§7Left-click for Missing List!§r");
            add("§f§l§nRight-click to Craft!§r");
        }});

        plugin.saveConfig();
    }

    /**
     * Each constant holds one YAML key, used both when build writes its default and when a getter
     * reads the value.
     */
    private enum Path {
        MATERIALFAILSAFE("material-failsafe"),
        MISSINGFEATURE("enable-missing-list"),
        MISS_TEMPLATE("missing-template"),
        REQ_TEMPLATE("requirement-template"),
        REW_TEMPLATE("reward-template"),
        CATEGORY_TEMPLATE("category-template"),
        CATEGORY_MULTIPAGE_TEMPLATE("category-multipage-template"),
        RECIPE_TEMPLATE("recipe-template");
        String path;

        private Path(final String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
