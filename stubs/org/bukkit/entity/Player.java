// Stand-in for the Bukkit API: an online player. An op holds every permission, anyone else none.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /**
     * Ignores the name; in Bukkit the result depends on the permission's default and grants, not
     * only on op.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print(name, message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return Bukkit.getServer().getWorld();
    }

    public Location getLocation() {
        return new Location(name);
    }
}
