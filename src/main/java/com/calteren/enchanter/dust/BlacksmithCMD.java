package com.calteren.enchanter.dust;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BlacksmithCMD implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players with enchanterpro.use who give no arguments get the menu; everyone else gets
		// the command's usage line.
		if (sender instanceof Player && sender.hasPermission("enchanterpro.use")) {
			if (args.length == 0) {
				Player p = (Player) sender;
				new Blacksmith(p);
				return true;
			}
		}
		return false;
	}
		
	
}
