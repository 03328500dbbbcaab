package org.cyritec;

import org.bukkit.plugin.java.JavaPlugin;
import org.cyritec.listen.listen;
import org.cyritec.manage.manage;
import org.cyritec.placeholder.placeholder;

/**
 * The plug-in's start: reads the tracking flags and world aliases from config.yml, loads the
 * stored stats, registers the listener and the "sms" placeholders, and saves the stats on disable.
 */
public class SimpleMultiStats extends JavaPlugin {

    private manage statsManager;
    private listen listener;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        statsManager = new manage(getDataFolder());
        listener = new listen(this, statsManager,
                getConfig().getBoolean("track.kills", true),
                getConfig().getBoolean("track.deaths", true),
                getConfig().getBoolean("track.killentity", true),
                getConfig().getBoolean("track.blockbreak", true),
                getConfig().getBoolean("track.blockplace", true),
                getConfig().getBoolean("track.playtime", true));
        getServer().getPluginManager().registerEvents(listener, this);
        new placeholder(this).register();
    }

    @Override
    public void onDisable() {
        listener.stopPlaytimeTask();
        statsManager.saveToFile();
    }

    public manage getStatsManager() {
        return statsManager;
    }

    // A name that is no alias in config.yml is taken as the world's own name.
    public String resolveWorldFromAlias(String alias) {
        return getConfig().getString("aliases." + alias, alias);
    }
}
