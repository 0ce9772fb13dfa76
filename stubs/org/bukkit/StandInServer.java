// Stand-in for a Spigot server: runs the plugin on console lines.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {
    private static final Map<String, World> worlds = new HashMap<>();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            try {
                handle(in.nextLine());
            } catch (RuntimeException e) {
                System.out.println("Command failed: " + e);
            }
        }
    }

    public static void start() throws ReflectiveOperationException {
        plugin = (JavaPlugin) Class.forName((String) JavaPlugin.description().get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void handle(String line) {
        String[] words = line.trim().split(" +");
        Player player = Bukkit.getPlayer(words[0]);
        if (words.length > 3 && words[0].equals("join")) {
            OnlinePlayer joined = new OnlinePlayer();
            joined.name = words[1];
            joined.teleport(new Location(worlds.computeIfAbsent(words[2], name -> () -> name), 0, 0, 0));
            joined.setLevel(Integer.parseInt(words[3]));
            joined.op = words.length > 4 && words[4].equals("op");
            Bukkit.players.put(joined.name, joined);
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    private static final class OnlinePlayer implements Player {
        private String name;
        private Location location;
        private int level;
        private boolean op;

        /**
         * Printing stands in for chat: colour codes appear as '&', where Spigot sends coloured
         * text to the client.
         */
        private void print(String text) { System.out.println(name + " " + text.replace(ChatColor.COLOR_CHAR, '&')); }

        public String getName() { return name; }

        public void sendMessage(String message) { print("reads: " + message); }

        public World getWorld() { return location.getWorld(); }

        public boolean teleport(Location to) {
            print("is teleported to " + (location = to));
            // Always true; Spigot returns false when a teleport fails or is cancelled.
            return true;
        }

        public boolean teleport(Entity to) { return teleport(((OnlinePlayer) to).location); }

        public int getLevel() { return level; }

        /**
         * Also prints the new level, which Spigot's setLevel does not.
         */
        public void setLevel(int level) { print("has " + (this.level = level) + " levels"); }

        public boolean isOp() { return op; }

        public Spigot spigot() {
            return new Spigot() {
                public void sendMessage(BaseComponent line) { print("reads: " + line.toPlainText() + " (click runs " + line.getClickEvent().getValue() + ")"); }
            };
        }
    }
}
