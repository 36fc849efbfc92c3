/*
 * Plugin entry point that, on enable, registers the enchanter and blacksmith commands, loads
 * config.yml and the mystery and dust configs, registers the three click listeners and starts a
 * repeating update task. It then checks for UltraPrisonCore and keeps static handles to itself and
 * to that core. Other classes read those handles through getInstance and getCore.
 */
package com.calteren.enchanter;

import com.calteren.enchanter.dust.BlacksmithCMD;
import com.calteren.enchanter.dust.Dust;
import com.calteren.enchanter.dust.DustConfig;
import com.calteren.enchanter.mystery.Mystery;
import com.calteren.enchanter.mystery.MysteryConfig;
import com.calteren.enchanter.pro.Enchanter;
import com.calteren.enchanter.pro.EnchanterCMD;
import com.calteren.enchanter.utilies.Tab;
import com.calteren.enchanter.utilies.UpdateNewVersion;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public String rutaConfig;
    public static Main instance;
    public static UltraPrisonCore core;
    public void onEnable() {
        this.registerCommands();
        this.registerConfig();
        this.registerEvent();
        new MysteryConfig(this).registerConfig();
        new DustConfig(this).registerConfig();
        // The first run comes after 20 ticks, then one every 72000 ticks, which is one hour at the
        // nominal 20 ticks per second.
        new UpdateNewVersion().runTaskTimer(this, 20L, 72000L);
        if (Bukkit.getPluginManager().getPlugin("UltraPrisonCore") == null) {
            this.getLogger().warning("UltraPrisonCore not found, disabling...");
            this.getServer().getPluginManager().disablePlugin(this);
        }
        // The static handle is set only after everything above has run, so code running inside
        // those calls cannot rely on getInstance yet.
        instance = this;
        core = UltraPrisonCore.getInstance();
    }

    public void onDisable() {

    }

    public void registerCommands() {
        this.getCommand("blacksmith").setExecutor(new BlacksmithCMD());
        this.getCommand("enchanter").setExecutor(new EnchanterCMD());
        this.getCommand("enchanter").setTabCompleter(new Tab());
    }

    public void registerConfig() {
        File config = new File(this.getDataFolder(), "config.yml");
        // Keeps the resolved path of config.yml. A missing file is written from the bundled
        // default, and an existing one is reread.
        this.rutaConfig = config.getPath();
        if (!config.exists()) {
            this.saveDefaultConfig();
        } else {
            this.reloadConfig();
        }
    }

    public static UltraPrisonCore getCore() {
        return core;
    }
    public static Main getInstance() {
        return instance;
    }

    public void registerEvent() {
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new Enchanter(), this);
        pm.registerEvents(new Mystery(),this);
        pm.registerEvents(new Dust(),this);
    }

}
