// Stand-in for the Bukkit API: an item's name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public ItemMeta() {
    }

    public ItemMeta(ItemMeta meta) {
        displayName = meta.displayName;
        lore = meta.lore == null ? null : new ArrayList<>(meta.lore);
        enchants.putAll(meta.enchants);
        flags.addAll(meta.flags);
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Ignores the level restriction and returns true only for an enchantment not yet present;
        // Bukkit honours the restriction and also returns true when only the level changes.
        return enchants.put(enchantment, level) == null;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    /**
     * As the console shows it: colours stripped.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (displayName != null) {
            text.append(" \"").append(ChatColor.stripColor(displayName)).append('"');
        }
        if (lore != null) {
            for (String line : lore) {
                text.append(" | ").append(ChatColor.stripColor(line));
            }
        }
        return text.append(enchants.isEmpty() ? "" : " enchants=" + enchants)
                .append(flags.isEmpty() ? "" : " flags=" + flags).toString();
    }
}
