// Stand-in for the Bukkit API: the scheduler of the stand-in server's clock.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    public void cancelTasks(JavaPlugin plugin) {
        Bukkit.getServer().cancelTasks(plugin);
    }
}
