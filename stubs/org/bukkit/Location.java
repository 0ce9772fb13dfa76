// Stand-in for Spigot's Bukkit API.
package org.bukkit;

public class Location {
    private final World world;
    private final String text;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        text = world.getName() + " " + x + " " + y + " " + z;
    }

    public World getWorld() { return world; }

    /**
     * Spigot prints Location{world=...,x=...} format instead.
     */
    @Override
    public String toString() { return text; }
}
