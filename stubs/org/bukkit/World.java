// Stand-in for the Bukkit API: the world. An item dropped in it is printed at the console.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    public Item dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().print("world", item + " dropped at " + location);
        return new Item();
    }
}
