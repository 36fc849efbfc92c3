// Stand-in for the NBT API that UltraPrisonCore bundles: a copy of an item's tags, written back with
// applyNBT.
package me.drawethree.ultraprisoncore.libs.nbtapi;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final Map<String, Object> tags;

    public NBTItem(ItemStack item) {
        tags = new LinkedHashMap<>(item.getTags());
    }

    public Boolean hasKey(String key) {
        return tags.containsKey(key);
    }

    /**
     * 0 when the tag is missing or not a number.
     */
    public Integer getInteger(String key) {
        Object value = tags.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * "" when the tag is missing.
     */
    public String getString(String key) {
        Object value = tags.get(key);
        return value == null ? "" : value.toString();
    }

    public void setInteger(String key, Integer value) {
        tags.put(key, value);
    }

    public void setString(String key, String value) {
        tags.put(key, value);
    }

    public void applyNBT(ItemStack item) {
        item.getTags().clear();
        item.getTags().putAll(tags);
    }
}
