package org.cyritec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the plug-in as the stand-in server loads it from plugin.yml; values are read as placeholders.
class SimpleMultiStatsTest {
    /**
     * Static, so a player rejoining after a restart keeps the id the saved stats are stored under.
     */
    private static final UUID ALEX = UUID.randomUUID();
    private static final UUID SAM = UUID.randomUUID();
    private static final String ALL = "%sms_kills_world% %sms_deaths_world% %sms_killentity_world% "
            + "%sms_blockplace_world% %sms_blockbroken_world% %sms_playtime_world% %sms_rawplaytime_world% "
            + "%sms_damagedeal_world% %sms_damagetake_world%";

    /**
     * JUnit gives each test its own empty folder, so no config.yml or hotspot.yml carries over
     * between tests.
     */
    @TempDir
    File folder;
    private Server server;
    private Player alex;
    private Player sam;

    private File data(String name) {
        return new File(folder, "plugins/SimpleMultiStats/" + name);
    }

    private void write(String name, String text) throws Exception {
        data("").mkdirs();
        Files.writeString(data(name).toPath(), text);
    }

    private void start() throws Exception {
        server = new Server(folder);
        server.start();
        alex = server.join(ALEX, new World("world"));
        sam = server.join(SAM, new World("world_nether"));
    }

    private static String read(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }

    /**
     * String.format uses the default locale, so 2.5 reads "2,5" where the comma is the decimal
     * sign; expected values are built with it for that reason.
     */
    private static String decimal(double value) {
        return String.format("%.1f", value);
    }

    private LivingEntity killedBy(LivingEntity victim, Player killer) {
        victim.setKiller(killer);
        return victim;
    }

    // Alex kills Sam, dies with no killer, kills a mob, places and breaks a block, hits Sam for 2.5,
    // falls for 0.5, and plays one second.
    private void fireOneOfEach() throws Exception {
        server.callEvent(new PlayerDeathEvent((Player) killedBy(sam, alex)));
        server.callEvent(new PlayerDeathEvent(alex));
        server.callEvent(new EntityDeathEvent(killedBy(new LivingEntity(), alex)));
        server.callEvent(new BlockPlaceEvent(alex));
        server.callEvent(new BlockBreakEvent(alex));
        server.callEvent(new EntityDamageByEntityEvent(alex, sam, 2.5));
        server.callEvent(new EntityDamageEvent(alex, 0.5));
        server.tick(20);
    }

    @Test
    void enableWritesConfigAndStartsTimerAndDisableStopsItAndSaves() throws Exception {
        start();
        assertTrue(data("config.yml").exists());
        server.tick(20);
        assertEquals("1", read(alex, "%sms_rawplaytime_world%"));
        server.stop();
        assertTrue(data("hotspot.yml").exists());
        // Forty more ticks leave the count at 1 because onDisable stopped the playtime task; the
        // stub server would otherwise keep running it.
        server.tick(40);
        assertEquals("1", read(alex, "%sms_rawplaytime_world%"));
    }

    @Test
    void playerKillAddsOneKillInKillersWorldAndOneDeathToVictim() throws Exception {
        start();
        server.callEvent(new PlayerDeathEvent((Player) killedBy(sam, alex)));
        assertEquals("1 0 0", read(alex, "%sms_kills_world% %sms_deaths_world% %sms_killentity_world%"));
        assertEquals("0 1", read(sam, "%sms_kills_nether% %sms_deaths_nether%"));
        // Alex dies with no killer: a death for Alex and no kill for anyone.
        server.callEvent(new PlayerDeathEvent(alex));
        assertEquals("1 1", read(alex, "%sms_kills_world% %sms_deaths_world%"));
        assertEquals("0", read(sam, "%sms_kills_nether%"));
    }

    @Test
    void mobKillCountsOnlyWithPlayerKiller() throws Exception {
        start();
        server.callEvent(new EntityDeathEvent(killedBy(new LivingEntity(), alex)));
        server.callEvent(new EntityDeathEvent(new LivingEntity()));
        assertEquals("1 0", read(alex, "%sms_killentity_world% %sms_kills_world%"));
    }

    @Test
    void blocksPlacedAndBrokenCountInPlayersWorld() throws Exception {
        start();
        server.callEvent(new BlockPlaceEvent(alex));
        server.callEvent(new BlockBreakEvent(alex));
        server.callEvent(new BlockBreakEvent(alex));
        assertEquals("1 2", read(alex, "%sms_blockplace_world% %sms_blockbroken_world%"));
    }

    @Test
    void damageIsDealtByPlayersOnlyAndTakenFromAnyCause() throws Exception {
        start();
        server.callEvent(new EntityDamageByEntityEvent(alex, sam, 2.5));
        // A damager that is not a player adds only to Alex's damage taken; with the 1.5 from any
        // cause, Alex takes 4.0 + 1.5 = 5.5.
        server.callEvent(new EntityDamageByEntityEvent(new LivingEntity(), alex, 4.0));
        server.callEvent(new EntityDamageEvent(alex, 1.5));
        assertEquals(decimal(2.5) + " " + decimal(5.5), read(alex, "%sms_damagedeal_world% %sms_damagetake_world%"));
        assertEquals(decimal(0) + " " + decimal(2.5), read(sam, "%sms_damagedeal_nether% %sms_damagetake_nether%"));
    }

    @Test
    void playtimeAddsOneSecondEvery20TicksAfterTheFirst20() throws Exception {
        start();
        server.tick(19);
        assertEquals("0", read(alex, "%sms_rawplaytime_world%"));
        // By tick 60 the timer has run at ticks 20, 40 and 60, which gives three seconds, shown as
        // 00:00:03, for both players.
        server.tick(41);
        assertEquals("00:00:03 3", read(alex, "%sms_playtime_world% %sms_rawplaytime_world%"));
        assertEquals("3", read(sam, "%sms_rawplaytime_nether%"));
    }

    @Test
    void allCountersComeBackAfterARestart() throws Exception {
        start();
        fireOneOfEach();
        server.stop();
        start();
        // Every counter is 1 after one of each event; Alex's damage taken is only the 0.5 fall,
        // since Sam took the 2.5 hit.
        assertEquals("1 1 1 1 1 00:00:01 1 " + decimal(2.5) + " " + decimal(0.5), read(alex, ALL));
    }

    @Test
    void flagsSetToFalseStopTheirCountersButDamageIsKept() throws Exception {
        // Written before start() so saveDefaultConfig leaves it as it is; it has no aliases, so
        // only world names resolve, which is what ALL uses.
        write("config.yml", "track: {kills: false, deaths: true, killentity: false, blockbreak: true,"
                + " blockplace: false, playtime: false}\n");
        start();
        fireOneOfEach();
        // Only deaths and blocks broken count; damage has no flag among the six read in onEnable.
        assertEquals("0 1 0 0 1 00:00:00 0 " + decimal(2.5) + " " + decimal(0.5), read(alex, ALL));
        server.stop();
    }

    @Test
    void placeholdersFormatStoredPlaytimeAndAnswerEmptyOtherwise() throws Exception {
        // 3725 seconds is 1 h 2 min 5 s, so 01:02:05.
        write("hotspot.yml", "playtime:\n  " + ALEX + ":world: 3725\n");
        start();
        assertEquals("01:02:05", read(alex, "%sms_playtime_world%"));
        // Unknown stat types, a null player and parameters with three parts all give an empty
        // string.
        assertEquals("", read(alex, "%sms_unknown_world%"));
        assertEquals("", read(null, "%sms_playtime_world%"));
        assertEquals("", read(alex, "%sms_playtime_world_nether%"));
    }

    @Test
    void aliasNamesAWorldAndAnyOtherNameIsTheWorldsOwn() throws Exception {
        start();
        server.callEvent(new BlockPlaceEvent(alex));
        server.callEvent(new BlockPlaceEvent(sam));
        // overworld and world both reach Alex's world; Alex's count in the nether is 0 even though
        // Sam placed a block there, since counts are per player.
        assertEquals("1 1 0", read(alex, "%sms_blockplace_overworld% %sms_blockplace_world% %sms_blockplace_nether%"));
        assertEquals("1", read(sam, "%sms_blockplace_nether%"));
    }
}
