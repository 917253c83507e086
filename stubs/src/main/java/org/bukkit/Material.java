// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit;

public enum Material {
    DIAMOND, DIAMOND_SWORD, EMERALD, NETHER_STAR, PAPER, SIGN, BARRIER, BANNER;

    /** The material of that name, or null for a name it doesn't know. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
