/*
 * Holds one enchantment of a recipe reward as a name and a level, and turns it into and back from
 * the map that Bukkit configuration serialization stores under the alias. The name stays text, and
 * getEnchant resolves it to an Enchantment each time it is called. deserialize is the static
 * factory that serialization calls when it reads an entry back.
 */
package me.welviren.recipebook.recipe;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.enchantments.Enchantment;

/**
 * Alias stored in config to identify enchant entries. Renaming it breaks existing data.
 */
@SerializableAs("RecipeEnchant")
public class RecipeEnchant implements ConfigurationSerializable {

	/**
	 * Raw enchantment name as read from the config. Nothing checks it when the object is built.
	 */
	private String enchant;
	private int level;

	public RecipeEnchant(String enchant, int level) {
		this.enchant = enchant;
		this.level = level;
	}

	public Enchantment getEnchant() {
		return Enchantment.getByName(enchant);
	}

	public int getLevel() {
		return this.level;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<>();

		// The name written is the one the resolved Enchantment reports, not the raw stored text.
		hm.put("enchant", getEnchant().getName());
		hm.put("level", getLevel());

		return hm;
	}

	/**
	 * Missing keys give an empty enchantment name and level 0.
	 */
	public static RecipeEnchant deserialize(Map<String, Object> args) {
		String enchant = "";
		int level = 0;

		// The cast needs a String value; any other type throws ClassCastException.
		if(args.containsKey("enchant"))
			enchant = (String) args.get("enchant");

		// The level must be boxed as an Integer; YAML whole numbers load that way.
		if(args.containsKey("level"))
			level = (Integer) args.get("level");

		return new RecipeEnchant(enchant, level);
	}
}
