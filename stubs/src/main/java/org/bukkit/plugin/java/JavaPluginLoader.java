// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/**
 * Builds a plug-in from the plugin.yml found through a class loader, then wires in its server,
 * data folder, commands and permissions.
 */
public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /**
     * Reads plugin.yml through the loader, creates its main class, gives it the data folder
     * plugins/&lt;name&gt;/, binds the commands and declares the permissions that it lists.
     */
    public static JavaPlugin loadPlugin(Server server, ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("no plugin.yml");
            }
            description = new Yaml().load(in);
        }
        // Bukkit rejects a plugin.yml that lacks name or main by throwing
        // InvalidDescriptionException, but this stub checks neither before using them.
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(server.getPluginsFolder(), plugin.name);
        plugin.loader = loader;
        for (Map.Entry<String, Map<String, Object>> command : section(description, "commands").entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            PluginCommand bound = new PluginCommand(command.getKey(), usage == null ? "" : usage.toString());
            plugin.commands.put(command.getKey(), bound);
            server.registerCommand(bound);
        }
        for (Map.Entry<String, Map<String, Object>> permission : section(description, "permissions").entrySet()) {
            Object byDefault = permission.getValue() == null ? null : permission.getValue().get("default");
            server.declarePermission(permission.getKey(), byDefault == null ? "op" : byDefault.toString());
        }
        return plugin;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> section(Map<String, Object> description, String key) {
        Object section = description.get(key);
        return section == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) section;
    }
}
