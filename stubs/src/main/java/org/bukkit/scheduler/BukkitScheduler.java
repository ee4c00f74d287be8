// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Runs each task once its delay in ticks has passed; the server advances the ticks. */
public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int lastId;

    /** A delay below one tick runs the task on the next tick. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.put(task, currentTick + Math.max(1, delay));
        return ++lastId;
    }

    /** Advances the server by the given ticks, running each task on its tick. */
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end; ) {
            currentTick++;
            List<Runnable> due = new ArrayList<>();
            for (Map.Entry<Runnable, Long> task : tasks.entrySet()) {
                if (task.getValue() <= currentTick) {
                    due.add(task.getKey());
                }
            }
            for (Runnable task : due) {
                tasks.remove(task);
                task.run();
            }
        }
    }
}
