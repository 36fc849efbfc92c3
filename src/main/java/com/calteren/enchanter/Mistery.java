/*
 * Creates mystery books and opens them on right-click. getBook makes a stack tagged "mistery".
 * ClickItem consumes one such book, picks a random enchant id from Mistery.Enchants-List and a
 * random level amount, and gives a regular enchant book from Extras.getBook. The chance on that
 * book comes from getRandom.
 */
package com.calteren.enchanter;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.List;
import java.util.Random;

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

public class Mistery implements Listener {
	
	@EventHandler
	public void ClickItem(PlayerInteractEvent e) {
		if(EquipmentSlot.HAND.equals(e.getHand())) {
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
			Player p = e.getPlayer();
			ItemStack item = e.getItem();
			

			String canUse = Extras.getTagString(item, "mistery");
			
			if(canUse != null && canUse.equals("yes")) {
				int minAmount = Main.getInstance().getConfig().getInt("Mistery.MinAmount");
				int maxAmount = Main.getInstance().getConfig().getInt("Mistery.MaxAmount");
				// The upper bound is exclusive, so MinAmount 1 and MaxAmount 5 yield 1 to 4, and
				// MaxAmount must be larger than MinAmount.
				int amount = ThreadLocalRandom.current().nextInt(minAmount, maxAmount);
				List<String> enchants = Main.getInstance().getConfig().getStringList("Mistery.Enchants-List");
				// The list must be non-empty and must hold numeric ids.
				int enchant = Integer.parseInt(enchants.get(ThreadLocalRandom.current().nextInt(enchants.size())));
				// addItem returns the stacks that did not fit, and these are dropped at the
				// player's location instead of being lost.
				p.getInventory().addItem(Extras.getBook(enchant, amount, 1, getRandom())).values().forEach(left -> p.getWorld().dropItemNaturally(p.getLocation(), left));
				p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
			}
			}
		}
	}
	public static ItemStack getBook(int amount) {
		ItemStack item = new ItemStack(Material.getMaterial(Main.getInstance().getConfig().getInt("Mistery.TypeID")), amount);
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(Extras.getColor(Main.getInstance().getConfig().getString("Mistery.Displayname")));
		List<String> lore = Main.getInstance().getConfig().getStringList("Mistery.Lore");
		
		for(int i = 0; i < lore.size(); i++) {
			lore.set(i, Extras.getColor(lore.get(i)));
		}
		
		meta.setLore(lore);
		meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		
		// This tag alone lets ClickItem recognise the item as a mystery book.
		Extras.setTagString(item, "mistery", "yes");
		
		return item;
	}
	
	private int getRandom() {
		if(Main.getInstance().getConfig().getBoolean("Mistery.Chance.Random")) {
			// With Random set, the chance is 0 to 99; otherwise it is drawn from MinChance up to,
			// but not including, MaxChance.
			return new Random().nextInt(100);
		}else {
			int minChance = Main.getInstance().getConfig().getInt("Mistery.Chance.MinChance");
			int maxChance = Main.getInstance().getConfig().getInt("Mistery.Chance.MaxChance");
			return ThreadLocalRandom.current().nextInt(minChance, maxChance);
		}
	}

}
