// Stand-in for the Bukkit API: a player's block break.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockBreakEvent {
    private final Player player;

    public BlockBreakEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
