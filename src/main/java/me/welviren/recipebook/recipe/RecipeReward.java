/*
 * Describes one reward item by its display name, material name, quantity, lore lines and a list of
 * enchantments. getItemStack applies the enchantments first and then sets the name and lore,
 * producing the item handed out. The class is stored in config under the alias "Reward", and each
 * enchantment is serialized by its own class.
 */
package me.welviren.recipebook.recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SerializableAs("Reward")
public class RecipeReward implements ConfigurationSerializable {

	private String displayName;
	private String material;
	private int quantity;
	private List<String> lore;
	private List<RecipeEnchant> enchants;

	public RecipeReward(String displayName, String material, int quantity, List<String> lore, List<RecipeEnchant> enchants) {
		this.displayName = displayName;
		this.material = material;
		this.quantity = quantity;
		this.lore = lore;
		this.enchants = enchants;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public Material getMaterial() {
		return Material.getMaterial(material);
	}

	public int getQuantity() {
		return this.quantity;
	}

	public List<String> getLore() {
		return this.lore;
	}

	public List<RecipeEnchant> getEnchants() {
		return this.enchants;
	}

	public ItemStack getItemStack() {
		ItemStack is = new ItemStack(getMaterial(), getQuantity());
		// addUnsafeEnchantment skips Bukkit's level and item-type checks. The enchantments are
		// added before the meta is read, so the meta written back still carries them.
		for(int i = 0; i < enchants.size(); i++) {
			RecipeEnchant enchant = enchants.get(i);
			is.addUnsafeEnchantment(enchant.getEnchant(), enchant.getLevel());
		}
		
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(getDisplayName());
		// The lore list is applied as stored, with no '&' color translation.
		im.setLore(lore);
		is.setItemMeta(im);

		return is;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<>();

		hm.put("display-name", getDisplayName());
		// The material is saved by its resolved enum name.
		hm.put("material", getMaterial().name());
		hm.put("quantity", getQuantity());
		hm.put("lore", getLore());
		hm.put("enchants", getEnchants());

		return hm;
	}

	/**
	 * Each absent key falls back to an empty string, 0 or an empty list.
	 */
	public static RecipeReward deserialize(Map<String, Object> args) {
		String displayName = "";
		String material = "";
		int quantity = 0;
		List<String> lore = new ArrayList<>();
		List<RecipeEnchant> enchants = new ArrayList<>();

		if(args.containsKey("display-name"))
			displayName = (String) args.get("display-name");

		if(args.containsKey("material"))
			material = (String) args.get("material");

		if(args.containsKey("quantity"))
			quantity = (Integer) args.get("quantity");

		if(args.containsKey("lore"))
			lore = (List<String>) args.get("lore");

		if(args.containsKey("enchants"))
			enchants = (List<RecipeEnchant>) args.get("enchants");

		return new RecipeReward(displayName, material, quantity, lore, enchants);
	}
}
