// Stand-in for the Bukkit API: what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final ConfigurationSection commands;

    public PluginDescriptionFile(String name, String version, String main, ConfigurationSection commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = commands;
    }

    public PluginDescriptionFile(ConfigurationSection yml) {
        this(yml.getString("name"), yml.getString("version"), yml.getString("main"),
                yml.getConfigurationSection("commands"));
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /**
     * Each command's name, with its usage line under "name.usage"; null when there are none.
     */
    public ConfigurationSection getCommands() {
        return commands;
    }
}
