/*
 * Builds the configured enchanter item and reads and writes the NBT tags that make it work.
 * getItem fills the lore placeholders, adds a hidden enchantment glint, then stores the enchant
 * id, amount, chance and tier as tags. getTag, getTagString and successRate read those tags back
 * later. The remaining helpers look up the core enchant config (raw name, display name, enabled
 * flag), translate color codes, test numbers, resolve a mystery tier's type and hand items to
 * players. Config values are read on every call, so each call reflects the currently loaded
 * config.
 */
package com.calteren.enchanter.utilies;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.mystery.MysteryConfig;

import dev.drawethree.ultraprisoncore.config.FileManager;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Extras {

    public static ItemStack getItem(int enchant, int amount, int chance, int itemamount, String Tier) {
        // Material.getMaterial returns null for a name it does not know, so a wrong
        // Config.Enchanter.Material makes this throw NullPointerException.
        ItemStack item = new ItemStack(Objects.requireNonNull(Material.getMaterial(Main.getInstance().getConfig().getString("Config.Enchanter.Material"))), itemamount);
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.setDisplayName(getColor(Main.getInstance().getConfig().getString("Config.Enchanter.Displayname")));
        // The lore lines from config are rewritten in place, one placeholder pass per line.
        List<String> lore = Main.getInstance().getConfig().getStringList("Config.Enchanter.Lore");

        // This is the complement shown as %fail%: for example, chance 35 gives 65.
        int failChance = 100 - chance;

        for (int i = 0; i < lore.size(); i++) {
            // %name% is replaced after color translation, and stripColor removes the name's own
            // colors, so any '&' in the enchant name is never turned into a color code and the
            // lore line's colors apply.
            lore.set(i, getColor(
                    lore.get(i).replace("%rawname%", getRawName(enchant))
                    .replace("%amount%", String.valueOf(amount))
                    .replace("%chance%", String.valueOf(chance))
                    .replace("%fail%", String.valueOf(failChance))
                    .replace("%tier%", Tier)
            ).replace("%name%", ChatColor.stripColor(getName(enchant))));
        }
        meta.setLore(lore);
        // Infinity at level 1 with the unsafe flag set can go on any material; HIDE_ENCHANTS hides
        // it from the tooltip, so only the glint shows.
        meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        // Tags are written after setItemMeta, on the finished item; these keys are the ones
        // getTag, getTagString and successRate read.
        setTagInt(item, "ep_amount",amount);
        setTagInt(item, "ep_enchant",enchant);
        setTagInt(item, "ep_chance",chance);
        setTagString(item, "ep_tier",Tier);
        return item;
    }

    /**
     * Returns null when the configured name matches no Material, unlike getItem, which throws.
     */
    public static Material getMaterial(){
        return Material.getMaterial(Main.getInstance().getConfig().getString("Config.Enchanter.Material"));
    }

    /**
     * A null or AIR item is skipped silently, so no tag is written.
     */
    public static void setTagString(final ItemStack item, final String name, final String value) {
        if (item != null && !item.getType().equals(Material.AIR)) {
            NBTItem nbt = new NBTItem(item);
            nbt.setString(name, value);
            // applyNBT copies the wrapper's changes back onto the passed item; without it the tag
            // would stay only on the NBTItem.
            nbt.applyNBT(item);
        }
    }

    public static void setTagInt(final ItemStack item, final String name, final int value) {
        if (item != null && !item.getType().equals(Material.AIR)) {
            NBTItem nbt = new NBTItem(item);
            nbt.setInteger(name, value);
            nbt.applyNBT(item);
        }
    }

    /**
     * Returns -1 for a null or air item or a missing key, so callers cannot tell a missing tag
     * from a stored -1.
     */
    public static int getTag(final ItemStack item, final String name) {
        if (item != null && !item.getType().equals(Material.AIR)) {
            NBTItem nbt = new NBTItem(item);
            if (nbt.hasKey(name)) {
                return nbt.getInteger(name);
            }
        }
        return -1;
    }

    /**
     * Same lookup as getTag, but the string variant signals "absent" with null.
     */
    public static String getTagString(final ItemStack item, final String name) {
        if (item != null && !item.getType().equals(Material.AIR)) {
            NBTItem nbt = new NBTItem(item);
            if (nbt.hasKey(name)) {
                return nbt.getString(name);
            }
        }
        return null;
    }

    /**
     * roll is 0 to 99 and success needs chance > roll. For example, chance 35 succeeds on rolls 0
     * to 34, which is 35 of 100. A chance of 0, or -1 from a missing tag, never succeeds; 100 or
     * more always does. The player gets a message either way.
     */
    public static boolean successRate(Player p, ItemStack item){
        int tagChance = getTag(item,"ep_chance");
        int roll = ThreadLocalRandom.current().nextInt(100);
        if (tagChance > roll){
            p.sendMessage(Lang.prefix() + " " + Lang.success());
            return true;
        }
        p.sendMessage(Lang.prefix() + " " + Lang.fail());
        return false;
    }

    public static String getColor(String text){
        return ChatColor.translateAlternateColorCodes('&',  text);
    }

    /**
     * Reads enchants.<id>.RawName from the core enchants config and returns null if the id has no
     * entry.
     */
    public static String getRawName(int enchant){
        return Main.getCore().getEnchants().getConfig().get().getString("enchants." + enchant + ".RawName");
    }
    public static String getName(int enchant){
        return getColor(Main.getCore().getEnchants().getConfig().get().getString("enchants." + enchant + ".Name"));
    }
    public static boolean hasEnchant(Player p,int enchant){
        return Main.getCore().getEnchants().getApi().hasEnchant(p,enchant);
    }
    public static FileManager.Config getConfig(){
        return Main.getCore().getEnchants().getConfig();
    }
    public static boolean getEnabled(int enchant){
        return getConfig().get().getBoolean("enchants." + enchant + ".Enabled");
    }

    /**
     * Returns true only if Integer.parseInt accepts the text, so decimals, blanks and values
     * outside the int range give false.
     */
    public static boolean isNumber(String text){
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    /**
     * Matches List or Custom case-insensitively and returns the canonical spelling. A missing or
     * other value gives null.
     */
    public static String getType(String Tier){
        String tierType = MysteryConfig.getConfig().getString("Mystery.Tiers." + Tier + ".Enchants.Type");
        if (tierType == null) return null;
        if (tierType.equalsIgnoreCase("List")){
            return "List";
        } else if (tierType.equalsIgnoreCase("Custom")){
            return "Custom";
        }
        return null;
    }
    /**
     * Adds the item to the player's inventory and drops at the player's feet what finds no room.
     */
    public static void giveOrDrop(Player p, ItemStack item) {
        p.getInventory().addItem(item).values().forEach(left -> p.getWorld().dropItemNaturally(p.getLocation(), left));
    }
    /**
     * Reads Config.TierGive from the plugin's own config, not the mystery config.
     */
    public static String getCustomTier(){
        return Main.getInstance().getConfig().getString("Config.TierGive");
    }

}
