// Plays the server's part with the stand-ins in stubs/: loads the built plug-in from its
// plugin.yml, fires one event of each kind, and prints the placeholders before and after a restart.
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Example {
    public static void main(String[] args) throws Exception {
        File folder = new File("example/server");
        // hotspot.yml is where the plug-in saves its stats; deleting it first means the count
        // printed after the restart comes only from this run.
        Files.deleteIfExists(new File(folder, "plugins/SimpleMultiStats/hotspot.yml").toPath());
        Server server = new Server(folder);
        server.start();
        // Kept so the same player can rejoin after the restart below and find the saved stats.
        UUID alexId = UUID.randomUUID();
        Player alex = server.join(alexId, new World("world"));
        Player sam = server.join(UUID.randomUUID(), new World("world_nether"));

        // Giving Sam a killer makes this death a player kill credited to Alex.
        sam.setKiller(alex);
        server.callEvent(new PlayerDeathEvent(sam));
        LivingEntity zombie = new LivingEntity();
        zombie.setKiller(alex);
        server.callEvent(new EntityDeathEvent(zombie));
        server.callEvent(new BlockPlaceEvent(alex));
        server.callEvent(new BlockBreakEvent(alex));
        // The stub's event manager also passes this event to EntityDamageEvent handlers, its
        // superclass, so it counts as damage dealt by Alex and taken by Sam.
        server.callEvent(new EntityDamageByEntityEvent(alex, sam, 2.5));
        // The playtime timer runs at ticks 20, 40 and 60, so each player gets three seconds.
        server.tick(60);

        for (String type : new String[] {"kills", "deaths", "killentity", "blockplace", "blockbroken",
                "playtime", "rawplaytime", "damagedeal", "damagetake"})
            System.out.println("alex " + type + ": " + PlaceholderAPI.setPlaceholders(alex,
                    "%sms_" + type + "_overworld% (by alias), %sms_" + type + "_world% (by world name)"));
        System.out.println("sam deaths in the nether: " + PlaceholderAPI.setPlaceholders(sam, "%sms_deaths_nether%"));
        // A world name with an underscore splits the parameters into three parts and the tests
        // expect an empty answer, which is why worlds are read through aliases.
        System.out.println("malformed %sms_deaths_world_nether%: '"
                + PlaceholderAPI.setPlaceholders(sam, "%sms_deaths_world_nether%") + "'");
        server.stop();

        server = new Server(folder);
        server.start();
        alex = server.join(alexId, new World("world"));
        System.out.println("after a restart, alex kills: " + PlaceholderAPI.setPlaceholders(alex, "%sms_kills_overworld%"));
        server.stop();
    }
}
