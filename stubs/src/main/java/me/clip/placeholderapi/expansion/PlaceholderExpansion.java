// Stand-in for PlaceholderAPI: an expansion answers the placeholders of its identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract String onPlaceholderRequest(Player player, String params);

    public boolean register() {
        PlaceholderAPI.EXPANSIONS.put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
