// Stand-in for the Bukkit API: a stack of items with its meta and its NBT tags. An amount of 0 or
// less empties the slot that holds it.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack item) {
        this(item.type, item.amount);
        meta = item.getItemMeta();
        tags.putAll(item.tags);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * A copy: changes count once it is given back with setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return new ItemMeta(meta);
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = new ItemMeta(meta);
        return true;
    }

    /**
     * The item's NBT tags, which the NBT API stand-in reads and writes.
     */
    public Map<String, Object> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return type + " x" + amount + meta + (tags.isEmpty() ? "" : " tags=" + tags);
    }
}
