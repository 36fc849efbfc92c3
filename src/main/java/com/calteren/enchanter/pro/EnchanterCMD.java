/*
 * Handles the admin command and its subcommands give, mystery give, dust give, list and reload,
 * all behind the enchanterpro.admin or enchanterpro.* permission. Each branch checks the argument
 * count and types. It then builds items through Extras.getItem, Mystery.getBook or Dust.getBook
 * and adds them to an online player's inventory, or it lists or reloads the config files.
 * Returning true marks the command as handled; paths without an explicit return reach the final
 * false, which makes Bukkit also show the command's usage text.
 */
package com.calteren.enchanter.pro;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.dust.Dust;
import com.calteren.enchanter.dust.DustConfig;
import com.calteren.enchanter.mystery.Mystery;
import com.calteren.enchanter.mystery.MysteryConfig;
import com.calteren.enchanter.utilies.Extras;
import com.calteren.enchanter.utilies.Lang;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnchanterCMD implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender.hasPermission("enchanterpro.admin") || sender.hasPermission("enchanterpro.*")) {
			if (args.length >= 1) {

				// give command
				if (args[0].equalsIgnoreCase("give")) {
					if (args.length >= 2) {
						Player target = Bukkit.getPlayer(args[1]);

						if (target != null) {
							if (args.length >= 3) {
								// The enchant id in args[2] must be numeric and must exist under
								// enchants in the core's enchant config; otherwise the enchant
								// message is sent.
								if (Extras.isNumber(args[2]) && Main.getCore().getEnchants().getConfig().get().contains("enchants." + Integer.parseInt(args[2]))) {
									
									// With four arguments the chance is random from 1 to 99 and a
									// single item is given, so give <player> 12 3 gives enchant 12
									// with amount 3.
									if (args.length == 4 && Extras.isNumber(args[3])) {
										target.getInventory().addItem(Extras.getItem(Integer.parseInt(args[2]),
												Integer.parseInt(args[3]),
												ThreadLocalRandom.current().nextInt(1, 100), 1, Extras.getCustomTier()));
										return true;
									}
									
									
									if (args.length == 5 && Extras.isNumber(args[3]) && Extras.isNumber(args[4])) {
										
										int chance = Integer.parseInt(args[4]);
										
										// Chances of 100 or more are capped to 100, and lower
										// values pass through unchanged.
										if (chance >= 100) {
											target.getInventory().addItem(Extras.getItem(Integer.parseInt(args[2]),
													Integer.parseInt(args[3]),
													100,
													1, Extras.getCustomTier()));
										} else {
											target.getInventory().addItem(Extras.getItem(Integer.parseInt(args[2]),
													Integer.parseInt(args[3]),
													Integer.parseInt(args[4]),
													1, Extras.getCustomTier()));
										}
										return true;
									}
									
									// A sixth argument sets the stack size, so give <player> 12 3
									// 50 2 gives two items at chance 50.
									if (args.length == 6 && Extras.isNumber(args[3]) && Extras.isNumber(args[4]) && Extras.isNumber(args[5])) {
										
										int chance = Integer.parseInt(args[4]);
										
										// When the chance is capped, args[5] still sets the stack size.
										if (chance >= 100) {
											target.getInventory().addItem(Extras.getItem(Integer.parseInt(args[2]),
													Integer.parseInt(args[3]),
													100,
													Integer.parseInt(args[5]), Extras.getCustomTier()));
										} else {
											target.getInventory().addItem(Extras.getItem(Integer.parseInt(args[2]),
													Integer.parseInt(args[3]),
													Integer.parseInt(args[4]),
													Integer.parseInt(args[5]), Extras.getCustomTier()));
										}
										
										return true;
									}
									
									// Any other argument count, or a non-numeric amount, chance or
									// size, ends here.
									Lang.help(sender);
									return false;

								}
								sender.sendMessage(Lang.prefix() + " " + Lang.enchant());
							} else if (sender instanceof Player) {
								Lang.help(sender);
							} else
								Lang.help((ConsoleCommandSender) sender);

						} else {
							sender.sendMessage(Lang.prefix() + " " + Lang.offline());
						}
						
					} else {
						
						Lang.help(sender);

						return false;
					}
				}

				// mystery command
				else if (args[0].equalsIgnoreCase("mystery")) {
					if (args.length >= 2) {
						if (args[1].equalsIgnoreCase("give")) {
							if (args.length >= 3) {
								Player target = Bukkit.getPlayer(args[2]);
								
								if (args.length >= 4) {

									if (target != null) {
	
										// Tier names match without regard to case and are replaced
										// by the config's own spelling, so the config lookups and
										// the item's ep_mistery tag use the exact key.
										String tier = getCorrectTier(args[3]);
	
										if (MysteryConfig.getConfig().contains("Mystery.Tiers." + tier)) {
											if (args.length == 4) {
												target.getInventory().addItem(Mystery.getBook(1, tier));
												target.sendMessage(Lang.prefix() + " " + Lang.tierGive());
												return true;
											}
											
											// An optional fifth argument sets how many mystery
											// items go into the single stack given to the target,
											// who is also notified.
											if (args.length == 5 && Extras.isNumber(args[4])) {
												target.getInventory().addItem(Mystery.getBook(Integer.parseInt(args[4]), tier));
												target.sendMessage(Lang.prefix() + " " + Lang.tierGive());
												return true;
											}
											
											Lang.help(sender);
	
										} else {
											sender.sendMessage(Lang.prefix() + " " + Lang.tierNotExist());
										}
									} else {
										sender.sendMessage(Lang.prefix() + " " + Lang.offline());
									}

								} else {
									Lang.help(sender);
								}

							} else {
								Lang.help(sender);
							}
						} else {
							Lang.help(sender);
						}
					} else {
						Lang.help(sender);
					}
				}
				// Dust Command
				else if (args[0].equalsIgnoreCase("dust")) {
					if (args.length >= 2) {
						if (args[1].equalsIgnoreCase("give")) {
							if (args.length >= 3) {
								Player target = Bukkit.getPlayer(args[2]);
								if (args.length >= 4) {
									// An offline target here gets the help text instead of the
									// offline message used by give and mystery give.
									if (target != null) {

										// The dust type matches without regard to case and is
										// passed on as Percentage or Amount; args[4] becomes the
										// last Dust.getBook argument and args[5] the middle one,
										// and each defaults to 1.
										if (args[3].equalsIgnoreCase("percentage")) {
											
											if (args.length == 4) {
												target.getInventory().addItem(Dust.getBook("Percentage", 1, 1));
												return true;
											}
											
											if (args.length == 5 && Extras.isNumber(args[4])) {
												target.getInventory()
														.addItem(Dust.getBook("Percentage", 1, Integer.parseInt(args[4])));
												return true;
											}
											
											if (args.length == 6 && Extras.isNumber(args[4]) && Extras.isNumber(args[5])){
												target.getInventory().addItem(Dust.getBook("Percentage", Integer.parseInt(args[5]), Integer.parseInt(args[4])));
												return true;
											}
										}

										// A type other than percentage or amount, or an unmatched
										// argument count, reaches the final return false without a
										// message.
										if (args[3].equalsIgnoreCase("amount")) {
											if (args.length == 4) {
												target.getInventory().addItem(Dust.getBook("Amount", 1, 1));
												return true;
											}
											
											if (args.length == 5 && Extras.isNumber(args[4])) {
												target.getInventory()
														.addItem(Dust.getBook("Amount", 1, Integer.parseInt(args[4])));
												return true;
											}
											
											if (args.length == 6 && Extras.isNumber(args[4]) && Extras.isNumber(args[5])) {
												target.getInventory().addItem(Dust.getBook("Amount", Integer.parseInt(args[5]), Integer.parseInt(args[4])));
												return true;
											}
										}

									} else {
										Lang.help(sender);
									}
								} else {
									Lang.help(sender);
								}
							} else {
								Lang.help(sender);
							}

						} else {
							Lang.help(sender);
						}
					} else {
						Lang.help(sender);
					}

				}
				// list command
				else if (args[0].equalsIgnoreCase("list")) {

					// The tier names are the direct child keys of Mystery.Tiers.
					Iterator<String> tierKeys = MysteryConfig.getConfig()
							.getConfigurationSection("Mystery.Tiers").getKeys(false).iterator();

					ArrayList<String> list = new ArrayList<String>();
					while (tierKeys.hasNext()) {
						list.add(tierKeys.next());
					}

					// String.valueOf gives "[gold, iron]", and stripping the brackets sends "gold,
					// iron" after the prefix.
					sender.sendMessage(Extras.getColor(Lang.prefix() + "&f "
							+ String.valueOf(list).replace("[", "").replace("]", "")));
					return true;

				}

				// reload command
				else if (args[0].equalsIgnoreCase("reload")) {

					// Reloads the main config first, then mystery.yml and the dust config, so
					// later reads of each file see the new values.
					Main.getInstance().reloadConfig();
					MysteryConfig.reloadConfig();
					DustConfig.reloadConfig();

					sender.sendMessage(Extras.getColor("&aAll archives reloaded!"));
					return true;
				}

				else {
					Lang.help(sender);
				}

			} else {
				Lang.help(sender);
			}
		} else {
			sender.sendMessage(Lang.prefix() + " " + Lang.noperm());
		}

		return false;
	}

	/**
	 * Returns the Mystery.Tiers key that equals tierName ignoring case, or null when none matches,
	 * which the caller's contains check then rejects as a missing tier.
	 */
	private String getCorrectTier(String tierName) {

		for (String key : MysteryConfig.getConfig().getConfigurationSection("Mystery.Tiers").getKeys(false)) {
			if (key.equalsIgnoreCase(tierName)) {
				return key;
			}
		}

		return null;
	}

}
