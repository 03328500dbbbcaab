/*
 * Turns Bukkit gameplay events into per-player, per-world counter updates on the shared stats
 * store. Each handler takes the acting player's UUID and current world name and calls one
 * increment or add method. Most handlers first check a tracking flag fixed at construction.
 * Playtime comes from a repeating timer instead of events: the constructor starts it when enabled,
 * and only stopPlaytimeTask ends it. Like any Bukkit listener, the handlers run only after the
 * object is registered with the plugin manager.
 */
package org.cyritec.listen;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.cyritec.SimpleMultiStats;
import org.cyritec.manage.manage;

public class listen implements Listener {

    private final manage statsManager;
    private final SimpleMultiStats plugin;
    /**
     * The flags are final, so changing which stats are tracked means building a new listener.
     */
    private final boolean trackKills;
    private final boolean trackDeaths;
    private final boolean trackKillEntity;
    private final boolean trackBlockBreak;
    private final boolean trackBlockPlace;
    private final boolean trackPlaytime;
    
    /**
     * Null when playtime tracking is off or after stopPlaytimeTask; the constructor is the only
     * place a timer is started.
     */
    private BukkitTask playtimeTask;

    public listen(SimpleMultiStats plugin, manage statsManager,
                           boolean trackKills, boolean trackDeaths,
                           boolean trackKillEntity,
                           boolean trackBlockBreak, boolean trackBlockPlace,
                           boolean trackPlaytime) {
        this.plugin = plugin;
        this.statsManager = statsManager;
        this.trackKills = trackKills;
        this.trackDeaths = trackDeaths;
        this.trackKillEntity = trackKillEntity;
        this.trackBlockBreak = trackBlockBreak;
        this.trackBlockPlace = trackBlockPlace;
        this.trackPlaytime = trackPlaytime;
        
        // Starting the timer here means a listener built with trackPlaytime true begins counting
        // as soon as it exists, even before it is registered for events.
        if (trackPlaytime) {
            startPlaytimeTask();
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (!trackDeaths) return;
        
        Player player = event.getEntity();
        // Deaths are filed under the world the player died in.
        statsManager.incrementDeaths(player.getUniqueId(), player.getWorld().getName());
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Player victims are split off, so killing a player counts as a kill and never as a mob
        // kill, whatever trackKillEntity says.
        if (event.getEntity() instanceof Player) {
            Player victim = (Player) event.getEntity();
            if (trackKills && victim.getKiller() != null) {
                // The kill is keyed by the killer's current world, not the victim's. A null
                // killer, such as on a fall death, records nothing.
                statsManager.incrementKills(victim.getKiller().getUniqueId(), victim.getKiller().getWorld().getName());
            }
        } else if (trackKillEntity && event.getEntity().getKiller() != null) {
            statsManager.incrementMobKills(event.getEntity().getKiller().getUniqueId(), event.getEntity().getKiller().getWorld().getName());
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!trackBlockPlace) return;
        
        statsManager.incrementBlocksPlaced(event.getPlayer().getUniqueId(), event.getPlayer().getWorld().getName());
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!trackBlockBreak) return;

        statsManager.incrementBlocksBroken(event.getPlayer().getUniqueId(), event.getPlayer().getWorld().getName());
    }

    @EventHandler
    public void onDamageDeal(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            Player p = (Player) event.getDamager();
            // No tracking flag gates damage. getFinalDamage is the amount after armour and other
            // reductions. Only direct player hits count, since for a projectile the damager is the
            // projectile entity.
            statsManager.addDamageDeal(p.getUniqueId(), p.getWorld().getName(), event.getFinalDamage());
        }
    }

    @EventHandler
    public void onDamageTake(EntityDamageEvent event) {
        // EntityDamageByEntityEvent is a subclass of this event, so a player hitting a player
        // fires both handlers. The attacker's dealt total and the victim's taken total rise by the
        // same amount.
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();
            statsManager.addDamageTake(p.getUniqueId(), p.getWorld().getName(), event.getFinalDamage());
        }
    }


    // Adds one second of playtime per online player every 20 ticks.
    private void startPlaytimeTask() {
        // The first run is one second after start, and later runs follow every 20 ticks on the
        // main thread. Both playtime counters get the same increment here.
        playtimeTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Each run reads the current online set, so players who log out stop accruing. A
                // player who moves to another world accrues under that world's key.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    String world = player.getWorld().getName();
                    statsManager.incrementPlaytime(player.getUniqueId(), world);
                    statsManager.incrementRawPlaytime(player.getUniqueId(), world);
                }
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    /**
     * Nulling the field makes repeated calls harmless. Nothing here restarts the timer, so
     * playtime stays off for this listener afterwards.
     */
    public void stopPlaytimeTask() {
        if (playtimeTask != null) {
            playtimeTask.cancel();
            playtimeTask = null;
        }
    }
}
