// Stand-in for the Bukkit API: a command of a plug-in's plugin.yml, with its executor and completer.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String usage;
    private final JavaPlugin plugin;
    /**
     * Starts null in this stub, while Bukkit's PluginCommand starts with the owning plugin as its
     * executor.
     */
    private CommandExecutor executor;
    private TabCompleter completer;

    public Command(String name, String usage, JavaPlugin plugin) {
        this.usage = usage == null ? "/" + name : usage;
        this.plugin = plugin;
    }

    public String getUsage() {
        return usage;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
