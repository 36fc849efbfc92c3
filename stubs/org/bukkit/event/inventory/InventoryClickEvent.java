// Stand-in for the Bukkit API: a click with the cursor stack onto an inventory slot. Cancelled, the
// items stay where they were.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player who;
    private final InventoryAction action;
    private final ItemStack cursor;
    private ItemStack current;
    private boolean cancelled;

    public InventoryClickEvent(Player who, InventoryAction action, ItemStack cursor, ItemStack current) {
        this.who = who;
        this.action = action;
        this.cursor = cursor;
        this.current = current;
    }

    public Player getWhoClicked() {
        return who;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public void setCurrentItem(ItemStack item) {
        current = item;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
