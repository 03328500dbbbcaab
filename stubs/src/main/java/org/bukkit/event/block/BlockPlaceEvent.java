// Stand-in for the Bukkit API: a player's block place.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockPlaceEvent {
    private final Player player;

    public BlockPlaceEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
