// Stand-in for Spigot's Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
    private final File configFile = new File("plugins/" + description().get("name"), "config.yml");
    private final FileConfiguration config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), configFile);

    public static Map<String, Object> description() { return new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml")); }

    public FileConfiguration getConfig() { return config; }

    /**
     * Write failures throw here; Spigot's saveConfig logs them instead.
     */
    public void saveConfig() { config.save(configFile); }

    public void onEnable() {}

    public void onDisable() {}
}
