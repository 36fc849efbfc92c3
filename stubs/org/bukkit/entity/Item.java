// Stand-in for the Bukkit API: an item lying in the world.
package org.bukkit.entity;

public class Item {
}
