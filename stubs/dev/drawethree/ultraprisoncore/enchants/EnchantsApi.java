// Stand-in for UltraPrisonCore's enchants API.
package dev.drawethree.ultraprisoncore.enchants;

import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class EnchantsApi {
    private final EnchantsManager enchantsManager;

    EnchantsApi(EnchantsManager enchantsManager) {
        this.enchantsManager = enchantsManager;
    }

    /**
     * True when an item in the player's inventory carries the enchant.
     */
    public boolean hasEnchant(Player player, int id) {
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null && enchantsManager.getEnchantLevel(inventory.getItem(slot), id) > 0) {
                return true;
            }
        }
        return false;
    }
}
