// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server: each plug-in's data folder is plugins/&lt;name&gt;/ under the folder it is given.
 * Creating one makes it the server that Bukkit.getServer() returns.
 */
public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    /** When set, every message that a sender receives is printed here as it arrives. */
    public PrintStream echo;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    /** Records a permission node that a plugin.yml declares, with its default: op, true or false. */
    public void declarePermission(String node, String byDefault) {
        permissionDefaults.put(node, byDefault);
    }

    /** What a sender who was not granted the node gets: its declared default; undeclared nodes are the ops'. */
    public boolean hasDefaultPermission(String node, boolean op) {
        String byDefault = permissionDefaults.getOrDefault(node, "op");
        return byDefault.equals("true") || op && byDefault.equals("op");
    }

    /** Runs a command line such as "enchantlimit reload", without its slash, as the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void print(CommandSender to, String message) {
        if (echo != null) {
            echo.println("[" + to.getName() + "] " + message);
        }
    }
}
