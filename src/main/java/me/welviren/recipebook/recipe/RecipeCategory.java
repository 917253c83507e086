/*
 * Groups named recipes under a material icon together with a list of information lines, and saves
 * them to config under the alias "Category". Each nested Recipe is written and read back through
 * its own serialize and deserialize methods.
 */
package me.welviren.recipebook.recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("Category")
public class RecipeCategory implements ConfigurationSerializable {

	private String material;
	private List<String> information;
	/**
	 * Recipes are keyed by string, and each value is a full Recipe.
	 */
	private Map<String, Recipe> recipes;

	public RecipeCategory(String material, List<String> information, Map<String, Recipe> recipes) {
		this.material = material;
		this.information = information;
		this.recipes = recipes;
	}

	public Material getMaterial() {
		return Material.getMaterial(material);
	}

	public List<String> getInformation() {
		return information;
	}

	public Map<String, Recipe> getRecipes() {
		return recipes;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<>();

		// The material is saved by its resolved enum name rather than by the stored text.
		hm.put("material", getMaterial().name());
		hm.put("information", getInformation());
		hm.put("recipes", getRecipes());

		return hm;
	}

	/**
	 * Each absent key falls back to an empty string, an empty list or an empty map. The casts are
	 * not checked element by element.
	 */
	public static RecipeCategory deserialize(Map<String, Object> args) {
		String material = "";
		List<String> information = new ArrayList<>();
		Map<String, Recipe> recipes = new HashMap<String, Recipe>();

		if(args.containsKey("material"))
			material = (String) args.get("material");

		if(args.containsKey("information"))
			information = (List<String>) args.get("information");

		if(args.containsKey("recipes"))
			recipes = (Map<String, Recipe>) args.get("recipes");

		return new RecipeCategory(material, information, recipes);
	}

}
