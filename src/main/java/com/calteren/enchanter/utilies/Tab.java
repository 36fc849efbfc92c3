/*
 * Supplies tab completion for the command. The first argument picks a give, dust or mystery
 * branch; otherwise the top-level subcommands are offered. Each branch fills the shared cmds list
 * with candidates, then results filters it by the last typed argument. Returning null lets the
 * server fall back to player-name completion, while an empty list offers nothing.
 */
package com.calteren.enchanter.utilies;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.mystery.MysteryConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class Tab implements TabCompleter {

    /**
     * Reused across calls; each branch clears it before filling it again.
     */
    private List<String> cmds = new ArrayList<>();

    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

        // At the third argument, the enchant ids from the core config's enchants section are
        // offered. With two arguments the code falls through to the final check, which returns
        // null, so player names are suggested.
        if (args[0].equalsIgnoreCase("give")) {
            if (args.length == 3) {
                cmds.clear();
                for (String s : Main.getCore().getEnchants().getConfig().get().getConfigurationSection("enchants").getKeys(false)) {
                    cmds.add(s);
                }
                return results(args[args.length - 1]);
            } else if (args.length >= 4) {
                return Collections.emptyList();
            }
        }
        // The second argument offers give, the third player names, and the fourth amount or
        // percentage. For example, "dust give Steve p" completes to percentage.
        if (args[0].equalsIgnoreCase("dust")) {
            if (args.length == 2){
                cmds.clear();
                cmds.add("give");
                return results(args[args.length - 1]);
            } if (args.length == 3){
                 return null;
            } else if (args.length == 4){
                cmds.clear();
                cmds.add("amount");
                cmds.add("percentage");
                return results(args[args.length - 1]);
            } else {
                return Collections.emptyList();
            }
        }

        // The fourth argument offers the tier keys under Mystery.Tiers in the mystery config.
        if (args[0].equalsIgnoreCase("mystery")) {
            if (args.length == 2){
                cmds.clear();
                cmds.add("give");
                return results(args[args.length - 1]);
            }  if (args.length == 3){
                return null;
            } else if (args.length == 4){
                cmds.clear();
                for (String s : MysteryConfig.getConfig().getConfigurationSection("Mystery.Tiers").getKeys(false)) {
                    cmds.add(s);
                }
                return results(args[args.length - 1]);
            } else {
                return Collections.emptyList();
            }
        }

        // With one argument the top-level subcommands are offered; anything unmatched returns
        // null.
        if (args.length == 1) {
            cmds.clear();
            cmds.add("give");
            cmds.add("dust");
            cmds.add("mystery");
            cmds.add("list");
            cmds.add("reload");
            return results(args[args.length - 1]);
        } else {
            return null;
        }
    }

    /**
     * copyPartialMatches keeps the candidates that start with arg, ignoring case. The matches are
     * sorted and copied back into cmds, and the returned list is that same field, which the next
     * call clears.
     */
    public List<String> results(String arg) {
        List<String> tabs = new ArrayList<>();
        StringUtil.copyPartialMatches(arg, cmds, tabs);
        Collections.sort(tabs);
        cmds.clear();
        for (String s : tabs) {
            cmds.add(s);
        }
        return cmds;
    }
}
