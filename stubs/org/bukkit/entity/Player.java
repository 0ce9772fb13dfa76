// Stand-in for Spigot's Bukkit API.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    int getLevel();

    void setLevel(int level);

    boolean isOp();

    Spigot spigot();

    class Spigot {
        /**
         * Empty here; Spigot's base method throws UnsupportedOperationException.
         */
        public void sendMessage(BaseComponent component) {}
    }
}
