// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

/** The server's console, which is op. */
public class ConsoleCommandSender implements CommandSender {
    /** Every message received, oldest first. */
    public final List<String> messages = new ArrayList<>();

    public String getName() {
        return "console";
    }

    public boolean isOp() {
        return true;
    }

    public boolean hasPermission(String node) {
        return Bukkit.getServer().hasDefaultPermission(node, true);
    }

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print(this, message);
    }
}
