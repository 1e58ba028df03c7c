/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** Tasks run as server ticks pass: a delay of 0 means the next tick. */
public class BukkitScheduler {
    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new TreeMap<>();
    private long tick;
    private int lastId;

    /**
     * The plugin argument is ignored; Bukkit rejects a null or disabled plug-in with an exception
     * and cancels a plug-in's tasks when it is disabled.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        Server.print("[scheduler] task " + (lastId + 1) + " runs in " + delay + " ticks");
        return schedule(task, delay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        Server.print("[scheduler] task " + (lastId + 1) + " runs in " + delay + " ticks, then every " + period);
        return schedule(task, delay, Math.max(1, period));
    }

    private int schedule(Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, tick + Math.max(1, delay), period));
        return lastId;
    }

    public void cancelTask(int id) {
        if (tasks.remove(id) != null) {
            Server.print("[scheduler] task " + id + " cancelled");
        }
    }

    /** Lets that many ticks pass, running the tasks due on each. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Integer id : new ArrayList<>(tasks.keySet())) {
                Task task = tasks.get(id);
                if (task != null && task.next <= tick) {
                    if (task.period > 0) {
                        task.next += task.period;
                    } else {
                        tasks.remove(id);
                    }
                    task.runnable.run();
                }
            }
        }
    }
}
