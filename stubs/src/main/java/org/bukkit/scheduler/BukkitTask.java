// Stand-in for the Bukkit API: a timer task that runs first at its tick, then every period, until
// cancelled.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long next;
    private boolean cancelled;

    public BukkitTask(Runnable task, long next, long period) {
        this.task = task;
        this.next = next;
        this.period = period;
    }

    public void run(long tick) {
        if (cancelled || tick < next) return;
        next += period;
        task.run();
    }

    public void cancel() {
        cancelled = true;
    }
}
