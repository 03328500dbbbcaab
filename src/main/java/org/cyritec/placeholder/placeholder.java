/*
 * Serves the plugin's per-world player statistics to PlaceholderAPI under the "sms" prefix. Each
 * request's params are read as "type_aliasOrWorld". The alias is resolved to a world through the
 * plugin, and the matching counter is fetched from the stats manager for the requesting player.
 * Anything that cannot be answered returns an empty string.
 */
package org.cyritec.placeholder;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.cyritec.SimpleMultiStats;
import org.cyritec.manage.manage;

public class placeholder extends PlaceholderExpansion {

    /**
     * Supplies the version, alias resolution and the stats manager used on every request.
     */
    private final SimpleMultiStats plugin;

    public placeholder(SimpleMultiStats plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "sms";
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        // Stats are keyed by player UUID, so a request without a player has nothing to look up.
        if (player == null) return "";

        String[] split = params.split("_");
        // "kills_main" splits into ["kills", "main"], but an alias containing an underscore such
        // as "kills_my_world" gives three parts and yields "".
        if (split.length != 2) return "";

        // The type is matched case-insensitively, while the alias is passed on exactly as written.
        String type = split[0].toLowerCase();
        String aliasOrWorld = split[1];

        String worldName = plugin.resolveWorldFromAlias(aliasOrWorld);
        manage m = plugin.getStatsManager();

        switch (type) {
            case "kills":
                return String.valueOf(m.getKills(player.getUniqueId(), worldName));
            case "deaths":
                return String.valueOf(m.getDeaths(player.getUniqueId(), worldName));
            case "killentity":
                return String.valueOf(m.getMobKills(player.getUniqueId(), worldName));
            case "blockplace":
                return String.valueOf(m.getBlocksPlaced(player.getUniqueId(), worldName));
            case "blockbroken":
                return String.valueOf(m.getBlocksBroken(player.getUniqueId(), worldName));
            case "playtime":
                return formatTime(m.getPlaytime(player.getUniqueId(), worldName));
            case "rawplaytime":
                return String.valueOf(m.getRawPlaytime(player.getUniqueId(), worldName));
            case "damagedeal":
                // String.format follows the default locale, so the one decimal may appear after a
                // comma.
                return String.format("%.1f", m.getDamageDeal(player.getUniqueId(), worldName));
            case "damagetake":
                return String.format("%.1f", m.getDamageTake(player.getUniqueId(), worldName));
            default:
                return "";
        }
    }

    /**
     * 3725 gives h=1, m=2, s=5, so "01:02:05". Hours never wrap, so 360000 seconds shows as
     * "100:00:00".
     */
    private String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }
}
