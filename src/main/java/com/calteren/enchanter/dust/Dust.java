/*
 * Creates the two kinds of dust item and applies them to enchanted books when a player drops dust
 * from the cursor onto a book. getBook and getMaterial read names, lore and materials from
 * dust.yml, and each item is marked with an NBT tag holding its value. Both click listeners react
 * to a swap with the cursor and accept only a single book carrying ep_enchant. They then raise
 * either the success chance or the amount on the book, rebuild its lore from the main config
 * template, use up one dust and cancel the swap.
 */
package com.calteren.enchanter.dust;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.utilies.Extras;
import com.calteren.enchanter.utilies.Lang;

import java.util.List;
import java.util.Objects;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import redempt.redlib.itemutils.ItemBuilder;

public class Dust implements Listener {

    /**
     * Type selects the branch case-insensitively. Amount is the stack size, and Level is both the
     * %increase% value in the lore and the value stored in the tag. Any type other than Percentage
     * or Amount returns null.
     */
    public static ItemStack getBook(String Type, int Amount, int Level ) {
        if (Type.equalsIgnoreCase("Percentage")) {
            String name = Extras.getColor(DustConfig.getConfig().getString("Dust." + Type + ".Displayname"));
            List<String> lore = DustConfig.getConfig().getStringList("Dust." + Type + ".Lore");
            for (int i = 0; i < lore.size(); i++)
                lore.set(i, Extras.getColor(lore.get(i).replace("%increase%", String.valueOf(Level))));
            ItemStack item = new ItemBuilder(getMaterial(Type), Amount).setName(name)
                    .setLore(lore.toArray(new String[0])).addEnchant(Enchantment.ARROW_INFINITE, 1)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS);
            Extras.setTagInt(item,"ep_dust_percentage", Level);
            return item;
        }
        if (Type.equalsIgnoreCase("Amount")) {
            String name = Extras.getColor(DustConfig.getConfig().getString("Dust." + Type + ".Displayname"));
            List<String> lore = DustConfig.getConfig().getStringList("Dust." + Type + ".Lore");
            for (int i = 0; i < lore.size(); i++)
                lore.set(i, Extras.getColor(lore.get(i).replace("%increase%", String.valueOf(Level))));
            ItemStack item = new ItemBuilder(getMaterial(Type), Amount).setName(name)
                    .setLore(lore.toArray(new String[0])).addEnchant(Enchantment.ARROW_INFINITE, 1)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS);
            Extras.setTagInt(item,"ep_dust_amount", Level);
            return item;
        }
        return null;
    }

    /**
     * Throws if the material key is missing from dust.yml, and returns AIR for an unknown type.
     */
    public static Material getMaterial(String type) {
        if (type.equalsIgnoreCase("Percentage"))
            return Material.getMaterial(Objects.requireNonNull(DustConfig.getConfig().getString("Dust." + type + ".Material")));
        if (type.equalsIgnoreCase("Amount"))
            return Material.getMaterial(Objects.requireNonNull(DustConfig.getConfig().getString("Dust." + type + ".Material")));
        return Material.AIR;
    }

    @EventHandler
    public void onDragPercentage(InventoryClickEvent e) {
        Player p = (Player)e.getWhoClicked();
        // Only the action of swapping the cursor item with the item in the clicked slot is
        // handled.
        if (e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) {
            if (e.getCursor() == null || e.getCurrentItem() == null || e.getCursor().getType().equals(Material.AIR) || e.getCurrentItem().getType().equals(Material.AIR))
                return;
            ItemStack cursor = e.getCursor();
            ItemStack item = e.getCurrentItem();
            if (cursor.getType().equals(getMaterial("Percentage")) &&
                    item.getType().equals(Extras.getMaterial())) {
                // A stacked target is refused and the event cancelled, so dust applies to exactly
                // one book.
                if (Objects.requireNonNull(e.getCurrentItem()).getAmount() > 1) {
                    e.setCancelled(true);
                    p.sendMessage(Lang.noCombine());
                    return;
                }
                NBTItem cursorNbt = new NBTItem(cursor);
                NBTItem itemNbt = new NBTItem(item);
                // Without either tag the method returns before cancelling, so the normal swap
                // happens.
                if (!itemNbt.hasKey("ep_enchant") || !cursorNbt.hasKey("ep_dust_percentage"))
                    return;
                int dustPercentage = cursorNbt.getInteger("ep_dust_percentage");
                int chance = Extras.getTag(item, "ep_chance");
                int enchant = Extras.getTag(item, "ep_enchant");
                int amount = Extras.getTag(item, "ep_amount");
                // Only the lore is capped, not the stored chance. For example, chance 70 with 40
                // dust stores 110 and shows 100 chance and 0 fail.
                int fail = 100 - (chance + dustPercentage);
                String Tier = itemNbt.hasKey("ep_tier") ? itemNbt.getString("ep_tier") : Extras.getCustomTier();
                Extras.setTagInt(item, "ep_chance", chance + dustPercentage);
                // Every line of the template is re-rendered with current values. %name% is
                // replaced after the color step, with color codes stripped from the enchant name.
                List<String> lore = Main.getInstance().getConfig().getStringList("Config.Enchanter.Lore");
                for (int i = 0; i < lore.size(); i++)
                    lore.set(i, Extras.getColor(lore.get(i).replace("%rawname%", Extras.getRawName(enchant))
                            .replace("%amount%", String.valueOf(amount))
                            .replace("%chance%", String.valueOf(Math.min(chance + dustPercentage, 100)))
                            .replace("%fail%", String.valueOf(Math.max(fail, 0)))
                            .replace("%tier%", Tier)).replace("%name%", ChatColor.stripColor(Extras.getName(enchant))));
                ItemMeta meta = item.getItemMeta();
                meta.setLore(lore);
                item.setItemMeta(meta);
                // Cancelling keeps both stacks where they are, so one dust is removed by hand.
                e.getCursor().setAmount(e.getCursor().getAmount() - 1);
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onDragAmount(InventoryClickEvent e) {
        Player p = (Player)e.getWhoClicked();
        if (e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) {
            if (e.getCursor() == null || e.getCurrentItem() == null || e.getCursor().getType().equals(Material.AIR) || e.getCurrentItem().getType().equals(Material.AIR))
                return;
            ItemStack cursor = e.getCursor();
            ItemStack item = e.getCurrentItem();
            // Same flow as the percentage handler, except that the dust raises ep_amount and
            // leaves the chance alone.
            if (cursor.getType().equals(getMaterial("Amount")) && item.getType().equals(Extras.getMaterial())) {
                NBTItem cursorNbt = new NBTItem(cursor);
                NBTItem itemNbt = new NBTItem(item);
                if (Objects.requireNonNull(e.getCurrentItem()).getAmount() > 1) {
                    e.setCancelled(true);
                    p.sendMessage(Lang.noCombine());
                    return;
                }
                if (!itemNbt.hasKey("ep_enchant") || !cursorNbt.hasKey("ep_dust_amount"))
                    return;
                int dustAmount = cursorNbt.getInteger("ep_dust_amount");
                int chance = Extras.getTag(item, "ep_chance");
                int enchant = Extras.getTag(item, "ep_enchant");
                int amount = Extras.getTag(item, "ep_amount");
                String Tier = itemNbt.hasKey("ep_tier") ? itemNbt.getString("ep_tier") : Extras.getCustomTier();
                // For example, an amount of 3 with 2 dust becomes 5, and the lore shows 5 as well.
                Extras.setTagInt(item, "ep_amount", dustAmount + amount);
                // Sends the player the dust value and the current chance as plain text.
                p.sendMessage(dustAmount + " " + chance);
                List<String> lore = Main.getInstance().getConfig().getStringList("Config.Enchanter.Lore");
                for (int i = 0; i < lore.size(); i++)
                    lore.set(i, Extras.getColor(lore.get(i).replace("%rawname%", Extras.getRawName(enchant))
                            .replace("%amount%", String.valueOf(amount + dustAmount))
                            .replace("%chance%", String.valueOf(Math.min(chance, 100)))
                            .replace("%fail%", String.valueOf(Math.max(100 - chance, 0)))
                            .replace("%tier%", Tier)).replace("%name%", ChatColor.stripColor(Extras.getName(enchant))));
                ItemMeta meta = item.getItemMeta();
                meta.setLore(lore);
                item.setItemMeta(meta);
                e.getCursor().setAmount(e.getCursor().getAmount() - 1);
                e.setCancelled(true);
            }
        }
    }
}
