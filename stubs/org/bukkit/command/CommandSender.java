// Stand-in for Spigot's Bukkit API.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);
}
