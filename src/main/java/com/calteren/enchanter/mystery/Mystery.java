/*
 * Turns a tier-tagged mystery item into a random enchant item when a player right-clicks air while
 * holding it, and builds those mystery items for other code. clickMystery reads the tier name from
 * the item's ep_mistery tag. It then draws an enchant id, an amount and a success chance from that
 * tier's section of MysteryConfig, hands the item built by Extras.getItem to the player, and
 * removes one mystery item from the main hand. getBook writes the same tag that clickMystery
 * reads, so both depend on the same key and on the tier names under Mystery.Tiers.
 */
package com.calteren.enchanter.mystery;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.utilies.Extras;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import redempt.redlib.itemutils.ItemBuilder;

public class Mystery implements Listener {

	@EventHandler
	public void clickMystery(PlayerInteractEvent e) {

		if (!e.getAction().equals(Action.RIGHT_CLICK_AIR)) return;
		
		// Off-hand events are dropped because each click fires once per hand, so only one mystery
		// item opens and the later main-hand decrement hits the item that was read.
		if (e.getHand() == null || !e.getHand().equals(EquipmentSlot.HAND)) return;
		
		if (e.getItem() == null || e.getItem().getType().equals(Material.AIR)) return;

		ItemStack item = e.getItem();

		NBTItem nbt = new NBTItem(e.getItem());

		// Items without the tag are ordinary items and pass through untouched.
		if (!nbt.hasKey("ep_mistery")) return;

		String tier = Extras.getTagString(item, "ep_mistery");

		// The item must still be made of the tier's configured Material, so a tagged item whose
		// material no longer matches the config is ignored, as is a tier with an unknown Material
		// name.
		if (e.getItem().getType().equals(getMaterial(tier))) {
			
			Player p = e.getPlayer();
               
			if (item == null || item.getType().equals(Material.AIR)) return;

			if (e.getItem().getType().equals(getMaterial(tier)) && nbt.hasKey("ep_mistery")) {

				// Only "List" and "Custom" tier types are handled. Any other type gets the message
				// below, and the book is kept.
				if (Extras.getType(tier) == null) {
					send(p, "&cThis Mystery type is invalid, contact to staff to help you");
					return;
				}
				
				if (Extras.getType(tier).equals("List")) {

					// Each entry of Enchants.List is an enchant id written as text, and one is
					// picked uniformly and parsed, so a non-numeric entry throws
					// NumberFormatException and an empty list makes nextInt throw.
					List<String> enchants = MysteryConfig.getConfig().getStringList("Mystery.Tiers." + tier + ".Enchants.List");
					int enchant = Integer.parseInt(enchants.get(ThreadLocalRandom.current().nextInt(enchants.size())));

					// The id must exist under enchants in the core's enchant config; otherwise the
					// player is told and the mystery item is kept.
					if (!Main.getCore().getEnchants().getConfig().get().contains("enchants." + enchant)) {
						send(p, "&cThis Mystery is invalid, contact the staff to help you");
						return;
					}

					int minAmount = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.MinAmount");
					int maxAmount = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.MaxAmount");
					// nextInt excludes the upper bound, so MinAmount 1 and MaxAmount 4 give 1, 2
					// or 3, and MinAmount must be below MaxAmount or nextInt throws
					// IllegalArgumentException.
					int amount = ThreadLocalRandom.current().nextInt(minAmount, maxAmount);
					
					Extras.giveOrDrop(p, Extras.getItem(enchant, amount, getRandom(tier, enchant), 1, tier));
					// One mystery item is removed only after the reward is handed out, so an
					// exception earlier in the branch leaves the stack whole.
					p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
					
					return;
			}

			if (Extras.getType(tier).equals("Custom")) {
				List<String> enchants = new ArrayList<String>();

				// For Custom tiers the enchant ids are the child keys of Enchants.Custom, and each
				// key carries its own MinAmount, MaxAmount and Chance range.
				for (String key :  MysteryConfig.getConfig().getConfigurationSection("Mystery.Tiers." + tier + ".Enchants.Custom").getKeys(false)) {
					enchants.add(key);
				}

				int enchant = Integer.parseInt(enchants.get(ThreadLocalRandom.current().nextInt(enchants.size())));

				if (!Main.getCore().getEnchants().getConfig().get().contains("enchants." + enchant)) {
					send(p, "&cThis Mystery is invalid, contact the staff to help you");
					return;
				}

				int minAmount = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Custom." + enchant + ".MinAmount");
				int maxAmount = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Custom." + enchant + ".MaxAmount");
				// This uses the same exclusive upper bound as the List branch but reads it per
				// enchant: Custom.12.MinAmount 2 and MaxAmount 5 give 2 to 4.
				int amount = ThreadLocalRandom.current().nextInt(minAmount, maxAmount);

				Extras.giveOrDrop(p, Extras.getItem(enchant, amount, getRandom(tier, enchant), 1, tier));
				p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);

				return;
			}
		  }
		}
	 }
	
	/**
	 * Builds a stack of amount mystery items for a tier, using its configured material, colored
	 * display name and lore, and tags the stack with the tier name under ep_mistery.
	 */
	public static ItemStack getBook(int amount, String Tier) {

		List<String> lore = MysteryConfig.getConfig().getStringList("Mystery.Tiers." + Tier + ".Lore");

		for (int i = 0; i < lore.size(); i++) {
			lore.set(i, Extras.getColor(lore.get(i)));
		}

		ItemStack item = new ItemBuilder(getMaterial(Tier), amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(getName(Tier));
		meta.setLore(lore);
		// The Infinity enchant, hidden by HIDE_ENCHANTS, gives the item the enchantment glint
		// without listing any enchantment in its tooltip.
		meta.addEnchant(Enchantment.ARROW_INFINITE, 1, false);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		
		// clickMystery depends on this exact key to recognise the item and to find its tier.
		Extras.setTagString(item, "ep_mistery", Tier);
		
		return item;
	}

	/**
	 * Picks the success chance passed to Extras.getItem; tiers whose type is neither List nor
	 * Custom get 0.
	 */
	public static int getRandom(String Tier, int Enchant) {
		
		if (Extras.getType(Tier).equals("List")) {

			if (MysteryConfig.getConfig().getBoolean("Mystery.Tiers." + Tier + ".Enchants.Chance.Random")) {
				// With Chance.Random set, the chance is uniform over 1 to 99, because the bound
				// 100 is excluded.
				return ThreadLocalRandom.current().nextInt(1, 100);
			}

			int minChance = MysteryConfig.getConfig().getInt("Mystery.Tiers." + Tier + ".Enchants.Chance.MinChance");
			int maxChance = MysteryConfig.getConfig().getInt("Mystery.Tiers." + Tier + ".Enchants.Chance.MaxChance");
			return ThreadLocalRandom.current().nextInt(minChance, maxChance);
	}

		if (Extras.getType(Tier).equals("Custom")) {

			int minChance = MysteryConfig.getConfig()
					.getInt("Mystery.Tiers." + Tier + ".Enchants.Custom." + Enchant + ".Chance.MinChance");
			int maxChance = MysteryConfig.getConfig()
					.getInt("Mystery.Tiers." + Tier + ".Enchants.Custom." + Enchant + ".Chance.MaxChance");
			// Custom tiers always use the per-enchant range and have no Random switch, so
			// MinChance 40 and MaxChance 60 give 40 to 59.
			return ThreadLocalRandom.current().nextInt(minChance, maxChance);
		}

		return 0;
	}

	private static String getName(String Tier) {
		return Extras.getColor(MysteryConfig.getConfig().getString("Mystery.Tiers." + Tier + ".Displayname"));
	}

	private static Material getMaterial(String Tier) {
		return Material.getMaterial(MysteryConfig.getConfig().getString("Mystery.Tiers." + Tier + ".Material"));
	}

	private static void send(Player p, String message) {
		p.sendMessage(Extras.getColor(message));
	}
}
