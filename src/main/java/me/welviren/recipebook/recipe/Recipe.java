/*
 * Models a craftable recipe as a material name plus ordered lists of requirements and rewards, and
 * turns it into a display item whose lore comes from the main config template. Checking works on a
 * container array built by getContainer with one zero-amount stack per requirement. The caller
 * fills in the amounts, then hasRequirements and getMissingMaterials compare slot i with
 * requirement i. The class is stored in config under the alias "Recipe", and nested requirements
 * and rewards are serialized by their own classes.
 */
package me.welviren.recipebook.recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.welviren.recipebook.config.MainConfig;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SerializableAs("Recipe")
public class Recipe implements ConfigurationSerializable {

	/**
	 * Kept as text and resolved on every getMaterial call; Material.getMaterial returns null for a
	 * name it does not know.
	 */
	private String material;
	private List<RecipeRequirement> requirements;
	private List<RecipeReward> rewards;

	public Recipe(String material, List<RecipeRequirement> requirements, List<RecipeReward> rewards) {
		this.material = material;
		this.requirements = requirements;
		this.rewards = rewards;
	}

	/**
	 * The new recipe shares the same requirement and reward list objects, so edits to a list
	 * through one recipe show in the other.
	 */
	public Recipe(Recipe recipe) {
		this.material = recipe.material;
		this.requirements = recipe.requirements;
		this.rewards = recipe.rewards;
	}

	public Material getMaterial() {
		return Material.getMaterial(material);
	}

	public List<RecipeRequirement> getRequirements() {
		return requirements;
	}

	public List<RecipeReward> getRewards() {
		return rewards;
	}

	public ItemStack getItemStack(String name) {
		ItemStack is = new ItemStack(getMaterial());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		im.setLore(usableLore());
		is.setItemMeta(im);

		return is;
	}

	/**
	 * One stack per requirement, in list order, each carrying its quantity as the amount and its
	 * display name.
	 */
	public ItemStack[] getRequirementItemStackAsArray() {
		ItemStack[] requirements = new ItemStack[getRequirements().size()];

		for(int i = 0; i < requirements.length; i++)
			requirements[i] = getRequirements().get(i).getItemStack();

		return requirements;
	}

	public ItemStack[] getRewardItemStackAsArray() {
		ItemStack[] rewards = new ItemStack[getRewards().size()];

		for(int i = 0; i < rewards.length; i++)
			rewards[i] = getRewards().get(i).getItemStack();

		return rewards;
	}

	/**
	 * Each line is filled from the requirement template, e.g. "{QUANTITY}x {ITEM}" with quantity 4
	 * and name "Iron" gives "4x Iron".
	 */
	public List<String> getRequirementList() {
		List<String> reqs = new ArrayList<>(requirements.size());
		for(int i = 0; i < requirements.size(); i++) {
			RecipeRequirement req = requirements.get(i);
			reqs.add(getItemString(MainConfig.getRequirementTemplate(), req.getDisplayName(), req.getQuantity(), req.getMaterial()));
		}

		return reqs;
	}

	public List<String> getRewardList() {
		List<String> rews = new ArrayList<>(rewards.size());
		for(int i = 0; i < rewards.size(); i++) {
			RecipeReward rew = rewards.get(i);
			rews.add(getItemString(MainConfig.getRewardTemplate(), rew.getDisplayName(), rew.getQuantity(), rew.getMaterial()));
		}

		return rews;
	}

	/**
	 * Slot i is matched to requirement i, so the container must follow requirement order and be no
	 * longer than the list. Each short slot's own stack is set to the shortfall and collected,
	 * which changes the caller's array: required 5 and held 2 leave that stack at 3.
	 */
	public String[] getMissingMaterials(ItemStack[] container) {
		List<ItemStack> reqList = new ArrayList<>();
		for(int i = 0; i < container.length; i++) {
			int reqTotal = getRequirements().get(i).getQuantity();
			int playerTotal = container[i].getAmount();
			if(reqTotal > playerTotal) {
				container[i].setAmount(reqTotal - playerTotal);
				reqList.add(container[i]);
			}
		}

		// Second pass: each collected shortfall is formatted with the missing template, prefixed
		// with "- ".
		String[] missingList = new String[reqList.size()];
		for(int i = 0; i < missingList.length; i++) {
			ItemStack req = reqList.get(i);
			missingList[i] = "- " + MainConfig.getMissingTemplate();
			missingList[i] = missingList[i].replace("{ITEM}", req.getItemMeta().getDisplayName())
										   .replace("{QUANTITY}", req.getAmount() + "")
										   .replace("{MATERIAL}", req.getType().name());
		}

		return missingList;
	}

	/**
	 * Amounts start at zero so the caller can add what has been deposited, and the slot order
	 * matches what hasRequirements and getMissingMaterials expect.
	 */
	public ItemStack[] getContainer() {
		ItemStack[] stacks = new ItemStack[requirements.size()];
		for(int i = 0; i < stacks.length; i++) {
			stacks[i] = requirements.get(i).getItemStack();
			stacks[i].setAmount(0);
		}

		return stacks;
	}

	/**
	 * Returns true only if every given slot holds at least its requirement's quantity; an empty
	 * container returns true.
	 */
	public boolean hasRequirements(ItemStack[] container) {
		for(int i = 0; i < container.length; i++) {
			if(getRequirements().get(i).getQuantity() > container[i].getAmount())
				return false;
		}

		return true;
	}

	/**
	 * Placeholders are replaced before '&' codes are translated, so codes inside a display name
	 * are translated as well.
	 */
	private String getItemString(String template, String displayName, int quantity, Material material) {
		return ChatColor.translateAlternateColorCodes('&', template.replace("{ITEM}", displayName)
				.replace("{QUANTITY}", quantity + "")
				.replace("{MATERIAL}", material.name()));
	}

	/**
	 * Builds the item lore from the recipe template, expanding the {REQS} and {REWS} lines.
	 */
	private List<String> usableLore() {
		// Only a line exactly equal to {REQS} or {REWS} is expanded. For example, ["&6Needs:",
		// "{REQS}"] with two requirements gives three lore lines.
		List<String> template = MainConfig.getRecipeTemplate();
		List<String> lore = new ArrayList<>();
		for(int i = 0; i < template.size(); i++) {
			if(template.get(i).equals("{REQS}"))
				lore.addAll(getRequirementList());
			else if(template.get(i).equals("{REWS}"))
				lore.addAll(getRewardList());
			else
				lore.add(ChatColor.translateAlternateColorCodes('&', template.get(i)));
		}

		return lore;
	}

	@Override
	public Map<String, Object> serialize() {
		// The material is saved by its resolved enum name, and each list element is written
		// through its own serialize.
		Map<String, Object> hm = new HashMap<>();

		hm.put("material", getMaterial().name());
		hm.put("requirements", getRequirements());
		hm.put("rewards", getRewards());

		return hm;
	}

	/**
	 * Each absent key falls back to an empty string or an empty list.
	 */
	public static Recipe deserialize(Map<String, Object> args) {
		String material = "";
		List<RecipeRequirement> requirements = new ArrayList<>();
		List<RecipeReward> rewards = new ArrayList<>();

		if(args.containsKey("material"))
			material = (String) args.get("material");

		if(args.containsKey("requirements"))
			requirements = (List<RecipeRequirement>) args.get("requirements");

		if(args.containsKey("rewards"))
			rewards = (List<RecipeReward>) args.get("rewards");

		return new Recipe(material, requirements, rewards);
	}

}
