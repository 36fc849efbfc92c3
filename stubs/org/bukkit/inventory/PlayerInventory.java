// Stand-in for the Bukkit API: a player's 36 slots, slots 0-8 the hotbar. The stacks in it are the
// stacks handed out, so a change to one changes its slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private int heldItemSlot;

    /**
     * Null for an empty slot, or one whose stack has an amount of 0.
     */
    public ItemStack getItem(int slot) {
        if (items[slot] != null && items[slot].getAmount() <= 0) {
            items[slot] = null;
        }
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Each stack goes into the first free slot; with none free it is lost.
     */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            for (int slot = 0; slot < items.length; slot++) {
                if (getItem(slot) == null) {
                    items[slot] = stack;
                    break;
                }
            }
        }
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    public int getSize() {
        return items.length;
    }
}
