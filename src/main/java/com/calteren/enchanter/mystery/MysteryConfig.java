/*
 * Keeps mystery.yml in static fields that are loaded lazily on the first getConfig call, with the
 * plugin's bundled mystery.yml as defaults. The constructor must run before any static call,
 * because reloadConfig reads the plugin's data folder and resources.
 */
package com.calteren.enchanter.mystery;

import com.calteren.enchanter.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MysteryConfig {

	private static FileConfiguration Mistery;
	private static File MisteryFile;
	private static Main plugin;

	public MysteryConfig(Main plugin) {
		MysteryConfig.plugin = plugin;
	}

	public static FileConfiguration getConfig() {
		if (Mistery == null) {
			reloadConfig();
		}
		return Mistery;
	}

	/**
	 * The file handle is set only on the first load and later reloads reuse it; values on disk
	 * win, and bundled values fill in missing keys.
	 */
	public static void reloadConfig() {
		if (Mistery == null) {
			MisteryFile = new File(plugin.getDataFolder(), "mystery.yml");
		}

		Mistery = YamlConfiguration.loadConfiguration(MisteryFile);

		try {

			Reader defConfigStream = new InputStreamReader(plugin.getResource("mystery.yml"), "UTF8");
			if (defConfigStream != null) {
				final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);

				Mistery.setDefaults(defConfig);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public static void saveConfig() {
		try {

			Mistery.save(MisteryFile);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When no file exists yet, copying defaults and saving writes the bundled values out to a new
	 * mystery.yml.
	 */
	public void registerConfig() {

		MisteryFile = new File(plugin.getDataFolder(), "mystery.yml");

		if (!MisteryFile.exists()) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}

}
