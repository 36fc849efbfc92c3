/*
 * Handles the plugin's admin command and the right-click use of enchant books. onCommand checks
 * permission and then acts on the first argument: give builds books through Extras.getBook,
 * mistery give hands out Mistery.getBook items, and reload rereads the main config. ClickItem
 * reads the tags that getBook wrote onto the held item and rolls success through
 * Extras.succesRate. On success it raises or sets that enchant on the diamond pickaxe in hotbar
 * slot 0.
 */
package com.calteren.enchanter;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class Enchanter implements Listener, CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Either permission alone is enough, and a sender with neither gets only the no-permission
		// message.
		if(!sender.hasPermission("enchanterpro.admin") && !sender.hasPermission("enchanterpro.*")) {
			sender.sendMessage(Lang.noperm());	
		}else {
			if(args.length >= 1) {
				if(args[0].equalsIgnoreCase("give")) {
					if(args.length >= 2) {
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null) {
							if(args.length >= 3) {
								// args[2] is the enchant id and must exist as a key under
								// "enchants" in the enchants config; otherwise the not-found
								// message is sent.
								if(Main.getInstance().getCore().getEnchants().getConfig().get().contains("enchants." + Integer.parseInt(args[2]))) {
									if(args.length == 4) {
										
										// With four arguments only the id and levels are given, so
										// one book is handed out with a success chance drawn from
										// 0 to 99.
										target.getInventory().addItem(Extras.getBook(Integer.parseInt(args[2]), Integer.parseInt(args[3]), 1, new Random().nextInt(100)));
									}else if(args.length == 5) {
										
										// A fifth argument sets how many books are in the stack,
										// while the chance stays random.
										target.getInventory().addItem(Extras.getBook(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]), new Random().nextInt(100)));
									}else if(args.length == 6) {
										
										// A sixth argument fixes the chance, e.g. "give <player> 4
										// 2 3 80" gives three books that add 2 levels of enchant 4
										// at 80%.
										target.getInventory().addItem(Extras.getBook(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5])));
									}else {
										Lang.help(sender);
									}
								}else {
									sender.sendMessage(Lang.enchant());
								}
								
							}else {
								Lang.help(sender);
							}
						}else {
							sender.sendMessage(Lang.offline());
						}
					}else {
						Lang.help(sender);
					}
				}else if(args[0].equalsIgnoreCase("mistery")) {
					if(args.length >= 2) {
						if(args[1].equalsIgnoreCase("give")) {
							if(args.length >= 3) {
								Player target = Bukkit.getPlayer(args[2]);
								if(args.length >= 3) {
									if(target != null) {
										if(args.length >= 4) {
											// args[3] is the number of mystery books in the given
											// stack.
											target.getInventory().addItem(Mistery.getBook(Integer.parseInt(args[3])));
										}
									}else {
										sender.sendMessage(Lang.offline());
									}
								}else {
									Lang.help(sender);
								}
							}else {
								Lang.help(sender);
							}
						}else {
							Lang.help(sender);
						}
					}else {
						Lang.help(sender);
					}
				}else if(args[0].equalsIgnoreCase("reload")) {
					Main.getInstance().reloadConfig();
					sender.sendMessage(Extras.getColor("&aConfig reloaded!"));
				}else {
					Lang.help(sender);
				}
			}else {
				Lang.help(sender);
			}
		}
		// Help and messages are sent above, so true keeps Bukkit from adding the registered usage text.
		return true;
	
	}
	
	@EventHandler
	public void ClickItem(PlayerInteractEvent e) {
		// Only the main-hand event is handled, so the off-hand event for the same click does not
		// use a second book.
		if(EquipmentSlot.HAND.equals(e.getHand())) {
			if(e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
				Player p = e.getPlayer();
				ItemStack item = e.getItem();
				String canUse = Extras.getTagString(item, "can");
				// Missing tags come back as -1, and a missing "can" tag comes back as null, so
				// clicks with an empty hand or an untagged item stop at the check below.
				int enchant = Extras.getTag(item, "enchant");
				int amount = Extras.getTag(item, "amount");
				
				if(canUse != null && canUse.equals("yes")) {
					if(p.getInventory().getItem(0) != null && p.getInventory().getItem(0).getType().equals(Material.DIAMOND_PICKAXE)) {
						if(Extras.succesRate(p, item)) {
							if(Extras.hasEnchant(p, enchant)) {
								// Existing levels are stacked: a pickaxe at level 3 and a book
								// worth 2 end at level 5.
								int level = Main.getInstance().getCore().getEnchants().getEnchantsManager().getEnchantLevel(p.getInventory().getItem(0), enchant);
								ItemStack pick = Main.getInstance().getCore().getEnchants().getEnchantsManager().addEnchant(p.getInventory().getItem(0), enchant, level + amount);
								p.getInventory().setItem(0, pick);
							}else {
								ItemStack pick = Main.getInstance().getCore().getEnchants().getEnchantsManager().addEnchant(p.getInventory().getItem(0), enchant, amount);
								p.getInventory().setItem(0, pick);
							}
						}
						// One book is taken from the main-hand stack whether the roll succeeded or
						// failed.
						p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
					}else {
						p.sendMessage(Lang.noPickaxe());
					}
				}
			}	
		}
	}

}
