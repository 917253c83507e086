/*
 * Wires the plugin into the Bukkit lifecycle. onLoad registers the recipe types for YAML
 * serialization. onEnable creates the data folder, hooks the inventory listener, prepares the
 * three YAML files through the config classes and builds the menu from them. onCommand handles the
 * rb and recipebook commands, and its reload branch re-reads the same files and rebuilds the menu
 * in the same order as startup.
 */
package me.welviren.recipebook;

import java.io.File;

import me.welviren.recipebook.config.LangConfig;
import me.welviren.recipebook.config.LangConfig.LANG;
import me.welviren.recipebook.config.MainConfig;
import me.welviren.recipebook.config.RecipeConfig;
import me.welviren.recipebook.listeners.InventoryListener;
import me.welviren.recipebook.menu.Menu;
import me.welviren.recipebook.menu.MenuPosition;
import me.welviren.recipebook.recipe.Recipe;
import me.welviren.recipebook.recipe.RecipeCategory;
import me.welviren.recipebook.recipe.RecipeEnchant;
import me.welviren.recipebook.recipe.RecipeRequirement;
import me.welviren.recipebook.recipe.RecipeReward;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RecipeBookPlugin extends JavaPlugin {

    /**
     * Set in onEnable and read by the reload subcommand; they stay null until onEnable has run.
     */
    private static File mainFile, langFile, recipeFile;

    // Registers variables so the Yaml can understand the class contents.
    @Override
    public void onLoad() {
        super.onLoad();

        // Bukkit calls onLoad before onEnable, so these registrations are in place before
        // RecipeConfig reads recipes.yml.
        ConfigurationSerialization.registerClass(RecipeCategory.class, "Category");
        ConfigurationSerialization.registerClass(Recipe.class, "Recipe");
        ConfigurationSerialization.registerClass(RecipeRequirement.class, "Requirement");
        ConfigurationSerialization.registerClass(RecipeReward.class, "Reward");
        ConfigurationSerialization.registerClass(RecipeEnchant.class, "RecipeEnchant");
    }

    @Override
    public void onEnable() {
        super.onEnable();

        // Ensure the plugin folder is made
        this.getDataFolder().mkdirs();

        // Registers new instance of inventory listener.
        this.getServer().getPluginManager().registerEvents(new InventoryListener(), this);

        // Initialises and sets up configs.
        mainFile = new File(getDataFolder(), "config.yml");
        langFile = new File(getDataFolder(), "lang.yml");
        recipeFile = new File(getDataFolder(), "recipes.yml");

        // The main config receives the plugin's own config object, so its build step can write
        // defaults through saveConfig.
        MainConfig.setup(this, this.getConfig(), mainFile);
        LangConfig.setup(langFile);
        RecipeConfig.setup(recipeFile);

        // Sets up the menu.
        Menu.getInstance().addCategoriesFromConfig();
        Menu.getInstance().addCategoriesToMainPage();

    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (!command.getName().equals("rb") && !command.getName().equals("recipebook")) return false;
        // Console and other non-player senders go to the final branch, which returns true without
        // doing anything.
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // Exactly one argument is required, so "/rb" alone and "/rb menu extra" both end here;
            // returning false makes Bukkit print the command's usage message.
            if (args.length != 1) {
                return false;
            }
            if (args[0].equals("menu") || args[0].equals("m")) {
                if (!p.hasPermission("recipebook.menu")) {
                    p.sendMessage(LANG.PREFIX.toString() + LANG.NO_PERMISSION.toString());
                    return true;
                }
                // A new MenuPosition replaces any earlier entry stored under this player's UUID
                // string before page 0 is opened.
                Menu.PLAYERDATA.put(p.getUniqueId().toString(), new MenuPosition());
                p.openInventory(Menu.getInstance().getPage(0));
            } else if (args[0].equals("reload") || args[0].equals("r")) {
                if (!p.hasPermission("recipebook.reload")) {
                    p.sendMessage(LANG.PREFIX.toString() + LANG.NO_PERMISSION.toString());
                    return true;
                }
                // Reload calls load rather than setup, so a deleted file is not rebuilt with
                // defaults.
                MainConfig.load(mainFile);
                LangConfig.load(langFile);
                RecipeConfig.load(recipeFile);
                // The menu is rebuilt only after all three files have been re-read, the same order
                // as in onEnable.
                Menu.getInstance().addCategoriesFromConfig();
                Menu.getInstance().addCategoriesToMainPage();
                p.sendMessage(LANG.PREFIX.toString() + "Reloading has been successful.");

            } else return  false;
            return true;
        } else return true;
    }

}
