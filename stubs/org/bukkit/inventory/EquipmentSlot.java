// Stand-in for the Bukkit API: the hand an interaction came from.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
