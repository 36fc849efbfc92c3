/*
 * Applies enchant items carrying ep_enchant and ep_amount tags to a diamond pickaxe in one of two
 * ways. A player can right-click air with the item while Config.ClickToUse is on, or drop the item
 * from the cursor onto a pickaxe in an inventory. Both paths call Extras.successRate first. On
 * success, the pickaxe's enchant level is raised by the amount when Extras.hasEnchant reports the
 * enchant, and set to the amount otherwise. The enchant item loses one count whether the roll
 * succeeds or fails.
 */
package com.calteren.enchanter.pro;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.utilies.Extras;
import com.calteren.enchanter.utilies.Lang;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class Enchanter implements Listener {

	@EventHandler
	public void ClickEnchanter(PlayerInteractEvent e) {

		if (!Main.getInstance().getConfig().getBoolean("Config.ClickToUse")) return;

		if (e.getHand() == null || !e.getHand().equals(EquipmentSlot.HAND)) return;
		
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) && e.getItem().getType().equals(Extras.getMaterial())) {

			Player p = e.getPlayer();

			// The target pickaxe is the first hotbar slot rather than the item in hand, since the
			// item in hand is the enchant item itself.
			ItemStack pickaxe = p.getInventory().getItem(0);

			if (pickaxe == null || pickaxe.getType().equals(Material.AIR)) {
				p.sendMessage(Lang.prefix() + " " + Lang.noPickaxe());
				return;
			}

			NBTItem nbt = new NBTItem(e.getItem());

			// Pickaxes of any other material are left alone and the enchant item is not consumed.
			if (pickaxe.getType().equals(Material.DIAMOND_PICKAXE)) {
				if(nbt.hasKey("ep_enchant")) {
					int enchantId = Extras.getTag(e.getItem(), "ep_enchant");
					int amount = Extras.getTag(e.getItem(), "ep_amount");
					
					// A failed roll still consumes one enchant item and leaves the pickaxe
					// unchanged.
					if (!Extras.successRate(p, e.getItem())) {
						e.getItem().setAmount(e.getItem().getAmount() - 1);
						return;
					}
					
					if (Extras.hasEnchant(p, enchantId)) {
						
						int level = Main.getCore().getEnchants().getEnchantsManager().getEnchantLevel(pickaxe, enchantId);
						
						// For example, level 3 plus an item with amount 2 sets level 5, and the
						// stack returned by setEnchantLevel is written back to slot 0.
						ItemStack enchantedPickaxe = Main.getCore().getEnchants().getEnchantsManager().setEnchantLevel(p, pickaxe, enchantId, level + amount);
						
						p.getInventory().setItem(0, enchantedPickaxe);
						
					} else {
						
						ItemStack enchantedPickaxe = Main.getCore().getEnchants().getEnchantsManager().setEnchantLevel(p, pickaxe, enchantId, amount);
						
						p.getInventory().setItem(0, enchantedPickaxe);
						
					}
					
					p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
				}
			}
		}
	}
	
	@EventHandler
	public void onDrag(InventoryClickEvent e) {
		if (e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) {
			if (e.getCursor() == null) return;
			// Only items of the material named in Config.Enchanter.Material count as enchant items
			// on the cursor.
			if (e.getCursor().getType().equals(Material.getMaterial(Main.getInstance().getConfig().getString("Config.Enchanter.Material")))) {
				if (e.getCurrentItem().getType().equals(Material.DIAMOND_PICKAXE)) {
					ItemStack item = e.getCursor();
					ItemStack pickaxe = e.getCurrentItem();
					
					Player p = (Player) e.getWhoClicked();
					
					int enchantId = Extras.getTag(item, "ep_enchant");
					int amount = Extras.getTag(item, "ep_amount");
					
					NBTItem nbt = new NBTItem(item);
					
					if (nbt.hasKey("ep_enchant")) {
						if (Extras.successRate(p, item)) {
							if (Extras.hasEnchant(p, enchantId)) {
								
								int level = Main.getCore().getEnchants().getEnchantsManager().getEnchantLevel(e.getCurrentItem(), enchantId);
								
								ItemStack enchantedPickaxe = Main.getCore().getEnchants().getEnchantsManager().setEnchantLevel(p, pickaxe, enchantId, level + amount);
								
								e.setCurrentItem(enchantedPickaxe);
								
								
							} else {
								
								ItemStack enchantedPickaxe = Main.getCore().getEnchants().getEnchantsManager().setEnchantLevel(p, pickaxe, enchantId, amount);
								
								e.setCurrentItem(enchantedPickaxe);
							}
						}
						
						// Cancelling stops the normal swap, so the pickaxe stays in its slot; the
						// cursor loses one item on success and on failure alike, but only when the
						// tag is present.
						e.setCancelled(true);
						e.getCursor().setAmount(e.getCursor().getAmount() - 1);
					}
				}
			}
		}
	}
}
