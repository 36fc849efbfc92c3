/*
 * Holds dust.yml as a static configuration shared by the dust classes. It is loaded lazily on
 * first access, with the bundled dust.yml as defaults. The constructor must run before any access,
 * since loading reads the plugin's data folder and resources.
 */
package com.calteren.enchanter.dust;

import com.calteren.enchanter.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DustConfig {
    private static FileConfiguration Dust;
    private static File Dustfile;
    private static Main plugin;

    public DustConfig(Main plugin) {
        DustConfig.plugin = plugin;
    }

    public static FileConfiguration getConfig() {
        if (Dust == null) reloadConfig();
        return Dust;
    }

    public static void reloadConfig() {
        // The file is resolved only on the first load, and later reloads reuse whatever Dustfile
        // holds.
        if (Dust == null) Dustfile = new File(plugin.getDataFolder(), "dust.yml");
        Dust = YamlConfiguration.loadConfiguration(Dustfile);
        try {
            Reader defConfigStream = new InputStreamReader(plugin.getResource("dust.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                Dust.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void saveConfig() {
        try {
            Dust.save(Dustfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void registerConfig() {
        Dustfile = new File(plugin.getDataFolder(), "dust.yml");
        // On first run the defaults are copied into the configuration and written to disk.
        if (!Dustfile.exists()) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }
}
