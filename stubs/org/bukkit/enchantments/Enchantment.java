// Stand-in for the Bukkit API: the vanilla enchantments the plug-in puts on its items for their glint.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_INFINITE, LOOT_BONUS_BLOCKS
}
