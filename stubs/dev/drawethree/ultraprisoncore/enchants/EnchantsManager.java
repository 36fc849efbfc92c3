// Stand-in for UltraPrisonCore's enchant levels: each level is the item's tag enchant_<id>.
package dev.drawethree.ultraprisoncore.enchants;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnchantsManager {
    public int getEnchantLevel(ItemStack item, int id) {
        return new NBTItem(item).getInteger("enchant_" + id);
    }

    public ItemStack setEnchantLevel(Player player, ItemStack item, int id, int level) {
        return addEnchant(item, id, level);
    }

    /**
     * Gives the item the enchant at this level and returns it.
     */
    public ItemStack addEnchant(ItemStack item, int id, int level) {
        NBTItem nbt = new NBTItem(item);
        nbt.setInteger("enchant_" + id, level);
        nbt.applyNBT(item);
        return item;
    }
}
