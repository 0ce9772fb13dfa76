// Stand-in for Spigot's Bukkit API.
package org.bukkit.entity;

public interface Entity {
}
