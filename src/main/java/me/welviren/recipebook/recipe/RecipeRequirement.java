/*
 * Describes one required item by its display name, material name, quantity and an integer
 * condition. It builds the ItemStack that Recipe uses for its container and requirement arrays.
 * The quantity can be changed after loading, and the nested Condition enum gives names to the
 * integer values 0 to 2. The class is stored in config under the alias "Requirement".
 */
package me.welviren.recipebook.recipe;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SerializableAs("Requirement")
public class RecipeRequirement implements ConfigurationSerializable {

	private String displayName;
	private String material;
	private int quantity;
	/**
	 * Stored as a raw int, and nothing here checks that it matches a Condition value.
	 */
	private int condition;

	public RecipeRequirement(String displayName, String material, int quantity, int condition) {
		this.displayName = displayName;
		this.material = material;
		this.quantity = quantity;
		this.condition = condition;
	}

	/**
	 * Copies every field, and all of them are strings or ints, so later quantity changes on one
	 * object do not affect the other.
	 */
	public RecipeRequirement(RecipeRequirement requirement) {
		this.displayName = requirement.displayName;
		this.material = requirement.material;
		this.quantity = requirement.quantity;
		this.condition = requirement.condition;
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

	public int getCondition() {
		return this.condition;
	}

	public void setQuantity(int newQuantity) {
		this.quantity = newQuantity;
	}

	/**
	 * Increase and decrease add or subtract the signed amount without bounds, so the quantity can
	 * go negative or wrap past the int range.
	 */
	public void increaseQuantity(int amount) {
		this.quantity += amount;
	}

	public void decreaseQuantity(int amount) {
		this.quantity -= amount;
	}

	/**
	 * The stack gets the quantity as its amount and the display name; no lore is set.
	 */
	public ItemStack getItemStack() {
		ItemStack is = new ItemStack(getMaterial(), getQuantity());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(getDisplayName());
		is.setItemMeta(im);

		return is;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<>();

		hm.put("display-name", getDisplayName());
		// The raw material text is written, not the resolved enum name that Recipe and
		// RecipeReward write, so a name Material cannot resolve still round-trips unchanged.
		hm.put("material", material);
		hm.put("quantity", getQuantity());
		hm.put("condition", getCondition());

		return hm;
	}

	/**
	 * Each absent key falls back to an empty string or to 0.
	 */
	public static RecipeRequirement deserialize(Map<String, Object> args) {
		String displayName = "";
		String material = "";
		int quantity = 0;
		int condition = 0;

		if(args.containsKey("display-name"))
			displayName = (String) args.get("display-name");

		if(args.containsKey("material"))
			material = (String) args.get("material");

		if(args.containsKey("quantity"))
			quantity = (Integer) args.get("quantity");

		if(args.containsKey("condition"))
			condition = (Integer) args.get("condition");

		return new RecipeRequirement(displayName, material, quantity, condition);
	}

	/**
	 * Each constant carries an explicit int that matches the values stored in the condition field.
	 */
	public static enum Condition {
		ALL(0),
		DISPLAYNAME(1),
		MATERIAL(2);

		private int value;

		Condition(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}
}
