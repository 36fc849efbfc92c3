// Stand-in for the Bukkit API: a task on the server's clock of 20 ticks a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().schedule(plugin, this, delay, period);
    }
}
