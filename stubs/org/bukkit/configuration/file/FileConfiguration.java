// Stand-in for Spigot's Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfiguration(InputStream defaults, File file) {
        flatten(null, new Yaml().load(defaults), this.defaults);
        try {
            if (file.exists()) flatten(null, new Yaml().load(Files.readString(file.toPath())), values);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static void flatten(String path, Object node, Map<String, Object> into) {
        if (node instanceof Map<?, ?> map) map.forEach((key, value) -> flatten(path == null ? "" + key : path + "." + key, value, into));
        else if (node != null) into.put(path, node);
    }

    public String getString(String path) {
        Object value = values.getOrDefault(path, defaults.get(path));
        return value == null ? null : value.toString();
    }

    /**
     * A null value is stored and hides any default; Spigot's set removes the entry instead.
     */
    public void set(String path, Object value) { values.put(path, value); }

    public FileConfigurationOptions options() { return options; }

    public void save(File file) {
        if (options.copyDefaults) defaults.forEach(values::putIfAbsent);
        Map<String, Object> tree = new LinkedHashMap<>();
        values.forEach((path, value) -> {
            Map<String, Object> section = tree;
            String[] keys = path.split("\\.");
            for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
            section.put(keys[keys.length - 1], value);
        });
        try {
            file.getParentFile().mkdirs();
            // Failures escape as UncheckedIOException; Spigot's save throws the checked
            // IOException.
            Files.writeString(file.toPath(), new Yaml().dumpAsMap(tree));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
