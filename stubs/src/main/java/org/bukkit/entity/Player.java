// Stand-in for the Bukkit API: an online player in one world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public class Player extends LivingEntity {
    private final UUID uniqueId;
    private final World world;

    public Player(UUID uniqueId, World world) {
        this.uniqueId = uniqueId;
        this.world = world;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }
}
