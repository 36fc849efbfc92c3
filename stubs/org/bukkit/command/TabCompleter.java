// Stand-in for the Bukkit API: completes a command's last word; null means online player names.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
