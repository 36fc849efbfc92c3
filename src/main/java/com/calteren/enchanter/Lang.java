/*
 * Turns config keys into colour-translated player messages. Each accessor looks up its key in the
 * main config at call time, so a reload changes those messages. The help lines are read only once,
 * into a static list, when Lang is first used.
 */
package com.calteren.enchanter;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Lang {
	
	private static String no_pickaxe = "Messages.Invalid-Pickaxe"; 
	private static String succes = "Messages.Succes";
	private static String fail = "Messages.Failed";
	private static String noperm = "Messages.NoPermission";
	private static List<String> help = Main.getInstance().getConfig().getStringList("Messages.Help");
	private static String offline = "Messages.Player-Offline";
	private static String enchant = "Messages.Enchant-Not-Found";
	
	public static String noPickaxe() {
		return Extras.getColor(Main.getInstance().getConfig().getString(no_pickaxe));
	}
	public static String succes() {
		return Extras.getColor(Main.getInstance().getConfig().getString(succes));
	}
	
	public static String fail() {
		return Extras.getColor(Main.getInstance().getConfig().getString(fail));
	}
	
	public static String noperm() {
		return Extras.getColor(Main.getInstance().getConfig().getString(noperm));

	}
	public static void help(CommandSender sender) {
		// Each help line is sent as its own message after its colour codes are translated.
		for(int i = 0; i<help.size(); i++) {
			sender.sendMessage(Extras.getColor(help.get(i)));
		}
	}
	public static String offline() {
		return Extras.getColor(Main.getInstance().getConfig().getString(offline));
	}
	public static String enchant() {
		return Extras.getColor(Main.getInstance().getConfig().getString(enchant));
	}

}
