// Stand-in for the Bukkit API: the materials the plug-in and its YAML files name, with the legacy
// numeric ids that the older root classes look up (-1 where a material has none of its own).
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), DIRT(3), ANVIL(145), GRAY_STAINED_GLASS_PANE(-1), DIAMOND_PICKAXE(278), PAPER(339),
    BOOK(340), GLOWSTONE_DUST(348), SUGAR(353), ENCHANTED_BOOK(403);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
