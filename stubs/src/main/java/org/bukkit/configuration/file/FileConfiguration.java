// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** YAML settings; a key missing here is looked up in the defaults, and one in neither reads 0, false or null. */
public class FileConfiguration {
    private final Map<?, ?> values;
    private final FileConfiguration defaults;

    /** Reads the YAML in the stream; a null stream gives no values. */
    public FileConfiguration(InputStream yaml, FileConfiguration defaults) {
        Object root = yaml == null ? null : new Yaml().load(yaml);
        this.values = root instanceof Map ? (Map<?, ?>) root : Collections.emptyMap();
        this.defaults = defaults;
    }

    /** The value at a path such as "a.b", where each dot enters a section. */
    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }
}
