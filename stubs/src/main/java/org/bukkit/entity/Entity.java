// Stand-in for the Bukkit API: any entity, such as an arrow.
package org.bukkit.entity;

public class Entity {
}
