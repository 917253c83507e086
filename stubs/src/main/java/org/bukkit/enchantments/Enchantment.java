// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.enchantments;

public enum Enchantment {
    THORNS, DAMAGE_UNDEAD, DAMAGE_ARTHROPODS, VANISHING_CURSE, BINDING_CURSE;

    /** The name the enchantment is stored under. */
    public String getName() {
        return name();
    }

    /** The enchantment of that name, or null for a name it doesn't know. */
    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.getName().equals(name)) {
                return enchantment;
            }
        }
        return null;
    }
}
