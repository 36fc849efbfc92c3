/*
 * Resolves player-facing messages. Each constant is a config path, and each accessor reads that
 * path from the current config and translates '&' color codes, so reloaded text is used at once.
 * The help list is the exception: it is read once, when the class loads. noCombine prepends the
 * prefix itself; the other accessors return bare text, and callers such as Extras.successRate add
 * the prefix.
 */
package com.calteren.enchanter.utilies;

import com.calteren.enchanter.Main;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Lang {
    private static final String prefix = "Config.Prefix";
    private static final String no_pickaxe = "Messages.Invalid-Pickaxe";
    private static final String success = "Messages.Success";
    private static final String fail = "Messages.Failed";
    private static final String no_perm = "Messages.NoPermission";
    /**
     * Read once during class initialization, so later config changes are not seen. The plugin
     * instance must already exist when Lang is first used.
     */
    private static final List<String> help = Main.getInstance().getConfig().getStringList("Messages.Help");
    private static final String offline = "Messages.Player-Offline";
    private static final String enchant = "Messages.Enchant-Not-Found";
    private static final String tierNoExist = "Messages.Tier-Not-Exist";
    private static final String tierGive = "Messages.Give-Mystery";
    private static final String dustGive = "Messages.Give-Dust";
    private static final String noCombine = "Messages.Dust-Cant-Combine";

    public static String prefix(){
        return Extras.getColor(Main.getInstance().getConfig().getString(prefix));
    }
    public static String noPickaxe(){
        return Extras.getColor(Main.getInstance().getConfig().getString(no_pickaxe));
    }
    public static String success(){
        return Extras.getColor(Main.getInstance().getConfig().getString(success));
    }
    public static String fail(){
        return Extras.getColor(Main.getInstance().getConfig().getString(fail));
    }
    public static String noperm(){
        return Extras.getColor(Main.getInstance().getConfig().getString(no_perm));
    }
    /**
     * Each help line is colored and sent as its own message, in config order.
     */
    public static void help(CommandSender sender){
        for (String s : help){
            sender.sendMessage(Extras.getColor(s));
        }
    }
    public static String noCombine(){
        // Unlike the other accessors, this joins the prefix and the message with a single space.
        return prefix() + " " + Extras.getColor(Main.getInstance().getConfig().getString(noCombine));
    }
    public static String offline(){
        return Extras.getColor(Main.getInstance().getConfig().getString(offline));
    }
    public static String enchant(){
        return Extras.getColor(Main.getInstance().getConfig().getString(enchant));
    }
    public static String tierNotExist(){
        return Extras.getColor(Main.getInstance().getConfig().getString(tierNoExist));
    }
    public static String tierGive(){
        return Extras.getColor(Main.getInstance().getConfig().getString(tierGive));
    }
    public static String dustGive(){
        return Extras.getColor(Main.getInstance().getConfig().getString(dustGive));
    }

}
