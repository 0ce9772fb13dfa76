// Stand-in for Spigot's Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public final class Bukkit {
    public static final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Exact names only; Spigot also matches prefixes.
     */
    public static Player getPlayer(String name) { return players.get(name); }

    public static Collection<? extends Player> getOnlinePlayers() { return players.values(); }
}
