// Stand-in for UltraPrisonCore's configuration files.
package dev.drawethree.ultraprisoncore.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FileManager {
    private FileManager() {
    }

    /**
     * A YAML file of a plug-in's data folder, first saved there from the bundled copy.
     */
    public static class Config {
        private final FileConfiguration config;

        public Config(JavaPlugin plugin, String name) {
            plugin.saveResource(name, false);
            config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
        }

        public FileConfiguration get() {
            return config;
        }
    }
}
