/*
 * Builds enchant book items and reads and writes the NBT tags that mark them. getBook fills the
 * display name and lore from the main config and stores the "can", "amount", "enchant" and
 * "chance" tags. The click handler reads these back through getTag and getTagString, and
 * succesRate turns the stored chance into a pass or fail roll.
 */
package com.calteren.enchanter;

import java.util.List;
import java.util.Random;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Extras {
	
	public static ItemStack getBook(int enchant, int amount, int itemamount, int chance){
		// Config.TypeID is looked up as a numeric material id, and itemamount is the stack size.
		ItemStack item = new ItemStack(Material.getMaterial(Main.getInstance().getConfig().getInt("Config.TypeID")), itemamount);
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(getColor(Main.getInstance().getConfig().getString("Config.Displayname")));
		List<String> lore = Main.getInstance().getConfig().getStringList("Config.Lore");
		// The lore shows both odds, e.g. chance 70 prints a fail value of 30.
		int failChance = 100 - chance;
		for(int i = 0; i < lore.size(); i++) {
			lore.set(i, getColor(lore.get(i)
					.replace("%enchant%", getRawtName(enchant))
					.replace("%amount%", String.valueOf(amount))
					.replace("%chance%", String.valueOf(chance))
					.replace("%fail%", String.valueOf(failChance))));
		}
		
		meta.setLore(lore);
		// The enchantment is hidden by the flag below, so it only gives the item its glint.
		meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		
		setTagString(item, "can", "yes");
		setTagInt(item, "amount", amount);
		setTagInt(item, "enchant", enchant);
		setTagInt(item, "chance", chance);
		
		return item;
	}
	
	public static void setTagString(ItemStack item, String name, String value) {
		if(item == null || item.getType().equals(Material.AIR)) {
			return;
		}
		NBTItem nbt = new NBTItem(item);
		nbt.setString(name, value);
		// Tags are set on the NBTItem wrapper and then copied back onto the passed stack, which is
		// changed in place.
		nbt.applyNBT(item);
	}
	
	public static void setTagInt(ItemStack item, String name, int value) {
		if(item == null || item.getType().equals(Material.AIR)) {
			return;
		}
		NBTItem nbt = new NBTItem(item);
		nbt.setInteger(name, value);
		nbt.applyNBT(item);
	}
	
	public static int getTag(ItemStack item, String name) {
		if(item == null || item.getType().equals(Material.AIR)) {
			// -1 means "no value", both for an empty hand and for an item without the tag.
			return -1;
		}
		NBTItem nbt = new NBTItem(item);
		if(nbt.hasKey(name)) {
			return nbt.getInteger(name);
		}
		return -1;
	}
	
	public static String getTagString(ItemStack item, String name) {
		if(item == null || item.getType().equals(Material.AIR)) {
			return null;
		}
		NBTItem nbt = new NBTItem(item);
		if(nbt.hasKey(name)) {
			return nbt.getString(name);
		}
		return null;
	}
	
	public static boolean succesRate(Player p, ItemStack item) {
		int chance = getTag(item, "chance");
		int roll = new Random().nextInt(100);
		// roll runs from 0 to 99 and the test is inclusive, so chance 30 passes on 31 of 100
		// rolls. A chance of 99 or more always passes, and a missing tag (-1) always fails.
		if(chance >= roll) {
			p.sendMessage(Lang.succes());
			return true;
		}else {
			p.sendMessage(Lang.fail());
			return false;
		}
	}
	public static String getColor(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	public static String getRawtName(int enchant) {
		return Main.getInstance().getCore().getEnchants().getConfig().get().getString("enchants."+enchant+".RawName");
	}
	
	public static boolean hasEnchant(Player p, int enchant) {
		return Main.getInstance().getCore().getEnchants().getApi().hasEnchant(p, enchant);
	}

}
