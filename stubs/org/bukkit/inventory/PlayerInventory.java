// Stand-in for the Bukkit API: a player's 36 slots, slots 0-8 the hotbar. The stacks in it are the
// stacks handed out, so a change to one changes its slot.
package org.bukkit.inventory;

import java.util.HashMap;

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
     * Each stack goes into the first free slot. Those that find none are returned by their index among
     * the arguments.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            int slot = 0;
            while (slot < items.length && getItem(slot) != null) {
                slot++;
            }
            if (slot < items.length) {
                items[slot] = stacks[index];
            } else {
                left.put(index, stacks[index]);
            }
        }
        return left;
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
