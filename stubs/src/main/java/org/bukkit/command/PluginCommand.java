// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.command;

/** A command that a plugin.yml declares. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false, the sender gets the usage with &lt;command&gt; as the label. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor != null && executor.onCommand(sender, this, label, args);
        if (!success && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }
}
