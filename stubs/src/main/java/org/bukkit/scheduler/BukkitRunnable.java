// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, this, delay);
    }
}
