// Stand-in for the Bukkit API: what a click in an inventory does with the cursor.
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PLACE_ALL, SWAP_WITH_CURSOR
}
