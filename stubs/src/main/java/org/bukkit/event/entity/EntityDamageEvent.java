// Stand-in for the Bukkit API: damage an entity takes from any cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
    private final Entity entity;
    private final double finalDamage;

    public EntityDamageEvent(Entity entity, double finalDamage) {
        this.entity = entity;
        this.finalDamage = finalDamage;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getFinalDamage() {
        return finalDamage;
    }
}
