// Stand-in for Spigot's Bukkit API.
package org.bukkit;

public interface World {
    String getName();
}
