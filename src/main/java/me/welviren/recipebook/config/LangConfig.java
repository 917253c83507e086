/*
 * Keeps the chat messages in one static YAML configuration that the LANG constants read each time
 * they are turned into text. setup writes lang.yml from each constant's path and default text when
 * the file is missing. Either way it then loads the file, and that load replaces the shared
 * object, so a reload changes the messages without touching the enum.
 */
package me.welviren.recipebook.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class LangConfig {
    /**
     * Shared by all LANG constants; each load assigns a new object, so a reference kept elsewhere
     * would not see later reloads.
     */
    public static YamlConfiguration LANGCONF  = new YamlConfiguration();

    // Sets up the language configuration, builds if not exists and loads.
    public static void setup(File file) {
        // An IOException while building is only printed; load still runs afterwards.
        if (!file.exists()) {
            try {
                build(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        load(file);
    }


    // Builds the language file with its header and default messages.
    private static void build(File lang) throws IOException {
        // The header and defaults live only on this in-memory object, and the load that follows
        // discards it, so a key missing from an existing lang.yml is not filled from the enum.
        LANGCONF.options().copyHeader(true);
        LANGCONF.options().copyDefaults(true);
        LANGCONF.options().header(
                "{RECIPE} can be used on:" + System.lineSeparator() +
                        "NO_MATERIALS, HAS_MATERIALS, SUCCESSFUL and MISSING_MESSAGE"+ System.lineSeparator() +
                        "{PAGE} can be used on MENU_MULTIPAGE_TITLE"
        );
        for (LANG msg : LANG.values()) {
            LANGCONF.addDefault(msg.getPath(), msg.getDef());
        }
        LANGCONF.save(lang);
    }


    // Loads the configuration
    public static void load(File file) {
        LANGCONF = YamlConfiguration.loadConfiguration(file);
    }

    public enum LANG {
        PREFIX("prefix", "§6[RecipeBook]§r "),
        NO_MATERIALS("no-materials", "§3{RECIPE}§c cannot be crafted, since you do not have the materials.§r"),
        HAS_MATERIALS("has-materials", "§aYou can craft §3{RECIPE}§a with current inventory.§r"),
        SUCCESSFUL("successful", "§2The crafting process was successful!§r"),
        MISSING_MESSAGE("missing-message", "§eTo craft §3{RECIPE}§e the followed items are missing:§r"),
        MENU_TITLE("menu-title", "RecipeBook | Main Menu"),
        MENU_MULTIPAGE_TITLE("menu-multipage-title", "RecipeBook - Page {PAGE}"),
        NO_PERMISSION("no-permission", "§eYou do not have permission for this option.§r"),
        EMPTY_MENU("empty-list", "§8Sorry, no categories!§r");

        private String path;
        private String def;

        LANG(String path, String def) {
            this.path = path;
            this.def = def;
        }

        public String getPath() {
            return path;
        }

        public String getDef() {
            return def;
        }

        @Override
        public String toString() {
            // Reads the text at call time, so a reload affects the next message. A missing key
            // gives an empty string instead of null, and the text is passed through Bukkit's
            // colour-code translation with '§' as the marker.
            return ChatColor.translateAlternateColorCodes('§', LANGCONF.getString(path, ""));
        }
    }
}
