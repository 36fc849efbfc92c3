/*
 * Runs as a scheduled task and, when Config.NotifyForUpdates is true, fetches the latest published
 * version string over HTTP. It compares that string with the plugin descriptor's version and
 * prints either an update notice or an up-to-date notice to the console. Any exception during the
 * check prints one error line instead.
 */
package com.calteren.enchanter.utilies;

import com.calteren.enchanter.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class UpdateNewVersion extends BukkitRunnable {
    /**
     * Holds the first line of the last response.
     */
    public String latestversion;

    public void run() {
        if (Main.getInstance().getConfig().getBoolean("Config.NotifyForUpdates")) {
            updateChecker();
        }
    }
    public void updateChecker() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(
                    "https://api.spigotmc.org/legacy/update.php?resource=98514").openConnection();
            // 1250 ms is applied separately to connecting and to reading.
            final int timeout = 1250;
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                latestversion = reader.readLine();
            }
            // Only treat short responses as a version string
            if (latestversion.length() <= 7) {
                // This is exact string equality, so any difference, even an older remote version,
                // is reported as a new version.
                if (!Main.getInstance().getDescription().getVersion().equals(latestversion)) {
                    Bukkit.getConsoleSender().sendMessage(Extras.getColor("&7[EnchanterPro] &aYou can download the new version..."));
                    Bukkit.getConsoleSender().sendMessage(Extras.getColor("&7[EnchanterPro] &chttps://www.spigotmc.org/resources/enchanterpro.98514/"));
                } else {
                    Bukkit.getConsoleSender().sendMessage(Extras.getColor("&7[EnchanterPro] &aYou're using the last version!"));
                }
            }
        } catch (Exception ex) {
            Bukkit.getConsoleSender().sendMessage(Extras.getColor("Error while checking update."));
        }
    }
    /**
     * Cancels every task the plugin has scheduled, not only this checker.
     */
    public static void cancelTask() {
        Bukkit.getScheduler().cancelTasks(Main.getInstance());
    }
}
