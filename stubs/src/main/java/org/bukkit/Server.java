// Stand-in for a Minecraft server, kept plain: online players, one plug-in loaded from the
// plugin.yml on the class path, its event handlers, and a tick counter that the caller advances.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Server {
    private final File folder;
    private final List<Player> players = new ArrayList<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;
    private long ticks;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public Player join(UUID uuid, World world) {
        Player player = new Player(uuid, world);
        players.add(player);
        return player;
    }

    public List<Player> getOnlinePlayers() {
        return players;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Loads the plug-in named by plugin.yml, gives it plugins/<name> as data folder and enables it.
    public void start() throws ReflectiveOperationException {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(
                new InputStreamReader(Server.class.getClassLoader().getResourceAsStream("plugin.yml")));
        PluginDescriptionFile description = new PluginDescriptionFile(
                yml.getString("name", null), yml.getString("version", null), yml.getString("main", null));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getName()), description);
        plugin.onEnable();
    }

    /**
     * Only calls onDisable; a real server also cancels the plug-in's scheduled tasks and
     * unregisters its listeners, which the stub leaves in place.
     */
    public void stop() {
        plugin.onDisable();
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        pluginManager.callEvent(event);
    }

    public BukkitTask schedule(Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, ticks + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /**
     * Ticks move only when the caller calls this; a real server ticks by itself.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            for (BukkitTask task : new ArrayList<>(tasks)) task.run(ticks);
        }
    }
}
