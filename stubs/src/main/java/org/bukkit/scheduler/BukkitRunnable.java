// Stand-in for the Bukkit API: a task for the stand-in server's tick counter. It runs on the
// thread that advances the ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return plugin.getServer().schedule(this, delay, period);
    }
}
