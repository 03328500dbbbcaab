/*
 * Keeps nine per-player statistics in memory and persists them to one YAML file in the given data
 * folder. Every map is keyed by the player's UUID and a world name joined with a colon, so one
 * player has separate totals per world. The constructor loads any existing file, and the increment
 * and add methods then update counters as events arrive. Getters report 0 for unseen keys, and
 * nothing is written until saveToFile runs. Seven maps hold integer counts; the two damage maps
 * hold summed doubles.
 */
package org.cyritec.manage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class manage {
    /**
     * Fixed at construction; loading and saving both use this one file.
     */
    private final File saveFile;

    // Keys have the form "<uuid>:<world>".
    private final Map<String, Integer> killsCache = new HashMap<>();
    /**
     * The other eight maps share that key form. A key stays absent until its first update, which
     * getters treat as 0.
     */
    private final Map<String, Integer> deathsCache = new HashMap<>();
    private final Map<String, Integer> mobKillsCache = new HashMap<>();
    private final Map<String, Integer> blocksPlacedCache = new HashMap<>();
    private final Map<String, Integer> blocksBrokenCache = new HashMap<>();
    private final Map<String, Integer> playtimeCache = new HashMap<>();
    private final Map<String, Integer> rawPlaytimeCache = new HashMap<>();
    private final Map<String, Double> damageDealCache = new HashMap<>();
    private final Map<String, Double> damageTakeCache = new HashMap<>();


    public manage(File dataFolder) {
        // The file name is fixed, so two stores built on one folder read and overwrite the same
        // file.
        this.saveFile = new File(dataFolder, "hotspot.yml");
        // Loading happens before any increment, so counts saved earlier continue instead of
        // starting over.
        loadFromFile();
    }


    public void incrementKills(UUID uuid, String world) {
        // For example, a player with UUID u in world_nether uses key u:world_nether. The first
        // call stores 0 + 1 = 1 and the next stores 2.
        String key = uuid.toString() + ":" + world;
        killsCache.put(key, killsCache.getOrDefault(key, 0) + 1);
    }

    public int getKills(UUID uuid, String world) {
        // Reading never inserts a key, so asking about an unseen player leaves the map and the
        // saved file unchanged.
        return killsCache.getOrDefault(uuid.toString() + ":" + world, 0);
    }

    public void incrementDeaths(UUID uuid, String world) {
        String key = uuid.toString() + ":" + world;
        deathsCache.put(key, deathsCache.getOrDefault(key, 0) + 1);
    }

    public int getDeaths(UUID uuid, String world) {
        return deathsCache.getOrDefault(uuid.toString() + ":" + world, 0);
    }

    public void incrementMobKills(UUID uuid, String world) {
        String key = uuid.toString() + ":" + world;
        mobKillsCache.put(key, mobKillsCache.getOrDefault(key, 0) + 1);
    }

    public int getMobKills(UUID uuid, String world) {
        return mobKillsCache.getOrDefault(uuid.toString() + ":" + world, 0);
    }

    public void incrementBlocksPlaced(UUID uuid, String world) {
        String key = uuid.toString() + ":" + world;
        blocksPlacedCache.put(key, blocksPlacedCache.getOrDefault(key, 0) + 1);
    }

    public int getBlocksPlaced(UUID uuid, String world) {
        return blocksPlacedCache.getOrDefault(uuid.toString() + ":" + world, 0);
    }

    public void incrementBlocksBroken(UUID uuid, String world) {
        String key = uuid.toString() + ":" + world;
        blocksBrokenCache.put(key, blocksBrokenCache.getOrDefault(key, 0) + 1);
    }

    public int getBlocksBroken(UUID uuid, String world) {
        return blocksBrokenCache.getOrDefault(uuid.toString() + ":" + world, 0);
    }

    public void incrementPlaytime(UUID uuid, String world) {
        // The listener's timer calls this once per 20-tick run, so the value roughly counts
        // seconds spent in that world; 60 runs give 60.
        String key = uuid.toString() + ":" + world;
        playtimeCache.put(key, playtimeCache.getOrDefault(key, 0) + 1);
    }

    public int getPlaytime(UUID uuid, String world) {
        return playtimeCache.getOrDefault(uuid.toString() + ":" + world, 0);
    }

    /**
     * The same timer run updates this alongside playtime, and none of the code shown treats the
     * two counters differently.
     */
    public void incrementRawPlaytime(UUID uuid, String world) {
        String key = uuid.toString() + ":" + world;
        rawPlaytimeCache.put(key, rawPlaytimeCache.getOrDefault(key, 0) + 1);
    }

    public int getRawPlaytime(UUID uuid, String world) {
        return rawPlaytimeCache.getOrDefault(uuid.toString() + ":" + world, 0);
    }

    public void addDamageDeal(UUID uuid, String world, double amount) {
        String key = uuid.toString() + ":" + world;
        // Amounts are summed as given; 4.5 and then 2.0 on one key yields 6.5.
        damageDealCache.put(key, damageDealCache.getOrDefault(key, 0.0) + amount);
    }

    public double getDamageDeal(UUID uuid, String world) {
        return damageDealCache.getOrDefault(uuid.toString() + ":" + world, 0.0);
    }

    public void addDamageTake(UUID uuid, String world, double amount) {
        String key = uuid.toString() + ":" + world;
        damageTakeCache.put(key, damageTakeCache.getOrDefault(key, 0.0) + amount);
    }

    public double getDamageTake(UUID uuid, String world) {
        return damageTakeCache.getOrDefault(uuid.toString() + ":" + world, 0.0);
    }

    /**
     * Builds a fresh document from the maps alone, so each save replaces the file's whole
     * contents, and anything in the file not held in a map is dropped.
     */
    public void saveToFile() {
        YamlConfiguration yaml = new YamlConfiguration();
        // Each entry becomes a path like kills.<uuid>:<world>, one section per statistic, which
        // loadFromFile reads back by section name.
        for (Map.Entry<String, Integer> e : killsCache.entrySet()) yaml.set("kills." + e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : deathsCache.entrySet()) yaml.set("deaths." + e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : mobKillsCache.entrySet()) yaml.set("mobkills." + e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : blocksPlacedCache.entrySet()) yaml.set("blocksplaced." + e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : blocksBrokenCache.entrySet()) yaml.set("blocksbroken." + e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : playtimeCache.entrySet()) yaml.set("playtime." + e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : rawPlaytimeCache.entrySet()) yaml.set("rawplaytime." + e.getKey(), e.getValue());
        for (Map.Entry<String, Double> e : damageDealCache.entrySet()) yaml.set("damagedeal." + e.getKey(), e.getValue());
        for (Map.Entry<String, Double> e : damageTakeCache.entrySet()) yaml.set("damagetake." + e.getKey(), e.getValue());

        // A write failure only prints a stack trace. The maps keep their values, so a later call
        // can try again.
        try {
            yaml.save(saveFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadFromFile() {
        // With no file, every map stays empty and every getter returns 0.
        if (!saveFile.exists()) return;
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(saveFile);

        // Each section is optional; a file lacking one statistic leaves that map empty rather than
        // failing.
        if (yaml.contains("kills"))
            for (String key : yaml.getConfigurationSection("kills").getKeys(false))
                killsCache.put(key, yaml.getInt("kills." + key));

        if (yaml.contains("deaths"))
            for (String key : yaml.getConfigurationSection("deaths").getKeys(false))
                deathsCache.put(key, yaml.getInt("deaths." + key));

        if (yaml.contains("mobkills"))
            for (String key : yaml.getConfigurationSection("mobkills").getKeys(false))
                mobKillsCache.put(key, yaml.getInt("mobkills." + key));

        if (yaml.contains("blocksplaced"))
            for (String key : yaml.getConfigurationSection("blocksplaced").getKeys(false))
                blocksPlacedCache.put(key, yaml.getInt("blocksplaced." + key));

        if (yaml.contains("blocksbroken"))
            for (String key : yaml.getConfigurationSection("blocksbroken").getKeys(false))
                blocksBrokenCache.put(key, yaml.getInt("blocksbroken." + key));

        if (yaml.contains("playtime"))
            for (String key : yaml.getConfigurationSection("playtime").getKeys(false))
                playtimeCache.put(key, yaml.getInt("playtime." + key));

        if (yaml.contains("rawplaytime"))
            for (String key : yaml.getConfigurationSection("rawplaytime").getKeys(false))
                rawPlaytimeCache.put(key, yaml.getInt("rawplaytime." + key));

        // Damage sections are read with getDouble so fractional totals survive the round trip.
        if (yaml.contains("damagedeal"))
            for (String key : yaml.getConfigurationSection("damagedeal").getKeys(false))
                damageDealCache.put(key, yaml.getDouble("damagedeal." + key));

        if (yaml.contains("damagetake"))
            for (String key : yaml.getConfigurationSection("damagetake").getKeys(false))
                damageTakeCache.put(key, yaml.getDouble("damagetake." + key));
    }
}
